/*
 * Serializable record of one coin entry, with every field, time and status included, kept as the
 * raw String given to its setter. Nothing is parsed or checked here, so a getter returns exactly
 * the last value set, or null before any set.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

public class CoinTakeRecord implements Serializable {

    private String add_time;
    private String gold_id;
    /**
     * gold_status and settle are opaque strings in this class; whatever their values mean is
     * decided by the code that reads them.
     */
    private String gold_status;
    private String object_id;
    private String settle;
    private String title;
    private String user_id;

    public String getAdd_time() {
        return add_time;
    }

    public String getGold_id() {
        return gold_id;
    }

    public String getGold_status() {
        return gold_status;
    }

    public String getObject_id() {
        return object_id;
    }

    public String getSettle() {
        return settle;
    }

    public String getTitle() {
        return title;
    }

    public String getUser_id() {
        return user_id;
    }


    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setGold_id(String gold_id) {
        this.gold_id = gold_id;
    }

    public void setGold_status(String gold_status) {
        this.gold_status = gold_status;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public void setSettle(String settle) {
        this.settle = settle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
