/*
 * Binds a SignSuccessWindow to its layout. ad_close and enter get debouncing listeners: ad_close
 * calls onViewClosedClicked and enter calls onViewClicked, both without the view argument. iv,
 * title and content are bound as fields only, and unbind, allowed once, clears all five fields and
 * both listeners.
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

import com.gm88.v2.view.Kate4TextView;
import com.lanlara.game.R;

public class SignSuccessWindow_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees this and throws.
   */
  private SignSuccessWindow target;

  private View adCloseView;

  private View enterView;

  @UiThread
  public SignSuccessWindow_ViewBinding(final SignSuccessWindow target, View source) {
    this.target = target;

    View view;
    // Required lookup: the layout must contain every bound id, or construction fails with the
    // quoted description.
    view = Utils.findRequiredView(source, R.id.ad_close, "field 'adClose' and method 'onViewClosedClicked'");
    target.adClose = Utils.castView(view, R.id.ad_close, "field 'adClose'", ImageView.class);
    adCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClosedClicked();
      }
    });
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, com.lanlara.game.R.id.title, "field 'title'", Kate4TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.enter, "field 'enter' and method 'onViewClicked'");
    target.enter = Utils.castView(view, R.id.enter, "field 'enter'", TextView.class);
    enterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignSuccessWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adClose = null;
    target.iv = null;
    target.title = null;
    target.content = null;
    target.enter = null;

    // Removes the listeners that capture the window, after its fields are cleared.
    adCloseView.setOnClickListener(null);
    adCloseView = null;
    enterView.setOnClickListener(null);
    enterView = null;
  }
}
