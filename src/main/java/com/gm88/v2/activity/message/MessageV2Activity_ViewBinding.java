/*
 * Binds the activity's list and refresh views by id, looking them up in the window's decor view
 * unless a source view is given. On unbind it clears both fields before the base bindings are
 * released.
 */
package com.gm88.v2.activity.message;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.lanlara.game.R;

public class MessageV2Activity_ViewBinding extends BaseActivityV2_ViewBinding {
  private MessageV2Activity target;

  @UiThread
  public MessageV2Activity_ViewBinding(MessageV2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageV2Activity_ViewBinding(MessageV2Activity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreLayout, "field 'swipeRefreLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MessageV2Activity target = this.target;
    // A second unbind fails fast because the first call set target to null. Clearing the fields
    // means later callbacks see null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreLayout = null;

    super.unbind();
  }
}
