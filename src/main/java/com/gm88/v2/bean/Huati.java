/*
 * Serializable record of a topic, with its id, image, title, description, fan and comment counts,
 * and followed and hot flags, plus plain accessors and a toString.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

public class Huati implements Serializable {
    private String topic_id;
    private String image;
    private String topic_title;
    private String desc;
    /**
     * Counts are kept as strings as assigned, so no arithmetic or range check happens here.
     */
    private String fans_cnt;
    private String comment_cnt;
    /**
     * Both flags are primitive booleans and read false until set.
     */
    private boolean followed;
    private boolean is_hot;

    public String getComment_cnt() {
        return comment_cnt;
    }

    public String getDesc() {
        return desc;
    }

    public String getFans_cnt() {
        return fans_cnt;
    }

    public String getImage() {
        return image;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public String getTopic_title() {
        return topic_title;
    }

    public boolean isFollowed() {
        return followed;
    }

    /**
     * The getter is named isIs_hot because the JavaBeans rule for a boolean puts is before the
     * field name is_hot; renaming it may change how reflection-based mappers pair it with the
     * field.
     */
    public boolean isIs_hot() {
        return is_hot;
    }

    public void setComment_cnt(String comment_cnt) {
        this.comment_cnt = comment_cnt;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFans_cnt(String fans_cnt) {
        this.fans_cnt = fans_cnt;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_hot(boolean is_hot) {
        this.is_hot = is_hot;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public void setTopic_title(String topic_title) {
        this.topic_title = topic_title;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and booleans are not; a null string prints as
        // 'null'.
        return "Huati{" +
                "topic_id='" + topic_id + '\'' +
                ", image='" + image + '\'' +
                ", topic_title='" + topic_title + '\'' +
                ", desc='" + desc + '\'' +
                ", fans_cnt='" + fans_cnt + '\'' +
                ", comment_cnt='" + comment_cnt + '\'' +
                ", followed=" + followed +
                ", is_hot=" + is_hot +
                '}';
    }
}
