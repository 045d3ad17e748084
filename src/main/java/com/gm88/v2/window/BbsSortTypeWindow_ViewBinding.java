/*
 * ButterKnife view binding for BbsSortTypeWindow. The constructor finds both option views, stores
 * them in the window's sort1 and sort2 fields, and gives each a debouncing click listener that
 * forwards to onViewClicked. unbind clears those fields and listeners, and throws if it is called
 * a second time.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlara.game.R;

public class BbsSortTypeWindow_ViewBinding implements Unbinder {
  private BbsSortTypeWindow target;

  private View viewSort1;

  private View viewSort2;

  @UiThread
  public BbsSortTypeWindow_ViewBinding(final BbsSortTypeWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, with a message naming the field and the click
    // method bound to it.
    view = Utils.findRequiredView(source, R.id.sort1, "field 'sort1' and method 'onViewClicked'");
    target.sort1 = Utils.castView(view, R.id.sort1, "field 'sort1'", TextView.class);
    viewSort1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sort2, "field 'sort2' and method 'onViewClicked'");
    target.sort2 = Utils.castView(view, R.id.sort2, "field 'sort2'", TextView.class);
    viewSort2 = view;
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
    BbsSortTypeWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind hits the check above instead of touching the nulled
    // views.
    this.target = null;

    target.sort1 = null;
    target.sort2 = null;

    viewSort1.setOnClickListener(null);
    viewSort1 = null;
    viewSort2.setOnClickListener(null);
    viewSort2 = null;
  }
}
