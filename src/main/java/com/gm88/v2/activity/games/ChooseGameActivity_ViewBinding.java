/*
 * Connects ChooseGameActivity's annotated fields and click handler to the views under a given root
 * view, and detaches them again. The constructor lets the base binding run first. It then looks up
 * each view by id, casts it into the matching activity field, and routes clicks on the back, clear
 * and cancel views to onViewClicked through a debouncing listener. The three clickable views are
 * kept in fields so unbind can remove their listeners. Unbind also nulls the activity's view
 * fields before handing over to the base unbind.
 */
package com.gm88.v2.activity.games;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseListActivity_ViewBinding;
import com.lanlara.game.R;

public class ChooseGameActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private ChooseGameActivity target;

  private View backIvView;

  private View btnClearView;

  private View cancelView;

  @UiThread
  public ChooseGameActivity_ViewBinding(ChooseGameActivity target) {
    // Uses the window's decor view as root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseGameActivity_ViewBinding(ChooseGameActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with an error if the id is absent from the layout; the description
    // string is used in that message.
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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
    ChooseGameActivity target = this.target;
    // A second unbind is rejected because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.editText = null;
    target.btnClear = null;
    target.cancel = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
    btnClearView.setOnClickListener(null);
    btnClearView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    super.unbind();
  }
}
