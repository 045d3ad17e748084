/*
 * Holds the data for one list entry. Its fields cover games, posts, users, forums, activities and
 * videos, and they are filled through setters and read back through getters. The same instance
 * also serves several interfaces: banner (image and link), recommendation item (game name, id,
 * recommended games and a show flag), pay item (icon, game name, fees, plus fixed days and type)
 * and ad-game item (game id, name and ad flag). A few methods turn the string counters into
 * display text. getTagsSpecial writes its result back into tags, so calling it replaces whatever
 * tags held before.
 */
package com.gm88.v2.bean;

import android.text.TextUtils;

import app.ads.AdGameInfo;
import app.home.listener.RecommendItem;

import com.gm88.game.SampleApplication;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.util.NumberUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class IndexItem extends UStatisticsNode implements Serializable, Banner, Stat, RecommendItem, PayInfo, AdGameInfo {
	private String icon;

	private String id;

	private String package_name;
	private String version;
	private String game_name;
	private String game_small_desc;

	/** 附加标签 */
	private String tags;
	/** 分组标签 */
	private String group_name;
	private String tag;
	/** 下载量 */
	private String down_cnt;
	/** 游戏下载链接 */
	private String down_link;
	/** 游戏列表 */
	private ArrayList<GameV2> game_list;
	/** 游戏大小 */
	private String game_size;

	private String game_id;
	private String version_code;
	private String image;
	private String link;
	private String comment_id;

	private String content;

	public boolean isClicked;

	/**
	 * 专题id
	 */
	private String topic_id;

	private String user_id;
	private String user_name;
	private String cate_id;
	private String title;
	private String avatar;

	private String name;

	/** 关注人数 */
	private int fans_cnt;

	private boolean followed;
	/**
	 * 是否预约
	 */
	private boolean reserved;

	private String recommend_id;

	/**
	 * Backs showView and setShowView from RecommendItem. It starts false, so the recommend view
	 * stays hidden until setShowView(true) is called.
	 */
	private boolean needShowRecommendView;
	/**
	 * 推荐的游戏列表
	 */
	private ArrayList<GameV2> recommendGames;

	private int status;
	private boolean vip_only;
	/** 支付游戏价格 */
	private int fees;
	//支付状态
	private int pay_states;
	/**
	 * Read by isStandAloneGame, where only the values 3 and 4 return true, and returned by the
	 * overridden getGame_type.
	 */
	private int game_type;
	public int getOrder_cnt() {
		return order_cnt;
	}

	public void setOrder_cnt(int order_cnt) {
		this.order_cnt = order_cnt;
	}

	/**
	 * Defaults to -1 rather than 0, so an item whose count was never set holds -1. The field is
	 * public, so code can also read or write it without the accessors.
	 */
	public int order_cnt = -1;
	/**
	 * Returned by both getAdRequest_Ad_play for AdGameInfo and isAd_play.
	 */
	private boolean ad_play;

	public String getActivity_id() {
		return activity_id;
	}

	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}

	public String getActivity_name() {
		return activity_name;
	}

	public void setActivity_name(String activity_name) {
		this.activity_name = activity_name;
	}

	private String activity_id;
	private String activity_name;

	@Override
	public boolean isDoAnim() {
		return this.doAnim;
	}

	@Override
	public void setDoAnim(boolean doAnim) {
		this.doAnim = doAnim;
	}

	/**
	 * Backs the overridden isDoAnim and setDoAnim, and starts false.
	 */
	private boolean doAnim;

	/**
	 * These are public fields that also have getters and setters, so a direct write and a setter
	 * call change the same value.
	 */
	public String type;
	public String describe;

	/** 游戏的评分 */
	public String score;
	public String video_url;//视频地址
	private String video_face_url;//视频封面地址
	private String game_status;

	/**
	 * Public like type and describe; getShowType and setShowType read and write this same field.
	 */
	public int showType;

	/**
	 * 文章id
	 * */
	private String posts_id;

	/**
	 * 评论数
	 * */
	private String comment_cnt;

	/**
	 * 点赞数
	 * */
	private String like_cnt;

	private String time;

	private boolean liked;

	private boolean favorited;

	private String view_cnt;

	public String getForum_id() {
		return forum_id;
	}

	public void setForum_id(String forum_id) {
		this.forum_id = forum_id;
	}

	public String getForum_name() {
		return forum_name;
	}

	public void setForum_name(String forum_name) {
		this.forum_name = forum_name;
	}

	public String getForum_icon() {
		return forum_icon;
	}

	public void setForum_icon(String forum_icon) {
		this.forum_icon = forum_icon;
	}

	public String getPersonal_title() {
		return personal_title;
	}

	public void setPersonal_title(String personal_title) {
		this.personal_title = personal_title;
	}

	private String forum_id;
	private String forum_name;
	private String forum_icon;
	private String personal_title;

	public String getVideo_url() {
		return video_url;
	}

	public String getVideo_face_url() {
		return video_face_url;
	}

	public void setVideo_face_url(String video_face_url) {
		this.video_face_url = video_face_url;
	}

	public String getPost_cnt() {
		return post_cnt;
	}

	public void setPost_cnt(String post_cnt) {
		this.post_cnt = post_cnt;
	}

	public String getPost_cnt_today() {
		return post_cnt_today;
	}

	public void setPost_cnt_today(String post_cnt_today) {
		this.post_cnt_today = post_cnt_today;
	}

	private String post_cnt;//帖子数
	private String post_cnt_today;//今天增加的帖子数

	public String getComment_id() {
		return comment_id;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public String getTitle() {
		// Never returns null: a null or empty title comes back as "", while the field itself keeps
		// the null.
		return TextUtils.isEmpty(title) ? "" : title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	private long start_time;//开始时间
	private long end_time ;//结束时间
	private int detail_type ;
	private String detail;

	private String cate_name;//分类名称

	public String getCate_id() {
		return cate_id;
	}

	public void setCate_id(String cate_id) {
		this.cate_id = cate_id;
	}

	public String getCate_name() {
		return cate_name;
	}

	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public int getDetail_type() {
		return detail_type;
	}

	public void setDetail_type(int detail_type) {
		this.detail_type = detail_type;
	}

	public long getStart_time() {
		return start_time;
	}

	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}

	public long getEnd_time() {
		return end_time;
	}

	public void setEnd_time(long end_time) {
		this.end_time = end_time;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getRecommend_id() {
		return recommend_id;
	}

	public void setRecommend_id(String recommend_id) {
		this.recommend_id = recommend_id;
	}

	public void setGame_status(String game_status) {
		this.game_status = game_status;
	}

	public String getGame_status() {
		return game_status;
	}

	public ArrayList<GameV2> getGame_list() {
		return game_list;
	}

	public void setGame_list(ArrayList<GameV2> game_list) {
		this.game_list = game_list;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getTopic_id() {
		return topic_id;
	}

	public String getGame_id() {
		return game_id;
	}

	public String getIcon() {
		return icon;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getVersion_code() {
		return version_code;
	}

	public String getImage() {
		return image;
	}

	public String getLink() {
		return link;
	}

	@Override
	public String getImageUrl() {
		return image;
	}

	@Override
	public String getLinkUrl() {
		return link;
	}

	public String getContent() {
		return content;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public Posts.CoverInfo getCover_info() {
		return cover_info;
	}

	public void setCover_info(Posts.CoverInfo cover_info) {
		this.cover_info = cover_info;
	}

	/**
	 * Exposed through getCover_info and setCover_info defined above the field.
	 */
	private Posts.CoverInfo cover_info;

	private String comment;

	public int getFees() {
		return fees;
	}

	public void setFees(int fees) {
		this.fees = fees;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public boolean isLiked() {
		return liked;
	}

	public void setLiked(boolean liked) {
		this.liked = liked;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getFans_cnt() {
		return fans_cnt;
	}

	public void setFans_cnt(int fans_cnt) {
		this.fans_cnt = fans_cnt;
	}

	public boolean isFollowed() {
		return followed;
	}

	public void setFollowed(boolean followed) {
		this.followed = followed;
	}

	public boolean isReserved() {
		return reserved;
	}

	public void setReserved(boolean reserved) {
		this.reserved = reserved;
	}

	public String getLike_cnt() {
		return like_cnt;
	}

	public void setLike_cnt(String like_cnt) {
		this.like_cnt = like_cnt;
	}

	/**
	 * Counts below 10000 come back as plain digits, e.g. 9999 gives "9999". Larger counts are
	 * shown in units of 10000 with one decimal and a "w" suffix, e.g. 12345 gives 1.2345 and then
	 * "1.2w", and 10000 gives "1.0w".
	 */
	public String getLike_cntFormat(){
		int count = NumberUtils.parseIntSafe(like_cnt);
		if(count<10000){
			return count + "";
		}
		// Multiplying by 1.0 makes this a floating-point division; integer division would drop the
		// fraction, so 12345 would become 1.
		double num = count*1.0/10000;
		// The trailing "0.0" forces at least one integer digit and exactly one decimal place in
		// the formatted value.
		DecimalFormat decimalFormat = new DecimalFormat("######0.0");
		return decimalFormat.format(num)+"w";
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDown_link() {
		return down_link;
	}

	public void setDown_link(String down_link) {
		this.down_link = down_link;
	}

	public String getComment_cnt() {
		return comment_cnt;
	}

	public void setComment_cnt(String comment_cnt) {
		this.comment_cnt = comment_cnt;
	}

	public String getGame_size() {
		return game_size;
	}

	public void setGame_size(String game_size) {
		this.game_size = game_size;
	}

	public String getView_cnt() {
		return view_cnt;
	}

	public void setView_cnt(String view_cnt) {
		this.view_cnt = view_cnt;
	}

	@Override
	public boolean isStandAloneGame() {
		// Only game_type 3 or 4 counts as stand-alone; every other value, including the default 0,
		// returns false.
		return game_type==3 || game_type==4;
	}

	@Override
	public String getRecommendGameName() {
		return game_name;
	}

	@Override
	public String getRecommendGameId() {
		return game_id;
	}

	@Override
	public ArrayList<GameV2> getRecommendGames() {
		return recommendGames;
	}

	@Override
	public void setRecommendGames(ArrayList<GameV2> recommendGames) {
		this.recommendGames = recommendGames;
	}

	@Override
	public boolean showView() {
		return needShowRecommendView;
	}

	@Override
	public void setShowView(boolean showView) {
		this.needShowRecommendView = showView;
	}

	/**
	 * Returns the same link as getLinkUrl and getLink.
	 */
	@Override
	public String getOriginData() {
		return link;
	}

	@Override
	public boolean getAdRequest_Ad_play() {
		return ad_play;
	}

	/**
	 * The ad request uses game_id and game_name, not id or title.
	 */
	@Override
	public String getAdRequest_Id() {
		return game_id;
	}

	@Override
	public String getAdRequest_Title() {
		return game_name;
	}

	@Override
	public void onStat(IndexBlock indexBlock, int station, int x, String pageName) {
		// The comparison is exact and case-sensitive: "INDEX" routes to the index event and any
		// other string to the find event. equals is called on pageName, so a null pageName throws
		// NullPointerException.
		if(pageName.equals("INDEX"))
			UStatisticsUtil.onEventWhenClickInIndex(SampleApplication.getApplicationContent(), indexBlock, station, x);
		else
			UStatisticsUtil.onEventWhenClickInFind(SampleApplication.getApplicationContent(), indexBlock, station, x);
	}

	@Override
	public String getPayIcon() {
		return getIcon();
	}

	@Override
	public String getPayTitle() {
		return getGame_name();
	}

	@Override
	public int getPayFees() {
		return getFees();
	}

	/**
	 * Fixed at -1 for every IndexItem, whereas Kate4PayInfo returns whatever days were set.
	 */
	@Override
	public int getPayDays() {
		return -1;
	}

	/**
	 * Also a constant: every IndexItem reports pay type 1, whatever its game_type.
	 */
	@Override
	public int getPayType() {
		return 1;
	}

	@Override
	public String getPayObjId() {
		return getGame_id();
	}

	@Override
	public int getGame_type() {
		return game_type;
	}

	public void setGame_type(int game_type) {
		this.game_type = game_type;
	}

	public int getPay_states() {
		return pay_states;
	}

	public void setPay_states(int pay_states) {
		this.pay_states = pay_states;
	}

	public boolean isVip_only() {
		return vip_only;
	}

	public void setVip_only(boolean vip_only) {
		this.vip_only = vip_only;
	}

	/**
	 * Returns the same vip_only field as isVip_only; this version satisfies the interface method.
	 */
	@Override
	public boolean getVip_only() {
		return vip_only;
	}

	public String getSub_title() {
		return sub_title;
	}

	public void setSub_title(String sub_title) {
		this.sub_title = sub_title;
	}

	private String sub_title;


	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public int getUnread_cnt() {
		return unread_cnt;
	}

	public void setUnread_cnt(int unread_cnt) {
		this.unread_cnt = unread_cnt;
	}

	/**
	 * 未读数
	 */
	private int unread_cnt;

	public boolean isFavorited() {
		return favorited;
	}

	public void setFavorited(boolean favorited) {
		this.favorited = favorited;
	}

	/**
	 * Integer division by 10000 truncates, so "25000" gives 2 and "2W+人下载", and "19999" gives 1.
	 * Below 10000 the quotient is 0, and the else branch appends the original down_cnt string, not
	 * the parsed number.
	 */
	public String getShowDown_cnt(){
		int downloadCnt = NumberUtils.parseIntSafe(down_cnt)/10000;
		if(downloadCnt>0){
			return downloadCnt+"W+人下载";
		}else{
			return down_cnt+"人下载";
		}
	}

	/**
	 * Same computation as getShowDown_cnt, also based on down_cnt, with only the suffix changed.
	 */
	public String getShowOrder_cnt(){
		int downloadCnt = NumberUtils.parseIntSafe(down_cnt)/10000;
		if(downloadCnt>0){
			return downloadCnt+"W+人预约";
		}else{
			return down_cnt+"人预约";
		}
	}

	public void setDown_cnt(String down_cnt) {
		this.down_cnt = down_cnt;
	}

	public String getDown_cnt() {
		return down_cnt;
	}

	public String getGame_name() {
		return game_name;
	}

	public void setGame_name(String game_name) {
		this.game_name = game_name;
	}

	public String getGame_small_desc() {
		return game_small_desc;
	}

	public void setGame_small_desc(String game_small_desc) {
		this.game_small_desc = game_small_desc;
	}

	/**
	 * Joins group_name, game_size and score, skipping empty ones. For example, "RPG", "50M" and
	 * "8.5" give "RPG,50M,8.5分", and "RPG", "50M" with no score give "RPG,50M". The result is
	 * stored with setTags before it is returned.
	 */
	public String getTagsSpecial(){
		StringBuilder builder = new StringBuilder();
		if(!TextUtils.isEmpty(group_name)){
			builder.append(group_name);
			builder.append(",");
		}
		if(!TextUtils.isEmpty(game_size)){
			builder.append(game_size);
			builder.append(",");
		}
		if(!TextUtils.isEmpty(score)){
			builder.append(score+"分");
		}
		// The length check is needed: on an empty builder lastIndexOf returns -1, which equals
		// length()-1, and substring(0,-1) would throw. A trailing comma is left only when score
		// was empty, so this strips it.
		if(builder.length()>0 && builder.lastIndexOf(",")==builder.length()-1){
			setTags(builder.substring(0,builder.length()-1));
		}else {
			setTags(builder.toString());
		}
		return tags;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public String getPackage_name() {
		return package_name;
	}

	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setGame_id(String game_id) {
		this.game_id = game_id;
	}

	public void setVersion_code(String version_code) {
		this.version_code = version_code;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setTopic_id(String topic_id) {
		this.topic_id = topic_id;
	}

	public String getPosts_id() {
		return posts_id;
	}

	public void setPosts_id(String posts_id) {
		this.posts_id = posts_id;
	}

	public int getShowType() {
		return showType;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

	/**
	 * Lists many of the fields, but not all. Null strings print as null inside the quotes, and
	 * game_list uses its own toString.
	 */
	@Override
	public String toString() {
		return "IndexItem{" +
				"icon='" + icon + '\'' +
				", game_name='" + game_name + '\'' +
				", tags='" + tags + '\'' +
				", down_cnt='" + down_cnt + '\'' +
				", down_link='" + down_link + '\'' +
				", game_id='" + game_id + '\'' +
				", image='" + image + '\'' +
				", link='" + link + '\'' +
				", recommend_id='" + recommend_id + '\'' +
				", content='" + content + '\'' +
				", topic_id='" + topic_id + '\'' +
				", user_id='" + user_id + '\'' +
				", cate_id='" + cate_id + '\'' +
				", title='" + title + '\'' +
				", tag='" + tag + '\'' +
				", avatar='" + avatar + '\'' +
				", name='" + name + '\'' +
				", fans_cnt=" + fans_cnt +
				", followed=" + followed +
				", reserved=" + reserved +
				", package_name='" + package_name + '\'' +
				", version='" + version + '\'' +
				", game_type=" + game_type +
				", showType=" + showType +
				", order_cnt=" + order_cnt +
				", type='" + type + '\'' +
				", describe='" + describe + '\'' +
				", score='" + score + '\'' +
				", video_url='" + video_url + '\'' +
				", game_status='" + game_status + '\'' +
				", game_list=" + game_list +
				", start_time=" + start_time +
				", end_time=" + end_time +
				", status=" + status +
				", detail_type=" + detail_type +
				", detail='" + detail + '\'' +
				", cate_name='" + cate_name + '\'' +
				", posts_id='" + posts_id + '\'' +
				", comment_cnt='" + comment_cnt + '\'' +
				", like_cnt='" + like_cnt + '\'' +
				", time='" + time + '\'' +
				", liked=" + liked +
				", favorited=" + favorited +
				", view_cnt='" + view_cnt + '\'' +
				", forum_id='" + forum_id + '\'' +
				", forum_name='" + forum_name + '\'' +
				", forum_icon='" + forum_icon + '\'' +
				", personal_title='" + personal_title + '\'' +
				", video_face_url='" + video_face_url + '\'' +
				", post_cnt='" + post_cnt + '\'' +
				", post_cnt_today='" + post_cnt_today + '\'' +
				'}';
	}

	/**
	 * Same ad_play value that getAdRequest_Ad_play returns.
	 */
	public boolean isAd_play() {
		return ad_play;
	}

	public void setAd_play(boolean ad_play) {
		this.ad_play = ad_play;
	}

}
