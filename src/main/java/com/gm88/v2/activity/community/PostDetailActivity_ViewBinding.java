/*
 * Binds PostDetailActivity's views in the ButterKnife style. Each required view is found under the
 * source root, cast to its declared type and stored in the matching activity field. Clickable
 * views also get a debouncing listener. All but one route the clicked view to onViewClicked, where
 * the activity tells them apart by id; forum_info_ll instead calls the no-argument
 * onForumInfoClicked. Each view that gets a listener is also kept in a private field here so
 * unbind can detach it. unbind clears the activity fields, then the listeners, then the base
 * bindings, and a second call throws.
 */
package com.gm88.v2.activity.community;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.game.views.DFProgress;
import com.gm88.v2.base.BaseListActivity_ViewBinding;
import com.gm88.v2.view.CircleImageView;
import com.gm88.v2.view.DotsView;
import com.gm88.v2.view.StickHeaderLayout;
import com.gm88.v2.view.round.RoundImageView;
import com.lanlara.game.R;

public class PostDetailActivity_ViewBinding extends BaseListActivity_ViewBinding {
  /**
   * Nulled by unbind. That null is what the double-unbind check looks for.
   */
  private PostDetailActivity target;

  /**
   * The following twelve fields exist only so unbind can remove listeners. Each one holds the view
   * that received a click listener in the constructor.
   */
  private View postPersonView;
  /**
   * Holds the rightTitle view bound below, so its listener can be removed later.
   */
  private View rightTitleView2;
  private View orderForwardView;
  private View orderReverseView;
  private View onlyOwnerView;
  private View replyLlView;
  private View postAttentionView;
  private View forumInfoLlView;
  private View gameTagView;
  private View actionZanLlView;
  private View actionFavLlView;
  private View actionRewardLlView;

  @UiThread
  public PostDetailActivity_ViewBinding(PostDetailActivity target) {
    // Uses the activity window's decor view as the lookup root, so the full content hierarchy is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostDetailActivity_ViewBinding(final PostDetailActivity target, View source) {
    // Inherited fields are bound by the base binding before this class's own fields.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not the given class. The
    // quoted text is used only in that error message.
    target.scans = Utils.findRequiredViewAsType(source, R.id.scans, "field 'scans'", TextView.class);
    target.postPhoto = Utils.findRequiredViewAsType(source, R.id.post_photo, "field 'postPhoto'", CircleImageView.class);
    target.vip_avatar_iv = Utils.findRequiredViewAsType(source, R.id.vip_avatar_iv, "field 'vip_avatar_iv'", ImageView.class);
    target.postName = Utils.findRequiredViewAsType(source, R.id.post_name, "field 'postName'", TextView.class);
    View view;
    // Views that take clicks use findRequiredView followed by castView. This keeps the untyped
    // view for the listener and the typed one for the field.
    view = Utils.findRequiredView(source, R.id.post_person, "field 'postPerson' and method 'onViewClicked'");
    target.postPerson = Utils.castView(view, R.id.post_person, "field 'postPerson'", RelativeLayout.class);
    postPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The title-bar view is rebound here so that its taps also arrive at onViewClicked.
    view = Utils.findRequiredView(source, R.id.rightTitle, "field 'rightTitle' and method 'onViewClicked'");
    target.rightTitle = Utils.castView(view, R.id.rightTitle, "field 'rightTitle'", TextView.class);
    rightTitleView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The forward-order, reverse-order and owner-only toggles are CheckedTextViews that share one
    // handler. onViewClicked must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.order_forward, "field 'orderForward' and method 'onViewClicked'");
    target.orderForward = Utils.castView(view, R.id.order_forward, "field 'orderForward'", CheckedTextView.class);
    orderForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_reverse, "field 'orderReverse' and method 'onViewClicked'");
    target.orderReverse = Utils.castView(view, R.id.order_reverse, "field 'orderReverse'", CheckedTextView.class);
    orderReverseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.only_owner, "field 'onlyOwner' and method 'onViewClicked'");
    target.onlyOwner = Utils.castView(view, R.id.only_owner, "field 'onlyOwner'", CheckedTextView.class);
    onlyOwnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.postTitle = Utils.findRequiredViewAsType(source, R.id.post_title, "field 'postTitle'", TextView.class);
    target.postTime = Utils.findRequiredViewAsType(source, R.id.post_time, "field 'postTime'", TextView.class);
    target.postContentRl = Utils.findRequiredViewAsType(source, R.id.post_content_rl, "field 'postContentRl'", RelativeLayout.class);
    // The reply bar opens through onViewClicked like the other action views.
    view = Utils.findRequiredView(source, R.id.reply_ll, "field 'replyLl' and method 'onViewClicked'");
    target.replyLl = Utils.castView(view, R.id.reply_ll, "field 'replyLl'", LinearLayout.class);
    replyLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.publishEdit = Utils.findRequiredViewAsType(source, R.id.publish_edit, "field 'publishEdit'", TextView.class);
    target.commentCnt = Utils.findRequiredViewAsType(source, R.id.comment_cnt, "field 'commentCnt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.post_attention, "field 'postAttention' and method 'onViewClicked'");
    target.postAttention = Utils.castView(view, R.id.post_attention, "field 'postAttention'", TextView.class);
    postAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The scroll view and the sticky header layout are bound without listeners. Only the activity
    // code drives them.
    target.nestedScrollview = Utils.findRequiredViewAsType(source, R.id.nestedScrollview, "field 'nestedScrollview'", NestedScrollView.class);
    target.stickView = Utils.findRequiredViewAsType(source, R.id.stickView, "field 'stickView'", StickHeaderLayout.class);
    target.forumIcon = Utils.findRequiredViewAsType(source, R.id.forum_icon, "field 'forumIcon'", RoundImageView.class);
    target.forumName = Utils.findRequiredViewAsType(source, R.id.forum_name, "field 'forumName'", TextView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", TextView.class);
    // This is the one binding whose handler takes no arguments. The clicked view is therefore not
    // passed on, and the activity cannot learn which view fired.
    view = Utils.findRequiredView(source, R.id.forum_info_ll, "field 'forumInfoLl' and method 'onForumInfoClicked'");
    target.forumInfoLl = Utils.castView(view, R.id.forum_info_ll, "field 'forumInfoLl'", LinearLayout.class);
    forumInfoLlView = view;
    // Still gets a debouncing listener, so rapid repeat taps on the forum row are collapsed as
    // well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onForumInfoClicked();
      }
    });
    target.personalIcon = Utils.findRequiredViewAsType(source, R.id.personal_icon, "field 'personalIcon'", ImageView.class);
    target.personalTitle = Utils.findRequiredViewAsType(source, R.id.personal_title, "field 'personalTitle'", TextView.class);
    target.personalInfoLl = Utils.findRequiredViewAsType(source, R.id.personal_info_ll, "field 'personalInfoLl'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.gameTagPoint = Utils.findRequiredView(source, R.id.game_tag_point, "field 'gameTagPoint'");
    // The game tag text both fills a field and takes clicks, which go to onViewClicked.
    view = Utils.findRequiredView(source, R.id.game_tag, "field 'gameTag' and method 'onViewClicked'");
    target.gameTag = Utils.castView(view, R.id.game_tag, "field 'gameTag'", TextView.class);
    gameTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.actionDiscuss = Utils.findRequiredViewAsType(source, R.id.action_discuss, "field 'actionDiscuss'", TextView.class);
    target.actionZanIv = Utils.findRequiredViewAsType(source, R.id.action_zan_iv, "field 'actionZanIv'", ImageView.class);
    target.actionZan = Utils.findRequiredViewAsType(source, R.id.action_zan, "field 'actionZan'", TextView.class);
    // The dot animation view for the like action is bound without a listener. Taps land on the
    // surrounding action_zan_ll layout instead.
    target.actionZanDotview = Utils.findRequiredViewAsType(source, R.id.action_zan_dotview, "field 'actionZanDotview'", DotsView.class);
    // Taps on the like row go to the shared handler. The icon, the count text and the dot view
    // inside it are bound separately above.
    view = Utils.findRequiredView(source, R.id.action_zan_ll, "field 'actionZanLl' and method 'onViewClicked'");
    target.actionZanLl = Utils.castView(view, R.id.action_zan_ll, "field 'actionZanLl'", RelativeLayout.class);
    actionZanLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The favorite icon, the favorite text, the reward text, the reward icon and the favorite dot
    // view are display-only. Clicks for these actions are handled by their row layouts.
    target.actionFavIv = Utils.findRequiredViewAsType(source, R.id.action_fav_iv, "field 'actionFavIv'", ImageView.class);
    target.actionFav = Utils.findRequiredViewAsType(source, R.id.action_fav, "field 'actionFav'", TextView.class);
    target.actionReward = Utils.findRequiredViewAsType(source, R.id.action_reward, "field 'actionReward'", TextView.class);
    target.actionRewardIv = Utils.findRequiredViewAsType(source, R.id.action_reward_iv, "field 'actionRewardIv'", ImageView.class);
    target.actionFavDotview = Utils.findRequiredViewAsType(source, R.id.action_fav_dotview, "field 'actionFavDotview'", DotsView.class);
    // Taps on the favorite row reach onViewClicked in the same way as the like row.
    view = Utils.findRequiredView(source, R.id.action_fav_ll, "field 'actionFavLl' and method 'onViewClicked'");
    target.actionFavLl = Utils.castView(view, R.id.action_fav_ll, "field 'actionFavLl'", RelativeLayout.class);
    actionFavLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The recommended-posts container and its RecyclerView are bound here. The activity code fills
    // them.
    target.recommendPostsLL = Utils.findRequiredViewAsType(source, R.id.recommendPostsLL, "field 'recommendPostsLL'", LinearLayout.class);
    target.recommendPosts = Utils.findRequiredViewAsType(source, R.id.recommendPosts, "field 'recommendPosts'", RecyclerView.class);
    target.videoRl = Utils.findRequiredViewAsType(source, R.id.videoRl, "field 'videoRl'", FrameLayout.class);
    target.dfProgress = Utils.findRequiredViewAsType(source, R.id.dfProgress, "field 'dfProgress'", DFProgress.class);
    target.forum_arrow = Utils.findRequiredViewAsType(source, R.id.forum_arrow, "field 'forum_arrow'", ImageView.class);
    // This row gets only a listener and no activity field. Its view reference lives only in
    // actionRewardLlView.
    view = Utils.findRequiredView(source, R.id.action_reward_ll, "method 'onViewClicked'");
    actionRewardLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PostDetailActivity target = this.target;
    // A second unbind throws here, before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to views from the destroyed hierarchy.
    target.scans = null;
    target.postPhoto = null;
    target.vip_avatar_iv = null;
    target.postName = null;
    target.postPerson = null;
    target.rightTitle = null;
    target.orderForward = null;
    target.orderReverse = null;
    target.onlyOwner = null;
    target.postTitle = null;
    target.postTime = null;
    target.postContentRl = null;
    target.replyLl = null;
    target.publishEdit = null;
    target.commentCnt = null;
    target.postAttention = null;
    target.nestedScrollview = null;
    target.stickView = null;
    target.forumIcon = null;
    target.forumName = null;
    target.follow = null;
    target.forumInfoLl = null;
    target.personalIcon = null;
    target.personalTitle = null;
    target.personalInfoLl = null;
    target.gameTagPoint = null;
    target.gameTag = null;
    target.actionDiscuss = null;
    target.actionZanIv = null;
    target.actionZan = null;
    target.actionZanDotview = null;
    target.actionZanLl = null;
    target.actionFavIv = null;
    target.actionFav = null;
    target.actionReward = null;
    target.actionRewardIv = null;
    target.actionFavDotview = null;
    target.actionFavLl = null;
    target.recommendPostsLL = null;
    target.recommendPosts = null;
    target.videoRl = null;
    target.dfProgress = null;
    target.forum_arrow = null;

    // Removes the listener from every view that got one in the constructor, then drops the stored
    // reference. The twelve pairs here match the twelve listener assignments above.
    postPersonView.setOnClickListener(null);
    postPersonView = null;
    rightTitleView2.setOnClickListener(null);
    rightTitleView2 = null;
    orderForwardView.setOnClickListener(null);
    orderForwardView = null;
    orderReverseView.setOnClickListener(null);
    orderReverseView = null;
    onlyOwnerView.setOnClickListener(null);
    onlyOwnerView = null;
    replyLlView.setOnClickListener(null);
    replyLlView = null;
    postAttentionView.setOnClickListener(null);
    postAttentionView = null;
    forumInfoLlView.setOnClickListener(null);
    forumInfoLlView = null;
    gameTagView.setOnClickListener(null);
    gameTagView = null;
    actionZanLlView.setOnClickListener(null);
    actionZanLlView = null;
    actionFavLlView.setOnClickListener(null);
    actionFavLlView = null;
    actionRewardLlView.setOnClickListener(null);
    actionRewardLlView = null;

    // Runs last, so the inherited bindings are cleared only after this class's own fields and
    // listeners.
    super.unbind();
  }
}
