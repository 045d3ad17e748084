/*
 * Holds string keys for statistics events and page types as public constants, so callers share one
 * name instead of repeating a literal. Every constant's value is spelled exactly like its name,
 * for both the uppercase event keys and the lowercase keys, so a string found in data can be
 * matched back to its constant by plain text search. The class has no behavior; adding an event
 * means adding one more field whose value is the exact string to send.
 */
package app.common;

public class StatEvents {
    /**
     * INIT and INIT_FIRST are separate strings, so a comparison against one never matches the
     * other. The same holds for EXIT and EXIT_NO_ACTION.
     */
    public static final String INIT = "INIT";
    public static final String INIT_FIRST = "INIT_FIRST";//启动的首次事件
    public static final String EXIT = "EXIT";
    public static final String EXIT_NO_ACTION = "EXIT_NO_ACTION";
    public static final String CLICK = "CLICK";
    public static final String INDEX_ENTRANCE = "INDEX_ENTRANCE";
    /**
     * The three numbered entrance clicks and the extra one are separate constants. Nothing here
     * builds a key from a slot index, so another slot needs its own field.
     */
    public static final String INDEX_ENTRANCE1_CLICK = "INDEX_ENTRANCE1_CLICK";
    public static final String INDEX_ENTRANCE2_CLICK = "INDEX_ENTRANCE2_CLICK";
    public static final String INDEX_ENTRANCE3_CLICK = "INDEX_ENTRANCE3_CLICK";
    public static final String INDEX_ENTRANCE_EXTRA_CLICK = "INDEX_ENTRANCE_EXTRA_CLICK";


    /**
     * Show and click keys come in pairs for each placement, welcome and index, and each pair
     * shares its placement prefix.
     */
    public static final String WELCOME_AD_SHOW = "WELCOME_AD_SHOW";
    public static final String WELCOME_AD_CLICK = "WELCOME_AD_CLICK";
    public static final String INDEX_AD_SHOW = "INDEX_AD_SHOW";
    public static final String INDEX_AD_CLICK = "INDEX_AD_CLICK";

    /**
     * Home tab keys share the HOME_TAB_ prefix, with one constant per tab.
     */
    public static final String HOME_TAB_INDEX = "HOME_TAB_INDEX";
    public static final String HOME_TAB_RANK = "HOME_TAB_RANK";
    public static final String HOME_TAB_GAME_SHEET = "HOME_TAB_GAME_SHEET";
    public static final String HOME_TAB_COMMUNITY = "HOME_TAB_COMMUNITY";
    public static final String HOME_TAB_GAME = "HOME_TAB_GAME";
    public static final String HOME_TAB_FIND = "HOME_TAB_FIND";
    public static final String HOME_TAB_MINE = "HOME_TAB_MINE";

    /**
     * Community keys share the COMMUNITY_ prefix. RANKING_SHOW sits in this block without that
     * prefix, so a prefix match on COMMUNITY_ will not include it.
     */
    public static final String COMMUNITY_TAB_FORUM = "COMMUNITY_TAB_FORUM";
    public static final String COMMUNITY_TAB_ATTENTION = "COMMUNITY_TAB_ATTENTION";
    public static final String COMMUNITY_TAB_RECOMMEND = "COMMUNITY_TAB_RECOMMEND";
    public static final String RANKING_SHOW = "RANKING_SHOW";
    public static final String COMMUNITY_OFFICIAL_FORUM = "COMMUNITY_OFFICIAL_FORUM";
    public static final String COMMUNITY_HISTORY_FORUM = "COMMUNITY_HISTORY_FORUM";
    public static final String COMMUNITY_LIKED_FORUM = "COMMUNITY_LIKED_FORUM";
    public static final String COMMUNITY_RECOMMEND_FORUM = "COMMUNITY_RECOMMEND_FORUM";
    /**
     * This value differs from COMMUNITY_RECOMMEND_FORUM only by its suffix, so the two are
     * distinct keys and neither matches the other.
     */
    public static final String COMMUNITY_RECOMMEND_FORUM_4 = "COMMUNITY_RECOMMEND_FORUM_4";
    public static final String COMMUNITY_RECOMMEND_FORUM_MORE_CLICK = "COMMUNITY_RECOMMEND_FORUM_MORE_CLICK";
    public static final String COMMUNITY_RECOMMEND_POSTS = "COMMUNITY_RECOMMEND_POSTS";
    public static final String COMMUNITY_RECOMMEND_MORE_FORUM = "COMMUNITY_RECOMMEND_MORE_FORUM";
    public static final String COMMUNITY_HOT_ACTIVITY = "COMMUNITY_HOT_ACTIVITY";
    public static final String COMMUNITY_HOT_ACTIVITY_MORE_CLICK = "COMMUNITY_HOT_ACTIVITY_MORE_CLICK";
    public static final String COMMUNITY_TAB_FORUM_VIDEOS = "COMMUNITY_TAB_FORUM_VIDEOS";
    public static final String COMMUNITY_PUBLISH_CLICK = "COMMUNITY_PUBLISH_CLICK";

    public static final String SEARCH_KEYWORD = "SEARCH_KEYWORD";
    /**
     * From here the block mixes uppercase event keys with lowercase keys such as game, h5, posts
     * and bbs. The lowercase values keep their lowercase spelling, so a case-sensitive comparison
     * against an uppercase form does not match.
     */
    public static final String INDEX = "INDEX";         //首页
    /**
     * The value "game" is separate from GAME_DETAIL further down; both exist and compare as
     * different strings.
     */
    public static final String game = "game";           //游戏详情
    public static final String h5 = "h5";
    public static final String posts = "posts";         //帖子详情
    public static final String posts_reply = "posts_reply";         //我的回复
    public static final String bbs = "bbs";         //论坛详情
    public static final String AD_DOWNLOAD = "AD_DOWNLOAD";         //广告下载
    public static final String REWARD = "REWARD";         //抽奖页面
    public static final String activity = "activity";         //活动详情
    public static final String USER_LOGIN = "USER_LOGIN";         //用户登录
    public static final String SIGN_WINDOW_SHOW = "SIGN_WINDOW_SHOW";         //签到提醒显示
    public static final String topic = "topic";         //专题详情
    public static final String USER_REGISTER = "USER_REGISTER";         //用户注册
    public static final String SIGN_WINDOW_STORE_CLICK = "SIGN_WINDOW_STORE_CLICK";         //签到提醒
    public static final String game_union = "game_union";         //联运游戏登录
    public static final String USER_REBIND_PHONE_BYQQ = "USER_REBIND_PHONE_BYQQ";//上报用户通过QQ认证手机
    public static final String SIGN_WINDOW_LOGIN_CLICK = "SIGN_WINDOW_LOGIN_CLICK";         //签到提醒
    /**
     * The value repeats the field name letter for letter. A rename of the field should leave the
     * string itself alone so that the key sent stays the same.
     */
    public static final String game_evalaute = "game_evalaute";         //游戏评价
    public static final String USER_REBIND_PHONE_BYWX = "USER_REBIND_PHONE_BYWX";//上报用户通过微信认证手机
    public static final String SIGN_WINDOW_CLOSE = "SIGN_WINDOW_CLOSE";         //被动关闭弹窗
    public static final String game_gift = "game_gift";         //游戏礼包
    public static final String USER_ACTIVE = "USER_ACTIVE";         //激活用户
    public static final String POSTS_READ_FINISH = "POSTS_READ_FINISH";//完整阅读帖子
    public static final String other = "other";         //用户其它行为
    public static final String SY_AUTH = "SY_AUTH";         //实名认证
    public static final String POSTS_SHARE = "POSTS_SHARE";         //帖子分享
    public static final String block = "block";         //区块
    public static final String LOGIN_PAGE = "LOGIN_PAGE";         //登录页面
    public static final String POSTS_PUBLISH = "POSTS_PUBLISH";//用户发表帖子（包括转发、回复）
    public static final String rank = "rank";         //排行榜
    public static final String LOGIN_BY_PHONE = "LOGIN_BY_PHONE";
    public static final String news = "news";         //资讯
    public static final String LOGIN_BY_THIRD = "LOGIN_BY_THIRD";
    public static final String all_cate = "all_cate";         //分类统计
    public static final String LOGIN_SOURCE = "LOGIN_SOURCE";
    public static final String ad = "ad";         //游戏广告
    public static final String MISSION_HOME = "MISSION_HOME";//从任务首页进入相应模块
    public static final String user = "user";         //游戏用户
    public static final String STORE_HOME = "STORE_HOME";
    public static final String game_sheet = "game_sheet";         //游戏清单
    public static final String INDEX_FLOAT_BALL = "INDEX_FLOAT_BALL";//首页悬浮球
    public static final String INDEX_FLOAT_BALL_CLICK = "INDEX_FLOAT_BALL_CLICK";//首页悬浮球点击事件
    public static final String MINE_COVER_SET = "MINE_COVER_SET";//编辑个人页面封面
    public static final String MINE_PT_SET = "MINE_PT_SET";//编辑头像或昵称
    public static final String SIGN_SUCCESS = "SIGN_SUCCESS";//每天签到成功
    public static final String FIND = "FIND";




    public static final String GAME_DETAIL = "GAME_DETAIL";//游戏详情页
    /**
     * The two order-success keys differ only by the IN_DETAIL and OUTSIDE suffix, which records
     * where the order happened.
     */
    public static final String GAME_ORDER_SUCCESS_IN_DETAIL = "GAME_ORDER_SUCCESS_IN_DETAIL";
    public static final String GAME_ORDER_SUCCESS_OUTSIDE = "GAME_ORDER_SUCCESS_OUTSIDE";

    /**
     * Download keys cover start, complete, fail and install, but only start has an IN_DETAIL
     * variant. Complete and fail use one key wherever they happen.
     */
    public static final String GAME_START_PLAY = "GAME_START_PLAY";//开始玩
    public static final String GAME_DOWNLOAD_START = "GAME_DOWNLOAD_START";//下载开始
    public static final String GAME_DOWNLOAD_START_IN_DETAIL = "GAME_DOWNLOAD_START_IN_DETAIL";//详情页下载开始
    public static final String GAME_DOWNLOAD_COMPLETE = "GAME_DOWNLOAD_COMPLETE";//下载完成
    public static final String GAME_DOWNLOAD_FAIL = "GAME_DOWNLOAD_FAIL";//下载失败
    public static final String GAME_INSTALL_COMPLETE = "GAME_INSTALL_COMPLETE";//安装完成
    public static final String SIMPLE_INSTALL_SUCCESS = "SIMPLE_INSTALL_SUCCESS";//首页下载安装成功

    /**
     * Only the update start has a detail-page variant. GAME_UPDATE_COMPLETE has a single form.
     */
    public static final String GAME_UPDATE_START = "GAME_UPDATE_START";//更新开始
    public static final String GAME_UPDATE_START_IN_DETAIL = "GAME_UPDATE_START_IN_DETAIL";//详情页更新开始
    public static final String GAME_UPDATE_COMPLETE = "GAME_UPDATE_COMPLETE";

    /**
     * Detail-page keys share the DETAIL_ prefix, one per section of the page.
     */
    public static final String DETAIL_USER = "DETAIL_USER";//详情页用户点击停留
    public static final String DETAIL_FORUM = "DETAIL_FORUM";//详情页论坛点击停留
    public static final String DETAIL_FORUM_FUNCTION = "DETAIL_FORUM_FUNCTION";//详情页论坛功能点击
    public static final String DETAIL_POSTS = "DETAIL_POSTS";//详情页帖子点击停留
    public static final String DETAIL_ACTIVITY = "DETAIL_ACTIVITY";//详情页活动点击停留
    public static final String DETAIL_TOPIC = "DETAIL_TOPIC";//详情页话题点击停留
    public static final String DETAIL_GAME_SHEET = "DETAIL_GAME_SHEET";//详情页游戏单点击停留

    /**
     * The game-sheet list page, like, favorite and click keys are separate strings.
     */
    public static final String PAGE_GAME_SHEET_LIST = "PAGE_GAME_SHEET_LIST";
    public static final String GAME_MANAGER = "GAME_MANAGER";
    public static final String GAME_SHEET_LIKE = "GAME_SHEET_LIKE";
    public static final String GAME_SHEET_FAV = "GAME_SHEET_FAV";
    public static final String GAME_SHEET_CLICK = "GAME_SHEET_CLICK";


    /**
     * Recommendation keys form a show, click and download triple. The hot-game keys that follow
     * are only a show and click pair.
     */
    public static final String GAME_RECOMMEND_SHOW = "GAME_RECOMMEND_SHOW";//游戏相关推荐
    public static final String GAME_RECOMMEND_CLICK = "GAME_RECOMMEND_CLICK";
    public static final String GAME_RECOMMEND_DOWNLOAD = "GAME_RECOMMEND_DOWNLOAD";
    public static final String GAME_SHOW_AT_HOTGAME = "GAME_SHOW_AT_HOTGAME";
    public static final String GAME_CLICK_AT_HOTGAME = "GAME_CLICK_AT_HOTGAME";

    /**
     * The guess block is a pair: one key for showing and one for clicking.
     */
    public static final String GAME_GUESS = "GAME_GUESS";//玩家猜
    public static final String GAME_GUESS_CLICK = "GAME_GUESS_CLICK";

    /**
     * The last keys share no prefix with each other or with earlier blocks.
     */
    public static final String VIDEO_PLAY = "VIDEO_PLAY";
    public static final String FORUM_VIDEOS = "FORUM_VIDEOS";
    public static final String VIP_COPY_QQ = "VIP_COPY_QQ";
    public static final String AD_BECOME_VIP = "AD_BECOME_VIP";
}
