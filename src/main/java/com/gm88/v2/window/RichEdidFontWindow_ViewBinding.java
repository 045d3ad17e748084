/*
 * Binds a RichEdidFontWindow to its inflated layout and releases it again. The constructor looks
 * up font_bold and add_divider in source and casts them to ImageView and TextView. It stores them
 * on the target and routes their clicks through debouncing listeners to the target's
 * onViewClicked(View). unbind may run once, and it clears the target's fields and both listeners.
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

public class RichEdidFontWindow_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private RichEdidFontWindow target;

  private View fontBoldView;

  private View addDividerView;

  @UiThread
  public RichEdidFontWindow_ViewBinding(final RichEdidFontWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is missing from source, so the
    // layout must contain both ids.
    view = Utils.findRequiredView(source, R.id.font_bold, "field 'fontBold' and method 'onViewClicked'");
    target.fontBold = Utils.castView(view, R.id.font_bold, "field 'fontBold'", ImageView.class);
    fontBoldView = view;
    // Both listeners pass the clicked view itself, so the target tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_divider, "field 'addDivider' and method 'onViewClicked'");
    target.addDivider = Utils.castView(view, R.id.add_divider, "field 'addDivider'", TextView.class);
    addDividerView = view;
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
    RichEdidFontWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fontBold = null;
    target.addDivider = null;

    // Removing the listeners drops the anonymous classes that capture the target window.
    fontBoldView.setOnClickListener(null);
    fontBoldView = null;
    addDividerView.setOnClickListener(null);
    addDividerView = null;
  }
}
