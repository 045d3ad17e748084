/*
 * Reminder account settings; nickname, reminder and subscribe can be read and set, and reminder
 * and subscribe are ints compared against 1 rather than booleans.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * The WeChat account bound for reminders; reminder and subscribe are 1 when on.
 */
public class WechatHintConfig implements Serializable {
    private String nickname;
    private String headimgurl;
    private int sex;
    private int reminder;
    private int subscribe;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getReminder() {
        return reminder;
    }

    /**
     * Any int is accepted, but only 1 counts as on, so write 1 or 0.
     */
    public void setReminder(int reminder) {
        this.reminder = reminder;
    }

    public int getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(int subscribe) {
        this.subscribe = subscribe;
    }
}
