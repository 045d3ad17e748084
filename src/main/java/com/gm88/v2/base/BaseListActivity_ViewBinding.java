/*
 * Binds BaseListActivity's list, pull-to-refresh and empty/error-state views from a root view onto
 * the activity's fields, after the superclass binding has bound the inherited ones. The
 * one-argument constructor uses the window's decor view as that root. The state button is wired to
 * the activity's click handler through a debouncing listener. unbind() clears these fields and the
 * listener before delegating to the superclass, and a second call throws because the target
 * reference is already gone.
 */
package com.gm88.v2.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlara.game.R;

public class BaseListActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  private BaseListActivity target;

  /**
   * Kept separately so unbind() can still detach the click listener after the target's field has
   * been nulled.
   */
  private View unusualButtonView;

  @UiThread
  public BaseListActivity_ViewBinding(BaseListActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    BaseListActivity target = this.target;
    // A null target means unbind() already ran; bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreLayout = null;
    target.layout_unusual_state = null;
    target.imgStateUnusual = null;
    target.tvStateUnusual = null;
    target.btnStateUnusual = null;
    target.btnStateUnusualRl = null;
    target.llStateUnusual = null;

    unusualButtonView.setOnClickListener(null);
    unusualButtonView = null;

    // The superclass fields are cleared last, after this class's own fields and listener.
    super.unbind();
  }

  @UiThread
  public BaseListActivity_ViewBinding(final BaseListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreLayout, "field 'swipeRefreLayout'", SwipeRefreshLayout.class);
    target.layout_unusual_state = Utils.findRequiredView(source, R.id.layout_unusual_state, "field 'layout_unusual_state'");
    target.imgStateUnusual = Utils.findRequiredViewAsType(source, R.id.img_state_unusual, "field 'imgStateUnusual'", ImageView.class);
    target.tvStateUnusual = Utils.findRequiredViewAsType(source, R.id.tv_state_unusual, "field 'tvStateUnusual'", TextView.class);
    // One lookup serves both the field and the click binding; the description string is what
    // appears in the error raised if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.btn_state_unusual, "field 'btnStateUnusual' and method 'onbtn_state_unusualViewClicked'");
    target.btnStateUnusual = Utils.castView(view, R.id.btn_state_unusual, "field 'btnStateUnusual'", TextView.class);
    unusualButtonView = view;
    // Debouncing drops rapid repeat taps so the handler does not run twice for one gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onbtn_state_unusualViewClicked();
      }
    });
    target.btnStateUnusualRl = Utils.findRequiredViewAsType(source, R.id.btn_state_unusual_rl, "field 'btnStateUnusualRl'", RelativeLayout.class);
    target.llStateUnusual = Utils.findRequiredViewAsType(source, R.id.ll_state_unusual, "field 'llStateUnusual'", LinearLayout.class);
  }
}
