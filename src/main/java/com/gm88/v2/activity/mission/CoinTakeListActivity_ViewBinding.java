/*
 * Binds CoinTakeListActivity's two RelativeLayout fields and its click handler to views found
 * under a root view, on top of the bindings made by BaseListActivity_ViewBinding, and undoes them
 * all in unbind.
 */
package com.gm88.v2.activity.mission;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseListActivity_ViewBinding;
import com.lanlara.game.R;

public class CoinTakeListActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private CoinTakeListActivity target;

  private View gotoTakeCoinView;

  @UiThread
  public CoinTakeListActivity_ViewBinding(CoinTakeListActivity target) {
    // Uses the window's decor view as the root in which the bound ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    CoinTakeListActivity target = this.target;
    // A second unbind fails fast, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gotoTakeCoin = null;
    target.emptyLl = null;

    gotoTakeCoinView.setOnClickListener(null);
    gotoTakeCoinView = null;

    super.unbind();
  }

  @UiThread
  public CoinTakeListActivity_ViewBinding(final CoinTakeListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.goto_take_coin, "field 'gotoTakeCoin' and method 'onViewClicked'");
    target.gotoTakeCoin = Utils.castView(view, R.id.goto_take_coin, "field 'gotoTakeCoin'", RelativeLayout.class);
    // The raw view is kept so unbind can remove its click listener.
    gotoTakeCoinView = view;
    // The debouncing listener drops clicks that arrive too soon after one already handled, before
    // onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLl'", RelativeLayout.class);
  }
}
