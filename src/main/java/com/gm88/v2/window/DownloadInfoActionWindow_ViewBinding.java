/*
 * Connects DownloadInfoActionWindow to its inflated layout by filling actionsLl and actionCancel.
 * It routes cancel clicks to the window's no-argument onViewClicked. The action rows are not
 * handled here, because the window attaches its own listener to them. unbind clears both fields
 * and the cancel listener, and it may run only once.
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

public class DownloadInfoActionWindow_ViewBinding implements Unbinder {
  private DownloadInfoActionWindow target;

  /**
   * Only the cancel view needs keeping, since it is the one listener this binding attaches.
   */
  private View actionCancelView;

  @UiThread
  public DownloadInfoActionWindow_ViewBinding(final DownloadInfoActionWindow target, View source) {
    this.target = target;

    View view;
    // actionsLl must exist as a LinearLayout, because the window adds its action rows to it;
    // otherwise this lookup throws.
    target.actionsLl = Utils.findRequiredViewAsType(source, R.id.actions_ll, "field 'actionsLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.action_cancel, "field 'actionCancel' and method 'onViewClicked'");
    target.actionCancel = Utils.castView(view, R.id.action_cancel, "field 'actionCancel'", TextView.class);
    actionCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not passed on, because the target method takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadInfoActionWindow target = this.target;
    // A repeated unbind throws because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionsLl = null;
    target.actionCancel = null;

    // Removing the listener drops its captured reference to the window.
    actionCancelView.setOnClickListener(null);
    actionCancelView = null;
  }
}
