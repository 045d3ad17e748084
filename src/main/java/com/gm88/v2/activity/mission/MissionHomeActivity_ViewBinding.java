/*
 * Connects MissionHomeActivity's view fields to views in its window and sends clicks on eight of
 * those views to the activity's single onViewClicked(View) handler, then undoes that wiring on
 * unbind. The one-argument constructor uses the activity's decor view as the lookup root. The
 * two-argument constructor first lets the base binding do its own lookups, then resolves each
 * required id, checks its type and stores it on the activity. The clickable views are also kept in
 * this class's own fields, so unbind can detach their listeners after the activity's fields are
 * nulled and before the base class clears its bindings.
 */
package com.gm88.v2.activity.mission;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.gm88.v2.view.CircleImageView;
import com.gm88.v2.view.Kate4TextView;
import com.lanlara.game.R;

/**
 * Holds the bound activity until unbind sets it to null; that null is how a repeated unbind is
 * detected.
 */
public class MissionHomeActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  private MissionHomeActivity target;

  /**
   * Each of these View fields keeps one clickable view so unbind can remove its listener; the
   * activity's typed field for the same view is nulled separately.
   */
  private View userAvatarView;

  private View userNameView;

  private View userCoinView;

  private View coinInfoView;

  private View gotoStoreView;

  private View missionButtonView;

  private View resignEnterLlView;

  private View missionRuleView;

  /**
   * The decor view is the search root, so the activity's content layout must already be set before
   * this runs, or the required lookups below throw.
   */
  @UiThread
  public MissionHomeActivity_ViewBinding(MissionHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MissionHomeActivity_ViewBinding(final MissionHomeActivity target, View source) {
    // The base binding runs first, so its fields are in place before this subclass binds the
    // mission screen's views.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the field and method if the id is
    // missing from source; castView then checks the class, so a layout change to another widget
    // type fails here at bind time.
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'userAvatar' and method 'onViewClicked'");
    target.userAvatar = Utils.castView(view, R.id.user_avatar, "field 'userAvatar'", CircleImageView.class);
    userAvatarView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous debounced
    // click has been released, so a rapid double tap reaches onViewClicked once; the handler gets
    // the view itself and must tell the targets apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
        // These two image views are bound without a click handler, so this class keeps no extra
        // field for them.
        target.vip_avatar_iv = Utils.findRequiredViewAsType(source, R.id.vip_avatar_iv, "field 'vip_avatar_iv'", ImageView.class);
        target.mission_bg=Utils.findRequiredViewAsType(source,R.id.mission_bg,"field 'mission_bg'",ImageView.class);
    view = Utils.findRequiredView(source, R.id.user_name, "field 'userName' and method 'onViewClicked'");
    target.userName = Utils.castView(view, R.id.user_name, "field 'userName'", Kate4TextView.class);
    userNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The personal icon, title and container are display-only and need no listener.
    target.personalIcon = Utils.findRequiredViewAsType(source, R.id.personal_icon, "field 'personalIcon'", ImageView.class);
    target.personalTitle = Utils.findRequiredViewAsType(source, R.id.personal_title, "field 'personalTitle'", TextView.class);
    target.personalInfoLl = Utils.findRequiredViewAsType(source, R.id.personal_info_ll, "field 'personalInfoLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.user_coin, "field 'userCoin' and method 'onViewClicked'");
    target.userCoin = Utils.castView(view, R.id.user_coin, "field 'userCoin'", Kate4TextView.class);
    userCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.coin_info, "field 'coinInfo' and method 'onViewClicked'");
    target.coinInfo = Utils.castView(view, R.id.coin_info, "field 'coinInfo'", ImageView.class);
    coinInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gotoStore, "field 'gotoStore' and method 'onViewClicked'");
    target.gotoStore = Utils.castView(view, R.id.gotoStore, "field 'gotoStore'", TextView.class);
    gotoStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // missionIc is display-only, unlike the mission button bound next.
    target.missionIc = Utils.findRequiredViewAsType(source, R.id.mission_ic, "field 'missionIc'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mission_button, "field 'missionButton' and method 'onViewClicked'");
    target.missionButton = Utils.castView(view, R.id.mission_button, "field 'missionButton'", TextView.class);
    missionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.missionReward = Utils.findRequiredViewAsType(source, R.id.mission_reward, "field 'missionReward'", TextView.class);
    target.missionName = Utils.findRequiredViewAsType(source, R.id.mission_name, "field 'missionName'", TextView.class);
    target.missionHint = Utils.findRequiredViewAsType(source, R.id.mission_hint, "field 'missionHint'", TextView.class);
    target.missionRl = Utils.findRequiredViewAsType(source, R.id.mission_rl, "field 'missionRl'", RelativeLayout.class);
    // A LinearLayout is made clickable here, so taps anywhere inside the container count as a
    // click on resignEnterLl.
    view = Utils.findRequiredView(source, R.id.resign_enter_ll, "field 'resignEnterLl' and method 'onViewClicked'");
    target.resignEnterLl = Utils.castView(view, R.id.resign_enter_ll, "field 'resignEnterLl'", LinearLayout.class);
    resignEnterLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.missionListToday = Utils.findRequiredViewAsType(source, R.id.mission_list_today, "field 'missionListToday'", RecyclerView.class);
    // The divider and the new-mission title are stored as plain View, so no cast and no type check
    // is done for them.
    target.missionListNewDivider = Utils.findRequiredView(source, R.id.mission_list_new_divider, "field 'missionListNewDivider'");
    target.missionListNewTitle = Utils.findRequiredView(source, R.id.mission_list_new_title, "field 'missionListNewTitle'");
    target.missionListNew = Utils.findRequiredViewAsType(source, R.id.mission_list_new, "field 'missionListNew'", RecyclerView.class);
    target.missionListAchievement = Utils.findRequiredViewAsType(source, R.id.mission_list_achievement, "field 'missionListAchievement'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mission_rule, "field 'missionRule' and method 'onViewClicked'");
    target.missionRule = Utils.castView(view, R.id.mission_rule, "field 'missionRule'", TextView.class);
    missionRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The views from here to the end are bound without listeners, so taps on them are handled
    // elsewhere or not at all.
    target.mission_sign_parent = Utils.findRequiredViewAsType(source, R.id.mission_sign_parent, "field 'mission_sign_parent'", LinearLayout.class);
    target.imgStateUnusual = Utils.findRequiredViewAsType(source, R.id.img_state_unusual, "field 'imgStateUnusual'", ImageView.class);
    target.tvStateUnusual = Utils.findRequiredViewAsType(source, R.id.tv_state_unusual, "field 'tvStateUnusual'", TextView.class);
    target.btnStateUnusual = Utils.findRequiredViewAsType(source, R.id.btn_state_unusual, "field 'btnStateUnusual'", TextView.class);
    target.llStateUnusual = Utils.findRequiredViewAsType(source, R.id.ll_state_unusual, "field 'llStateUnusual'", LinearLayout.class);
    // These three are also plain View fields, so only their presence in the layout is checked.
    target.layoutUnusualState = Utils.findRequiredView(source, R.id.layout_unusual_state, "field 'layoutUnusualState'");
    target.contentCoordinatorLayout = Utils.findRequiredView(source, R.id.contentCoordinatorLayout, "field 'contentCoordinatorLayout'");
    target.titleLL = Utils.findRequiredView(source, R.id.titleLL, "field 'titleLL'");
  }

  /**
   * Clears the activity's fields first so it cannot reach views after unbinding. Then it detaches
   * the eight click listeners and finally lets the base class clear its own bindings.
   */
  @Override
  public void unbind() {
    MissionHomeActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatar = null;
        target.vip_avatar_iv = null;
        target.mission_bg=null;
    target.userName = null;
    target.personalIcon = null;
    target.personalTitle = null;
    target.personalInfoLl = null;
    target.userCoin = null;
    target.coinInfo = null;
    target.gotoStore = null;
    target.missionIc = null;
    target.missionButton = null;
    target.missionReward = null;
    target.missionName = null;
    target.missionHint = null;
    target.missionRl = null;
    target.resignEnterLl = null;
    target.missionListToday = null;
    target.missionListNewDivider = null;
    target.missionListNewTitle = null;
    target.missionListNew = null;
    target.missionListAchievement = null;
    target.missionRule = null;
    target.mission_sign_parent = null;
    target.imgStateUnusual = null;
    target.tvStateUnusual = null;
    target.btnStateUnusual = null;
    target.llStateUnusual = null;
    target.layoutUnusualState = null;
    target.contentCoordinatorLayout=null;
    target.titleLL=null;

    // Each anonymous listener holds the activity as target; leaving one on its view would keep the
    // activity reachable for as long as that view is.
    userAvatarView.setOnClickListener(null);
    userAvatarView = null;
    userNameView.setOnClickListener(null);
    userNameView = null;
    userCoinView.setOnClickListener(null);
    userCoinView = null;
    coinInfoView.setOnClickListener(null);
    coinInfoView = null;
    gotoStoreView.setOnClickListener(null);
    gotoStoreView = null;
    missionButtonView.setOnClickListener(null);
    missionButtonView = null;
    resignEnterLlView.setOnClickListener(null);
    resignEnterLlView = null;
    missionRuleView.setOnClickListener(null);
    missionRuleView = null;

    // The base unbind runs last, the reverse of the constructor, where the base binding ran first.
    super.unbind();
  }
}
