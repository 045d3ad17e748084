/*
 * Binds the index fragment's views with ButterKnife: the constructor finds icXuanfu and floatView,
 * sends clicks on the ll_xuanfu view to onViewClicked through a debouncing listener, and keeps
 * that view so unbind can detach it. unbind must run once, after construction.
 */
package com.gm88.v2.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseListFragment_ViewBinding;
import com.gm88.v2.view.DragFrameLayout;
import com.lanlara.game.R;

public class FragmentIndexV2New_ViewBinding extends BaseListFragment_ViewBinding {
  private FragmentIndexV2New target;

  private View floatBallView;

  @UiThread
  public FragmentIndexV2New_ViewBinding(final FragmentIndexV2New target, View source) {
    // The base binding runs first so the list fragment's own views are bound before these.
    super(target, source);

    this.target = target;

    target.icXuanfu = Utils.findRequiredViewAsType(source, R.id.ic_xuanfu, "field 'icXuanfu'", ImageView.class);
    target.floatView = Utils.findRequiredViewAsType(source, R.id.floatView, "field 'floatView'", DragFrameLayout.class);
    View view = Utils.findRequiredView(source, R.id.ll_xuanfu, "method 'onViewClicked'");
    floatBallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentIndexV2New target = this.target;
    // A second call fails fast instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icXuanfu = null;
    target.floatView = null;

    floatBallView.setOnClickListener(null);
    floatBallView = null;

    super.unbind();
  }
}
