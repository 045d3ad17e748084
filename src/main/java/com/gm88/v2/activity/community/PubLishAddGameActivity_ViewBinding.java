/*
 * Connects PubLishAddGameActivity's editText and cancel views after the base list bindings, and
 * sends cancel clicks to onViewClicked. unbind nulls both fields, detaches the click listener and
 * then lets the base class release its own bindings. The one-argument constructor searches from
 * the window's decor view.
 */
package com.gm88.v2.activity.community;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseListActivity_ViewBinding;
import com.lanlara.game.R;

public class PubLishAddGameActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private PubLishAddGameActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View cancelView;

  @UiThread
  public PubLishAddGameActivity_ViewBinding(PubLishAddGameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PubLishAddGameActivity_ViewBinding(final PubLishAddGameActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // processed, so one double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PubLishAddGameActivity target = this.target;
    // Clearing target below makes a second unbind fail here rather than touch released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.cancel = null;

    cancelView.setOnClickListener(null);
    cancelView = null;

    super.unbind();
  }
}
