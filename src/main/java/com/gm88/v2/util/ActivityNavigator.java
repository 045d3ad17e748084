/*
 * Centralizes screen navigation for the app. Each static method builds an Intent for one target
 * screen, attaches extras under the shared KEY_* names or under literal keys, and starts it from
 * the caller's activity. Several methods first load data through SignedApi, using params from
 * AppHelper.buildActionParamsWithToken or an id argument, and start the screen only from the
 * BaseSubscriber's onNext, so the target receives a ready bean. The evaluation and post detail
 * pages start from whichever activity ActivityStackManager reports on top, falling back to the
 * application context. Login-gated entries check UserManager first and send logged-out users to
 * the one-key login flow, while picker screens use startActivityForResult with request codes the
 * caller must match in onActivityResult.
 */
package com.gm88.v2.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import api.SignedApi;
import app.request.BaseSubscriber;

import com.gm88.game.SampleApplication;
import com.gm88.game.activitys.games.GameSuggestDaysDetailActivity;
import com.gm88.game.bean.BnUserInfoV2;
import com.gm88.game.bean.GameCp;
import com.gm88.game.ui.set.EditIntroActivity;
import com.gm88.game.ui.set.EditNickActivity;
import com.gm88.game.ui.set.SetRealNameActivity;
import com.gm88.game.ui.set.SystemMessageListActivity;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.activity.AboutActivity;
import com.gm88.v2.activity.AtUserChooseUserActivity;
import com.gm88.v2.activity.ComplaintActivity;
import com.gm88.v2.activity.DayRecommedActivity;
import com.gm88.v2.activity.ImagePreviewActivity;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.activity.MainActivityV2Simple;
import com.gm88.v2.activity.MasterListActivity;
import com.gm88.v2.activity.PlayVideoFullScreenActivity;
import com.gm88.v2.activity.PushSetActivity;
import com.gm88.v2.activity.SetActiivtyV2;
import com.gm88.v2.activity.SetCommonUseActivity;
import com.gm88.v2.activity.SetVideoAutoPlayActivity;
import com.gm88.v2.activity.SimpleModeDescActivity;
import com.gm88.v2.activity.TopicList2Activity;
import com.gm88.v2.activity.WebViewActivity;
import com.gm88.v2.activity.WechatHintSetActivity;
import com.gm88.v2.activity.community.ActivityTabPager;
import com.gm88.v2.activity.community.BbsActivity;
import com.gm88.v2.activity.community.BbsListActivity;
import com.gm88.v2.activity.community.ChooseBbsActivity;
import com.gm88.v2.activity.community.ForumVideoActivity;
import com.gm88.v2.activity.community.MineActivityPager;
import com.gm88.v2.activity.community.MoYouJiPostsList;
import com.gm88.v2.activity.community.PostDetailActivity;
import com.gm88.v2.activity.community.PostsDraftListActivity;
import com.gm88.v2.activity.community.PublishChooseOthersActivity;
import com.gm88.v2.activity.games.ChooseGameTabActivity;
import com.gm88.v2.activity.games.GEDraftListActivity;
import com.gm88.v2.activity.games.GameCateTabActivity;
import com.gm88.v2.activity.games.GameCrackTabActivity;
import com.gm88.v2.activity.games.GameErrorReportActivity;
import com.gm88.v2.activity.games.GameEvaluateDetailActivity;
import com.gm88.v2.activity.games.GameEvaluateSubmitActivity;
import com.gm88.v2.activity.games.GameGiftDetailActivity;
import com.gm88.v2.activity.games.GameInfoActivityV2;
import com.gm88.v2.activity.games.GameListActivity;
import com.gm88.v2.activity.games.GameSheetCreateActivity;
import com.gm88.v2.activity.games.GameSheetDetailActivity;
import com.gm88.v2.activity.games.GameToolsActivity;
import com.gm88.v2.activity.games.GameTopicDetailActivity;
import com.gm88.v2.activity.games.HotGameLatestActivity;
import com.gm88.v2.activity.games.QQGroupListActivity;
import com.gm88.v2.activity.games.RewardActivity;
import com.gm88.v2.activity.games.VipGiftGroupActivity;
import com.gm88.v2.activity.message.ChatActivity;
import com.gm88.v2.activity.message.ChatSetActivity;
import com.gm88.v2.activity.message.CreateChatActivity;
import com.gm88.v2.activity.message.MessageListActivity;
import com.gm88.v2.activity.message.MessageV2Activity;
import com.gm88.v2.activity.message.ServiceConversationListActivity;
import com.gm88.v2.activity.mission.CoinTakeListActivity;
import com.gm88.v2.activity.mission.MissionHomeActivity;
import com.gm88.v2.activity.mission.MissionRuleActivity;
import com.gm88.v2.activity.search.SearchBbsActivity;
import com.gm88.v2.activity.search.SearchPostActivity;
import com.gm88.v2.activity.search.SearchV2Activity;
import com.gm88.v2.activity.search.SearchV2ResultActivity;
import com.gm88.v2.activity.store.GoodsTakeListActivity;
import com.gm88.v2.activity.store.StoreGoodsDetailActivity;
import com.gm88.v2.activity.store.StoreHomeActivity;
import com.gm88.v2.activity.user.DressUpMineInfoActivity;
import com.gm88.v2.activity.user.MineAttentionForumActivity;
import com.gm88.v2.activity.user.MineGameSheetActivity;
import com.gm88.v2.activity.user.MyAttentionActivity;
import com.gm88.v2.activity.user.MyGiftActivity;
import com.gm88.v2.activity.user.ReportGameListActivity;
import com.gm88.v2.activity.user.UserBindPhoneActivity;
import com.gm88.v2.activity.user.UserBindPhoneStep2Activity;
import com.gm88.v2.activity.user.UserDetailActivity;
import com.gm88.v2.activity.user.UserFavtoryActivity;
import com.gm88.v2.activity.user.UserForgetPasswordActivity;
import com.gm88.v2.activity.user.UserInfoActiivty;
import com.gm88.v2.activity.user.UserListActivity;
import com.gm88.v2.activity.user.UserListByTabActivity;
import com.gm88.v2.activity.user.UserLoginActivity;
import com.gm88.v2.activity.user.UserLoginByPhoneActivity;
import com.gm88.v2.activity.user.UserReBindPhoneStep2Activity;
import com.gm88.v2.activity.user.UserRegisterActivity;
import com.gm88.v2.activity.user.UserReportGameActivity;
import com.gm88.v2.activity.user.UserViewRecordsActivity;
import com.gm88.v2.bean.ActivityBean;
import com.gm88.v2.bean.Bbs;
import com.gm88.v2.bean.Category;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.bean.GameEvaluate;
import com.gm88.v2.bean.GameSheet;
import com.gm88.v2.bean.Gift;
import com.gm88.v2.bean.Goods;
import com.gm88.v2.bean.IReward;
import com.gm88.v2.bean.IndexBlock;
import com.gm88.v2.bean.IndexItem;
import com.gm88.v2.bean.MissionHome;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.bean.StoreHome;
import com.gm88.v2.bean.User;
import com.gm88.v2.view.richeditor.RichEditorPublishPostsActivity;
import com.gm88.v2.window.OpenNotiHintWindow;
import com.lanlara.game.R;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.Map;

public class ActivityNavigator {


    /**
     * Extra names shared with the target screens, which read values back under the same names. One
     * name carries different data per target: KEY_STRING holds a forum id for openBbs, a keyword
     * for openSearchPost and a phone number for openUserLoginByPhone, so the meaning of a key is
     * set by the screen it is sent to.
     */
    public static final String KEY_BEAN = "BEAN";
    public static final String KEY_BOOLEAN = "BOOLEAN";
    public static final String KEY_INTEGER = "INTEGER";
    public static final String KEY_STRING = "STRING";
    /**
     * The numbered variants let one intent carry a second or third value of the same kind.
     * GameListActivity learns its source from which bean key is set: KEY_BEAN for a Category
     * (openGameListByCategory), KEY_BEAN1 for an IndexBlock (openGameListByBlock), KEY_BEAN2 for a
     * GameCp (openGameListByCp).
     */
    public static final String KEY_BEAN1 = "BEAN1";
    public static final String KEY_STRING1 = "STRING1";
    public static final String KEY_LIST = "LIST";
    public static final String KEY_LIST1 = "LIST1";
    public static final String KEY_BEAN2 = "BEAN2";

    /**
     * 打开游戏评论的详情页
     * @param activity
     * @param commentInfoId
     */
    public static void openGameEvaluateDetail(final Activity activity, final String commentInfoId, final boolean shouldReachGame) {
        LogUtil.logDebugTag("PushHandlerActivity", "gotoGameEvaluateDetailActivity id=" + commentInfoId);
        // Loads the evaluation with action "game.comment_info" and the given id, then opens the
        // detail page with the loaded bean and shouldReachGame. The activity argument is not used:
        // the page starts from whatever is on top of ActivityStackManager's stack when the
        // response arrives, which may differ from the caller.
        Map<String, String> params = AppHelper.buildActionParamsWithToken("game.comment_info");
        params.put("id", commentInfoId);
        // The subscriber is constructed without an activity, and this method adds no onError
        // handling, so a failed fetch gets only BaseSubscriber's own behaviour.
        SignedApi.getInstance().getGameEvaluateDetail(new BaseSubscriber<GameEvaluate>() {
            @Override
            public void onNext(GameEvaluate gameEvaluate) {
                LogUtil.logDebugTag("PushHandlerActivity", "request detail success id=" + commentInfoId);
                Activity topActivity = ActivityStackManager.getTopActivity();
                // With nothing on top or a finishing top page, the start falls back to the
                // application context. Android requires FLAG_ACTIVITY_NEW_TASK when starting from
                // a non-activity context, which is why only this branch sets it.
                if (topActivity == null || topActivity.isFinishing()) {
                    LogUtil.logDebugTag("PushHandlerActivity", "request detail success activity=" + topActivity);
                    Intent intent = new Intent(SampleApplication.getApplicationContent(), GameEvaluateDetailActivity.class);
                    intent.putExtra(KEY_BEAN, gameEvaluate);
                    intent.putExtra(KEY_BOOLEAN, shouldReachGame);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    SampleApplication.getApplicationContent().startActivity(intent);
                } else {
                    LogUtil.logDebugTag("PushHandlerActivity", "request detail success activity=" + topActivity);
                    // A live top activity starts the page inside its own task with no extra flags;
                    // both branches send the same two extras.
                    Intent intent = new Intent(topActivity, GameEvaluateDetailActivity.class);
                    intent.putExtra(KEY_BEAN, gameEvaluate);
                    intent.putExtra(KEY_BOOLEAN, shouldReachGame);
                    topActivity.startActivity(intent);
                }
            }
        }, params);
    }

    public static void openSettings(final Activity activity) {
        activity.startActivity(new Intent(activity, SetActiivtyV2.class));
    }

    /**
     * Opens the submit form for a new evaluation of fromGame; openGameEvaluateSubmitWithEvaluate
     * opens the same screen and adds an existing evaluation under KEY_BEAN1.
     */
    public static void openGameEvaluateSubmit(Activity activity, final GameDetail fromGame) {
        Intent intent = new Intent(activity, GameEvaluateSubmitActivity.class);
        intent.putExtra(KEY_BEAN, fromGame);
        activity.startActivity(intent);
    }

    public static void openSetCommonUse(Activity activity) {
        activity.startActivity(new Intent(activity, SetCommonUseActivity.class));
    }

    public static void openGameEvaluateSubmitWithEvaluate(Activity activity, final GameDetail fromGame, final GameEvaluate gameEvaluate) {
        Intent intent = new Intent(activity, GameEvaluateSubmitActivity.class);
        intent.putExtra(KEY_BEAN, fromGame);
        intent.putExtra(KEY_BEAN1, gameEvaluate);
        activity.startActivity(intent);
    }

    /**
     * openDressUpMineInfoFromUser and openDressUpMineInfoFromProfile build this same intent with
     * no extras, so the screen receives nothing that tells the three entries apart.
     */
    public static void openDressUpMineInfo(Activity activity) {
        activity.startActivity(new Intent(activity, DressUpMineInfoActivity.class));
    }

    public static void openGameGiftDetail(final Activity activity, final Gift gift, GameDetail gameDetail) {

        // With no game supplied, the game is fetched by the gift's game id before the page opens,
        // so gift must be non-null on this path. On success both beans are sent; on error the page
        // still opens with the gift alone and KEY_BEAN1 unset.
        if (gameDetail == null) {
            Map<String, String> params = AppHelper.buildActionParamsWithToken("game.info");
            params.put("id", gift.getGame_id());
            SignedApi.getInstance().getGameInfo(new BaseSubscriber<GameDetail>() {
                @Override
                public void onNext(GameDetail gameDetail) {
                    Intent it = new Intent(activity, GameGiftDetailActivity.class);
                    it.putExtra(KEY_BEAN, gift);
                    it.putExtra(KEY_BEAN1, gameDetail);
                    activity.startActivity(it);
                }

                @Override
                public void onError(Throwable e) {
                    Intent it = new Intent(activity, GameGiftDetailActivity.class);
                    it.putExtra(KEY_BEAN, gift);
                    activity.startActivity(it);
                }
            }, params);
        } else {
            Intent it = new Intent(activity, GameGiftDetailActivity.class);
            it.putExtra(KEY_BEAN, gift);
            it.putExtra(KEY_BEAN1, gameDetail);
            // Only this caller-supplied branch puts KEY_BOOLEAN (true); both fetch branches leave
            // it absent, which is the one difference the gift page can read between the two paths.
            it.putExtra(KEY_BOOLEAN, true);
            activity.startActivity(it);
        }

    }

    public static void openSetRealName(Activity activity) {
        activity.startActivity(new Intent(activity, SetRealNameActivity.class));
    }

    public static void openGameInfo(Activity activity, String gameId) {
        // finishExcessOf gets the class and the limit 3 and runs before startActivity, so the page
        // about to open is not yet among the instances it can see.
        ActivityStackManager.finishExcessOf(GameInfoActivityV2.class, 3);
        Intent intent = new Intent(activity, GameInfoActivityV2.class);
        // The game id travels under the literal "gameId" key rather than KEY_STRING;
        // openGameInfoWithFlag and openGameInfoDelayed use the same literal key.
        intent.putExtra("gameId", gameId);
        activity.startActivity(intent);
    }

    public static void openSetVideoAutoPlay(Activity activity) {
        activity.startActivity(new Intent(activity, SetVideoAutoPlayActivity.class));
    }

    /**
     * Unlike openGameInfo, this does not trim existing game detail pages from the stack.
     */
    public static void openGameInfoWithFlag(Activity activity, String gameId, boolean shouldShowAttentionWhenLoadFinish) {
        Intent intent = new Intent(activity, GameInfoActivityV2.class);
        intent.putExtra("gameId", gameId);
        // KEY_BOOLEAN carries shouldShowAttentionWhenLoadFinish for the game page; this entry
        // sends no "delay".
        intent.putExtra(KEY_BOOLEAN, shouldShowAttentionWhenLoadFinish);
        activity.startActivity(intent);
    }

    public static void openSimpleModeDesc(Activity activity) {
        activity.startActivity(new Intent(activity, SimpleModeDescActivity.class));
    }

    public static void openGameInfoDelayed(Activity activity, String gameId) {
        // Applies the same 3-page cap as openGameInfo.
        ActivityStackManager.finishExcessOf(GameInfoActivityV2.class, 3);
        Intent intent = new Intent(activity, GameInfoActivityV2.class);
        intent.putExtra("gameId", gameId);
        // The delay is put as a long (300L), so the receiver has to read it back as a long extra;
        // the other game-info entries send no "delay" at all.
        intent.putExtra("delay", 300L);
        activity.startActivity(intent);
        // overridePendingTransition right after startActivity replaces the default transition with
        // the bottom-in and bottom-out animations for this one start.
        activity.overridePendingTransition(R.anim.bottom_in_activity, R.anim.bottom_out_activity);
    }

    public static void openStoreGoodsDetail(Activity activity, String goodsId) {
        // Loads the goods by id and opens the detail page with the fetched Goods bean; the page
        // starts only from onNext, so nothing opens until the response arrives.
        SignedApi.getInstance().getGoodsDetail(goodsId, new BaseSubscriber<Goods>(activity) {
            @Override
            public void onNext(Goods goods) {
                Intent intent = new Intent(activity, StoreGoodsDetailActivity.class);
                intent.putExtra(KEY_BEAN, goods);
                activity.startActivity(intent);
            }

            @Override
            public void onError(Throwable e) {
                // onError adds nothing beyond BaseSubscriber's own handling, so no goods page is
                // started on failure.
                super.onError(e);
            }
        });
    }

    public static void openGameListByCp(Activity activity, GameCp gameCp) {
        Intent intent = new Intent(activity, GameListActivity.class);
        intent.putExtra(KEY_BEAN2, gameCp);
        activity.startActivity(intent);
    }

    public static void openStoreHome(Activity activity, View view) {
        // The store home data is loaded first and handed over as a ready bean under KEY_BEAN; the
        // subscriber receives both the caller and the view.
        SignedApi.getInstance().getShopIndex(new BaseSubscriber<StoreHome>(activity, view) {
            @Override
            public void onNext(StoreHome storeHome) {
                Intent intent = new Intent(activity, StoreHomeActivity.class);
                intent.putExtra(KEY_BEAN, storeHome);
                activity.startActivity(intent);
            }
        });
    }

    public static void openGameListByCategory(Activity activity, Category category) {
        Intent intent = new Intent(activity, GameListActivity.class);
        intent.putExtra(KEY_BEAN, category);
        activity.startActivity(intent);
    }

    public static void openTopicList2(Activity activity) {
        activity.startActivity(new Intent(activity, TopicList2Activity.class));
    }

    public static void openGameListByBlock(Activity activity, IndexBlock indexBlock) {
        Intent intent = new Intent(activity, GameListActivity.class);
        intent.putExtra(KEY_BEAN1, indexBlock);
        activity.startActivity(intent);
    }

    public static void openUserBindPhone(Activity activity, BnUserInfoV2 bnUserInfoV2, int actTitle) {
        Intent intent = new Intent(activity, UserBindPhoneActivity.class);
        intent.putExtra(KEY_BEAN, bnUserInfoV2);
        // The title value is passed through unchanged under KEY_INTEGER; openUserBindPhoneStep2
        // sends the same bean and title plus the phone under KEY_STRING.
        intent.putExtra(KEY_INTEGER, actTitle);
        activity.startActivity(intent);
    }

    public static void openGameSheetCreate(Activity activity) {
        activity.startActivity(new Intent(activity, GameSheetCreateActivity.class));
    }

    public static void openUserBindPhoneStep2(Activity activity, BnUserInfoV2 bnUserInfoV2, String phone, int title) {
        Intent intent = new Intent(activity, UserBindPhoneStep2Activity.class);
        intent.putExtra(KEY_STRING, phone);
        intent.putExtra(KEY_BEAN, bnUserInfoV2);
        intent.putExtra(KEY_INTEGER, title);
        activity.startActivity(intent);
    }

    public static void openGameSheetCreateWithName(Activity activity, String name) {
        Intent intent = new Intent(activity, GameSheetCreateActivity.class);
        intent.putExtra(KEY_STRING, name);
        activity.startActivity(intent);
    }

    public static void openUserDetail(Activity activity, String uid) {
        // Delegates with position 0, so the user page always receives 0 under KEY_INTEGER from
        // this entry.
        openUserDetailById(activity, uid, 0);
    }

    public static void openGameSheetDetail(Activity activity, GameSheet gameSheet) {
        Intent intent = new Intent(activity, GameSheetDetailActivity.class);
        // Sends the sheet id under KEY_STRING as well as the whole bean; openGameSheetDetailById
        // sends only the id under that same key, so the detail page can work from the id alone.
        // gameSheet must be non-null.
        intent.putExtra(KEY_STRING, gameSheet.getId());
        intent.putExtra(KEY_BEAN, gameSheet);
        activity.startActivity(intent);
    }

    public static void openUserDetailById(Activity activity, String uid, final int currentPosition) {
        // Loads the user with action "user.info" and the user_id param, then, in onNext, records a
        // DETAIL_USER statistics event and opens the profile with the User bean and
        // currentPosition.
        Map<String, String> params = AppHelper.buildActionParamsWithToken("user.info");
        params.put("user_id", uid);
        SignedApi.getInstance().getUserInfo(new BaseSubscriber<User>(activity) {
            @Override
            public void onNext(User user) {
                // user.getUserId() + "" turns the id into the string the event call takes; the
                // user's name is passed as the event label.
                UStatisticsUtil.onEvent("DETAIL_USER", user.getUserId() + "", "user", user.getName());
                Intent intent = new Intent(activity, UserDetailActivity.class);
                intent.putExtra(KEY_BEAN, user);
                intent.putExtra(KEY_INTEGER, currentPosition);
                activity.startActivity(intent);
            }
        }, params);
    }

    public static void openGameSheetDetailById(Activity activity, String gameSheet) {
        Intent intent = new Intent(activity, GameSheetDetailActivity.class);
        intent.putExtra(KEY_STRING, gameSheet);
        activity.startActivity(intent);
    }

    public static void openUserFavtory(Activity activity) {
        activity.startActivity(new Intent(activity, UserFavtoryActivity.class));
    }

    public static void openGameTopicDetail(Activity activity, String topicId) {
        Intent intent = new Intent(activity, GameTopicDetailActivity.class);
        intent.putExtra(KEY_STRING, topicId);
        activity.startActivity(intent);
    }

    public static void openUserForgetPassword(Activity activity, String affterPhone) {
        Intent intent = new Intent(activity, UserForgetPasswordActivity.class);
        intent.putExtra(KEY_STRING, affterPhone);
        activity.startActivity(intent);
    }

    public static void openGameSuggestDaysDetail(Activity activity, String recommendId) {
        Intent intent = new Intent(activity, GameSuggestDaysDetailActivity.class);
        // Unlike most entries here, the recommendation id uses the literal "recommendId" key.
        intent.putExtra("recommendId", recommendId);
        activity.startActivity(intent);
    }

    public static void openUserInfo(Activity activity) {
        activity.startActivity(new Intent(activity, UserInfoActiivty.class));
    }

    public static void openGameTools(Activity activity) {
        activity.startActivity(new Intent(activity, GameToolsActivity.class));
    }

    public static void openUserList(Activity activity, String bbsId) {
        Intent intent = new Intent(activity, UserListActivity.class);
        intent.putExtra(KEY_STRING, bbsId);
        activity.startActivity(intent);
    }

    public static void openExchangeRecords(Activity activity) {
        activity.startActivity(new Intent(activity, GoodsTakeListActivity.class));
    }

    public static void openUserListByTab(Activity activity, String bbsId) {
        Intent intent = new Intent(activity, UserListByTabActivity.class);
        intent.putExtra(KEY_STRING, bbsId);
        activity.startActivity(intent);
    }

    public static void openHotGameLatest(Activity activity, String month, String title) {
        Intent intent = new Intent(activity, HotGameLatestActivity.class);
        intent.putExtra(KEY_STRING, month);
        intent.putExtra(KEY_STRING1, title);
        activity.startActivity(intent);
    }

    public static void showLoginDialog(Activity activity) {
        // The activity argument is not passed on; the login UI is started through
        // OneKeyLoginManager's shared instance, which is the path both login gates in this class
        // (openMessageOrLogin and openComplaint) take.
        OneKeyLoginManager.getInstance().openLoginAuth();
    }

    public static void openImagePreview(Activity activity, ArrayList<ImageItem> images, int position, View view) {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        // ImagePreviewActivity reads these literal keys rather than the KEY_* names: the image
        // list, the starting index, and two flags both set to true.
        intent.putExtra("extra_image_items", images);
        intent.putExtra("selected_image_position", position);
        intent.putExtra("extra_from_items", true);
        intent.putExtra("extra_need_save", true);
        if (view != null) {
            // With a source view, the page scales up from that view's top-left corner from a zero
            // start size (all four offsets and sizes are 0); without a view it starts with the
            // default transition.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, 0, 0);
            activity.startActivity(intent, options.toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    public static void openLoginIfAllowed(Activity activity) {

        // Returns without starting anything for a null, finishing or destroyed activity, so
        // callers may invoke this from late callbacks.
        if (!isActivityUsable(activity)) {
            return;
        }

        activity.startActivity(new Intent(activity, UserLoginActivity.class));
    }

    public static void openImagePreviewFromBottom(Activity activity, ArrayList<ImageItem> images, int position) {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtra("extra_image_items", images);
        intent.putExtra("selected_image_position", position);
        intent.putExtra("extra_from_items", true);
        intent.putExtra("extra_need_save", true);
        activity.startActivity(intent);
        // Enter animation bottom_dialog_enter with exit animation 0, so the caller's page has no
        // exit animation while the preview slides in.
        activity.overridePendingTransition(R.anim.bottom_dialog_enter, 0);
    }

    public static void openUserLoginByPhone(Activity activity, String phone) {
        Intent intent = new Intent(activity, UserLoginByPhoneActivity.class);
        intent.putExtra(KEY_STRING, phone);
        activity.startActivity(intent);
    }

    public static void openMainWithUri(Activity activity, Uri uri) {
        Intent intent = new Intent(activity, MainActivityV2.class);
        // Data is set only for a non-null uri; otherwise MainActivityV2 receives an intent with no
        // data.
        if (uri != null) {
            intent.setData(uri);
        }
        activity.startActivity(intent);
    }

    public static void openUserReBindPhoneStep2(Activity activity, BnUserInfoV2 bnUserInfoV2, String msg, int actionTitle) {
        Intent intent = new Intent(activity, UserReBindPhoneStep2Activity.class);
        intent.putExtra(KEY_STRING, msg);
        intent.putExtra(KEY_BEAN, bnUserInfoV2);
        intent.putExtra(KEY_INTEGER, actionTitle);
        activity.startActivity(intent);
    }

    public static void openMainSimple(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivityV2Simple.class));
    }

    public static void openUserRegister(Activity activity, String preEtRegisterPhone) {
        Intent intent = new Intent(activity, UserRegisterActivity.class);
        intent.putExtra(KEY_STRING, preEtRegisterPhone);
        activity.startActivity(intent);
    }

    public static void openMasterList(Activity activity) {
        activity.startActivity(new Intent(activity, MasterListActivity.class));
    }

    public static void openUserReportGame(Activity activity, String keyword) {
        Intent intent = new Intent(activity, UserReportGameActivity.class);
        intent.putExtra(KEY_STRING, keyword);
        activity.startActivity(intent);
    }

    public static void openSystemMessageList(Activity activity) {
        activity.startActivity(new Intent(activity, SystemMessageListActivity.class));
    }

    public static void openUserViewRecords(Activity activity) {
        activity.startActivity(new Intent(activity, UserViewRecordsActivity.class));
    }

    /**
     * messageType is passed under KEY_INTEGER for MessageListActivity to choose what to list.
     */
    public static void openMessageList(Activity activity, int messageType) {
        Intent intent = new Intent(activity, MessageListActivity.class);
        intent.putExtra(KEY_INTEGER, messageType);
        activity.startActivity(intent);
    }

    public static void openVipGiftGroup(Activity activity) {
        activity.startActivity(new Intent(activity, VipGiftGroupActivity.class));
    }


    /**
     * Puts value under KEY_STRING and value1 under KEY_STRING1. For WebViewActivity that is the
     * title and then the url, the order openWebView and openWebViewWithBean both depend on.
     */
    private static Intent buildStringIntent(Activity activity, Class clazz, String value, String value1) {
        Intent intent = new Intent(activity, clazz);
        intent.putExtra(KEY_STRING, value);
        intent.putExtra(KEY_STRING1, value1);
        return intent;
    }



    public static void openMessageOrLogin(Activity activity, boolean shouldRequestNofityPermissionWindow) {
        // A logged-out user gets a LOGIN_SOURCE statistics event and the login flow instead of the
        // message page.
        if (!UserManager.getInstance().isLoggedIn()) {
            UStatisticsUtil.onEvent("LOGIN_SOURCE", "", "other", "消息");
            showLoginDialog(activity);
        } else {
            boolean shouldOpenMsgActi = true;
            // showIfNeeded returns whether it showed the notification hint, and the message page
            // opens only when it did not. E.g. flag true and hint shown: nothing starts; flag true
            // and no hint: the page opens; flag false: the page opens with no check.
            if (shouldRequestNofityPermissionWindow) {
                boolean showWindow = OpenNotiHintWindow.showIfNeeded(activity, null);
                shouldOpenMsgActi = !showWindow;
            }
            if (shouldOpenMsgActi) {
                activity.startActivity(new Intent(activity, MessageV2Activity.class));
            }
        }

    }

    public static void openWebView(Activity activity, String webTitle, String url) {
        activity.startActivity(buildStringIntent(activity, WebViewActivity.class, webTitle, url));
    }

    public static void openAbout(Activity activity) {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }

    public static void openMineActivities(Activity activity) {
        activity.startActivity(new Intent(activity, MineActivityPager.class));
    }

    /**
     * Adds the ActivityBean under KEY_BEAN to the title/url intent from buildStringIntent;
     * openActivityDetail uses it so the web page also receives the bean it loaded.
     */
    public static void openWebViewWithBean(Activity activity, String activityTitle, String url, ActivityBean activityBean) {
        Intent intent = buildStringIntent(activity, WebViewActivity.class, activityTitle, url);
        intent.putExtra(KEY_BEAN, activityBean);
        activity.startActivity(intent);
    }

    public static void openActivityDetail(Activity activity, Object obj, View view) {

        // Accepts an IndexItem, an ActivityBean or a String id; null returns at once, and any
        // other type ends with a null id and returns below without a request.
        if (obj == null) {
            return;
        }

        final String id;

        if (obj instanceof IndexItem) {
            id = ((IndexItem) obj).getId();
        } else if (obj instanceof ActivityBean) {
            // + "" turns the bean's id into a string, e.g. an id of 42 becomes "42".
            id = ((ActivityBean) obj).getId() + "";
        } else if (obj instanceof String) {
            id = obj.toString();
        } else {
            id = null;
        }

        // Also reached when IndexItem.getId() itself returns null.
        if (id == null) {
            return;
        }

        Map<String, String> params = AppHelper.buildActionParamsWithToken("activity.info");
        params.put("id", id + "");
        // Fetches the activity with action "activity.info", records a DETAIL_ACTIVITY event, then
        // picks a target from detail_type and detail.
        SignedApi.getInstance().getActivityInfo(new BaseSubscriber<ActivityBean>(activity, view) {
            @Override
            public void onNext(ActivityBean activityBean) {
                UStatisticsUtil.onEvent("DETAIL_ACTIVITY", activityBean.getId() + "", "activity", activityBean.getTitle());
                int detailType = activityBean.getDetail_type();
                // Non-zero types other than 1 open nothing.
                if (detailType != 0) {
                    // type 1: the detail holds a post id
                    if (detailType == 1) {
                        openPostDetailById(activity, activityBean.getDetail());
                    }
                } else if (!TextUtils.isEmpty(activityBean.getDetail()) && activityBean.getDetail().startsWith("http")) {
                    String title = "";
                    // The activity title is kept only for details ending in "png" or "jpg"; other
                    // pages get an empty title. E.g. a detail starting with "http" and ending in
                    // "jpg" opens titled with the activity name, while one ending in "html" opens
                    // with "".
                    if (activityBean.getDetail().endsWith("png") || activityBean.getDetail().endsWith("jpg")) {
                        title = activityBean.getTitle();
                    }
                    openWebViewWithBean(activity, title, activityBean.getDetail(), activityBean);
                }
            }
        }, params);

    }

    public static void openMineAttentionForum(Activity activity) {
        activity.startActivity(new Intent(activity, MineAttentionForumActivity.class));
    }

    public static void openWechatHintSet(Activity activity) {
        activity.startActivity(new Intent(activity, WechatHintSetActivity.class));
    }

    public static void openActivityTabPager(Activity activity) {
        activity.startActivity(new Intent(activity, ActivityTabPager.class));
    }

    public static void openMineGameSheet(Activity activity) {
        activity.startActivity(new Intent(activity, MineGameSheetActivity.class));
    }

    /**
     * True only for a non-null activity that is neither finishing nor destroyed; the null check
     * comes first, so no method is ever called on null.
     */
    public static boolean isActivityUsable(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            return true;
        } else {
            return false;
        }
    }


    public static void openActivityTabPagerWithTag(Activity activity, String locateTag) {
        Intent intent = new Intent(activity, ActivityTabPager.class);
        intent.putExtra(KEY_STRING, locateTag);
        activity.startActivity(intent);
    }

    public static void openMissionHome(Activity activity, View view) {
        SignedApi.getInstance().getMissionHome(new BaseSubscriber<MissionHome>(activity, view) {
            @Override
            public void onNext(MissionHome missionHome) {
                Intent intent = new Intent(activity, MissionHomeActivity.class);
                intent.putExtra(KEY_BEAN, missionHome);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Gives the same result as isActivityUsable for every case: null, finishing and destroyed all
     * return false.
     */
    public static boolean isActivityValid(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            return true;
        } else {
            return false;
        }
    }

    public static void openAtUserChooser(Activity activity) {
        // Request code 101 is shared with openChooseBbs and openSearchBbsForResult, so a caller
        // using more than one must tell the results apart by other means.
        activity.startActivityForResult(new Intent(activity, AtUserChooseUserActivity.class), 101);
    }

    public static void openMissionRule(Activity activity) {
        activity.startActivity(new Intent(activity, MissionRuleActivity.class));
    }

    public static void openBbsList(Activity activity, String bbsId) {
        Intent intent = new Intent(activity, BbsListActivity.class);
        intent.putExtra(KEY_STRING, bbsId);
        activity.startActivity(intent);
    }

    public static void openMoYouJiPostsList(Activity activity, String userId) {
        Intent intent = new Intent(activity, MoYouJiPostsList.class);
        intent.putExtra(KEY_STRING, userId);
        activity.startActivity(intent);
    }

    public static void openChat(final Activity activity, final String peerId) {

        // a logged-in user whose chat session is not ready logs into it before the chat opens
        if (CacheCleaner.isLoggedIn() || !UserManager.getInstance().isLoggedIn()) {
            // A user not logged in to the app also takes this branch and opens the chat at once,
            // with no session login.
            Intent intent = new Intent(activity, ChatActivity.class);
            intent.putExtra(KEY_STRING, peerId);
            activity.startActivity(intent);
        } else {
            // getUserInfo() is dereferenced for the uid, which relies on UserManager reporting a
            // logged-in user in this branch. The chat is started only inside the Runnable handed
            // to login, so it opens when that Runnable runs.
            CacheCleaner.login(UserManager.getInstance().getUserInfo().getUid(), new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activity, ChatActivity.class);
                    intent.putExtra(KEY_STRING, peerId);
                    activity.startActivity(intent);
                }
            });
        }
    }

    public static void openMyAttention(Activity activity) {
        activity.startActivity(new Intent(activity, MyAttentionActivity.class));
    }

    public static void openChatSettings(Activity activity, String chatId) {
        Intent intent = new Intent(activity, ChatSetActivity.class);
        intent.putExtra(KEY_STRING, chatId);
        activity.startActivity(intent);
    }

    public static void openMyGift(Activity activity) {
        activity.startActivity(new Intent(activity, MyGiftActivity.class));
    }

    public static void openChooseBbs(Activity activity) {
        activity.startActivityForResult(new Intent(activity, ChooseBbsActivity.class), 101);
    }

    public static void openDressUpMineInfoFromUser(Activity activity) {
        activity.startActivity(new Intent(activity, DressUpMineInfoActivity.class));
    }

    public static void openChooseGameTab(Activity activity, int requestCode) {
        // The caller chooses the request code and must check for the same value in its own
        // onActivityResult.
        activity.startActivityForResult(new Intent(activity, ChooseGameTabActivity.class), requestCode);
    }

    public static void openPlayVideoFullScreen(Activity activity, String url) {
        Intent intent = new Intent(activity, PlayVideoFullScreenActivity.class);
        intent.putExtra(KEY_STRING, url);
        activity.startActivity(intent);
    }

    public static void openCoinTakeList(Activity activity) {
        activity.startActivity(new Intent(activity, CoinTakeListActivity.class));
    }

    public static void openPostDetailById(final Activity activity, final String postsId) {
        // Loads the post with action "forum.post_info" and post_id, records a DETAIL_POSTS event,
        // then opens PostDetailActivity with the Posts bean. As in openGameEvaluateDetail, the
        // activity argument is not used and the subscriber is built without it.
        LogUtil.logDebugTag("PushHandlerActivity", "gotoPostDetailActivity=" + postsId);
        Map<String, String> params = AppHelper.buildActionParamsWithToken("forum.post_info");
        params.put("post_id", postsId + "");
        SignedApi.getInstance().getPostDetail(new BaseSubscriber<Posts>() {
            @Override
            public void onNext(Posts posts) {
                LogUtil.logDebugTag("PushHandlerActivity", "request detail success id=" + postsId);
                UStatisticsUtil.onEvent("DETAIL_POSTS", "" + posts.getPosts_id(), "posts", posts.getTitle());
                Activity topActivity = ActivityStackManager.getTopActivity();
                // Nothing on top or a finishing top page falls back to the application context,
                // which needs FLAG_ACTIVITY_NEW_TASK to start an activity.
                if (topActivity == null || topActivity.isFinishing()) {
                    LogUtil.logDebugTag("PushHandlerActivity", "request detail success activity=null");
                    Intent intent = new Intent(SampleApplication.getApplicationContent(), PostDetailActivity.class);
                    intent.putExtra(KEY_BEAN, posts);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    SampleApplication.getApplicationContent().startActivity(intent);
                } else {
                    LogUtil.logDebugTag("PushHandlerActivity", "request detail success activity=" + topActivity);
                    // This branch reads getTopActivity again for both the intent and the start,
                    // rather than using the topActivity checked above.
                    Intent intent = new Intent(ActivityStackManager.getTopActivity(), PostDetailActivity.class);
                    intent.putExtra(KEY_BEAN, posts);
                    ActivityStackManager.getTopActivity().startActivity(intent);
                }
            }
        }, params);
    }

    public static void openBbs(Activity activity, String bbsId) {
        Intent intent = new Intent(activity, BbsActivity.class);
        intent.putExtra(KEY_STRING, bbsId);
        activity.startActivity(intent);
    }

    public static void openPostsDraftList(Activity activity, int requestCodePostsDrafts) {
        // The caller supplies the request code and must match it when the draft list returns.
        activity.startActivityForResult(new Intent(activity, PostsDraftListActivity.class), requestCodePostsDrafts);
    }

    public static void openComplaint(Activity activity, String objectId, String reportType) {
        // Logged-out users get a LOGIN_SOURCE event carrying the object id and report type, then
        // the login flow; only logged-in users reach the complaint form with both values.
        if (!UserManager.getInstance().isLoggedIn()) {
            UStatisticsUtil.onEvent("LOGIN_SOURCE", objectId, reportType, "投诉");
            showLoginDialog(activity);
        } else {
            Intent intent = new Intent(activity, ComplaintActivity.class);
            intent.putExtra(KEY_STRING, objectId);
            intent.putExtra(KEY_STRING1, reportType);
            activity.startActivity(intent);
        }
    }

    public static void chooseOthers(Activity activity) {
        // Fixed request code 136; the caller's onActivityResult must check for this value.
        activity.startActivityForResult(new Intent(activity, PublishChooseOthersActivity.class), 136);
    }

    public static void openCreateChat(Activity activity) {
        activity.startActivity(new Intent(activity, CreateChatActivity.class));
    }

    public static void openPushSet(Activity activity) {
        activity.startActivity(new Intent(activity, PushSetActivity.class));
    }

    public static void openDayRecommend(Activity activity) {
        activity.startActivity(new Intent(activity, DayRecommedActivity.class));
    }

    public static void openQQGroupList(Activity activity) {
        activity.startActivity(new Intent(activity, QQGroupListActivity.class));
    }

    public static void openDressUpMineInfoFromProfile(Activity activity) {
        activity.startActivity(new Intent(activity, DressUpMineInfoActivity.class));
    }

    public static void openReportGameList(Activity activity) {
        activity.startActivity(new Intent(activity, ReportGameListActivity.class));
    }

    public static void openEditIntro(Activity activity, String introStatement) {
        Intent intent = new Intent(activity, EditIntroActivity.class);
        intent.putExtra(KEY_STRING, introStatement);
        activity.startActivity(intent);
    }

    public static void openReward(Activity activity, IReward AReward) {
        Intent intent = new Intent(activity, RewardActivity.class);
        intent.putExtra(KEY_BEAN, AReward);
        activity.startActivity(intent);
    }

    public static void openEditNick(Activity activity, String nick) {
        Intent intent = new Intent(activity, EditNickActivity.class);
        intent.putExtra(KEY_STRING, nick);
        activity.startActivity(intent);
    }

    public static void openRichEditorPublish(Activity activity, Posts posts, Bbs bbs) {
        Intent intent = new Intent(activity, RichEditorPublishPostsActivity.class);
        // The post goes under KEY_BEAN and the forum under KEY_BEAN1, each put as given.
        intent.putExtra(KEY_BEAN, posts);
        intent.putExtra(KEY_BEAN1, bbs);
        activity.startActivity(intent);
    }

    public static void openEditNickWithTwoFields(Activity activity, String nick, String uid) {
        Intent intent = new Intent(activity, EditNickActivity.class);
        // Same screen as openEditNick, with the uid added under KEY_STRING1; openEditNick leaves
        // that key absent.
        intent.putExtra(KEY_STRING, nick);
        intent.putExtra(KEY_STRING1, uid);
        activity.startActivity(intent);
    }

    public static void openSearchBbsForResult(Activity activity) {
        Intent intent = new Intent(activity, SearchBbsActivity.class);
        // SearchBbsActivity receives 101 under KEY_INTEGER as well as the request code, whereas
        // openSearchBbs sends a keyword under KEY_STRING and no integer.
        intent.putExtra(KEY_INTEGER, 101);
        activity.startActivityForResult(intent, 101);
    }

    public static void openForumVideo(Activity activity, String filterTag) {
        Intent intent = new Intent(activity, ForumVideoActivity.class);
        intent.putExtra(KEY_STRING, filterTag);
        activity.startActivity(intent);
    }

    public static void openSearchBbs(Activity activity, String keyword) {
        Intent intent = new Intent(activity, SearchBbsActivity.class);
        intent.putExtra(KEY_STRING, keyword);
        activity.startActivity(intent);
    }

    public static void openGEDraftList(Activity activity) {
        // Fixed request code 100 for the evaluation draft list; the caller must check for it in
        // onActivityResult.
        activity.startActivityForResult(new Intent(activity, GEDraftListActivity.class), 100);
    }

    public static void openSearchPost(Activity activity, String keyword) {
        Intent intent = new Intent(activity, SearchPostActivity.class);
        intent.putExtra(KEY_STRING, keyword);
        activity.startActivity(intent);
    }

    public static void openGameCateTab(Activity activity) {
        activity.startActivity(new Intent(activity, GameCateTabActivity.class));
    }

    public static void openSearchV2(Activity activity) {
        activity.startActivity(new Intent(activity, SearchV2Activity.class));
    }

    public static void openGameCategory(Activity activity, Category category) {
        // Same screen as openGameCateTab, but with the Category under KEY_BEAN; openGameCateTab
        // sends no extras.
        Intent intent = new Intent(activity, GameCateTabActivity.class);
        intent.putExtra(KEY_BEAN, category);
        activity.startActivity(intent);
    }

    public static void openSearchV2WithKeyword(Activity activity, String keyword) {
        Intent intent = new Intent(activity, SearchV2Activity.class);
        intent.putExtra(KEY_STRING, keyword);
        activity.startActivity(intent);
    }

    public static void openGameCrackTab(Activity activity, String game_portal) {
        Intent intent = new Intent(activity, GameCrackTabActivity.class);
        // game_portal is passed unchanged under KEY_STRING.
        intent.putExtra(KEY_STRING, game_portal);
        activity.startActivity(intent);
    }

    public static void openSearchV2Result(Activity activity, String keyword) {
        Intent intent = new Intent(activity, SearchV2ResultActivity.class);
        intent.putExtra(KEY_STRING, keyword);
        activity.startActivity(intent);
    }

    public static void openGameErrorReport(Activity activity, GameDetail fromGame) {
        Intent intent = new Intent(activity, GameErrorReportActivity.class);
        intent.putExtra(KEY_BEAN, fromGame);
        activity.startActivity(intent);
    }

    public static void openServiceConversationList(Activity activity) {
        activity.startActivity(new Intent(activity, ServiceConversationListActivity.class));
    }

}
