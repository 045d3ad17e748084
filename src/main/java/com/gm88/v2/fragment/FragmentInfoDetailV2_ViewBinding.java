/*
 * Looks up the RecyclerView with id gameInfoDetailRV in the source view and assigns it to the
 * fragment's field. unbind clears the field again and throws if it is called a second time.
 */
package com.gm88.v2.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlara.game.R;

public class FragmentInfoDetailV2_ViewBinding implements Unbinder {
  private FragmentInfoDetailV2 target;

  @UiThread
  public FragmentInfoDetailV2_ViewBinding(FragmentInfoDetailV2 target, View source) {
    this.target = target;

    target.gameInfoDetailRV = Utils.findRequiredViewAsType(source, R.id.gameInfoDetailRV, "field 'gameInfoDetailRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentInfoDetailV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind call fail the check above.
    this.target = null;

    target.gameInfoDetailRV = null;
  }
}
