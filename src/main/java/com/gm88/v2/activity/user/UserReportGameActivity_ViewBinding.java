/*
 * Binds UserReportGameActivity's four views from the source view into its fields and routes clicks
 * on the commit view to onViewClicked through a debouncing listener. unbind reverses the binding
 * once: it clears the fields and the listener, then defers to the base binding.
 */
package com.gm88.v2.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.lanlara.game.R;

public class UserReportGameActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  private UserReportGameActivity target;

  /**
   * Kept only so unbind can remove the commit view's click listener.
   */
  private View commitButtonView;

  @UiThread
  public UserReportGameActivity_ViewBinding(UserReportGameActivity target) {
    // Without an explicit source, lookups search the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    UserReportGameActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.game_name = null;
    target.content = null;
    target.editTextNum = null;
    target.complaint_commit = null;

    this.commitButtonView.setOnClickListener(null);
    this.commitButtonView = null;

    super.unbind();
  }

  @UiThread
  public UserReportGameActivity_ViewBinding(UserReportGameActivity target, View source) {
    super(target, source);

    this.target = target;

    target.game_name = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'game_name'", EditText.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.editTextNum = Utils.findRequiredViewAsType(source, R.id.editTextNum, "field 'editTextNum'", TextView.class);
    View commitView;
    // The view is looked up first as a plain View so the same instance can be cast into the field
    // and then given the listener.
    commitView = Utils.findRequiredView(source, R.id.complaint_commit, "field 'complaint_commit' and method 'onViewClicked'");
    target.complaint_commit = Utils.castView(commitView, R.id.complaint_commit, "field 'complaint_commit'", TextView.class);
    this.commitButtonView = commitView;
    commitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }
}
