/*
 * Binds MineActivityPager's annotated views in the ButterKnife style. The constructor finds each
 * view under the source root and writes it into the activity's field. It wires checkAll and delete
 * to onViewClicked through debouncing listeners. unbind undoes this: it clears the fields and the
 * listeners, then hands off to the base binding.
 */
package com.gm88.v2.activity.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseListActivity_ViewBinding;
import com.lanlara.game.R;

public class MineActivityPager_ViewBinding extends BaseListActivity_ViewBinding {
  /**
   * Set to null by unbind. That null marks the bindings as cleared.
   */
  private MineActivityPager target;

  private View checkAllView;
  private View deleteView;

  @UiThread
  public MineActivityPager_ViewBinding(MineActivityPager target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineActivityPager_ViewBinding(final MineActivityPager target, View source) {
    // The base binding runs first, so inherited views are bound before this class's views.
    super(target, source);

    this.target = target;

    target.publish = Utils.findRequiredViewAsType(source, R.id.publish, "field 'publish'", ImageView.class);
    target.llRightLayout = Utils.findRequiredViewAsType(source, R.id.ll_right_layout, "field 'llRightLayout'", LinearLayout.class);
    target.checkAllIv = Utils.findRequiredViewAsType(source, R.id.checkAll_iv, "field 'checkAllIv'", ImageView.class);
    View view;
    // Throws if the id is missing. The quoted text only names the field and the method in that
    // error. The view is kept in checkAllView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.checkAll, "field 'checkAll' and method 'onViewClicked'");
    target.checkAll = Utils.castView(view, R.id.checkAll, "field 'checkAll'", LinearLayout.class);
    checkAllView = view;
    // The debouncing listener drops a second click that arrives before the main thread has handled
    // the first. A fast double tap on delete therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MineActivityPager target = this.target;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publish = null;
    target.llRightLayout = null;
    target.checkAllIv = null;
    target.checkAll = null;
    target.bottomLl = null;
    target.delete = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    checkAllView.setOnClickListener(null);
    checkAllView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;

    super.unbind();
  }
}
