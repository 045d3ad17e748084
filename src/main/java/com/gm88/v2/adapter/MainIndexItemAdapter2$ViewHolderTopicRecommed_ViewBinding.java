/*
 * Connects the recommended-topic row. Nine fields are filled, including the corverFlow container
 * that the adapter fills with a cover-flow view. Two click paths are set: the "more" text calls
 * moreClick and the item root calls detailClick. unbind clears the fields and both listeners once;
 * a second call throws.
 */
package com.gm88.v2.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.view.Kate4StatisticsLayout;
import com.lanlara.game.R;

public class MainIndexItemAdapter2$ViewHolderTopicRecommed_ViewBinding implements Unbinder {
  private MainIndexItemAdapter2.ViewHolderTopicRecommed target;

  /**
   * Owner of the "more" listener, kept for unbind.
   */
  private View viewIndexItemMore;

  /**
   * Owner of the root listener, kept for unbind.
   */
  private View viewItemLayoutRoot;

  @UiThread
  public MainIndexItemAdapter2$ViewHolderTopicRecommed_ViewBinding(
      final MainIndexItemAdapter2.ViewHolderTopicRecommed target, View source) {
    this.target = target;

    View view;
    target.indexItemTitle = Utils.findRequiredViewAsType(source, R.id.index_item_title, "field 'indexItemTitle'", TextView.class);
    // The holder's constructor hides this text right after binding. The listener stays attached
    // but only fires if the view is shown again.
    view = Utils.findRequiredView(source, R.id.index_item_more, "field 'indexItemMore' and method 'moreClick'");
    target.indexItemMore = Utils.castView(view, R.id.index_item_more, "field 'indexItemMore'", TextView.class);
    viewIndexItemMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.moreClick(v);
      }
    });
    target.indexItemMoreIv = Utils.findRequiredViewAsType(source, R.id.index_item_more_iv, "field 'indexItemMoreIv'", ImageView.class);
    target.indexItemTitleLl = Utils.findRequiredViewAsType(source, R.id.index_item_title_ll, "field 'indexItemTitleLl'", LinearLayout.class);
    target.indexItemImage = Utils.findRequiredViewAsType(source, R.id.index_item_image, "field 'indexItemImage'", ImageView.class);
    target.indexItemTopicTitle = Utils.findRequiredViewAsType(source, R.id.index_item_topic_title, "field 'indexItemTopicTitle'", TextView.class);
    target.indexItemTopicDesc = Utils.findRequiredViewAsType(source, R.id.index_item_topic_desc, "field 'indexItemTopicDesc'", TextView.class);
    // The root is found once for both the field and the detail click route.
    view = Utils.findRequiredView(source, R.id.item_layout_root, "field 'itemLayoutRoot' and method 'detailClick'");
    target.itemLayoutRoot = Utils.castView(view, R.id.item_layout_root, "field 'itemLayoutRoot'", Kate4StatisticsLayout.class);
    viewItemLayoutRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.detailClick(v);
      }
    });
    // corverFlow is looked up after the listeners are set; the order among lookups does not
    // matter.
    target.corverFlow = Utils.findRequiredViewAsType(source, R.id.corverFlow, "field 'corverFlow'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainIndexItemAdapter2.ViewHolderTopicRecommed target = this.target;
    // Throws on a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexItemTitle = null;
    target.indexItemMore = null;
    target.indexItemMoreIv = null;
    target.indexItemTitleLl = null;
    target.indexItemImage = null;
    target.indexItemTopicTitle = null;
    target.indexItemTopicDesc = null;
    target.itemLayoutRoot = null;
    target.corverFlow = null;

    // Both listeners are detached through the saved views, because the holder fields are already
    // null.
    viewIndexItemMore.setOnClickListener(null);
    viewIndexItemMore = null;
    viewItemLayoutRoot.setOnClickListener(null);
    viewItemLayoutRoot = null;
  }
}
