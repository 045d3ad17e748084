/*
 * Mutable record of one game-evaluation draft, with a getter and a setter for every field so a
 * draft can be filled in, stored and read back field by field. All references to the game and the
 * evaluation are strings, while the draft's own key, the score and the save time are ints. No
 * setter checks its argument.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * A saved draft of a game evaluation (table ge_draft).
 */
public class GEDraft implements Serializable {
    /**
     * The draft's own numeric key, kept separate from the string game_id and comment_id it refers
     * to.
     */
    private int id;
    private String game_id;
    private String game_name;
    private String game_icon;
    private String game_tags;
    private String comment_id;
    private String content;
    /**
     * The rating held in the draft, a plain int with no range check here.
     */
    private int score;
    /**
     * Time of the last save as an int; setUpdate_time stores whatever value it receives.
     */
    private int update_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getGame_icon() {
        return game_icon;
    }

    public void setGame_icon(String game_icon) {
        this.game_icon = game_icon;
    }

    public String getGame_tags() {
        return game_tags;
    }

    public void setGame_tags(String game_tags) {
        this.game_tags = game_tags;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }
}
