/*
 * Binds the views of a VideoView, covering the picture, close and play controls, mute, time, list,
 * progress, duration, fullscreen toggle, the controller bar and the video area. The six clickable
 * views all send clicks to the same onViewClicked handler through debouncing listeners, so the
 * target must branch on the view it receives. Each of those views is also kept in its own field
 * here, because unbind nulls the target fields first and then uses these references to remove the
 * listeners. unbind can run only once.
 */
package com.gm88.v2.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlara.game.R;

public class VideoView_ViewBinding implements Unbinder {
  private VideoView target;

  /**
   * Each private view field below keeps one clicked view for unbind, since the matching target
   * field is cleared first.
   */
  private View viewVideoPicture;

  private View viewVideoClose;

  private View viewVideoPlay;

  private View viewVideoMediaControllerMute;

  private View viewVideoMediaControllerList;

  private View viewVideoMediaControllerTimeFullscreen;

  @UiThread
  public VideoView_ViewBinding(VideoView target) {
    // The one-argument form needs the target's layout to be inflated already, as it searches
    // inside the target itself.
    this(target, target);
  }

  @UiThread
  public VideoView_ViewBinding(final VideoView target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws at once, and the message quotes this
    // description.
    view = Utils.findRequiredView(source, R.id.video_picture, "field 'videoPicture' and method 'onViewClicked'");
    target.videoPicture = Utils.castView(view, R.id.video_picture, "field 'videoPicture'", ImageView.class);
    viewVideoPicture = view;
    // The debouncing listener ignores rapid repeat taps on any bound view, so one tap does not run
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every clickable control in this binding calls this same handler; the view's id is the
        // only way to tell them apart.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_close, "field 'videoClose' and method 'onViewClicked'");
    target.videoClose = Utils.castView(view, R.id.video_close, "field 'videoClose'", ImageView.class);
    viewVideoClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a handler are looked up and cast in one step, as no listener reference needs
    // keeping.
    target.videoProgressbar = Utils.findRequiredViewAsType(source, R.id.video_progressbar, "field 'videoProgressbar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.video_play, "field 'videoPlay' and method 'onViewClicked'");
    target.videoPlay = Utils.castView(view, R.id.video_play, "field 'videoPlay'", ImageView.class);
    viewVideoPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Mute shares onViewClicked here, unlike the list-item binding, which has a separate mute
    // handler.
    view = Utils.findRequiredView(source, R.id.video_media_controller_mute, "field 'videoMediaControllerMute' and method 'onViewClicked'");
    target.videoMediaControllerMute = Utils.castView(view, R.id.video_media_controller_mute, "field 'videoMediaControllerMute'", ImageView.class);
    viewVideoMediaControllerMute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.videoMediaControllerTime = Utils.findRequiredViewAsType(source, R.id.video_media_controller_time, "field 'videoMediaControllerTime'", TextView.class);
    // Bound as a TextView though it sends clicks to the same handler as the image buttons.
    view = Utils.findRequiredView(source, R.id.video_media_controller_list, "field 'videoMediaControllerList' and method 'onViewClicked'");
    target.videoMediaControllerList = Utils.castView(view, R.id.video_media_controller_list, "field 'videoMediaControllerList'", TextView.class);
    viewVideoMediaControllerList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.videoMediaControllerTimeProgress = Utils.findRequiredViewAsType(source, R.id.video_media_controller_time_progress, "field 'videoMediaControllerTimeProgress'", SeekBar.class);
    target.videoMediaControllerDuration = Utils.findRequiredViewAsType(source, R.id.video_media_controller_duration, "field 'videoMediaControllerDuration'", TextView.class);
    // The fullscreen toggle is an ImageView inside the media controller and goes to the shared
    // click handler.
    view = Utils.findRequiredView(source, R.id.video_media_controller_time_fullscreen, "field 'videoMediaControllerTimeFullscreen' and method 'onViewClicked'");
    target.videoMediaControllerTimeFullscreen = Utils.castView(view, R.id.video_media_controller_time_fullscreen, "field 'videoMediaControllerTimeFullscreen'", ImageView.class);
    viewVideoMediaControllerTimeFullscreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The controller bar and the video area are bound last and get no click listener here.
    target.videoMediaController = Utils.findRequiredViewAsType(source, R.id.video_media_controller, "field 'videoMediaController'", LinearLayout.class);
    target.videoRl = Utils.findRequiredViewAsType(source, R.id.video_rl, "field 'videoRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoView target = this.target;
    // A second unbind throws here instead of failing on already nulled references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat call fail the check above.
    this.target = null;

    target.videoPicture = null;
    target.videoClose = null;
    target.videoProgressbar = null;
    target.videoPlay = null;
    target.videoMediaControllerMute = null;
    target.videoMediaControllerTime = null;
    target.videoMediaControllerList = null;
    target.videoMediaControllerTimeProgress = null;
    target.videoMediaControllerDuration = null;
    target.videoMediaControllerTimeFullscreen = null;
    target.videoMediaController = null;
    target.videoRl = null;

    // Removing each listener drops the last reference from these views to the target, so the
    // VideoView can be released.
    viewVideoPicture.setOnClickListener(null);
    viewVideoPicture = null;
    viewVideoClose.setOnClickListener(null);
    viewVideoClose = null;
    viewVideoPlay.setOnClickListener(null);
    viewVideoPlay = null;
    viewVideoMediaControllerMute.setOnClickListener(null);
    viewVideoMediaControllerMute = null;
    viewVideoMediaControllerList.setOnClickListener(null);
    viewVideoMediaControllerList = null;
    viewVideoMediaControllerTimeFullscreen.setOnClickListener(null);
    viewVideoMediaControllerTimeFullscreen = null;
  }
}
