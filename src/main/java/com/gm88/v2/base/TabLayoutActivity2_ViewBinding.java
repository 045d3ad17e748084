/*
 * Binds TabLayoutActivity2's tab layout, optional divider and view pager after the superclass
 * binding has bound inherited views. unbind() clears these three fields, then delegates to the
 * superclass. A second call throws because the target reference is already null.
 */
package com.gm88.v2.base;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lanlara.game.R;

public class TabLayoutActivity2_ViewBinding extends BaseActivityV2_ViewBinding {
  private TabLayoutActivity2 target;

  @UiThread
  public TabLayoutActivity2_ViewBinding(TabLayoutActivity2 activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    TabLayoutActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.dividerLine = null;
    target.viewPager = null;

    super.unbind();
  }

  @UiThread
  public TabLayoutActivity2_ViewBinding(TabLayoutActivity2 target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    // A plain lookup, so a layout without dividerLine leaves the field null instead of failing the
    // binding.
    target.dividerLine = source.findViewById(R.id.dividerLine);
    // Required, since initViews sets the pager adapter on it unconditionally.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }
}
