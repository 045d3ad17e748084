/*
 * Wires the four views of a daily-recommend card into a DayRecommendAdapter.ViewHolderDayRecommend
 * and releases them again. The constructor looks up each view by id inside the card's root view
 * and stores it in the matching holder field. unbind drops the holder reference and nulls those
 * fields, and it may run only once for each binding.
 */
package com.gm88.v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlara.game.R;

public class DayRecommendAdapter$ViewHolderDayRecommend_ViewBinding implements Unbinder {
  private DayRecommendAdapter.ViewHolderDayRecommend target;

  @UiThread
  public DayRecommendAdapter$ViewHolderDayRecommend_ViewBinding(
      DayRecommendAdapter.ViewHolderDayRecommend target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws an IllegalStateException naming the quoted field when
    // the id is missing from source or the view is not of the given class, so a mismatch between
    // layout and holder shows up here.
    target.indexItemTodayRecommedImage = Utils.findRequiredViewAsType(source, R.id.index_item_today_recommed_image, "field 'indexItemTodayRecommedImage'", ImageView.class);
    target.indexItemTodayRecommedDate = Utils.findRequiredViewAsType(source, R.id.index_item_today_recommed_date, "field 'indexItemTodayRecommedDate'", TextView.class);
    target.indexItemTodayRecommedTitle = Utils.findRequiredViewAsType(source, R.id.index_item_today_recommed_title, "field 'indexItemTodayRecommedTitle'", TextView.class);
    target.indexItemTodayRecommedSubTitle = Utils.findRequiredViewAsType(source, R.id.index_item_today_recommed_subTitle, "field 'indexItemTodayRecommedSubTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DayRecommendAdapter.ViewHolderDayRecommend target = this.target;
    // A second unbind throws instead of passing silently, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexItemTodayRecommedImage = null;
    target.indexItemTodayRecommedDate = null;
    target.indexItemTodayRecommedTitle = null;
    target.indexItemTodayRecommedSubTitle = null;
  }
}
