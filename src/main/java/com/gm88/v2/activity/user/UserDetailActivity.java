/*
 * Shows one user's profile from a serialized User passed in the launch bundle, and keeps the
 * header in step with later changes. parseArguments stores the bean and the start tab. initViews
 * runs the base setup, then refreshUserInfo fills the header and selects the start tab. A follow
 * tap goes through a FollowPresenter, and its result comes back in onUserFollowChanged. Login
 * events redraw the whole header. Profile-edit events redraw only the changed parts, reading from
 * UserManager's own user info rather than the bean. refreshUserInfo and createFragments both
 * dereference user, so parseArguments must have set it first.
 */
package com.gm88.v2.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import app.social.FollowPresenter;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.view.BlurTransformation;
import com.gm88.game.event.LoginEvent;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.base.TabLayoutActivity2;
import com.gm88.v2.bean.User;
import com.gm88.v2.view.CircleImageView;
import com.gm88.v2.view.CornerMarkTabItem;
import com.gm88.v2.view.GameCateTabItem;

import app.core.mvp.community.view.FollowCallback;
import app.common.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.gm88.game.bean.BnUserInfo;
import com.gm88.game.behavior.UserDetailBehavior;
import com.gm88.game.event.ProfileFields;
import com.gm88.game.ui.set.SetEditinfoActivity;
import com.gm88.game.utils.UStatisticsUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlara.game.R;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * Profile screen for one user: header with avatars, VIP badge, counts and title, over three tabs
 * (games, posts, reviews) keyed by that user's id. Implements FollowCallback only to react to user
 * follow changes; topic, game and forum callbacks are ignored.
 */
public class UserDetailActivity extends TabLayoutActivity2 implements FollowCallback {
	@BindView(R.id.user_avatar_blur)
	ImageView userAvatarBlur;
	@BindView(R.id.user_avatar)
	CircleImageView userAvatar;
	@BindView(R.id.vip_avatar_iv)
	ImageView vip_avatar_iv;
	@BindView(R.id.user_avatar_small)
	CircleImageView userAvatarSmall;
	@BindView(R.id.vip_avatar_iv_small)
	ImageView vip_avatar_iv_small;
	@BindView(R.id.user_attention)
	TextView userAttention;
	@BindView(R.id.user_name)
	TextView userName;
	@BindView(R.id.user_name_ll)
	ConstraintLayout userNameLl;
	@BindView(R.id.user_name_small)
	TextView userNameSamll;
	@BindView(R.id.user_id)
	TextView userIdTv;
	@BindView(R.id.user_sex)
	ImageView userSex;
	@BindView(R.id.user_desc)
	TextView userDesc;
	@BindView(R.id.user_attention_count)
	TextView userAttentionCount;
	@BindView(R.id.user_fans_count)
	TextView userFansCount;
	@BindView(R.id.user_vistor_count)
	TextView userVistorCount;
	@BindView(R.id.user_message)
	TextView userMessage;
	@BindView(R.id.gotoUserList)
	LinearLayout gotoUserList;
	@BindView(R.id.user_edit)
	TextView userEdit;
	@BindView(R.id.vip_flag)
	ImageView vip_flag;

	// 自定义的头部控件
	@BindView(R.id.personal_icon)
	ImageView personalIcon;
	@BindView(R.id.personal_title)
	TextView personalTitle;
	@BindView(R.id.personal_info_ll)
	LinearLayout personalInfoLl;

	/**
	 * The profile being shown. It is mutated in place when the follow state or the avatar cover
	 * changes, so later redraws and clicks see the new values.
	 */
	private User user;

	/**
	 * Recreated on every refreshUserInfo. onViewClicked needs it to exist before the follow button
	 * can be handled.
	 */
	private FollowPresenter attentionPresenter;
	/**
	 * Index into the tabs from createTabTitles: 0 is games, 1 posts, 2 reviews. Zero leaves the
	 * default first tab selected.
	 */
	private int initialTab;

	/**
	 * Attached to the pager's CoordinatorLayout params in initTitleBar. The reference is kept only
	 * in this field.
	 */
	private UserDetailBehavior behavior;

	@Override
	protected boolean parseArguments(Bundle bundle) {
		// Reads the keys "BEAN" and "INTEGER". A missing tab index falls back to 0, and whether
		// parsing succeeds is left to the base class.
		user = (User) bundle.getSerializable("BEAN");
		initialTab = bundle.getInt("INTEGER", 0);
		return super.parseArguments(bundle);
	}

	@Override
	protected void initViews() {
		// With the three pages from createFragments, a limit of 3 keeps every fragment alive while
		// switching tabs, instead of recreating the page two positions away.
		viewPager.setOffscreenPageLimit(3);
		super.initViews();
		// Runs after the base setup because it may select a tab, which needs the tab layout
		// already built.
		refreshUserInfo();
	}

	@Override
	public void initTitleBar() {
		LogUtil.logDebugTag("getStatusHeight",DensityUtil.statusBarHeight(activity)+"");

		// Makes the status bar transparent with light icons and lets the content draw under it, so
		// the blurred header reaches the top of the screen.
		ImmersionBar.with(this).statusBarColor(R.color.color_lucency).statusBarDarkFont(false).fitsSystemWindows(false).init();

		// White title, transparent title bar and a white back arrow, so they read on top of the
		// blurred avatar.
		txtTitleV2.setTextColor(getResources().getColor(R.color.color_white));
		layoutTitle.setBackgroundResource(android.R.color.transparent);
		imgTitleLeftV2.setImageResource(R.drawable.ic_back_white);

		titleBottomLine.setVisibility(View.GONE);
		rlDownload.setVisibility(View.GONE);

		behavior=new UserDetailBehavior();

		// The cast assumes the pager's parent is a CoordinatorLayout. Otherwise the params are not
		// CoordinatorLayout.LayoutParams and the cast throws.
		CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) findViewById(R.id.viewPager).getLayoutParams();
		params.setBehavior(behavior);
	}

	private void refreshUserInfo() {
		// Own profile: hide follow and message. Anyone else's profile, or no login: hide edit.
		// These views are only ever set to GONE here, never made visible again.
		if (UserManager.getInstance().isLoggedIn() && UserManager.getInstance().getUserInfo().getUid().equals(
				user.getUser_id())) {
			userAttention.setVisibility(View.GONE);
			userMessage.setVisibility(View.GONE);
		} else {
			userEdit.setVisibility(View.GONE);
		}

		// The second argument is the VIP frame view that belongs to each avatar size.
		userAvatar.loadAvatar(user,vip_avatar_iv);
		userAvatarSmall.loadAvatar(user,vip_avatar_iv_small);

		ImageUtils.loadImage(activity, userAvatar, user.getAvatar(), R.drawable.default_user, DensityUtil.dp
				(activity, 60), DensityUtil.dp(activity, 60));
		ImageUtils.loadImage(activity, userAvatarSmall, user.getAvatar(), R.drawable.default_user, DensityUtil.dp
				(activity, 60), DensityUtil.dp(activity, 60));

		// A blurred copy of the same avatar fills the header, sized to the screen width by 338dp.
		// It prefers RGB_565, at 2 bytes per pixel instead of 4, to cut memory for this large
		// bitmap.
		Glide.with(activity)
				.load(user.getAvatar())
				.dontAnimate()
				.override(DensityUtil.screenWidth(activity), DensityUtil.dp(activity, 338))
				.error(R.drawable.default_user)
				.format(DecodeFormat.PREFER_RGB_565)
				.apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
				.into(userAvatarBlur);

		ViewUtils.setFollowText(userAttention, user.isFollowed());

		// The badge drawable name is built from the level. For example, vip 3 gives "vip3", or
		// "vip3_d" once expired. Level 0 or below hides the badge.
		if(user.getVip()>0){
			if(user.isExpired()){
				vip_flag.setVisibility(View.VISIBLE);
				vip_flag.setImageResource(AppUtils.getDrawableId(activity,"vip"+user.getVip()+"_d"));
			}else{
				vip_flag.setVisibility(View.VISIBLE);
				vip_flag.setImageResource(AppUtils.getDrawableId(activity,"vip"+user.getVip()));
			}
		} else {
			vip_flag.setVisibility(View.GONE);
		}
		userName.setText(user.getName());
		userNameSamll.setText(user.getName());
		ViewUtils.setVipNameColor(userName,user, R.color.white);
		ViewUtils.setVipNameColor(userNameSamll,user, R.color.white);

		userIdTv.setText("ID: " + user.getUser_id());

		// An empty intro leaves whatever text the layout already has. A non-empty one is wrapped
		// in curly quotes.
		if (!TextUtils.isEmpty(user.getIntro())) {
			userDesc.setText("“" + user.getIntro() + "”");
		}

		// Counts are turned into strings first, because TextView.setText(int) would treat the
		// number as a string resource id.
		userAttentionCount.setText(user.getFollow_cnt() + "");
		userFansCount.setText(user.getFans_cnt() + "");
		// The visitor-count view shows like_cnt.
		userVistorCount.setText(user.getLike_cnt() + "");

		// The icon is hidden when no sex is set. If neither isMan nor isWomen holds, the icon
		// keeps its previous image.
		userSex.setVisibility(user.isHasSex() ? View.VISIBLE : View.GONE);
		if (user.isMan()) {
			userSex.setImageResource(R.drawable.ic_sex_man);
		} else if (user.isWomen()) {
			userSex.setImageResource(R.drawable.ic_sex_women);
		}

		personalTitle.setTextColor(getResources().getColor(R.color.white));

		updatePersonalTitleLayout();

		attentionPresenter = new FollowPresenter(activity, this);

		// initialTab must be a valid index of one of the three tabs. Index 0 is skipped because it
		// is already the default.
		if (initialTab != 0) {
			tabLayout.getTabAt(initialTab).select();
		}
	}

	/**
	 * 称号部分的显示
	 */
	private void updatePersonalTitleLayout() {
		RelativeLayout.LayoutParams params3;
		RelativeLayout.LayoutParams params4;

		// Centred layout only when there is neither a title nor VIP. For example, a VIP user with
		// no title keeps the top and bottom anchoring but hides the title row.
		if (TextUtils.isEmpty(user.getPersonal_title()) && user.getVip() <= 0) {
			// 显示不出来 personal_info_ll ，将 userNameLl 居中对齐
			personalInfoLl.setVisibility(View.GONE);

			params3 = (RelativeLayout.LayoutParams) userNameLl.getLayoutParams();
			// The opposite rule is removed before the new one is added. The same LayoutParams
			// objects are reused across calls, so a previous call's anchoring would otherwise
			// conflict with the new one.
			params3.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
			params3.addRule(RelativeLayout.CENTER_VERTICAL);
			// The 20dp bottom padding on the name and 30dp top padding on the ID push the two
			// apart around the vertical centre.
			userNameLl.setPadding(0, 0, 0, DensityUtil.dp(activity, 20));

			params4 = (RelativeLayout.LayoutParams) userIdTv.getLayoutParams();
			params4.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params4.addRule(RelativeLayout.CENTER_VERTICAL);
			userIdTv.setPadding(0, DensityUtil.dp(activity, 30), 0, 0);

		} else {
			personalInfoLl.setVisibility(TextUtils.isEmpty(user.getPersonal_title()) ? View.GONE : View.VISIBLE);

			// 将 userNameLl 恢复到上边距
			params3 = (RelativeLayout.LayoutParams) userNameLl.getLayoutParams();
			params3.removeRule(RelativeLayout.CENTER_VERTICAL);
			params3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			// Clears the padding set by the centred branch, since this method reruns on login.
			userNameLl.setPadding(0, 0, 0, 0);

			params4 = (RelativeLayout.LayoutParams) userIdTv.getLayoutParams();
			params4.removeRule(RelativeLayout.CENTER_VERTICAL);
			params4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			userIdTv.setPadding(0, 0, 0, 0);

			// The title row is bound only when a title exists. VIP alone never shows it.
			if (!TextUtils.isEmpty(user.getPersonal_title())) {
				ViewUtils.bindPersonalInfo(personalInfoLl, personalTitle, personalIcon, user);
			}

		}
	}

	/**
	 * Tab text size 12, with corner-mark tabs built as GameCateTabItem and custom tab views
	 * enabled.
	 */
	@Override
	public int getTabTextSize(){
		return 12;
	}

	@Override
	public boolean isCornerMarkEnabled() {
		return true;
	}

	@Override
	public CornerMarkTabItem createCornerMarkTab() {
		return new GameCateTabItem(this);
	}

	@Override
	public boolean isCustomTabEnabled() {
		return true;
	}

	@Override
	public ArrayList<Fragment> createFragments() {
		// Page order must match createTabTitles and the initialTab indexes: games, posts, reviews.
		// Each page gets the viewed user's id.
		ArrayList<Fragment> fragments = new ArrayList<>();
		fragments.add(UserGameFragment.newInstance(user.getUser_id()));
		fragments.add(UserPostsListFragemnt.newInstance(user.getUser_id()));
		fragments.add(UserEvaluateListFragemnt.newInstance(user.getUser_id()));
		return fragments;
	}

	@Override
	public String[] createTabTitles() {
		return new String[]{"游戏", "帖子", "评价"};
	}

	@Override
	public void onTopicFollowChanged(String id, boolean followed, int position) {
	}

	@Override
	public void onGameFollowChanged(String id, boolean followed, int position) {
	}

	@Override
	public void onUserFollowChanged(String userId, boolean followed, int position) {
		// Follow changes for other users are ignored.
		if (userId.equals(user.getUser_id())) {
			user.setFollowed(followed);
			// The view update is posted to the UI thread, so this callback can be invoked from any
			// thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ViewUtils.setFollowText(userAttention, user.isFollowed());
				}
			});
		}
	}

	@Override
	public void onForumFollowChanged(String id, boolean followed, int position) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_v2_user_detail;
	}

	@Subscribe
	public void onEvent(LoginEvent e) {
		// Redraws the whole header, including the ownership check, once the login state has
		// changed.
		refreshUserInfo();
	}

	@Subscribe
	public void onEvent(final ProfileFields fields) {
		// Applies only to the logged-in user's own profile. Field values come from UserManager,
		// not from the bean.
		if (!user.getUser_id().equals(UserManager.getInstance().getUserInfo().getUid())) return;
		if (fields.fields.contains("name")) {
			userName.setText(UserManager.getInstance().getUserInfo().getName());
			userNameSamll.setText(UserManager.getInstance().getUserInfo().getName());
		}

		if (fields.fields.contains("intro")) {
			if (!TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getDescribe())) {
				userDesc.setText("“" + UserManager.getInstance().getUserInfo().getDescribe() + "”");
			} else {
				// An empty intro shows a fixed placeholder sentence instead of keeping the old
				// text.
				userDesc.setText("“这家伙很神秘，不想暴露自己太多”");
			}
		}

		if (fields.fields.contains("avatar")) {
			ImageUtils.loadImage(activity, userAvatar, UserManager.getInstance().getUserInfo()
					.getAvatar(), R.drawable.default_user,DensityUtil.dp(activity,60) ,DensityUtil.dp(activity,60));
			ImageUtils.loadImage(activity, userAvatarSmall, UserManager.getInstance().getUserInfo().getAvatar(), R.drawable.default_user, DensityUtil.dp
					(activity, 60), DensityUtil.dp(activity, 60));
		}

		if (fields.fields.contains("avatar_cover")) {
			// Copied into the bean because loadAvatar draws the cover frame from a User.
			user.setAvatar_cover(UserManager.getInstance().getUserInfo().getAvatar_cover());
			user.setAvatar_cover_title(UserManager.getInstance().getUserInfo().getAvatar_cover_title());
			userAvatar.loadAvatar(user,vip_avatar_iv);
			userAvatarSmall.loadAvatar(user,vip_avatar_iv_small);
		}

		if (fields.fields.contains("sex")) {
			userSex.setVisibility(UserManager.getInstance().getUserInfo().isHasSex() ? View.VISIBLE : View.GONE);
			if (UserManager.getInstance().getUserInfo().isMan()) {
				userSex.setImageResource(R.drawable.ic_sex_man);
			} else if (UserManager.getInstance().getUserInfo().isWomen()) {
				userSex.setImageResource(R.drawable.ic_sex_women);
			}
		}

		// Unlike the field updates above, this runs on every event. It repeats
		// updatePersonalTitleLayout's two layouts, using the stored user info.
		BnUserInfo userInfo = UserManager.getInstance().getUserInfo();
		RelativeLayout.LayoutParams params3 = null;
		RelativeLayout.LayoutParams params4 = null;
		if (TextUtils.isEmpty(userInfo.getPersonal_title()) && userInfo.getVip() <= 0) {
			// 显示不出来 personal_info_ll ，将 userNameLl 居中对齐

			personalInfoLl.setVisibility(View.GONE);

			params3 = (RelativeLayout.LayoutParams) userNameLl.getLayoutParams();
			params3.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
			params3.addRule(RelativeLayout.CENTER_VERTICAL);
			userNameLl.setPadding(0, 0, 0, DensityUtil.dp(activity, 20));

			params4 = (RelativeLayout.LayoutParams) userIdTv.getLayoutParams();
			params4.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params4.addRule(RelativeLayout.CENTER_VERTICAL);
			userIdTv.setPadding(0, DensityUtil.dp(activity, 30), 0, 0);

		} else {
			personalInfoLl.setVisibility(TextUtils.isEmpty(userInfo.getPersonal_title()) ? View.GONE : View.VISIBLE);


			// 将 userNameLl 恢复到上边距
			params3 = (RelativeLayout.LayoutParams) userNameLl.getLayoutParams();
			params3.removeRule(RelativeLayout.CENTER_VERTICAL);
			params3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			userNameLl.setPadding(0, 0, 0, 0);

			params4 = (RelativeLayout.LayoutParams) userIdTv.getLayoutParams();
			params4.removeRule(RelativeLayout.CENTER_VERTICAL);
			params4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			userIdTv.setPadding(0, 0, 0, 0);

			if (!TextUtils.isEmpty(userInfo.getPersonal_title())) {
				ViewUtils.bindPersonalInfo(personalInfoLl, personalTitle, personalIcon, userInfo);
			}
		}


	}

	@OnClick({R.id.user_avatar, R.id.user_attention, R.id.user_message, R.id.gotoUserList, R.id.user_edit})
	public void onViewClicked(View view) {
		// Clicks are ignored when no user was passed in.
		if (user == null) return;
		switch (view.getId()) {
			case R.id.user_avatar:
				// No avatar URL means there is nothing to preview.
				if (TextUtils.isEmpty(user.getAvatar())) {
					return;
				}

				ArrayList<ImageItem>item = new ArrayList<>();
				ImageItem imageItem=new ImageItem();
				imageItem.path=user.getAvatar();
				item.add(imageItem);
				// Opens a one-image preview at index 0, with the avatar view passed as the origin
				// view.
				ActivityNavigator.openImagePreview( activity,item,0, userAvatar);
				break;
			case R.id.user_attention:
				if (!UserManager.getInstance().isLoggedIn()) {
					// Records which profile the login attempt came from before showing the login
					// dialog. The follow is not retried afterwards.
					UStatisticsUtil.onEvent("LOGIN_SOURCE", user.getUser_id(), "user", "关注");

					// 登录
					ActivityNavigator.showLoginDialog(activity);
					return;
				}

				if (user.isFollowed()) {
					// Passes the current followed state, with position 0 since this screen has no
					// list. The outcome comes back through onUserFollowChanged.
					attentionPresenter.toggleUserFollow(user.getUser_id(), true, 0, view);
				} else {
					attentionPresenter.toggleUserFollow(user.getUser_id(), false, 0, view);
				}
				break;
			case R.id.user_message:
				if (!UserManager.getInstance().isLoggedIn()) {
					UStatisticsUtil.onEvent("LOGIN_SOURCE", user.getUser_id(), "user", "私信");
					// 登录
					ActivityNavigator.showLoginDialog(activity);
					return;
				}

				ActivityNavigator.openChat(activity, user.getUser_id());
				break;
			case R.id.gotoUserList:
				ActivityNavigator.openUserListByTab(activity, user.getUser_id());
				break;
			case R.id.user_edit:
				SetEditinfoActivity.start(activity);
				break;
		}
	}
}
