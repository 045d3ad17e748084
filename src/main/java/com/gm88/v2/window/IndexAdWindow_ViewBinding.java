/*
 * Links the IndexAdWindow fields to the ad layout's views. It gives ad_image, ad_close and
 * notHintLl each a debounced listener that forwards the clicked view to onViewClicked. notHintIv
 * is bound without a listener, because it only displays the checkbox state. unbind clears all four
 * fields and the three listeners, and it fails if called again.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlara.game.R;

public class IndexAdWindow_ViewBinding implements Unbinder {
  private IndexAdWindow target;

  private View adImageView;

  private View adCloseView;

  private View notHintLlView;

  @UiThread
  public IndexAdWindow_ViewBinding(final IndexAdWindow target, View source) {
    this.target = target;

    View view;
    // These lookups are required: a missing or wrongly typed view throws during binding. The view
    // is cached so unbind can remove the listener later.
    view = Utils.findRequiredView(source, R.id.ad_image, "field 'adImage' and method 'onViewClicked'");
    target.adImage = Utils.castView(view, R.id.ad_image, "field 'adImage'", ImageView.class);
    adImageView = view;
    // Debouncing drops a tap that follows quickly after an accepted one, so an ad tap cannot route
    // or log twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ad_close, "field 'adClose' and method 'onViewClicked'");
    target.adClose = Utils.castView(view, R.id.ad_close, "field 'adClose'", ImageView.class);
    adCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The listener is on the whole notHintLl row, so a tap anywhere on the row toggles the
    // checkbox.
    view = Utils.findRequiredView(source, R.id.notHintLl, "field 'notHintLl' and method 'onViewClicked'");
    target.notHintLl = Utils.castView(view, R.id.notHintLl, "field 'notHintLl'", LinearLayout.class);
    notHintLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // notHintIv has no click binding. The window only changes its image when the row is tapped.
    target.notHintIv = Utils.findRequiredViewAsType(source, R.id.notHintIv, "field 'notHintIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexAdWindow target = this.target;
    // A repeated unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adImage = null;
    target.adClose = null;
    target.notHintLl = null;
    target.notHintIv = null;

    // Each cached view has its listener removed before the reference is dropped.
    adImageView.setOnClickListener(null);
    adImageView = null;
    adCloseView.setOnClickListener(null);
    adCloseView = null;
    notHintLlView.setOnClickListener(null);
    notHintLlView = null;
  }
}
