/*
 * Connects the today-recommend row. Nine holder fields are looked up by id, and two click paths
 * are set up: the "more" text calls moreClick and the whole item root calls detailClick. Both
 * clicked views are also stored here, so unbind can remove their listeners after clearing the
 * holder fields. unbind throws if it runs a second time.
 */
package com.gm88.v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.view.Kate4StatisticsLayout;
import com.lanlara.game.R;

public class MainIndexItemAdapter2$ViewHolderTodayRecommend_ViewBinding implements Unbinder {
  private MainIndexItemAdapter2.ViewHolderTodayRecommend target;

  /**
   * Owner of the "more" listener, kept so unbind can detach it.
   */
  private View viewIndexItemMore;

  /**
   * Owner of the root listener. The adapter tags this same view with the block and position that
   * detailClick reads back.
   */
  private View viewItemLayoutRoot;

  @UiThread
  public MainIndexItemAdapter2$ViewHolderTodayRecommend_ViewBinding(
      final MainIndexItemAdapter2.ViewHolderTodayRecommend target, View source) {
    this.target = target;

    View view;
    target.indexItemTitle = Utils.findRequiredViewAsType(source, R.id.index_item_title, "field 'indexItemTitle'", TextView.class);
    // One lookup serves both the field and the click route. A missing view makes the helper throw
    // with the quoted text.
    view = Utils.findRequiredView(source, R.id.index_item_more, "field 'indexItemMore' and method 'moreClick'");
    target.indexItemMore = Utils.castView(view, R.id.index_item_more, "field 'indexItemMore'", TextView.class);
    viewIndexItemMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.moreClick(v);
      }
    });
    target.indexItemMoreIv = Utils.findRequiredViewAsType(source, R.id.index_item_more_iv, "field 'indexItemMoreIv'", ImageView.class);
    target.indexItemTitleLl = Utils.findRequiredViewAsType(source, R.id.index_item_title_ll, "field 'indexItemTitleLl'", LinearLayout.class);
    target.indexItemTodayRecommedImage = Utils.findRequiredViewAsType(source, R.id.index_item_today_recommed_image, "field 'indexItemTodayRecommedImage'", ImageView.class);
    target.indexItemTodayRecommedDate = Utils.findRequiredViewAsType(source, R.id.index_item_today_recommed_date, "field 'indexItemTodayRecommedDate'", TextView.class);
    target.indexItemTodayRecommedTitle = Utils.findRequiredViewAsType(source, R.id.index_item_today_recommed_title, "field 'indexItemTodayRecommedTitle'", TextView.class);
    target.indexItemTodayRecommedSubTitle = Utils.findRequiredViewAsType(source, R.id.index_item_today_recommed_subTitle, "field 'indexItemTodayRecommedSubTitle'", TextView.class);
    // The root is the detail click target. It is also the statistics layout the adapter passes to
    // its show-event call, hence the Kate4StatisticsLayout cast.
    view = Utils.findRequiredView(source, R.id.item_layout_root, "field 'itemLayoutRoot' and method 'detailClick'");
    target.itemLayoutRoot = Utils.castView(view, R.id.item_layout_root, "field 'itemLayoutRoot'", Kate4StatisticsLayout.class);
    viewItemLayoutRoot = view;
    // A second, independent debounced listener. The root and the "more" text each get their own.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.detailClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainIndexItemAdapter2.ViewHolderTodayRecommend target = this.target;
    // Throws on a repeated unbind rather than clearing a holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexItemTitle = null;
    target.indexItemMore = null;
    target.indexItemMoreIv = null;
    target.indexItemTitleLl = null;
    target.indexItemTodayRecommedImage = null;
    target.indexItemTodayRecommedDate = null;
    target.indexItemTodayRecommedTitle = null;
    target.indexItemTodayRecommedSubTitle = null;
    target.itemLayoutRoot = null;

    // Both listeners are removed through the saved references, because the holder fields were
    // nulled above; each reference is then dropped.
    viewIndexItemMore.setOnClickListener(null);
    viewIndexItemMore = null;
    viewItemLayoutRoot.setOnClickListener(null);
    viewItemLayoutRoot = null;
  }
}
