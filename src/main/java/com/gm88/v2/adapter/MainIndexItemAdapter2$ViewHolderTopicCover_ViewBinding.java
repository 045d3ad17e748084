/*
 * Connects the multi-image topic row. Fifteen holder fields are filled: the title row, seven cover
 * ImageViews, a text view, the topic title, a FrameLayout container and the item root. A tap on
 * the root calls detailClick. The cover images are looked up in mixed order, which has no effect
 * since each lookup stands alone. The holder later fills them in 1-to-7 order. unbind clears all
 * fifteen fields and the one listener, and throws when run twice.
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

public class MainIndexItemAdapter2$ViewHolderTopicCover_ViewBinding implements Unbinder {
  private MainIndexItemAdapter2.ViewHolderTopicCover target;

  /**
   * Saved so unbind can remove the root's listener after the holder field is nulled.
   */
  private View viewItemLayoutRoot;

  @UiThread
  public MainIndexItemAdapter2$ViewHolderTopicCover_ViewBinding(
      final MainIndexItemAdapter2.ViewHolderTopicCover target, View source) {
    this.target = target;

    View view;
    // These title-row views are bound, but the holder's constructor hides the more text and icon.
    target.indexItemTitle = Utils.findRequiredViewAsType(source, R.id.index_item_title, "field 'indexItemTitle'", TextView.class);
    target.indexItemMore = Utils.findRequiredViewAsType(source, R.id.index_item_more, "field 'indexItemMore'", TextView.class);
    target.indexItemMoreIv = Utils.findRequiredViewAsType(source, R.id.index_item_more_iv, "field 'indexItemMoreIv'", ImageView.class);
    target.indexItemTitleLl = Utils.findRequiredViewAsType(source, R.id.index_item_title_ll, "field 'indexItemTitleLl'", LinearLayout.class);
    // Each cover id maps to its own field regardless of lookup order. Any id missing from the
    // layout makes construction throw.
    target.topicCoverIv6 = Utils.findRequiredViewAsType(source, R.id.topic_cover_iv6, "field 'topicCoverIv6'", ImageView.class);
    target.topicCoverIv2 = Utils.findRequiredViewAsType(source, R.id.topic_cover_iv2, "field 'topicCoverIv2'", ImageView.class);
    target.topicCoverIv4 = Utils.findRequiredViewAsType(source, R.id.topic_cover_iv4, "field 'topicCoverIv4'", ImageView.class);
    target.topicCoverIv3 = Utils.findRequiredViewAsType(source, R.id.topic_cover_iv3, "field 'topicCoverIv3'", ImageView.class);
    target.topicCoverIv1 = Utils.findRequiredViewAsType(source, R.id.topic_cover_iv1, "field 'topicCoverIv1'", ImageView.class);
    target.topicCoverIv5 = Utils.findRequiredViewAsType(source, R.id.topic_cover_iv5, "field 'topicCoverIv5'", ImageView.class);
    target.topicCoverIv7 = Utils.findRequiredViewAsType(source, R.id.topic_cover_iv7, "field 'topicCoverIv7'", ImageView.class);
    target.topicCoverTv1 = Utils.findRequiredViewAsType(source, R.id.topic_cover_tv1, "field 'topicCoverTv1'", TextView.class);
    target.topicTitle = Utils.findRequiredViewAsType(source, R.id.topic_title, "field 'topicTitle'", TextView.class);
    // topicCoverLl must be a FrameLayout in the layout; another view class under this id fails the
    // cast.
    target.topicCoverLl = Utils.findRequiredViewAsType(source, R.id.topic_cover_ll, "field 'topicCoverLl'", FrameLayout.class);
    // The root is both the detail click target and the tagged view from which detailClick reads
    // the block and position.
    view = Utils.findRequiredView(source, R.id.item_layout_root, "field 'itemLayoutRoot' and method 'detailClick'");
    target.itemLayoutRoot = Utils.castView(view, R.id.item_layout_root, "field 'itemLayoutRoot'", Kate4StatisticsLayout.class);
    viewItemLayoutRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.detailClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainIndexItemAdapter2.ViewHolderTopicCover target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexItemTitle = null;
    target.indexItemMore = null;
    target.indexItemMoreIv = null;
    target.indexItemTitleLl = null;
    target.topicCoverIv6 = null;
    target.topicCoverIv2 = null;
    target.topicCoverIv4 = null;
    target.topicCoverIv3 = null;
    target.topicCoverIv1 = null;
    target.topicCoverIv5 = null;
    target.topicCoverIv7 = null;
    target.topicCoverTv1 = null;
    target.topicTitle = null;
    target.topicCoverLl = null;
    target.itemLayoutRoot = null;

    // The listener is removed through the saved view, since target.itemLayoutRoot was already
    // nulled above.
    viewItemLayoutRoot.setOnClickListener(null);
    viewItemLayoutRoot = null;
  }
}
