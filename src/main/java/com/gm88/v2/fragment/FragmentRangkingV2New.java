/*
 * Shows a tabbed ranking screen. On init it requests the system config. On success it builds one
 * tab and one FragmentRangkingGameList page per getRankings_tab entry; on failure it shows an
 * error panel whose tap or button repeats the request. pendingRankType and pendingAction hold work
 * asked for before the config arrives, and setupTabs and onNext consume them. "RANKING_SHOW"
 * events record the shown rank type on tab selection, on resume, and when selectRank targets the
 * tab already selected, while the resumed/paused flags stop repeated resume calls from logging
 * twice.
 */
package com.gm88.v2.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import api.SignedApi;
import app.request.BaseSubscriber;

import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.adapter.FragmentPagerAdapterV2;
import com.gm88.v2.base.BaseV4Fragment;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.SystemConfig;
import com.gm88.v2.bean.TabBean;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.CornerMarkTabItem;
import com.gm88.v2.view.GameCateTabItem;
import com.google.android.material.tabs.TabLayout;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

public class FragmentRangkingV2New extends BaseV4Fragment {

    @BindView(R.id.viewpager_info)
    ViewPager viewpagerInfo;
    @BindView(R.id.rangking_tabs)
    TabLayout mTabLayout;
    @BindView(R.id.img_state_unusual)
    ImageView imgStateUnusual;
    @BindView(R.id.tv_state_unusual)
    TextView tvStateUnusual;
    @BindView(R.id.btn_state_unusual)
    TextView btnStateUnusual;
    @BindView(R.id.ll_state_unusual)
    LinearLayout llStateUnusual;
    @BindView(R.id.layout_unusual_state)
    View layoutUnusualState;

    private FragmentPagerAdapterV2 pagerAdapter;
    private SystemConfig config;
    /**
     * Holds a rank type requested through selectRank before the tabs exist; setupTabs consumes
     * and clears it.
     */
    private String pendingRankType; // 特殊处理外部传入的rank
    /**
     * Tracking deferred by onResume while config is still null; onNext runs it once, after the
     * tabs are built, and then clears it.
     */
    private Runnable pendingAction;
    /**
     * onResume can be reached both from the lifecycle and from onHiddenChanged, so this flag turns
     * a second call into a no-op until onPause clears it (and paused does the same for onPause).
     */
    private boolean resumed;
    private boolean paused;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rangking_v2;
    }

    @Override
    protected void initViews(View rootView, Bundle savaBundle) {
        loadConfig();
    }


    /**
     * 选中当前tab之后收集排行类型
     */
    private void trackSelectedTab() {
        // Reads the config entry at the selected tab index, so it needs config set and tabs built
        // in getRankings_tab order, as setupTabs builds them.
        UStatisticsUtil.onEvent("RANKING_SHOW", config.getRankings_tab().get(mTabLayout.getSelectedTabPosition()).getType(),
                "rank", config.getRankings_tab().get(mTabLayout.getSelectedTabPosition()).getName());
    }

    /**
     * Linear search by type that falls back to 0, so an unknown type selects the first tab; for
     * types ["hot","new"], "new" gives 1 and "x" gives 0.
     */
    private int indexOfRankType(SystemConfig config, String rankType) {
        for (int i = 0; i < config.getRankings_tab().size(); i++) {
            if (config.getRankings_tab().get(i).getType().equals(rankType)) {
                return i;
            }
        }
        return 0;
    }


    private void showContent() {
        layoutUnusualState.setVisibility(View.GONE);
        viewpagerInfo.setVisibility(View.VISIBLE);
        mTabLayout.setVisibility(View.VISIBLE);
    }

    private void loadConfig() {
        Map<String, String> args = AppHelper.buildActionParamsWithToken("system.config");
        // A null config in onNext returns early and leaves the current view as it is; any error
        // switches to the retry panel.
        SignedApi.getInstance().requestSystemConfig(new BaseSubscriber<SystemConfig>(getActivity()) {
            @Override
            public void onNext(SystemConfig systemConfig) {
                if (systemConfig == null) {
                    return;
                }
                config = systemConfig;
                // pendingAction runs only after setupTabs so that trackSelectedTab reads a built,
                // selected tab.
                showContent();
                setupTabs(systemConfig);
                if (pendingAction != null) {
                    pendingAction.run();
                    pendingAction = null;
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showError();
            }
        }, args);
    }


    private void setupTabs(SystemConfig systemConfig) {

        String[] pageTitle = new String[systemConfig.getRankings_tab().size()];
        //清空之前tab
        mTabLayout.removeAllTabs();
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < systemConfig.getRankings_tab().size(); i++) {
            pageTitle[i] = systemConfig.getRankings_tab().get(i).getName();
            mTabLayout.addTab(mTabLayout.newTab().setText(pageTitle[i]));
            fragments.add(FragmentRangkingGameList.newByType(systemConfig.getRankings_tab().get(i).getType()));
        }

        // The offscreen limit equals the tab count, so every ranking page stays alive while
        // switching tabs.
        viewpagerInfo.setOffscreenPageLimit(systemConfig.getRankings_tab().size());
        pagerAdapter = new FragmentPagerAdapterV2(getChildFragmentManager(), pageTitle, fragments);
        viewpagerInfo.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, which is why the
        // custom views are attached afterwards, by index.
        mTabLayout.setupWithViewPager(viewpagerInfo);

        //设置自定义Tab
        for (int i = 0; i < systemConfig.getRankings_tab().size(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            CornerMarkTabItem cornerMarkTabItem = new GameCateTabItem(getActivity());
            cornerMarkTabItem.setTextSize(12);
            cornerMarkTabItem.setTitle(pageTitle[i])
                    .setColors(R.color.v2_text_color_third, R.color.v2_text_color_first);
            tab.setCustomView(cornerMarkTabItem);

        }
        ViewUtils.adjustTabWidths(mTabLayout, true);
        // The listener captures the systemConfig parameter, not the field. It jumps to the page
        // without smooth scrolling, swaps the custom view styles and logs the newly selected rank.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewpagerInfo.setCurrentItem(tab.getPosition(), false);
                if (tab.getCustomView() != null && tab.getCustomView() instanceof CornerMarkTabItem) {
                    ((CornerMarkTabItem) tab.getCustomView()).applySelectedStyle();
                }
                UStatisticsUtil.onEvent("RANKING_SHOW", systemConfig.getRankings_tab().get(tab.getPosition()).getType(),
                        "rank", systemConfig.getRankings_tab().get(tab.getPosition()).getName());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null && tab.getCustomView() instanceof CornerMarkTabItem) {
                    ((CornerMarkTabItem) tab.getCustomView()).applyNormalStyle();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The selected style is applied directly because selecting the tab that is already current
        // (tab 0 after setup) fires onTabReselected, not onTabSelected.
        if (pendingRankType != null) {
            int index = indexOfRankType(config, pendingRankType);
            mTabLayout.getTabAt(index).select();
            ((CornerMarkTabItem) mTabLayout.getTabAt(index).getCustomView()).applySelectedStyle();
            pendingRankType = null;
        } else {
            ((CornerMarkTabItem) mTabLayout.getTabAt(0).getCustomView()).applySelectedStyle();
        }

    }

    /**
     * True when any part of the view is on screen; a null view counts as not visible.
     */
    private boolean isViewVisible(View view) {
        if (view == null) return false;
        Rect rect = new Rect();
        return view.getLocalVisibleRect(rect);
    }

    private void showError() {
        viewpagerInfo.setVisibility(View.GONE);
        mTabLayout.setVisibility(View.GONE);
        layoutUnusualState.setVisibility(View.VISIBLE);
        // The panel's retry action reloads the config. Taps on the whole panel run it, while the
        // button separately reloads through its @OnClick handler.
        final EmptyPageConfig pageConfig = EmptyPageConfig.getErrorDefault(new Runnable() {
            @Override
            public void run() {
                loadConfig();
            }
        });
        llStateUnusual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageConfig.getAction().run();
            }
        });
        // Each part of the panel appears only when the config supplies it: an image id above 0, a
        // non-empty hint, or non-empty button text.
        if (pageConfig.getImgResId() > 0) {
            imgStateUnusual.setVisibility(View.VISIBLE);
            imgStateUnusual.setImageResource(pageConfig.getImgResId());
        } else {
            imgStateUnusual.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(pageConfig.getHint())) {
            tvStateUnusual.setVisibility(View.VISIBLE);
            tvStateUnusual.setText(pageConfig.getHint());
        } else {
            tvStateUnusual.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(pageConfig.getBtnText())) {
            btnStateUnusual.setVisibility(View.VISIBLE);
            btnStateUnusual.setText(pageConfig.getBtnText());
        } else {
            btnStateUnusual.setVisibility(View.GONE);
        }

    }

    /**
     * The type is stored first, so if the tabs are not built yet, setupTabs applies it later. When
     * the target is already selected, select() does not fire onTabSelected, so the event is logged
     * here instead; otherwise the listener logs it.
     */
    public void selectRank(String rankType) {
        pendingRankType = rankType;
        if (mTabLayout == null || mTabLayout.getTabCount() == 0) return;
        int position = indexOfRankType(config, pendingRankType);
        if (mTabLayout.getSelectedTabPosition() == position) {
            UStatisticsUtil.onEvent("RANKING_SHOW", config.getRankings_tab().get(position).getType(),
                    "rank", config.getRankings_tab().get(position).getName());
        }
        mTabLayout.getTabAt(position).select();
        pendingRankType = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.logDebugTag("LifeCircle", FragmentRangkingV2New.class.getSimpleName() + "|onHiddenChanged|hidden=" + hidden);
        // Show/hide transactions are mapped onto pause/resume so a hidden fragment is tracked like
        // a paused one.
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (paused) return;
        paused = true;
        resumed = false;
        LogUtil.logDebugTag("LifeCircle", FragmentRangkingV2New.class.getSimpleName() + "|onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logDebugTag("LifeCircle", FragmentRangkingV2New.class.getSimpleName() + "|onResume|isHidden=" + isHidden());
        // A hidden fragment logs nothing. resumed is set before the visibility check, so a resume
        // while the tab bar is off-screen uses up the flag without logging.
        if (isHidden()) return;
        if (resumed) return;
        resumed = true;
        paused = false;
        if (!isViewVisible(mTabLayout)) return;
        LogUtil.logDebugTag("LifeCircle", FragmentRangkingV2New.class.getSimpleName() + "|onResume");
        UStatisticsUtil.onEvent("HOME_TAB_RANK");
        // Without a config there is no selected rank to report yet, so tracking waits for onNext.
        if (config == null) {
            pendingAction = new Runnable() {
                @Override
                public void run() {
                    trackSelectedTab();
                }
            };
        } else {
            trackSelectedTab();
        }
    }

    @OnClick(R.id.btn_state_unusual)
    public void onbtn_state_unusualViewClicked() {
        loadConfig();
    }
}
