/*
 * Connects ConfirmActionWindow to its inflated layout by filling titleTv, contentTv, actionLeft,
 * actionRight and close. It routes clicks on the two action buttons and the close icon to the same
 * onViewClicked, which tells them apart by view id. unbind nulls the five fields and removes the
 * three click listeners, and a second call throws.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.lanlara.game.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ConfirmActionWindow_ViewBinding implements Unbinder {
  private ConfirmActionWindow target;

  /**
   * The three clickable views are kept here so unbind can clear their listeners after target is
   * released.
   */
  private View actionLeftView;

  private View actionRightView;

  private View closeView;

  @UiThread
  public ConfirmActionWindow_ViewBinding(final ConfirmActionWindow target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the layout lacks this id or the view is not a TextView, naming titleTv
    // in the message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, com.lanlara.game.R.id.content, "field 'contentTv'", TextView.class);
    view = Utils.findRequiredView(source, com.lanlara.game.R.id.action_left, "field 'actionLeft' and method 'onViewClicked'");
    target.actionLeft = Utils.castView(view, com.lanlara.game.R.id.action_left, "field 'actionLeft'", TextView.class);
    actionLeftView = view;
    // Each debouncing listener suppresses quick repeated taps, so onViewClicked is not run twice
    // for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.lanlara.game.R.id.action_right, "field 'actionRight' and method 'onViewClicked'");
    target.actionRight = Utils.castView(view, com.lanlara.game.R.id.action_right, "field 'actionRight'", TextView.class);
    actionRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The close icon is cast to ImageView rather than TextView, so the layout must supply an
    // ImageView under this id.
    view = Utils.findRequiredView(source, com.lanlara.game.R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, com.lanlara.game.R.id.close, "field 'close'", ImageView.class);
    closeView = view;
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
    ConfirmActionWindow target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.contentTv = null;
    target.actionLeft = null;
    target.actionRight = null;
    target.close = null;

    actionLeftView.setOnClickListener(null);
    actionLeftView = null;
    actionRightView.setOnClickListener(null);
    actionRightView = null;
    // All three listeners are removed, so no click can reach a window whose fields are already
    // null.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
