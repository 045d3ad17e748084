/*
 * Shows one forum comment in detail, including author, floor rank, time, content, images and
 * likes, hosts a FragmentCommentList of its replies, and posts new replies. parseArguments reads
 * the PostComment and the post id; onCreate then fills the header and adds the fragment. Replies
 * pass through sendReply, either from the inline BottomInputView, which always answers the main
 * comment, or from a BottomInputDialog aimed at a reply received as an EventBus PostComment event.
 * Likes go through LikeSheetPresenter, and the header changes in onLiked/onUnliked. Other bus
 * events refresh the reply count and, after profile edits, the author header.
 */
package com.gm88.v2.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import api.SignedApi;

import app.request.BaseSubscriber;
import app.social.LikeSheetPresenter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.mvp.community.view.LikeView;
import app.common.ToastUtils;

import com.gm88.game.bean.PageList;
import com.gm88.game.event.ProfileFields;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.PostComment;
import com.gm88.v2.fragment.FragmentCommentList;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ImageGridHelper;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.TimeUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.BottomInputView;
import com.gm88.v2.view.CircleImageView;
import com.gm88.v2.window.BottomInputDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlara.game.R;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PostReplyDetailActivity extends BaseActivityV2 implements LikeView {
    @BindView(R.id.reply_detail_item_name)
    TextView replyDetailItemName;
    @BindView(R.id.reply_detail_item_publish_point)
    View replyDetailItemPublishPoint;
    @BindView(R.id.reply_detail_item_publish_rank)
    TextView replyDetailItemPublishRank;
    @BindView(R.id.reply_detail_item_publish_time)
    TextView replyDetailItemPublishTime;
    @BindView(R.id.reply_detail_item_tousu)
    TextView replyDetailItemTousu;
    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.personal_title)
    TextView personalTitle;
    @BindView(R.id.reply_detail_item_content)
    TextView replyDetailItemContent;
    @BindView(R.id.reply_detail_item_imgs)
    GridLayout replyDetailItemImgs;
    @BindView(R.id.reply_avatar)
    CircleImageView replyAvatar;
    @BindView(R.id.rightTitle)
    TextView rightTitle;
    @BindView(R.id.bottomInputView)
    BottomInputView bottomInputView;
    @BindView(R.id.comment_count)
    TextView commentCount;
    @BindView(R.id.order_forward)
    CheckedTextView orderForward;
    @BindView(R.id.order_reverse)
    CheckedTextView orderReverse;
    @BindView(R.id.action_discuss)
    TextView actionDiscuss;
    @BindView(R.id.action_zan_iv)
    ImageView actionZanIv;
    @BindView(R.id.action_zan)
    TextView actionZan;
    @BindView(R.id.action_zan_ll)
    RelativeLayout actionZanLl;
    @BindView(R.id.vip_avatar_iv)
    ImageView vip_avatar_iv;
    @BindView(R.id.good_tag)
    ImageView good_tag;
	@BindView(R.id.personal_info_ll)
    LinearLayout personalInfoLl;
    @BindView(R.id.personal_icon)
    ImageView personalIcon;
    /**
     * This is the reply being answered in the dialog. Null means the main comment, which sendReply
     * falls back to.
     */
    private PostComment replyTarget;
    private CharSequence pendingInput;
    private BottomInputDialog inputDialog;
    private LikeSheetPresenter likePresenter;

    PostComment comment;
    /**
     * Holds "asc" or "desc". Its initial value is the forward order.
     */
    String sortOrder = "asc";
    String postId;
    FragmentCommentList commentListFragment;

    private void showReplyDialog(final PostComment postComment) {
        replyTarget = postComment;
        inputDialog = new BottomInputDialog();
        inputDialog.show(getSupportFragmentManager(), "reply");
        // The dialog starts with the inline input's text, so a half-typed draft carries over.
        inputDialog.setEditText(bottomInputView.getInputContent());
        inputDialog.setCallback(new BottomInputDialog.ReplyCallback() {
            @Override
            public void onSend(CharSequence sequence) {
                // Empty text is not sent. The dialog reference is dropped either way.
                if(sequence.length() > 0) {
                    sendReply(sequence);
                }
                inputDialog = null;
            }

            @Override
            public void onDraftSaved(CharSequence sequence) {
                // A saved draft is copied back into the inline input so it survives the dialog
                // closing.
                bottomInputView.setInputContent(sequence);
                inputDialog = null;
            }
        });
        // Only a targeted reply shows the quoted header. The inline input opens the dialog with
        // null and gets a plain one.
        if(replyTarget != null) {
            inputDialog.showReplyTo(replyTarget.getName(), replyTarget.getAvatar(), replyTarget.getContent(), bottomInputView.getInputContent());
        }
    }

    @Override
    public void onLiked(String id, String type, int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The like count is stored as a string, so it is parsed, incremented and stored
                // back; for example, "7" becomes "8". The change runs on the UI thread because
                // views are updated.
                comment.setLike_cnt("" + (Integer.parseInt(comment.getLike_cnt()) + 1));
                actionZan.setText(comment.getLike_cnt());
                comment.setLiked(true);
                actionZanIv.setImageResource(R.drawable.ic_info_zan_small_selected);
            }
        });
    }

    @Override
    protected boolean parseArguments(Bundle bundle) {
        comment = (PostComment) bundle.getSerializable("BEAN");
        postId = bundle.getString("STRING");
        return super.parseArguments(bundle);
    }

    @Override
    public void initTitleBar() {
        ImmersionBar.with(this).statusBarColor(R.color.color_lucency).statusBarDarkFont(true).fitsSystemWindows(true).init();
        setTitleText("回复详情");
        rlDownload.setVisibility(View.GONE);
    }

    public void sendReply(CharSequence text) {
        Map<String, String> params = AppHelper.buildActionParamsWithToken("forum.postcomment");
        // With no reply target, the reply is attached to the main comment's id.
        PostComment parent = replyTarget != null ? replyTarget : comment;
        params.put("comment_id", parent.getComment_id());
        params.put("post_id", postId);
        params.put("content", text.toString());
        // The subscriber keeps the text so it can restore the text if the request fails.
        SignedApi.getInstance().requestAction(new ReplySubscriber(activity, text), params);
    }

    private class ReplySubscriber extends BaseSubscriber<Object> {
        private final CharSequence sequence;

        ReplySubscriber(Activity activity, CharSequence sequence) {
            super(activity);
            this.sequence = sequence;
        }

        @Override
        public void onNext(Object o) {
            ToastUtils.showOnMainThread("回复成功");
            // A plain string event is posted for subscribers that refresh after a reply; the
            // inline input is cleared only on success.
            EventBus.getDefault().post("replydetailrefresh");
            bottomInputView.setInputContent("");
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // The unsent text is put back into the inline input 100 ms later so the reply is not
            // lost.
            bottomInputView.postDelayed(new RestoreInputTask(),100);
        }

        private class RestoreInputTask implements Runnable {
            @Override
            public void run() {
                bottomInputView.setInputContent(sequence);
            }
        }
    }

    @OnClick({R.id.bottomInputView, R.id.order_forward, R.id.order_reverse, R.id.reply_avatar, R.id.reply_detail_item_tousu, R.id.reply_detail_item_name, R.id.action_zan_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bottomInputView:
                showReplyDialog(null);
                break;
            case R.id.order_forward:
                // The order is refreshed only when it actually changes, so repeat taps on the
                // active order do nothing.
                if(!sortOrder.equals("asc")) {
                    sortOrder = "asc";
                    refreshSortOrder();
                }
                break;
            case R.id.order_reverse:
                if(!sortOrder.equals("desc")) {
                    sortOrder = "desc";
                    refreshSortOrder();
                }
                break;
            case R.id.reply_avatar:
            case R.id.reply_detail_item_name:
                ActivityNavigator.openUserDetail(activity, comment.getUser_id());
                break;
            case R.id.reply_detail_item_tousu:
                ActivityNavigator.openComplaint(this, comment.getComment_id(), "postcomment");
                break;
            case R.id.action_zan_ll:
                // The choice between like and unlike depends on the current flag. The header is
                // not changed here; it waits for onLiked or onUnliked.
                if(comment.isLiked()){
                    likePresenter.unlikeTarget(comment.getComment_id(), "postcomment", 0, view);
                }else{
                    likePresenter.likeTarget(comment.getComment_id(), "postcomment", 0, view);
                }
                break;
        }
    }

    public void refreshSortOrder() {
        orderForward.setChecked(sortOrder.equals("asc"));
        orderReverse.setChecked(sortOrder.equals("desc"));
        // Both check marks mirror sortOrder, and the same order is handed to the reply list
        // fragment.
        commentListFragment.setOrder(sortOrder);
    }

    @Override
    public void onUnliked(String id, String type, int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This mirrors onLiked: "8" becomes "7" and the icon returns to the unselected
                // image.
                comment.setLike_cnt("" + (Integer.parseInt(comment.getLike_cnt()) - 1));
                actionZan.setText(comment.getLike_cnt());
                comment.setLiked(false);
                actionZanIv.setImageResource(R.drawable.ic_info_zan_small);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before any field is read, and the like presenter is created before the
        // click handlers can use it.
        ButterKnife.bind(this);
        likePresenter=new LikeSheetPresenter(this,this);
        //设置评论内容
        int avatar_size = DensityUtil.dp2px(this, 24);
		//设置称号、头像挂件
        ViewUtils.bindPersonalInfo(personalInfoLl, personalTitle, personalIcon, comment);
        replyDetailItemName.setText(comment.getName());
        ViewUtils.setVipNameColor(replyDetailItemName, comment, R.color.text_color_gray_4a4a4a);
        replyDetailItemPublishRank.setVisibility(View.VISIBLE);
        replyDetailItemPublishPoint.setVisibility(View.VISIBLE);
        // The floor label wraps the comment's rank.
        replyDetailItemPublishRank.setText("第" + comment.getRank() + "楼");
        // The stored time is in seconds, so it is scaled to milliseconds; for example, 60 becomes
        // 60000.
        replyDetailItemPublishTime.setText(TimeUtils.formatRelativeTime(comment.getTime() * 1000L));
        // The avatar loads at 24dp square, and loadAvatar then applies the VIP overlay through
        // vip_avatar_iv.
        ImageUtils.loadImage(this, replyAvatar, comment.getAvatar(), R.drawable.default_user, avatar_size, avatar_size);
        replyAvatar.loadAvatar(comment, vip_avatar_iv);
        replyDetailItemContent.setText(comment.getContent());
        commentCount.setText("全部回复  " + comment.getComment_cnt());
        good_tag.setVisibility(comment.isQuality() ? View.VISIBLE : View.GONE);
        actionDiscuss.setText(comment.getComment_cnt());
        actionZan.setText(comment.getLike_cnt());

        if(comment.isLiked()){
            actionZanIv.setImageResource(R.drawable.ic_info_zan_small_selected);
        }else{
            actionZanIv.setImageResource(R.drawable.ic_info_zan_small);
        }

        // The image grid width is the screen width minus 82dp; for example, 1080px at density 3
        // gives 1080 - 246 = 834px.
        ImageGridHelper.populateImageGrid(replyDetailItemImgs, comment.getImage(), DensityUtil.getScreenWidth(activity)- DensityUtil.dp2px(activity, 82));
        commentListFragment = FragmentCommentList.newInstance(comment.getComment_id(), postId, comment);
        // The reply list fragment replaces whatever is in the content container. It receives the
        // comment id, the post id and the comment.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, commentListFragment).commit();
        bottomInputView.setInputResult(new BottomInputView.OnInputSubmitListener() {
            @Override
            public void onInputSubmitted(String text) {
                // Whitespace-only input is ignored. replyTarget is reset so inline submissions
                // always answer the main comment.
                if(text.trim().length()>0) {
                    replyTarget = null;
                    sendReply(text);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PageList<PostComment> pageList){
        // A PageList of PostComment arriving on the bus sets the reply count header from its rows
        // value.
        commentCount.setText("全部回复  " + pageList.getRows());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostComment newReply){
        // A PostComment event opens the reply dialog aimed at that specific reply.
        showReplyDialog(newReply);
    }

    @Subscribe
    public void onEvent(ProfileFields event) {
        if(event.fields.contains("name") || event.fields.contains("title") || event.fields.contains("avatar")|| event.fields.contains("avatar_cover")){
            // The header is refreshed only when the author of the shown comment is the logged-in
            // user.
            if(comment != null && comment.getUser_id().equals(UserManager.getInstance().getUserInfo().getUid())) {
                replyDetailItemName.setText(comment.getName());
                replyAvatar.loadAvatar(comment, vip_avatar_iv);
                ImageUtils.loadImage(this, replyAvatar, comment.getAvatar(), R.drawable.default_user, DensityUtil.dp2px(activity, 24), DensityUtil.dp2px(activity, 24));
				//更新称号、头像挂件
                ViewUtils.bindPersonalInfo(personalInfoLl, personalTitle, personalIcon, UserManager.getInstance().getUserInfo());
            }
        }
    }

	@Override
       public int getLayoutId(){
           // This layout supplies every view bound above.
           return  R.layout.v2_activity_reply_detail;
       }
}
