/*
 * Binds MineGameManagerFragment's views by id, failing if tabLayout or viewPager is missing, and
 * clears them all again on unbind.
 */
package com.gm88.v2.activity.gamemanager;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lanlara.game.R;

public class MineGameManagerFragment_ViewBinding implements Unbinder {
  private MineGameManagerFragment target;

  @UiThread
  public MineGameManagerFragment_ViewBinding(MineGameManagerFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    // Looked up without a check, so a layout without this id leaves the field null instead of
    // throwing.
    target.dividerLine = source.findViewById(R.id.dividerLine);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineGameManagerFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.dividerLine = null;
    target.viewPager = null;
  }
}
