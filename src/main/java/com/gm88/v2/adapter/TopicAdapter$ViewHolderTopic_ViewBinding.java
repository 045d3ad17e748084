/*
 * Finds the four views of a topic list item in the inflated item view by resource id and stores
 * them in the fields of a TopicAdapter.ViewHolderTopic. unbind later sets those fields back to
 * null.
 */
package com.gm88.v2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlara.game.R;

public class TopicAdapter$ViewHolderTopic_ViewBinding implements Unbinder {
  private TopicAdapter.ViewHolderTopic target;

  @UiThread
  public TopicAdapter$ViewHolderTopic_ViewBinding(TopicAdapter.ViewHolderTopic target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception that names the quoted field if source has no view with
    // this id. Binding then stops before the remaining fields are set.
    target.indexItemImage = Utils.findRequiredViewAsType(source, R.id.index_item_image, "field 'indexItemImage'", ImageView.class);
    target.indexItemTopicTitle = Utils.findRequiredViewAsType(source, R.id.index_item_topic_title, "field 'indexItemTopicTitle'", TextView.class);
    target.indexItemTopicDesc = Utils.findRequiredViewAsType(source, R.id.index_item_topic_desc, "field 'indexItemTopicDesc'", TextView.class);
    target.coverFlow = Utils.findRequiredViewAsType(source, R.id.coverFlow, "field 'coverFlow'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicAdapter.ViewHolderTopic target = this.target;
    // The target is nulled on the first unbind, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexItemImage = null;
    target.indexItemTopicTitle = null;
    target.indexItemTopicDesc = null;
    target.coverFlow = null;
  }
}
