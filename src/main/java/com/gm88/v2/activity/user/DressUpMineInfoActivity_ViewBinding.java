/*
 * Wires DressUpMineInfoActivity's preview views to the views found under a root view. The
 * constructor stores each required view on the activity's fields after casting it. The set and
 * unset buttons get listeners that forward to target.onViewClicked, which picks the action by view
 * id and selected tab. unbind nulls those fields, detaches both listeners and then clears the base
 * tab-screen bindings; a second call throws.
 */
package com.gm88.v2.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.TabLayoutActivity2_ViewBinding;
import com.gm88.v2.view.CircleImageView;
import com.lanlara.game.R;

public class DressUpMineInfoActivity_ViewBinding extends TabLayoutActivity2_ViewBinding {
  /**
   * Set to null by unbind, which marks this binding as cleared.
   */
  private DressUpMineInfoActivity target;

  /**
   * Both button views are kept only so unbind can detach their listeners.
   */
  private View avatarCoverSetView;

  private View avatarCoverUnsetView;

  @UiThread
  public DressUpMineInfoActivity_ViewBinding(DressUpMineInfoActivity target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DressUpMineInfoActivity_ViewBinding(final DressUpMineInfoActivity target, View source) {
    // The base tab-screen binding binds its inherited views before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws, quoting its description, if the id is absent or the view has the wrong
    // type.
    target.vip_avatar_rl = Utils.findRequiredViewAsType(source, R.id.vip_avatar_rl, "field 'vip_avatar_rl'", RelativeLayout.class);
    target.user_avatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'user_avatar'", CircleImageView.class);
    target.vip_avatar_iv = Utils.findRequiredViewAsType(source, R.id.vip_avatar_iv, "field 'vip_avatar_iv'", ImageView.class);
    target.title_iv = Utils.findRequiredViewAsType(source, R.id.title_iv, "field 'title_iv'", ImageView.class);
    target.avatar_cover_title = Utils.findRequiredViewAsType(source, R.id.avatar_cover_title, "field 'avatar_cover_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.avatar_cover_set, "field 'avatar_cover_set' and method 'onViewClicked'");
    target.avatar_cover_set = Utils.castView(view, R.id.avatar_cover_set, "field 'avatar_cover_set'", TextView.class);
    avatarCoverSetView = view;
    // Debounced so repeated taps collapse into one call; the activity also runs its own fast-click
    // guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar_cover_unset, "field 'avatar_cover_unset' and method 'onViewClicked'");
    target.avatar_cover_unset = Utils.castView(view, R.id.avatar_cover_unset, "field 'avatar_cover_unset'", TextView.class);
    avatarCoverUnsetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DressUpMineInfoActivity target = this.target;
    // A second unbind fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vip_avatar_rl = null;
    target.user_avatar = null;
    target.vip_avatar_iv = null;
    target.title_iv = null;
    target.avatar_cover_title = null;
    target.avatar_cover_set = null;
    target.avatar_cover_unset = null;

    // Detaching the listeners releases their references to the activity.
    avatarCoverSetView.setOnClickListener(null);
    avatarCoverSetView = null;
    avatarCoverUnsetView.setOnClickListener(null);
    avatarCoverUnsetView = null;

    super.unbind();
  }
}
