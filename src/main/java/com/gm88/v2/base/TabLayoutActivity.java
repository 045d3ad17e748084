/*
 * Abstract activity that shows one of several BaseV4Fragments in R.id.content, chosen by a
 * TabLayout. initViews adds one tab per title, registers the activity as the listener and selects
 * the first tab. Selecting a tab adds its fragment on first use or shows it; unselecting hides it.
 * Fragments therefore stay added and are only hidden, not replaced. Tab positions index into the
 * fragment list, so it needs at least as many entries as there are titles.
 */
package com.gm88.v2.base;

import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlara.game.R;

import java.util.ArrayList;

public abstract class TabLayoutActivity extends BaseActivityV2 implements TabLayout.OnTabSelectedListener{
    @BindView(R.id.tabLayout)
    protected TabLayout tabLayout;
    @BindView(R.id.dividerLine)
    @Nullable
    protected View dividerLine;

    /**
     * Index-aligned with tabTitles: tab position i shows fragments.get(i).
     */
    protected ArrayList<BaseV4Fragment> fragments;
    String[] tabTitles;


    public abstract ArrayList<BaseV4Fragment> createFragments();
    public abstract String[] createTabTitles();

    @Override
    protected void initViews() {
        super.initViews();
        tabTitles = createTabTitles();
        fragments = createFragments();

        for (String title : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        // The first tab added to an empty TabLayout is already selected, so select() below counts
        // as a reselection; onTabReselected therefore adds and shows the fragment the same way
        // onTabSelected does.
        tabLayout.setOnTabSelectedListener(this);
        tabLayout.getTabAt(0).select();
    }

    @Override
    public void initTitleBar() {
        // Title bar and status bar use the same colour so they read as one strip.
        layoutTitle.setBackgroundResource(R.color.v2TitleBar);
        if (isCustomStatusBar()) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.v2TitleBar)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .init();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is cleared after super.onDestroy so no tab callback can find a removed entry
        // during teardown.
        if(fragments != null) fragments.clear();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // commitNowAllowingStateLoss applies the change at once and does not throw if the
        // activity's state was already saved.
        if ( fragments.get(tab.getPosition()).isAdded()) {
            getSupportFragmentManager().beginTransaction().show(fragments.get(tab.getPosition())).commitNowAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.content,fragments.get(tab.getPosition())).show(fragments.get(tab.getPosition())).commitNowAllowingStateLoss();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if ( fragments.get(tab.getPosition()).isAdded()) {
            getSupportFragmentManager().beginTransaction().show(fragments.get(tab.getPosition())).commitNowAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.content,fragments.get(tab.getPosition())).show(fragments.get(tab.getPosition())).commitNowAllowingStateLoss();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Hiding keeps the fragment attached, so its views and state survive until it is shown
        // again.
        getSupportFragmentManager().beginTransaction().hide(fragments.get(tab.getPosition())).commitNowAllowingStateLoss();
    }




    @Override
    public int getLayoutId() {
        return R.layout.activity_tablayout;
    }

    /**
     * Makes initTitleBar apply the ImmersionBar status bar styling.
     */
    @Override
    protected boolean isCustomStatusBar() {
        return true;
    }

    protected int getTabMargin(){
        return 17;
    }

}
