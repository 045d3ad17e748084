/*
 * Binds a UserActionWindow's actions container and cancel row, and sends cancel clicks to the
 * no-argument onViewClicked. The action rows are added later in createPopupWindow and get their
 * listener there, not here. unbind clears both fields and the cancel listener, and throws if
 * called a second time.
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

public class UserActionWindow_ViewBinding implements Unbinder {
  private UserActionWindow target;

  private View cancelView;

  @UiThread
  public UserActionWindow_ViewBinding(final UserActionWindow target, View source) {
    this.target = target;

    View view;
    target.actionsLl = Utils.findRequiredViewAsType(source, R.id.actions_ll, "field 'actionsLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.action_cancel, "field 'actionCancel' and method 'onViewClicked'");
    target.actionCancel = Utils.castView(view, R.id.action_cancel, "field 'actionCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The bound method takes no View, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserActionWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionsLl = null;
    target.actionCancel = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
