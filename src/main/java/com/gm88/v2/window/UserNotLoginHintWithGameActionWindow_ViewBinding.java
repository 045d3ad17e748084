/*
 * Binds the title, content and both buttons of a UserNotLoginHintWithGameActionWindow. Clicks on
 * either button go to a single onClick, which tells them apart by view id. A missing id, or a view
 * that is not a TextView, fails at bind time with the description string in the error. unbind
 * clears the four fields and both listeners, and throws if the bindings were already cleared.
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

public class UserNotLoginHintWithGameActionWindow_ViewBinding implements Unbinder {
  private UserNotLoginHintWithGameActionWindow target;

  private View leftBtnView;

  private View rightBtnView;

  @UiThread
  public UserNotLoginHintWithGameActionWindow_ViewBinding(
    final UserNotLoginHintWithGameActionWindow target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // These ids come from com.lanlara.game.R, the same class the import names, so the short and
    // fully qualified forms refer to the same values.
    target.content = Utils.findRequiredViewAsType(source, com.lanlara.game.R.id.content, "field 'content'", TextView.class);
    view = Utils.findRequiredView(source, com.lanlara.game.R.id.leftBtn, "field 'leftBtn' and method 'onClick'");
    target.leftBtn = Utils.castView(view, com.lanlara.game.R.id.leftBtn, "field 'leftBtn'", TextView.class);
    leftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.lanlara.game.R.id.rightBtn, "field 'rightBtn' and method 'onClick'");
    target.rightBtn = Utils.castView(view, com.lanlara.game.R.id.rightBtn, "field 'rightBtn'", TextView.class);
    rightBtnView = view;
    // Debounced like the left button, so rapid repeated taps on the right button do not run the
    // action and open the login dialog several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserNotLoginHintWithGameActionWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
    target.leftBtn = null;
    target.rightBtn = null;

    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
