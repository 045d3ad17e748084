/*
 * Binds the chat settings switch view to ChatSetActivity.toggle on top of the base activity
 * bindings and clears it again on unbind. A second unbind throws because the stored activity
 * reference is nulled the first time.
 */
package com.gm88.v2.activity.message;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.gm88.v2.view.ShSwitchView;
import com.lanlara.game.R;

public class ChatSetActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  private ChatSetActivity activity;

  @UiThread
  public ChatSetActivity_ViewBinding(ChatSetActivity target) {
    // The window's decor view is used as the root to search for the bound views.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    ChatSetActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.toggle = null;

    // The base bindings are released only after this class's own field has been cleared.
    super.unbind();
  }

  @UiThread
  public ChatSetActivity_ViewBinding(ChatSetActivity target, View source) {
    super(target, source);

    this.activity = target;

    target.toggle = Utils.findRequiredViewAsType(source, R.id.toggle, "field 'toggle'", ShSwitchView.class);
  }
}
