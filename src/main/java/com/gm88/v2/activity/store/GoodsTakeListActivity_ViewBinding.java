/*
 * Wires GoodsTakeListActivity's goto_take_coin and empty_ll RelativeLayouts into its fields after
 * the base list bindings, and sends goto_take_coin clicks to onViewClicked. unbind nulls both
 * fields, removes the click listener and then calls the base unbind. The one-argument constructor
 * searches the window's decor view.
 */
package com.gm88.v2.activity.store;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseListActivity_ViewBinding;
import com.lanlara.game.R;

public class GoodsTakeListActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private GoodsTakeListActivity target;

  /**
   * Held only so unbind can remove the click listener.
   */
  private View gotoTakeCoinView;

  @UiThread
  public GoodsTakeListActivity_ViewBinding(GoodsTakeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsTakeListActivity_ViewBinding(final GoodsTakeListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Fails with an exception naming gotoTakeCoin and onViewClicked if the layout has no
    // goto_take_coin view.
    view = Utils.findRequiredView(source, R.id.goto_take_coin, "field 'gotoTakeCoin' and method 'onViewClicked'");
    target.gotoTakeCoin = Utils.castView(view, R.id.goto_take_coin, "field 'gotoTakeCoin'", RelativeLayout.class);
    gotoTakeCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GoodsTakeListActivity target = this.target;
    // A second unbind finds target null and throws, so each binding is unbound once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gotoTakeCoin = null;
    target.emptyLl = null;

    gotoTakeCoinView.setOnClickListener(null);
    gotoTakeCoinView = null;

    super.unbind();
  }
}
