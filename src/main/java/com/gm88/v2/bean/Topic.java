/*
 * Read-only topic with id, title, content, image and its games as GameV2 items; getGame_list
 * returns the held list, so changes through it alter the topic.
 */
package com.gm88.v2.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A game topic (a themed list of games).
 */
public class Topic implements Serializable {
    private String topic_id;
    private String title;
    private String content;
    private String image;
    private ArrayList<GameV2> game_list;

    public String getTopic_id() {
        return topic_id;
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

    public ArrayList<GameV2> getGame_list() {
        return game_list;
    }
}
