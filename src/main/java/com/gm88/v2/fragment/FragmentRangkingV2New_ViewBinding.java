/*
 * Binds the fragment's views with ButterKnife. The constructor looks up each required view by id
 * in source, assigns it to the matching fragment field, and wires the retry button's debounced
 * click to onbtn_state_unusualViewClicked. unbind clears those fields and the listener, and it may
 * run only once.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lanlara.game.R;

public class FragmentRangkingV2New_ViewBinding implements Unbinder {
  private FragmentRangkingV2New target;

  /**
   * The button view is kept here so unbind can detach its click listener after the fragment's
   * fields are cleared.
   */
  private View btnStateUnusualView;

  @UiThread
  public FragmentRangkingV2New_ViewBinding(final FragmentRangkingV2New target, View source) {
    this.target = target;

    View view;
    target.viewpagerInfo = Utils.findRequiredViewAsType(source, R.id.viewpager_info, "field 'viewpagerInfo'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.rangking_tabs, "field 'mTabLayout'", TabLayout.class);
    target.imgStateUnusual = Utils.findRequiredViewAsType(source, R.id.img_state_unusual, "field 'imgStateUnusual'", ImageView.class);
    target.tvStateUnusual = Utils.findRequiredViewAsType(source, R.id.tv_state_unusual, "field 'tvStateUnusual'", TextView.class);
    // The button is bound both as a field and as a click target, so it is looked up once and then
    // cast to TextView.
    view = Utils.findRequiredView(source, R.id.btn_state_unusual, "field 'btnStateUnusual' and method 'onbtn_state_unusualViewClicked'");
    target.btnStateUnusual = Utils.castView(view, R.id.btn_state_unusual, "field 'btnStateUnusual'", TextView.class);
    btnStateUnusualView = view;
    // The debouncing listener drops rapid repeat clicks, so one burst of taps triggers at most one
    // config reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onbtn_state_unusualViewClicked();
      }
    });
    target.llStateUnusual = Utils.findRequiredViewAsType(source, R.id.ll_state_unusual, "field 'llStateUnusual'", LinearLayout.class);
    target.layoutUnusualState = Utils.findRequiredView(source, R.id.layout_unusual_state, "field 'layoutUnusualState'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRangkingV2New target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpagerInfo = null;
    target.mTabLayout = null;
    target.imgStateUnusual = null;
    target.tvStateUnusual = null;
    target.btnStateUnusual = null;
    target.llStateUnusual = null;
    target.layoutUnusualState = null;

    btnStateUnusualView.setOnClickListener(null);
    btnStateUnusualView = null;
  }
}
