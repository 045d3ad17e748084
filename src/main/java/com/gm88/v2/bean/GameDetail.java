/*
 * Holds the data of one game (descriptive text, media links, counts, related lists, payment and ad
 * flags) and presents the same object to payment and ad code through the PayInfo and AdGameInfo
 * methods at the end of the class. The two static cover methods build an instance from a GameV2 or
 * a GiftGroup by copying field by field, and every field they do not set keeps its Java default.
 * Most members are plain getters and setters. The ones with logic fall back between title and
 * game_name, classify the game by the numeric game_type, and compose a tags string from group,
 * size and score.
 */
package com.gm88.v2.bean;

import android.text.TextUtils;

import app.ads.AdGameInfo;

import com.jalravex.utils.download.DownloadInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Because it is Serializable, every non-transient field, including the GameV2, GameEvaluate,
 * Category, GameSheet, LinkData and DownloadInfo references, must hold a serializable object or
 * null when an instance is written out.
 */
public class GameDetail implements Serializable, PayInfo, AdGameInfo {

    /**
     * These are compared against the String field game_status, so a status must be stored as text
     * such as "1", not the number 1, to match.
     */
    public static final String GAME_STATUS_OUT = "0";
    public static final String GAME_STATUS_DOWNLOAD = "1";
    public static final String GAME_STATUS_ORDER = "2";

    /**
     * Copies the listing fields of a GameV2 into a new object; fields GameV2 does not supply, such
     * as banner, imgs or the count strings, stay null, false or 0. A null gameV2 throws
     * NullPointerException at the first getter call.
     */
    public static GameDetail coverGameV2(GameV2 gameV2){
        GameDetail game = new GameDetail();
        game.setGame_id(gameV2.getGame_id());
        game.setGame_name(gameV2.getGame_name());
        game.setImage(gameV2.getIcon());
        game.setTags(gameV2.getTags());
        game.setGame_desc(gameV2.getGame_desc());
        game.setGroup_name(gameV2.getGroup_name());
        game.setGroup_id(gameV2.getGroup_id());
        game.setGame_type(gameV2.getGame_type());
        game.setGame_status(gameV2.getGame_status());
        // The reserved flag becomes has_subscribe, which isHasOreder later returns.
        game.setHas_subscribe(gameV2.isReserved());
        game.setVersion(gameV2.getVersion());
        game.setVersionCode(gameV2.getVersion_code());
        game.setPackage_name(gameV2.getPackage_name());
        game.setPay_states(gameV2.getPay_states());
        game.setFees(gameV2.getFees());
        game.setAd_play(gameV2.isAd_play());
        game.setVip_only(gameV2.isVip_only());
        return game;
    }

    /**
     * Same copy as coverGameV2 but from a GiftGroup, with version taken from getVersion_name.
     * Tags, game_type and vip_only are not copied, so game_type stays 0 and isH5Game and
     * isStandAloneGame both return false.
     */
    public static GameDetail coverGiftGroup(GiftGroup giftGroup){
        GameDetail game = new GameDetail();
        game.setGame_id(giftGroup.getGame_id());
        game.setGame_name(giftGroup.getGame_name());
        game.setImage(giftGroup.getIcon());
        game.setGame_desc(giftGroup.getGame_desc());
        game.setGroup_name(giftGroup.getGroup_name());
        game.setGroup_id(giftGroup.getGroup_id());
        // Concatenating with an empty string turns whatever getGame_status returns into text, so a
        // value 2 becomes "2" and matches GAME_STATUS_ORDER.
        game.setGame_status(""+ giftGroup.getGame_status());
        game.setHas_subscribe(giftGroup.isReserved());
        game.setVersion(giftGroup.getVersion_name());
        game.setVersionCode(giftGroup.getVersion_code());
        game.setPackage_name(giftGroup.getPackage_name());
        game.setPay_states(giftGroup.getPay_states());
        game.setFees(giftGroup.getFees());
        game.setAd_play(giftGroup.isAd_play());
        return game;
    }

    /**
     * 游戏的banner
     */
    private String banner;
    private String video_url;
    /**
     * 游戏图标
     */
    private String image;
    /**
     * 游戏标题
     */
    private String title;
    /**
     * Paired with title: getTitle and getGame_name each fall back to the other field when their
     * own is empty.
     */
    private String game_name;
    /**
     * 游戏发行商
     */
    private String issuer;
    /**
     * 游戏标签
     */
    private String tags;
    /**
     * 游戏评分
     */
    private String score;
    private ArrayList<Category> game_cates;
    /**
     * 游戏类型 2:H5游戏；3:单机obb游戏；4:独立包游戏；
     */
    private int game_type;
    /**
     * 游戏下载链接
     */
    private String down_url;
    /**
     * 安装包的实际大小
     */
    private String game_size;
    /**
     * 游戏简介
     */
    private String game_desc;
    /**
     * 游戏截图url
     */
    private ArrayList<String> imgs;
    /**
     * 下载次数
     */
    private String down_cnt;
    /**
     * 包名
     */
    private String package_name;
    /**
     * 版本名
     */
    private String version;
    /**
     * 更新时间
     */
    private String lastupdate;
    /**
     * 热门评论
     */
    private ArrayList<GameEvaluate> hot_comments;
    /**
     * 评论数
     */
    private String comment_cnt;
    /**
     * 相关游戏
     */
    private ArrayList<GameV2> related_games;
    private ArrayList<GameV2> recommend_games;
    /**
     * 同发行商游戏
     */
    private ArrayList<GameV2> issuer_games;
    private String content;
    private GameSheet game_sheet;
    /**
     * 游戏状态，见 GAME_STATUS_* 常量
     */
    private String game_status;
    /**
     * 游戏礼包数
     */
    private int gifts_cnt;
    /**
     * 推广链接
     */
    private String promote_url;
    /**
     * 是否已预约
     */
    private boolean has_subscribe;

    private boolean liked;

    /**
     * 点赞数量
     */
    private String like_cnt;
    /**
     * 是否已关注
     */
    private boolean followed;
    /**
     * 订阅数，关注数
     */
    private String fans_cnt;
    /**
     * Counts here and in like_cnt, fans_cnt, down_cnt and comment_cnt are strings, so callers
     * parse them before doing arithmetic and must handle null when nothing was set.
     */
    private String guide_cnt;
    private String post_cnt;
    private String news_cnt;
    /**
     * Map of string keys to string values; no method in this class reads its keys.
     */
    private HashMap<String,String> score_info;
    /**
     * Also returned as the id for ad requests and payment through getAdRequest_Id and getPayObjId.
     */
    private String game_id;
    /**
     * 开发者说
     */
    private String developer_word;

    private String group_id;

    private String group_name;

    /**
     * Readable both as isAd_play and as getAdRequest_Ad_play; both return this field.
     */
    private boolean ad_play;

    private String forum_id;

    private String source;

    /**
     * Reached through two accessor pairs, getVersion_code/setVersion_code and
     * getVersionCode/setVersionCode, which read and write this same field; the cover methods use
     * the second pair.
     */
    private String version_code;
    private String list_name;
    private String list_rank;

    private String list_id;

    /**
     * Returned unchanged by getPayFees, so the payment amount is whatever was stored here.
     */
    private int fees;

    /**
     * Filled by both cover methods; within this class only getPay_states returns it.
     */
    private int pay_states;

    /**
     * Readable as isVip_only or as the interface method getVip_only; both return this field.
     */
    private boolean vip_only;

    private String issuer_id;
    /**
     * Public with no accessors, so other code reads and assigns it directly; toString leaves it
     * out.
     */
    public DownloadInfo downloadInfo;

    private GameEvaluate my_comment;
    private ArrayList<LinkData> link_data;

    public String getIssuer_id() {
        return issuer_id;
    }

    public void setIssuer_id(String issuer_id) {
        this.issuer_id = issuer_id;
    }

    public boolean isVip_only() {
        return vip_only;
    }

    public void setVip_only(boolean vip_only) {
        this.vip_only = vip_only;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Never returns null: prefers title, then game_name, else "". Example: title null and
     * game_name "Chess" gives "Chess". getAdRequest_Title repeats this order, so a change here is
     * not reflected there.
     */
    public String getTitle() {
        if (!TextUtils.isEmpty(title)){
            return title;
        }else if (!TextUtils.isEmpty(game_name)){
            return game_name;
        }
        return "";
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Reverse preference to getTitle: with title "A" and game_name "B", getTitle gives "A" but
     * this gives "B". getPayTitle goes through this method.
     */
    public String getGame_name() {
        if (!TextUtils.isEmpty(game_name)){
            return game_name;
        }else if (!TextUtils.isEmpty(title)){
            return title;
        }
        return "";
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public String getTags() {
        return tags;
    }

    /**
     * Builds a comma-joined summary from group_name, game_size and score, skipping each empty one,
     * and stores it in tags as a side effect so a later getTags returns the same string. Example:
     * group "RPG", size "50M" and score "8.5" yield "RPG,50M,8.5分"; with an empty score the
     * builder ends "RPG,50M," and the trailing comma is cut.
     */
    public String getTagsSpecial(){
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(group_name)){
            builder.append(group_name);
            builder.append(",");
        }
        if (!TextUtils.isEmpty(game_size)){
            builder.append(game_size);
            builder.append(",");
        }
        if (!TextUtils.isEmpty(score)){
            // Score is the last part and appends no comma, so only the group and size branches can
            // leave a trailing comma.
            builder.append(score+"分");
        }
        // The length check matters when all three values are empty: lastIndexOf then returns -1
        // and length-1 is also -1, so without it the test would pass and substring(0,-1) would
        // throw StringIndexOutOfBoundsException.
        if (builder.length() > 0 && builder.lastIndexOf(",")== builder.length()-1){
            builder = new StringBuilder(builder.substring(0,builder.length() - 1));
        }
        setTags(builder.toString());

        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    @Override
    public int getGame_type() {
        return game_type;
    }

    public void setGame_type(int game_type) {
        this.game_type = game_type;
    }

    /**
     * This check and the two below test distinct values (2, 3, 4), so at most one type check is
     * true, and the default 0 matches none.
     */
    public boolean isH5Game(){
        return game_type == 2;
    }

    /**
     * 单机obb游戏或独立包游戏
     * @return
     */
    @Override
    public boolean isStandAloneGame(){
        // True only for type 3 or 4. An H5 game (2) or an unset type (0) gives false.
        return isSingleObbGame() || isSingleDataGame();
    }

    /**
     * 单机obb游戏
     * @return
     */
    public boolean isSingleObbGame(){
        return game_type == 3;
    }

    /**
     * 独立包游戏
     * @return
     */
    public boolean isSingleDataGame(){
        return  game_type == 4;
    }

    public String getDown_url() {
        return down_url;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }

    public String getGame_desc() {
        return game_desc;
    }

    public void setGame_desc(String game_desc) {
        this.game_desc = game_desc;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
    }

    public String getDown_cnt() {
        return down_cnt;
    }

    public void setDown_cnt(String down_cnt) {
        this.down_cnt = down_cnt;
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

    public String getGame_size() {
        return game_size;
    }

    public void setGame_size(String game_size) {
        this.game_size = game_size;
    }

    public String getLastupdate() {
        return lastupdate;
    }

    public void setLastupdate(String lastupdate) {
        this.lastupdate = lastupdate;
    }

    public ArrayList<GameEvaluate> getHot_comments() {
        return hot_comments;
    }

    public void setHot_comments(ArrayList<GameEvaluate> hot_comments) {
        this.hot_comments = hot_comments;
    }

    public String getComment_cnt() {
        return comment_cnt;
    }

    public void setComment_cnt(String comment_cnt) {
        this.comment_cnt = comment_cnt;
    }

    public ArrayList<GameV2> getIssuer_games() {
        return issuer_games;
    }

    public void setIssuer_games(ArrayList<GameV2> issuer_games) {
        this.issuer_games = issuer_games;
    }

    public ArrayList<GameV2> getRelated_games() {
        return related_games;
    }

    public void setRelated_games(ArrayList<GameV2> related_games) {
        this.related_games = related_games;
    }

    public ArrayList<GameV2> getRecommend_games() {
        return recommend_games;
    }

    public void setRecommend_games(ArrayList<GameV2> recommend_games) {
        this.recommend_games = recommend_games;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public GameSheet getGame_sheet() {
        return game_sheet;
    }

    public void setGame_sheet(GameSheet game_sheet) {
        this.game_sheet = game_sheet;
    }

    /**
     * Returns the raw string. Compare it with the GAME_STATUS_* constants using equals, because ==
     * compares references.
     */
    public String getGame_status() {
        return game_status;
    }

    public void setGame_status(String game_status) {
        this.game_status = game_status;
    }

    public int getGifts_cnt() {
        return gifts_cnt;
    }

    public void setGifts_cnt(int gifts_cnt) {
        this.gifts_cnt = gifts_cnt;
    }

    public ArrayList<Category> getGame_cates() {
        return game_cates;
    }

    public void setGame_cates(ArrayList<Category> game_cates) {
        this.game_cates = game_cates;
    }

    public String getPromote_url() {
        return promote_url;
    }

    public void setPromote_url(String promote_url) {
        this.promote_url = promote_url;
    }

    public boolean isHas_subscribe() {
        return has_subscribe;
    }

    public void setHas_subscribe(boolean has_subscribe) {
        this.has_subscribe = has_subscribe;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getFans_cnt() {
        return fans_cnt;
    }

    public void setFans_cnt(String fans_cnt) {
        this.fans_cnt = fans_cnt;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public String getGuide_cnt() {
        return guide_cnt;
    }

    public void setGuide_cnt(String guide_cnt) {
        this.guide_cnt = guide_cnt;
    }

    public String getPost_cnt() {
        return post_cnt;
    }

    public void setPost_cnt(String post_cnt) {
        this.post_cnt = post_cnt;
    }

    public String getNews_cnt() {
        return news_cnt;
    }

    public void setNews_cnt(String news_cnt) {
        this.news_cnt = news_cnt;
    }

    public HashMap<String, String> getScore_info() {
        return score_info;
    }

    public void setScore_info(HashMap<String, String> score_info) {
        this.score_info = score_info;
    }

    public String getDeveloper_word() {
        return developer_word;
    }

    public void setDeveloper_word(String developer_word) {
        this.developer_word = developer_word;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getLike_cnt() {
        return like_cnt;
    }

    public void setLike_cnt(String like_cnt) {
        this.like_cnt = like_cnt;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public boolean isAd_play() {
        return ad_play;
    }

    public void setAd_play(boolean ad_play) {
        this.ad_play = ad_play;
    }

    public String getForum_id() {
        return forum_id;
    }

    public void setForum_id(String forum_id) {
        this.forum_id = forum_id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    /**
     * Alias of getVersion_code over the same field.
     */
    public String getVersionCode() {
        return version_code;
    }

    public void setVersionCode(String version_code) {
        this.version_code = version_code;
    }

    public String getList_name() {
        return list_name;
    }

    public void setList_name(String list_name) {
        this.list_name = list_name;
    }

    public String getList_rank() {
        return list_rank;
    }

    public void setList_rank(String list_rank) {
        this.list_rank = list_rank;
    }

    public int getFees() {
        return fees;
    }

    public void setFees(int fees) {
        this.fees = fees;
    }

    public int getPay_states() {
        return pay_states;
    }

    public void setPay_states(int pay_states) {
        this.pay_states = pay_states;
    }

    public String getList_id() {
        return list_id;
    }

    public void setList_id(String list_id) {
        this.list_id = list_id;
    }

    public GameEvaluate getMy_comment() {
        return my_comment;
    }

    public void setMy_comment(GameEvaluate my_comment) {
        this.my_comment = my_comment;
    }

    public ArrayList<LinkData> getLink_data() {
        return link_data;
    }

    public void setLink_data(ArrayList<LinkData> link_data) {
        this.link_data = link_data;
    }

    /**
     * Interface form of isVip_only, reading the same field.
     */
    @Override
    public boolean getVip_only() {
        return vip_only;
    }

    /**
     * Alias for has_subscribe, which both cover methods fill from the source's isReserved.
     */
    public boolean isHasOreder(){
        return isHas_subscribe();
    }

    /**
     * Ad-side view of ad_play; same value as isAd_play.
     */
    @Override
    public boolean getAdRequest_Ad_play() {
        return ad_play;
    }

    @Override
    public String getAdRequest_Id() {
        return game_id;
    }

    /**
     * Same fallback as getTitle (title, then game_name, then ""), but written out separately, so
     * the two must be edited together to stay equal.
     */
    @Override
    public String getAdRequest_Title() {
        if (!TextUtils.isEmpty(title)) {
            return title;
        } else if (!TextUtils.isEmpty(game_name)) {
            return game_name;
        }
        return "";
    }

    /**
     * Debug text over most scalar fields plus imgs. The game, comment and link lists, score_info
     * and the payment fields are not included.
     */
    @Override
    public String toString() {
        return "GameDetail{" +
                "banner='" + banner + '\'' +
                ", video_url='" + video_url + '\'' +
                ", image='" + image + '\'' +
                ", title='" + title + '\'' +
                ", issuer='" + issuer + '\'' +
                ", tags='" + tags + '\'' +
                ", score='" + score + '\'' +
                ", game_type='" + game_type + '\'' +
                ", down_url='" + down_url + '\'' +
                ", game_desc='" + game_desc + '\'' +
                ", imgs=" + imgs +
                ", down_cnt='" + down_cnt + '\'' +
                ", package_name='" + package_name + '\'' +
                ", version='" + version + '\'' +
                ", game_size='" + game_size + '\'' +
                ", lastupdate='" + lastupdate + '\'' +
                ", comment_cnt='" + comment_cnt + '\'' +
                ", game_status='" + game_status + '\'' +
                ", promote_url='" + promote_url + '\'' +
                ", has_subscribe=" + has_subscribe +
                ", liked=" + liked +
                ", like_cnt='" + like_cnt + '\'' +
                ", followed=" + followed +
                ", fans_cnt='" + fans_cnt + '\'' +
                ", guide_cnt='" + guide_cnt + '\'' +
                ", post_cnt='" + post_cnt + '\'' +
                ", news_cnt='" + news_cnt + '\'' +
                ", developer_word='" + developer_word + '\'' +
                ", forum_id='" + forum_id + '\'' +
                ", list_name='" + list_name + '\'' +
                ", list_rank='" + list_rank + '\'' +
                '}';
    }

    /**
     * The PayInfo icon, id, title and fee all delegate to the ordinary getters, so the payment
     * title follows getGame_name's fallback.
     */
    @Override
    public String getPayIcon() {
        return getImage();
    }

    @Override
    public String getPayObjId() {
        return getGame_id();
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
     * Fixed -1 for every game, independent of fees and pay_states.
     */
    @Override
    public int getPayDays() {
        return -1;
    }

    /**
     * Fixed type 1 for every GameDetail, whatever its game_type.
     */
    @Override
    public int getPayType() {
        return 1;
    }
}
