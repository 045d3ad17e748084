/*
 * Connects an OrderGameWindow to its dialog layout. The constructor fills all nine view fields and
 * installs click listeners on close, btn1, btn2 and wechat_set. Clicks on close, btn1 and btn2 go
 * to onViewClicked(View), which switches on the clicked view's id, while wechat_set goes to the
 * no-argument onViewClicked(). unbind() nulls every field, removes the four listeners and fails if
 * called twice.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlara.game.R;

public class OrderGameWindow_ViewBinding implements Unbinder {
  /**
   * The window whose fields are filled; unbind() sets it to null, which is its once-only guard.
   */
  private OrderGameWindow target;

  /**
   * Each clickable view is kept so that unbind() can remove its listener after the window's own
   * fields are nulled.
   */
  private View closeView;

  private View btn1View;

  private View btn2View;

  private View wechatSetView;

  @UiThread
  public OrderGameWindow_ViewBinding(OrderGameWindow target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once, then cast for the field and
    // reused for the listener; the message names both uses if the lookup fails.
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listeners call the constructor's target parameter, not the field, so they keep
        // working until unbind() removes them.
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, com.lanlara.game.R.id.title, "field 'title'", TextView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onViewClicked'");
    target.btn1 = Utils.castView(view, R.id.btn1, "field 'btn1'", TextView.class);
    btn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'onViewClicked'");
    target.btn2 = Utils.castView(view, R.id.btn2, "field 'btn2'", TextView.class);
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.wechatName = Utils.findRequiredViewAsType(source, R.id.wechat_name, "field 'wechatName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wechat_set, "field 'wechatSet' and method 'onViewClicked'");
    target.wechatSet = Utils.castView(view, R.id.wechat_set, "field 'wechatSet'", TextView.class);
    wechatSetView = view;
    // wechat_set calls the no-argument overload, which opens the WeChat hint settings.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Every view bound here is required, so binding throws if the layout lacks any of them.
    target.wechatLl = Utils.findRequiredViewAsType(source, R.id.wechat_ll, "field 'wechatLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderGameWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the window holds no views after unbind; the listeners are removed
    // separately below.
    target.close = null;
    target.title = null;
    target.hint = null;
    target.editText = null;
    target.btn1 = null;
    target.btn2 = null;
    target.wechatName = null;
    target.wechatSet = null;
    target.wechatLl = null;

    closeView.setOnClickListener(null);
    closeView = null;
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
    wechatSetView.setOnClickListener(null);
    wechatSetView = null;
  }
}
