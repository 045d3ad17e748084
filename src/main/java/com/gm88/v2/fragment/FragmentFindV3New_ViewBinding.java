/*
 * Connects FragmentFindV3New's view fields to the views with matching ids in the inflated layout,
 * and sends clicks on filterSort, filterSize, filterCate and filtersWindow to target.onClick.
 * unbind reverses this by clearing the fields and detaching the listeners.
 */
package com.gm88.v2.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlara.game.R;

public class FragmentFindV3New_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private FragmentFindV3New target;

  /**
   * The four clickable views are kept here so unbind can remove their listeners.
   */
  private View filterSortView;

  private View filterSizeView;

  private View filterCateView;

  private View filtersWindowView;

  /**
   * Each required lookup fails with the given field description when the id is missing from the
   * layout or the view has the wrong type.
   */
  @UiThread
  public FragmentFindV3New_ViewBinding(final FragmentFindV3New target, View source) {
    this.target = target;

    target.gameCategories = Utils.findRequiredViewAsType(source, R.id.gameCategories, "field 'gameCategories'", RecyclerView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.gameCateContent, "field 'content'", FrameLayout.class);
    target.filterSortTv = Utils.findRequiredViewAsType(source, R.id.filterSortTv, "field 'filterSortTv'", TextView.class);
    target.filterSortIv = Utils.findRequiredViewAsType(source, R.id.filterSortIv, "field 'filterSortIv'", ImageView.class);
    View view;
    // A clickable view is looked up once, cast to the field's type, stored for unbind, and then
    // given its listener.
    view = Utils.findRequiredView(source, R.id.filterSort, "field 'filterSort' and method 'onClick'");
    target.filterSort = Utils.castView(view, R.id.filterSort, "field 'filterSort'", LinearLayout.class);
    filterSortView = view;
    // DebouncingOnClickListener ignores a click that comes in too soon after one it has just
    // passed on, so a double tap does not open and then close the option grid.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.filterSizeTv = Utils.findRequiredViewAsType(source, R.id.filterSizeTv, "field 'filterSizeTv'", TextView.class);
    target.filterSizeIv = Utils.findRequiredViewAsType(source, R.id.filterSizeIv, "field 'filterSizeIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.filterSize, "field 'filterSize' and method 'onClick'");
    target.filterSize = Utils.castView(view, R.id.filterSize, "field 'filterSize'", LinearLayout.class);
    filterSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.filterCateTv = Utils.findRequiredViewAsType(source, R.id.filterCateTv, "field 'filterCateTv'", TextView.class);
    target.filterCateIv = Utils.findRequiredViewAsType(source, R.id.filterCateIv, "field 'filterCateIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.filterCate, "field 'filterCate' and method 'onClick'");
    target.filterCate = Utils.castView(view, R.id.filterCate, "field 'filterCate'", LinearLayout.class);
    filterCateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.filtersLl = Utils.findRequiredViewAsType(source, R.id.filtersLl, "field 'filtersLl'", LinearLayout.class);
    // The divider field is a plain View, so it needs no cast.
    target.filtersDivier = Utils.findRequiredView(source, R.id.filtersDivier, "field 'filtersDivier'");
    target.filtersRv = Utils.findRequiredViewAsType(source, R.id.filtersRv, "field 'filtersRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.filtersWindow, "field 'filtersWindow' and method 'onClick'");
    target.filtersWindow = Utils.castView(view, R.id.filtersWindow, "field 'filtersWindow'", LinearLayout.class);
    filtersWindowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFindV3New target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gameCategories = null;
    target.content = null;
    target.filterSortTv = null;
    target.filterSortIv = null;
    target.filterSort = null;
    target.filterSizeTv = null;
    target.filterSizeIv = null;
    target.filterSize = null;
    target.filterCateTv = null;
    target.filterCateIv = null;
    target.filterCate = null;
    target.filtersLl = null;
    target.filtersDivier = null;
    target.filtersRv = null;
    target.filtersWindow = null;

    // Removing the listeners stops the views from keeping a reference to the fragment after
    // unbind.
    filterSortView.setOnClickListener(null);
    filterSortView = null;
    filterSizeView.setOnClickListener(null);
    filterSizeView = null;
    filterCateView.setOnClickListener(null);
    filterCateView = null;
    filtersWindowView.setOnClickListener(null);
    filtersWindowView = null;
  }
}
