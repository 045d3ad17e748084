/*
 * Holds one community event as deserialized fields behind read-only getters; only favorited can be
 * changed once loaded. The class is Serializable, so a whole bean can be passed in extras.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * An activity (event) of the community, with its favourite state for the current user.
 */
public class ActivityBean implements Serializable {
    private int id;
    private String title;
    private String content;
    private String image;
    private long start_time;
    private long end_time;
    private int detail_type;
    private String detail;
    private boolean favorited;
    /**
     * A public flag with no accessor, read and written by callers directly.
     */
    public boolean chekced;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public int getDetail_type() {
        return detail_type;
    }

    public String getDetail() {
        return detail;
    }

    public boolean isFavorited() {
        return favorited;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }
}
