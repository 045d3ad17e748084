/*
 * Binds the views of a VideoViewInForum. The constructor finds each required view by resource id
 * under the source view, casts it, stores it in the target's fields, and sends clicks on the play
 * button, video area and retry view to the target's onViewClicked through debouncing listeners.
 * Those three clicked views are also kept here so unbind can detach their listeners after the
 * target's fields are cleared. unbind can run only once per binding.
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

public class VideoViewInForum_ViewBinding implements Unbinder {
  private VideoViewInForum target;

  /**
   * Kept apart from target.videoPlay because unbind nulls the target field before it removes this
   * view's listener.
   */
  private View viewVideoPlay;

  private View viewVideoRl;

  private View viewRetry;

  @UiThread
  public VideoViewInForum_ViewBinding(VideoViewInForum target) {
    // Uses the target itself as the search root, so its layout must already be inflated before
    // binding.
    this(target, target);
  }

  @UiThread
  public VideoViewInForum_ViewBinding(final VideoViewInForum target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type fails at once with an exception that quotes the field
    // description given here.
    target.videoPicture = Utils.findRequiredViewAsType(source, R.id.video_picture, "field 'videoPicture'", ImageView.class);
    target.videoProgressbar = Utils.findRequiredViewAsType(source, R.id.video_progressbar, "field 'videoProgressbar'", ProgressBar.class);
    // Fetched as a plain View first because the same view is both cast into the field and given a
    // click listener.
    view = Utils.findRequiredView(source, R.id.video_play, "field 'videoPlay' and method 'onViewClicked'");
    target.videoPlay = Utils.castView(view, R.id.video_play, "field 'videoPlay'", ImageView.class);
    viewVideoPlay = view;
    // The debouncing listener drops rapid repeat clicks, so one tap cannot start playback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on so the target can tell play, video area and retry apart by
        // id.
        target.onViewClicked(clicked);
      }
    });
    target.videoMediaControllerTimeProgress = Utils.findRequiredViewAsType(source, R.id.video_media_controller_time_progress, "field 'videoMediaControllerTimeProgress'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.video_rl, "field 'videoRl' and method 'onViewClicked'");
    target.videoRl = Utils.castView(view, R.id.video_rl, "field 'videoRl'", RelativeLayout.class);
    viewVideoRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.time_info = Utils.findRequiredViewAsType(source, R.id.time_info, "field 'time_info'", LinearLayout.class);
    target.current_time = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'current_time'", TextView.class);
    target.total_time = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'total_time'", TextView.class);
    target.errorLL = Utils.findRequiredViewAsType(source, R.id.errorLL, "field 'errorLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.retry, "field 'retry' and method 'onViewClicked'");
    target.retry = Utils.castView(view, R.id.retry, "field 'retry'", LinearLayout.class);
    viewRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoViewInForum target = this.target;
    // A second unbind call ends here with an exception instead of failing on the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before any other step means a repeat call always hits the check above.
    this.target = null;

    target.videoPicture = null;
    target.videoProgressbar = null;
    target.videoPlay = null;
    target.videoMediaControllerTimeProgress = null;
    target.videoRl = null;
    target.time_info = null;
    target.current_time = null;
    target.total_time = null;
    target.errorLL = null;
    target.retry = null;

    // Removing the listeners drops the anonymous classes that still hold the target, so the view
    // can be released.
    viewVideoPlay.setOnClickListener(null);
    viewVideoPlay = null;
    viewVideoRl.setOnClickListener(null);
    viewVideoRl = null;
    viewRetry.setOnClickListener(null);
    viewRetry = null;
  }
}
