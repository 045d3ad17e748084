/*
 * Holds one game as the app's lists and pages use it: identity, display text, download and package
 * data, counters, payment fields and per-item UI state. Two static factories copy a GameDetail or
 * an IndexItem into a new instance. A few getters build their result instead of returning a field:
 * a download link with a fallback, a tag line, and reservation or download count labels. The same
 * object serves the recommendation, payment and ad interfaces by mapping their methods onto its
 * own fields. Equality and hashing depend only on game_id, so two instances with the same game_id
 * count as one game in sets and maps.
 */
package com.gm88.v2.bean;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import app.ads.AdGameInfo;
import app.home.listener.RecommendItem;

import com.gm88.v2.util.ListUtils;
import com.gm88.v2.util.NumberUtils;
import com.jalravex.utils.download.DownloadInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GameV2 implements Serializable,RecommendItem,PayInfo,AdGameInfo {

    private String icon;
    private String game_name;
    private String game_icon;
    private String tags;
    private String down_cnt;
    /**
     * Starts at -1, not 0, so an instance whose count was never set can be told apart from one
     * with zero; getShowOrder_cnt shows both as "0人预约".
     */
    private int order_cnt = -1;
    private String down_link;
    private String game_id;
    private String game_size;
    /**
     * Starts empty instead of null, so a read of game_status before any set returns "".
     */
    private String game_status = "";
    private String content;
    private boolean reserved;
    private boolean followed;
    private String package_name;
    private String version;
    private int game_type;
    private String group_name;
    private String group_id;
    private String match_text;
    private String tool_desc;
    private String install_desc;

    /**
     * Public and also written directly by coverIndexItem; when copied from an IndexItem with value
     * 1 it also forces game_status to "2".
     */
    public int showType;

    public int like_cnt;
    public int fans_cnt;
    public int post_cnt;
    private String image;
    private String score;
    private String game_desc;
    private String game_small_desc;
    private String banner;
    private String version_code;

    /**
     * Public flag with no accessor; nothing in this class reads it.
     */
    public boolean show_install_desc;
    /**
     * 存储apk安装时间
     */
    private long installTime;
    /**
     * Stored and returned only; nothing in this class uses it.
     */
    private String issuer;
    private boolean isUpdate;
    private ArrayList<Posts> posts;
    private ArrayList<String> imgs;
    private String forum_id;

    /**收费游戏 计费金额*/
    private int fees;
    private int pay_states;
    private String video_url;
    private ArrayList<GameV2> recommendGames;
    private boolean needShowRecommendView;
    private boolean vip_only;
    private boolean ad_play;

    private long add_time;
    /**
     * Second source for the download link, used by getDown_link only when down_link is empty.
     */
    private String down_url;
    /**
     * 下载对象
     */
    public DownloadInfo downloadInfo;
    /**
     * Public selection flag; this class neither reads nor resets it.
     */
    public boolean isSelected;
    private boolean startHint;
    private boolean startUpdate;
    private boolean doAnim;

    /**
     * Builds a new instance from a GameDetail; note the name shifts: icon comes from getImage,
     * down_link from getDown_url, reserved from isHas_subscribe and tags from getTagsSpecial.
     * Fields it leaves out keep their defaults, so order_cnt stays -1.
     */
    public static GameV2 coverGameDetail(GameDetail gameDetail){
        GameV2 game = new GameV2();
        game.setGame_id(gameDetail.getGame_id());
        game.setGame_name(gameDetail.getGame_name());
        game.setContent(gameDetail.getContent());
        game.setIcon(gameDetail.getImage());
        game.setTags(gameDetail.getTagsSpecial());
        game.setDown_cnt(gameDetail.getDown_cnt());
        game.setDown_link(gameDetail.getDown_url());
        game.setReserved(gameDetail.isHas_subscribe());
        game.setPackage_name(gameDetail.getPackage_name());
        game.setVersion(gameDetail.getVersion());
        game.setGame_type(gameDetail.getGame_type());
        game.setGame_status(gameDetail.getGame_status());
        game.setFees(gameDetail.getFees());
        game.setPay_states(gameDetail.getPay_states());
        game.setAd_play(gameDetail.isAd_play());
        game.setVip_only(gameDetail.isVip_only());
        return game;
    }

    /**
     * Builds a new instance from an IndexItem, copying showType straight into the public field.
     * Unlike coverGameDetail it copies game_small_desc but neither fees, pay_states nor vip_only,
     * which stay 0 or false.
     */
    public static GameV2 coverIndexItem(IndexItem indexItem){
        GameV2 game = new GameV2();
        game.setGame_id(indexItem.getGame_id());
        game.setGame_name(indexItem.getGame_name());
        game.setContent(indexItem.getContent());
        game.setGame_small_desc(indexItem.getGame_small_desc());
        game.setIcon(indexItem.getIcon());
        game.setTags(indexItem.getTagsSpecial());
        game.setDown_cnt(indexItem.getDown_cnt());
        game.setDown_link(indexItem.getDown_link());
        game.setReserved(indexItem.isReserved());
        game.setPackage_name(indexItem.getPackage_name());
        game.setVersion(indexItem.getVersion());
        game.setGame_type(indexItem.getGame_type());
        game.setGame_status(indexItem.getGame_status());
        game.setGame_status(indexItem.getGame_status());
        game.showType = indexItem.showType;
        game.setAd_play(indexItem.isAd_play());
        // Runs after the status copy, so for showType 1 the item's own game_status is replaced by
        // "2".
        if(indexItem.showType==1){
            game.setGame_status("2");
        }
        return game;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getGame_desc() {
        return game_desc;
    }

    public void setGame_desc(String game_desc) {
        this.game_desc = game_desc;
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

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getDown_cnt() {
        return down_cnt;
    }

    public void setDown_cnt(String down_cnt) {
        this.down_cnt = down_cnt;
    }

    public int getOrder_cnt() {
        return order_cnt;
    }

    public void setOrder_cnt(int order_cnt) {
        this.order_cnt = order_cnt;
    }

    /**
     * Never returns null: down_link wins when non-empty, then down_url, then "". For example
     * down_link null and down_url "x.apk" gives "x.apk".
     */
    public String getDown_link() {
        if(!TextUtils.isEmpty(down_link)){
            return down_link;
        }
        if(!TextUtils.isEmpty(down_url)){
            return down_url;
        }
        return "";
    }

    public void setDown_link(String down_link) {
        this.down_link = down_link;
    }

    public String getGame_id() {
        return game_id;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_size() {
        return game_size;
    }

    public void setGame_size(String game_size) {
        this.game_size = game_size;
    }

    public String getGame_status() {
        return game_status;
    }

    public void setGame_status(String game_status) {
        this.game_status = game_status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isReserved() {
        return reserved;
    }

    public void setReserved(boolean reserved) {
        this.reserved = reserved;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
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

    @Override
    public int getGame_type() {
        return game_type;
    }

    public void setGame_type(int game_type) {
        this.game_type = game_type;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public boolean isStartHint() {
        return startHint;
    }

    public void setStartHint(boolean startHint) {
        this.startHint = startHint;
    }

    public String getMatch_text() {
        return match_text;
    }

    public void setMatch_text(String match_text) {
        this.match_text = match_text;
    }

    public boolean isStartUpdate() {
        return startUpdate;
    }

    public void setStartUpdate(boolean startUpdate) {
        this.startUpdate = startUpdate;
    }

    public String getForum_id() {
        return forum_id;
    }

    public void setForum_id(String forum_id) {
        this.forum_id = forum_id;
    }

    public String getGame_icon() {
        return game_icon;
    }

    public void setGame_icon(String game_icon) {
        this.game_icon = game_icon;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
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

    public String getGame_small_desc() {
        return game_small_desc;
    }

    public void setGame_small_desc(String game_small_desc) {
        this.game_small_desc = game_small_desc;
    }

    public int getLike_cnt() {
        return like_cnt;
    }

    public void setLike_cnt(int like_cnt) {
        this.like_cnt = like_cnt;
    }

    public int getFans_cnt() {
        return fans_cnt;
    }

    public void setFans_cnt(int fans_cnt) {
        this.fans_cnt = fans_cnt;
    }

    public int getPost_cnt() {
        return post_cnt;
    }

    public void setPost_cnt(int post_cnt) {
        this.post_cnt = post_cnt;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTags() {
        return tags;
    }

    public long getAdd_time() {
        return add_time;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public String getDown_url() {
        return down_url;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    /**
     * Joins group_name, game_size and score with commas, skipping empty parts, and adds "分" after
     * the score. It also stores the result in tags, so a later getTags returns it. Example:
     * group_name "RPG", game_size "1.2G", score "9" gives "RPG,1.2G,9分"; with score empty the
     * builder ends "RPG,1.2G," and the trailing comma is cut to "RPG,1.2G".
     */
    public String getTagsSpecial(){
        StringBuilder sb = new StringBuilder();
        if(!TextUtils.isEmpty(group_name)){
            sb.append(group_name);
            sb.append(",");
        }
        if(!TextUtils.isEmpty(game_size)){
            sb.append(game_size);
            sb.append(",");
        }
        if(!TextUtils.isEmpty(score)){
            sb.append(score + "分");
        }
        // The length check keeps lastIndexOf from matching -1 == -1 on an empty builder; with all
        // three parts empty tags becomes "".
        setTags(sb.length() > 0 && sb.lastIndexOf(",") == sb.length() -1?sb.substring(0,sb.length()-1):sb.toString());
        return tags;
    }

    /**
     * Finds package_name in the given list and stores that package's firstInstallTime, stopping at
     * the first match. An empty package name or an empty list sets 0. A non-empty list with no
     * match leaves installTime as it was.
     */
    public void setInstallTime(String package_name, List<PackageInfo> packages){
        if(TextUtils.isEmpty(package_name)){
            installTime = 0;
        }else{
            if(!ListUtils.isEmptyCollection(packages)){
                for(PackageInfo info: packages){
                    if(info.packageName.equals(package_name)){
                        installTime = info.firstInstallTime;
                        break;
                    }
                }
            }else{
                installTime = 0;
            }
        }
    }
    public long getInstallTime(){
        return installTime;
    }

    public void setInstallTime(long installTime){
        this.installTime = installTime;
    }

    /**
     * Type checks compare game_type with fixed codes: 2 for isH5Game, 3 for isSingleObbGame, 4 for
     * isSingleDataGame.
     */
    public boolean isH5Game(){
        return game_type == 2;
    }
    public boolean isSingleObbGame(){
        return game_type == 3;
    }
    public boolean isSingleDataGame(){
        return game_type == 4;
    }
    /**
     * True for game_type 3 or 4, so it tracks those two checks.
     */
    @Override
    public boolean isStandAloneGame(){
        return isSingleObbGame() || isSingleDataGame();
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public ArrayList<Posts> getPosts() {
        return posts;
    }

    public void setPosts(ArrayList<Posts> posts) {
        this.posts = posts;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
    }

    public void setTool_desc(String tool_desc) {
        this.tool_desc = tool_desc;
    }

    public String getTool_desc() {
        return tool_desc;
    }

    public void setInstall_desc(String install_desc) {
        this.install_desc = install_desc;
    }

    public String getInstall_desc() {
        return install_desc;
    }

    /**
     * Builds the reservation label from down_cnt, not order_cnt. The text is parsed with
     * NumberUtils.parseIntSafe and divided by 10000 with integer division. Example: "35000" gives
     * 3 and "3W+人预约"; "19999" gives 1 and "1W+人预约".
     */
    public String getShowOrder_cntUseDown_cnt(){
        int down = NumberUtils.parseIntSafe(down_cnt);
        int ten_thousand = down / 10000;
        if(ten_thousand>0){
            return ten_thousand+"W+人预约";
        }else{
            // Below 10000 the raw down_cnt text is shown when its parsed value is positive;
            // otherwise "0" takes its place. For example "500" gives "500人预约".
            return (NumberUtils.parseIntSafe(down_cnt)>0?down_cnt:"0") + "人预约";
        }
    }

    /**
     * Same rule as the down_cnt version but on the int order_cnt. Example: 25000 gives "2W+人预约".
     */
    public String getShowOrder_cnt(){
        int ten_thousand = order_cnt / 10000;
        if(ten_thousand>0){
            return ten_thousand+"W+人预约";
        }else{
            // Covers the default -1 and any value under 10000; anything not positive prints as 0,
            // so -1 gives "0人预约".
            return (order_cnt> 0?order_cnt:0) + "人预约";
        }
    }

    /**
     * Like getShowOrder_cntUseDown_cnt but with "人下载". Example: "120000" gives "12W+人下载".
     */
    public String getShowDown_cnt(){
        int down = NumberUtils.parseIntSafe(down_cnt);
        int ten_thousand = down / 10000;
        if(ten_thousand>0){
            return ten_thousand + "W+人下载";
        }else{
            // Below 10000 the raw down_cnt text is used as is, with no "0" substitute, so the
            // label shows exactly what was stored.
            return  down_cnt + "人下载";
        }
    }

    @Override
    public boolean getVip_only() {
        return vip_only;
    }

    public boolean isVip_only() {
        return vip_only;
    }

    public void setVip_only(boolean vip_only) {
        this.vip_only = vip_only;
    }

    public boolean isAd_play() {
        return ad_play;
    }

    public void setAd_play(boolean ad_play) {
        this.ad_play = ad_play;
    }

    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    /**
     * The payment getters map onto this game: fees, icon, game_name and game_id. Pay days and pay
     * type are the fixed values -1 and 1 for every game.
     */
    @Override
    public int getPayFees() {
        return getFees();
    }

    @Override
    public int getPayDays() {
        return -1;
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
    public int getPayType() {
        return 1;
    }

    @Override
    public String getPayObjId() {
        return getGame_id();
    }

    /**
     * Prints only some fields; pay, media, install, link fallback and UI state fields are not in
     * the output.
     */
    @Override
    public String toString() {
        return "GameV2{" +
                "icon='" + icon + '\'' +
                ", game_name='" + game_name + '\'' +
                ", game_icon='" + game_icon + '\'' +
                ", tags='" + tags + '\'' +
                ", down_cnt='" + down_cnt + '\'' +
                ", order_cnt=" + order_cnt +
                ", down_link='" + down_link + '\'' +
                ", game_id='" + game_id + '\'' +
                ", game_size='" + game_size + '\'' +
                ", game_status='" + game_status + '\'' +
                ", content='" + content + '\'' +
                ", reserved=" + reserved +
                ", followed=" + followed +
                ", package_name='" + package_name + '\'' +
                ", version='" + version + '\'' +
                ", game_type=" + game_type +
                ", showType=" + showType +
                ", like_cnt=" + like_cnt +
                ", fans_cnt=" + fans_cnt +
                ", post_cnt=" + post_cnt +
                ", image='" + image + '\'' +
                ", score='" + score + '\'' +
                ", game_desc='" + game_desc + '\'' +
                ", game_small_desc='" + game_small_desc + '\'' +
                ", banner='" + banner + '\'' +
                ", version_code=" + version_code +
                ", isUpdate=" + isUpdate +
                '}';
    }

    /**
     * Hashes only game_id, to match equals; changing game_id after an instance is put in a hash
     * set or map makes it unfindable there.
     */
    @Override
    public int hashCode() {
        return Objects.hash(game_id);
    }

    /**
     * Two instances are equal when both are exactly GameV2 and their game_id values are equal,
     * with two null ids counting as equal. The getClass check means a subclass instance is never
     * equal to a GameV2.
     */
    @Override
    public boolean equals(Object obj) {
        if(this == obj)
            return true;
        if (obj == null || GameV2.class != obj.getClass())
            return false;
        GameV2 o = (GameV2) obj;
        return Objects.equals(game_id,o.game_id);
    }

    //------接口实现方法----------
    @Override
    public boolean isDoAnim() {
        return doAnim;
    }
    @Override
    public void setDoAnim(boolean doAnim) {
        this.doAnim = doAnim;
    }
    @Override
    public String getRecommendGameId() {
        return game_id;
    }
    @Override
    public String getRecommendGameName() {
        return game_name;
    }
    /**
     * The recommendation list and its show flag are only stored here; setShowView and showView
     * share the needShowRecommendView field.
     */
    @Override
    public void setRecommendGames(ArrayList<GameV2> recommendGames) {
        this.recommendGames = recommendGames;
    }
    @Override
    public ArrayList<GameV2> getRecommendGames() {
        return recommendGames;
    }
    @Override
    public void setShowView(boolean needShow) {
        this.needShowRecommendView = needShow;
    }
    @Override
    public boolean showView() {
        return needShowRecommendView;
    }

    /**
     * The ad interface gets this game's ad_play flag, game_id and game_name.
     */
    @Override
    public boolean getAdRequest_Ad_play() {
        return ad_play;
    }

    @Override
    public String getAdRequest_Id() {
        return game_id;
    }
    @Override
    public String getAdRequest_Title() {
        return game_name;
    }
}
