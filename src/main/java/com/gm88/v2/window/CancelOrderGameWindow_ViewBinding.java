/*
 * Connects CancelOrderGameWindow to its inflated layout: it fills the window's four view fields
 * and sends clicks on the confirm and cancel buttons to onViewClicked. ButterKnife.bind(this,
 * rootView) in the window's createPopupWindow finds and builds this class. unbind reverses the
 * work by clearing the fields and both click listeners, and it may be called only once.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.view.round.RoundImageView;
import com.lanlara.game.R;

public class CancelOrderGameWindow_ViewBinding implements Unbinder {
  private CancelOrderGameWindow target;

  /**
   * The clicked views are kept here so unbind can detach their listeners after the target's fields
   * have been nulled.
   */
  private View actionEnterView;

  private View actionCancelView;

  @UiThread
  public CancelOrderGameWindow_ViewBinding(final CancelOrderGameWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and names the field in the message.
    target.gameIconIv = Utils.findRequiredViewAsType(source, R.id.game_icon, "field 'gameIconIv'", RoundImageView.class);
    target.title = Utils.findRequiredViewAsType(source, com.lanlara.game.R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_enter, "field 'actionEnter' and method 'onViewClicked'");
    target.actionEnter = Utils.castView(view, R.id.action_enter, "field 'actionEnter'", TextView.class);
    actionEnterView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a double tap does not call
    // onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_cancel, "field 'actionCancel' and method 'onViewClicked'");
    target.actionCancel = Utils.castView(view, R.id.action_cancel, "field 'actionCancel'", TextView.class);
    actionCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelOrderGameWindow target = this.target;
    // A second unbind fails fast here instead of dereferencing the already-nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released first, so this binding no longer holds the window even while the
    // remaining cleanup runs.
    this.target = null;

    target.gameIconIv = null;
    target.title = null;
    target.actionEnter = null;
    target.actionCancel = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views stop
    // pointing back at the window.
    actionEnterView.setOnClickListener(null);
    actionEnterView = null;
    actionCancelView.setOnClickListener(null);
    actionCancelView = null;
  }
}
