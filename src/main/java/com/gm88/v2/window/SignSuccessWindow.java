/*
 * Shows a centred popup in one of two modes: a plain sign-in success with the reward and streak,
 * or, when a Mission is given, a title-award notice built from PersonalInfo. show creates the
 * window and displays the result of createPopupWindow over the activity's content view. The popup
 * ignores outside taps, so it closes only through the enter button or, in award mode, the close
 * icon.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.Mission;
import com.gm88.v2.bean.PersonalInfo;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.view.Kate4TextView;
import com.lanlara.game.R;

/**
 * 签到成功/领取奖励
 */
public class SignSuccessWindow extends BasePopupWindow {

    @BindView(R.id.ad_close)
    ImageView adClose;
    @BindView(com.lanlara.game.R.id.title)
    Kate4TextView title;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.enter)
    TextView enter;
    @BindView(R.id.iv)
    ImageView iv;
    /**
     * rewardText and signDays are used only in plain mode; mission and personalInfo are used in
     * award mode.
     */
    private String rewardText;
    private int signDays;
    private Mission mission;
    private PersonalInfo personalInfo;

    public SignSuccessWindow(Activity activity, String rewardText, int signDays, PersonalInfo personalInfo, Mission mission) {
        super(activity);
        this.rewardText = rewardText;
        this.signDays = signDays;
        this.personalInfo = personalInfo;
        this.mission = mission;
    }

    public static void show(Activity activity, String rewardText, int signDays, PersonalInfo personalInfo, Mission mission) {
        SignSuccessWindow window = new SignSuccessWindow(activity, rewardText, signDays, personalInfo, mission);
        window.createPopupWindow().showAtLocation(BasePopupWindow.getContentView(activity), Gravity.CENTER, 0, 0);
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View view = LayoutInflater.from(activity).inflate(R.layout.window_sign_success, null);
        ButterKnife.bind(this, view);
        // In award mode personalInfo is dereferenced without a check, so callers passing a mission
        // must pass personalInfo too.
        if (mission != null) {
            //个人装扮头衔奖励
            iv.setImageResource(0);
            ImageUtils.loadImage(activity,iv,personalInfo.getPersonalIcon(),0,0,0);
            // The mission event selects the achievement line, while every branch sets the same
            // title. An event not listed leaves title and content with their layout text, and
            // getMission_event must be non-null because equals is called on it.
            if (mission.getMission_event().equals("sign")) {
                title.setText("恭喜获得“" + personalInfo.getPersonalTitle() + "”头衔");
                content.setText("已累计签到30天");
            }else if (mission.getMission_event().equals("zan_count")) {
                title.setText("恭喜获得“" + personalInfo.getPersonalTitle() + "”头衔");
                content.setText("已累计获得点赞100次");
            }else if (mission.getMission_event().equals("publish")) {
                title.setText("恭喜获得“" + personalInfo.getPersonalTitle() + "”头衔");
                content.setText("已累计评价100次");
            }else if (mission.getMission_event().equals("zan")) {
                title.setText("恭喜获得“" + personalInfo.getPersonalTitle() + "”头衔");
                content.setText("已累计点赞500次");
            }else if (mission.getMission_event().equals("reward_2000")) {
                title.setText("恭喜获得“" + personalInfo.getPersonalTitle() + "”头衔");
                content.setText("已累计打赏2000蘑菇");
            }else if (mission.getMission_event().equals("be_rewarded_1000")) {
                title.setText("恭喜获得“" + personalInfo.getPersonalTitle() + "”头衔");
                content.setText("已累计被打赏1000蘑菇");
            }
            // Enter is relabelled to point at the settings page that onViewClicked opens.
            enter.setText("去设置");
        }else {
            // In plain mode the close icon is hidden, leaving enter as the only way out.
            adClose.setVisibility(View.GONE);
            title.setText("签到成功！蘑菇+" + rewardText);
            content.setText("已连续签到 " + signDays + " 天");
        }
        popupWindow = new PopupWindow(view, DensityUtil.getScreenWidth(activity) - DensityUtil.dp2px(activity, 40), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Outside taps and focus are both disabled here, so the popup stays until one of its
        // buttons is pressed.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        setBackgroundAlpha(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow.setAnimationStyle(R.style.AnimWindowCenter);
        return popupWindow;
    }


    @OnClick(R.id.enter)
    public void onViewClicked() {
        // Both branches dismiss the popup, and navigation depends only on personalInfo, not on the
        // mode. A plain-mode caller that passes personalInfo therefore also gets the dress-up
        // page.
        if(personalInfo == null) {
            getPopupWindow().dismiss();
        }else {
            getPopupWindow().dismiss();
            ActivityNavigator.openDressUpMineInfoFromUser(activity);
        }
    }

    @OnClick(R.id.ad_close)
    public void onViewClosedClicked() {
        getPopupWindow().dismiss();
    }
}
