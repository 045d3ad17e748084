/*
 * Wires four settings rows in SimpleModeSetFragment's layout to its onViewClicked method and
 * detaches them again on unbind. Unlike a field binding, nothing is stored on the fragment. The
 * View references are kept here only so their listeners can be removed later, and the null check
 * on target stops unbind from running twice.
 */
package com.gm88.v2.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlara.game.R;

public class SimpleModeSetFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value here makes a second unbind call throw IllegalStateException.
   */
  private SimpleModeSetFragment target;

  private View aboutView;

  private View qqGroupView;

  private View checkUpdateView;

  private View changeModeView;

  @UiThread
  public SimpleModeSetFragment_ViewBinding(final SimpleModeSetFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source, and no cast is needed because only
    // setOnClickListener is called on the view.
    view = Utils.findRequiredView(source, R.id.layout_set_about, "method 'onViewClicked'");
    aboutView = view;
    // The listener calls the fragment directly, so it keeps the fragment reachable until unbind
    // clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_set_qq_group, "method 'onViewClicked'");
    qqGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_set_check_update, "method 'onViewClicked'");
    checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changeMode, "method 'onViewClicked'");
    changeModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The order of steps is to check for a prior unbind, clear target, and then detach each of the
   * four listeners and drop its view reference.
   */
  @Override
  @CallSuper
  public void unbind() {
    SimpleModeSetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    aboutView.setOnClickListener(null);
    aboutView = null;
    qqGroupView.setOnClickListener(null);
    qqGroupView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
    changeModeView.setOnClickListener(null);
    changeModeView = null;
  }
}
