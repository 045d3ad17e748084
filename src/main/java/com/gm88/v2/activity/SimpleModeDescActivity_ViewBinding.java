/*
 * Wires the changeMode view's clicks to SimpleModeDescActivity.onViewClicked. The activity has no
 * field for this view, so only a private reference is kept, which lets unbind remove the listener.
 */
package com.gm88.v2.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.lanlara.game.R;

public class SimpleModeDescActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  private SimpleModeDescActivity target;

  private View changeModeView;

  @UiThread
  public SimpleModeDescActivity_ViewBinding(SimpleModeDescActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimpleModeDescActivity_ViewBinding(final SimpleModeDescActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description names only the method because no field is bound; a missing changeMode id
    // still throws at bind time.
    view = Utils.findRequiredView(source, R.id.changeMode, "method 'onViewClicked'");
    changeModeView = view;
    // Debouncing keeps a quick double tap from running the mode switch twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SimpleModeDescActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching the listener drops its captured reference to the activity.
    changeModeView.setOnClickListener(null);
    changeModeView = null;

    super.unbind();
  }
}
