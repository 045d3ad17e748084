/*
 * Binds the views of a VideoViewInList, storing five required views in the target's fields. Clicks
 * on the mute control go to onMuteClick and clicks on the play button go to onViewClicked, both
 * with no view argument and both through debouncing listeners. The two clicked views are also kept
 * here so unbind can detach their listeners once the target fields are cleared; unbind works once
 * only.
 */
package com.gm88.v2.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlara.game.R;

public class VideoViewInList_ViewBinding implements Unbinder {
  private VideoViewInList target;

  /**
   * Holds the mute view for unbind after target.videoMediaControllerMute has been set to null.
   */
  private View viewVideoMediaControllerMute;

  private View viewPlay;

  @UiThread
  public VideoViewInList_ViewBinding(VideoViewInList target) {
    // Needs the target's layout to be inflated already, because the target is used as its own
    // search root.
    this(target, target);
  }

  @UiThread
  public VideoViewInList_ViewBinding(final VideoViewInList target, View source) {
    this.target = target;

    View view;
    target.videoPicture = Utils.findRequiredViewAsType(source, R.id.video_picture, "field 'videoPicture'", ImageView.class);
    // The description string names both the field and the handler, and it is what appears in the
    // exception if the id is missing.
    view = Utils.findRequiredView(source, R.id.video_media_controller_mute, "field 'videoMediaControllerMute' and method 'onMuteClick'");
    target.videoMediaControllerMute = Utils.castView(view, R.id.video_media_controller_mute, "field 'videoMediaControllerMute'", ImageView.class);
    viewVideoMediaControllerMute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // No view is passed, as mute has a dedicated handler.
        target.onMuteClick();
      }
    });
    target.videoRl = Utils.findRequiredViewAsType(source, R.id.video_rl, "field 'videoRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.play, "field 'play' and method 'onViewClicked'");
    target.play = Utils.castView(view, R.id.play, "field 'play'", ImageView.class);
    viewPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The handler takes no argument, so only the play button reaches it.
        target.onViewClicked();
      }
    });
    target.videoProgressbar = Utils.findRequiredViewAsType(source, R.id.video_progressbar, "field 'videoProgressbar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoViewInList target = this.target;
    // Throws on a second unbind instead of failing on the nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPicture = null;
    target.videoMediaControllerMute = null;
    target.videoRl = null;
    target.play = null;
    target.videoProgressbar = null;

    // Listeners are removed so the detached views keep no reference to the target.
    viewVideoMediaControllerMute.setOnClickListener(null);
    viewVideoMediaControllerMute = null;
    viewPlay.setOnClickListener(null);
    viewPlay = null;
  }
}
