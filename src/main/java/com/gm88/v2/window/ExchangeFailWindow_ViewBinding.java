/*
 * Binds the failure window's title, content and three buttons, and sends clicks on leftBtn,
 * rightBtn and ad_close to the single onViewClicked(View), which branches on the clicked view's
 * id. ButterKnife.bind in ExchangeFailWindow.createPopupWindow calls this constructor with the
 * inflated layout.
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

import com.gm88.v2.view.Kate4TextView;

public class ExchangeFailWindow_ViewBinding implements Unbinder {
  private ExchangeFailWindow target;

  private View leftBtnView;

  private View rightBtnView;

  private View adCloseView;

  @UiThread
  public ExchangeFailWindow_ViewBinding(final ExchangeFailWindow target, View source) {
    this.target = target;

    View view;
    // title and content are looked up and cast in one step. A missing id or a view that is not a
    // Kate4TextView raises an IllegalStateException naming the field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", Kate4TextView.class);
    target.content = Utils.findRequiredViewAsType(source, com.lanlara.game.R.id.content, "field 'content'", Kate4TextView.class);
    view = Utils.findRequiredView(source, com.lanlara.game.R.id.leftBtn, "field 'leftBtn' and method 'onViewClicked'");
    target.leftBtn = Utils.castView(view, com.lanlara.game.R.id.leftBtn, "field 'leftBtn'", TextView.class);
    leftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view itself is passed on so onViewClicked can tell the three buttons apart
        // by id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, com.lanlara.game.R.id.rightBtn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, com.lanlara.game.R.id.rightBtn, "field 'rightBtn'", TextView.class);
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, com.lanlara.game.R.id.ad_close, "field 'adClose' and method 'onViewClicked'");
    target.adClose = Utils.castView(view, com.lanlara.game.R.id.ad_close, "field 'adClose'", ImageView.class);
    adCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Nulls target first so a repeated call throws IllegalStateException. It then clears all five
   * fields and removes the three click listeners so the views no longer reach the window.
   */
  @Override
  @CallSuper
  public void unbind() {
    ExchangeFailWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
    target.leftBtn = null;
    target.rightBtn = null;
    target.adClose = null;

    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    adCloseView.setOnClickListener(null);
    adCloseView = null;
  }
}
