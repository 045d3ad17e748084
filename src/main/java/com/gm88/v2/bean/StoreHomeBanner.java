/*
 * Read-only store banner: an image and its link string, getters only.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

public class StoreHomeBanner implements Serializable {
    private String img;
    private String img_link;

    public String getImg() {
        return img;
    }

    public String getImg_link() {
        return img_link;
    }
}
