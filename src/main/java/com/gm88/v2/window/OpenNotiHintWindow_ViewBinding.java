/*
 * Connects an OpenNotiHintWindow to its layout. The constructor stores the ad image and the close
 * image in the window's fields and sends clicks on the close image and the settings toggle to
 * onViewClicked, which tells them apart by view id. unbind() clears the fields and both listeners,
 * and it may run only once.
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

public class OpenNotiHintWindow_ViewBinding implements Unbinder {
  private OpenNotiHintWindow target;

  private View adCloseView;

  private View requestNotiToggleView;

  @UiThread
  public OpenNotiHintWindow_ViewBinding(OpenNotiHintWindow target, View source) {
    this.target = target;

    View view;
    target.adImage = Utils.findRequiredViewAsType(source, R.id.ad_image, "field 'adImage'", ImageView.class);
    // The close view is both a field and a click target, so it is looked up once and then cast to
    // ImageView, which throws if it has another type.
    view = Utils.findRequiredView(source, R.id.ad_close, "field 'adClose' and method 'onViewClicked'");
    target.adClose = Utils.castView(view, R.id.ad_close, "field 'adClose'", ImageView.class);
    adCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The toggle has no field in the window; the view is kept here only so unbind() can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.requestNotiToggle, "method 'onViewClicked'");
    requestNotiToggleView = view;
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
    OpenNotiHintWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adImage = null;
    target.adClose = null;

    adCloseView.setOnClickListener(null);
    adCloseView = null;
    requestNotiToggleView.setOnClickListener(null);
    requestNotiToggleView = null;
  }
}
