/*
 * Binds GameTopicDetailActivity's five view fields to views looked up by id, after the base
 * binding has bound the inherited ones. unbind nulls these fields again. The one-argument
 * constructor searches from the window's decor view. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.gm88.v2.activity.games;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.gm88.v2.view.GradientView;
import com.lanlara.game.R;

public class GameTopicDetailActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  private GameTopicDetailActivity target;

  @UiThread
  public GameTopicDetailActivity_ViewBinding(GameTopicDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameTopicDetailActivity_ViewBinding(GameTopicDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the layout must
    // declare all five ids.
    target.listTypeTitle = Utils.findRequiredViewAsType(source, R.id.list_type_title, "field 'listTypeTitle'", TextView.class);
    target.game_topic_banner = Utils.findRequiredViewAsType(source, R.id.game_topic_banner, "field 'game_topic_banner'", ImageView.class);
    target.listTypeDesc = Utils.findRequiredViewAsType(source, R.id.list_type_desc, "field 'listTypeDesc'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.gradientView = Utils.findRequiredViewAsType(source, R.id.gradientView, "field 'gradientView'", GradientView.class);
  }

  @Override
  public void unbind() {
    GameTopicDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind throw.
    this.target = null;

    target.listTypeTitle = null;
    target.game_topic_banner = null;
    target.listTypeDesc = null;
    target.recyclerView = null;
    target.gradientView = null;

    // This class's fields are cleared before the base clears the inherited ones.
    super.unbind();
  }
}
