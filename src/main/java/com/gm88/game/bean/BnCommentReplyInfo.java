/*
 * Holds one reply under a comment: the replier's profile, the reply text and counts, and the
 * profile of the user being replied to. Several avatar and display-name getters pass the stored
 * value together with the matching user id through ViewUtils, so what callers read can differ from
 * what was set. The PersonalInfo and VipReplyUserInfo methods delegate to or mirror the field
 * getters, letting shared view code read this type.
 */
package com.gm88.game.bean;

import com.gm88.v2.bean.PersonalInfo;
import com.gm88.v2.bean.VipReplyUserInfo;
import com.gm88.v2.util.ViewUtils;

import java.io.Serializable;

/**
 * description：二级评论请求接口返回的数据结构对象
 */
public class BnCommentReplyInfo implements Serializable,PersonalInfo , VipReplyUserInfo {
    private String avatar;
    private String avatar_cover;
    private String avatar_cover_title;
    /**
     * personal_title and personal_icon start as "" rather than null, so a fresh object hands out
     * empty strings until a setter changes them.
     */
    private String personal_title = "";
    private String personal_icon = "";
    private String user_name;
    private String user_id;
    private String comment;
    private long time;
    private boolean liked;
    private int vip;
    private boolean expired;
    /**
     * Like and diss counts are kept as strings as received, not numbers, so callers parse them
     * before any arithmetic.
     */
    private String like_cnt;
    private String comment_id;
    private boolean dissed;
    private String diss_cnt;
    private boolean deled;

    /**
     * Fields about the user being replied to; only the name goes through ViewUtils, while the id,
     * cover, vip and expiry are returned raw.
     */
    private String reply_user_name;
    private String reply_user_id;
    private String reply_avatar_cover;
    private int reply_vip;
    private boolean reply_expired;


    /**
     * Result comes from ViewUtils.pickAvatar using both the stored avatar and user_id, so it
     * depends on the id as well as the avatar.
     */
    public String getAvatar() {
        return ViewUtils.pickAvatar(avatar, user_id);
    }

    /**
     * Cover and cover title are likewise derived from the stored value plus user_id rather than
     * returned raw.
     */
    @Override
    public String getAvatar_cover() {
        return ViewUtils.pickAvatarCover(avatar_cover, user_id);
    }

    @Override
    public String getAvatar_cover_title() {
        return ViewUtils.pickAvatarCoverTitle(avatar_cover_title, user_id);
    }

    public String getComment() {
        return comment;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getDiss_cnt() {
        return diss_cnt;
    }

    /**
     * Returns the same field as isExpired; this form satisfies the interface.
     */
    @Override
    public boolean getExpired() {
        return expired;
    }

    public String getLike_cnt() {
        return like_cnt;
    }

    public String getPersonal_title() {
        return personal_title;
    }
    /**
     * Interface form of getPersonal_title, kept in step by delegating rather than reading the
     * field.
     */
    @Override
    public String getPersonalTitle() {
        return getPersonal_title();
    }
    public String getPersonal_icon() {
        return personal_icon;
    }
    @Override
    public String getPersonalIcon() {
        return getPersonal_icon();
    }

    /**
     * getReplyExpired and getReply_expired both return reply_expired, as getReplyVip and
     * getReply_vip both return reply_vip.
     */
    @Override
    public boolean getReplyExpired() {
        return reply_expired;
    }
    @Override
    public int getReplyVip() {
        return reply_vip;
    }
    /**
     * Unlike getAvatar_cover, returns the stored value with no ViewUtils step.
     */
    @Override
    public String getReply_avatar_cover(){
        return reply_avatar_cover;
    }
    public boolean getReply_expired() {
        return reply_expired;
    }

    public String getReply_user_id() {
        return reply_user_id;
    }

    /**
     * Built from both reply_user_name and reply_user_id, so the displayed name depends on the id
     * too.
     */
    public String getReply_user_name() {
        return ViewUtils.pickDisplayName(reply_user_name, reply_user_id);
    }

    public int getReply_vip() {
        return reply_vip;
    }

    public long getTime() {
        return time;
    }

    public String getUser_id() {
        return user_id;
    }

    @Override
    public String getUserId() {
        return getUser_id();
    }

    /**
     * Like the reply name, derived from user_name and user_id by ViewUtils rather than returned
     * raw.
     */
    public String getUser_name() {
        return ViewUtils.pickDisplayName(user_name, user_id);
    }

    @Override
    public int getVip() {
        return vip;
    }

    public boolean isDeled() {
        return deled;
    }

    public boolean isDissed() {
        return dissed;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean isLiked() {
        return liked;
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

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setDeled(boolean deled) {
        this.deled = deled;
    }

    public void setDiss_cnt(String diss_cnt) {
        this.diss_cnt = diss_cnt;
    }

    public void setDissed(boolean dissed) {
        this.dissed = dissed;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setLike_cnt(String like_cnt) {
        this.like_cnt = like_cnt;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setPersonal_icon(String personal_icon) {
        this.personal_icon = personal_icon;
    }

    public void setPersonal_title(String personal_title) {
        this.personal_title = personal_title;
    }

    public void setReply_avatar_cover(String reply_avatar_cover) {
        this.reply_avatar_cover = reply_avatar_cover;
    }

    public void setReply_expired(boolean reply_expired) {
        this.reply_expired = reply_expired;
    }

    public void setReply_user_id(String reply_user_id) {
        this.reply_user_id = reply_user_id;
    }

    public void setReply_user_name(String reply_user_name) {
        this.reply_user_name = reply_user_name;
    }

    public void setReply_vip(int reply_vip) {
        this.reply_vip = reply_vip;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    /**
     * Prints the raw fields, not the ViewUtils-derived values the getters return, and leaves out
     * vip, expiry, personal title and icon, covers, dissed, diss_cnt and deled.
     */
    @Override
    public String toString() {
        return "BnCommentReplyInfo{" +
                "avatar='" + avatar + '\'' +
                ", user_name='" + user_name + '\'' +
                ", user_id='" + user_id + '\'' +
                ", comment='" + comment + '\'' +
                ", time='" + time + '\'' +
                ", liked=" + liked +
                ", like_cnt='" + like_cnt + '\'' +
                ", comment_id='" + comment_id + '\'' +
                ", reply_user_id='" + reply_user_id + '\'' +
                ", reply_user_name='" + reply_user_name + '\'' +
                '}';
    }


}
