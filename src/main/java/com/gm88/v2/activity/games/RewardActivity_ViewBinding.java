/*
 * Connects RewardActivity's annotated fields to views in its layout, and forwards taps on the
 * submit view to onClick through a debouncing listener. The constructor must run before the fields
 * are used. unbind reverses it by clearing the fields and the listener, and calling unbind twice
 * throws.
 */
package com.gm88.v2.activity.games;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.gm88.v2.view.CircleImageView;
import com.lanlara.game.R;

public class RewardActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  private RewardActivity target;

  private View submitView;

  @UiThread
  public RewardActivity_ViewBinding(RewardActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    RewardActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.vip_avatar_iv = null;
    target.name = null;
    target.recyclerView = null;
    target.coinCnt = null;
    target.submit = null;

    // Detaching the listener keeps a late tap from calling onClick on an unbound activity.
    submitView.setOnClickListener(null);
    submitView = null;

    super.unbind();
  }

  @UiThread
  public RewardActivity_ViewBinding(final RewardActivity target, View source) {
    // The base class binds the views it declares before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    target.vip_avatar_iv = Utils.findRequiredViewAsType(source, R.id.vip_avatar_iv, "field 'vip_avatar_iv'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.coinCnt = Utils.findRequiredViewAsType(source, R.id.coin_cnt, "field 'coinCnt'", TextView.class);
    // The submit view is kept in submitView so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }
}
