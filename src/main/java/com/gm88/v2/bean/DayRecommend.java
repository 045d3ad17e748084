/*
 * Read-only holder for one daily recommendation: title, content, image and tag strings, exposed
 * through getters only.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

public class DayRecommend implements Serializable {
    private String title;
    private String content;
    private String image;
    private String tag;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getTag() {
        return tag;
    }
}
