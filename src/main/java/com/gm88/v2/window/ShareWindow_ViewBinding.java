/*
 * Connects a ShareWindow to its inflated share layout and disconnects it again. The constructor
 * resolves seven required views by id and assigns them to the window's fields. It gives the six
 * share buttons debouncing click listeners that forward the clicked view to onViewClicked, and
 * keeps a private reference to each button for unbind. unbind may be called once: it nulls the
 * target first, then clears the window's fields and each listener.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlara.game.R;

public class ShareWindow_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null here marks the bindings as cleared.
   */
  private ShareWindow target;

  /**
   * These six fields hold the views that received listeners, kept apart from the window's fields
   * so unbind can still detach the listeners after those fields are nulled.
   */
  private View copyView;

  private View wbView;

  private View wechatView;

  private View wxcircleView;

  private View qqView;

  private View qzoneView;

  @UiThread
  public ShareWindow_ViewBinding(final ShareWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent, and castView fails
    // if the view is not a LinearLayout, so binding only succeeds against a layout holding all
    // these ids.
    view = Utils.findRequiredView(source, R.id.share_copy, "field 'shareCopy' and method 'onViewClicked'");
    target.shareCopy = Utils.castView(view, R.id.share_copy, "field 'shareCopy'", LinearLayout.class);
    copyView = view;
    // Every listener passes the clicked view itself, so ShareWindow.onViewClicked tells the
    // buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wb, "field 'shareWb' and method 'onViewClicked'");
    target.shareWb = Utils.castView(view, R.id.share_wb, "field 'shareWb'", LinearLayout.class);
    wbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ll_parent is bound as a field only, for the width changes in createPopupWindow, and gets no
    // click handler.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.share_wechat, "field 'shareWechat' and method 'onViewClicked'");
    target.shareWechat = Utils.castView(view, R.id.share_wechat, "field 'shareWechat'", LinearLayout.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wxcircle, "field 'shareWxcircle' and method 'onViewClicked'");
    target.shareWxcircle = Utils.castView(view, R.id.share_wxcircle, "field 'shareWxcircle'", LinearLayout.class);
    wxcircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq, "field 'shareQq' and method 'onViewClicked'");
    target.shareQq = Utils.castView(view, R.id.share_qq, "field 'shareQq'", LinearLayout.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qzone, "field 'shareQzone' and method 'onViewClicked'");
    target.shareQzone = Utils.castView(view, R.id.share_qzone, "field 'shareQzone'", LinearLayout.class);
    qzoneView = view;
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
    ShareWindow target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareCopy = null;
    target.shareWb = null;
    target.llParent = null;
    target.shareWechat = null;
    target.shareWxcircle = null;
    target.shareQq = null;
    target.shareQzone = null;

    // Clearing the listeners drops the anonymous classes that hold the captured window.
    copyView.setOnClickListener(null);
    copyView = null;
    wbView.setOnClickListener(null);
    wbView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    wxcircleView.setOnClickListener(null);
    wxcircleView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    qzoneView.setOnClickListener(null);
    qzoneView = null;
  }
}
