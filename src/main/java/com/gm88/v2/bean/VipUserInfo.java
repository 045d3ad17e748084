/*
 * Gives VIP level, expiry and avatar decoration needed to draw a user's avatar.
 */
package com.gm88.v2.bean;

public interface VipUserInfo {

    /**
     * 获取用户头像装扮
     */
    String getAvatar_cover();

    /**
     * 获取用户头像装扮标题
     */
    String getAvatar_cover_title();

    int getVip();

    boolean getExpired();

}
