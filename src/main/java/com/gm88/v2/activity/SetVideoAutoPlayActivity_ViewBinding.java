/*
 * Binds the three mode rows of SetVideoAutoPlayActivity to its fields and routes their clicks to
 * onViewClicked. The base binding runs first. Each row is looked up, cast to TextView, stored in
 * the activity and kept privately for unbind. unbind clears the fields, detaches the listeners,
 * then calls the base unbind.
 */
package com.gm88.v2.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.lanlara.game.R;

public class SetVideoAutoPlayActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  /**
   * The bound activity; null after unbind, so a second unbind throws.
   */
  private SetVideoAutoPlayActivity target;

  /**
   * Private references that let unbind remove listeners after the activity's fields are gone.
   */
  private View state1View;

  private View state2View;

  private View state3View;

  @UiThread
  public SetVideoAutoPlayActivity_ViewBinding(SetVideoAutoPlayActivity target) {
    // Searches the window's decor view, so the rows can sit anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetVideoAutoPlayActivity_ViewBinding(final SetVideoAutoPlayActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws with the quoted names if the state1 id is not in the layout; castView then requires a
    // TextView.
    view = Utils.findRequiredView(source, R.id.state1, "field 'state1' and method 'onViewClicked'");
    target.state1 = Utils.castView(view, R.id.state1, "field 'state1'", TextView.class);
    state1View = view;
    // Debouncing drops rapid repeat taps, so a double tap stores the mode and redraws the marks
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.state2, "field 'state2' and method 'onViewClicked'");
    target.state2 = Utils.castView(view, R.id.state2, "field 'state2'", TextView.class);
    state2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.state3, "field 'state3' and method 'onViewClicked'");
    target.state3 = Utils.castView(view, R.id.state3, "field 'state3'", TextView.class);
    state3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetVideoAutoPlayActivity target = this.target;
    // Refuses a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.state1 = null;
    target.state2 = null;
    target.state3 = null;

    // Each listener captures target, so it is detached before the view reference is dropped.
    state1View.setOnClickListener(null);
    state1View = null;
    state2View.setOnClickListener(null);
    state2View = null;
    state3View.setOnClickListener(null);
    state3View = null;

    // Base cleanup comes last.
    super.unbind();
  }
}
