/*
 * Image-loading contract the picker calls to draw a path into an ImageView at a target size,
 * optionally updating a ProgressBar, and to clear its memory cache; it extends Serializable.
 */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.Serializable;

/**
 * 图片加载接口
 */
public interface ImageLoader extends Serializable {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);    //加载图片

    void displayImageByProgress(Activity activity, String path, ImageView imageView, ProgressBar progressbar, int width, int height);    //加载图片
    void clearMemoryCache();    //清除缓存

}
