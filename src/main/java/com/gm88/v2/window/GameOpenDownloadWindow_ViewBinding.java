/*
 * Links the GameOpenDownloadWindow fields to views inside its inflated layout. It routes taps on
 * viewRoot to onViewClicked, passing the clicked view, through a debounced listener. unbind clears
 * the fields and detaches that listener, and it can succeed only once per binding.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.lanlara.game.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.view.Kate4TextView;
import com.gm88.v2.view.round.RoundImageView;

public class GameOpenDownloadWindow_ViewBinding implements Unbinder {
  private GameOpenDownloadWindow target;

  private View viewRootView;

  @UiThread
  public GameOpenDownloadWindow_ViewBinding(final GameOpenDownloadWindow target, View source) {
    this.target = target;

    // These lookups are required: a missing id or a view of the wrong type throws during binding
    // instead of leaving the field null.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", RoundImageView.class);
    target.name = Utils.findRequiredViewAsType(source, com.lanlara.game.R.id.name, "field 'name'", Kate4TextView.class);
    View view;
    // Only viewRoot gets a listener, so a tap anywhere on the card that children do not consume
    // counts as a tap on the card.
    view = Utils.findRequiredView(source, com.lanlara.game.R.id.viewRoot, "field 'viewRoot' and method 'onViewClicked'");
    target.viewRoot = Utils.castView(view, com.lanlara.game.R.id.viewRoot, "field 'viewRoot'", RelativeLayout.class);
    viewRootView = view;
    // The debounced listener ignores taps that quickly follow one it has accepted, so the link is
    // not routed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameOpenDownloadWindow target = this.target;
    // A repeated unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
    target.viewRoot = null;

    // Removing the listener keeps a view that is still referenced from calling the released
    // window.
    viewRootView.setOnClickListener(null);
    viewRootView = null;
  }
}
