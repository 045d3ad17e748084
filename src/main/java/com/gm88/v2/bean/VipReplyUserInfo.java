/*
 * Adds reply-side VIP, expiry and avatar cover values to VipUserInfo.
 */
package com.gm88.v2.bean;

public interface VipReplyUserInfo extends VipUserInfo {

    boolean getReplyExpired();

    int getReplyVip();

    String getReply_avatar_cover();
}
