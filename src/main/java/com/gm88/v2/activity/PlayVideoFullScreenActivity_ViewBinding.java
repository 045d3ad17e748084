/*
 * A ButterKnife binding finds the required VideoView by id inside a root view, assigns it to the
 * activity's field, and clears that field on unbind. The one-argument constructor uses the
 * window's decor view as the root.
 */
package com.gm88.v2.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.gm88.v2.view.VideoView;
import com.lanlara.game.R;

public class PlayVideoFullScreenActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  private PlayVideoFullScreenActivity activity;

  @UiThread
  public PlayVideoFullScreenActivity_ViewBinding(PlayVideoFullScreenActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public PlayVideoFullScreenActivity_ViewBinding(PlayVideoFullScreenActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    // A required lookup throws if the layout lacks this id or the view is not a VideoView.
    activity.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
  }

  @Override
  public void unbind() {
    PlayVideoFullScreenActivity oldActivity = activity;
    // unbind may run only once. Nulling activity makes a second call throw.
    if (oldActivity == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    oldActivity.videoView = null;

    super.unbind();
  }
}
