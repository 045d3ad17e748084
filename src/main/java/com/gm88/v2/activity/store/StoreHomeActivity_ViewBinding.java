/*
 * Wires StoreHomeActivity's view fields to views found under a root view, and routes taps on four
 * of them to the activity. The constructor looks up each required view by id, casts it to the
 * field's type and stores it on the target. The banner, the two coin entries and the state button
 * also get a listener that forwards to target.onViewClicked. unbind reverses this: it nulls the
 * target's fields, detaches those listeners, then lets the base binding clear its own fields.
 * Calling unbind a second time throws.
 */
package com.gm88.v2.activity.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.gm88.v2.view.Kate4TextView;
import com.google.android.flexbox.FlexboxLayout;
import com.lanlara.game.R;

public class StoreHomeActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  /**
   * Held only so unbind can null the activity's fields; setting it to null marks this binding as
   * cleared.
   */
  private StoreHomeActivity target;

  /**
   * These four clickable views are kept only so unbind can detach their listeners after the
   * target's fields are nulled.
   */
  private View storeBannerView;

  private View coinTakeListView;

  private View coinExchangeView;

  private View btnStateUnusualView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set
   * before this runs.
   */
  @UiThread
  public StoreHomeActivity_ViewBinding(StoreHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreHomeActivity_ViewBinding(final StoreHomeActivity target, View source) {
    // The base binding fills its inherited fields first; the lookups below then fill this
    // activity's own fields.
    super(target, source);

    this.target = target;

    View view;
    // Fails with an exception that quotes this description if the layout has no view with this id,
    // so every id below must exist in the layout.
    view = Utils.findRequiredView(source, R.id.store_banner, "field 'store_banner' and method 'onViewClicked'");
    target.store_banner = Utils.castView(view, R.id.store_banner, "field 'store_banner'", ImageView.class);
    storeBannerView = view;
    // A debouncing listener ignores rapid repeat clicks, so one tap triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share one handler; the activity tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    target.coinCount = Utils.findRequiredViewAsType(source, R.id.coin_count, "field 'coinCount'", Kate4TextView.class);
    view = Utils.findRequiredView(source, R.id.coin_take_list, "field 'coinTakeList' and method 'onViewClicked'");
    target.coinTakeList = Utils.castView(view, R.id.coin_take_list, "field 'coinTakeList'", TextView.class);
    coinTakeListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coin_exchange, "field 'coinExchange' and method 'onViewClicked'");
    target.coinExchange = Utils.castView(view, R.id.coin_exchange, "field 'coinExchange'", TextView.class);
    coinExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.goodsListParent = Utils.findRequiredViewAsType(source, R.id.goodsListParent, "field 'goodsListParent'", RecyclerView.class);
    target.imgStateUnusual = Utils.findRequiredViewAsType(source, R.id.img_state_unusual, "field 'imgStateUnusual'", ImageView.class);
    target.tvStateUnusual = Utils.findRequiredViewAsType(source, R.id.tv_state_unusual, "field 'tvStateUnusual'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_state_unusual, "field 'btnStateUnusual' and method 'onViewClicked'");
    target.btnStateUnusual = Utils.castView(view, R.id.btn_state_unusual, "field 'btnStateUnusual'", TextView.class);
    btnStateUnusualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llStateUnusual = Utils.findRequiredViewAsType(source, R.id.ll_state_unusual, "field 'llStateUnusual'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.layoutStateUnusual = Utils.findRequiredView(source, R.id.layout_state_unusual, "field 'layoutStateUnusual'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.flexBox = Utils.findRequiredViewAsType(source, R.id.flexBox, "field 'flexBox'", FlexboxLayout.class);
  }

  @Override
  public void unbind() {
    StoreHomeActivity target = this.target;
    // A binding can be cleared only once; a second call fails here before it touches anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.store_banner = null;
    target.coinCount = null;
    target.coinTakeList = null;
    target.coinExchange = null;
    target.goodsListParent = null;
    target.imgStateUnusual = null;
    target.tvStateUnusual = null;
    target.btnStateUnusual = null;
    target.llStateUnusual = null;
    target.layoutStateUnusual = null;
    target.scrollView = null;
    target.flexBox = null;

    // Removing the listeners drops the anonymous classes, which each hold the activity.
    storeBannerView.setOnClickListener(null);
    storeBannerView = null;
    coinTakeListView.setOnClickListener(null);
    coinTakeListView = null;
    coinExchangeView.setOnClickListener(null);
    coinExchangeView = null;
    btnStateUnusualView.setOnClickListener(null);
    btnStateUnusualView = null;

    // The base fields are cleared last, mirroring the constructor, which bound them first.
    super.unbind();
  }
}
