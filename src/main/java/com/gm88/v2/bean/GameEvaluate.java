/*
 * Holds one user comment on a game: its author, text, score, counts, replies and game info. It
 * exposes the author through the PersonalInfo and VipUserInfo methods. The getters for avatar,
 * name, avatar cover and cover title do not return their fields directly. Each passes the stored
 * value together with user_id to a ViewUtils pick method and returns that result, so what they
 * give depends on user_id as well. getComment_cnt falls back from comment_cnt to reply_cnt to "0".
 */
package com.gm88.v2.bean;

import android.text.TextUtils;

import com.gm88.v2.util.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class GameEvaluate implements Serializable, PersonalInfo, VipUserInfo {

	/**
	 * 评论者头像
	 */
	private String avatar;
	/**
	 * 评论者名字
	 */
	private String name;
	/**
	 * 回复数量
	 */
	private String reply_cnt;
	/**
	 * 喜欢数量
	 */
	private String like_cnt;
	/**
	 * 评论ID
	 */
	private String comment_id;
	/**
	 * 游戏ID
	 */
	private String game_id;
	private long time;

	private String content;
	/**
	 * 回复列表
	 */
	private ArrayList<GameEvaluateReply> reply_list;
	private String user_id;
	private String comment_cnt;
	private boolean liked;
	private String icon;
	private String game_name;
	private GameV2 game_info;
	/**
	 * Both start as empty strings rather than null, so getPersonalTitle and getPersonalIcon give
	 * "" until a setter stores another value.
	 */
	private String personal_title = "";
	private String personal_icon = "";
	private String avatar_cover;
	private String avatar_cover_title;
	private boolean expired;
	private float score;
	private boolean dissed;
	private String diss_cnt;
	private int vip;
	private String source;
	private int comment_total_cnt;
	private boolean is_good;

	/**
	 * Returns ViewUtils.pickAvatar's result for the stored avatar and user_id, not the raw field;
	 * toString prints the raw field.
	 */
	public String getAvatar() {
		return ViewUtils.pickAvatar(avatar,user_id);
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * Same pattern as getAvatar, through pickDisplayName, so the shown name can differ from the
	 * stored name.
	 */
	public String getName() {
		return ViewUtils.pickDisplayName(name,user_id);
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getReply_cnt() {
		return reply_cnt;
	}
	
	public void setReply_cnt(String reply_cnt){
		this.reply_cnt = reply_cnt;
	}

	public String getLike_cnt() {
		return like_cnt;
	}

	public void setLike_cnt(String like_cnt) {
		this.like_cnt = like_cnt;
	}

	public String getComment_id() {
		return comment_id;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public String getGame_id() {
		return game_id;
	}

	public void setGame_id(String game_id) {
		this.game_id = game_id;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public ArrayList<GameEvaluateReply> getReply_list() {
		return reply_list;
	}

	public void setReply_list(ArrayList<GameEvaluateReply> reply_list) {
		this.reply_list = reply_list;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	/**
	 * Never returns null or empty: uses comment_cnt, then reply_cnt, then "0". Example:
	 * comment_cnt "" and reply_cnt "3" gives "3". getReply_cnt still returns the raw reply_cnt.
	 */
	public String getComment_cnt() {
		if (!TextUtils.isEmpty(comment_cnt)){
			return comment_cnt;
		}else if(!TextUtils.isEmpty(reply_cnt)) {
			return reply_cnt;
		}
		return "0";
	}

	public void setComment_cnt(String comment_cnt) {
		this.comment_cnt = comment_cnt;
	}

	public boolean isLiked() {
		return liked;
	}

	public void setLiked(boolean liked) {
		this.liked = liked;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getGame_name() {
		return game_name;
	}

	public void setGame_name(String game_name) {
		this.game_name = game_name;
	}

	public GameV2 getGame_info() {
		return game_info;
	}

	public void setGame_info(GameV2 game_info) {
		this.game_info = game_info;
	}

	@Override
	public String toString() {
		return "GameEvaluate{" +
				"avatar='" + avatar + '\'' +
				", name='" + name + '\'' +
				", reply_cnt='" + reply_cnt + '\'' +
				", like_cnt='" + like_cnt + '\'' +
				", comment_id='" + comment_id + '\'' +
				", game_id='" + game_id + '\'' +
				", time=" + time +
				", content='" + content + '\'' +
				", reply_list=" + reply_list +
				", user_id='" + user_id + '\'' +
				", comment_cnt='" + comment_cnt + '\'' +
				", liked=" + liked +
				", icon='" + icon + '\'' +
				", game_name='" + game_name + '\'' +
				", game_info=" + game_info +
				", source='" + source + '\'' +
				", score=" + score +
				'}';
	}

	@Override
	public String getPersonalTitle() {
		return getPersonal_title();
	}

	@Override
	public String getPersonalIcon() {
		return getPersonal_icon();
	}

	public String getPersonal_title() {
		return personal_title;
	}

	public String getPersonal_icon() {
		return personal_icon;
	}

	public void setPersonal_title(String personal_title) {
		this.personal_title = personal_title;
	}

	public void setPersonal_icon(String personal_icon) {
		this.personal_icon = personal_icon;
	}

	/**
	 * Routed through ViewUtils with user_id, like getAvatar; getAvatar_cover_title below does the
	 * same.
	 */
	@Override
	public String getAvatar_cover() {
		return ViewUtils.pickAvatarCover(avatar_cover,user_id);
	}

	public void setAvatar_cover(String avatar_cover) {
		this.avatar_cover = avatar_cover;
	}

	@Override
	public String getAvatar_cover_title() {
		return ViewUtils.pickAvatarCoverTitle(avatar_cover_title,user_id);
	}

	public void setAvatar_cover_title(String avatar_cover_title) {
		this.avatar_cover_title = avatar_cover_title;
	}

	/**
	 * getExpired serves the interface, and isExpired reads the same field.
	 */
	@Override
	public boolean getExpired() {
		return expired;
	}

	public void setExpired(boolean expired) {
		this.expired = expired;
	}

	/**
	 * Interface name for getUser_id; both return user_id.
	 */
	@Override
	public String getUserId() {
		return getUser_id();
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public boolean isDissed() {
		return dissed;
	}

	public void setDissed(boolean dissed) {
		this.dissed = dissed;
	}

	public String getDiss_cnt() {
		return diss_cnt;
	}

	public void setDiss_cnt(String diss_cnt) {
		this.diss_cnt = diss_cnt;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	@Override
	public int getVip() {
		return vip;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	public boolean isExpired() {
		return expired;
	}

	public int getComment_total_cnt() {
		return comment_total_cnt;
	}

	public void setComment_total_cnt(int comment_total_cnt) {
		this.comment_total_cnt = comment_total_cnt;
	}

	public boolean isIs_good() {
		return is_good;
	}

	public void setIs_good(boolean is_good) {
		this.is_good = is_good;
	}

	/**
	 * Public mutable flag with no accessors, kept on the bean itself. It is neither static nor
	 * transient, so it is included when an instance is serialized.
	 */
	public boolean isExpand = false;
}
