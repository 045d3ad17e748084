/*
 * Binds the sub-section screen's views into its fields and routes clicks on tv1 and tv2 to
 * onViewClicked through debouncing listeners. The constructor looks each view up in the given root
 * and fails if a required one is missing. unbind clears the fields and listeners, then lets the
 * base class release its bindings.
 */
package com.gm88.v2.activity.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.lanlara.game.R;

public class ChooseBbsSubPlateActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  private ChooseBbsSubPlateActivity target;

  private View viewTv1;

  private View viewTv2;

  @UiThread
  public ChooseBbsSubPlateActivity_ViewBinding(ChooseBbsSubPlateActivity target) {
    // The decor view serves as the root when no other is given.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    // Kept in a local so the fields can still be cleared after this.target is nulled. Nulling
    // this.target makes a second unbind throw.
    ChooseBbsSubPlateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publish = null;
    target.llRightLayout = null;
    target.tv1 = null;
    target.tv2 = null;

    viewTv1.setOnClickListener(null);
    viewTv1 = null;
    viewTv2.setOnClickListener(null);
    viewTv2 = null;

    super.unbind();
  }

  @UiThread
  public ChooseBbsSubPlateActivity_ViewBinding(final ChooseBbsSubPlateActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.publish = Utils.findRequiredViewAsType(source, R.id.publish, "field 'publish'", ImageView.class);
    target.llRightLayout = Utils.findRequiredViewAsType(source, R.id.ll_right_layout, "field 'llRightLayout'", LinearLayout.class);
    // The same view fills the field and takes the click listener. The message names both uses for
    // the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv1, "field 'tv1' and method 'onViewClicked'");
    // castView checks that the found view is a TextView before it is assigned.
    target.tv1 = Utils.castView(view, R.id.tv1, "field 'tv1'", TextView.class);
    viewTv1 = view;
    // Debouncing ignores a click that comes right after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv2, "field 'tv2' and method 'onViewClicked'");
    target.tv2 = Utils.castView(view, R.id.tv2, "field 'tv2'", TextView.class);
    viewTv2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }
}
