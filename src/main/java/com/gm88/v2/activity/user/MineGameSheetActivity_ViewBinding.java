/*
 * Wires MineGameSheetActivity's views by id. cancel and deleteEnter are looked up, cast to
 * TextView and given debounced click listeners, and both listeners forward to the activity's
 * single onClick, which branches on the view id. actionsGroup and actionDividers are plain
 * required lookups. The two clickable views are also kept in fields so unbind can detach their
 * listeners. Unbind nulls the activity's fields, removes the listeners and then calls the base
 * unbind, and a second call throws IllegalStateException.
 */
package com.gm88.v2.activity.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseListActivity_ViewBinding;
import com.lanlara.game.R;

public class MineGameSheetActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private MineGameSheetActivity activity;

  /**
   * Kept only so unbind can remove the listeners set on these views.
   */
  private View cancelView;
  private View deleteEnterView;

  @UiThread
  public MineGameSheetActivity_ViewBinding(MineGameSheetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineGameSheetActivity_ViewBinding(final MineGameSheetActivity target, View source) {
    super(target, source);

    this.activity = target;

    // A required lookup fails with a message naming both the field and the method, if the layout
    // lacks this id.
    View view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    // Butter Knife's debouncing listener filters rapid repeated clicks before forwarding them to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteEnter, "field 'deleteEnter' and method 'onClick'");
    target.deleteEnter = Utils.castView(view, R.id.deleteEnter, "field 'deleteEnter'", TextView.class);
    deleteEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.actionsGroup = Utils.findRequiredViewAsType(source, R.id.actionsGroup, "field 'actionsGroup'", LinearLayout.class);
    target.actionDividers = Utils.findRequiredView(source, R.id.actionDividers, "field 'actionDividers'");
  }

  @Override
  public void unbind() {
    MineGameSheetActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.cancel = null;
    activity.deleteEnter = null;
    activity.actionsGroup = null;
    activity.actionDividers = null;

    // Detaching the listeners stops these views from calling into the released activity.
    cancelView.setOnClickListener(null);
    cancelView = null;
    deleteEnterView.setOnClickListener(null);
    deleteEnterView = null;

    super.unbind();
  }
}
