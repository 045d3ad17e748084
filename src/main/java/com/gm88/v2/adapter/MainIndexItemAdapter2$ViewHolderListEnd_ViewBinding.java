/*
 * Routes a click on the list_end view to the end-of-list holder's moreClick. unbind removes that
 * route again. No holder fields are assigned here; only the listener and its view reference are
 * kept.
 */
package com.gm88.v2.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlara.game.R;

public class MainIndexItemAdapter2$ViewHolderListEnd_ViewBinding implements Unbinder {
  private MainIndexItemAdapter2.ViewHolderListEnd target;

  private View viewListEnd;

  @UiThread
  public MainIndexItemAdapter2$ViewHolderListEnd_ViewBinding(
      final MainIndexItemAdapter2.ViewHolderListEnd target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.list_end, "method 'moreClick'");
    viewListEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.moreClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Calling unbind twice throws, so its owner must call it at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // After target is cleared, this saved view is the only way left to remove the click listener.
    viewListEnd.setOnClickListener(null);
    viewListEnd = null;
  }
}
