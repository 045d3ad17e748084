/*
 * Shows two game-sheet lists, a recommended one and a newest one, as pages of a ViewPager under a
 * tab strip from its own layout. setupTabs builds both pages and styles each tab with a custom
 * view. It also reports a statistics event named after a tab whenever that tab is selected.
 * reportCurrentTab lets a parent send that event again for whichever sub-tab is showing, for
 * example when the parent's own tab comes back into view.
 */
package com.gm88.v2.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.activity.games.GameSheetFragment;
import com.gm88.v2.adapter.FragmentPagerAdapterV2;
import com.gm88.v2.base.BaseV4Fragment;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.CornerMarkTabItem;
import com.google.android.material.tabs.TabLayout;
import com.lanlara.game.R;

import java.util.ArrayList;

public class FragmentGameSheetTab extends BaseV4Fragment {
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

    /**
     * Indexed by tab position both for the statistics event and for the pager titles, so its order
     * must match the order in which pages are added below.
     */
    String[] titles = {"精选", "最新"};
    private void setupTabs() {
        mTabLayout.removeAllTabs();
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        mTabLayout.addTab(mTabLayout.newTab().setText(titles[0]));
        fragmentList.add(GameSheetFragment.newInstance("normal","recommend"));
        mTabLayout.addTab(mTabLayout.newTab().setText(titles[1]));
        fragmentList.add(GameSheetFragment.newInstance("normal","time"));
        // Both pages stay alive, so switching between them does not recreate either list fragment.
        viewpagerInfo.setOffscreenPageLimit(titles.length);
        pagerAdapter = new FragmentPagerAdapterV2(getChildFragmentManager(),titles, fragmentList);
        viewpagerInfo.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(viewpagerInfo);
        /**
         * 设置标题选中时的样式，默认选中第一个
         */
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            CornerMarkTabItem cornerMarkTabItem = new CornerMarkTabItem(getActivity());
            cornerMarkTabItem.setTextSize(12);
            cornerMarkTabItem.setTitle(titles[i])
                    .setColors(R.color.v2_text_color_third, R.color.colorPrimary);
            tab.setCustomView(cornerMarkTabItem);
        }
        ViewUtils.adjustTabWidths(mTabLayout,true);
        // Switches the pager without animation and reports the selected title; for example,
        // selecting position 1 sends the second title.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewpagerInfo.setCurrentItem(tab.getPosition(), false);
                if (tab.getCustomView() != null && tab.getCustomView() instanceof CornerMarkTabItem){
                    ((CornerMarkTabItem)tab.getCustomView()).applySelectedStyle();
                }
                UStatisticsUtil.onEvent("PAGE_GAME_SHEET_LIST",titles[tab.getPosition()]);
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null && tab.getCustomView() instanceof CornerMarkTabItem){
                    ((CornerMarkTabItem)tab.getCustomView()).applyNormalStyle();
                }
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });
        ((CornerMarkTabItem)mTabLayout.getTabAt(0).getCustomView()).applySelectedStyle();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_sheet_tab;
    }
    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        setupTabs();
    }

    /**
     * Falls back to the first title when the views are not bound or no tab is selected (position
     * -1), so an event is sent in every case.
     */
    public void reportCurrentTab() {
        if (mTabLayout != null && mTabLayout.getSelectedTabPosition() != -1){
            UStatisticsUtil.onEvent("PAGE_GAME_SHEET_LIST",titles[mTabLayout.getSelectedTabPosition()]);
        }else {
            UStatisticsUtil.onEvent("PAGE_GAME_SHEET_LIST",titles[0]);
        }
    }

}
