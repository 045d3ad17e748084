/*
 * Runs the mission center screen: today's, new and achievement mission lists, the user's coin
 * count and profile, and a daily sign-in section, all drawn from a MissionHome bean held in a
 * static field shared across instances. The bean arrives through parseArguments or
 * refreshMissionHome, and updateView renders it or, when it is null, an error page whose button
 * retries the load. Sign-in first fetches sign records for the server time formatted with
 * TimeUtils.yearMonthFormat, and calls the sign-in API only when none of them equals a record for
 * the current server time. EventBus subscribers react to login, profile edits, mission rewards and
 * statistics events by updating views or reloading the bean.
 */
package com.gm88.v2.activity.mission;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import api.SignedApi;
import app.request.BaseSubscriber;

import com.gm88.game.behavior.MissionHomeBehavior;
import com.gm88.game.event.LoginEvent;
import com.gm88.game.event.MissionRewardHolder;
import com.gm88.game.event.MissionWithReward;
import com.gm88.game.event.ProfileFields;
import com.gm88.game.event.ShareEvent;
import com.gm88.game.event.StatisticsEvent;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.adapter.MissionAdapter;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.Kate4App;
import com.gm88.v2.bean.Mission;
import com.gm88.v2.bean.MissionHome;
import com.gm88.v2.bean.MissionReward;
import com.gm88.v2.bean.SignRecord;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.util.TimeUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.CircleImageView;
import com.gm88.v2.view.Kate4SignView;
import com.gm88.v2.view.Kate4TextView;
import com.gm88.v2.view.ResultCallback;
import com.gm88.v2.window.GetCoinSuccessWindow;
import com.gm88.v2.window.SignSuccessWindow;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlara.game.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

/**
 * 任务中心
 */
public class MissionHomeActivity extends BaseActivityV2 {

    /**
     * Static, so every instance and the static helpers read and write the same bean; null means no
     * data, which updateView renders as the error state.
     */
    private static MissionHome missionHome;
    @BindView(R.id.mission_ic)
    ImageView missionIc;
    @BindView(R.id.mission_name)
    TextView missionName;
    @BindView(R.id.mission_button)
    TextView missionButton;
    @BindView(R.id.mission_reward)
    TextView missionReward;
    @BindView(R.id.mission_list_new)
    RecyclerView missionListNew;
    @BindView(R.id.mission_list_achievement)
    RecyclerView missionListAchievement;

    @BindView(R.id.mission_rule)
    TextView missionRule;
    @BindView(R.id.contentCoordinatorLayout)
    View contentCoordinatorLayout;

    @BindView(R.id.mission_list_today)
    RecyclerView missionListToday;
    @BindView(R.id.vip_avatar_iv)
    ImageView vip_avatar_iv;
    @BindView(R.id.mission_bg)
    ImageView mission_bg;

    @BindView(R.id.mission_list_new_title)
    View missionListNewTitle;
    @BindView(R.id.mission_list_new_divider)
    View missionListNewDivider;

    @BindView(R.id.titleLL)
    View titleLL;
    @BindView(R.id.personal_info_ll)
    LinearLayout personalInfoLl;
    @BindView(R.id.personal_icon)
    ImageView personalIcon;
    @BindView(R.id.personal_title)
    TextView personalTitle;
    @BindView(R.id.layout_unusual_state)
    View layoutUnusualState;
    @BindView(R.id.img_state_unusual)
    ImageView imgStateUnusual;
    @BindView(R.id.tv_state_unusual)
    TextView tvStateUnusual;
    @BindView(R.id.btn_state_unusual)
    TextView btnStateUnusual;

    /**
     * One adapter per list, built in initViews and refilled on each updateView.
     */
    private MissionAdapter todayAdapter;
    private MissionAdapter newAdapter;
    private MissionAdapter achievementAdapter;

    @BindView(R.id.mission_sign_parent)
    LinearLayout mission_sign_parent;

    private ArrayList<SignRecord> signRecords;

    @BindView(R.id.resign_enter_ll)
    LinearLayout resignEnterLl;
    @BindView(R.id.mission_rl)
    RelativeLayout missionRl;

    /**
     * Sign calendar, created only when the resign entry is tapped and updated after a successful
     * sign-in.
     */
    private Kate4SignView signView;

    @BindView(R.id.user_avatar)
    CircleImageView userAvatar;
    @BindView(R.id.user_name)
    Kate4TextView userName;

    @BindView(R.id.coin_info)
    ImageView coinInfo;

    @BindView(R.id.mission_hint)
    TextView missionHint;

    @BindView(R.id.ll_state_unusual)
    LinearLayout llStateUnusual;

    private MissionHomeBehavior behavior;

    @BindView(R.id.user_coin)
    Kate4TextView userCoin;

    @BindView(R.id.gotoStore)
    TextView gotoStore;

    /**
     * Config of the current error page; its action is read when the retry button is clicked.
     */
    private EmptyPageConfig emptyPageConfig;

    /**
     * Reverses showErrorState: transparent title bar, content and background shown, error layout
     * hidden.
     */
    private void showContentState() {
        titleLL.setBackgroundResource(R.color.color_lucency);
        contentCoordinatorLayout.setVisibility(View.VISIBLE);
        mission_bg.setVisibility(View.VISIBLE);
        layoutUnusualState.setVisibility(View.GONE);
    }

    /**
     * 签到逻辑
     */
    private void signIn() {
        // Does nothing for guests; the button handler sends them to login instead.
        if (UserManager.getInstance().isLoggedIn()) {
            ImageUtils.loadImage(activity, userAvatar, UserManager.getInstance().getUserInfo().getAvatar(), R.drawable.default_user, DensityUtil.dp2px(activity, 60), DensityUtil.dp2px(activity, 60));
            userName.setText(UserManager.getInstance().getUserInfo().getName());
            ViewUtils.bindPersonalInfo(personalInfoLl, personalTitle, personalIcon, UserManager.getInstance().getUserInfo());

            //查询签到信息
            SignedApi.getInstance().getUserSignList(TimeUtils.formatWithPattern(TimeUtils.getServerTimeMillis() / 1000, TimeUtils.yearMonthFormat), new BaseSubscriber<ArrayList<SignRecord>>(activity) {
                @Override
                public void onNext(ArrayList<SignRecord> signRecords) {
                    // Kept for the sign calendar that the resign entry opens; until this arrives,
                    // that click is ignored.
                    MissionHomeActivity.this.signRecords = signRecords;
                    // A record for the current server time in seconds; whether today counts as
                    // signed rests on SignRecord's equality with the fetched records.
                    SignRecord signRecord = new SignRecord(TimeUtils.getServerTimeMillis() / 1000);
                    if (signRecords.indexOf(signRecord) != -1) {
                        // Already signed: the label uses the streak from the bean unchanged and
                        // the button is greyed.
                        missionButton.setText("已连续签到" + missionHome.getSign_days() + "天");
                        missionButton.setBackgroundResource(R.drawable.bg_graye5e5e5_corner8);
                        missionButton.setTextColor(getResources().getColor(R.color.v2_text_color_b3b3b3));
                    } else {
                        //请求签到接口
                        SignedApi.getInstance().signIn(new BaseSubscriber<MissionReward>(activity) {
                            @Override
                            public void onNext(MissionReward reward) {
                                UStatisticsUtil.onEventFile(activity, "SIGN_SUCCESS", "", "other", "签到成功", null);
                                // Counts the new sign-in on top of the cached streak, so 4 stored
                                // days shows 5; showSignSuccess then rewrites the label from the
                                // reward's own day count.
                                missionButton.setText("已连续签到" + (missionHome.getSign_days() + 1) + "天");
                                missionButton.setBackgroundResource(R.drawable.bg_graye5e5e5_corner8);
                                missionButton.setTextColor(getResources().getColor(R.color.v2_text_color_b3b3b3));
                                // Adds today to the local list so an open calendar shows it
                                // without another fetch.
                                SignRecord result = new SignRecord(TimeUtils.getTodayDate());
                                result.setSign_id("1");
                                MissionHomeActivity.this.signRecords.add(result);
                                // signView exists only after the resign entry has been tapped.
                                if (null != signView) {
                                    signView.setSignRecords(MissionHomeActivity.this.signRecords);
                                }
                                showSignSuccess(reward, true);
                            }
                        });
                    }

                }
            });

        }
    }

    /**
     * Hands the callback the static bean when one is held; otherwise fetches it and passes the
     * response straight through without storing it in the field.
     */
    public static void requestMissionHome(final ResultCallback<MissionHome> callback) {
        if (null == missionHome) {
            SignedApi.getInstance().getMissionHome(new BaseSubscriber<MissionHome>() {
                @Override
                public void onNext(MissionHome missionHome) {
                    callback.onResult(missionHome);
                }
            });
        } else {
            callback.onResult(missionHome);
        }
    }

    /**
     * Draws the shared bean; reSign says whether the sign-in flow may run, and the reloads
     * triggered by profile and statistics events turn it off.
     */
    private void updateView(boolean reSign) {

        if (null != missionHome) {
            showContentState();

            // Each list is replaced by the newest items rather than added to.
            todayAdapter.setData(missionHome.getFunctions_day(), true);
            newAdapter.setData(missionHome.getFunctions_new(), true);
            achievementAdapter.setData(missionHome.getFunctions(), true);

            // The new-missions section, with its title and divider, is hidden as a whole when
            // ListUtils reports that list empty.
            if (ListUtils.isEmptyCollection(missionHome.getFunctions_new())) {
                missionListNewDivider.setVisibility(View.GONE);
                missionListNewTitle.setVisibility(View.GONE);
                missionListNew.setVisibility(View.GONE);
            } else {
                missionListNewDivider.setVisibility(View.VISIBLE);
                missionListNewTitle.setVisibility(View.VISIBLE);
                missionListNew.setVisibility(View.VISIBLE);
            }

            missionReward.setText("蘑菇 +" + missionHome.getSign_award());

            // Coin count and profile come from the bean and UserManager only for a logged-in user;
            // guests get the default avatar and frame.
            if (UserManager.getInstance().isLoggedIn()) {
                userCoin.setText(missionHome.getUser_gold() + "");
                userAvatar.loadAvatar(UserManager.getInstance().getUserInfo(), vip_avatar_iv);
                ImageUtils.loadImage(activity, userAvatar, UserManager.getInstance().getUserInfo().getAvatar(), R.drawable.default_user, DensityUtil.dp2px(activity, 60), DensityUtil.dp2px(activity, 60));
                userName.setText(UserManager.getInstance().getUserInfo().getName());
                ViewUtils.bindPersonalInfo(personalInfoLl, personalTitle, personalIcon, UserManager.getInstance().getUserInfo());
            } else {
                //设置默认头像及头像框
                userAvatar.loadAvatar(null, vip_avatar_iv);
            }

            // When the server turns sign-in off, the sign block and resign entry are hidden;
            // otherwise reSign decides whether the sign-in flow runs now.
            if (!missionHome.isShow_sign()) {
                missionRl.setVisibility(View.GONE);
                resignEnterLl.setVisibility(View.GONE);
            } else if (reSign) {
                signIn();
            }

        } else {
            showErrorState();
        }

    }

    /**
     * Replaces the shared bean that updateView and requestMissionHome read.
     */
    public static void setMissionHome(MissionHome home) {
        missionHome = home;
    }

    /**
     * Sets the coin total from the reward and, when isUpdateBtn is set, the greyed streak label;
     * the window receives the reward object only when it carries a personal title.
     */
    private void showSignSuccess(MissionReward reward, boolean isUpdateBtn) {
        userCoin.setText(reward.getUser_gold() + "");

        if (isUpdateBtn) {
            missionButton.setText("已连续签到" + reward.getSign_days() + "天");
            missionButton.setBackgroundResource(R.drawable.bg_graye5e5e5_corner8);
            missionButton.setTextColor(getResources().getColor(R.color.v2_text_color_b3b3b3));
        }

        SignSuccessWindow.show(activity, reward.getSign_award(), reward.getSign_days(), TextUtils.isEmpty(reward.getPersonalTitle()) ? null : reward, null);
    }

    /**
     * Switches to the error layout and rebuilds its contents from a fresh default config on each
     * call.
     */
    private void showErrorState() {
        titleLL.setBackgroundResource(R.color.white);
        contentCoordinatorLayout.setVisibility(View.GONE);
        mission_bg.setVisibility(View.GONE);
        layoutUnusualState.setVisibility(View.VISIBLE);
        // The config's action reloads the bean with reSign true, so a retry after a failed load
        // can also sign the user in.
        emptyPageConfig = EmptyPageConfig.getErrorDefault(new Runnable() {
            @Override
            public void run() {

                refreshMissionHome(true);
            }
        });

        // Image, hint and button are each shown only when the config supplies them: a positive
        // image id or non-empty text.
        if (emptyPageConfig.getImgResId() > 0) {
            imgStateUnusual.setVisibility(View.VISIBLE);
            imgStateUnusual.setImageResource(emptyPageConfig.getImgResId());
        } else {
            imgStateUnusual.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(emptyPageConfig.getHint())) {
            tvStateUnusual.setVisibility(View.VISIBLE);
            tvStateUnusual.setText(emptyPageConfig.getHint());
        } else {
            tvStateUnusual.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(emptyPageConfig.getBtnText())) {
            btnStateUnusual.setVisibility(View.VISIBLE);
            btnStateUnusual.setText(emptyPageConfig.getBtnText());
        } else {
            btnStateUnusual.setVisibility(View.GONE);
        }

        // Set again on each call, and the handler reads the field at click time, so the button
        // runs the latest config's action.
        btnStateUnusual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyPageConfig.getAction().run();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mission_home;
    }

    @Override
    protected boolean parseArguments(Bundle savedInstanceState) {
        // The bundle must carry the bean under "BEAN"; it goes into the shared static field that
        // updateView reads at the end of initViews.
        missionHome = (MissionHome) savedInstanceState.getSerializable("BEAN");
        return super.parseArguments(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();

        missionHint.setVisibility(View.VISIBLE);

        // Each adapter starts on an empty list of its own; updateView fills it.
        ArrayList<Mission> todayList = new ArrayList<>();
        // Nested scrolling is off and focus is refused on all three lists, so the enclosing scroll
        // view handles scrolling and no list takes focus from it.
        missionListToday.setLayoutManager(new LinearLayoutManager(activity));
        missionListToday.setNestedScrollingEnabled(false);
        missionListToday.setFocusable(false);
        missionListToday.setFocusableInTouchMode(false);
        todayAdapter = new MissionAdapter(activity, todayList);
        missionListToday.setAdapter(todayAdapter);


        missionListNew.setLayoutManager(new LinearLayoutManager(activity));
        missionListNew.setNestedScrollingEnabled(false);
        missionListNew.setFocusable(false);
        missionListNew.setFocusableInTouchMode(false);
        newAdapter = new MissionAdapter(activity, new ArrayList<Mission>());
        missionListNew.setAdapter(newAdapter);

        missionListAchievement.setLayoutManager(new LinearLayoutManager(activity));
        missionListAchievement.setNestedScrollingEnabled(false);
        missionListAchievement.setFocusable(false);
        missionListAchievement.setFocusableInTouchMode(false);
        achievementAdapter = new MissionAdapter(activity, new ArrayList<Mission>());
        missionListAchievement.setAdapter(achievementAdapter);

        ImageView ivRightBtn = (ImageView) LayoutInflater.from(activity).inflate(R.layout.view_iv_rightbtn, null);
        // Right-side title button that opens the mission rules, with repeat taps filtered.
        ivRightBtn.setId(R.id.tag_test);
        ivRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickGuard.isFastClick()) return;
                ActivityNavigator.openMissionRule(activity);
            }
        });
        addRightIvBtn(ivRightBtn);
        // Renders the bean from the arguments and, for a logged-in user with sign-in shown, starts
        // the sign-in flow at once.
        updateView(true);
    }



    @Override
    public void initTitleBar() {
        // Transparent status bar with dark icons and no padding for system windows, so content
        // reaches under the status bar.
        ImmersionBar.with(this).statusBarColor(R.color.color_lucency)
                .statusBarDarkFont(true).fitsSystemWindows(false)
                .init();
        titleLL.setBackgroundResource(R.color.color_lucency);
        layoutTitle.setBackgroundResource(R.color.color_lucency);
        titleBottomLine.setVisibility(View.GONE);
        rlDownload.setVisibility(View.GONE);
        setTitleText("任务中心");
        // The behavior gets the title bar and is installed on the scroll view's CoordinatorLayout
        // params.
        behavior = new MissionHomeBehavior(titleLL);
        ((CoordinatorLayout.LayoutParams) findViewById(R.id.scrollView).getLayoutParams()).setBehavior(behavior);
        UStatisticsUtil.onEventFile(activity, "MISSION_HOME", "", "other", "我的任务", null);
    }

    @Subscribe
    public void onEvent(LoginEvent event) {
        // After login the bean is reloaded with reSign true, so the sign-in flow runs for the new
        // user.
        refreshMissionHome(true);
    }


    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @OnClick({R.id.mission_rule, R.id.gotoStore, R.id.coin_info, R.id.mission_button, R.id.user_avatar, R.id.user_name, R.id.user_coin, R.id.resign_enter_ll})
    public void onViewClicked(View view) {
        // One fast-click check covers every bound view.
        if (ClickGuard.isFastClick()) return;

        switch (view.getId()) {
            // The rules link and the coin-info icon open the same rules page.
            case R.id.mission_rule:
            case R.id.coin_info:
                ActivityNavigator.openMissionRule(activity);
                break;
            case R.id.gotoStore:
                ActivityNavigator.openStoreHome(activity, view);
                break;
            case R.id.mission_button:
                // Sign-in, sign records and coin details each need a login; each logs its own
                // source label before opening the login dialog.
                if (!UserManager.getInstance().isLoggedIn()) {
                    UStatisticsUtil.onEvent("LOGIN_SOURCE", "签到", "other", "任务中心");
                    ActivityNavigator.showLoginDialog(activity);
                    return;
                }
                signIn();
                break;
            case R.id.resign_enter_ll: {
                if (!UserManager.getInstance().isLoggedIn()) {
                    UStatisticsUtil.onEvent("LOGIN_SOURCE", "签到明细", "other", "任务中心");
                    ActivityNavigator.showLoginDialog(activity);
                    return;
                }

                // Ignored until signIn has loaded the records; the entry is then hidden, so the
                // calendar is not added a second time.
                if (signRecords == null) return;
                resignEnterLl.setVisibility(View.GONE);
                signView = new Kate4SignView(activity);
                signView.setSignRecords(signRecords);
                mission_sign_parent.addView(signView);
                break;
            }
            // For guests this opens login; for a logged-in user the tap does nothing.
            case R.id.user_avatar:
            case R.id.user_name:
                if (!UserManager.getInstance().isLoggedIn()) {
                    UStatisticsUtil.onEvent("LOGIN_SOURCE", "", "other", "任务中心");
                    ActivityNavigator.showLoginDialog(activity);
                }
                break;
            case R.id.user_coin: {
                if (!UserManager.getInstance().isLoggedIn()) {
                    UStatisticsUtil.onEvent("LOGIN_SOURCE", "蘑菇明细", "other", "任务中心");
                    ActivityNavigator.showLoginDialog(activity);
                    return;
                }

                ActivityNavigator.openCoinTakeList(activity);
                break;
            }

        }

    }

    /**
     * Always asks the server, unlike requestMissionHome; a failure clears the shared bean so
     * updateView shows the error page.
     */
    public void refreshMissionHome(final boolean reSign) {
        SignedApi.getInstance().getMissionHome(new BaseSubscriber<MissionHome>(activity) {
            @Override
            public void onNext(MissionHome home) {
                missionHome = home;
                updateView(reSign);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                missionHome = null;
                updateView(reSign);
            }
        });
    }

    @Subscribe
    public void onEvent(MissionRewardHolder reward) {
        // A holder without a reward is ignored; received decides whether the streak label is
        // rewritten.
        if (reward.reward == null) return;
        showSignSuccess(reward.reward, reward.received);

    }

    @Subscribe
    public void onEvent(MissionWithReward reward) {

        // The new total is shown at once, whether or not the bean is loaded.
        userCoin.setText(reward.reward.getUser_gold() + "");
        // When missionHome is loaded, the cached coin count is kept in step with the new total.
        if (null != missionHome) missionHome.setUser_gold(reward.reward.getUser_gold());
        // A reward carrying a personal title opens the sign-success window with zero sign days and
        // the mission; any other reward gets the plain coin window.
        if (!TextUtils.isEmpty(reward.reward.getPersonalTitle())) {
            SignSuccessWindow.show(activity, reward.reward.getMission_award(), 0, TextUtils.isEmpty(reward.reward.getPersonalTitle()) ? null : reward.reward, reward.mission);
        } else {
            GetCoinSuccessWindow.show(activity, reward.reward.getMission_award());
        }

    }

    // 接受到分享成功的回调
    @Subscribe
    public void onEvent(ShareEvent event) {
        // Only shares whose data is a Kate4App are counted, and their delivery is cancelled so
        // later subscribers do not receive the event.
        if (null != event.data && event.data instanceof Kate4App) {
            UStatisticsUtil.onEventNet(activity, "share", "", "", "", 0L);
            EventBus.getDefault().cancelEventDelivery(event);
        }
    }

    @Subscribe
    public void onEvent(StatisticsEvent event) {
        // Reloads the bean without running sign-in again.
        refreshMissionHome(false);
    }

    @Subscribe
    public void onEvent(ProfileFields event) {
        // Each changed field is copied from UserManager into the views and, when loaded, the
        // cached bean; the bean is then reloaded from the server anyway.
        if (event.fields.contains("name")) {
            userName.setText(UserManager.getInstance().getUserInfo().getName());
            if (null != missionHome) missionHome.setUser_name(UserManager.getInstance().getUserInfo().getName());
        }
        if (event.fields.contains("avatar")) {
            ImageUtils.loadImage(activity, userAvatar, UserManager.getInstance().getUserInfo().getAvatar(), R.drawable.default_user, DensityUtil.dp2px(activity, 60), DensityUtil.dp2px(activity, 60));
            if (null != missionHome) missionHome.setUser_avatar(UserManager.getInstance().getUserInfo().getAvatar());
        }
        if (event.fields.contains("avatar_cover")) {
            // A new avatar frame only redraws the avatar with its frame; no bean field is updated
            // for it.
            userAvatar.loadAvatar(UserManager.getInstance().getUserInfo(), vip_avatar_iv);
        }
        if (event.fields.contains("title")) {
            ViewUtils.bindPersonalInfo(personalInfoLl, personalTitle, personalIcon, UserManager.getInstance().getUserInfo());
            if (null != missionHome) {
                missionHome.setPersonal_title(UserManager.getInstance().getUserInfo().getPersonalTitle());
                missionHome.setPersonal_icon(UserManager.getInstance().getUserInfo().getPersonalIcon());
            }
        }

        refreshMissionHome(false);
    }
}
