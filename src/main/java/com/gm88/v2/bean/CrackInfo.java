/*
 * Serializable bundle of an image, a link and a list of CrackCategory entries. The setter stores
 * the given list reference directly and the getter returns that same reference, so any change made
 * through it is seen by every holder.
 */
package com.gm88.v2.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CrackInfo implements Serializable {
    private String image;
    private String link;
    private ArrayList<CrackCategory> list;

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public ArrayList<CrackCategory> getList() {
        return list;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setList(ArrayList<CrackCategory> list) {
        this.list = list;
    }
}
