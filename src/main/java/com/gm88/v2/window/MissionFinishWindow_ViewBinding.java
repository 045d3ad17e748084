/*
 * Connects a MissionFinishWindow to its inflated layout. The constructor puts the title and
 * content views into the window's fields and routes clicks on the reward button to onViewClicked,
 * and unbind() undoes both; ButterKnife.bind(this, view) in the window creates this binding.
 */
package com.gm88.v2.window;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.lanlara.game.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.view.Kate4TextView;

public class MissionFinishWindow_ViewBinding implements Unbinder {
  private MissionFinishWindow target;

  private View getRewardView;

  @UiThread
  public MissionFinishWindow_ViewBinding(MissionFinishWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a Kate4TextView, so a
    // layout mismatch fails at bind time.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", Kate4TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, com.lanlara.game.R.id.content, "field 'contentTv'", Kate4TextView.class);
    view = Utils.findRequiredView(source, com.lanlara.game.R.id.getReward, "method 'onViewClicked'");
    getRewardView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not start two
    // reward requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MissionFinishWindow target = this.target;
    // A second unbind() fails fast because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.contentTv = null;

    getRewardView.setOnClickListener(null);
    getRewardView = null;
  }
}
