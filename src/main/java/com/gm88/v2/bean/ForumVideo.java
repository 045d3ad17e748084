/*
 * Serializable record of one forum video, holding its post, forum and creation time as strings.
 * Besides plain getters and setters, getForum_name_format shortens long forum names for display,
 * and toString lists every field.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

public class ForumVideo implements Serializable {

    private String id;
    private String url;
    private String posts_id;
    private String posts_title;
    private String forum_id;
    private String forum_icon;
    private String forum_name;
    private String create_time;


    public String getCreate_time() {
        return create_time;
    }

    public String getForum_icon() {
        return forum_icon;
    }

    public String getForum_id() {
        return forum_id;
    }

    public String getForum_name() {
        return forum_name;
    }

    /**
     * Names shorter than 18 characters come back unchanged; from 18 on, the first 18 characters
     * plus "..." are returned, so an 18-character name grows to 21. A null forum_name throws
     * NullPointerException because length() is called directly.
     */
    public String getForum_name_format() {
        if (forum_name.length() < 18) {
            return forum_name;
        }
        return forum_name.substring(0, 18) + "...";
    }

    public String getId() {
        return id;
    }

    public String getPosts_id() {
        return posts_id;
    }

    public String getPosts_title() {
        return posts_title;
    }

    public String getUrl() {
        return url;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setForum_icon(String forum_icon) {
        this.forum_icon = forum_icon;
    }

    public void setForum_id(String forum_id) {
        this.forum_id = forum_id;
    }

    public void setForum_name(String forum_name) {
        this.forum_name = forum_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPosts_id(String posts_id) {
        this.posts_id = posts_id;
    }

    public void setPosts_title(String posts_title) {
        this.posts_title = posts_title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "ForumVideo{" +
                "id='" + id + '\'' +
                ", url='" + url + '\'' +
                ", posts_id='" + posts_id + '\'' +
                ", posts_title='" + posts_title + '\'' +
                ", forum_id='" + forum_id + '\'' +
                ", forum_icon='" + forum_icon + '\'' +
                ", forum_name='" + forum_name + '\'' +
                ", create_time='" + create_time + '\'' +
                '}';
    }
}
