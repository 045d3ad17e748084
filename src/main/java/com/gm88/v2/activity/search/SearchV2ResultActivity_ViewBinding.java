/*
 * Binds the result screen's views under a root view into the activity's fields after the base tab
 * binding has run. Clicks on cancel, backIv and btnClear go through a debouncing listener to
 * onViewClicked. A missing id or a view of the wrong type makes the constructor throw. unbind may
 * run once: it clears the fields, detaches the three listeners and then runs the base unbind, and
 * a second call throws.
 */
package com.gm88.v2.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.TabLayoutActivity2_ViewBinding;
import com.lanlara.game.R;

public class SearchV2ResultActivity_ViewBinding extends TabLayoutActivity2_ViewBinding {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  private SearchV2ResultActivity target;

  /**
   * These three views are kept so unbind can remove their click listeners once the activity's
   * fields have been cleared.
   */
  private View cancelView;

  private View backIvView;

  private View btnClearView;

  @UiThread
  public SearchV2ResultActivity_ViewBinding(SearchV2ResultActivity target) {
    // The decor view lets ids from the whole window hierarchy be found, including the views the
    // base tab layout needs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchV2ResultActivity_ViewBinding(final SearchV2ResultActivity target, View source) {
    // The base binding fills its own fields first, before the subclass fields below.
    super(target, source);

    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    // A clickable view is found as a plain View, cast to the field's type and then kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClear, "field 'btnClear' and method 'onViewClicked'");
    target.btnClear = Utils.castView(view, R.id.btnClear, "field 'btnClear'", ImageView.class);
    btnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlShareIv = Utils.findRequiredViewAsType(source, R.id.rl_share_iv, "field 'rlShareIv'", ImageView.class);
    target.publish = Utils.findRequiredViewAsType(source, R.id.publish, "field 'publish'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // content is bound as a LinearLayout, so the view with this id in the result layout must be
    // one.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.content1 = Utils.findRequiredViewAsType(source, R.id.content1, "field 'content1'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local so its fields can still be nulled after the binding is
    // marked cleared.
    SearchV2ResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.cancel = null;
    target.backIv = null;
    target.btnClear = null;
    target.rlShareIv = null;
    target.publish = null;
    target.progressBar = null;
    target.content = null;
    target.content1 = null;

    // Detaching the listeners stops the views from referencing the activity through them.
    cancelView.setOnClickListener(null);
    cancelView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    btnClearView.setOnClickListener(null);
    btnClearView = null;

    // The base unbind runs last, mirroring the constructor, where the base ran first.
    super.unbind();
  }
}
