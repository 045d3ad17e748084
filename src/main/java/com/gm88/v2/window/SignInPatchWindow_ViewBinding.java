/*
 * Binds a SignInPatchWindow to its confirmation layout. title and content are looked up as
 * Kate4TextView, and the two buttons also get debouncing listeners that pass the clicked view to
 * onViewClicked. unbind, allowed once, clears the four fields and removes both listeners.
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

public class SignInPatchWindow_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private SignInPatchWindow target;

  private View leftBtnView;

  private View rightBtnView;

  @UiThread
  public SignInPatchWindow_ViewBinding(final SignInPatchWindow target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", Kate4TextView.class);
    target.content = Utils.findRequiredViewAsType(source, com.lanlara.game.R.id.content, "field 'content'", Kate4TextView.class);
    view = Utils.findRequiredView(source, com.lanlara.game.R.id.leftBtn, "field 'leftBtn' and method 'onViewClicked'");
    target.leftBtn = Utils.castView(view, com.lanlara.game.R.id.leftBtn, "field 'leftBtn'", TextView.class);
    leftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The rightBtn id fills the field tightBtn; onViewClicked tells the buttons apart by id, not
    // by field.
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
    SignInPatchWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
    target.leftBtn = null;
    target.tightBtn = null;

    // Dropping the listeners releases the window captured by the anonymous classes.
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
