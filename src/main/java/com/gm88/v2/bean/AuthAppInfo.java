/*
 * Holds four read-only strings for an authorisation prompt; with no setters or constructor, they
 * are filled only by deserialization.
 */
package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * The app asking for authorisation and the user who grants it.
 */
public class AuthAppInfo implements Serializable {
    private String name;
    private String icon;
    private String nick_name;
    private String avatar;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getAvatar() {
        return avatar;
    }
}
