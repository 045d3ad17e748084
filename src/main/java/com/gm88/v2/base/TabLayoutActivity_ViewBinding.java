/*
 * Binds TabLayoutActivity's tab layout and optional divider after the superclass binding. unbind()
 * clears both before delegating upward, and a second call throws because the target is already
 * null.
 */
package com.gm88.v2.base;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lanlara.game.R;

public class TabLayoutActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  private TabLayoutActivity target;

  @UiThread
  public TabLayoutActivity_ViewBinding(TabLayoutActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    TabLayoutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.dividerLine = null;

    super.unbind();
  }

  @UiThread
  public TabLayoutActivity_ViewBinding(TabLayoutActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    // Plain lookup: the divider may be absent from the layout and then stays null.
    target.dividerLine = source.findViewById(R.id.dividerLine);
  }
}
