/*
 * Wires the cancel notice's views to its fields and routes its two clicks: ad_close calls
 * onViewClosedClicked and enter calls onViewClicked, each through a debouncing listener.
 * ButterKnife.bind in createPopupWindow finds this class by its name and calls this constructor,
 * and unbind undoes every assignment.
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

public class ExchangeBeCancelWindow_ViewBinding implements Unbinder {
  private ExchangeBeCancelWindow target;

  private View adCloseView;

  private View enterView;

  @UiThread
  public ExchangeBeCancelWindow_ViewBinding(final ExchangeBeCancelWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the inflated layout. The description
    // string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.ad_close, "field 'adClose' and method 'onViewClosedClicked'");
    target.adClose = Utils.castView(view, R.id.ad_close, "field 'adClose'", ImageView.class);
    adCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClosedClicked();
      }
    });
    // The lookup and the cast to Kate4TextView happen in one step. A wrong view type fails with an
    // error naming the field.
    target.title = Utils.findRequiredViewAsType(source, com.lanlara.game.R.id.title, "field 'title'", Kate4TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.enter, "field 'enter' and method 'onViewClicked'");
    target.enter = Utils.castView(view, R.id.enter, "field 'enter'", TextView.class);
    enterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Clears target first so a second call fails with IllegalStateException. It then nulls the
   * window's view fields and detaches both click listeners, so the views stop referring to the
   * window.
   */
  @Override
  @CallSuper
  public void unbind() {
    ExchangeBeCancelWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adClose = null;
    target.title = null;
    target.content = null;
    target.enter = null;

    adCloseView.setOnClickListener(null);
    adCloseView = null;
    enterView.setOnClickListener(null);
    enterView = null;
  }
}
