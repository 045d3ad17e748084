/*
 * Connects DeleteDownloadingGameWindow to its inflated layout by filling gameIcon, title,
 * actionEnter and actionCancel. It sends clicks on the confirm and cancel buttons to
 * onViewClicked, which picks the action by view id. unbind clears those fields and both listeners
 * and refuses a second call.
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

public class DeleteDownloadingGameWindow_ViewBinding implements Unbinder {
  private DeleteDownloadingGameWindow target;

  /**
   * The button views are held here so their listeners can be removed in unbind after target is
   * released.
   */
  private View actionEnterView;

  private View actionCancelView;

  @UiThread
  public DeleteDownloadingGameWindow_ViewBinding(final DeleteDownloadingGameWindow target,
      View source) {
    this.target = target;

    View view;
    // This throws if game_icon is missing or is not a RoundImageView, with the field name in the
    // message.
    target.gameIcon = Utils.findRequiredViewAsType(source, R.id.game_icon, "field 'gameIcon'", RoundImageView.class);
    target.title = Utils.findRequiredViewAsType(source, com.lanlara.game.R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_enter, "field 'actionEnter' and method 'onViewClicked'");
    target.actionEnter = Utils.castView(view, R.id.action_enter, "field 'actionEnter'", TextView.class);
    actionEnterView = view;
    // The debouncing listener blocks a quick second tap, so onConfirm is not delivered twice for
    // one double tap.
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
    DeleteDownloadingGameWindow target = this.target;
    // Calling unbind again throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gameIcon = null;
    target.title = null;
    target.actionEnter = null;
    target.actionCancel = null;

    // Clearing the listeners removes the anonymous classes that hold the final target reference.
    actionEnterView.setOnClickListener(null);
    actionEnterView = null;
    actionCancelView.setOnClickListener(null);
    actionCancelView = null;
  }
}
