/*
 * Binds the view fields of PersonalTitleListActivity to views found by id under a given root view,
 * and releases them again. The constructor assigns all eleven fields; unbind nulls the same eleven
 * fields and can succeed only once per binding.
 */
package com.gm88.v2.activity.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlara.game.R;

public class PersonalTitleListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private PersonalTitleListActivity target;

  @UiThread
  public PersonalTitleListActivity_ViewBinding(PersonalTitleListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view has another type,
    // so the layout must contain every one of these ids; the quoted text only names the field in
    // that error message.
    target.pTitle = Utils.findRequiredViewAsType(source, R.id.pTitle, "field 'pTitle'", TextView.class);
    target.pDesc = Utils.findRequiredViewAsType(source, R.id.pDesc, "field 'pDesc'", TextView.class);
    target.emptyHint = Utils.findRequiredViewAsType(source, R.id.emptyHint, "field 'emptyHint'", TextView.class);
    target.activity_group = Utils.findRequiredViewAsType(source, R.id.activity_group, "field 'activity_group'", LinearLayout.class);
    target.activity_group_rv = Utils.findRequiredViewAsType(source, R.id.activity_group_rv, "field 'activity_group_rv'", RecyclerView.class);
    target.achievement_group = Utils.findRequiredViewAsType(source, R.id.achievement_group, "field 'achievement_group'", LinearLayout.class);
    target.achievement_group_rv = Utils.findRequiredViewAsType(source, R.id.achievement_group_rv, "field 'achievement_group_rv'", RecyclerView.class);
    target.official_group = Utils.findRequiredViewAsType(source, R.id.official_group, "field 'official_group'", LinearLayout.class);
    target.official_group_rv = Utils.findRequiredViewAsType(source, R.id.official_group_rv, "field 'official_group_rv'", RecyclerView.class);
    target.business_group = Utils.findRequiredViewAsType(source, R.id.business_group, "field 'business_group'", LinearLayout.class);
    target.business_group_rv = Utils.findRequiredViewAsType(source, R.id.business_group_rv, "field 'business_group_rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalTitleListActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the target's references to its views, so they are not kept alive
    // after unbind.
    target.pTitle = null;
    target.pDesc = null;
    target.emptyHint = null;
    target.activity_group = null;
    target.activity_group_rv = null;
    target.achievement_group = null;
    target.achievement_group_rv = null;
    target.official_group = null;
    target.official_group_rv = null;
    target.business_group = null;
    target.business_group_rv = null;
  }
}
