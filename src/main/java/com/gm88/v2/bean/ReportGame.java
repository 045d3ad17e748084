/*
 * Read-only record of a user's game recommendation and its reward: with no setters or constructor,
 * it fills none of its six String fields, so each getter returns null until a deserializer sets
 * them.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * A game that a user recommended (reported) and the reward it earned.
 */
public class ReportGame implements Serializable {
    private String user_id;
    private String user_name;
    private String game_name;
    private String content;
    private String reward;
    private String time;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getContent() {
        return content;
    }

    public String getReward() {
        return reward;
    }

    public String getTime() {
        return time;
    }
}
