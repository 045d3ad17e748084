/*
 * Links the GetCoinSuccessWindow fields to the views of its layout and attaches one debounced
 * click listener to each of leftBtn, rightBtn and ad_close. All three listeners forward the
 * clicked view to onViewClicked, which switches on the view id. unbind clears every field,
 * detaches all three listeners and refuses to run a second time.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.lanlara.game.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.view.Kate4TextView;

public class GetCoinSuccessWindow_ViewBinding implements Unbinder {
  private GetCoinSuccessWindow target;

  private View leftBtnView;

  private View rightBtnView;

  private View adCloseView;

  @UiThread
  public GetCoinSuccessWindow_ViewBinding(final GetCoinSuccessWindow target, View source) {
    this.target = target;

    // title and content are bound without listeners. title is bound but is never given text by the
    // window, so it keeps whatever the layout defines.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", Kate4TextView.class);
    target.content = Utils.findRequiredViewAsType(source, com.lanlara.game.R.id.content, "field 'content'", Kate4TextView.class);
    View view;
    // The lookup is required, so a layout missing leftBtn throws during binding. The view is
    // cached so unbind can detach its listener later.
    view = Utils.findRequiredView(source, com.lanlara.game.R.id.leftBtn, "field 'leftBtn' and method 'onViewClicked'");
    target.leftBtn = Utils.castView(view, com.lanlara.game.R.id.leftBtn, "field 'leftBtn'", TextView.class);
    leftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The rightBtn view is stored in the field named tightBtn. The cached rightBtnView is what
    // unbind later uses to remove the listener.
    view = Utils.findRequiredView(source, com.lanlara.game.R.id.rightBtn, "field 'tightBtn' and method 'onViewClicked'");
    target.tightBtn = Utils.castView(view, com.lanlara.game.R.id.rightBtn, "field 'tightBtn'", TextView.class);
    rightBtnView = view;
    // Each listener passes p0, the clicked view, so onViewClicked can tell the three sources apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The close icon shares the same handler as the two buttons. Its case in onViewClicked only
    // dismisses.
    view = Utils.findRequiredView(source, com.lanlara.game.R.id.ad_close, "field 'adClose' and method 'onViewClicked'");
    target.adClose = Utils.castView(view, com.lanlara.game.R.id.ad_close, "field 'adClose'", ImageView.class);
    adCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GetCoinSuccessWindow target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
    target.leftBtn = null;
    target.tightBtn = null;
    target.adClose = null;

    // Listeners are detached before the cached views are released, so later taps do not reach the
    // window.
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    adCloseView.setOnClickListener(null);
    adCloseView = null;
  }
}
