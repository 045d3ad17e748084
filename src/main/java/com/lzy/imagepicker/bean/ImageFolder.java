/*
 * Serializable model of one media folder: its name, path, cover item and item list. Two folders
 * are equal when both path and name match ignoring case, and comparing with a non-ImageFolder
 * falls back to identity.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 图片文件夹对象
 */
public class ImageFolder implements Serializable {

    public String name;  //当前文件夹的名字
    public String path;  //当前文件夹的路径
    public ImageItem cover;  //当前文件夹需要显示的缩略图
    public ArrayList<ImageItem> images;  //当前文件夹下所有图片的集合

    @Override
    public boolean equals(Object o) {
        try {
            ImageFolder other = (ImageFolder) o;
            return this.path.equalsIgnoreCase(other.path) && this.name.equalsIgnoreCase(other.name);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }
}
