/*
 * ButterKnife binding for the search tab screen. It looks up the back, search box, clear and
 * cancel views in the source view, assigns them to the activity's fields, and routes the three
 * clickable views to onViewClicked. unbind reverses this and then defers to the base binding.
 */
package com.gm88.v2.activity.games;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.TabLayoutActivity2_ViewBinding;
import com.lanlara.game.R;

public class ChooseGameTabActivity_ViewBinding extends TabLayoutActivity2_ViewBinding {
  /**
   * Null after unbind; that state is how a second unbind is detected.
   */
  private ChooseGameTabActivity target;

  private View backIvView;

  private View btnClearView;

  private View cancelView;

  @UiThread
  public ChooseGameTabActivity_ViewBinding(ChooseGameTabActivity target) {
    // Binds against the window's decor view so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseGameTabActivity_ViewBinding(final ChooseGameTabActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field in that
    // error.
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // The debouncing listener drops clicks that arrive too close together, so a double tap on back
    // cannot finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The search box gets no click listener; it is only looked up and cast.
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnClear, "field 'btnClear' and method 'onViewClicked'");
    target.btnClear = Utils.castView(view, R.id.btnClear, "field 'btnClear'", ImageView.class);
    btnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseGameTabActivity target = this.target;
    // Calling unbind twice is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.editText = null;
    target.btnClear = null;
    target.cancel = null;

    // The listeners are detached and the view references dropped so the anonymous listeners, which
    // hold the activity, no longer keep it reachable.
    backIvView.setOnClickListener(null);
    backIvView = null;
    btnClearView.setOnClickListener(null);
    btnClearView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    // The base binding is unbound last, after this class's own fields are cleared.
    super.unbind();
  }
}
