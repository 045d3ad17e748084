/*
 * Adds the rightTitle binding for TopicList2Activity on top of the list bindings made by
 * BaseListActivity_ViewBinding, and clears it on unbind before the base unbind runs.
 */
package com.gm88.v2.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.gm88.v2.base.BaseListActivity_ViewBinding;
import com.lanlara.game.R;

public class TopicList2Activity_ViewBinding extends BaseListActivity_ViewBinding {
  private TopicList2Activity target;

  @UiThread
  public TopicList2Activity_ViewBinding(TopicList2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicList2Activity_ViewBinding(TopicList2Activity target, View source) {
    super(target, source);

    this.target = target;

    // Throws with the quoted field name if rightTitle is missing from the layout or is not a
    // TextView.
    target.rightTitle = Utils.findRequiredViewAsType(source, R.id.rightTitle, "field 'rightTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TopicList2Activity target = this.target;
    // A repeat unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightTitle = null;

    super.unbind();
  }
}
