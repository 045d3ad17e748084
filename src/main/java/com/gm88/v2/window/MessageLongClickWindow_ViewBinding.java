/*
 * Links MessageLongClickWindow's copy field to its view and routes taps on it to the no-argument
 * onViewClicked through a debounced listener. unbind clears the field and the listener, and it can
 * run only once per binding.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlara.game.R;

public class MessageLongClickWindow_ViewBinding implements Unbinder {
  private MessageLongClickWindow target;

  private View copyView;

  @UiThread
  public MessageLongClickWindow_ViewBinding(final MessageLongClickWindow target, View source) {
    this.target = target;

    View view;
    // The lookup is required: a layout without a TextView for copy throws during binding. The view
    // is cached for unbind.
    view = Utils.findRequiredView(source, R.id.copy, "field 'copy' and method 'onViewClicked'");
    target.copy = Utils.castView(view, R.id.copy, "field 'copy'", TextView.class);
    copyView = view;
    // Debouncing drops a quick second tap, so the text is not copied or toasted twice.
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
    MessageLongClickWindow target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.copy = null;

    copyView.setOnClickListener(null);
    copyView = null;
  }
}
