/*
 * Connects ConfirmActionV2Window to its inflated layout by filling title, content, leftBtn and
 * tightBtn. It sends clicks on both buttons to onViewClicked. The view with id rightBtn is stored
 * in the field named tightBtn. unbind clears those fields and the two click listeners, and it
 * throws if called a second time.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.lanlara.game.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.view.Kate4TextView;

public class ConfirmActionV2Window_ViewBinding implements Unbinder {
  private ConfirmActionV2Window target;

  /**
   * The button views are kept here so unbind can remove their listeners without going through the
   * target.
   */
  private View leftBtnView;

  private View rightBtnView;

  @UiThread
  public ConfirmActionV2Window_ViewBinding(final ConfirmActionV2Window target, View source) {
    this.target = target;

    View view;
    // This throws if the layout lacks the id or holds a view that is not a Kate4TextView, so the
    // layout and the field types must stay in step.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", Kate4TextView.class);
    target.content = Utils.findRequiredViewAsType(source, com.lanlara.game.R.id.content, "field 'content'", Kate4TextView.class);
    view = Utils.findRequiredView(source, com.lanlara.game.R.id.leftBtn, "field 'leftBtn' and method 'onViewClicked'");
    target.leftBtn = Utils.castView(view, com.lanlara.game.R.id.leftBtn, "field 'leftBtn'", TextView.class);
    leftBtnView = view;
    // The debouncing listener keeps a fast double tap from reaching onViewClicked twice, which
    // would call dismiss twice on the same popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The error text names 'tightBtn' because that is the field the rightBtn view is assigned to.
    view = Utils.findRequiredView(source, com.lanlara.game.R.id.rightBtn, "field 'tightBtn' and method 'onViewClicked'");
    target.tightBtn = Utils.castView(view, com.lanlara.game.R.id.rightBtn, "field 'tightBtn'", TextView.class);
    rightBtnView = view;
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
    ConfirmActionV2Window target = this.target;
    // Repeated unbind calls throw here because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
    target.leftBtn = null;
    target.tightBtn = null;

    // Detaching the listeners drops their captured reference to the window.
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
