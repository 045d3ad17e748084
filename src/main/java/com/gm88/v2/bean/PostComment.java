/*
 * One reply as the server sends it, which also serves as user info for shared avatar and VIP views
 * through PersonalInfo and VipUserInfo. Avatar, avatar cover and cover title are never returned
 * raw: each getter hands the stored value and user_id to a ViewUtils picker. Nested replies sit in
 * reply_list as the same type, so a floor and its sub-replies share one class. content, like_cnt
 * and liked have setters so a list can update an edit or a like in place.
 */
package com.gm88.v2.bean;

import com.gm88.v2.util.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A reply (floor) to a post, or a reply to such a reply. Counts are strings as sent by the server;
 * time is in seconds.
 */
public class PostComment implements Serializable, PersonalInfo, VipUserInfo {
    private String comment_id;
    private String user_id;
    private String name;
    private String avatar;
    private String avatar_cover;
    private String avatar_cover_title;
    private String personal_title;
    private String personal_icon;
    private int vip;
    private boolean expired;
    private String content;
    private String image;
    private String rank;
    /**
     * Seconds; multiply by 1000 before building a Date or comparing with millisecond clocks.
     */
    private long time;
    private String comment_cnt;
    private String like_cnt;
    private boolean liked;
    private boolean quality;
    private Parent_user_info parent_user_info;
    /**
     * Same type as its parent, so replies nest; the held list is returned, so changes through the
     * getter alter this comment.
     */
    private ArrayList<PostComment> reply_list;

    public String getComment_id() {
        return comment_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    /**
     * Goes through ViewUtils with user_id, like the other user beans.
     */
    public String getAvatar() {
        return ViewUtils.pickAvatar(avatar, user_id);
    }

    @Override
    public String getAvatar_cover() {
        return ViewUtils.pickAvatarCover(avatar_cover, user_id);
    }

    @Override
    public String getAvatar_cover_title() {
        return ViewUtils.pickAvatarCoverTitle(avatar_cover_title, user_id);
    }

    @Override
    public int getVip() {
        return vip;
    }

    @Override
    public boolean getExpired() {
        return expired;
    }

    /**
     * Returns the same user_id as getUser_id, under the name the interfaces require.
     */
    @Override
    public String getUserId() {
        return user_id;
    }

    @Override
    public String getPersonalTitle() {
        return personal_title;
    }

    @Override
    public String getPersonalIcon() {
        return personal_icon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public String getRank() {
        return rank;
    }

    public long getTime() {
        return time;
    }

    public String getComment_cnt() {
        return comment_cnt;
    }

    public String getLike_cnt() {
        return like_cnt;
    }

    /**
     * Counts are strings, so a caller changing a like must parse like_cnt, adjust it and write it
     * back as text together with setLiked.
     */
    public void setLike_cnt(String like_cnt) {
        this.like_cnt = like_cnt;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isQuality() {
        return quality;
    }

    public Parent_user_info getParent_user_info() {
        return parent_user_info;
    }

    public ArrayList<PostComment> getReply_list() {
        return reply_list;
    }
}
