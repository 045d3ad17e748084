/*
 * Binds a UserThirdLoginWindow's two login rows, the divider and the cancel row. Login row clicks
 * go to onViewClicked(View), and cancel clicks go to the no-argument onViewClicked. Every lookup
 * is required, so the layout must contain all four ids, including the divider even though the
 * window may hide it later. unbind clears the fields and all three listeners and can run only
 * once.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlara.game.R;

public class UserThirdLoginWindow_ViewBinding implements Unbinder {
  private UserThirdLoginWindow target;

  private View qqLoginView;

  private View wxLoginView;

  private View cancelView;

  @UiThread
  public UserThirdLoginWindow_ViewBinding(final UserThirdLoginWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.QQlogin, "field 'QQlogin' and method 'onViewClicked'");
    target.QQlogin = Utils.castView(view, R.id.QQlogin, "field 'QQlogin'", LinearLayout.class);
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both login rows share this method, which tells them apart by view id and reports the
        // choice.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.WXlogin, "field 'WXlogin' and method 'onViewClicked'");
    target.WXlogin = Utils.castView(view, R.id.WXlogin, "field 'WXlogin'", LinearLayout.class);
    wxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The divider has no click binding, so no listener reference is kept for it and unbind only
    // nulls the field.
    target.WXloginDividerLine = Utils.findRequiredView(source, R.id.WXloginDividerLine, "field 'WXloginDividerLine'");
    view = Utils.findRequiredView(source, R.id.action_cancel, "field 'actionCancel' and method 'onViewClicked'");
    target.actionCancel = Utils.castView(view, R.id.action_cancel, "field 'actionCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This calls the no-argument overload, which only dismisses. The dismiss listener then
        // reports "cancel" because no login was chosen.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserThirdLoginWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.QQlogin = null;
    target.WXlogin = null;
    target.WXloginDividerLine = null;
    target.actionCancel = null;

    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    wxLoginView.setOnClickListener(null);
    wxLoginView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
