/*
 * Shows Mission entries as rows with an icon, a name with a progress counter, the reward text and
 * one action button. The button's label, colours and click handling depend on mission status. An
 * enabled button stores its Mission and position in view tags, which onClick reads back. A tap on
 * status 0 follows the mission link when the user is logged in; otherwise it logs an event and
 * shows the login dialog. A tap on status 1 asks SignedApi for the reward; on success the mission
 * is set to 2, the list redrawn and a MissionWithReward posted on EventBus.
 */
package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.event.MissionWithReward;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.DeepLinkRouter;
import com.gm88.game.user.model.UserManager;
import com.gm88.v2.bean.Mission;
import com.gm88.v2.bean.MissionReward;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ImageUtils;
import com.lanlara.game.R;

import java.util.ArrayList;

import api.SignedApi;
import app.common.AppUtils;
import app.request.BaseSubscriber;
import org.greenrobot.eventbus.EventBus;

public class MissionAdapter extends BaseRecycleViewAdapter<Mission> implements View.OnClickListener {


    public MissionAdapter(Context context, ArrayList<Mission> items) {
        super(context, items);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(final ViewGroup parent, int viewType) {
        // There is only one view type, so every row uses ViewHolderMission.
        return new ViewHolderMission(LayoutInflater.from(context).inflate(R.layout.mission_item, parent, false));
    }

    @Override
    protected void bindItemViewHolder(final RecyclerView.ViewHolder holder, final Mission item, final int position) {
        if (holder instanceof ViewHolderMission) {
            ViewHolderMission hold = (ViewHolderMission) holder;
            // The icon comes from mission_img if it is non-empty. Otherwise it comes from
            // mission_icon as a URL when it starts with "http", or as a drawable name resolved by
            // AppUtils.getDrawableId. Both URL loads use a 20dp square and placeholder 0.
            if (!TextUtils.isEmpty(item.getMission_img())) {
                ImageUtils.loadImage(context, hold.getImageView(R.id.mission_ic), item.getMission_img(),
                        0,
                        DensityUtil.dp2px(context, 20), DensityUtil.dp2px(context, 20));
            } else if (item.getMission_icon().startsWith("http")) {
                ImageUtils.loadImage(context, hold.getImageView(R.id.mission_ic), item.getMission_icon(),
                        0,
                        DensityUtil.dp2px(context, 20), DensityUtil.dp2px(context, 20));
            } else {
                hold.getImageView(R.id.mission_ic).setImageResource(AppUtils.getDrawableId(context, item.getMission_icon()));
            }
            // The reward image appears only when the award text contains "蘑菇".
            hold.getImageView(R.id.mission_reward_iv).setVisibility(item.getMission_award().contains("蘑菇") ? View.VISIBLE : View.GONE);
            // The counter is added only when the event count is above 0. For example, a name
            // "Share" with 2 of 5 done shows "Share(2/5)", and a count of 0 shows the name alone.
            hold.getTextView(R.id.mission_name).setText(item.getMission_name() + (
                    item.getMission_event_count() > 0 ?
                            "(" + item.getMission_event_count_now() + "/" + item.getMission_event_count() + ")" : ""));
            hold.getTextView(R.id.mission_reward).setText(item.getMission_award());
            // Status 0 with event "sign" shows a grey, inactive "领取". Any other status 0 mission
            // shows its own mission_text and can be tapped.
            if (item.getMission_status() == 0) {
                if (item.getMission_event().equals("sign")) {
                    hold.getTextView(R.id.mission_button).setText("领取");
                    hold.getTextView(R.id.mission_button).setTextColor(context.getResources().getColor(R.color.v2_text_color_b3b3b3));
                    hold.getTextView(R.id.mission_button).setBackgroundResource(R.drawable.bg_graye5e5e5_corner20);
                    // Removing the listener matters because a reused view may still have the
                    // listener from an earlier bind.
                    hold.getTextView(R.id.mission_button).setOnClickListener(null);
                } else {
                    hold.getTextView(R.id.mission_button).setText(item.getMission_text());
                    hold.getTextView(R.id.mission_button).setTextColor(context.getResources().getColor(R.color.white));
                    hold.getTextView(R.id.mission_button).setBackgroundResource(R.drawable.bg_primary_corner20);
                    hold.getTextView(R.id.mission_button).setOnClickListener(this);
                    hold.getTextView(R.id.mission_button).setTag(R.id.tag_obj, item);
                    hold.getTextView(R.id.mission_button).setTag(R.id.tag_index, position);
                }
            } else if (item.getMission_status() == 1) {
                hold.getTextView(R.id.mission_button).setText("领取");
                hold.getTextView(R.id.mission_button).setTextColor(context.getResources().getColor(R.color.white));
                hold.getTextView(R.id.mission_button).setBackgroundResource(R.drawable.bg_primary_corner20);
                hold.getTextView(R.id.mission_button).setOnClickListener(this);
                hold.getTextView(R.id.mission_button).setTag(R.id.tag_obj, item);
                hold.getTextView(R.id.mission_button).setTag(R.id.tag_index, position);
            } else if (item.getMission_status() == 2) {
                // Status 2 is final: grey "已完成" with no listener.
                hold.getTextView(R.id.mission_button).setText("已完成");
                hold.getTextView(R.id.mission_button).setTextColor(context.getResources().getColor(R.color.v2_text_color_b3b3b3));
                hold.getTextView(R.id.mission_button).setBackgroundResource(R.drawable.bg_graye5e5e5_corner20);
                hold.getTextView(R.id.mission_button).setOnClickListener(null);
            } else {
                // Any other status empties the label and removes the listener. Text colour and
                // background stay as the last bind left them.
                hold.getTextView(R.id.mission_button).setText("");
                hold.getTextView(R.id.mission_button).setOnClickListener(null);
            }
        }

    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder vHolder) {

    }

    @Override
    public void onClick(View v) {
        // The tags are set only on enabled buttons, and those are the only views that carry this
        // listener.
        final Mission mission = (Mission) v.getTag(R.id.tag_obj);
        final int pos = (int) v.getTag(R.id.tag_index);

        if (mission.getMission_status() == 0) {//任务没有开始
            // Only logged-in users are sent to the mission link.
            if (UserManager.getInstance().isLoggedIn()) {
                DeepLinkRouter.routeUrl((Activity) context, mission.getMission_link());
            } else {
                // Logs the link as the login source before showing the login dialog.
                UStatisticsUtil.onEvent("LOGIN_SOURCE", mission.getMission_link(), "other", "完成任务");
                ActivityNavigator.showLoginDialog((Activity) context);
            }
        } else if (mission.getMission_status() == 1) {//任务完成，能否领取
            // Only onNext is overridden here, so nothing in this adapter runs on failure and the
            // mission stays at status 1.
            SignedApi.getInstance().getMissionReward(mission.getMission_event(), mission.getMission_id(), new BaseSubscriber<MissionReward>((Activity) context) {
                @Override
                public void onNext(MissionReward missionReward) {
                    // Setting status 2 before the redraw rebinds the button as "已完成" with no
                    // listener, so the same reward can't be tapped twice.
                    mission.setMission_status(2);
                    notifyDataSetChanged();
                    EventBus.getDefault().post(new MissionWithReward(mission, missionReward));
                }
            });
        }
    }

    /**
     * Adds nothing to the base holder; this adapter reaches its views by id through getImageView
     * and getTextView.
     */
    public static class ViewHolderMission extends BaseRecyeViewViewHolder {

        public ViewHolderMission(View itemView) {
            super(itemView);
        }
    }
}
