/*
 * Serializable holder for one task entry. It stores id, name, description, status, link, icon,
 * image, award text, an event string and two counters, each with a plain getter and setter. No
 * method here computes anything from the fields, so progress or completion must be worked out by
 * callers from the two counters and the status.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * 任务
 * */
public class Mission implements Serializable {
    private String mission_id;//任务id
    private String mission_name;//任务名称
    private String mission_text;//任务内容描述
    /**
     * Stored as a plain int; this class defines no constants for its values and does not tie it to
     * the counters.
     */
    private int mission_status;//当前任务状态
    private String mission_link;//任务跳转链接
    private String mission_icon;//任务icon
    private String mission_award;//任务奖励描述
    /**
     * Paired with mission_event_count_now: for example, a required count of 3 with 2 done means
     * one more event is needed. Nothing here keeps the current count at or below the required one.
     */
    private int mission_event_count;//任务要求次数
    private int mission_event_count_now;//当前完成的任务次数
    /**
     * Kept as a separate string from mission_icon; neither setter touches the other field.
     */
    private String mission_img;
    /**
     * A plain string exposed by its getter and setter; this class neither reads nor checks it.
     */
    private String mission_event;

    public String getMission_event() {
        return mission_event;
    }

    public void setMission_event(String mission_event) {
        this.mission_event = mission_event;
    }

    public String getMission_icon() {
        return mission_icon;
    }

    public void setMission_icon(String mission_icon) {
        this.mission_icon = mission_icon;
    }

    public String getMission_img() {
        return mission_img;
    }

    public void setMission_img(String mission_img) {
        this.mission_img = mission_img;
    }

    public String getMission_id() {
        return mission_id;
    }

    public void setMission_id(String mission_id) {
        this.mission_id = mission_id;
    }

    public String getMission_name() {
        return mission_name;
    }

    public void setMission_name(String mission_name) {
        this.mission_name = mission_name;
    }

    public String getMission_text() {
        return mission_text;
    }

    public void setMission_text(String mission_text) {
        this.mission_text = mission_text;
    }

    public int getMission_status() {
        return mission_status;
    }

    public void setMission_status(int mission_status) {
        this.mission_status = mission_status;
    }

    public String getMission_link() {
        return mission_link;
    }

    public void setMission_link(String mission_link) {
        this.mission_link = mission_link;
    }

    public String getMission_award() {
        return mission_award;
    }

    public void setMission_award(String mission_award) {
        this.mission_award = mission_award;
    }

    public int getMission_event_count() {
        return mission_event_count;
    }

    public void setMission_event_count(int mission_event_count) {
        this.mission_event_count = mission_event_count;
    }

    public int getMission_event_count_now() {
        return mission_event_count_now;
    }

    public void setMission_event_count_now(int mission_event_count_now) {
        this.mission_event_count_now = mission_event_count_now;
    }
}
