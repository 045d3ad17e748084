/*
 * Read-only message about the user's content except readed, which has a setter; readed and type
 * are strings, so checks compare text such as "1".equals(getReaded()) and not ints.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * A message about the user's content; type tells what objectid is (3/6 post, 5/8 evaluation, 10
 * game sheet), readed is "1" once read.
 */
public class SystemMessageV2 implements Serializable {
    private String msg_id;
    private String type;
    private String objectid;
    private String readed;
    private String user_name;
    private String user_avatar;
    private String content;
    private String time;

    public String getMsg_id() {
        return msg_id;
    }

    public String getType() {
        return type;
    }

    public String getObjectid() {
        return objectid;
    }

    public String getReaded() {
        return readed;
    }

    /**
     * Takes the server's string form; storing anything but "1" leaves the message looking unread.
     */
    public void setReaded(String readed) {
        this.readed = readed;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
