/*
 * Binds the confirmation window's title, content, leftBtn and tightBtn, and sends clicks on either
 * button to onViewClicked(View), which acts only when the id is rightBtn. ButterKnife.bind in
 * ExchangeStep1Window.createPopupWindow calls this constructor with the inflated
 * window_exchange_step1 layout.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.lanlara.game.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.view.Kate4TextView;

public class ExchangeStep1Window_ViewBinding implements Unbinder {
  private ExchangeStep1Window target;

  private View leftBtnView;

  private View rightBtnView;

  @UiThread
  public ExchangeStep1Window_ViewBinding(final ExchangeStep1Window target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", Kate4TextView.class);
    target.content = Utils.findRequiredViewAsType(source, com.lanlara.game.R.id.content, "field 'content'", Kate4TextView.class);
    view = Utils.findRequiredView(source, com.lanlara.game.R.id.leftBtn, "field 'leftBtn' and method 'onViewClicked'");
    target.leftBtn = Utils.castView(view, com.lanlara.game.R.id.leftBtn, "field 'leftBtn'", TextView.class);
    leftBtnView = view;
    // ButterKnife's DebouncingOnClickListener keeps its enabled flag static, so rapid taps on both
    // buttons collapse into one handled click until it re-enables on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The rightBtn id fills the field named tightBtn. The description strings follow the field
    // name, so an error for a missing rightBtn mentions tightBtn.
    view = Utils.findRequiredView(source, com.lanlara.game.R.id.rightBtn, "field 'tightBtn' and method 'onViewClicked'");
    target.tightBtn = Utils.castView(view, com.lanlara.game.R.id.rightBtn, "field 'tightBtn'", TextView.class);
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call. Otherwise it clears the four fields and
   * detaches both click listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    ExchangeStep1Window target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
    target.leftBtn = null;
    target.tightBtn = null;

    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
