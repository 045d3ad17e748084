/*
 * Binds BaseListFragment's list, swipe layout, state overlay views and optional title, edit box
 * and thanks text from a root view onto its fields. It also wires the overlay button to the
 * fragment's click handler with debouncing. Unlike the activity binding, it implements Unbinder
 * directly and has no superclass binding to run. Required views make binding fail when the layout
 * lacks them. The three optional ones become null instead, which is why those fields are
 * @Nullable. unbind() nulls every field and detaches the listener; a second call throws.
 */
package com.gm88.v2.base;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.game.views.DFSwipeRefreshLayout;
import com.lanlara.game.R;

public class BaseListFragment_ViewBinding implements Unbinder {
  private BaseListFragment target;

  /**
   * Holds the button so its listener can be removed in unbind() after the target's fields are
   * cleared.
   */
  private View unusualButtonView;

  @UiThread
  public BaseListFragment_ViewBinding(final BaseListFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.imgStateUnusual = Utils.findRequiredViewAsType(source, R.id.img_state_unusual, "field 'imgStateUnusual'", ImageView.class);
    target.layout_unusual_state = Utils.findRequiredView(source, R.id.layout_unusual_state, "field 'layout_unusual_state'");
    // The swipe layout is looked up under swipe_info, so a layout used by this fragment must
    // define that id.
    target.swipeRefreLayout = Utils.findRequiredViewAsType(source, R.id.swipe_info, "field 'swipeRefreLayout'", DFSwipeRefreshLayout.class);
    // Optional lookup: missing views give null rather than failing, so code using listTitle,
    // editText or listEmptyThanks must null-check.
    target.listTitle = Utils.findOptionalViewAsType(source, R.id.listTitle, "field 'listTitle'", TextView.class);
    target.editText = Utils.findOptionalViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.tvStateUnusual = Utils.findRequiredViewAsType(source, R.id.tv_state_unusual, "field 'tvStateUnusual'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_state_unusual, "field 'btnStateUnusual' and method 'onbtn_state_unusualViewClicked'");
    target.btnStateUnusual = Utils.castView(view, R.id.btn_state_unusual, "field 'btnStateUnusual'", TextView.class);
    unusualButtonView = view;
    // Debouncing drops rapid repeat taps on the overlay button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onbtn_state_unusualViewClicked();
      }
    });
    target.btnStateLine = Utils.findRequiredView(source, R.id.btn_state_line, "field 'btnStateLine'");
    target.btnStateUnusualRl = Utils.findRequiredViewAsType(source, R.id.btn_state_unusual_rl, "field 'btnStateUnusualRl'", RelativeLayout.class);
    target.llStateUnusual = Utils.findRequiredViewAsType(source, R.id.ll_state_unusual, "field 'llStateUnusual'", LinearLayout.class);
    target.listEmptyThanks = Utils.findOptionalViewAsType(source, R.id.list_empty_thanks, "field 'listEmptyThanks'", TextView.class);
  }

  /**
   * Subclass bindings that override unbind() must call this so the base fields and listener are
   * cleared too.
   */
  @Override
  @CallSuper
  public void unbind() {
    BaseListFragment target = this.target;
    // The target is nulled on the first call, so a second unbind() fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.imgStateUnusual = null;
    target.layout_unusual_state = null;
    target.swipeRefreLayout = null;
    target.listTitle = null;
    target.editText = null;
    target.tvStateUnusual = null;
    target.btnStateUnusual = null;
    target.btnStateLine = null;
    target.btnStateUnusualRl = null;
    target.llStateUnusual = null;
    target.listEmptyThanks = null;

    // The listener is detached through the saved view because target.btnStateUnusual was just
    // nulled.
    unusualButtonView.setOnClickListener(null);
    unusualButtonView = null;
  }
}
