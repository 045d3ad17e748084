/*
 * ButterKnife view binding for AutoSignWindow, created when ButterKnife.bind(this, view) runs in
 * createPopupWindow. The constructor looks up each annotated view in the inflated layout and
 * stores it in the window's package-visible fields. For the three clickable views it also installs
 * a debouncing listener that forwards to onClick. unbind reverses this: it clears the window's
 * fields, detaches the click listeners and drops its own references, and it can run only once.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.lanlara.game.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AutoSignWindow_ViewBinding implements Unbinder {
  /**
   * Null after unbind. The check at the top of unbind relies on this.
   */
  private AutoSignWindow target;

  /**
   * Kept only so unbind can remove the click listener installed on it.
   */
  private View viewGotoShopIndex;

  private View viewLeftBtn;

  private View viewRightBtn;

  @UiThread
  public AutoSignWindow_ViewBinding(final AutoSignWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or has the wrong type, so a mismatched layout fails at bind time.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, com.lanlara.game.R.id.content, "field 'content'", TextView.class);
    view = Utils.findRequiredView(source, com.lanlara.game.R.id.gotoShopIndex, "field 'gotoShopIndex' and method 'onClick'");
    target.gotoShopIndex = Utils.castView(view, com.lanlara.game.R.id.gotoShopIndex, "field 'gotoShopIndex'", TextView.class);
    viewGotoShopIndex = view;
    // DebouncingOnClickListener ignores a click that arrives before its posted re-enable has run,
    // so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llNotLogin = Utils.findRequiredViewAsType(source, com.lanlara.game.R.id.ll_not_login, "field 'llNotLogin'", LinearLayout.class);
    target.coinCountTv = Utils.findRequiredViewAsType(source, com.lanlara.game.R.id.coin_count, "field 'coinCountTv'", TextView.class);
    target.llLogin = Utils.findRequiredViewAsType(source, com.lanlara.game.R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.lanlara.game.R.id.leftBtn, "field 'leftBtn' and method 'onClick'");
    target.leftBtn = Utils.castView(view, com.lanlara.game.R.id.leftBtn, "field 'leftBtn'", TextView.class);
    viewLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.lanlara.game.R.id.rightBtn, "field 'rightBtn' and method 'onClick'");
    target.rightBtn = Utils.castView(view, com.lanlara.game.R.id.rightBtn, "field 'rightBtn'", TextView.class);
    viewRightBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoSignWindow target = this.target;
    // A second call throws here, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
    target.gotoShopIndex = null;
    target.llNotLogin = null;
    target.coinCountTv = null;
    target.llLogin = null;
    target.leftBtn = null;
    target.rightBtn = null;

    // Listeners are removed through the kept view references because the window's fields were
    // nulled just above.
    viewGotoShopIndex.setOnClickListener(null);
    viewGotoShopIndex = null;
    viewLeftBtn.setOnClickListener(null);
    viewLeftBtn = null;
    viewRightBtn.setOnClickListener(null);
    viewRightBtn = null;
  }
}
