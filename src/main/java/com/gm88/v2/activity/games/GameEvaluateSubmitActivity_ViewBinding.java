/*
 * Connects GameEvaluateSubmitActivity's annotated view fields to the views found by id under a
 * root view, and routes clicks on the check-box image through a debouncing listener to
 * onCheckBoxClicked. unbind reverses all of it, and the base class's binding handles the inherited
 * fields.
 */
package com.gm88.v2.activity.games;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.lanlara.game.R;
import com.xl.ratingbar.MyRatingBar;

public class GameEvaluateSubmitActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  private GameEvaluateSubmitActivity target;

  private View ivPhoneView;

  @UiThread
  public GameEvaluateSubmitActivity_ViewBinding(GameEvaluateSubmitActivity target) {
    // Without an explicit root, the views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameEvaluateSubmitActivity_ViewBinding(final GameEvaluateSubmitActivity target,
      View source) {
    // The superclass binds the base activity's views first.
    super(target, source);

    this.target = target;

    target.rightTitle = Utils.findRequiredViewAsType(source, R.id.rightTitle, "field 'rightTitle'", TextView.class);
    target.gameIc = Utils.findRequiredViewAsType(source, R.id.game_ic, "field 'gameIc'", ImageView.class);
    target.gameName = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'gameName'", TextView.class);
    target.tags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tags'", LinearLayout.class);
    target.gameRate = Utils.findRequiredViewAsType(source, R.id.game_rate, "field 'gameRate'", MyRatingBar.class);
    target.gameRateText = Utils.findRequiredViewAsType(source, R.id.game_rate_text, "field 'gameRateText'", TextView.class);
    target.gameEvaluateContent = Utils.findRequiredViewAsType(source, R.id.game_evaluate_content, "field 'gameEvaluateContent'", EditText.class);
    target.gameEvaluateContentCount = Utils.findRequiredViewAsType(source, R.id.game_evaluate_content_count, "field 'gameEvaluateContentCount'", TextView.class);
    target.flAction = Utils.findRequiredViewAsType(source, R.id.fl_action, "field 'flAction'", FrameLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // Required lookups throw when the id is missing from the layout, and the message names the
    // field and the click method.
    View view = Utils.findRequiredView(source, R.id.iv_phone, "field 'ivPhone' and method 'onCheckBoxClicked'");
    target.ivPhone = Utils.castView(view, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    // The view is kept so that unbind can detach its click listener.
    ivPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckBoxClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GameEvaluateSubmitActivity target = this.target;
    // Calling unbind a second time throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightTitle = null;
    target.gameIc = null;
    target.gameName = null;
    target.tags = null;
    target.gameRate = null;
    target.gameRateText = null;
    target.gameEvaluateContent = null;
    target.gameEvaluateContentCount = null;
    target.flAction = null;
    target.tvPhone = null;
    target.ivPhone = null;

    // Detaching the listener stops a late click from calling into the unbound activity.
    ivPhoneView.setOnClickListener(null);
    ivPhoneView = null;

    super.unbind();
  }
}
