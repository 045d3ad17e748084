/*
 * Connects FragmentGameSheetTab's view fields, including its TabLayout, to the views found by id
 * in the inflated layout, and clears them again on unbind. Each lookup raises an error naming the
 * field if the view is absent or has another type, so the layout must provide every one of these
 * ids. After unbind mTabLayout is null, and reportCurrentTab handles that by falling back to the
 * first title.
 */
package com.gm88.v2.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lanlara.game.R;

public class FragmentGameSheetTab_ViewBinding implements Unbinder {
  private FragmentGameSheetTab target;

  @UiThread
  public FragmentGameSheetTab_ViewBinding(FragmentGameSheetTab target, View source) {
    this.target = target;

    target.viewpagerInfo = Utils.findRequiredViewAsType(source, R.id.viewpager_info, "field 'viewpagerInfo'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.rangking_tabs, "field 'mTabLayout'", TabLayout.class);
    target.imgStateUnusual = Utils.findRequiredViewAsType(source, R.id.img_state_unusual, "field 'imgStateUnusual'", ImageView.class);
    target.tvStateUnusual = Utils.findRequiredViewAsType(source, R.id.tv_state_unusual, "field 'tvStateUnusual'", TextView.class);
    target.btnStateUnusual = Utils.findRequiredViewAsType(source, R.id.btn_state_unusual, "field 'btnStateUnusual'", TextView.class);
    target.llStateUnusual = Utils.findRequiredViewAsType(source, R.id.ll_state_unusual, "field 'llStateUnusual'", LinearLayout.class);
    target.layoutUnusualState = Utils.findRequiredView(source, R.id.layout_unusual_state, "field 'layoutUnusualState'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentGameSheetTab target = this.target;
    // Because target is cleared before the fields, a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpagerInfo = null;
    target.mTabLayout = null;
    target.imgStateUnusual = null;
    target.tvStateUnusual = null;
    target.btnStateUnusual = null;
    target.llStateUnusual = null;
    target.layoutUnusualState = null;
  }
}
