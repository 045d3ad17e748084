/*
 * Binds the four view fields of FragmentVideos from a root view and sends back-button clicks to
 * backBtnClick through a debouncing listener. unbind undoes this and may run only once, throwing
 * if the bindings are already cleared.
 */
package com.gm88.v2.activity.community;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlara.game.R;

public class FragmentVideos_ViewBinding implements Unbinder {
  private FragmentVideos target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View backBtnView;

  @UiThread
  public FragmentVideos_ViewBinding(final FragmentVideos target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has another type; the string names the
    // field in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPages, "field 'viewPager'", ViewPager.class);
    target.guideLayout = Utils.findRequiredViewAsType(source, R.id.guideLayout, "field 'guideLayout'", LinearLayout.class);
    target.emptyRefresh = Utils.findRequiredViewAsType(source, R.id.emptyRefresh, "field 'emptyRefresh'", SwipeRefreshLayout.class);
    target.forumTitle = Utils.findRequiredViewAsType(source, R.id.forumTitle, "field 'forumTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'backBtnClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentVideos target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before clearing, so a second unbind call fails the check above.
    this.target = null;

    target.viewPager = null;
    target.guideLayout = null;
    target.emptyRefresh = null;
    target.forumTitle = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
