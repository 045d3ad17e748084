/*
 * Connects the two view fields of IndexGameAdapterWithTopic.ViewHolderVGame (the topic image and
 * the statistics root) to views of the topic card, and clears both in unbind. A missing or
 * mistyped id throws IllegalStateException during binding, and a second unbind throws as well.
 */
package com.gm88.v2.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gm88.v2.view.Kate4StatisticsLayout;
import com.lanlara.game.R;

public class IndexGameAdapterWithTopic$ViewHolderVGame_ViewBinding implements Unbinder {
  private IndexGameAdapterWithTopic.ViewHolderVGame target;

  @UiThread
  public IndexGameAdapterWithTopic$ViewHolderVGame_ViewBinding(
      IndexGameAdapterWithTopic.ViewHolderVGame target, View source) {
    this.target = target;

    target.topicImage = Utils.findRequiredViewAsType(source, R.id.topic_image, "field 'topicImage'", ImageView.class);
    target.itemLayoutRoot = Utils.findRequiredViewAsType(source, R.id.item_layout_root, "field 'itemLayoutRoot'", Kate4StatisticsLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexGameAdapterWithTopic.ViewHolderVGame target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicImage = null;
    target.itemLayoutRoot = null;
  }
}
