/*
 * Mutable record of one post draft, with a getter and setter for every field so a draft can be
 * filled from the editor, stored and restored. It points at its forum by forum_id and forum_name
 * and may carry a post_id and post_type; every identifier is a string except the draft's own id.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * A saved draft of a post (table posts_draft).
 */
public class PostsDraft implements Serializable {
    /**
     * The draft's own int key, separate from the string post_id and forum_id.
     */
    private int id;
    private String forum_id;
    private String game_id;
    private String forum_name;
    private String post_id;
    private String post_type;
    private String title;
    private String content;
    /**
     * An int like GEDraft's; setUpdate_time stores whatever value it is given without checks.
     */
    private int update_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getForum_id() {
        return forum_id;
    }

    public void setForum_id(String forum_id) {
        this.forum_id = forum_id;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getForum_name() {
        return forum_name;
    }

    public void setForum_name(String forum_name) {
        this.forum_name = forum_name;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }
}
