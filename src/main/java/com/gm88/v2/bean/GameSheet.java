/*
 * Holds one game sheet: a titled list of games with its text, image, author details, counters,
 * flags and the current user's like, favourite and reward state. Its getters and setters only
 * store and return fields, with two exceptions: the avatar cover getters pass the stored value and
 * user_id to ViewUtils rather than returning the field. The same object serves the reward and
 * VIP-user interfaces by mapping their methods onto its own fields. The reward type is fixed as
 * "game_sheet", so reward callers need no other type information.
 */
package com.gm88.v2.bean;

import com.gm88.v2.util.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description : 游戏单
 */
public class GameSheet implements Serializable, IReward, VipUserInfo {
    /**
     * Raw cover value as set; callers read it only through getAvatar_cover, which passes it to
     * ViewUtils.
     */
    private String avatar_cover;
    private String avatar_cover_title;
    private String content;
    private boolean deleted;
    private boolean expired;
    private int fav_cnt;
    /**
     * Games in the sheet; can be null if never set.
     */
    private ArrayList<GameV2> games;
    private String id;
    private String image;
    private boolean is_top;
    private int like_cnt;
    private int reward_cnt;
    private int status;
    private boolean faved;
    private boolean liked;
    private boolean rewarded;
    private String title;
    private String user_avatar;
    private String user_id;
    private String user_name;
    private int vip;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isFaved() {
        return faved;
    }

    public void setFaved(boolean faved) {
        this.faved = faved;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLike_cnt() {
        return like_cnt;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    @Override
    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes games changes
     * this sheet.
     */
    public ArrayList<GameV2> getGames() {
        return games;
    }

    public void setGames(ArrayList<GameV2> games) {
        this.games = games;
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

    public void setImage(String image) {
        this.image = image;
    }

    public int getFav_cnt() {
        return fav_cnt;
    }

    public void setFav_cnt(int fav_cnt) {
        this.fav_cnt = fav_cnt;
    }

    public boolean isRewarded() {
        return rewarded;
    }

    public void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }

    public int getReward_cnt() {
        return reward_cnt;
    }

    public void setReward_cnt(int reward_cnt) {
        this.reward_cnt = reward_cnt;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public boolean isIs_top() {
        return is_top;
    }

    public void setIs_top(boolean is_top) {
        this.is_top = is_top;
    }

    public void setLike_cnt(int like_cnt) {
        this.like_cnt = like_cnt;
    }

    /**
     * Public, so code can set it directly as well as through setChecked; it defaults to false and
     * nothing else in this class reads it.
     */
    public boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Passes the stored cover together with user_id to ViewUtils.pickAvatarCover and returns that
     * result, so the value read here may differ from the one given to setAvatar_cover.
     */
    @Override
    public String getAvatar_cover() {
        return ViewUtils.pickAvatarCover(avatar_cover, user_id);
    }

    public void setAvatar_cover(String avatar_cover) {
        this.avatar_cover = avatar_cover;
    }

    /**
     * Works like getAvatar_cover: the stored title and user_id both go to
     * ViewUtils.pickAvatarCoverTitle.
     */
    @Override
    public String getAvatar_cover_title() {
        return ViewUtils.pickAvatarCoverTitle(avatar_cover_title, user_id);
    }

    public void setAvatar_cover_title(String avatar_cover_title) {
        this.avatar_cover_title = avatar_cover_title;
    }

    /**
     * Fixed type string for every game sheet, whatever its fields hold.
     */
    @Override
    public String getRewardType() {
        return "game_sheet";
    }

    /**
     * The reward getters expose id, title and the author's user_id, user_name and user_avatar
     * under the reward interface's names, so they change whenever those fields change.
     */
    @Override
    public String getRewardId() {
        return id;
    }

    @Override
    public String getRewardTitle() {
        return title;
    }

    @Override
    public String getRewardUserId() {
        return user_id;
    }

    @Override
    public String getRewardUserName() {
        return user_name;
    }

    @Override
    public String getRewardUserAvatar() {
        return user_avatar;
    }

    /**
     * Returns the same field as isExpired; both exist so the class meets the interface and keeps
     * its own bean accessor.
     */
    @Override
    public boolean getExpired() {
        return expired;
    }
}
