/*
 * Read-only topic data: name, description, image, background color and games, each returned as
 * stored.
 */
package com.gm88.game.bean;

import com.gm88.v2.bean.GameV2;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * The detail of a game topic with its games.
 */
public class BnTopicInfo implements Serializable {
    private String topic_name;
    private String topic_desc;
    private String image;
    /**
     * Kept as the text it arrived in; turning it into a color is left to the caller.
     */
    private String bg_color;
    private ArrayList<GameV2> games;

    public String getTopic_name() {
        return topic_name;
    }

    public String getTopic_desc() {
        return topic_desc;
    }

    public String getImage() {
        return image;
    }

    public String getBg_color() {
        return bg_color;
    }

    /**
     * Returns the stored list itself, so changing that list changes this bean.
     */
    public ArrayList<GameV2> getGames() {
        return games;
    }
}
