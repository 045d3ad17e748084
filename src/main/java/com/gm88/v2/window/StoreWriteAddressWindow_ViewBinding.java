/*
 * Wires a StoreWriteAddressWindow to its inflated layout. The four EditText fields and the close
 * image are assigned to the window's fields, and clicks on both the close image and the save
 * button go to onViewClicked. Each lookup fails at bind time if the layout lacks that id or the
 * view has the wrong type. unbind clears the fields and both listeners and may be called only
 * once.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlara.game.R;

public class StoreWriteAddressWindow_ViewBinding implements Unbinder {
  private StoreWriteAddressWindow target;

  private View adCloseView;

  /**
   * The save button has no field on the window, so only this reference lets unbind remove its
   * listener.
   */
  private View saveView;

  @UiThread
  public StoreWriteAddressWindow_ViewBinding(final StoreWriteAddressWindow target, View source) {
    this.target = target;

    View view;
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", EditText.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", EditText.class);
    target.userQq = Utils.findRequiredViewAsType(source, R.id.user_qq, "field 'userQq'", EditText.class);
    target.userAddress = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'userAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ad_close, "field 'adClose' and method 'onViewClicked'");
    target.adClose = Utils.castView(view, R.id.ad_close, "field 'adClose'", ImageView.class);
    adCloseView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's posted
    // reset has run, so a quick double tap on close or save runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    saveView = view;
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
    StoreWriteAddressWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userName = null;
    target.userPhone = null;
    target.userQq = null;
    target.userAddress = null;
    target.adClose = null;

    adCloseView.setOnClickListener(null);
    adCloseView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
