/*
 * Read-only entry of a game's update log: version, change text and update_time, which stays text
 * and must be parsed before any time arithmetic.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * One entry of a game's update log; update_time is a timestamp in seconds, as text.
 */
public class GameUpdateLog implements Serializable {
    private String version;
    private String content;
    private String update_time;

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public String getUpdate_time() {
        return update_time;
    }
}
