/*
 * Connects a BaseActivityV2 to its title bar. The constructor fills the activity's protected view
 * fields from the given root and attaches click listeners that forward to the activity's
 * overridable handlers. unbind clears those fields again. The activity keeps this Unbinder and
 * calls unbind once in onDestroy; a second call throws. Views missing from a layout stay null and
 * get no listener.
 */
package com.gm88.v2.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlara.game.R;

/**
 * Binds the common title bar of a BaseActivityV2. Every view is looked up with findViewById, since
 * not every layout has a title bar or all of its parts.
 */
public class BaseActivityV2_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private BaseActivityV2 target;

  @UiThread
  public BaseActivityV2_ViewBinding(BaseActivityV2 target) {
    // Searches the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivityV2_ViewBinding(final BaseActivityV2 target, View source) {
    this.target = target;

    // Each lookup yields null when the layout lacks the id, rather than failing.
    target.layoutTitle = source.findViewById(R.id.layout_title);
    target.rlLeftLayoutV2 = source.findViewById(R.id.rl_left_layout_v2);
    target.imgTitleLeftV2 = source.findViewById(R.id.img_title_left_v2);
    target.txtTitleV2 = source.findViewById(R.id.txt_title_v2);
    target.titleBottomLine = source.findViewById(R.id.title_bottom_line);
    target.llRightLayout = source.findViewById(R.id.ll_right_layout);
    target.llRightLayoutSearch = source.findViewById(R.id.ll_right_layout_search);
    target.rightTitle = source.findViewById(R.id.rightTitle);
    target.rightTitleIv = source.findViewById(R.id.right_title_iv);
    target.rlShare = source.findViewById(R.id.rl_share);
    target.rlMessage = source.findViewById(R.id.rl_message);
    target.rlMessageCount = source.findViewById(R.id.rl_message_count);
    target.rlDownload = source.findViewById(R.id.rl_download);
    target.downloadAnimView = source.findViewById(R.id.downloadAnimView);

    // The back area is the left layout when the bar has one, else the back icon itself.
    View back = target.rlLeftLayoutV2 != null ? target.rlLeftLayoutV2 : target.imgTitleLeftV2;
    if (back != null) {
      // ButterKnife's debouncing listener ignores further clicks until the next frame after one is
      // handled, so a double tap runs close only once.
      back.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // Defaults to finish, but subclasses may override close.
          target.close();
        }
      });
    }
    if (target.rightTitle != null) {
      target.rightTitle.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onRightTitleClick(v);
        }
      });
    }
    if (target.rightTitleIv != null) {
      target.rightTitleIv.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onRightTitleIvClick(v);
        }
      });
    }
    if (target.rlShare != null) {
      target.rlShare.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onShareV2Click(v);
        }
      });
    }
    if (target.rlMessage != null) {
      target.rlMessage.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onMessageClick(v);
        }
      });
    }
    if (target.rlDownload != null) {
      target.rlDownload.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onDownloadClick(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivityV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind throws instead of running again.
    this.target = null;

    // Drops the references to views of the destroyed window.
    target.layoutTitle = null;
    target.rlLeftLayoutV2 = null;
    target.imgTitleLeftV2 = null;
    target.txtTitleV2 = null;
    target.titleBottomLine = null;
    target.llRightLayout = null;
    target.llRightLayoutSearch = null;
    target.rightTitle = null;
    target.rightTitleIv = null;
    target.rlShare = null;
    target.rlMessage = null;
    target.rlMessageCount = null;
    target.rlDownload = null;
    target.downloadAnimView = null;
  }
}
