/*
 * Shows the mission rules screen. getLayoutId supplies the content layout, and initTitleBar hides
 * the download area, sets the title, records a rule-read event and adds a right-hand icon that
 * opens customer service.
 */
package com.gm88.v2.activity.mission;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.gm88.game.utils.DeepLinkRouter;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.util.ClickGuard;
import com.lanlara.game.R;

public class MissionRuleActivity extends BaseActivityV2 {
    @Override
    public void initTitleBar() {
        rlDownload.setVisibility(View.GONE);
        setTitleText("任务规则及说明");
        // The icon is inflated with a null parent, so the root's layout params from the XML are
        // not applied; addRightIvBtn decides where it is placed.
        ImageView view = (ImageView) LayoutInflater.from(activity).inflate(R.layout.view_iv_rightbtn, null);
        // The read_rule event is sent each time the title bar is built.
        UStatisticsUtil.onEventNet(activity, "read_rule", "", "", "", 0L);
        view.setImageResource(R.drawable.ic_kf_mission);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are dropped, so customer service is not opened twice.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                DeepLinkRouter.openCustomerService(activity);
            }
        });
        addRightIvBtn(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mission_rule;
    }
}
