/*
 * Connects AccountDestroySuccessWindow to its inflated layout. The constructor finds the exit and
 * close views, stores them in the window's fields and routes their clicks through a debouncing
 * listener to onViewClicked. unbind undoes this once; a second call throws.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlara.game.R;

public class AccountDestroySuccessWindow_ViewBinding implements Unbinder {
  private AccountDestroySuccessWindow target;

  private View exitView;
  private View closeView;

  @UiThread
  public AccountDestroySuccessWindow_ViewBinding(final AccountDestroySuccessWindow target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.exit, "field 'exit' and method 'onViewClicked'");
    target.exit = Utils.castView(view, R.id.exit, "field 'exit'", TextView.class);
    // The view is kept so that unbind can remove its listener after the target field is cleared.
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountDestroySuccessWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target right after the check makes any repeat unbind throw.
    this.target = null;

    target.exit = null;
    target.close = null;

    exitView.setOnClickListener(null);
    exitView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
