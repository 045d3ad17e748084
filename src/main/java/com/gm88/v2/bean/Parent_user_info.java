/*
 * Describes a user by id, name and avatar, plus avatar cover, cover title, VIP level and expiry
 * flag, and exposes them as a VipUserInfo. The name, avatar, cover and cover title getters don't
 * return the stored field directly. Each passes that field together with user_id to a ViewUtils
 * helper, so the value read back can differ from the value set.
 */
package com.gm88.v2.bean;

import com.gm88.v2.util.ViewUtils;

import java.io.Serializable;

public class Parent_user_info implements Serializable,VipUserInfo{
    /**
     * These three fields are package-private and start as empty strings. Classes in this package
     * can therefore read them directly and bypass the ViewUtils helpers.
     */
    String user_id = "";
    String avatar = "";
    String name = "";
    private String avatar_cover;
    private String avatar_cover_title;
    private int vip;
    private boolean expired;

    public String getAvatar() {
        return ViewUtils.pickAvatar(avatar,user_id);
    }

    @Override
    public String getAvatar_cover() {
        return ViewUtils.pickAvatarCover(avatar_cover,user_id);
    }

    @Override
    public String getAvatar_cover_title() {
        return ViewUtils.pickAvatarCoverTitle(avatar_cover_title,user_id);
    }

    /**
     * getExpired, the VipUserInfo method, and isExpired below both return the same expired field.
     */
    @Override
    public boolean getExpired() {
        return expired;
    }

    public String getName() {
        return ViewUtils.pickDisplayName(name,user_id);
    }

    public String getUser_id() {
        return user_id;
    }

    @Override
    public int getVip() {
        return vip;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatar_cover(String avatar_cover) {
        this.avatar_cover = avatar_cover;
    }

    public void setAvatar_cover_title(String avatar_cover_title) {
        this.avatar_cover_title = avatar_cover_title;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }
}
