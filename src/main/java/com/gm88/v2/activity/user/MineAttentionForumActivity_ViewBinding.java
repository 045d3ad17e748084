/*
 * Binds the search EditText of MineAttentionForumActivity by view id after the base binding has
 * run, and clears that field again on unbind. A second unbind throws IllegalStateException.
 */
package com.gm88.v2.activity.user;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.gm88.v2.base.BaseListActivity_ViewBinding;
import com.lanlara.game.R;

public class MineAttentionForumActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private MineAttentionForumActivity activity;

  @UiThread
  public MineAttentionForumActivity_ViewBinding(MineAttentionForumActivity target) {
    // Uses the window's decor view as the root when looking up views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineAttentionForumActivity_ViewBinding(MineAttentionForumActivity target, View source) {
    super(target, source);

    this.activity = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
  }

  @Override
  public void unbind() {
    MineAttentionForumActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is nulled before the fields, so any later unbind call fails fast instead of
    // clearing twice.
    this.activity = null;

    activity.editText = null;

    super.unbind();
  }
}
