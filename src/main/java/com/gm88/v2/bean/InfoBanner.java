/*
 * Read-only banner data: a title, an image and a link string, exposed through getters only.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

public class InfoBanner implements Serializable {
    private String title;
    private String image;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
