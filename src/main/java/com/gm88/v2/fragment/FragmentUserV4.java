/*
 * Builds the signed-in user's "mine" screen: a profile header with avatar, name, ID, sex, title
 * icon and VIP state, plus a grouped list of shortcuts in a RecyclerView. initViews wires the
 * list's scroll behavior, seeds the built-in titles, then starts the shortcut request and the
 * presenter, and registers the login/logout receivers. The presenter calls back into showUserInfo
 * through IndexView. EventBus events patch single profile fields in place. onResume refreshes the
 * pending-mission count. onDestroy unregisters the receivers and EventBus.
 */
package com.gm88.v2.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import api.SignedApi;
import app.request.BaseSubscriber;
import app.social.IndexPresenter;
import app.core.mvp.community.view.IndexView;
import app.common.AppUtils;

import com.gm88.game.bean.BnUserInfo;
import com.gm88.game.behavior.MineV4Behavior;
import com.gm88.game.event.ProfileFields;
import com.gm88.game.event.ShareEvent;
import com.gm88.game.event.MessageCountEvent;
import com.gm88.game.receiver.ActionReceiver;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.SharedPrefs;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.activity.SetActiivtyV2;
import com.gm88.v2.activity.mission.MissionHomeActivity;
import com.gm88.v2.adapter.FunctionsAdapter;
import com.gm88.v2.base.BaseV4Fragment;
import com.gm88.v2.bean.Functions;
import com.gm88.v2.bean.Kate4App;
import com.gm88.v2.bean.MissionHome;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.CacheCleaner;
import com.gm88.v2.util.GameUpdateChecker;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.NewMessageUtils;
import com.gm88.v2.util.ViewUtils;
import androidx.recyclerview.widget.DefaultItemAnimator;
import com.gm88.v2.view.ResultCallback;
import com.lanlara.game.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Map;

/**
 * Acts as the IndexView for its IndexPresenter, so the presenter's user-info result lands in
 * showUserInfo; the other view callbacks are deliberately empty.
 */
public class FragmentUserV4 extends BaseV4Fragment implements IndexView {

    private IndexPresenter presenter;

    @BindView(R.id.mine_title_ll)
    LinearLayout mineTitleLl;
    @BindView(R.id.user_image)
    com.gm88.v2.view.CircleImageView userImage;
    @BindView(R.id.mine_user_name)
    TextView mineUserName;
    @BindView(R.id.mine_user_sex)
    ImageView mineUserSex;
    @BindView(R.id.mine_user_id)
    TextView mineUserId;
    @BindView(R.id.mine_user_mission)
    RelativeLayout mineUserMission;
    @BindView(R.id.mine_user_info_ll)
    LinearLayout mineUserInfoLl;
    @BindView(R.id.mine_shop)
    RelativeLayout missionShop;

    @BindView(R.id.functions)
    RecyclerView functions;

    @BindView(R.id.mine_user_personal_title)
    ImageView mineUserPersonalTitle;
    @BindView(R.id.mine_set)
    ImageView mineSet;
    @BindView(R.id.mine_user_info_ll2)
    LinearLayout mineUserInfoLl2;
    @BindView(R.id.mine_title)
    TextView mineTitle;
    @BindView(R.id.mission_iv)
    com.gm88.v2.view.CircleImageView missionIv;

    @BindView(R.id.mission_title)
    TextView missionTitle;
    @BindView(R.id.mission_sub_title)
    TextView missionSubTitle;
    @BindView(R.id.vip_level_ic)
    ImageView vip_level_ic;
    @BindView(R.id.vip_hint)
    TextView vip_hint;
    @BindView(R.id.vip_btn)
    TextView vip_btn;
    @BindView(R.id.vip_avatar_iv)
    ImageView vip_avatar_iv;

    @BindView(R.id.mine_arrow_right)
    ImageView mine_arrow_right;

    @BindView(R.id.mine_shop_iv)
    com.gm88.v2.view.CircleImageView missionShopIv;
    @BindView(R.id.mine_shop_title)
    TextView shopTitle;


    /**
     * Top-level groups shown by the adapter, each a Functions holding its children in
     * getFunctions(); replaced by the server list or filled by buildDefaultFunctions.
     */
    ArrayList<Functions> functionGroups = new ArrayList<>();


    private FunctionsAdapter functionsAdapter;

    /**
     * Titles that are never marked as new, filled in initViews before any server response can be
     * read.
     */
    ArrayList<String> seenFunctionTitles = new ArrayList<String>();

    /**
     * Attached to the shortcut list's CoordinatorLayout params in initViews and kept here for the
     * fragment's lifetime.
     */
    private MineV4Behavior mineBehavior;

    /**
     * Requests the shortcut groups with the token-bearing params; on success the server list
     * replaces functionGroups, and on any error the hard-coded groups are used instead.
     */
    private void loadFunctions(){
        Map<String, String> params = AppHelper.buildActionParamsWithToken("user.interface_list");
        SignedApi.getInstance().getUserInterfaceList(new BaseSubscriber<ArrayList<Functions>>(getActivity()){
            @Override
            public void onNext(ArrayList<Functions> functions) {
                // The field now refers to the server's list object, so later setShowNew calls on
                // its items change what the adapter holds.
                functionGroups = functions;
                // Shows the list at once, before the new-marker pass below has run.
                refreshFunctionsAdapter();

                // 不在内置列表且未点击过的功能显示“新”标记
                for (Functions functionGroup : functions) {
                    // Each group's children are walked; groups themselves never get a marker.
                    ArrayList<Functions> functions1 = functionGroup.getFunctions();
                    for (Functions function : functions1) {
                        boolean isNew = false;
                        int index = seenFunctionTitles.indexOf(function.getTitle());
                        // A child is new only when both checks pass: for example a title absent
                        // from seenFunctionTitles whose preference key "function_" plus its
                        // String.hashCode() is still false gets the marker, while "签到" never does
                        // because it is in the list.
                        if(index == -1 && !SharedPrefs.getGlobalBoolean("function_"+function.getTitle().hashCode(), false)){
                            isNew = true;
                        }
                        function.setShowNew(isNew);
                    }
                }

                // Pushes the same list again so the adapter picks up the show-new flags set above.
                refreshFunctionsAdapter();


            }

            @Override
            public void onError(Throwable e) {
                // Falls back to the built-in groups so the screen is not left empty after a failed
                // request.
                buildDefaultFunctions();
            }
        }, params);
    }

    /**
     * Maps VIP levels 1 to 5 to a fixed privilege count for the hint text, for example level 3
     * gives "10"; level 0, negative or above 5 keeps the default text.
     */
    private String getVipPrivilegeCount(BnUserInfo mUserInfo) {
        String vipCount = "多";
        switch (mUserInfo.getVip()){
            case 1:
                vipCount="7";
                break;
            case 2:
                vipCount="8";
                break;
            case 3:
                vipCount="10";
                break;
            case 4:
                vipCount="11";
                break;
            case 5:
                vipCount="13";
                break;
        }  return vipCount;
    }

    /**
     * Builds three fixed groups of deep-link shortcuts and appends them to functionGroups, then
     * refreshes the adapter; none of them carries a new marker.
     */
    private void buildDefaultFunctions() {
        ArrayList<Functions> functions = new ArrayList<>();
        functions.add(new Functions("我的游戏单", R.drawable.ic_mine_game, false, "kate4://lanlara.com/mine_game_sheet"));
        functions.add(new Functions("我的收藏", R.drawable.ic_mine_fav, false, "kate4://lanlara.com/mine_fav"));
        functions.add(new Functions("我的关注", R.drawable.ic_mine_attention, false, "kate4://lanlara.com/mine_attention"));
        functions.add(new Functions("实名认证", R.drawable.ic_mine_auth, false, "kate4://lanlara.com/mine_auth"));
        functions.add(new Functions("最近浏览", R.drawable.ic_mine_viewed, false, "kate4://lanlara.com/mine_viewed"));
        functions.add(new Functions("我的消息", R.drawable.ic_mine_message, false, "kate4://lanlara.com/mine_message"));
        functions.add(new Functions("我的评价", R.drawable.ic_mine_evaluate, false, "kate4://lanlara.com/mine_evaluate"));
        functions.add(new Functions("我的帖子", R.drawable.ic_mine_posts, false, "kate4://lanlara.com/mine_posts"));
        // A group is itself a Functions built from a title and its child list.
        functionGroups.add(new Functions("常用功能", functions));

        ArrayList<Functions> functions1 = new ArrayList<>();
        functions1.add(new Functions("签到", R.drawable.ic_mine_sign, false, "kate4://lanlara.com/mine_missions"));
        functions1.add(new Functions("游戏礼包", R.drawable.ic_mine_gifts, false, "kate4://lanlara.com/mine_gifts"));
        functions1.add(new Functions("我的任务", R.drawable.ic_mine_mission, false, "kate4://lanlara.com/mine_missions"));
        functions1.add(new Functions("蘑菇商城", R.drawable.ic_mine_shop, false, "kate4://lanlara.com/mine_store"));

        functionGroups.add(new Functions("我的福利 ", functions1));

        ArrayList<Functions> functions2 = new ArrayList<>();
        functions2.add(new Functions("意见反馈", R.drawable.ic_mine_feedback, false, "kate4://lanlara.com/bbs?id=1"));
        functions2.add(new Functions("分享", R.drawable.ic_mine_share, false, "kate4://lanlara.com/share"));
        // Only the service and notice entries take a live badge, read from NewMessageUtils when
        // the defaults are built; later message changes do not update them here.
        functions2.add(new Functions("联系客服", R.drawable.ic_mine_kefu, NewMessageUtils.hasNewServiceMessage(), "kate4://lanlara.com/mine_service"));
        functions2.add(new Functions("系统公告", R.drawable.ic_mine_notice, NewMessageUtils.hasNewNotice(), "kate4://lanlara.com/mine_notice"));

        functionGroups.add(new Functions("其它功能", functions2));

        refreshFunctionsAdapter();
    }

    /**
     * The first call sets up the RecyclerView (layout manager, animator, cache of 10 item views,
     * adapter); later calls only hand the current functionGroups to the existing adapter.
     */
    private void refreshFunctionsAdapter() {

        // Once the adapter exists the early return skips re-creating it, so the view setup below
        // runs only once.
        if (functionsAdapter != null){
            functionsAdapter.setData(functionGroups, true);
            return;
        }

        functionsAdapter = new FunctionsAdapter(getActivity(), functionGroups);

        functions.setLayoutManager(new LinearLayoutManager(getActivity()));
        functions.setItemAnimator(new DefaultItemAnimator());
        functionsAdapter = new FunctionsAdapter(getActivity(), functionGroups);
        functions.setItemViewCacheSize(10);
        functions.setAdapter(functionsAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_v4;
    }


    private ActionReceiver loginReceiver;
    private ActionReceiver logoutReceiver;


    /**
     * Registers two broadcast receivers on the fragment's context; both need presenter to be set,
     * and both are unregistered in onDestroy.
     */
    private void registerReceiver() {
        loginReceiver = new ActionReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //登录
                //功能：个人资料重新加载
                //新手任务重新加载 提示小红点
                MissionHomeActivity.setMissionHome(null);
                // Calling onResume directly re-requests the mission data after the cached value
                // was cleared on the line above.
                onResume();
                GameUpdateChecker.checkAppsUpdate(getActivity(), false);
                // Asks the presenter to dispatch again, as initViews does, so the header follows
                // the new login state.
                presenter.dispatch();
                NewMessageUtils.requestNewMessageCount();
            }
        };

        logoutReceiver = new ActionReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                //注销登录
                MissionHomeActivity.setMissionHome(null);
                onResume();
                presenter.dispatch();

            }
        };

        // The action strings must match those of the login and logout broadcasts sent elsewhere; a
        // mismatch means the header never refreshes on login or logout.
        getContext().registerReceiver(loginReceiver, new IntentFilter("com.gm88.game.login.succ"));
        getContext().registerReceiver(logoutReceiver, new IntentFilter("com.gm88.game.logout.succ"));
    }

    /**
     * Records the login source for statistics before showing the login dialog; used by the header
     * and VIP clicks when nobody is signed in.
     */
    public void gotoLogin(){
        UStatisticsUtil.onEvent("LOGIN_SOURCE", "", "other", "个人中心");
        ActivityNavigator.showLoginDialog(getActivity());
    }



    @Override
    public void onRequestSuccess() {

    }

    @Override
    public void onRequestFailure() {

    }

    /**
     * A null userInfo means no signed-in user and resets the header to its login prompt; otherwise
     * each header view is filled from the given object.
     */
    @Override
    public void showUserInfo(final BnUserInfo userInfo) {


        // All view updates run on the UI thread, so the presenter may call this from any thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {


                if (userInfo == null) {
                    // Clears the stored image URL tag along with the avatar itself, so a later
                    // load does not see the previous user's URL.
                    userImage.setTag(R.id.tag_image_url, "");

                    userImage.setImageResource(R.drawable.default_user);
                    mineUserName.setText(R.string.login_or_register);
                    mineUserName.setTextColor(getActivity().getResources().getColor(R.color.v2_text_color_first));
                    mineUserId.setVisibility(View.GONE);
                    mine_arrow_right.setVisibility(View.GONE);
                    mineUserSex.setVisibility(View.GONE);
                    mineUserPersonalTitle.setVisibility(View.GONE);
                    vip_level_ic.setVisibility(View.GONE);
                    vip_btn.setText("立即开通");
                    vip_hint.setText("新用户注册立享会员体验特权");
                    // loadAvatar takes the VIP avatar view as a second target, so passing null
                    // also resets that overlay.
                    userImage.loadAvatar(null,vip_avatar_iv);
                    userImage.postInvalidate();

                } else {


                    userImage.loadAvatar(userInfo,vip_avatar_iv);
                    ImageUtils.loadImage(getActivity(), userImage, userInfo.getAvatar(), R.drawable.default_user, DensityUtil.dp2px(getActivity(), 62), DensityUtil.dp2px(getActivity(), 62));

                    mineUserName.setText(userInfo.getName());
                    ViewUtils.setVipNameColor(mineUserName, userInfo, R.color.v2_text_color_first);
                    mineUserId.setText("ID: " + userInfo.getUid());
                    CacheCleaner.syncSelfProfile();


                    mineUserId.setVisibility(View.VISIBLE);
                    mine_arrow_right.setVisibility(View.VISIBLE);
                    // Visibility comes from isHasSex; if the user is neither man nor women the old
                    // icon is kept but is hidden only when isHasSex is false.
                    mineUserSex.setVisibility(userInfo.isHasSex() ? View.VISIBLE : View.GONE);
                    if (userInfo.isMan()) {
                        mineUserSex.setImageResource(R.drawable.ic_sex_man);
                    } else if (userInfo.isWomen()) {
                        mineUserSex.setImageResource(R.drawable.ic_sex_women);
                    }
                    //头衔
                    if (TextUtils.isEmpty(userInfo.getPersonal_icon()))
                        mineUserPersonalTitle.setVisibility(View.GONE);
                    else {
                        mineUserPersonalTitle.setVisibility(View.VISIBLE);
                        ImageUtils.loadImage(getActivity(), mineUserPersonalTitle, userInfo.getPersonal_icon(), 0, DensityUtil.dp2px(getActivity(), 13), DensityUtil.dp2px(getActivity(), 13));
                    }

                    // Three VIP states: level 0 or below shows the join prompt with no badge; an
                    // expired level shows the "_d" variant of that level's drawable; an active
                    // level shows its plain drawable and privilege count.
                    if(userInfo.getVip() <= 0){
                        vip_level_ic.setVisibility(View.GONE);
                        vip_btn.setText("立即开通");
                        vip_hint.setText("畅玩破解专区，更多权益等你来拿");
                    }else if(userInfo.isVipExpired()){
                        vip_level_ic.setVisibility(View.VISIBLE);
                        // The drawable is looked up by name, for example level 2 expired resolves
                        // "vip2_d"; a level with no matching resource depends on what
                        // AppUtils.getDrawableId returns.
                        vip_level_ic.setImageResource(AppUtils.getDrawableId(getActivity(),"vip"+userInfo.getVip() + "_d"));
                        vip_btn.setText("会员中心");
                        vip_hint.setText("会员已到期，权益等待恢复");
                    }else {
                        vip_level_ic.setVisibility(View.VISIBLE);

                        vip_level_ic.setImageResource(AppUtils.getDrawableId(getActivity(),"vip"+userInfo.getVip()));
                        vip_btn.setText("会员中心");
                        // For an active level 4 member the hint reads with "11" from
                        // getVipPrivilegeCount.
                        vip_hint.setText("已开通 "+ getVipPrivilegeCount(userInfo) +"项权益生效中");
                    }
                }
            }
        });
    }

    /**
     * One handler for all header clicks, dispatched by view ID; the avatar and the second info row
     * share one branch.
     */
    @OnClick({R.id.mine_user_mission, R.id.mine_shop, R.id.mine_user_info_ll2, R.id.user_image,R.id.vip_rl,R.id.mine_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mine_set://设置
                Intent intent=new Intent(getContext(),SetActiivtyV2.class);
                getContext().startActivity(intent);
                break;
            case R.id.vip_rl://会员中心
                // VIP pages need a signed-in user; without one the login dialog is shown and no
                // page opens.
                if(!UserManager.getInstance().isLoggedIn()){
                    gotoLogin();
                    return;
                }
                String url = "";
                // Users with VIP level 0 or below are sent to one web page and members to another.
                if(UserManager.getInstance().getUserInfo().getVip() <= 0){
                    url = "https://m.appportal.example/pages/app_portal/#/vip/payVip";
                }else {
                    url = "https://m.appportal.example/pages/app_portal/#/vip/home";
                }
                ActivityNavigator.openWebView(getActivity(),"",url);
                break;
            case R.id.mine_shop://商城
                UStatisticsUtil.onEventFile(getActivity(), "MINE_CLICK_STORE", "", "other", "蘑菇商城", null);
                ActivityNavigator.openStoreHome(getActivity(), view);
                break;

            // Falls through to the avatar case: signed-in users open their own detail page by uid,
            // others get the login dialog.
            case R.id.mine_user_info_ll2:
            case R.id.user_image://头像或名称
                if(UserManager.getInstance().isLoggedIn())
                    ActivityNavigator.openUserDetail(getActivity(),UserManager.getInstance().getUserInfo().getUid());
                else
                    gotoLogin();
                break;
            case R.id.mine_user_mission:
                UStatisticsUtil.onEventFile(getActivity(), "MINE_CLICK_MISSION", "", "other", "我的任务", null);
                ActivityNavigator.openMissionHome(getActivity(), view);

                break;

        }
    }


    /**
     * Order matters here: built-in titles before the shortcut request, and presenter creation
     * before both presenter.dispatch and registerReceiver.
     */
    @Override
    protected void initViews(View parent, Bundle savedInstanceState) {

        // The cast requires the RecyclerView's parent in the layout to be a CoordinatorLayout; any
        // other parent throws ClassCastException.
        mineBehavior = new MineV4Behavior();
        ((CoordinatorLayout.LayoutParams) functions.getLayoutParams()).setBehavior(mineBehavior);

        // Built-in titles that must never show the new marker; a server title has to match one of
        // these exactly to be excluded.
        seenFunctionTitles.add("游戏单");
        seenFunctionTitles.add("我的收藏");
        seenFunctionTitles.add("我的关注");
        seenFunctionTitles.add("实名认证");
        seenFunctionTitles.add("最近浏览");
        seenFunctionTitles.add("我的消息");
        seenFunctionTitles.add("我的评价");
        seenFunctionTitles.add("我的帖子");
        seenFunctionTitles.add("签到");
        seenFunctionTitles.add("游戏礼包");
        seenFunctionTitles.add("我的任务");
        seenFunctionTitles.add("会员礼包");
        seenFunctionTitles.add("蘑菇商城");
        seenFunctionTitles.add("意见反馈");
        seenFunctionTitles.add("分享");
        seenFunctionTitles.add("联系客服");
        seenFunctionTitles.add("系统公告");


        // The presenter has to exist before registerReceiver, because both receivers call
        // presenter.dispatch().
        presenter = new IndexPresenter(this);
        // Runs asynchronously; its result later goes through refreshFunctionsAdapter.
        loadFunctions();
        presenter.dispatch();

        registerReceiver();
    }


    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestFinish() {

    }

    @Subscribe
    public void onEvent(MessageCountEvent event) {

    }

    /**
     * Updates only the header parts named in event.fields, reading the current values from
     * UserManager rather than from the event.
     */
    @Subscribe
    public void onEvent(ProfileFields event) {

        // Each field check is independent, so one event can update several parts at once.
        if (event.fields.contains("name"))
            mineUserName.setText(UserManager.getInstance().getUserInfo().getName());

        if (event.fields.contains("avatar")) {

            ImageUtils.loadImage(getActivity(), userImage, UserManager.getInstance().getUserInfo().getAvatar(), R.drawable.default_user, DensityUtil.dp2px(getActivity(), 62), DensityUtil.dp2px(getActivity(), 62));
        }
        if(event.fields.contains("avatar_cover")){
            userImage.loadAvatar(UserManager.getInstance().getUserInfo(),vip_avatar_iv);
        }

        if (event.fields.contains("sex")) {
            mineUserSex.setVisibility(UserManager.getInstance().getUserInfo().isHasSex() ? View.VISIBLE : View.GONE);

            if (UserManager.getInstance().getUserInfo().isMan()) {
                mineUserSex.setImageResource(R.drawable.ic_sex_man);
            } else if (UserManager.getInstance().getUserInfo().isWomen()) {
                mineUserSex.setImageResource(R.drawable.ic_sex_women);
            }
        }

        if (event.fields.contains("title")) {// 更新头衔
            //头衔
            if (TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getPersonal_title()))
                mineUserPersonalTitle.setVisibility(View.GONE);
            else {
                mineUserPersonalTitle.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(getActivity(), mineUserPersonalTitle, UserManager.getInstance().getUserInfo().getPersonal_icon(), 0, DensityUtil.dp2px(getActivity(), 13), DensityUtil.dp2px(getActivity(), 13));
            }
        }
    }

    /**
     * Runs on every resume and also when the login and logout receivers call it, refreshing the
     * pending-mission count.
     */
    @Override
    public void onResume() {
        super.onResume();
        MissionHomeActivity.requestMissionHome(new ResultCallback<MissionHome>() {
            @Override
            public void onResult(MissionHome result) {
                if (result != null) {
                    // The callback can arrive after the views are unbound, so the bound TextView
                    // is checked before use.
                    if (missionSubTitle != null)
                        missionSubTitle.setText(result.getMission_count() + "个任务待完成");
                }
            }
        });
    }

    /**
     * Only share events whose data is a Kate4App are handled here; everything else passes through
     * untouched.
     */
    @Subscribe
    public void onEvent(ShareEvent shareEvent) {
        if(shareEvent.data != null && shareEvent.data instanceof Kate4App) {
            // Cancelling stops the event from reaching later subscribers, so this share is handled
            // and counted once here.
            EventBus.getDefault().cancelEventDelivery(shareEvent);
            UStatisticsUtil.onEventNet(getActivity(),"share","","","",0L);
        }
    }

    /**
     * Receivers are unregistered only if they were created, since initViews may not have run.
     */
    @Override
    public void onDestroy() {


        if (loginReceiver != null)
            getContext().unregisterReceiver(loginReceiver);
        if (logoutReceiver != null)
            getContext().unregisterReceiver(logoutReceiver);

        // Unregisters from EventBus so the three onEvent handlers stop receiving events once the
        // fragment is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private long lastClickTime;

}
