/*
 * ButterKnife view binding for BecomeVipAlertWindow. The constructor stores the title and both
 * button views in the window's fields and wires the two buttons to onViewClicked through
 * debouncing listeners. unbind clears the fields and listeners, and throws if it runs twice.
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

public class BecomeVipAlertWindow_ViewBinding implements Unbinder {
  private BecomeVipAlertWindow target;

  private View viewLeftBtn;

  private View viewRightBtn;

  @UiThread
  public BecomeVipAlertWindow_ViewBinding(final BecomeVipAlertWindow target, View source) {
    this.target = target;

    View view;
    // The title is looked up as Kate4TextView; a view of another type under this id fails the cast
    // check with an IllegalStateException.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", Kate4TextView.class);
    view = Utils.findRequiredView(source, com.lanlara.game.R.id.leftBtn, "field 'leftBtn' and method 'onViewClicked'");
    target.leftBtn = Utils.castView(view, com.lanlara.game.R.id.leftBtn, "field 'leftBtn'", TextView.class);
    viewLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The right button's field is tightBtn, so both the message text and the assignment use that
    // name.
    view = Utils.findRequiredView(source, com.lanlara.game.R.id.rightBtn, "field 'tightBtn' and method 'onViewClicked'");
    target.tightBtn = Utils.castView(view, com.lanlara.game.R.id.rightBtn, "field 'tightBtn'", TextView.class);
    viewRightBtn = view;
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
    BecomeVipAlertWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind hits the check above.
    this.target = null;

    target.title = null;
    target.leftBtn = null;
    target.tightBtn = null;

    viewLeftBtn.setOnClickListener(null);
    viewLeftBtn = null;
    viewRightBtn.setOnClickListener(null);
    viewRightBtn = null;
  }
}
