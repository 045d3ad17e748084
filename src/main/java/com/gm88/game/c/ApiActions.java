/*
 * Holds the action keys, with values shaped like "group.action", grouped by module between begin
 * and end comment blocks. It also holds a few int levels and kinds and some app-wide event names.
 * Nothing here is computed or changes at run time, so the rules that matter are about the exact
 * text of each value.
 */
package com.gm88.game.c;

/**
 * Only public static final constants live here, and every String and int is a compile-time
 * constant. Java inlines those into each class that reads them, so changing a value takes effect
 * only where the reading classes are recompiled too.
 */
public class ApiActions {
    //game begin
    public static final String GAME_GET_LIST = "game.get_list";
    /**
     * Many values are text prefixes of others: "game.comment" begins "game.comment_list",
     * "game.comment_info", "game.comment_del", "game.comment_edit" and "game.comment_reply_list".
     * Any code that tells these keys apart must compare whole strings with equals, not startsWith.
     */
    public static final String GAME_COMMENT = "game.comment";
    public static final String GAME_GET_CRACK_LIST = "game.get_crack_list";
    public static final String GAME_COMMENT_LIST = "game.comment_list";
    public static final String GAME_COMMENT_INFO = "game.comment_info";
    public static final String GAME_COMMENT_DEL = "game.comment_del";
    /**
     * "game.new_game" is also the leading text of GAME_NEW_GAME_ORDER, so the two keys differ only
     * by the "_order" suffix.
     */
    public static final String GAME_NEW_GAME = "game.new_game";
    public static final String GAME_CRACK_LIST_INFO = "game.crack_list_info";
    public static final String GAME_INFO = "game.info";
    public static final String GAME_FAVORITE_GAME_LIST = "game.favorite_game_list";

    public static final String GAME_TOOLS_LIST = "game.tools_list";
    public static final String GAME_QQ_GROUP_LIST = "game.qq_group_list";
    public static final String GAME_GET_POSTS_BY_IDS = "game.get_posts_by_ids";
    public static final String GAME_COMMENT_EDIT = "game.comment_edit";
    public static final String GAME_HOT_GAME_LATEST = "game.hot_game_latest";
    public static final String GAME_RELEASE_LOG = "game.release_log";
    /**
     * This value uses camelCase ("addFeedback") while most keys in the block use snake_case. The
     * text must stay exactly as written, because string matching is case sensitive.
     */
    public static final String GAME_ADD_FEEDBACK = "game.addFeedback";
    public static final String GAME_COMMENT_REPLY_LIST = "game.comment_reply_list";
    public static final String GAME_RANKINGS = "game.rankings";
    public static final String GAME_RECOMMEND_DETAIL = "game.recommend_detail";
    public static final String GAME_GET_GAMES_INFO = "game.get_games_info";
    public static final String GAME_VIP_GIFT = "game.vip_gift";
    public static final String GAME_GIFT_LIST = "game.gift_list";
    public static final String GAME_GIFT_INFO = "game.gift_info";
    public static final String GAME_RECOMMEND_GAME = "game.recommend_game";
    public static final String GAME_GET_LIST_BY_ISSUER = "game.get_list_by_issuer";
    /**
     * These four sheet keys sit in the game block but use the group "game_sheet", not "game".
     * Anything that takes the group from the text before the dot gets "game_sheet" for them.
     */
    public static final String GAME_SHEET_DELETE="game_sheet.delete";
    public static final String GAME_SHEET_DETAIL="game_sheet.detail";
    public static final String GAME_SHEET_LIST="game_sheet.list";
    public static final String GAME_SHEET_CREATE="game_sheet.create";
    public static final String GAME_RECOMMEND="game.recommend";
    public static final String GAME_GET_CATE="game.get_cate";
    public static final String GAME_NEW_GAME_ORDER="game.new_game_order";
    public static final String GAME_CANCEL_GAME_ORDER="game.cancel_game_order";
    public static final String GAME_CHECK_APPS_UPDATE="game.check_apps_update";
    //game end
    //activity begin
    public static final String ACTIVITY_GET_LIST = "activity.get_list";
    public static final String ACTIVITY_INFO = "activity.info";
    //activity end
    //index begin
    public static final String INDEX_HOME = "index.home";
    public static final String INDEX_FIND = "index.find";
    public static final String INDEX_FORUM = "index.forum";
    public static final String INDEX_TOPIC = "index.topic";
    public static final String INDEX_FORUM_LIKED = "index.forum_liked";
    public static final String INDEX_BLOCK = "index.block";
    //index end
    //forum begin
    public static final String FORUM_GET_LIST = "forum.get_list";
    public static final String FORUM_VIDEOS = "forum.videos";
    /**
     * "forum.videos" is the leading text of this value, so equality, not a prefix test, is needed
     * to tell the two forum video keys apart.
     */
    public static final String FORUM_VIDEOS_ALL = "forum.videos_all";
    public static final String FORUM_HOME = "forum.home";
    public static final String FORUM_NEWPOST = "forum.newpost";
    public static final String FORUM_POSTREPORT = "forum.postreport";
    public static final String FORUM_MOYOUJI = "forum.moyouji";
    public static final String FORUM_POST_LIST = "forum.post_list";
    public static final String FORUM_POST_INFO = "forum.post_info";
    public static final String FORUM_POSTCOMMENT_LIST = "forum.postcomment_list";
    public static final String FORUM_POSTCOMMENT = "forum.postcomment";
    public static final String FORUM_POST_DEL = "forum.post_del";
    public static final String FORUM_EDITPOST = "forum.editpost";
    //forum end
    //mission begin
    public static final String MISSION_HOME = "mission.home";
    public static final String MISSION_GET_REWARD = "mission.get_reward";
    //mission end
    //shop begin
    public static final String SHOP_INDEX = "shop.index";
    public static final String SHOP_USER_GOLD_DETAIL = "shop.user_gold_detail";
    /**
     * The spelling "rechange" appears in both the constant names and the values, and the value
     * text must not be corrected on its own.
     */
    public static final String SHOP_RECHANGE_GOODS = "shop.rechange_goods";
    public static final String SHOP_CANCEL_LOG_READ = "shop.cancel_log_read";
    /**
     * This shop key switches to camelCase ("rechangeList") while the other shop keys use
     * snake_case.
     */
    public static final String SHOP_RECHANGE_LIST = "shop.rechangeList";
    //shop end
    //order begin
    public static final String ORDER_CHECK = "order.check";
    public static final String ORDER_CREATE = "order.create";
    //order end
    //goods begin
    public static final String GOODS_DETAIL = "goods.detail";
    //goods end
    //topic begin
    public static final String TOPIC_INFO = "topic.info";
    public static final String TOPIC_GET_LIST = "topic.get_list";
    //topic end
    //news begin
    public static final String NEWS_INFO = "news.info";
    //news end
    //user begin
    public static final String USER_USER_SIGN_IN = "user.user_sign_in";
    public static final String USER_USER_SIGN_LIST = "user.user_sign_list";
    public static final String USER_GET_USERSIG = "user.get_usersig";
    public static final String USER_SAVE_RECORD = "user.save_record";
    public static final String USER_MY_BOOK_GAME = "user.my_book_game";
    public static final String USER_BOOK_GAME = "user.book_game";
    public static final String USER_DISS = "user.diss";
    public static final String USER_UNLIKE = "user.unlike";
    public static final String USER_LIKE = "user.like";
    public static final String USER_FAVORITE = "user.favorite";
    public static final String USER_UNFOLLOW = "user.unfollow";
    /**
     * "user.followed" is the leading text of USER_FOLLOWED_ALL below, another pair told apart only
     * by full equality.
     */
    public static final String USER_FOLLOWED = "user.followed";
    public static final String USER_GET_TIPS_COUNT = "user.get_tips_count";
    public static final String USER_INFO = "user.info";
    public static final String USER_SERVICE = "user.service";
    public static final String USER_CENTER = "user.center";
    public static final String USER_LOGIN = "user.login";
    public static final String USER_RANDOM = "user.random";
    public static final String USER_CONNECT = "user.connect";
    public static final String USER_REWARD = "user.reward";
    public static final String USER_FORGETPASS = "user.forgetpass";
    public static final String USER_MY_COMMENT_LIST = "user.my_comment_list";
    public static final String USER_EDIT = "user.edit";
    public static final String USER_SEND_SERVICE = "user.send_service";
    public static final String USER_SAVE_LAUNCH_GAME = "user.save_launch_game";
    /**
     * Keys ending in "_v2" are separate strings from their unsuffixed forms. USER_MY_FOLLOW_LIST
     * and USER_MY_FOLLOW_LIST_V2 both exist, and the first is a text prefix of the second.
     */
    public static final String USER_PERSONAL_TITLES_V2 = "user.personal_titles_v2";
    public static final String USER_MY_FANS_LIST = "user.my_fans_list";
    public static final String USER_MY_FOLLOW_LIST = "user.my_follow_list";
    public static final String USER_MY_FOLLOW_LIST_V2 = "user.my_follow_list_v2";
    public static final String USER_FOLLOWED_ALL = "user.followed_all";
    public static final String USER_GET_LIST = "user.get_list";
    public static final String USER_UNFAVORITE = "user.unfavorite";
    public static final String USER_GET_MSG_LIST = "user.get_msg_list";
    public static final String USER_READ_MSG = "user.read_msg";
    public static final String USER_READ_ALL_MESSAGE = "user.read_all_message";
    public static final String USER_NOTICE_LIST = "user.notice_list";
    public static final String USER_NOTICE_DETAILS = "user.notice_details";
    public static final String USER_PUSH_LIST = "user.push_list";
    public static final String USER_VIEW_RECORDS = "user.view_records";
    public static final String USER_BIND_ID = "user.bind_id";
    public static final String USER_INTERFACE_LIST = "user.interface_list";
    public static final String USER_SET_COVER = "user.set_cover";
    public static final String USER_GET_COVER_LIST = "user.get_cover_list";
    public static final String USER_SEND_CAPTCHA = "user.send_captcha";
    public static final String USER_PLAY_GAME = "user.play_game";
    /**
     * The login keys "user.login", "user.fastlogin" and "user.login_by_token" are three distinct
     * values; only "user.login" is a prefix of another of them.
     */
    public static final String USER_FASTLOGIN = "user.fastlogin";
    public static final String USER_BIND_PHONE = "user.bind_phone";
    public static final String USER_BIND_WECHAT_QQ = "user.bind_wechat_qq";
    public static final String USER_READ_SYS_MESSAGE = "user.read_sys_message";
    public static final String USER_MY_FAVORITE_LIST = "user.my_favorite_list";
    public static final String USER_MY_GIFT_LIST = "user.my_gift_list";
    public static final String USER_MY_POSTS_LIST = "user.my_posts_list";
    public static final String USER_GET_CONFIG = "user.get_config";
    public static final String USER_SET_CONFIG = "user.set_config";
    public static final String USER_REG = "user.reg";
    public static final String USER_VERIFY_PHONE = "user.verify_phone";
    public static final String USER_SET_TITLE = "user.set_title";
    public static final String USER_FORUM_ONTOP = "user.forum_ontop";
    public static final String USER_FORUM_UNTOP = "user.forum_untop";
    public static final String USER_LOGIN_BY_TOKEN = "user.login_by_token";
    public static final String USER_REPORT_GAME = "user.report_game";
    public static final String USER_REPORT_LIST = "user.report_list";
    public static final String USER_SIGN_IN_PATCH = "user.sign_in_patch";
    public static final String USER_GET_SIGN_PATCH_COST = "user.get_sign_patch_cost";
    //user end
    //wechat begin
    public static final String WECHAT_BIND="wechat.bind";
    public static final String WECHAT_UNBIND="wechat.unbind";
    public static final String WECHAT_SET_TOGGLE="wechat.set_toggle";
    public static final String WECHAT_GET_ACCOUNT="wechat.get_account";
    // wechat end
    //search begin
    public static final String SEARCH_SIMPLE="search.simple";
    //search end
    //ad begin
    public static final String AD_TODAY="ad.today";
    //ad end
    //system begin
    public static final String SYSTEM_CONFIG = "system.config";
    public static final String SYSTEM_UPDATE = "system.update";
    public static final String SYSTEM_UPCHUNK = "system.upchunk";
    public static final String SYSTEM_UPIMG = "system.upimg";
    public static final String SYSTEM_ENTRY_ADV = "system.entry_adv";
    //system end
    //log begin
    public static final String LOG_APP = "log.app";
    public static final String LOG_FILE = "log.file";
    //log end
    //myk begin
    public static final String MYK_GET_ACCESS_TOKEN="myk.getAccessToken";
    /**
     * Both myk values use camelCase after the dot ("getAccessToken", "getAppInfo"), unlike the
     * snake_case of most groups.
     */
    public static final String MYK_GET_APP_INFO="myk.getAppInfo";
    //myk end
    //gift begin
    public static final String GIFT_GET="gift.get";
    //gift end
    public static final int KIND_ONE = 1;
    /**
     * KIND_ONE and KIND_TWO are bare ints 1 and 2, the same numbers as LEVEL_ONE and LEVEL_TWO. An
     * int alone cannot show whether it came from a kind or a level.
     */
    public static final int KIND_TWO = 2;


    /**
     * FROM_H5 holds no dot and no group, so it does not follow the "group.action" form of the keys
     * above.
     */
    public static final String FROM_H5 = "fromH5";
    /**
     * The four ACTION_ values share the "com.gm88.game." package text as a prefix instead of a
     * short group name. That keeps them apart from every dotted key in this class.
     */
    public static final String ACTION_LOGIN_SUCC = "com.gm88.game.login.succ";
    public static final String ACTION_LOGOUT_SUCC = "com.gm88.game.logout.succ";
    public static final String ACTION_USERINFO_EDIT = "com.gm88.game.userinfo.edit";
    public static final String ACTION_UPDATE_COMMENT = "com.gm88.game.updatecomment";
    //级别
    public static final int LEVEL_ONE = 1;
    /**
     * The levels run 1, 2, 3 with no gap, so a value outside 1..3 matches none of them.
     */
    public static final int LEVEL_TWO = 2;
    public static final int LEVEL_THREE = 3;
}
