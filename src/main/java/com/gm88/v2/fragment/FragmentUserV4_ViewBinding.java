/*
 * Binds FragmentUserV4's view fields to views found in the given layout root and sends clicks on
 * six of those views to the fragment's single onViewClicked handler, which tells them apart by the
 * clicked view. The constructor fills the target's fields, so it must run on the UI thread before
 * the fragment reads them. unbind reverses both steps by nulling the fields and detaching the
 * listeners, and it may be called only once per binding.
 */
package com.gm88.v2.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.view.CircleImageView;
import com.lanlara.game.R;

public class FragmentUserV4_ViewBinding implements Unbinder {
  /**
   * Holds the fragment being bound; unbind sets it to null, and that null marks the binding as
   * already cleared.
   */
  private FragmentUserV4 target;

  /**
   * This and the next five View fields are kept only so that unbind can remove the click listeners
   * set in the constructor.
   */
  private View mineUserInfoLl2View;

  private View mineUserMissionView;

  private View mineShopView;

  private View mineSetView;

  private View userImageView;

  private View vipRlView;

  /**
   * Uses ButterKnife's required-view lookups, which throw if an id is missing from source; the
   * quoted description names the field or method in that error, so a layout without one of these
   * ids fails here rather than later.
   */
  @UiThread
  public FragmentUserV4_ViewBinding(final FragmentUserV4 target, View source) {
    this.target = target;

    View view;
    target.functions = Utils.findRequiredViewAsType(source, R.id.functions, "field 'functions'", RecyclerView.class);
    target.mineUserName = Utils.findRequiredViewAsType(source, R.id.mine_user_name, "field 'mineUserName'", TextView.class);
    target.mineUserSex = Utils.findRequiredViewAsType(source, R.id.mine_user_sex, "field 'mineUserSex'", ImageView.class);
    target.mineUserPersonalTitle = Utils.findRequiredViewAsType(source, R.id.mine_user_personal_title, "field 'mineUserPersonalTitle'", ImageView.class);
    target.mineUserId = Utils.findRequiredViewAsType(source, R.id.mine_user_id, "field 'mineUserId'", TextView.class);
    // The description names both a field and a method because this one view is stored on the
    // target and also given a click listener.
    view = Utils.findRequiredView(source, R.id.mine_user_info_ll2, "field 'mineUserInfoLl2' and method 'onViewClicked'");
    target.mineUserInfoLl2 = Utils.castView(view, R.id.mine_user_info_ll2, "field 'mineUserInfoLl2'", LinearLayout.class);
    mineUserInfoLl2View = view;
    // Each clicked view is passed to the same onViewClicked, so that handler must switch on the
    // view's id; the debouncing listener filters rapid repeated clicks before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mineUserInfoLl = Utils.findRequiredViewAsType(source, R.id.mine_user_info_ll, "field 'mineUserInfoLl'", LinearLayout.class);
    target.missionIv = Utils.findRequiredViewAsType(source, R.id.mission_iv, "field 'missionIv'", CircleImageView.class);
    target.missionTitle = Utils.findRequiredViewAsType(source, R.id.mission_title, "field 'missionTitle'", TextView.class);
    target.missionSubTitle = Utils.findRequiredViewAsType(source, R.id.mission_sub_title, "field 'missionSubTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_user_mission, "field 'mineUserMission' and method 'onViewClicked'");
    target.mineUserMission = Utils.castView(view, R.id.mine_user_mission, "field 'mineUserMission'", RelativeLayout.class);
    mineUserMissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.missionShopIv = Utils.findRequiredViewAsType(source, R.id.mine_shop_iv, "field 'missionShopIv'", CircleImageView.class);
    target.shopTitle = Utils.findRequiredViewAsType(source, R.id.mine_shop_title, "field 'shopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_shop, "field 'missionShop' and method 'onViewClicked'");
    target.missionShop = Utils.castView(view, R.id.mine_shop, "field 'missionShop'", RelativeLayout.class);
    mineShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_set, "field 'mineSet' and method 'onViewClicked'");
    target.mineSet = Utils.castView(view, R.id.mine_set, "field 'mineSet'", ImageView.class);
    mineSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mineTitle = Utils.findRequiredViewAsType(source, R.id.mine_title, "field 'mineTitle'", TextView.class);
    target.mineTitleLl = Utils.findRequiredViewAsType(source, R.id.mine_title_ll, "field 'mineTitleLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.user_image, "field 'userImage' and method 'onViewClicked'");
    target.userImage = Utils.castView(view, R.id.user_image, "field 'userImage'", CircleImageView.class);
    userImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vip_avatar_iv = Utils.findRequiredViewAsType(source, R.id.vip_avatar_iv, "field 'vip_avatar_iv'", ImageView.class);
    target.mine_arrow_right = Utils.findRequiredViewAsType(source, R.id.mine_arrow_right, "field 'mine_arrow_right'", ImageView.class);
    target.vip_level_ic = Utils.findRequiredViewAsType(source, R.id.vip_level_ic, "field 'vip_level_ic'", ImageView.class);
    target.vip_hint = Utils.findRequiredViewAsType(source, R.id.vip_hint, "field 'vip_hint'", TextView.class);
    target.vip_btn = Utils.findRequiredViewAsType(source, R.id.vip_btn, "field 'vip_btn'", TextView.class);
    // vip_rl is only wired for clicks and is not stored on the target, so it has no matching line
    // in unbind's field clearing.
    view = Utils.findRequiredView(source, R.id.vip_rl, "method 'onViewClicked'");
    vipRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Reads target into a local before clearing the field, so the nulling below still reaches the
   * fragment after this.target is null.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragmentUserV4 target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.functions = null;
    target.mineUserName = null;
    target.mineUserSex = null;
    target.mineUserPersonalTitle = null;
    target.mineUserId = null;
    target.mineUserInfoLl2 = null;
    target.mineUserInfoLl = null;
    target.missionIv = null;
    target.missionTitle = null;
    target.missionSubTitle = null;
    target.mineUserMission = null;
    target.missionShopIv = null;
    target.shopTitle = null;
    target.missionShop = null;
    target.mineSet = null;
    target.mineTitle = null;
    target.mineTitleLl = null;
    target.userImage = null;
    target.vip_avatar_iv = null;
    target.mine_arrow_right = null;
    target.vip_level_ic = null;
    target.vip_hint = null;
    target.vip_btn = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the fragment, after unbinding.
    mineUserInfoLl2View.setOnClickListener(null);
    mineUserInfoLl2View = null;
    mineUserMissionView.setOnClickListener(null);
    mineUserMissionView = null;
    mineShopView.setOnClickListener(null);
    mineShopView = null;
    mineSetView.setOnClickListener(null);
    mineSetView = null;
    userImageView.setOnClickListener(null);
    userImageView = null;
    vipRlView.setOnClickListener(null);
    vipRlView = null;
  }
}
