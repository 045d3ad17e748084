/*
 * Binds QQGroupWindow's actions list, title and cancel views, and sends cancel clicks to
 * onViewClicked through a debouncing listener. unbind nulls those fields, removes the cancel
 * listener, and rejects a second call by checking whether target is already null.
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

public class QQGroupWindow_ViewBinding implements Unbinder {
  private QQGroupWindow target;

  /**
   * Kept only so unbind can detach the cancel listener.
   */
  private View cancelClickView;

  @UiThread
  public QQGroupWindow_ViewBinding(QQGroupWindow target, View source) {
    this.target = target;

    target.actionsLl = Utils.findRequiredViewAsType(source, R.id.actions_ll, "field 'actionsLl'", LinearLayout.class);
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
    View view;
    // The handler takes no view argument, so the debounced click ignores p0 and just calls
    // onViewClicked().
    view = Utils.findRequiredView(source, R.id.action_cancel, "field 'actionCancel' and method 'onViewClicked'");
    target.actionCancel = Utils.castView(view, R.id.action_cancel, "field 'actionCancel'", TextView.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QQGroupWindow target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionsLl = null;
    target.groupName = null;
    target.actionCancel = null;

    // Only the cancel view has a listener from this class; item rows are wired by QQGroupWindow
    // itself.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
  }
}
