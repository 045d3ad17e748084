/*
 * Shows the settings screen: the app version, plus rows that check for updates, open about,
 * account info, push settings and common-use settings, and join a QQ group. The account row, push
 * row and logout button depend on the login state, which is read once in initViews. Logout goes
 * through a confirm dialog. Its confirm handler unbinds the push alias, clears the cache, logs
 * out, broadcasts the logout, requests the message count, posts LoginEvent, then dismisses the
 * dialog and finishes. Five taps on the title send a gift test report.
 */
package com.gm88.v2.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.common.AppUtils;

import com.gm88.game.SampleApplication;
import com.gm88.game.event.LoginEvent;
import com.gm88.game.update.UpdateChecker;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.ReportUtils;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.push.PushHelper;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.CacheCleaner;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.DialogUtil;
import com.gm88.v2.util.NewMessageUtils;
import com.gm88.v2.util.ViewUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlara.game.R;

import org.greenrobot.eventbus.EventBus;

public class SetActiivtyV2 extends BaseActivityV2 {


    @BindView(R.id.app_version)
    TextView appVersion;
    @BindView(R.id.layout_set_check_update)
    RelativeLayout layoutSetCheckUpdate;
    @BindView(R.id.layout_set_about)
    RelativeLayout layoutSetAbout;
    @BindView(R.id.layout_set_account)
    RelativeLayout layoutSetAccount;
    @BindView(R.id.layout_push_set)
    RelativeLayout layoutPushSet;
    @BindView(R.id.layout_set_qq_group)
    RelativeLayout layoutSetQqGroup;
    @BindView(R.id.layout_common_use)
    RelativeLayout layoutCommonUse;

    @BindView(R.id.txt_btn_logout)
    TextView txtBtnLogout;
    /**
     * Counts taps on the title; it resets to 0 on the fifth tap. Taps one to four do nothing, and
     * the fifth reports.
     */
    int tapCount = 0;
    /**
     * The logout confirm dialog, kept so its own confirm handler can dismiss it.
     */
    private Dialog dialog;

    @Override
    protected void initViews() {
        super.initViews();
        String versionName = AppUtils.getVersionName(this);
        // The version name fills the R.string.versions format string.
        appVersion.setText(String.format(getResources().getString(R.string.versions),versionName));
        // Login state is read only here, so the rows do not change if the user logs in or out
        // while this screen is open.
        if(UserManager.getInstance().isLoggedIn()){
            // When logged in, only the push row is made visible explicitly; the account row and
            // logout button keep their layout visibility.
            layoutPushSet.setVisibility(View.VISIBLE);
        }else {
            // When logged out, the account row, push row and logout button are all hidden.
            layoutSetAccount.setVisibility(View.GONE);
            layoutPushSet.setVisibility(View.GONE);
            txtBtnLogout.setVisibility(View.GONE);

        }
        // This listener is set on the base class's title view.
        txtTitleV2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tapCount++;
                if (tapCount >= 5) {
                    ReportUtils.reportGiftTest();
                    tapCount = 0;
                }
            }
        });
    }

    @OnClick({R.id.layout_set_check_update, R.id.layout_set_about,
            R.id.layout_set_account,R.id.layout_push_set,R.id.txt_btn_logout,R.id.layout_set_qq_group,R.id.layout_common_use})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_set_check_update:
                // Runs the update check with the flag set to true.
                UpdateChecker.checkUpdateWithTip(this, true);
                break;
            case R.id.layout_set_about:
                ActivityNavigator.openAbout(activity);
                break;
            case R.id.layout_set_account:
                ActivityNavigator.openUserInfo(activity);
                break;
            case R.id.layout_push_set:
                ActivityNavigator.openPushSet(this);
                break;
            case R.id.layout_set_qq_group:
                // Passes a fixed group key to the join helper.
                ViewUtils.joinQqGroup(activity,"YOUR_QQ_GROUP_KEY");
                break;
            case R.id.layout_common_use:
                ActivityNavigator.openSetCommonUse(activity);
                break;
            case R.id.txt_btn_logout:
                // The cancel button gets a null listener.
                dialog = DialogUtil.showConfirmDialog(activity, "退出登录","确定要退出当前账号吗?", "确认",
                        "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Drops a repeat tap on confirm so the logout steps do not run
                                // twice.
                                if (ClickGuard.isFastClick()) {
                                    return;
                                }
                                // The uid is read before logout(), which runs two steps later.
                                PushHelper.unbindAlias(SampleApplication.getAppContext(),UserManager.getInstance().getUserInfo().getUid());
                                CacheCleaner.clear();
                                UserManager.getInstance().logout();
                                // Announces the logout to broadcast receivers registered for this
                                // action string.
                                sendBroadcast(new Intent("com.gm88.game.logout.succ"));
                                NewMessageUtils.requestNewMessageCount();
                                // LoginEvent is posted only after logout(), so subscribers see the
                                // user as logged out.
                                EventBus.getDefault().post(new LoginEvent());
                                // dialog is checked for null before it is dismissed.
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                finish();
                            }
                        }, null);
                break;
        }
    }

    @Override
    protected boolean isCustomStatusBar() {
        return true;
    }

    @Override
    public void initTitleBar() {
        setTitleText("设置");
        // The download area of the base title bar is hidden on this screen.
        rlDownload.setVisibility(View.GONE);
        // White status bar with dark icons, fitted to the system windows.
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true)
                .fitsSystemWindows(true).init();
    }

    @Override
    public int getLayoutId(){
        return R.layout.activity_v2_set;
    }
}
