/*
 * Binds the activity's view fields to views found under a root view by resource id, and sends
 * clicks on nine of those views through debouncing listeners to the activity's single
 * onViewClicked method. The one-argument constructor uses the window's decor view as that root.
 * The two-argument constructor lets the parent binding bind its own views first, then fills this
 * activity's fields. Each clickable view is also kept in a private field so that unbind() can
 * detach its listener. unbind() clears the stored target, nulls the same fields the constructor
 * set, removes every listener and then unbinds the parent; a second call throws
 * IllegalStateException.
 */
package com.gm88.v2.activity.games;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseListActivity_ViewBinding;
import com.gm88.v2.view.BottomInputView;
import com.gm88.v2.view.CircleImageView;
import com.gm88.v2.view.DotsView;
import com.gm88.v2.view.Kate4TextView;
import com.gm88.v2.view.round.RoundImageView;
import com.lanlara.game.R;
import com.xl.ratingbar.MyRatingBar;

public class GameEvaluateDetailActivity_ViewBinding extends BaseListActivity_ViewBinding {
  /**
   * The activity being bound; it stays non-null from construction until unbind(), which uses the
   * null check to detect a repeated call.
   */
  private GameEvaluateDetailActivity target;

  /**
   * Each *Click field holds a view whose listener the constructor set, so that unbind() can remove
   * that listener later; there are nine, one per onViewClicked binding.
   */
  private View userAvatarClick;
  private View userNameClick;
  private View bottomInputViewClick;
  private View evaluateUpdateClick;
  private View evaluateDeleteClick;
  private View actionZanLlClick;
  private View actionDissLlClick;
  private View gameInfoRlClick;
  private View gameinfoCommentTopClick;

  /**
   * Searches the window's decor view, so the activity's content view must already be set, or every
   * required lookup below fails.
   */
  @UiThread
  public GameEvaluateDetailActivity_ViewBinding(GameEvaluateDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameEvaluateDetailActivity_ViewBinding(final GameEvaluateDetailActivity target, View source) {
    // The base list views are bound before this class's views; the matching super.unbind() runs
    // last, after this class has cleared its own fields.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType looks up the id under source and casts the result; a missing view or
    // a view of another type throws, and the quoted text names the field in the message.
    target.imgGameinfoCommentAvator = Utils.findRequiredViewAsType(source, R.id.img_gameinfo_comment_avator, "field 'imgGameinfoCommentAvator'", RoundImageView.class);
    target.gameName = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'gameName'", Kate4TextView.class);
    target.gameTags = Utils.findRequiredViewAsType(source, R.id.game_tags, "field 'gameTags'", LinearLayout.class);
    target.evaluateGoodTag = Utils.findRequiredViewAsType(source, R.id.evaluate_good_tag, "field 'evaluateGoodTag'", ImageView.class);
    // Reused for each clickable view: it is found once, cast into the activity field, kept for
    // unbind(), and then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'userAvatar' and method 'onViewClicked'");
    target.userAvatar = Utils.castView(view, R.id.user_avatar, "field 'userAvatar'", CircleImageView.class);
    userAvatarClick = view;
    // The listener forwards the clicked view itself to onViewClicked, and all nine listeners call
    // that same method; the debouncing base drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vip_avatar_iv = Utils.findRequiredViewAsType(source, R.id.vip_avatar_iv, "field 'vip_avatar_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.user_name, "field 'userName' and method 'onViewClicked'");
    target.userName = Utils.castView(view, R.id.user_name, "field 'userName'", TextView.class);
    userNameClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gameRate = Utils.findRequiredViewAsType(source, R.id.game_rate, "field 'gameRate'", MyRatingBar.class);
    target.publishTime = Utils.findRequiredViewAsType(source, R.id.publish_time, "field 'publishTime'", TextView.class);
    target.gameEvaluateContent = Utils.findRequiredViewAsType(source, R.id.game_evaluate_content, "field 'gameEvaluateContent'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.txtReplyAll = Utils.findRequiredViewAsType(source, R.id.txt_reply_all, "field 'txtReplyAll'", Kate4TextView.class);
    view = Utils.findRequiredView(source, R.id.bottomInputView, "field 'bottomInputView' and method 'onViewClicked'");
    target.bottomInputView = Utils.castView(view, R.id.bottomInputView, "field 'bottomInputView'", BottomInputView.class);
    bottomInputViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.evaluate_update, "field 'evaluate_update' and method 'onViewClicked'");
    target.evaluate_update = Utils.castView(view, R.id.evaluate_update, "field 'evaluate_update'", TextView.class);
    evaluateUpdateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.evaluate_delete, "field 'evaluate_delete' and method 'onViewClicked'");
    target.evaluate_delete = Utils.castView(view, R.id.evaluate_delete, "field 'evaluate_delete'", TextView.class);
    evaluateDeleteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.updateLl = Utils.findRequiredViewAsType(source, R.id.updateLl, "field 'updateLl'", LinearLayout.class);
    target.actionZanIv = Utils.findRequiredViewAsType(source, R.id.action_zan_iv, "field 'actionZanIv'", ImageView.class);
    target.actionZan = Utils.findRequiredViewAsType(source, R.id.action_zan, "field 'actionZan'", TextView.class);
    target.actionZanDotview = Utils.findRequiredViewAsType(source, R.id.action_zan_dotview, "field 'actionZanDotview'", DotsView.class);
    view = Utils.findRequiredView(source, R.id.action_zan_ll, "field 'actionZanLl' and method 'onViewClicked'");
    target.actionZanLl = Utils.castView(view, R.id.action_zan_ll, "field 'actionZanLl'", RelativeLayout.class);
    actionZanLlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.actionDissIv = Utils.findRequiredViewAsType(source, R.id.action_diss_iv, "field 'actionDissIv'", ImageView.class);
    target.actionDiss = Utils.findRequiredViewAsType(source, R.id.action_diss, "field 'actionDiss'", TextView.class);
    target.actionDissDotview = Utils.findRequiredViewAsType(source, R.id.action_diss_dotview, "field 'actionDissDotview'", DotsView.class);
    view = Utils.findRequiredView(source, R.id.action_diss_ll, "field 'actionDissLl' and method 'onViewClicked'");
    target.actionDissLl = Utils.castView(view, R.id.action_diss_ll, "field 'actionDissLl'", RelativeLayout.class);
    actionDissLlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.actionDiscussIv = Utils.findRequiredViewAsType(source, R.id.action_discuss_iv, "field 'actionDiscussIv'", ImageView.class);
    target.actionDiscuss = Utils.findRequiredViewAsType(source, R.id.action_discuss, "field 'actionDiscuss'", TextView.class);
    // The discuss container is bound as a field only; unlike the zan and diss containers, it gets
    // no click listener here.
    target.actionDiscussLl = Utils.findRequiredViewAsType(source, R.id.action_discuss_ll, "field 'actionDiscussLl'", LinearLayout.class);
    target.personalIcon = Utils.findRequiredViewAsType(source, R.id.personal_icon, "field 'personalIcon'", ImageView.class);
    target.personalTitle = Utils.findRequiredViewAsType(source, R.id.personal_title, "field 'personalTitle'", TextView.class);
    target.personalInfoLl = Utils.findRequiredViewAsType(source, R.id.personal_info_ll, "field 'personalInfoLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.gameInfoRl, "field 'gameInfoRl' and method 'onViewClicked'");
    target.gameInfoRl = Utils.castView(view, R.id.gameInfoRl, "field 'gameInfoRl'", RelativeLayout.class);
    gameInfoRlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view has a click handler but no activity field, so only gameinfoCommentTopClick refers
    // to it.
    view = Utils.findRequiredView(source, R.id.gameinfo_comment_top, "method 'onViewClicked'");
    gameinfoCommentTopClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Reverses the constructor. Afterwards neither the activity nor these listeners hold any bound
   * views.
   */
  @Override
  public void unbind() {
    GameEvaluateDetailActivity target = this.target;
    // A second unbind() reaches this line with target already null, so the cleanup cannot run
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other cleanup, so a repeated call fails at the check even
    // if a later step in this method throws.
    this.target = null;

    target.imgGameinfoCommentAvator = null;
    target.gameName = null;
    target.gameTags = null;
    target.evaluateGoodTag = null;
    target.userAvatar = null;
    target.vip_avatar_iv = null;
    target.userName = null;
    target.gameRate = null;
    target.publishTime = null;
    target.gameEvaluateContent = null;
    target.phoneTv = null;
    target.txtReplyAll = null;
    target.bottomInputView = null;
    target.evaluate_update = null;
    target.evaluate_delete = null;
    target.updateLl = null;
    target.actionZanIv = null;
    target.actionZan = null;
    target.actionZanDotview = null;
    target.actionZanLl = null;
    target.actionDissIv = null;
    target.actionDiss = null;
    target.actionDissDotview = null;
    target.actionDissLl = null;
    target.actionDiscussIv = null;
    target.actionDiscuss = null;
    target.actionDiscussLl = null;
    target.personalIcon = null;
    target.personalTitle = null;
    target.personalInfoLl = null;
    target.gameInfoRl = null;

    // The anonymous listeners capture the activity through the final target parameter, so removing
    // them breaks the link from the views back to the activity.
    userAvatarClick.setOnClickListener(null);
    userAvatarClick = null;
    userNameClick.setOnClickListener(null);
    userNameClick = null;
    bottomInputViewClick.setOnClickListener(null);
    bottomInputViewClick = null;
    evaluateUpdateClick.setOnClickListener(null);
    evaluateUpdateClick = null;
    evaluateDeleteClick.setOnClickListener(null);
    evaluateDeleteClick = null;
    actionZanLlClick.setOnClickListener(null);
    actionZanLlClick = null;
    actionDissLlClick.setOnClickListener(null);
    actionDissLlClick = null;
    gameInfoRlClick.setOnClickListener(null);
    gameInfoRlClick = null;
    gameinfoCommentTopClick.setOnClickListener(null);
    gameinfoCommentTopClick = null;

    // Parent views are released last, in the reverse order of binding.
    super.unbind();
  }
}
