/*
 * Binds AddLinkWindow to its layout. The two text fields are only looked up and cast, while the
 * cancel and confirm buttons also get debouncing click listeners that call onViewClicked. unbind
 * clears every field and both listeners, and it can run only once.
 */
package com.gm88.v2.window;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlara.game.R;

public class AddLinkWindow_ViewBinding implements Unbinder {
  private AddLinkWindow target;

  private View negativeButtonView;
  private View positiveButtonView;

  @UiThread
  public AddLinkWindow_ViewBinding(final AddLinkWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType combines lookup and cast; it is used where no click listener is
    // needed.
    target.linkTitle = Utils.findRequiredViewAsType(source, R.id.link_title, "field 'linkTitle'", EditText.class);
    target.linkLink = Utils.findRequiredViewAsType(source, R.id.link_link, "field 'linkLink'", EditText.class);
    view = Utils.findRequiredView(source, R.id.negativeButton, "field 'negativeButton' and method 'onViewClicked'");
    target.negativeButton = Utils.castView(view, R.id.negativeButton, "field 'negativeButton'", TextView.class);
    // Button views are kept so that unbind can detach their listeners after the target fields are
    // nulled.
    negativeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.positiveButton, "field 'positiveButton' and method 'onViewClicked'");
    target.positiveButton = Utils.castView(view, R.id.positiveButton, "field 'positiveButton'", TextView.class);
    positiveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddLinkWindow target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linkTitle = null;
    target.linkLink = null;
    target.negativeButton = null;
    target.positiveButton = null;

    // Only the two buttons have listeners to remove; the text fields need no cleanup beyond
    // nulling.
    negativeButtonView.setOnClickListener(null);
    negativeButtonView = null;
    positiveButtonView.setOnClickListener(null);
    positiveButtonView = null;
  }
}
