/*
 * Connects a RichEditorAddActionFragment to its inflated layout. The constructor finds the three
 * required LinearLayouts by id, stores them in the fragment's fields and routes their clicks to
 * onViewClicked. unbind() later nulls those fields and removes the listeners. The private view
 * fields exist so that unbind() can still reach each view after it has cleared the fragment's
 * fields.
 */
package com.gm88.v2.view.richeditor.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlara.game.R;

public class RichEditorAddActionFragment_ViewBinding implements Unbinder {
  private RichEditorAddActionFragment target;

  private View viewAddArticle;

  private View viewAddLink;

  private View viewAddVideo;

  /**
   * source must be a layout root that contains add_article, add_link and add_video. A missing
   * view, or one that is not a LinearLayout, makes the lookup throw.
   */
  @UiThread
  public RichEditorAddActionFragment_ViewBinding(final RichEditorAddActionFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add_article, "field 'addArticle' and method 'onViewClicked'");
    target.addArticle = Utils.castView(view, R.id.add_article, "field 'addArticle'", LinearLayout.class);
    viewAddArticle = view;
    // The debouncing listener ignores a click that arrives before the previous click's handling
    // has been posted, so a double tap reports only one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_link, "field 'addLink' and method 'onViewClicked'");
    target.addLink = Utils.castView(view, R.id.add_link, "field 'addLink'", LinearLayout.class);
    viewAddLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_video, "field 'addVideo' and method 'onViewClicked'");
    target.addVideo = Utils.castView(view, R.id.add_video, "field 'addVideo'", LinearLayout.class);
    viewAddVideo = view;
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
    RichEditorAddActionFragment target = this.target;
    // Clearing target before anything else means a second call fails here instead of dereferencing
    // fields that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addArticle = null;
    target.addLink = null;
    target.addVideo = null;

    // Each listener captures target, so detaching the listeners stops the views from keeping the
    // fragment reachable.
    viewAddArticle.setOnClickListener(null);
    viewAddArticle = null;
    viewAddLink.setOnClickListener(null);
    viewAddLink = null;
    viewAddVideo.setOnClickListener(null);
    viewAddVideo = null;
  }
}
