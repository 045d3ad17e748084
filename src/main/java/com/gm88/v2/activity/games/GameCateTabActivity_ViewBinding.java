/*
 * ButterKnife binding for the category screen: it finds the sort tab row, the retry image and the
 * error container, and routes taps on the image to onViewClicked. unbind clears these fields and
 * that listener, then unbinds the base binding.
 */
package com.gm88.v2.activity.games;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.TabLayoutActivity2_ViewBinding;
import com.google.android.material.tabs.TabLayout;
import com.lanlara.game.R;

public class GameCateTabActivity_ViewBinding extends TabLayoutActivity2_ViewBinding {
  private GameCateTabActivity target;

  private View imgStateUnusualView;

  @UiThread
  public GameCateTabActivity_ViewBinding(GameCateTabActivity target) {
    // The decor view is the lookup root, so every id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameCateTabActivity_ViewBinding(final GameCateTabActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The sort tab row is only looked up and cast; its tab listener is attached by the activity.
    target.tabLayout2 = Utils.findRequiredViewAsType(source, R.id.tabLayout2, "field 'tabLayout2'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.img_state_unusual, "field 'imgStateUnusual' and method 'onViewClicked'");
    target.imgStateUnusual = Utils.castView(view, R.id.img_state_unusual, "field 'imgStateUnusual'", ImageView.class);
    imgStateUnusualView = view;
    // Taps are debounced here as well as by ClickGuard inside onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.llStateUnusual = Utils.findRequiredViewAsType(source, R.id.ll_state_unusual, "field 'llStateUnusual'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GameCateTabActivity target = this.target;
    // A second unbind fails fast because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout2 = null;
    target.imgStateUnusual = null;
    target.llStateUnusual = null;

    // The listener is removed before the view reference is dropped so the view no longer holds the
    // activity through it.
    imgStateUnusualView.setOnClickListener(null);
    imgStateUnusualView = null;

    super.unbind();
  }
}
