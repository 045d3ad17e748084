/*
 * Binds the title bar's search area to BbsListActivity.onRightLayoutSearchClick through a
 * debouncing click listener, on top of the base list bindings. The constructor looks the view up
 * in the given root. unbind detaches the listener before the base class releases its own bindings.
 */
package com.gm88.v2.activity.community;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseListActivity_ViewBinding;
import com.lanlara.game.R;

public class BbsListActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private BbsListActivity target;

  private View viewLlRightLayoutSearch;

  @UiThread
  public BbsListActivity_ViewBinding(BbsListActivity target) {
    // Uses the window's decor view as the root to search for bound views.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewLlRightLayoutSearch.setOnClickListener(null);
    viewLlRightLayoutSearch = null;

    super.unbind();
  }

  @UiThread
  public BbsListActivity_ViewBinding(final BbsListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_right_layout_search, "method 'onRightLayoutSearchClick'");
    viewLlRightLayoutSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightLayoutSearchClick(p0);
      }
    });
  }
}
