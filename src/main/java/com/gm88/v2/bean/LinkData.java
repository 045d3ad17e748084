/*
 * Read-only pair of a display title and its link string, exposed through getters only.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * A titled link shown on a game's detail page.
 */
public class LinkData implements Serializable {
    private String title;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
