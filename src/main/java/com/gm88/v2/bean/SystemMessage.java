/*
 * Read-only system notice with title, body, image, link and the user or game it concerns; readed
 * is the only field with a setter, so a list can mark a notice read locally. time stays a string
 * and must be parsed before formatting.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * A system notice to the user; time is a timestamp in seconds, as text.
 */
public class SystemMessage implements Serializable {
    private String msg_id;
    private String title;
    private String content;
    private String image;
    private String link;
    private String time;
    private String user_name;
    private String user_avatar;
    private String game_name;
    private String game_icon;
    private boolean readed;

    public String getMsg_id() {
        return msg_id;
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

    public String getLink() {
        return link;
    }

    public String getTime() {
        return time;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getGame_icon() {
        return game_icon;
    }

    public boolean isReaded() {
        return readed;
    }

    /**
     * Changes the local flag only; nothing here tells the server the notice was read.
     */
    public void setReaded(boolean readed) {
        this.readed = readed;
    }
}
