/*
 * Binds the views of a FragmentRecommendForum layout into the fragment's fields and wires up its
 * clicks, then undoes that on unbind. The constructor looks up each required view by id in the
 * source view and stores it on the target. Clicks on the two attention views go to the target's
 * onViewClicked through debounced listeners. unbind nulls those fields, detaches the listeners,
 * and then lets the base binding clear its own part; it works only once per binding.
 */
package com.gm88.v2.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseListFragment_ViewBinding;
import com.lanlara.game.R;

public class FragmentRecommendForum_ViewBinding extends BaseListFragment_ViewBinding {
  /**
   * Set until unbind runs; null afterwards marks this binding as cleared.
   */
  private FragmentRecommendForum target;

  /**
   * Kept so that unbind can detach this view's click listener.
   */
  private View attentionAllView;

  private View attentionChangeView;

  @UiThread
  public FragmentRecommendForum_ViewBinding(final FragmentRecommendForum target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // message names the field.
    target.recommendUserList = Utils.findRequiredViewAsType(source, R.id.recommend_user_list, "field 'recommendUserList'", RecyclerView.class);
    target.recommendForumList = Utils.findRequiredViewAsType(source, R.id.recommend_forum_list, "field 'recommendForumList'", RecyclerView.class);
    View view;
    // The view is looked up untyped so it can be cast for the field and also kept for its
    // listener.
    view = Utils.findRequiredView(source, R.id.attention_all, "field 'attentionAll' and method 'onViewClicked'");
    target.attentionAll = Utils.castView(view, R.id.attention_all, "field 'attentionAll'", TextView.class);
    attentionAllView = view;
    // A debouncing listener ignores a second click that arrives right after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.attention_change, "field 'attentionChange' and method 'onViewClicked'");
    target.attentionChange = Utils.castView(view, R.id.attention_change, "field 'attentionChange'", TextView.class);
    attentionChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recommendLl = Utils.findRequiredViewAsType(source, R.id.recommend_ll, "field 'recommendLl'", NestedScrollView.class);
    target.headerRecycleView = Utils.findRequiredViewAsType(source, R.id.headerRecycleView, "field 'headerRecycleView'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FragmentRecommendForum target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommendUserList = null;
    target.recommendForumList = null;
    target.attentionAll = null;
    target.attentionChange = null;
    target.recommendLl = null;
    target.headerRecycleView = null;
    target.header = null;
    target.content = null;

    // The listeners are removed so these views stop holding the target through their click
    // callbacks.
    attentionAllView.setOnClickListener(null);
    attentionAllView = null;
    attentionChangeView.setOnClickListener(null);
    attentionChangeView = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
