/*
 * Runs a two-tab home screen. Tab 0 holds a FragmentFindV4 wired to the top TabLayout, and tab 1
 * holds a SimpleModeSetFragment; both sit in fragments and are selected by currentTab. A tab click
 * calls hideTab on the old index and showTab on the new one. showTab restyles the bottom bar at
 * once but leaves the title bar and the fragment transaction to the handler, whose show step reads
 * currentTab when the message runs, not when it was sent. onDestroy drops both pending messages.
 */
package com.gm88.v2.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.gm88.game.event.LayoutChangedEvent;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.fragment.FragmentFindV4;
import com.gm88.v2.fragment.SimpleModeSetFragment;
import com.gm88.v2.util.DialogUtil;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.Kate4StatisticsLayout;
import com.gm88.v2.window.queue.WindowCallback;
import com.gm88.v2.window.queue.FloatWindowManager;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlara.game.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MainActivityV2Simple extends BaseActivityV2 {
    @BindView(R.id.main_content)
    FrameLayout mainContent;
    @BindView(R.id.find_v4_tabs)
    TabLayout findV4Tabs;
    @BindView(R.id.tab_find_iv)
    ImageView tabFindIv;
    @BindView(R.id.tab_find_tv)
    TextView tabFindTv;
    @BindView(R.id.tab_find)
    LinearLayout tabFind;
    @BindView(R.id.tab_mine_iv)
    ImageView tabMineIv;
    @BindView(R.id.tab_mine_tv)
    TextView tabMineTv;
    @BindView(R.id.tab_mine)
    LinearLayout tabMine;
    @BindView(R.id.tab_find_lottie)
    LottieAnimationView tabFindLottie;
    @BindView(R.id.tab_mine_lottie)
    LottieAnimationView tabMineLottie;
    @BindView(R.id.main_title)
    TextView mainTitle;
    @BindView(R.id.rightButtons)
    LinearLayout rightButtons;
    @BindView(R.id.changeMode)
    TextView changeMode;

    /**
     * Index into fragments of the selected tab. The handler and the Lottie callback read it later,
     * so it must hold the new value before showTab runs.
     */
    int currentTab = 0;
    /**
     * List order fixes the tab indices that onClick parses from view tags and that showTab and
     * hideTab style; it stays null until initViews has run.
     */
    public ArrayList<Fragment> fragments;

    // 1: refresh the title bar, 2: show the fragment of the current tab
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    updateTitleBar(currentTab);
                    break;
                case 2:
                    // If the user switched again within the 20 ms delay, only the newest tab is
                    // shown. A fragment not yet attached is added to main_content with its index
                    // as tag, for example "1". commitNowAllowingStateLoss applies the transaction
                    // synchronously and does not throw after state was saved.
                    if (fragments.get(currentTab).isAdded()) {
                        getSupportFragmentManager().beginTransaction().show(fragments.get(currentTab)).commitNowAllowingStateLoss();
                    } else {
                        getSupportFragmentManager().beginTransaction().add(R.id.main_content, fragments.get(currentTab), "" + currentTab)
                                .show(fragments.get(currentTab)).commitNowAllowingStateLoss();
                    }
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_v2_main_simple;
    }

    @Override
    public void initTitleBar() {
        ImmersionBar.with(this).statusBarColor(R.color.color_lucency).statusBarDarkFont(true).fitsSystemWindows(false).init();
    }

    private void initContent() {
        // Fragments must exist before showTab, which iterates them. updateTitleBar sets the bar at
        // once instead of waiting for message 1.
        initFragments();
        showTab(currentTab);
        updateTitleBar(currentTab);
        // Queues a WindowCallback for this activity with the shared FloatWindowManager, then asks
        // it to run the next queued entry.
        FloatWindowManager.getInstance().addRunnable(new WindowCallback(this));
        FloatWindowManager.getInstance().runNextRunnable();
    }

    @Override
    protected void initViews() {
        super.initViews();
        initContent();
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        FragmentFindV4 findFragment = new FragmentFindV4();
        findFragment.setTabLayout(findV4Tabs);
        fragments.add(findFragment);
        fragments.add(new SimpleModeSetFragment());
    }

    @Override
    protected boolean isCustomStatusBar() {
        return true;
    }

    @OnClick({R.id.tab_find, R.id.tab_mine})
    public void onClick(View view) {
        // Ignores clicks that arrive before initFragments has filled the list.
        if (ListUtils.isEmptyCollection(fragments))
            return;
        ViewUtils.reportUserActive();
        // The tag must be a decimal fragment index. For example, with currentTab 0, tab_mine
        // tagged "1" runs hideTab(0), sets currentTab to 1, runs showTab(1) and logs
        // HOME_TAB_MINE. Re-clicking the selected tab returns before any event is logged.
        int tab = Integer.parseInt(view.getTag().toString());
        if (currentTab == tab)
            return;

        // hideTab needs the old index, so currentTab changes only between the two calls.
        hideTab(currentTab);
        currentTab = tab;
        showTab(currentTab);

        switch (view.getId()) {
            case R.id.tab_find:
                UStatisticsUtil.onEvent("HOME_TAB_FIND");
                break;
            case R.id.tab_mine:
                UStatisticsUtil.onEvent("HOME_TAB_MINE");
                break;
        }

    }


    @Override
    protected void onDestroy() {
        // Removing pending messages before super.onDestroy keeps a queued title update or fragment
        // transaction from running on a destroyed activity.
        handler.removeMessages(1);
        handler.removeMessages(2);
        super.onDestroy();
        UStatisticsUtil.onEvent("EXIT");
    }

    /**
     * Tab 0 posts INDEX and tab 1 posts RANK then FIND, both through EventBus and to
     * Kate4StatisticsLayout. Then the tab's static icon is restored, its Lottie view hidden and
     * its label greyed.
     */
    private void hideTab(int tab) {
        getSupportFragmentManager().beginTransaction().hide(fragments.get(tab)).commitNowAllowingStateLoss();
        if (tab == 0) {
            EventBus.getDefault().post(new LayoutChangedEvent("INDEX"));
            Kate4StatisticsLayout.onLayoutChanged("INDEX");
        } else if (tab == 1) {
            EventBus.getDefault().post(new LayoutChangedEvent("RANK"));
            EventBus.getDefault().post(new LayoutChangedEvent("FIND"));
            Kate4StatisticsLayout.onLayoutChanged("RANK");
            Kate4StatisticsLayout.onLayoutChanged("FIND");
        }
        if (tab == 0) {
            tabFindIv.setVisibility(View.VISIBLE);
            tabFindLottie.setVisibility(View.GONE);
            tabFindIv.setImageResource(R.drawable.ic_main_tab_find_normal);
            tabFindTv.setTextColor(getResources().getColor(R.color.v2_text_color_second));
        } else if (tab == 1) {
            tabMineIv.setVisibility(View.VISIBLE);
            tabMineLottie.setVisibility(View.GONE);
            tabMineIv.setImageResource(R.drawable.ic_main_tab_set_normal);
            tabMineTv.setTextColor(getResources().getColor(R.color.v2_text_color_second));
        }
    }

    private void showTab(final int index) {
        handler.sendEmptyMessage(1);
        // Message 1 goes at once and message 2 after 20 ms, so the title bar changes before the
        // fragment shows; both run after this method returns.
        handler.sendEmptyMessageDelayed(2, 20);
        // Calls onResume and onPause directly on the fragment objects, outside the fragment
        // manager, once per switch.
        for (int pos = 0; pos < fragments.size(); pos++) {
            if (pos == index)
                fragments.get(pos).onResume();
            else
                fragments.get(pos).onPause();
        }

        if (index == 0) {
            tabFindTv.setTextColor(getResources().getColor(R.color.colorPrimary));
            // The composition loads asynchronously. Until it arrives, the static icon stays
            // visible beside the primary-coloured label.
            LottieCompositionFactory.fromAsset(activity, "anim_main_find.json").addListener(new LottieListener<LottieComposition>() {
                @Override
                public void onResult(LottieComposition composition) {
                    // the tab may have changed while the animation was loading
                    if (currentTab != index) {
                        // Besides resetting the icon, this also re-hides fragment 0 and posts the
                        // INDEX events again.
                        hideTab(index);
                        return;
                    }
                    tabFindIv.setVisibility(View.GONE);
                    tabFindLottie.setVisibility(View.VISIBLE);
                    tabFindLottie.setComposition(composition);
                    tabFindLottie.playAnimation();
                }
            });
        } else if (index == 1) {
            tabMineTv.setTextColor(getResources().getColor(R.color.colorPrimary));
            tabMineIv.setImageResource(R.drawable.ic_main_tab_set);
        }
    }

    /**
     * Both tabs show main_title_rl on white. Tab 0 puts the find tabs and right buttons in it, and
     * tab 1 puts the plain title there instead.
     */
    private void updateTitleBar(int index) {
        if (index == 0) {
            findViewById(R.id.main_title_rl).setVisibility(View.VISIBLE);
            findViewById(R.id.main_title_rl).setBackgroundResource(R.color.white);
            findV4Tabs.setVisibility(View.VISIBLE);
            mainTitle.setVisibility(View.GONE);
            rightButtons.setVisibility(View.VISIBLE);
        } else if (index == 1) {
            findViewById(R.id.main_title_rl).setVisibility(View.VISIBLE);
            findViewById(R.id.main_title_rl).setBackgroundResource(R.color.white);
            findV4Tabs.setVisibility(View.GONE);
            mainTitle.setVisibility(View.VISIBLE);
            rightButtons.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.changeMode)
    public void onViewClicked(View view) {
        ViewUtils.reportUserActive();
        // changeMode is the only view bound to this handler, and it opens the full-mode dialog.
        switch (view.getId()) {
            case R.id.changeMode:
                DialogUtil.showFullModeDialog(activity);
                break;
        }
    }
}
