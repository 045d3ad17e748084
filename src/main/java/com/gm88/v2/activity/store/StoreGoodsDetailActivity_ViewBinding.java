/*
 * Connects StoreGoodsDetailActivity's view fields to views found by id, and routes taps on the
 * exchange view to its onViewClicked. The constructor first lets the base binding bind its own
 * fields, then looks up each view in the source hierarchy. unbind clears these fields and detaches
 * the click listener, then lets the base binding clear its part.
 */
package com.gm88.v2.activity.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.gm88.v2.view.Kate4ViewPager;
import com.lanlara.game.R;

public class StoreGoodsDetailActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  private StoreGoodsDetailActivity target;

  @UiThread
  public StoreGoodsDetailActivity_ViewBinding(StoreGoodsDetailActivity activity) {
    // With no source given, views are searched in the window's decor view, so the activity's
    // content must already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    StoreGoodsDetailActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsBanner = null;
    target.goodsBannerPosition = null;
    target.nowPrice = null;
    target.deletePrice = null;
    target.goodsMark = null;
    target.priceLl = null;
    target.goodsName = null;
    target.goodsDesc = null;
    target.goodsCount = null;
    target.goodsDescMore = null;
    target.exchange = null;

    // exchangeView is kept only so that its listener can be removed here.
    exchangeView.setOnClickListener(null);
    exchangeView = null;

    super.unbind();
  }

  private View exchangeView;

  @UiThread
  public StoreGoodsDetailActivity_ViewBinding(StoreGoodsDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error message.
    target.goodsBanner = Utils.findRequiredViewAsType(source, R.id.goods_banner, "field 'goodsBanner'", Kate4ViewPager.class);
    target.goodsBannerPosition = Utils.findRequiredViewAsType(source, R.id.goods_banner_position, "field 'goodsBannerPosition'", TextView.class);
    target.nowPrice = Utils.findRequiredViewAsType(source, R.id.now_price, "field 'nowPrice'", TextView.class);
    target.deletePrice = Utils.findRequiredViewAsType(source, R.id.delete_price, "field 'deletePrice'", TextView.class);
    target.goodsMark = Utils.findRequiredViewAsType(source, R.id.goods_mark, "field 'goodsMark'", ImageView.class);
    target.priceLl = Utils.findRequiredViewAsType(source, R.id.price_ll, "field 'priceLl'", LinearLayout.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.goodsDesc = Utils.findRequiredViewAsType(source, R.id.goods_desc, "field 'goodsDesc'", TextView.class);
    target.goodsCount = Utils.findRequiredViewAsType(source, R.id.goods_count, "field 'goodsCount'", TextView.class);
    target.goodsDescMore = Utils.findRequiredViewAsType(source, R.id.goods_desc_more, "field 'goodsDescMore'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.exchange, "field 'exchange' and method 'onViewClicked'");
    target.exchange = Utils.castView(view, R.id.exchange, "field 'exchange'", TextView.class);
    exchangeView = view;
    // ButterKnife's debouncing listener filters rapid repeat taps before it calls onViewClicked on
    // the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }
}
