/*
 * Shows one topic as a banner, a title, a description and a list of its games, loaded once from
 * the signed API by a topic id taken from the launch arguments. initViews wires the RecyclerView
 * with a coordinator behavior, a scroll listener, a divider and the adapter, then starts the
 * request. The response fills topicInfo, which the share click and the share-event handler read
 * later. Event-bus subscriptions update the message badge and record topic shares.
 */
package com.gm88.v2.activity.games;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import api.SignedApi;

import app.request.BaseSubscriber;

import com.gm88.game.bean.BnTopicInfo;
import com.gm88.game.behavior.TopicDetailBehavior;
import com.gm88.game.event.MessageCountEvent;
import com.gm88.game.event.ShareEvent;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.TopicGameAdapter;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.ShareUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.GradientView;
import com.gm88.v2.view.RecycleViewDivider;
import com.gm88.v2.view.listener.RecycleVideoListScrollListener;
import com.gm88.v2.window.BasePopupWindow;
import com.gm88.v2.window.ShareWindow;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GameTopicDetailActivity extends BaseActivityV2{
    @BindView(R.id.list_type_title)
    TextView listTypeTitle;
    @BindView(R.id.game_topic_banner)
    ImageView game_topic_banner;
    @BindView(R.id.list_type_desc)
    TextView listTypeDesc;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.gradientView)
    GradientView gradientView;

    /**
     * Read from the "STRING" argument; sent as topic_id and reused in the share link and in
     * statistics.
     */
    String topicId;
    private TopicGameAdapter adapter;
    private TopicDetailBehavior behavior;
    private RecycleVideoListScrollListener scrollListener;
    /**
     * Stays null until the topic.info response arrives.
     */
    private BnTopicInfo topicInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_v2_game_topic_detail;
    }

    @Override
    protected boolean isCustomStatusBar() {
        return true;
    }

    @Override
    protected boolean parseArguments(Bundle bundle) {
        // Read before the base parses, so the id is set whatever the base returns.
        topicId = bundle.getString("STRING");
        return super.parseArguments(bundle);
    }

    @Override
    protected void initViews() {
        super.initViews();
        downloadAnimView.setPaintColor(R.color.white);

        behavior = new TopicDetailBehavior();
        ((CoordinatorLayout.LayoutParams)findViewById(R.id.recyclerView).getLayoutParams()).setBehavior(behavior);
        scrollListener = new RecycleVideoListScrollListener();
        // The listener is kept in a field so onDestroy can remove this same instance.
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.addItemDecoration(new RecycleViewDivider(activity,RecyclerView.VERTICAL,1,getResources().getColor(R.color.v2_list_divider)));

        // The adapter starts empty; games arrive only when the topic info loads.
        adapter = new TopicGameAdapter(this,new ArrayList<GameV2>());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<GameV2>() {
            @Override
            public void onItemClick(View view, GameV2 data, int position) {
                ActivityNavigator.openGameInfo(activity,data.getGame_id());
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Started last because onNext writes into the adapter and views set up above.
        loadTopicInfo();
    }

    @Override
    public void initTitleBar() {
        // The title bar is made transparent, with a white back icon, so it can sit over the
        // banner.
        titleBottomLine.setVisibility(View.GONE);
        layoutTitle.setBackgroundResource(android.R.color.transparent);
        imgTitleLeftV2.setImageResource(R.drawable.ic_back_white);
        alignTitleLeft();
        rlDownload.setVisibility(View.VISIBLE);
        rlMessage.setVisibility(View.VISIBLE);
        rlShare.setVisibility(View.VISIBLE);

        // Makes the status bar transparent with light icons, and lets content draw beneath it
        // because fitsSystemWindows is false.
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_lucency)
                .statusBarDarkFont(false)
                .fitsSystemWindows(false)
                .init();
    }

    @Override
    protected void onDestroy() {
        // The field can be null once the view binding has cleared it.
        if (recyclerView != null){
            recyclerView.removeOnScrollListener(scrollListener);
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(MessageCountEvent event){
        ViewUtils.setBadgeCount(rlMessageCount,event.getCount());
    }

    @Override
    public void onShareV2Click(View view) {
        super.onShareV2Click(view);
        // The share needs the name, description and image of the loaded topic, so a click before
        // the load does nothing here.
        if (topicInfo == null) {
            return;
        }
        ShareUtils.ShareContent shareContent = new ShareUtils.ShareContent(topicInfo.getTopic_name(), topicInfo.getTopic_desc(),
                "https://m.gamecenter.example/pages/h5/#/topic/"+topicId, topicInfo.getImage(), topicInfo);
        // The share window opens anchored to the bottom of the activity's content view.
        new ShareWindow(activity, shareContent).getPopupWindow().showAtLocation(BasePopupWindow.getContentView(activity), Gravity.BOTTOM, 0, 0);
    }

    @Subscribe
    public void onEvent(ShareEvent event){
        Object target = event.data;
        // Only shares carrying a topic info are handled here; cancelling delivery stops
        // lower-priority subscribers from receiving the same event.
        if (target != null && target instanceof BnTopicInfo){
            EventBus.getDefault().cancelEventDelivery(event);
            UStatisticsUtil.onEventNet(activity,"share_topic",topicId,topicInfo.getTopic_name(),"topic",0L);
        }
    }

    private void loadTopicInfo() {
        Map<String,String> params = AppHelper.buildActionParamsWithToken("topic.info");
        params.put("topic_id",topicId);
        params.put("game_type", "1");
        SignedApi.getInstance().getTopicInfo(new BaseSubscriber<BnTopicInfo>(activity){
            @Override
            public void onNext(BnTopicInfo info) {
                UStatisticsUtil.onEvent("DETAIL_TOPIC", topicId, "topic", info.getTopic_name());
                topicInfo = info;
                setTitleText(info.getTopic_name());

                // This fallback is kept when bg_color is empty, and also when parseColor throws on
                // an unparseable string.
                int bgColor = Color.parseColor("#ff333333");
                if (!TextUtils.isEmpty(info.getBg_color())){
                    try{
                        bgColor = Color.parseColor(info.getBg_color());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // The gradient fades from fully transparent to the topic color, and the list uses
                // that same color, so the two blend.
                gradientView.setColors(Color.parseColor("#00000000"),bgColor);
                recyclerView.setBackgroundColor(bgColor);

                ImageUtils.loadImage(activity,game_topic_banner,info.getImage(),0,0,0);

                listTypeTitle.setText(info.getTopic_name());
                listTypeDesc.setText(info.getTopic_desc());

                // The topic's games are handed to the adapter, and then every row is redrawn.
                adapter.setData(info.getGames(),true);
                adapter.notifyDataSetChanged();
            }
        },params);
    }
}
