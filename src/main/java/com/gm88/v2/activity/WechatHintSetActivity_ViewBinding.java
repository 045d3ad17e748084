/*
 * Binds WechatHintSetActivity's views into its fields and routes clicks on the copy, bind and
 * unbind views to onViewClicked. Construction runs the base binding first, then looks up each
 * view. A missing required id throws, and the message names the field and, for the clickable
 * views, the method too. unbind reverses this: it nulls the fields, detaches the three click
 * listeners, then runs the base unbind. It can run only once.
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
import com.gm88.v2.view.ShSwitchView;
import com.lanlara.game.R;

public class WechatHintSetActivity_ViewBinding extends BaseActivityV2_ViewBinding {
  private WechatHintSetActivity target;

  /**
   * These view references are kept only so that unbind can remove the click listeners it set.
   */
  private View viewCopyWechat;

  private View viewBindWechat;

  private View viewUnbindWechat;

  @UiThread
  public WechatHintSetActivity_ViewBinding(WechatHintSetActivity target) {
    // Uses the decor view as the root, so the lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WechatHintSetActivity_ViewBinding(final WechatHintSetActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.publish = Utils.findRequiredViewAsType(source, R.id.publish, "field 'publish'", ImageView.class);
    target.llRightLayout = Utils.findRequiredViewAsType(source, R.id.ll_right_layout, "field 'llRightLayout'", LinearLayout.class);
    target.toggleWechat = Utils.findRequiredViewAsType(source, R.id.toggle_wechat, "field 'toggleWechat'", ShSwitchView.class);
    target.attentionWechat = Utils.findRequiredViewAsType(source, R.id.attention_wechat, "field 'attentionWechat'", TextView.class);
    // Looked up as a plain View first, so the same reference can be both cast into the field and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.copy_wechat, "field 'copyWechat' and method 'onViewClicked'");
    target.copyWechat = Utils.castView(view, R.id.copy_wechat, "field 'copyWechat'", TextView.class);
    viewCopyWechat = view;
    // DebouncingOnClickListener ignores further clicks until the re-enable it posts to the main
    // thread has run. A quick double tap therefore reaches onViewClicked once and, for example,
    // starts only one bind flow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_wechat, "field 'bindWechat' and method 'onViewClicked'");
    target.bindWechat = Utils.castView(view, R.id.bind_wechat, "field 'bindWechat'", TextView.class);
    viewBindWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bindWechatName = Utils.findRequiredViewAsType(source, R.id.bind_wechat_name, "field 'bindWechatName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.unbind_wechat, "field 'unbindWechat' and method 'onViewClicked'");
    target.unbindWechat = Utils.castView(view, R.id.unbind_wechat, "field 'unbindWechat'", TextView.class);
    viewUnbindWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.unbindLl = Utils.findRequiredViewAsType(source, R.id.unbind_ll, "field 'unbindLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WechatHintSetActivity target = this.target;
    // Clearing target first makes any later unbind call fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publish = null;
    target.llRightLayout = null;
    target.toggleWechat = null;
    target.attentionWechat = null;
    target.copyWechat = null;
    target.bindWechat = null;
    target.bindWechatName = null;
    target.unbindWechat = null;
    target.unbindLl = null;

    // Removing the listeners drops the listener objects that capture the activity, so the views no
    // longer refer to it through them.
    viewCopyWechat.setOnClickListener(null);
    viewCopyWechat = null;
    viewBindWechat.setOnClickListener(null);
    viewBindWechat = null;
    viewUnbindWechat.setOnClickListener(null);
    viewUnbindWechat = null;

    super.unbind();
  }
}
