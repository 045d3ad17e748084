/*
 * Connects the search screen's views to its fields by id and routes clicks on the search view to
 * onViewClicked through a debouncing listener. unbind undoes every assignment in reverse and can
 * run only once.
 */
package com.gm88.v2.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseListActivity_ViewBinding;
import com.lanlara.game.R;

public class SearchPostActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private SearchPostActivity target;

  private View viewSearch;

  @UiThread
  public SearchPostActivity_ViewBinding(SearchPostActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchPostActivity_ViewBinding(final SearchPostActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.publish = Utils.findRequiredViewAsType(source, R.id.publish, "field 'publish'", ImageView.class);
    target.llRightLayout = Utils.findRequiredViewAsType(source, R.id.ll_right_layout, "field 'llRightLayout'", LinearLayout.class);
    // The view is kept in a field so that unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.search, "method 'onViewClicked'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SearchPostActivity target = this.target;
    // A second unbind finds target already null and throws, so bindings cannot be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.publish = null;
    target.llRightLayout = null;

    viewSearch.setOnClickListener(null);
    viewSearch = null;

    // The parent's bindings are released last, after this class's own fields.
    super.unbind();
  }
}
