/*
 * Shows one game evaluation with its game card, author, star rating, like and diss counts, and a
 * paged list of replies under it. The header views are filled from the GameEvaluate passed in the
 * launch bundle. Replies are fetched page by page through loadPage and handed to the base class's
 * loader. Replies are sent through sendReply, from either the bottom input view or a dialog, and
 * replyTarget decides whether a reply answers the evaluation or one reply. Like and diss results
 * come back through the LikeView callbacks, with position -1 for the evaluation and a list index
 * for a reply, and the cached counts are changed in place. Event bus events for login, comment
 * refresh and profile changes rebind the views, and closing after a sent reply posts a
 * CommentRefreshEvent.
 */
package com.gm88.v2.activity.games;

import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.social.LikePresenter;
import app.social.LikeSheetPresenter;
import app.core.mvp.community.view.LikeCallback;
import app.core.mvp.community.view.LikeView;
import app.common.ToastUtils;
import app.request.BaseSubscriber;
import app.request.LoadingSubscriber;
import api.SignedApi;

import com.gm88.game.bean.BnCommentReplyInfo;
import com.gm88.game.bean.PageList;
import com.gm88.game.event.CommentRefreshEvent;
import com.gm88.game.event.LoginEvent;
import com.gm88.game.event.ProfileFields;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.GameEvaluateReplyInfoAdapter;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.bean.GameEvaluate;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.NumberUtils;
import com.gm88.v2.util.TimeUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.view.BottomInputView;
import com.gm88.v2.view.CircleImageView;
import com.gm88.v2.view.DotsView;
import com.gm88.v2.view.Kate4TextView;
import com.gm88.v2.view.round.RoundImageView;
import com.gm88.v2.window.BottomInputDialog;
import com.gm88.v2.window.ConfirmActionWindow;
import com.lanlara.game.R;
import com.xl.ratingbar.MyRatingBar;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the callback target for both presenters, so results of like and diss requests on the
 * evaluation and on reply rows all come back to the methods below.
 */
public class GameEvaluateDetailActivity extends BaseListActivity<BnCommentReplyInfo> implements LikeView ,LikeCallback {

    @BindView(R.id.action_discuss)
    TextView actionDiscuss;
    @BindView(R.id.action_discuss_iv)
    ImageView actionDiscussIv;
    @BindView(R.id.action_discuss_ll)
    LinearLayout actionDiscussLl;
    @BindView(R.id.action_diss)
    TextView actionDiss;
    @BindView(R.id.action_diss_dotview)
    DotsView actionDissDotview;
    @BindView(R.id.action_diss_iv)
    ImageView actionDissIv;
    @BindView(R.id.action_diss_ll)
    RelativeLayout actionDissLl;
    @BindView(R.id.action_zan)
    TextView actionZan;
    @BindView(R.id.action_zan_dotview)
    DotsView actionZanDotview;
    @BindView(R.id.action_zan_iv)
    ImageView actionZanIv;
    @BindView(R.id.action_zan_ll)
    RelativeLayout actionZanLl;
    @BindView(R.id.evaluate_good_tag)
    ImageView evaluateGoodTag;
    @BindView(R.id.evaluate_delete)
    TextView evaluate_delete;
    @BindView(R.id.game_evaluate_content)
    TextView gameEvaluateContent;
    @BindView(R.id.gameInfoRl)
    RelativeLayout gameInfoRl;
    @BindView(R.id.game_name)
    Kate4TextView gameName;
    @BindView(R.id.game_rate)
    MyRatingBar gameRate;
    @BindView(R.id.game_tags)
    LinearLayout gameTags;
    @BindView(R.id.img_gameinfo_comment_avator)
    RoundImageView imgGameinfoCommentAvator;
    @BindView(R.id.publish_time)
    TextView publishTime;
    @BindView(R.id.txt_reply_all)
    Kate4TextView txtReplyAll;
    @BindView(R.id.user_avatar)
    CircleImageView userAvatar;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.vip_avatar_iv)
    ImageView vip_avatar_iv;
    @BindView(R.id.personal_icon)
    ImageView personalIcon;
    @BindView(R.id.personal_info_ll)
    LinearLayout personalInfoLl;
    @BindView(R.id.personal_title)
    TextView personalTitle;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.updateLl)
    LinearLayout updateLl;

    @BindView(R.id.evaluate_update)
    TextView evaluate_update;
    @BindView(R.id.bottomInputView)
    BottomInputView bottomInputView;

    /**
     * Holds the dialog only while it is open; it is set back to null when the dialog sends or
     * saves a draft.
     */
    private BottomInputDialog replyDialog;

    /**
     * Pixel size of the default_user drawable, used as the target size for both the game icon and
     * the user avatar; it must be set before refreshDetailViews runs.
     */
    private Point iconSize;

    /**
     * Both presenters are created in initViews and handed to the adapter as well, so the header
     * and the reply rows share the same instances.
     */
    private LikeSheetPresenter likeHelper;
    private LikePresenter dissHelper;
    /**
     * The evaluation shown in the header; the like and diss callbacks change its flags and counts
     * in place.
     */
    private GameEvaluate evaluate;
    /**
     * When true, tapping the game card opens a reply instead of the game page.
     */
    private boolean fromGameDetail;


    @Override
    protected boolean parseArguments(Bundle savedInstanceState) {
        // The evaluation is read from the "BEAN" key; when it is absent, false is returned without
        // calling the base implementation.
        evaluate= (GameEvaluate) savedInstanceState.getSerializable("BEAN");
        fromGameDetail=savedInstanceState.getBoolean("BOOLEAN",false);
        if(evaluate==null){
            return false;
        }
        return super.parseArguments(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("评价详情");
        rlDownload.setVisibility(View.GONE);
        // Read before refreshDetailViews because that method passes iconSize.x and iconSize.y to
        // every image load.
        iconSize = AppHelper.getDrawableSize(this, R.drawable.default_user);
        swipeRefreLayout.setVisibility(View.VISIBLE);
        refreshDetailViews();


        setupReplyInput();
        // The adapter receives the same presenters, so a reply row's request later comes back to
        // onLiked and the others with that row's list index.
        likeHelper=new LikeSheetPresenter(activity,this);
        dissHelper=new LikePresenter(activity,this);
        ((GameEvaluateReplyInfoAdapter)adapter).setLikeListener(likeHelper);
        ((GameEvaluateReplyInfoAdapter)adapter).setDissListener(dissHelper);
    }

    /**
     * Null means replies go to the evaluation itself; an item click sets it, and a header tap or a
     * successful send resets it to null.
     */
    private BnCommentReplyInfo replyTarget;
    /**
     * Text submitted from the inline bottom input goes through the same sendReply path as text
     * from the dialog.
     */
    private void setupReplyInput() {
        bottomInputView.setInputResult(new BottomInputView.OnInputSubmitListener() {
            @Override
            public void onInputSubmitted(String msg) {
                sendReply(msg);
            }
        });
    }

    private void sendReply(final CharSequence msg) {
        // Empty or null text is rejected with a toast before any request is built.
        if(TextUtils.isEmpty(msg)){
            ToastUtils.showOnMainThread("请输入回复内容");
            return;
        }
        if(evaluate==null){
            ToastUtils.showOnMainThread("数据错误");
            return;
        }
        Map<String,String> params= AppHelper.buildActionParamsWithToken("game.comment");
        params.put("game_id",evaluate.getGame_info().getGame_id());
        params.put("comment",msg.toString());
        // A reply to a reply sends that reply's comment_id, otherwise the evaluation's; for
        // example, with replyTarget null the evaluation's own id is used.
        params.put("comment_id", replyTarget!=null?replyTarget.getComment_id():evaluate.getComment_id());
        BaseSubscriber<Object> subscriber=new BaseSubscriber<Object>(activity){
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // On failure the unsent text is put back into the bottom input so the user can
                // send it again.
                bottomInputView.setInputContent(msg);
            }

            @Override
            public void onNext(Object o) {
                // On success the target is cleared so the next reply goes to the evaluation, the
                // input is emptied, the reply list reloads, and noReplySent is set to false so
                // onDestroy broadcasts a refresh.
                replyTarget=null;
                bottomInputView.setInputContent("");
                loader.refresh();
                noReplySent=false;
            }
        };
        SignedApi.getInstance().postAction(subscriber,params);
    }

    @Override
    public BaseRecycleViewAdapter<BnCommentReplyInfo> createAdapter() {
        // Created only once; later calls return the same instance, which initViews casts to
        // GameEvaluateReplyInfoAdapter.
        if(adapter==null) {
            adapter = new GameEvaluateReplyInfoAdapter(activity, new ArrayList<BnCommentReplyInfo>());
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<BnCommentReplyInfo>() {
                @Override
                public void onItemClick(View view, BnCommentReplyInfo data, int pos) {
                    // Guests are sent to login and the event is logged; logged-in users reply to
                    // the tapped row.
                    if (!UserManager.getInstance().isLoggedIn()) {
                        UStatisticsUtil.onEvent("LOGIN_SOURCE", evaluate.getComment_id(), "game_evalaute", "回复");
                        ActivityNavigator.showLoginDialog(activity);
                    } else {
                        replyTarget = data;
                        showReplyDialog();
                    }
                }
            });
        }
        return adapter;
    }

    @Override
    public EmptyPageConfig createEmptyConfig(int emptyType) {
        // The same empty page is shown whatever emptyType is passed.
        return new EmptyPageConfig(R.drawable.bg_empty,"暂无记录");
    }

    /**
     * Sets the diss icon and count text from evaluate; it is called after every local change to
     * the diss state.
     */
    private void updateDissState(){
        if(evaluate.isDissed()){
            actionDissIv.setImageResource(R.drawable.ic_info_diss_selected);
        }else{
            actionDissIv.setImageResource(R.drawable.ic_info_diss_small);
        }
        actionDiss.setText(ViewUtils.formatCountText(evaluate.getDiss_cnt()));

    }
    /**
     * Sets the like icon and count text from evaluate, in the same way as the diss row.
     */
    private void updateLikeState(){
        if(evaluate.isLiked()){
            actionZanIv.setImageResource(R.drawable.ic_info_zan_small_selected);
        }else{
            actionZanIv.setImageResource(R.drawable.ic_info_zan_small);
        }
        actionZan.setText(ViewUtils.formatCountText(evaluate.getLike_cnt()));
    }

    private void refreshDetailViews() {
        // With no evaluation nothing is bound, which leaves the layout's default views.
        if(evaluate==null){
            return;
        }
        ImageUtils.loadImage(activity, imgGameinfoCommentAvator, evaluate.getGame_info().getIcon(), R.drawable.default_game_icon, iconSize.x, iconSize.y);
        gameName.setText(evaluate.getGame_info().getGame_name());
        // Tags are given as one comma-joined string of issuer and score with the 分 suffix; for
        // example issuer A and score 8 give "A,8分".
        ViewUtils.fillEvaluateTags(activity, gameTags, evaluate.getGame_info().getIssuer() + "," +evaluate.getGame_info().getScore()+"分");
        ViewUtils.bindPersonalInfo(personalInfoLl,personalTitle,personalIcon,evaluate);
        bottomInputView.setHint("回复 " + evaluate.getName());
        ImageUtils.loadImage(this, userAvatar, evaluate.getAvatar(), R.drawable.default_user, iconSize.x, iconSize.y);
        userAvatar.loadAvatar(evaluate,vip_avatar_iv);
        userName.setText(evaluate.getName());
        ViewUtils.setVipNameColor(userName,evaluate,R.color.v2_text_color_first);
        // The time is in seconds and is scaled to milliseconds as a long; a value such as
        // 1,700,000,000 times 1000 would overflow an int.
        publishTime.setText(TimeUtils.formatRelativeTime(evaluate.getTime() * 1000L));
        gameEvaluateContent.setText(evaluate.getContent());
        // An empty source is shown as "android".
        phoneTv.setText(TextUtils.isEmpty(evaluate.getSource())?"android":evaluate.getSource());
        gameRate.setStar(evaluate.getScore());

        if (evaluate.isIs_good()) {
            evaluateGoodTag.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the tag's space in the layout, unlike GONE.
            evaluateGoodTag.setVisibility(View.INVISIBLE);
        }
        // The edit and delete row is shown only when the logged-in user's uid equals the
        // evaluation's user_id.
        if(UserManager.getInstance().isLoggedIn()&&UserManager.getInstance().getUserInfo().getUid().equals(evaluate.getUser_id())){
            updateLl.setVisibility(View.VISIBLE);
        }else{
            updateLl.setVisibility(View.GONE);
        }

        updateLikeState();
        updateDissState();

        actionDiscuss.setText(evaluate.getReply_cnt());
        // reply_cnt is a string; parseIntSafe turns it into a number for the zero check, and zero
        // hides the "all replies" header, while any other count is shown as "(n)".
        if (NumberUtils.parseIntSafe(evaluate.getReply_cnt()) == 0) {
            findViewById(R.id.reply_all).setVisibility(View.GONE);
        } else {
            findViewById(R.id.reply_all).setVisibility(View.VISIBLE);
            txtReplyAll.setText("(" + evaluate.getReply_cnt() + ")");
        }
    }


    @Override
    public void loadPage(final int pos, int size) {
        // The base class supplies pos as the offset and size as the page length; replies are
        // fetched by the evaluation's comment_id.
        Map<String, String> params = AppHelper.buildActionParamsWithToken("game.comment_reply_list");
        params.put("comment_id", evaluate.getComment_id());
        params.put("offset", pos + "");
        params.put("limitsize", size + "");
        SignedApi.getInstance().getCommentReplyList(new BaseSubscriber<PageList<BnCommentReplyInfo>>(activity) {
            @Override
            public void onNext(PageList<BnCommentReplyInfo> data) {
                // Both reply counters are overwritten with the server's total rows, which can
                // differ from the reply_cnt in the launch bundle.
                actionDiscuss.setText(data.getRows() + "");
                txtReplyAll.setText("(" + data.getRows() + ")");
                loader.onPageLoaded(data);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // The loader is told about the failure so it can leave its loading state.
                loader.notifyLoadFailed();
            }
        }, params);
    }
    private boolean pendingRefresh;

    /**
     * Stays true until a reply is sent successfully.
     */
    private boolean noReplySent=true;
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Other screens get a refresh only if a reply was actually sent here.
        if(!noReplySent) {
            EventBus.getDefault().post(new CommentRefreshEvent());
        }
    }

    // position -1 refers to the evaluation itself, otherwise to a reply in the list
    @Override
    public void onLiked(String sourceId, String type, int position) {
        // Like and diss exclude each other: with like_cnt "5", diss_cnt "2" and dissed true, a
        // like gives "6" and "1", liked true and dissed false.
        if(position==-1) {
            evaluate.setLiked(true);
            evaluate.setLike_cnt("" + (Integer.parseInt(evaluate.getLike_cnt()) + 1));
            if (evaluate.isDissed()) {
                evaluate.setDissed(false);
                evaluate.setDiss_cnt("" + (Integer.parseInt(evaluate.getDiss_cnt()) - 1));
            }
            updateDissState();
            updateLikeState();
        }else {
            // The position is an index into the adapter's items; notifyItemChanged adds the header
            // count because adapter positions include header rows, so index 0 with one header
            // becomes 1.
            adapter.getItems().get(position).setLiked(true);
            adapter.getItems().get(position).setLike_cnt("" + (Integer.parseInt(adapter.getItems().get(position).getLike_cnt()) + 1));
            if (adapter.getItems().get(position).isDissed()) {
                adapter.getItems().get(position).setDissed(false);
                adapter.getItems().get(position).setDiss_cnt("" + (Integer.parseInt(adapter.getItems().get(position).getDiss_cnt()) - 1));
            }
            adapter.notifyItemChanged(position + adapter.getHeaderCount());

        }
    }

    @Override
    public void onDissed(String sourceId, String type, int position) {
        // Mirrors onLiked: diss_cnt goes up by one, and an existing like is removed and its count
        // lowered by one.
        if(position==-1) {
            evaluate.setDissed(true);
            evaluate.setDiss_cnt("" + (Integer.parseInt(evaluate.getDiss_cnt()) + 1));
            if (evaluate.isLiked()) {
                evaluate.setLiked(false);
                evaluate.setLike_cnt("" + (Integer.parseInt(evaluate.getLike_cnt()) - 1));
            }
            updateDissState();
            updateLikeState();
        }else{
            // Same update for a reply row, with the header offset added before redrawing.
            adapter.getItems().get(position).setDissed(true);
            adapter.getItems().get(position).setDiss_cnt("" + (Integer.parseInt(adapter.getItems().get(position).getDiss_cnt()) + 1));
            if (adapter.getItems().get(position).isLiked()) {
                adapter.getItems().get(position).setLiked(false);
                adapter.getItems().get(position).setLike_cnt("" + (Integer.parseInt(adapter.getItems().get(position).getLike_cnt()) - 1));
            }
            adapter.notifyItemChanged(position + adapter.getHeaderCount());
        }
    }

    @Override
    public void onUnliked(String sourceId, String type, int position) {
        // Only the like flag and count change; the diss state stays as it is.
        if(position==-1) {
            evaluate.setLiked(false);
            evaluate.setLike_cnt("" + (Integer.parseInt(evaluate.getLike_cnt()) - 1));
            updateLikeState();
        }else {
            adapter.getItems().get(position).setLiked(false);
            adapter.getItems().get(position).setLike_cnt("" + (Integer.parseInt(adapter.getItems().get(position).getLike_cnt()) - 1));
            adapter.notifyItemChanged(position + adapter.getHeaderCount());

        }
    }

    @Override
    public void onDissCancelled(String s, String s1, int i) {
        // Here i is the position, with -1 again meaning the evaluation; only the diss flag and
        // count drop.
        if(i==-1) {
            evaluate.setDissed(false);
            evaluate.setDiss_cnt("" + (Integer.parseInt(evaluate.getDiss_cnt()) - 1));
            updateDissState();
        }else {
            adapter.getItems().get(i).setDissed(false);
            adapter.getItems().get(i).setDiss_cnt("" + (Integer.parseInt(adapter.getItems().get(i).getDiss_cnt()) - 1));
            adapter.notifyItemChanged(i + adapter.getHeaderCount());

        }
    }



    /**
     * A new dialog is shown on each call, and replyTarget is read when the dialog opens and again
     * when sendReply runs.
     */
    private void showReplyDialog() {
        replyDialog=new BottomInputDialog();
        replyDialog.show(getSupportFragmentManager(),"reply");
        if(replyTarget!=null) {
            // When answering a reply, the dialog shows that reply's author, avatar and text, and
            // is seeded with the draft from the bottom input.
            replyDialog.showReplyTo(replyTarget.getUser_name(),replyTarget.getAvatar(),replyTarget.getComment(), bottomInputView.getInputContent());
        }else{
            replyDialog.setHint("回复 "+evaluate.getName());
        }
        replyDialog.setCallback(new BottomInputDialog.ReplyCallback() {
            @Override
            public void onSend(CharSequence msg) {
                sendReply(msg);
                // Clearing the field after send or draft save keeps only an open dialog
                // referenced.
                replyDialog=null;
            }
            @Override
            public void onDraftSaved(CharSequence msg) {
                LogUtil.logDebug("dismissBack"+msg);
                // On dismiss the dialog's text is copied back into the inline input, so the draft
                // carries over to the next time it opens.
                bottomInputView.setInputContent(msg);
                replyDialog=null;
            }
        });
    }

    @Subscribe
    public void onEvent(LoginEvent loginEvent) {
        // Login changes which controls are shown, such as the author-only edit row, so the header
        // is rebound and the reply list reloaded.
        initViews();
        loader.refresh();
    }

    /**
     * LikeView state hooks are left empty; this screen shows no extra state for like requests.
     */
    @Override
    public void showState(int type) {

    }

    @Override
    public void hideState() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_v2_game_evaluate_detail;
    }


    @OnClick({R.id.action_diss_ll, R.id.action_zan_ll, R.id.evaluate_delete, R.id.evaluate_update, R.id.gameInfoRl,R.id.bottomInputView,R.id.user_avatar,R.id.user_name,R.id.gameinfo_comment_top})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            // Tapping the input bar or the evaluation's top area replies to the evaluation itself,
            // after a login check.
            case R.id.bottomInputView:
            case R.id.gameinfo_comment_top:
                if(!UserManager.getInstance().isLoggedIn()){
                    UStatisticsUtil.onEvent("LOGIN_SOURCE", evaluate.getComment_id(), "game_evalaute", "回复");
                    ActivityNavigator.showLoginDialog(activity);
                }else {
                    replyTarget=null;
                    showReplyDialog();
                }
                break;
            case R.id.user_avatar:
            case R.id.user_name:
                ActivityNavigator.openUserDetail(activity, evaluate.getUser_id());
                break;
            case R.id.action_diss_ll:
                if(!UserManager.getInstance().isLoggedIn()){
                    UStatisticsUtil.onEvent("LOGIN_SOURCE", evaluate.getComment_id(), "game_evalaute", "踩");
                    ActivityNavigator.showLoginDialog(activity);
                }else {
                    // A second tap on an active diss cancels it; otherwise the animation and
                    // selected icon are shown at once, before the request, while the count changes
                    // only in onDissed.
                    if (evaluate.isDissed()) {
                       dissHelper.unlike(evaluate.getComment_id(),"comment",-1,v);
                    } else {
                        actionDissDotview.playAnimation();
                        actionDissIv.setImageResource(R.drawable.ic_info_diss_selected);
                        ViewUtils.animateScaleIn(actionDissIv);
                   dissHelper.dislike(evaluate.getComment_id(),"comment",-1,v);
                    }
                }
                break;
            case R.id.action_zan_ll:
                if(!UserManager.getInstance().isLoggedIn()){
                    UStatisticsUtil.onEvent("LOGIN_SOURCE", evaluate.getComment_id(), "game_evalaute", "点赞");
                    ActivityNavigator.showLoginDialog(activity);
                }else {
                    // Same toggle for likes: an active like is removed, otherwise the animation
                    // plays before the request and onLiked updates the count.
                    if (evaluate.isLiked()) {
                        likeHelper.unlikeTarget(evaluate.getComment_id(),"comment",-1,v);
                    } else {
                        actionZanDotview.playAnimation();
                        actionZanIv.setImageResource(R.drawable.ic_info_zan_small_selected);
                        ViewUtils.animateScaleIn(actionZanIv);
                        likeHelper.likeTarget(evaluate.getComment_id(),"comment",-1,v);
                    }
                }
                break;
            case R.id.evaluate_delete:
                ConfirmActionWindow confirmActionWindow=new ConfirmActionWindow(activity, "删除评价", "确定要删除当前评价吗？", "删除", "取消", new ConfirmActionWindow.ActionListener() {
                    @Override
                    public void onAction(String action) {
                        // "action_left" belongs to the first button, labelled 删除, so only that
                        // button deletes; the cancel button does nothing.
                        if (action.equals("action_left")) {
                            Map<String, String> params = AppHelper.buildActionParamsWithToken("game.comment_del");
                            params.put("id", evaluate.getComment_id());
                            SignedApi.getInstance().postAction(new LoadingSubscriber(activity) {
                                @Override
                                public void onNext(Object o) {
                                    // After deletion, other screens are told to refresh, then a
                                    // toast is shown and this screen closes.
                                    EventBus.getDefault().post(new CommentRefreshEvent());
                                    showToastAndFinish("删除成功");
                                    finish();
                                }
                            }, params);
                        } else if (action.equals("action_right")) {

                        }
                    }
                });
                // The confirm window is anchored to the bottom of the content view.
                confirmActionWindow.getPopupWindow().showAtLocation(getContentView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.evaluate_update:
                // Opens the submit screen seeded with this evaluation so it can be edited; the
                // game info is converted to a GameDetail first.
                ActivityNavigator.openGameEvaluateSubmitWithEvaluate(activity, GameDetail.coverGameV2(evaluate.getGame_info()), evaluate);
                break;
            case R.id.gameInfoRl:
                // When opened from the game detail, the game card acts like the input bar by
                // calling back into this method with bottomInputView.
                if(!fromGameDetail) {
                    ActivityNavigator.openGameInfo(activity, evaluate.getGame_info().getGame_id());
                }else{
                    onViewClicked(bottomInputView);
                }
                break;
        }
    }

    @Subscribe
    public void onEvent(CommentRefreshEvent refreshEvent) {
        initViews();
    }


    @Subscribe
    public void onEvent(ProfileFields profileFields) {
        // Only changes to name, title, avatar or avatar_cover matter; reply rows are redrawn since
        // any of them may belong to the current user.
        if (profileFields.fields.contains("name") || profileFields.fields.contains("title") || profileFields.fields.contains("avatar") || profileFields.fields.contains("avatar_cover")) {
            adapter.notifyDataSetChanged();
            // If the current user wrote the evaluation, the header takes the new name, title and
            // avatar from the user info instead of the stale evaluate.
            if(evaluate!=null&&evaluate.getUser_id().equals(UserManager.getInstance().getUserInfo().getUid())){
                userName.setText(UserManager.getInstance().getUserInfo().getName());
                ViewUtils.bindPersonalInfo(personalInfoLl,personalTitle,personalIcon,UserManager.getInstance().getUserInfo());
                ImageUtils.loadImage(this, userAvatar, UserManager.getInstance().getUserInfo().getAvatar(), R.drawable.default_user, iconSize.x, iconSize.y);
                userAvatar.loadAvatar(evaluate,vip_avatar_iv);
            }
        }

    }

}
