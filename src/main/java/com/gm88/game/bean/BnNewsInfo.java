/*
 * Read-only article with a title and an HTML body; InfoDetailActivity treats a null body as empty.
 */
package com.gm88.game.bean;

import java.io.Serializable;

public class BnNewsInfo implements Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
