/*
 * Describes one avatar decoration by id, title and cover image. The two public flags are UI state
 * set by callers and sit outside the getters.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * An avatar decoration; checked is the list's selection, current marks the one the user wears.
 */
public class AvatarCover implements Serializable {
    private String id;
    private String title;
    private String cover;
    public boolean checked;
    public boolean current;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }
}
