/*
 * Looks up the search screen's views under a root view and stores them in the activity's fields.
 * It also wires four of them (back, cancel and the two "more" labels) to the activity's
 * onViewClicked. The two-argument constructor first lets the base binding bind its own views, then
 * fills the subclass fields; the one-argument form passes the window's decor view as the root.
 * unbind undoes this work and may run only once: it clears every field, detaches the four click
 * listeners and then runs the base unbind, and a second call throws.
 */
package com.gm88.v2.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.google.android.flexbox.FlexboxLayout;
import com.lanlara.game.R;

public class SearchV2Activity_ViewBinding extends BaseActivityV2_ViewBinding {
  /**
   * Held only until unbind; once it is null, the binding counts as cleared.
   */
  private SearchV2Activity target;

  /**
   * Each clickable view is kept here as well as in the activity, so unbind can still detach its
   * listener after the activity's fields are nulled.
   */
  private View backIvView;

  private View cancelView;

  private View searchLocalMoreView;

  private View searchPostsMoreView;

  @UiThread
  public SearchV2Activity_ViewBinding(SearchV2Activity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's hierarchy,
    // including the base layout, can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchV2Activity_ViewBinding(final SearchV2Activity target, View source) {
    // The base binding runs first, so its fields are set before this class touches the subclass
    // fields.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source or the view is not of the given
    // type, so the layout must contain every id bound below.
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    // A clickable view is found as a plain View, cast to the field's type and kept for unbind; the
    // description names both the field and the method so an error message points at both.
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // The debouncing listener ignores clicks that follow too quickly, so one quick double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four clickable views share onViewClicked, which has to tell them apart by the
        // clicked view's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_local_more, "field 'searchLocalMore' and method 'onViewClicked'");
    target.searchLocalMore = Utils.castView(view, R.id.search_local_more, "field 'searchLocalMore'", TextView.class);
    searchLocalMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerLocal = Utils.findRequiredViewAsType(source, R.id.recycler_local, "field 'recyclerLocal'", FlexboxLayout.class);
    target.searchLocalRl = Utils.findRequiredViewAsType(source, R.id.search_local_rl, "field 'searchLocalRl'", RelativeLayout.class);
    target.searchHotGameRv = Utils.findRequiredViewAsType(source, R.id.search_hot_game_rv, "field 'searchHotGameRv'", RecyclerView.class);
    target.searchHotkeyRl = Utils.findRequiredViewAsType(source, R.id.search_hotkey_rl, "field 'searchHotkeyRl'", RelativeLayout.class);
    target.searchHottagFl = Utils.findRequiredViewAsType(source, R.id.search_hottag_fl, "field 'searchHottagFl'", FlexboxLayout.class);
    target.searchHottagRl = Utils.findRequiredViewAsType(source, R.id.search_hottag_rl, "field 'searchHottagRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.search_posts_more, "field 'searchPostsMore' and method 'onViewClicked'");
    target.searchPostsMore = Utils.castView(view, R.id.search_posts_more, "field 'searchPostsMore'", TextView.class);
    searchPostsMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerPosts = Utils.findRequiredViewAsType(source, R.id.recycler_posts, "field 'recyclerPosts'", RecyclerView.class);
    target.searchPostsRl = Utils.findRequiredViewAsType(source, R.id.search_posts_rl, "field 'searchPostsRl'", RelativeLayout.class);
    target.btnClear = Utils.findRequiredViewAsType(source, R.id.btnClear, "field 'btnClear'", ImageView.class);
    target.rlShareIv = Utils.findRequiredViewAsType(source, R.id.rl_share_iv, "field 'rlShareIv'", ImageView.class);
    target.publish = Utils.findRequiredViewAsType(source, R.id.publish, "field 'publish'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // dividerLine and searchPostsDivider are bound as plain View with no cast, so any view type is
    // accepted for these ids.
    target.dividerLine = Utils.findRequiredView(source, R.id.dividerLine, "field 'dividerLine'");
    target.searchLocalTitle = Utils.findRequiredViewAsType(source, R.id.search_local_title, "field 'searchLocalTitle'", TextView.class);
    target.searchHotkeyTitle = Utils.findRequiredViewAsType(source, R.id.search_hotkey_title, "field 'searchHotkeyTitle'", TextView.class);
    target.searchHottagTitle = Utils.findRequiredViewAsType(source, R.id.search_hottag_title, "field 'searchHottagTitle'", TextView.class);
    target.searchPostsDivider = Utils.findRequiredView(source, R.id.search_posts_divider, "field 'searchPostsDivider'");
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ScrollView.class);
    target.content1 = Utils.findRequiredViewAsType(source, R.id.content1, "field 'content1'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled so the activity's fields can
    // still be cleared below.
    SearchV2Activity target = this.target;
    // A second unbind finds the target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.backIv = null;
    target.cancel = null;
    target.searchLocalMore = null;
    target.recyclerLocal = null;
    target.searchLocalRl = null;
    target.searchHotGameRv = null;
    target.searchHotkeyRl = null;
    target.searchHottagFl = null;
    target.searchHottagRl = null;
    target.searchPostsMore = null;
    target.recyclerPosts = null;
    target.searchPostsRl = null;
    target.btnClear = null;
    target.rlShareIv = null;
    target.publish = null;
    target.progressBar = null;
    target.dividerLine = null;
    target.searchLocalTitle = null;
    target.searchHotkeyTitle = null;
    target.searchHottagTitle = null;
    target.searchPostsDivider = null;
    target.content = null;
    target.content1 = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity; the view references are dropped right after.
    backIvView.setOnClickListener(null);
    backIvView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    searchLocalMoreView.setOnClickListener(null);
    searchLocalMoreView = null;
    searchPostsMoreView.setOnClickListener(null);
    searchPostsMoreView = null;

    // The base unbind runs last, the reverse of the constructor, where the base ran first.
    super.unbind();
  }
}
