/*
 * Links UserGameFragment's eight annotated fields to views found under the given root view. Every
 * lookup is required, so a missing id or a wrong view type throws with the field name in the
 * message. No click listeners are attached, so unbind only has to null the fragment's fields.
 * Calling unbind a second time throws IllegalStateException.
 */
package com.gm88.v2.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlara.game.R;

public class UserGameFragment_ViewBinding implements Unbinder {
  private UserGameFragment target;

  @UiThread
  public UserGameFragment_ViewBinding(UserGameFragment target, View source) {
    this.target = target;

    // The two RecyclerView fields and their titles bound here are the ones the fragment's load
    // callbacks show and hide.
    target.installedGameTitle = Utils.findRequiredViewAsType(source, R.id.installed_game_title, "field 'installedGameTitle'", TextView.class);
    target.installedGameList = Utils.findRequiredViewAsType(source, R.id.installed_game_list, "field 'installedGameList'", RecyclerView.class);
    target.orderGameTitle = Utils.findRequiredViewAsType(source, R.id.order_game_title, "field 'orderGameTitle'", TextView.class);
    target.orderGameList = Utils.findRequiredViewAsType(source, R.id.order_game_list, "field 'orderGameList'", RecyclerView.class);
    target.imgStateUnusual = Utils.findRequiredViewAsType(source, R.id.img_state_unusual, "field 'imgStateUnusual'", ImageView.class);
    target.tvStateUnusual = Utils.findRequiredViewAsType(source, R.id.tv_state_unusual, "field 'tvStateUnusual'", TextView.class);
    target.llStateUnusual = Utils.findRequiredViewAsType(source, R.id.ll_state_unusual, "field 'llStateUnusual'", LinearLayout.class);
    // layout_unusual_state is looked up as a plain View, with no type check.
    target.layout_unusual_state = Utils.findRequiredView(source, R.id.layout_unusual_state, "field 'layout_unusual_state'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserGameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind fails the null check above.
    this.target = null;

    target.installedGameTitle = null;
    target.installedGameList = null;
    target.orderGameTitle = null;
    target.orderGameList = null;
    target.imgStateUnusual = null;
    target.tvStateUnusual = null;
    target.llStateUnusual = null;
    target.layout_unusual_state = null;
  }
}
