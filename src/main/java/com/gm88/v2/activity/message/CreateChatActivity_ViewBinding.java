/*
 * Binds the create-chat screen's cancel text view and search field to CreateChatActivity on top of
 * the base list bindings. The cancel view is kept in cancelView so that unbind can remove its
 * click listener. Clicks pass through a DebouncingOnClickListener to onViewClicked.
 */
package com.gm88.v2.activity.message;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseListActivity_ViewBinding;
import com.lanlara.game.R;

public class CreateChatActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private CreateChatActivity activity;

  private View cancelView;

  @UiThread
  public CreateChatActivity_ViewBinding(CreateChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    CreateChatActivity target = this.activity;
    // A second unbind throws, because activity is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.cancel = null;
    target.editText = null;

    // Removing the listener drops its reference to the target activity before the view field
    // itself is cleared.
    cancelView.setOnClickListener(null);
    cancelView = null;

    super.unbind();
  }

  @UiThread
  public CreateChatActivity_ViewBinding(final CreateChatActivity target, View source) {
    super(target, source);

    this.activity = target;

    View view;
    // The view is looked up once and then cast, since it serves as both the cancel field and the
    // click target.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
  }
}
