/*
 * Connects ReplyLzActivity's fields to views found by id, casting each one to its field type and
 * failing at once when a required view is missing. Clicks on the send button, the three image
 * slots and the three delete buttons all go to onViewClicked through debouncing listeners. unbind
 * reverses this: it nulls the activity's view fields, detaches the click listeners, then lets the
 * base binding unbind. A second unbind call throws.
 */
package com.gm88.v2.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.BaseActivityV2_ViewBinding;
import com.gm88.v2.view.mention.edit.MentionEditText;
import com.lanlara.game.R;

public class ReplyLzActivity_ViewBinding extends BaseActivityV2_ViewBinding {

 /**
  * Activity whose fields this binding fills. unbind sets it to null and checks it to detect a
  * repeat call.
  */
 private ReplyLzActivity target;

 /**
  * Clickable views kept here so unbind can still detach their listeners after the activity's
  * fields are nulled.
  */
 private View viewRightTitle;
 private View viewImage1;
 private View viewImage2;
 private View viewImage3;
 private View viewDelete1;
 private View viewDelete2;
 private View viewDelete3;

 @UiThread
 public ReplyLzActivity_ViewBinding(ReplyLzActivity target) {
  // Looks views up from the window's decor view, so ids are searched across the whole window.
  this(target, target.getWindow().getDecorView());
 }

 @UiThread
 public ReplyLzActivity_ViewBinding(final ReplyLzActivity target, View source) {
  // The base binding binds the fields it handles before this class binds its own.
  super(target, source);

  this.target = target;

  View view;
  target.feel = Utils.findRequiredViewAsType(source, R.id.feel, "field 'feel'", MentionEditText.class);
  target.txtCount = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txtCount'", TextView.class);
  // Each clickable view is looked up once as a plain View. The same reference serves the cast
  // field, the stored view for unbind and the click listener.
  view = Utils.findRequiredView(source, R.id.rightTitle, "field 'rightTitle' and method 'onViewClicked'");
  target.rightTitle = Utils.castView(view, R.id.rightTitle, "field 'rightTitle'", TextView.class);
  viewRightTitle = view;
  // Butter Knife's DebouncingOnClickListener ignores a click that arrives too soon after the last
  // one it handled; onViewClicked adds its own ClickGuard check on top.
  view.setOnClickListener(new DebouncingOnClickListener() {
   @Override
   public void doClick(View p0) {
    target.onViewClicked(p0);
   }
  });
  view = Utils.findRequiredView(source, R.id.image1, "field 'image1' and method 'onViewClicked'");
  target.image1 = Utils.castView(view, R.id.image1, "field 'image1'", ImageView.class);
  viewImage1 = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
   @Override
   public void doClick(View p0) {
    target.onViewClicked(p0);
   }
  });
  view = Utils.findRequiredView(source, R.id.image2, "field 'image2' and method 'onViewClicked'");
  target.image2 = Utils.castView(view, R.id.image2, "field 'image2'", ImageView.class);
  viewImage2 = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
   @Override
   public void doClick(View p0) {
    target.onViewClicked(p0);
   }
  });
  view = Utils.findRequiredView(source, R.id.image3, "field 'image3' and method 'onViewClicked'");
  target.image3 = Utils.castView(view, R.id.image3, "field 'image3'", ImageView.class);
  viewImage3 = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
   @Override
   public void doClick(View p0) {
    target.onViewClicked(p0);
   }
  });
  view = Utils.findRequiredView(source, R.id.delete1, "field 'delete1' and method 'onViewClicked'");
  target.delete1 = Utils.castView(view, R.id.delete1, "field 'delete1'", ImageView.class);
  viewDelete1 = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
   @Override
   public void doClick(View p0) {
    target.onViewClicked(p0);
   }
  });
  view = Utils.findRequiredView(source, R.id.delete2, "field 'delete2' and method 'onViewClicked'");
  target.delete2 = Utils.castView(view, R.id.delete2, "field 'delete2'", ImageView.class);
  viewDelete2 = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
   @Override
   public void doClick(View p0) {
    target.onViewClicked(p0);
   }
  });
  view = Utils.findRequiredView(source, R.id.delete3, "field 'delete3' and method 'onViewClicked'");
  target.delete3 = Utils.castView(view, R.id.delete3, "field 'delete3'", ImageView.class);
  viewDelete3 = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
   @Override
   public void doClick(View p0) {
    target.onViewClicked(p0);
   }
  });
  // The image row is bound as a field only and gets no click listener.
  target.imageGL = Utils.findRequiredViewAsType(source, R.id.imageGL, "field 'imageGL'", LinearLayout.class);
 }

 @Override
 public void unbind() {
  ReplyLzActivity target = this.target;
  // A null target means unbind already ran.
  if (target == null) throw new IllegalStateException("Bindings already cleared.");
  this.target = null;

  // Nulling these fields is what ReplyLzActivity's upload callbacks rely on when they check feel
  // and rightTitle for null before touching the screen.
  target.feel = null;
  target.txtCount = null;
  target.rightTitle = null;
  target.image1 = null;
  target.image2 = null;
  target.image3 = null;
  target.delete1 = null;
  target.delete2 = null;
  target.delete3 = null;
  target.imageGL = null;

  // Listeners are detached through the stored views because the activity's fields were already
  // nulled above.
  viewRightTitle.setOnClickListener(null);
  viewRightTitle = null;
  viewImage1.setOnClickListener(null);
  viewImage1 = null;
  viewImage2.setOnClickListener(null);
  viewImage2 = null;
  viewImage3.setOnClickListener(null);
  viewImage3 = null;
  viewDelete1.setOnClickListener(null);
  viewDelete1 = null;
  viewDelete2.setOnClickListener(null);
  viewDelete2 = null;
  viewDelete3.setOnClickListener(null);
  viewDelete3 = null;

  // The base binding is unbound last, after this class has cleared its own fields and listeners.
  super.unbind();
 }
}
