/*
 * Connects UserDetailActivity's annotated fields and click handler to the inflated views. The
 * constructor first lets the base binder fill TabLayoutActivity2's fields. It then looks up each
 * view by id, checks its type, and stores it in the activity. The five clickable views also get a
 * debouncing listener that forwards to onViewClicked. unbind reverses all of this and may only be
 * called once per binder.
 */
package com.gm88.v2.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gm88.v2.base.TabLayoutActivity2_ViewBinding;
import com.gm88.v2.view.CircleImageView;
import com.lanlara.game.R;

public class UserDetailActivity_ViewBinding extends TabLayoutActivity2_ViewBinding {
	/**
	 * Set in the constructor and cleared in unbind. A null value marks the bindings as already
	 * released.
	 */
	private UserDetailActivity target;

	/**
	 * The clickable views are kept separately so unbind can detach their listeners after the
	 * activity fields are cleared.
	 */
	private View viewUserAvatar;

	private View viewUserAttention;

	private View viewUserMessage;

	private View viewGotoUserList;

	private View viewUserEdit;

	@UiThread
	public UserDetailActivity_ViewBinding(UserDetailActivity target) {
		// Uses the window's decor view as the root for every lookup.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public UserDetailActivity_ViewBinding(final UserDetailActivity target, View source) {
		// Binds the base class's fields before this class's own.
		super(target, source);

		this.target = target;

		// Fails with an exception naming the field if the id is missing or the view has a
		// different type.
		target.userAvatarBlur = Utils.findRequiredViewAsType(source, R.id.user_avatar_blur, "field 'userAvatarBlur'", ImageView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.user_avatar, "field 'userAvatar' and method 'onViewClicked'");
		target.userAvatar = Utils.castView(view, R.id.user_avatar, "field 'userAvatar'", CircleImageView.class);
		viewUserAvatar = view;
		// The debouncing listener ignores a second tap arriving before the first is handled, so
		// onViewClicked runs once per tap burst. All five listeners route to the same method,
		// which switches on the view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.vip_avatar_iv = Utils.findRequiredViewAsType(source, R.id.vip_avatar_iv, "field 'vip_avatar_iv'", ImageView.class);
		target.userAvatarSmall = Utils.findRequiredViewAsType(source, R.id.user_avatar_small, "field 'userAvatarSmall'", CircleImageView.class);
		target.vip_avatar_iv_small = Utils.findRequiredViewAsType(source, R.id.vip_avatar_iv_small, "field 'vip_avatar_iv_small'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.user_attention, "field 'userAttention' and method 'onViewClicked'");
		target.userAttention = Utils.castView(view, R.id.user_attention, "field 'userAttention'", TextView.class);
		viewUserAttention = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
		target.userNameLl = Utils.findRequiredViewAsType(source, R.id.user_name_ll, "field 'userNameLl'", ConstraintLayout.class);
		target.userNameSamll = Utils.findRequiredViewAsType(source, R.id.user_name_small, "field 'userNameSamll'", TextView.class);
		target.userIdTv = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'userIdTv'", TextView.class);
		target.userSex = Utils.findRequiredViewAsType(source, R.id.user_sex, "field 'userSex'", ImageView.class);
		target.userDesc = Utils.findRequiredViewAsType(source, R.id.user_desc, "field 'userDesc'", TextView.class);
		target.userAttentionCount = Utils.findRequiredViewAsType(source, R.id.user_attention_count, "field 'userAttentionCount'", TextView.class);
		target.userFansCount = Utils.findRequiredViewAsType(source, R.id.user_fans_count, "field 'userFansCount'", TextView.class);
		target.userVistorCount = Utils.findRequiredViewAsType(source, R.id.user_vistor_count, "field 'userVistorCount'", TextView.class);
		view = Utils.findRequiredView(source, R.id.user_message, "field 'userMessage' and method 'onViewClicked'");
		target.userMessage = Utils.castView(view, R.id.user_message, "field 'userMessage'", TextView.class);
		viewUserMessage = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.gotoUserList, "field 'gotoUserList' and method 'onViewClicked'");
		target.gotoUserList = Utils.castView(view, R.id.gotoUserList, "field 'gotoUserList'", LinearLayout.class);
		viewGotoUserList = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.user_edit, "field 'userEdit' and method 'onViewClicked'");
		target.userEdit = Utils.castView(view, R.id.user_edit, "field 'userEdit'", TextView.class);
		viewUserEdit = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.vip_flag = Utils.findRequiredViewAsType(source, R.id.vip_flag, "field 'vip_flag'", ImageView.class);
		target.personalIcon = Utils.findRequiredViewAsType(source, R.id.personal_icon, "field 'personalIcon'", ImageView.class);
		target.personalTitle = Utils.findRequiredViewAsType(source, R.id.personal_title, "field 'personalTitle'", TextView.class);
		target.personalInfoLl = Utils.findRequiredViewAsType(source, R.id.personal_info_ll, "field 'personalInfoLl'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		UserDetailActivity target = this.target;
		// A second unbind throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Dropping every view reference keeps the activity from holding views after unbinding.
		target.userAvatarBlur = null;
		target.userAvatar = null;
		target.vip_avatar_iv = null;
		target.userAvatarSmall = null;
		target.vip_avatar_iv_small = null;
		target.userAttention = null;
		target.userName = null;
		target.userNameLl = null;
		target.userNameSamll = null;
		target.userIdTv = null;
		target.userSex = null;
		target.userDesc = null;
		target.userAttentionCount = null;
		target.userFansCount = null;
		target.userVistorCount = null;
		target.userMessage = null;
		target.gotoUserList = null;
		target.userEdit = null;
		target.vip_flag = null;
		target.personalIcon = null;
		target.personalTitle = null;
		target.personalInfoLl = null;

		// Each listener holds the target through its anonymous class, so removing it lets the
		// activity be released.
		viewUserAvatar.setOnClickListener(null);
		viewUserAvatar = null;
		viewUserAttention.setOnClickListener(null);
		viewUserAttention = null;
		viewUserMessage.setOnClickListener(null);
		viewUserMessage = null;
		viewGotoUserList.setOnClickListener(null);
		viewGotoUserList = null;
		viewUserEdit.setOnClickListener(null);
		viewUserEdit = null;

		// The base fields are cleared last, mirroring the constructor's order.
		super.unbind();
	}
}
