/*
 * Connects FragmentFindV4's view fields to the views in its inflated layout, and releases them
 * again. The constructor looks up each id under source and assigns the matching field. If a view
 * is missing or has another type, the error raised names the quoted field. unbind nulls every
 * field so the fragment keeps no view references afterwards.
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

import com.lanlara.game.R;

public class FragmentFindV4_ViewBinding implements Unbinder {
  private FragmentFindV4 target;

  @UiThread
  public FragmentFindV4_ViewBinding(FragmentFindV4 target, View source) {
    this.target = target;

    target.viewpagerInfo = Utils.findRequiredViewAsType(source, R.id.viewpager_info, "field 'viewpagerInfo'", ViewPager.class);
    target.imgStateUnusual = Utils.findRequiredViewAsType(source, R.id.img_state_unusual, "field 'imgStateUnusual'", ImageView.class);
    target.tvStateUnusual = Utils.findRequiredViewAsType(source, R.id.tv_state_unusual, "field 'tvStateUnusual'", TextView.class);
    target.btnStateUnusual = Utils.findRequiredViewAsType(source, R.id.btn_state_unusual, "field 'btnStateUnusual'", TextView.class);
    target.llStateUnusual = Utils.findRequiredViewAsType(source, R.id.ll_state_unusual, "field 'llStateUnusual'", LinearLayout.class);
    target.layoutUnusualState = Utils.findRequiredView(source, R.id.layout_unusual_state, "field 'layoutUnusualState'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFindV4 target = this.target;
    // A second unbind fails here, because the target reference is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpagerInfo = null;
    target.imgStateUnusual = null;
    target.tvStateUnusual = null;
    target.btnStateUnusual = null;
    target.llStateUnusual = null;
    target.layoutUnusualState = null;
  }
}
