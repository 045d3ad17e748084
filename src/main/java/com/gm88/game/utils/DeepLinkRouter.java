/*
 * Turns incoming links into in-app navigation. routeUri sorts a Uri by scheme, and handleLoginLink
 * first signs the user in with a token carried by the link and then routes it; both end in
 * routeUrl. routeUrl matches kate4 paths to screens through ActivityNavigator, EventBus events, or
 * an index block fetched from SignedApi. Routes matched before the login check open for anyone;
 * the rest need a logged-in user. A logged-out user following any other kate4 path gets the login
 * dialog. openServiceChat opens the first cached official service chat, or falls back to an
 * external intent.
 */
package com.gm88.game.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;

import com.gm88.game.bean.BnUserInfoV2;
import com.gm88.game.event.ChangeFragmentEvent;
import com.gm88.game.event.LoginEvent;
import com.gm88.game.ui.set.SetEditinfoActivity;
import com.gm88.game.user.model.UserManager;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.activity.games.GameInfoActivityV2;
import com.gm88.v2.bean.IndexBlock;
import com.gm88.v2.bean.Kate4App;
import com.gm88.v2.push.PushHelper;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ActivityStackManager;
import com.gm88.v2.util.CacheCleaner;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.NumberUtils;
import com.gm88.v2.util.ShareUtils;
import com.gm88.v2.util.ToastUtils;
import com.gm88.v2.util.WechatHintManager;
import com.gm88.v2.window.BasePopupWindow;
import com.gm88.v2.window.ShareWindow;
import com.lanlara.game.R;

import app.common.Logger;
import api.SignedApi;
import app.request.BaseSubscriber;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class DeepLinkRouter {
    /**
     * Used only as the log tag for the URI dumps in handleLoginLink.
     */
    private static final String TAG = "com.gm88.game.utils.n";
    /**
     * These three paths are opened directly as a game detail page by handleLoginLink; every other
     * path goes to routeUrl.
     */
    private static final String DOWNLOAD_PATH = "/download";
    private static final String ORDER_PATH = "/order";
    private static final String GDV2_PATH = "/gdv2";

    public static void routeUri(Activity context, Uri uri) {
        if (uri == null) {
            return;
        }

        // A kate4 link goes to routeUrl as a whole string. A scheme starting with http (so https
        // too) whose path begins with /posts/ opens that post; e.g. /posts/123 gives id 123. Other
        // http links open in the web view, and any other scheme is ignored.
        if (uri.getScheme().equals("kate4")) {
            routeUrl(context, uri.toString());
        } else if (uri.getScheme().indexOf("http") == 0 && uri.getPath().indexOf("/posts/") == 0) {
            ActivityNavigator.openPostDetailById(context, uri.getPath().replace("/posts/", ""));
        } else if (uri.getScheme().indexOf("http") == 0) {
            ActivityNavigator.openWebView(context, "", uri.toString());
        }
    }

    /**
     * 处理从浏览器上登录的链接 比如gdv2
     */
    public static void handleLoginLink(final Context context, Intent intent) {
        if (intent != null && intent.getData() != null) {
            final Uri uri = intent.getData();

            if (uri == null) {
                return;
            }

            final String path = uri.getPath();
            // Logs each part of the incoming link; the key parameter is only logged, never used.
            Logger.logVerbose(TAG, "scheme: " + uri.getScheme());
            Logger.logVerbose(TAG, "host: " + uri.getHost());
            Logger.logVerbose(TAG, "port: " + uri.getPort());
            Logger.logVerbose(TAG, "path: " + uri.getPath());
            Logger.logVerbose(TAG, "queryString: " + uri.getQuery());
            Logger.logVerbose(TAG, "queryParameter: " + uri.getQueryParameter("key"));

            final String id = uri.getQueryParameter("id");
            String token = uri.getQueryParameter("token");
            // The link's token is exchanged for the user's profile; routing happens inside onNext
            // whether or not that exchange yields a user.
            UserManager.getInstance().fetchUserInfoByToken(token).subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BnUserInfoV2>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(BnUserInfoV2 bnUserInfoV2) {
                            if (bnUserInfoV2 != null) {
                                // The user is saved first because push alias binding and the
                                // user-sig login read the uid back through UserManager; then a
                                // broadcast and a LoginEvent tell other components about the
                                // login.
                                UserManager.getInstance().saveUserInfo(bnUserInfoV2);
                                PushHelper.bindAlias2(context, UserManager.getInstance().getUserInfo().getUid());
                                CacheCleaner.loginWithUserSig(UserManager.getInstance().getUserInfo().getUid());
                                WechatHintManager.getInstance().requestConfig();
                                context.sendBroadcast(new Intent("com.gm88.game.login.succ"));
                                EventBus.getDefault().post(new LoginEvent());
                            }

                            // A missing id or the literal text "undefined" stops here with only a
                            // log line; channelid is passed through as given, even when absent.
                            if (path.equals(DOWNLOAD_PATH) || path.equals(ORDER_PATH) || path.equals(GDV2_PATH)) {
                                if (TextUtils.isEmpty(id) || id.equals("undefined")) {
                                    LogUtil.logInfo("UWebRouter->handler:gameId:" + id);
                                    return;
                                }
                                Intent intent = new Intent(context, GameInfoActivityV2.class);
                                String channelid = uri.getQueryParameter("channelid");
                                intent.putExtra("gameId", id);
                                intent.putExtra("channelId", channelid);
                                context.startActivity(intent);
                            } else {
                                // routeUrl needs an Activity, so for every other path this cast
                                // requires the Context passed in to be one.
                                routeUrl((Activity) context, uri.toString());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // RxJava 2 refuses the null that stands for "no user" and reports it here
                            onNext(null);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    public static void routeUrl(Activity activity, String url) {
        // A null activity or empty url does nothing.
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Checked in order: http and https URLs open in the web view; a /gm88/game_info prefix
        // opens the game named by gameId, or nothing if it is absent; anything else is parsed and
        // handled only when its scheme is kate4.
        if (url.startsWith("http")) {
            ActivityNavigator.openWebView(activity, "", url);
        } else if (url.startsWith("/gm88/game_info")) {//游戏详情
            Uri uri = Uri.parse(url);
            String gameId = uri.getQueryParameter("gameId");
            if (!TextUtils.isEmpty(gameId)) {
                ActivityNavigator.openGameInfo(activity, gameId);
            }
        } else {
            Uri uri = Uri.parse(url);
            if (uri.getScheme() != null && uri.getScheme().equals("kate4")) {
                String path = uri.getPath();
                if (path.equals("/posts")) {
                    ActivityNavigator.openPostDetailById(activity, uri.getQueryParameter("id"));
                } else if (path.equals("/bbs")) {
                    ActivityNavigator.openBbs(activity, uri.getQueryParameter("id"));
                } else if (path.equals("/home")) {
                    // id and subId go through parseIntSafe; the tab change is posted as a
                    // ChangeFragmentEvent before MainActivityV2 is started.
                    int groupId = NumberUtils.parseIntSafe(uri.getQueryParameter("id"));
                    int homeId = NumberUtils.parseIntSafe(uri.getQueryParameter("subId"));
                    EventBus.getDefault().post(new ChangeFragmentEvent(groupId, homeId));
                    Intent intent = new Intent(activity, MainActivityV2.class);
                    activity.startActivity(intent);
                } else if (path.equals("/game")) {
                    // auto is true only when the parameter reads "true" in any letter case; a
                    // missing value gives false.
                    ActivityNavigator.openGameInfoWithFlag(activity, uri.getQueryParameter("id"), Boolean.parseBoolean(uri.getQueryParameter("auto")));
                } else if (path.equals("/activity")) {
                    ActivityNavigator.openActivityDetail(activity, uri.getQueryParameter("id"), null);
                } else if (path.equals("/topic")) {
                    ActivityNavigator.openGameTopicDetail(activity, uri.getQueryParameter("id"));
                } else if (path.equals("/user")) {
                    //如果ID为self则打开当前登录用户的主页
                    ActivityNavigator.openUserDetail(activity, "self".equals(uri.getQueryParameter("id")) ? UserManager.getInstance().getUserInfo().getUid() : uri.getQueryParameter("id"));
                } else if (path.equals("/block") || path.equals("/game_union")) {
                    // Both paths fetch the block by id through the index.block action with the
                    // user's token. A null result or failed request does nothing; otherwise
                    // routeIndexBlock picks the screen from the block type.
                    Map<String, String> params = AppHelper.buildActionParamsWithToken("index.block");
                    params.put("block_id", uri.getQueryParameter("id"));
                    SignedApi.getInstance().requestIndexBlock(new BaseSubscriber<IndexBlock>(activity) {
                        @Override
                        public void onNext(IndexBlock indexBlock) {
                            if (indexBlock == null) {
                                return;
                            }
                            routeIndexBlock(activity, indexBlock);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    }, params);
                } else if (path.equals("/game-evalaute")) {
                    ActivityNavigator.openGameEvaluateDetail(activity, uri.getQueryParameter("id"), false);
                } else if (path.equals("/all_cate")) {
                    ActivityNavigator.openGameCateTab(activity);
                } else if (path.equals("/crack_list")) {
                    ActivityNavigator.openGameCrackTab(activity, uri.getQueryParameter("page_title"));
                } else if (path.equals("/mine_game")) {//首页我的游戏
                    // Posts a switch to tab 2, then finishes every stacked activity except
                    // MainActivityV2; no activity is started here.
                    EventBus.getDefault().post(new ChangeFragmentEvent(2));
                    ActivityStackManager.finishExceptClasses(MainActivityV2.class);
                } else if (path.equals("/mine_viewed")) {
                    ActivityNavigator.openUserViewRecords(activity);
                } else if (path.equals("/mine_missions")) {
                    ActivityNavigator.openMissionHome(activity,null);
                } else if (path.equals("/mine_store")) {
                    ActivityNavigator.openStoreHome(activity,null);
                } else if (path.equals("/qqGroup")) {
                    ActivityNavigator.openQQGroupList(activity);
                } else if (path.equals("/gameTools")) {
                    ActivityNavigator.openGameTools(activity);
                } else if (path.equals("/hotGameLatest")) {//热门游戏资讯
                    ActivityNavigator.openHotGameLatest(activity, uri.getQueryParameter("group_id"), uri.getQueryParameter("page_title"));
                } else if (path.equals("/moyoujiHost")) {
                    ActivityNavigator.openMoYouJiPostsList(activity, uri.getQueryParameter("page_title"));
                } else if (path.equals("/game_sheet")) {//游戏单
                    ActivityNavigator.openGameSheetDetailById(activity, uri.getQueryParameter("id"));
                } else if (path.equals("/vip_gift")) {
                    ActivityNavigator.openVipGiftGroup(activity);
                } else if (!UserManager.getInstance().isLoggedIn()) {//如果用户没有登录就显示登录弹窗
                    UStatisticsUtil.onEvent("LOGIN_SOURCE", path, "other", "自定义链接跳转");
                    ActivityNavigator.showLoginDialog(activity);
                } else {
                    // Only logged-in users get these account routes; a path matching none of them
                    // does nothing.
                    if (path.equals("/mine_fav")) {
                        ActivityNavigator.openUserFavtory(activity);
                    } else if (path.equals("/mine_attention")) {
                        ActivityNavigator.openMyAttention(activity);
                    } else if (path.equals("/dress_up")) {
                        ActivityNavigator.openDressUpMineInfoFromProfile(activity);
                    } else if (path.equals("/mine_auth")) {
                        ActivityNavigator.openSetRealName(activity);
                    } else if (path.equals("/mine_message")) {
                        ActivityNavigator.openMessageOrLogin(activity, false);
                    } else if (path.equals("/mine_evaluate")) {
                        // Both open the current user's own profile, on tab 2 for evaluations and
                        // tab 1 for posts.
                        ActivityNavigator.openUserDetailById(activity, UserManager.getInstance().getUserInfo().getUid(), 2);
                    } else if (path.equals("/mine_posts")) {
                        ActivityNavigator.openUserDetailById(activity, UserManager.getInstance().getUserInfo().getUid(), 1);
                    } else if (path.equals("/mine_gifts")) {
                        ActivityNavigator.openMyGift(activity);
                    } else if (path.equals("/share")) {
                        ShareUtils.ShareContent shareContent = new ShareUtils.ShareContent("乐玩盒 让你每天都有趣！",
                                "海量精品游戏，资讯攻略任意刷，游戏福利随心兑，一个属于游戏爱好者的秘密基地。",
                                "https://m.app.example/pages/app_share/#/join", R.drawable.app_icon, new Kate4App());
                        // 显示窗口
                        ShareWindow menuWindow = new ShareWindow(activity, shareContent);
                        // The share window is anchored to the bottom of the activity's content
                        // view.
                        menuWindow.getPopupWindow().showAtLocation(BasePopupWindow.getContentView(activity), Gravity.BOTTOM, 0, 0);
                    } else if (path.equals("/mine_service")) {
                        // noJump is false here, so a cached official service id takes priority
                        // over the external intent.
                        openCustomerService(activity);
                    } else if (path.equals("/mine_notice")) {
                        ActivityNavigator.openSystemMessageList(activity);
                    } else if (path.equals("/edit_nick")) {
                        ActivityNavigator.openEditNick(activity, UserManager.getInstance().getUserInfo().getName());
                    } else if (path.equals("/edit_home")) {
                        SetEditinfoActivity.start(activity);
                    } else if (path.equals("/user_account")) {
                        ActivityNavigator.openUserInfo(activity);
                    } else if (path.equals("/wechat_account")) {
                        ActivityNavigator.openWechatHintSet(activity);
                    } else if (path.equals("/read_mission_rule")) {
                        ActivityNavigator.openMissionRule(activity);
                    } else if (path.equals("/coin_take_list")) {
                        ActivityNavigator.openCoinTakeList(activity);
                    } else if (path.equals("/mine_game_sheet")) {
                        ActivityNavigator.openMineGameSheet(activity);
                    }
                }

            }
        }
    }

    /**
     * 跳转区块
     */
    public static void routeIndexBlock(Activity activity, IndexBlock block) {
        // Unknown block types fall through to default and do nothing; several topic and game-list
        // types share one destination each.
        switch (block.getType()) {
            case "topic_recommend":
            case "recommend_topic_list":
                ActivityNavigator.openTopicList2(activity);
                break;
            case "user_list":
                ActivityNavigator.openMasterList(activity);
                break;
            case "today_recommend":
                ActivityNavigator.openDayRecommend(activity);
                break;
            case "recommend_game_list":
            case "recommend_vertical_game_list":
            case "game_list":
            case "vertical_game_list":
            case "new_game_list":
            case "horizontal_game_list":
            case "recommend_game_list_bigimg":
            case "recommend_game_list_test":
            case "recommend_game_list_testv2":
            case "union_game_list":
                // All the listed game list variants open one list screen, with the block itself
                // passed along.
                ActivityNavigator.openGameListByBlock(activity, block);
                break;
            default:
                break;
        }
    }

    public static boolean openCustomerService(Activity activity) {
        return openServiceChat(activity, false);
    }

    public static boolean openServiceChat(Activity activity, boolean noJump) {
        //查找本地缓存官方服务号设置
        String officialServiceIds = SharedPrefs.getGlobalString("official_service_ids", "");

        // official_service_ids is a comma-separated list and only its first entry is opened, e.g.
        // "12,34" opens chat 12; with noJump true the cache is skipped and the external intent is
        // always tried.
        if (!TextUtils.isEmpty(officialServiceIds) && !noJump) {
            ActivityNavigator.openChat(activity, officialServiceIds.split(",")[0]);
            return true;
        } else {
            Intent intent = new Intent();
            // If no installed app can handle this fixed URI, startActivity throws, a toast
            // explains why, and false is returned; true means something was launched.
            intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3DYOUR_QQ_GROUP_KEY"));
            try {
                activity.startActivity(intent);
                return true;
            } catch (Exception e) {
                ToastUtils.showMessage("未安装手机QQ或安装的版本不支持");
                return false;
            }
        }
    }
}
