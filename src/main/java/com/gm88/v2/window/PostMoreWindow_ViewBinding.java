/*
 * Binds PostMoreWindow's share and tousu views and routes both to onClick through debouncing
 * listeners, keeping the views so unbind can detach them. unbind nulls the fields and rejects a
 * second call by checking whether target is already null.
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

public class PostMoreWindow_ViewBinding implements Unbinder {
  /**
   * Nulled on unbind; a null here means the bindings were already cleared.
   */
  private PostMoreWindow target;

  private View shareClickView;

  private View tousuClickView;

  @UiThread
  public PostMoreWindow_ViewBinding(PostMoreWindow target, View source) {
    this.target = target;

    View view;
    // Both items are required; a missing id makes this lookup throw.
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", TextView.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tousu, "field 'tousu' and method 'onClick'");
    target.tousu = Utils.castView(view, R.id.tousu, "field 'tousu'", TextView.class);
    tousuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostMoreWindow target = this.target;
    // A second unbind throws instead of clearing listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.share = null;
    target.tousu = null;

    // Detaching the listeners stops later taps from reaching the released window.
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    tousuClickView.setOnClickListener(null);
    tousuClickView = null;
  }
}
