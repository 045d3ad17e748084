/*
 * Wires PostReplyDetailActivity's fields to views found under the given root and routes seven of
 * them to the activity's one click handler. Every lookup is required, so the constructor can only
 * run once the layout is in place. unbind reverses the work by nulling the activity's fields,
 * detaching the listeners and then letting the base binding clean up.
 */
package com.gm88.v2.activity;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.gridlayout.widget.GridLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.gm88.v2.view.BottomInputView;
import com.gm88.v2.view.CircleImageView;
import com.lanlara.game.R;

/**
 * Binds the reply detail screen's fields and sends clicks on the input bar, the two order
 * switches, the author, the complaint and the like button to onViewClicked.
 */
public class PostReplyDetailActivity_ViewBinding extends BaseActivityV2_ViewBinding {
    /**
     * Held so that unbind can detect a second call; it is null after unbind.
     */
    private PostReplyDetailActivity target;

    /**
     * Kept apart from the target's fields, so unbind can still detach each click listener after
     * those fields are cleared.
     */
    private View viewBottomInputView;
    private View viewOrderForward;
    private View viewOrderReverse;
    private View viewReplyAvatar;
    private View viewReplyDetailItemTousu;
    private View viewReplyDetailItemName;
    private View viewActionZanLl;

    @UiThread
    public PostReplyDetailActivity_ViewBinding(PostReplyDetailActivity target) {
        // Uses the window's decor view as the search root, so ids anywhere in the activity's
        // window are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PostReplyDetailActivity_ViewBinding(final PostReplyDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView fails with the quoted description when the id is absent, so a layout
        // missing any of these ids stops the screen at binding time.
        view = Utils.findRequiredView(source, R.id.reply_detail_item_name, "field 'replyDetailItemName' and method 'onViewClicked'");
        // castView checks the found view against TextView and names the field in its error if the
        // type does not match.
        target.replyDetailItemName = Utils.castView(view, R.id.reply_detail_item_name, "field 'replyDetailItemName'", TextView.class);
        viewReplyDetailItemName = view;
        // The debouncing listener drops a click that arrives while an earlier one is still
        // pending, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views that need no listener are looked up and cast in one step.
        target.replyDetailItemPublishPoint = Utils.findRequiredViewAsType(source, R.id.reply_detail_item_publish_point, "field 'replyDetailItemPublishPoint'", View.class);
        target.replyDetailItemPublishRank = Utils.findRequiredViewAsType(source, R.id.reply_detail_item_publish_rank, "field 'replyDetailItemPublishRank'", TextView.class);
        target.replyDetailItemPublishTime = Utils.findRequiredViewAsType(source, R.id.reply_detail_item_publish_time, "field 'replyDetailItemPublishTime'", TextView.class);
        // The complaint entry shares the name's handler; onViewClicked receives the clicked view,
        // which is the only way it can tell these sources apart.
        view = Utils.findRequiredView(source, R.id.reply_detail_item_tousu, "field 'replyDetailItemTousu' and method 'onViewClicked'");
        target.replyDetailItemTousu = Utils.castView(view, R.id.reply_detail_item_tousu, "field 'replyDetailItemTousu'", TextView.class);
        viewReplyDetailItemTousu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
        target.personalTitle = Utils.findRequiredViewAsType(source, R.id.personal_title, "field 'personalTitle'", TextView.class);
        target.replyDetailItemContent = Utils.findRequiredViewAsType(source, R.id.reply_detail_item_content, "field 'replyDetailItemContent'", TextView.class);
        target.replyDetailItemImgs = Utils.findRequiredViewAsType(source, R.id.reply_detail_item_imgs, "field 'replyDetailItemImgs'", GridLayout.class);
        // The avatar is bound as CircleImageView, so a layout that uses another view type for this
        // id fails the cast at binding time.
        view = Utils.findRequiredView(source, R.id.reply_avatar, "field 'replyAvatar' and method 'onViewClicked'");
        target.replyAvatar = Utils.castView(view, R.id.reply_avatar, "field 'replyAvatar'", CircleImageView.class);
        viewReplyAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rightTitle = Utils.findRequiredViewAsType(source, R.id.rightTitle, "field 'rightTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bottomInputView, "field 'bottomInputView' and method 'onViewClicked'");
        target.bottomInputView = Utils.castView(view, R.id.bottomInputView, "field 'bottomInputView'", BottomInputView.class);
        viewBottomInputView = view;
        // Setting a listener here replaces any click listener the input bar set on itself before
        // binding.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.commentCount = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.order_forward, "field 'orderForward' and method 'onViewClicked'");
        // The two order switches are bound as CheckedTextView, so the activity can read and set
        // their checked state.
        target.orderForward = Utils.castView(view, R.id.order_forward, "field 'orderForward'", CheckedTextView.class);
        viewOrderForward = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.order_reverse, "field 'orderReverse' and method 'onViewClicked'");
        target.orderReverse = Utils.castView(view, R.id.order_reverse, "field 'orderReverse'", CheckedTextView.class);
        viewOrderReverse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.actionDiscuss = Utils.findRequiredViewAsType(source, R.id.action_discuss, "field 'actionDiscuss'", TextView.class);
        target.actionZanIv = Utils.findRequiredViewAsType(source, R.id.action_zan_iv, "field 'actionZanIv'", ImageView.class);
        target.actionZan = Utils.findRequiredViewAsType(source, R.id.action_zan, "field 'actionZan'", TextView.class);
        // The like button's clickable area is the RelativeLayout wrapper; the icon and the count
        // inside it are bound for display only.
        view = Utils.findRequiredView(source, R.id.action_zan_ll, "field 'actionZanLl' and method 'onViewClicked'");
        target.actionZanLl = Utils.castView(view, R.id.action_zan_ll, "field 'actionZanLl'", RelativeLayout.class);
        viewActionZanLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These names must match the activity's declarations exactly, including the underscored
        // ones, because they are assigned directly.
        target.vip_avatar_iv = Utils.findRequiredViewAsType(source, R.id.vip_avatar_iv, "field 'vip_avatar_iv'", ImageView.class);
        target.good_tag = Utils.findRequiredViewAsType(source, R.id.good_tag, "field 'good_tag'", ImageView.class);
        target.personalInfoLl = Utils.findRequiredViewAsType(source, R.id.personal_info_ll, "field 'personalInfoLl'", LinearLayout.class);
        target.personalIcon = Utils.findRequiredViewAsType(source, R.id.personal_icon, "field 'personalIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        PostReplyDetailActivity target = this.target;
        // A second unbind throws instead of doing nothing, because target is cleared on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is cleared here, so a field added to the
        // constructor must be added to this list too.
        target.replyDetailItemName = null;
        target.replyDetailItemPublishPoint = null;
        target.replyDetailItemPublishRank = null;
        target.replyDetailItemPublishTime = null;
        target.replyDetailItemTousu = null;
        target.content = null;
        target.personalTitle = null;
        target.replyDetailItemContent = null;
        target.replyDetailItemImgs = null;
        target.replyAvatar = null;
        target.rightTitle = null;
        target.bottomInputView = null;
        target.commentCount = null;
        target.orderForward = null;
        target.orderReverse = null;
        target.actionDiscuss = null;
        target.actionZanIv = null;
        target.actionZan = null;
        target.actionZanLl = null;
        target.vip_avatar_iv = null;
        target.good_tag = null;
        target.personalInfoLl = null;
        target.personalIcon = null;

        // Listeners are detached through the saved views, which stay valid after the target's
        // fields were nulled above.
        viewBottomInputView.setOnClickListener(null);
        viewBottomInputView = null;
        viewOrderForward.setOnClickListener(null);
        viewOrderForward = null;
        viewOrderReverse.setOnClickListener(null);
        viewOrderReverse = null;
        viewReplyAvatar.setOnClickListener(null);
        viewReplyAvatar = null;
        viewReplyDetailItemTousu.setOnClickListener(null);
        viewReplyDetailItemTousu = null;
        viewReplyDetailItemName.setOnClickListener(null);
        viewReplyDetailItemName = null;
        viewActionZanLl.setOnClickListener(null);
        viewActionZanLl = null;

        // The base unbind runs last, after this screen's bindings are gone, the mirror of the
        // constructor where it ran first.
        super.unbind();
    }
}
