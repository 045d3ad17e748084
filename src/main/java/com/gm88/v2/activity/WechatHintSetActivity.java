/*
 * Settings screen for the reminder switch and for binding a SHARE_MEDIA.WEIXIN account, rendered
 * from the shared WechatHintConfig held by WechatHintManager. initViews draws the config and
 * attaches the switch listener. The switch, bind and unbind actions each send a signed request,
 * change the shared config on success, and post WechatBindEvent so other screens can refresh.
 * Binding first fetches platform info through UMShareAPI, sends it as JSON, replaces the whole
 * config with the server reply and re-renders. Leaving the screen posts StatisticsEvent.
 */
package com.gm88.v2.activity;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.common.AppUtils;
import app.common.ToastUtils;
import api.SignedApi;
import app.request.BaseSubscriber;

import com.gm88.game.SampleApplication;
import com.gm88.game.event.StatisticsEvent;
import com.gm88.game.event.WechatBindEvent;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.WechatHintConfig;
import com.gm88.v2.util.NumberUtils;
import com.gm88.v2.util.WechatHintManager;
import com.gm88.v2.view.ShSwitchView;
import com.lanlara.game.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WechatHintSetActivity extends BaseActivityV2 {


    @BindView(R.id.toggle_wechat)
    ShSwitchView toggleWechat;
    @BindView(R.id.attention_wechat)
    TextView attentionWechat;
    @BindView(R.id.copy_wechat)
    TextView copyWechat;
    @BindView(R.id.bind_wechat)
    TextView bindWechat;
    @BindView(R.id.bind_wechat_name)
    TextView bindWechatName;
    @BindView(R.id.unbind_wechat)
    TextView unbindWechat;
    @BindView(R.id.unbind_ll)
    LinearLayout unbindLl;
    @BindView(R.id.publish)
    ImageView publish;
    @BindView(R.id.ll_right_layout)
    LinearLayout llRightLayout;
    /**
     * A new dialog is created for each bind tap. The auth listener shows and closes it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void initViews() {
        super.initViews();
        final WechatHintConfig config = WechatHintManager.getInstance().getConfig();
        // Without a config the views keep their layout defaults and the switch gets no listener.
        if (config == null) {
            return;
        }
        // The listener is detached before setOn, so the restored state is applied with no listener
        // attached. This matters because initViews runs again after each bind.
        toggleWechat.setOnSwitchStateChangeListener(null);
        toggleWechat.setOn(NumberUtils.isCodeOne(config.getReminder()));
        if (NumberUtils.isCodeOne(config.getSubscribe())) {
            attentionWechat.setVisibility(View.VISIBLE);
        } else {
            attentionWechat.setVisibility(View.GONE);
        }
        // An empty nickname means no bound account, so the bind button shows. Otherwise the
        // nickname row with the unbind action shows instead.
        if (TextUtils.isEmpty(config.getNickname())) {
            bindWechat.setVisibility(View.VISIBLE);
            unbindLl.setVisibility(View.GONE);
        } else {
            bindWechat.setVisibility(View.GONE);
            unbindLl.setVisibility(View.VISIBLE);
            bindWechatName.setText(config.getNickname());
        }
        toggleWechat.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                Map<String, String> params = AppHelper.buildActionParamsWithToken("wechat.set_toggle");
                // Reads the switch at callback time and sends "1" or "0".
                params.put("reminder", toggleWechat.isOn() ? "1" : "0");
                SignedApi.getInstance().requestAction(new BaseSubscriber(activity) {
                    @Override
                    public void onNext(Object o) {
                        // The config is looked up again when the reply arrives and is updated only
                        // if present. Only the reminder flag changes.
                        if (null != WechatHintManager.getInstance().getConfig()) {
                            WechatHintManager.getInstance().getConfig().setReminder(toggleWechat.isOn() ? 1 : 0);
                        }
                        EventBus.getDefault().post(new WechatBindEvent());
                    }
                }, params);
            }
        });
    }

    @Override
    public void initTitleBar() {
        setTitleText("设置微信提醒");
        rlDownload.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_v2_wechat_hint_set;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted after the base teardown, on every exit from the screen.
        EventBus.getDefault().post(new StatisticsEvent());
    }

    @OnClick({R.id.copy_wechat, R.id.bind_wechat, R.id.unbind_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.copy_wechat:
                // Two-state button. The first tap copies the fixed text, relabels the button to
                // the label compared here and shows a toast. Later taps see that label and open
                // the installed app by the package name given.
                if (copyWechat.getText().equals("打开微信")) {
                    AppUtils.openInstalledApk(activity, "com.tencent.mm");
                } else {
                    AppHelper.copyToClipboard(SampleApplication.getAppContext(), "示例应用", "示例应用");
                    copyWechat.setText("打开微信");
                    ToastUtils.showOnMainThread("复制成功");
                }
                break;
            case R.id.bind_wechat:
                progressDialog = new ProgressDialog(this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                UMShareAPI.get(SampleApplication.getAppContext()).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        SocializeUtils.safeShowDialog(progressDialog);
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                        SocializeUtils.safeCloseDialog(progressDialog);
                        Map<String, String> params = AppHelper.buildActionParamsWithToken("wechat.bind");
                        params.put("open_data", new JSONObject(map).toString());
                        SignedApi.getInstance().requestWechatHintConfig(new BaseSubscriber<WechatHintConfig>(activity) {
                            @Override
                            public void onNext(WechatHintConfig wechatHintConfig) {
                                WechatHintManager.getInstance().setConfig(wechatHintConfig);
                                EventBus.getDefault().post(new WechatBindEvent());
                                initViews();
                            }
                        }, params);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        // Errors and cancellation only close the dialog and show no message.
                        SocializeUtils.safeCloseDialog(progressDialog);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {
                        SocializeUtils.safeCloseDialog(progressDialog);
                    }
                });

                break;
            case R.id.unbind_wechat:
                // On success, subscribe, nickname, head image and sex in the shared config are
                // cleared, and the views switch straight to the unbound state without rerunning
                // initViews. The reminder flag and the switch stay unchanged.
                Map<String, String> params = AppHelper.buildActionParamsWithToken("wechat.unbind");
                SignedApi.getInstance().requestAction(new BaseSubscriber(activity) {
                    @Override
                    public void onNext(Object o) {
                        WechatHintManager.getInstance().getConfig().setSubscribe(0);
                        WechatHintManager.getInstance().getConfig().setNickname("");
                        WechatHintManager.getInstance().getConfig().setHeadimgurl("");
                        WechatHintManager.getInstance().getConfig().setSex(0);
                        attentionWechat.setVisibility(View.GONE);
                        bindWechat.setVisibility(View.VISIBLE);
                        unbindLl.setVisibility(View.GONE);
                        EventBus.getDefault().post(new WechatBindEvent());
                    }
                }, params);
                break;
        }
    }
}
