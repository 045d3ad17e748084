/*
 * Links the GameActionWindow fields to views inside the inflated sheet and routes taps on the
 * cancel view to onViewClicked through a debounced listener. unbind reverses both steps and may
 * run only once per binding.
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

public class GameActionWindow_ViewBinding implements Unbinder {
  private GameActionWindow target;

  private View actionCancelView;

  @UiThread
  public GameActionWindow_ViewBinding(final GameActionWindow target, View source) {
    this.target = target;

    target.actionsLl = Utils.findRequiredViewAsType(source, R.id.actions_ll, "field 'actionsLl'", LinearLayout.class);
    View view;
    // Both lookups are required: if actions_ll or action_cancel is missing from the layout, or has
    // the wrong type, binding throws instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.action_cancel, "field 'actionCancel' and method 'onViewClicked'");
    target.actionCancel = Utils.castView(view, R.id.action_cancel, "field 'actionCancel'", TextView.class);
    actionCancelView = view;
    // DebouncingOnClickListener drops further clicks that arrive right after one it has accepted,
    // so onViewClicked is not triggered twice by a fast double tap.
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
    GameActionWindow target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionsLl = null;
    target.actionCancel = null;

    // The click listener is removed before the cached view is dropped, so the detached view no
    // longer calls back into the window.
    actionCancelView.setOnClickListener(null);
    actionCancelView = null;
  }
}
