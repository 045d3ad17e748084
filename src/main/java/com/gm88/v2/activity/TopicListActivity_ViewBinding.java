/*
 * Binds TopicListActivity's rightTitle TextView after the base list bindings and clears it on
 * unbind. The one-argument constructor searches the window's decor view.
 */
package com.gm88.v2.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.gm88.v2.base.BaseListActivity_ViewBinding;
import com.lanlara.game.R;

public class TopicListActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private TopicListActivity target;

  @UiThread
  public TopicListActivity_ViewBinding(TopicListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicListActivity_ViewBinding(TopicListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rightTitle = Utils.findRequiredViewAsType(source, R.id.rightTitle, "field 'rightTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TopicListActivity target = this.target;
    // Clearing target below makes a second unbind fail here, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightTitle = null;

    super.unbind();
  }
}
