/*
 * Binds the success window's title, content2, leftBtn, rightBtn and adClose, and routes the three
 * buttons' clicks to onViewClicked(View). ButterKnife.bind in
 * ExchangeSuccessWindow.createPopupWindow runs this constructor before the labels are set. That is
 * why rightBtn and content2 are non-null when createPopupWindow writes text and visibility.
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

public class ExchangeSuccessWindow_ViewBinding implements Unbinder {
  private ExchangeSuccessWindow target;

  private View leftBtnView;

  private View rightBtnView;

  private View adCloseView;

  @UiThread
  public ExchangeSuccessWindow_ViewBinding(final ExchangeSuccessWindow target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", Kate4TextView.class);
    // findRequiredViewAsType fails at bind time if content2 is absent or not a Kate4TextView.
    // createPopupWindow relies on it existing when it hides it.
    target.content2 = Utils.findRequiredViewAsType(source, com.lanlara.game.R.id.content2, "field 'content2'", Kate4TextView.class);
    view = Utils.findRequiredView(source, com.lanlara.game.R.id.leftBtn, "field 'leftBtn' and method 'onViewClicked'");
    target.leftBtn = Utils.castView(view, com.lanlara.game.R.id.leftBtn, "field 'leftBtn'", TextView.class);
    leftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, com.lanlara.game.R.id.rightBtn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, com.lanlara.game.R.id.rightBtn, "field 'rightBtn'", TextView.class);
    rightBtnView = view;
    // The listener passes the rightBtn TextView itself. onViewClicked reads its label to choose
    // between nick editing and copying.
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
   * Guarded so a second call throws IllegalStateException. Afterwards the window's five view
   * fields are null and the three buttons hold no listeners, so onViewClicked can no longer be
   * reached through them.
   */
  @Override
  @CallSuper
  public void unbind() {
    ExchangeSuccessWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content2 = null;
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
