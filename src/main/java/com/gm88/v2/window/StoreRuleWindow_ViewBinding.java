/*
 * Binds the close image of a StoreRuleWindow to its adClose field and sends its clicks to
 * onViewClicked, then undoes both in unbind. The constructor has to run on the inflated view
 * before any click can reach the window. unbind can run only once, because a second call finds
 * target null and throws.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlara.game.R;

public class StoreRuleWindow_ViewBinding implements Unbinder {
  private StoreRuleWindow target;

  private View adCloseView;

  @UiThread
  public StoreRuleWindow_ViewBinding(final StoreRuleWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ad_close, "field 'adClose' and method 'onViewClicked'");
    target.adClose = Utils.castView(view, R.id.ad_close, "field 'adClose'", ImageView.class);
    // Kept so that unbind can remove the click listener after target.adClose has been nulled.
    adCloseView = view;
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
    StoreRuleWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adClose = null;

    adCloseView.setOnClickListener(null);
    adCloseView = null;
  }
}
