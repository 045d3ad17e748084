/*
 * Hosts a discovery screen that pages between a ranking page and, outside simple mode, a
 * game-sheet page. It drives a TabLayout that the host supplies through setTabLayout, not one from
 * this fragment's own layout. setupTabs builds the pages and styled tabs once the views exist.
 * selectCategoryTab and selectTabWithId may arrive before that, so they park their request in
 * pending fields that setupTabs picks up. Tab changes forward resume and pause calls to the child
 * pages, and the paused/resumed flags stop hide/show and lifecycle callbacks from running this
 * fragment's resume or pause work twice.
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

import com.gm88.game.SampleApplication;
import com.gm88.v2.adapter.FragmentPagerAdapterV2;
import com.gm88.v2.base.BaseV4Fragment;
import com.gm88.v2.bean.Category;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.CornerMarkTabItem;
import com.google.android.material.tabs.TabLayout;
import com.lanlara.game.R;

import java.util.ArrayList;

public class FragmentFindV4 extends BaseV4Fragment {
    @BindView(R.id.viewpager_info)
    ViewPager viewpagerInfo;
    /**
     * Created in setupTabs, so null means the tabs are not built yet; selectCategoryTab and
     * selectTabWithId use this to choose between acting now and storing a pending request.
     */
    private FragmentFindV3New findV3Fragment;
    /**
     * Stays null in simple mode, where no second page is created.
     */
    private FragmentGameSheetTab gameSheetFragment;
    private FragmentPagerAdapterV2 pagerAdapter;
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
    boolean initialized = false;
    /**
     * Ranking id to open once the ranking page exists; setupTabs sets it to -1 after handing it
     * over.
     */
    private int pendingId;
    /**
     * Tab index requested before setup; setupTabs selects it only when it is below the tab count,
     * then resets it to 0.
     */
    private int pendingTab;
    private Category pendingCategory;
    /**
     * The array length decides how many tabs and pages are built; simple mode replaces it with a
     * one-entry array.
     */
    String[] titles = {"排行榜", "游戏单"};
    private void setupTabs() {
        // Clears any tabs the shared TabLayout still holds before this fragment adds its own.
        tabLayout.removeAllTabs();
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        if (SampleApplication.simpleMode) {
            titles = new String[]{"排行榜"};
        }
        tabLayout.addTab(tabLayout.newTab().setText(titles[0]));
        fragmentList.add(findV3Fragment = new FragmentFindV3New());
        if (!SampleApplication.simpleMode) {
            tabLayout.addTab(tabLayout.newTab().setText(titles[1]));
            fragmentList.add(gameSheetFragment = new FragmentGameSheetTab());
        }
        // Keeps every page alive (2 in normal mode, 1 in simple mode), so switching tabs does not
        // recreate the child fragments.
        viewpagerInfo.setOffscreenPageLimit(titles.length);
        pagerAdapter = new FragmentPagerAdapterV2(getChildFragmentManager(), titles, fragmentList);
        viewpagerInfo.setAdapter(pagerAdapter);
        // Binding the TabLayout to the pager has to come before the loop below, which fetches each
        // tab by index to give it a custom view.
        tabLayout.setupWithViewPager(viewpagerInfo);
        /**
         * 设置标题选中时的样式，默认选中第一个
         */
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            CornerMarkTabItem cornerMarkTabItem = new CornerMarkTabItem(getActivity());
            cornerMarkTabItem.setTextSize(15);
            cornerMarkTabItem.setCheckedTextSize(18);
            cornerMarkTabItem.setTitle(titles[i])
                    .setColors(R.color.v2_text_color_third, R.color.v2_text_color_first);
            tab.setCustomView(cornerMarkTabItem);
        }
        ViewUtils.adjustTabWidths(tabLayout,true);
        // Replaces any earlier listener. Besides restyling, it passes visibility to the children:
        // the ranking page is resumed or paused directly, and the game-sheet page is paused or
        // asked to re-report its sub-tab, because the pager keeps both attached off screen.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewpagerInfo.setCurrentItem(tab.getPosition(), false);
                if (tab.getCustomView() != null && tab.getCustomView() instanceof CornerMarkTabItem){
                    ((CornerMarkTabItem)tab.getCustomView()).applySelectedStyle();
                }
                if (tab.getPosition() == 0){
                    findV3Fragment.resumeRanking();
                }else if (tab.getPosition() == 1){
                    gameSheetFragment.reportCurrentTab();
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null && tab.getCustomView() instanceof CornerMarkTabItem){
                    ((CornerMarkTabItem)tab.getCustomView()).applyNormalStyle();
                }
                if (tab.getPosition() == 0){
                    findV3Fragment.onPause();
                }else if (tab.getPosition() == 1){
                    gameSheetFragment.onPause();
                }
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });
        // Only 1 counts as a pending tab, and only when that tab exists; otherwise the first tab,
        // which is already selected, is styled.
        if (pendingTab == 0 || pendingTab >= titles.length){
            ((CornerMarkTabItem)tabLayout.getTabAt(0).getCustomView()).applySelectedStyle();
        }else {
            tabLayout.getTabAt(pendingTab).select();
            ((CornerMarkTabItem)tabLayout.getTabAt(pendingTab).getCustomView()).applySelectedStyle();
            pendingTab = 0;
        }
        // Applied only when the ranking tab ended up selected; for example, a pendingTab of 1
        // selects the game-sheet tab and leaves the id waiting.
        if (pendingId >= 0 && tabLayout.getSelectedTabPosition() == 0){
            findV3Fragment.selectRankingTab(""+pendingId);
            pendingId = -1;
        }
        if (pendingCategory != null && tabLayout.getSelectedTabPosition() == 0){
            findV3Fragment.scrollToCategory(pendingCategory);
        }
    }

    /**
     * Only index 0 is acted on. Before setup the category is stored for setupTabs. After setup the
     * ranking page scrolls first, then the tab is selected and its selected style is applied
     * explicitly.
     */
    public void selectCategoryTab(int tabIndex, Category category) {
        if (tabIndex == 0) {
            if (findV3Fragment == null) {
                pendingCategory = category;
            } else {
                // 先滚到目标区域
                findV3Fragment.scrollToCategory(category);
                // 再切换 tab
                if (tabLayout.getSelectedTabPosition() != tabIndex) {
                    tabLayout.getTabAt(tabIndex).select();
                    ((CornerMarkTabItem) tabLayout.getTabAt(tabIndex).getCustomView()).applySelectedStyle();
                }
            }
        }
    }

    /**
     * Selects the requested tab at once when the game-sheet page exists; otherwise the index is
     * stored as pendingTab. For index 0 the id goes to the ranking page now, or waits in pendingId
     * until setupTabs runs.
     */
    public void selectTabWithId(int tabIndex, int id) {
        if (gameSheetFragment == null){
            pendingTab = tabIndex;
        }else {
            tabLayout.getTabAt(tabIndex).select();
        }
        if (tabIndex == 0) {
            if (findV3Fragment == null) {
                pendingId = id;
            } else {
                findV3Fragment.selectRankingTab(""+id);
                // 再切换 tab
                if (tabLayout.getSelectedTabPosition() != tabIndex) {
                    tabLayout.getTabAt(tabIndex).select();
                    ((CornerMarkTabItem) tabLayout.getTabAt(tabIndex).getCustomView()).applySelectedStyle();
                }
            }
        }
    }

    private TabLayout tabLayout;
    /**
     * Must be called before initViews, because setupTabs and onResume use this TabLayout without a
     * null check.
     */
    public void setTabLayout(TabLayout tabLayout){
        this.tabLayout = tabLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.v2_fragemnt_find_v4;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        setupTabs();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.logDebugTag("LifeCircle",FragmentFindV4.class.getSimpleName()+"|onHiddenChanged|hidden="+hidden);
        if(hidden) {
            onPause();
        } else {
            onResume();
        }
    }
    protected boolean resumed;
    protected boolean paused;
    @Override
    public void onPause() {
        super.onPause();
        // super.onPause still runs on a repeated call; only the state change and logging are
        // skipped.
        if (paused) {
            return;// 防止重复切换、重复调用
        }
        paused = true;
        resumed = false;
        LogUtil.logDebugTag("LifeCircle",FragmentFindV4.class.getSimpleName()+"|onPause");
    }
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logDebugTag("LifeCircle",FragmentFindV4.class.getSimpleName()+"|onResume|isHidden="+isHidden());
        // A hidden fragment is not marked resumed, so showing it later through onHiddenChanged
        // still reaches the forwarding below.
        if (isHidden()) {
            return;
        }
        if (resumed){
            return;
        }
        resumed = true;
        paused = false;
        LogUtil.logDebugTag("LifeCircle",FragmentFindV4.class.getSimpleName()+"|onResume|"+tabLayout.getSelectedTabPosition());
        // Forwards the resume only to the page in front: the ranking page resumes, while the
        // game-sheet page reports its selected sub-tab.
        if (tabLayout.getSelectedTabPosition() == 0){
            findV3Fragment.onResume();
        }else if (tabLayout.getSelectedTabPosition() == 1){
            gameSheetFragment.reportCurrentTab();
        }
    }

}
