/*
 * Abstract activity that pages fragments through a ViewPager linked to a TabLayout, with tabs
 * drawn as CornerMarkTabItem views. initViews builds a FragmentPagerAdapterV2 from titles and
 * fragments, links the tabs, installs the custom views, adjusts tab widths and selects the first
 * tab. Page switching is left to the ViewPager, so the tab listener only restyles the custom
 * views. Badge counts arrive as TabCornerMarkRefreshEvent and are applied only when corner marks
 * are enabled and the event names this activity. Subclasses override the colour, text size,
 * custom-tab and corner-mark hooks.
 */
package com.gm88.v2.base;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gm88.game.event.TabCornerMarkRefreshEvent;
import com.gm88.v2.adapter.FragmentPagerAdapterV2;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.CornerMarkTabItem;
import com.google.android.material.tabs.TabLayout;
import com.lanlara.game.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class TabLayoutActivity2 extends BaseActivityV2 implements TabLayout.OnTabSelectedListener {
    @BindView(R.id.tabLayout)
    protected TabLayout tabLayout;
    @BindView(R.id.dividerLine)
    @Nullable
    protected View dividerLine;
    @BindView(R.id.viewPager)
    protected ViewPager viewPager;

    /**
     * Index-aligned with tabTitles; onEvent maps a fragment to its tab through its position here.
     */
    protected ArrayList<Fragment> fragments;
    protected String[] tabTitles;
    private FragmentPagerAdapterV2 pagerAdapter;


    public abstract ArrayList<Fragment> createFragments();

    public abstract String[] createTabTitles();

    @Override
    protected void initViews() {
        super.initViews();
        tabTitles = createTabTitles();
        // With no titles, no adapter, tabs or fragments are set up, and fragments stays null.
        if(tabTitles == null || tabTitles.length ==0)return;
        tabLayout.removeAllTabs();
        fragments = createFragments();
        pagerAdapter = new FragmentPagerAdapterV2(getSupportFragmentManager(), tabTitles, fragments);

        for (String title : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }

        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tabs from the pager adapter, so custom views are
        // attached only after this call.
        tabLayout.setupWithViewPager(viewPager);
        // The custom branch uses the createCornerMarkTab hook and getTabTextSize; the default
        // branch creates plain items and keeps every page alive.
        if(isCustomTabEnabled()){
            LogUtil.logDebug("isCustomerTab"+tabLayout.getTabCount());
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                CornerMarkTabItem tabItem = createCornerMarkTab();
                tabItem.setTextSize(getTabTextSize());
                tabItem.setTitle(tabTitles[i]).setColors(getUnselectedTextColor(),getSelectedTextColor());
                tab.setCustomView(tabItem);
            }
        }else {
            // Setting the offscreen limit to the page count, e.g. 4 for four fragments, keeps
            // every page in memory so switching tabs never recreates one.
            viewPager.setOffscreenPageLimit(fragments.size());

            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    CornerMarkTabItem tabItem = new CornerMarkTabItem(this);
                    tabItem.setTitle(tabTitles[i]).setColors(getUnselectedTextColor(),getSelectedTextColor());
                    tab.setCustomView(tabItem);
                }
            }
        }

        // The flag passed is true whenever tabs carry corner marks or custom views.
        ViewUtils.adjustTabWidths(tabLayout, isCornerMarkEnabled() || isCustomTabEnabled());

        tabLayout.addOnTabSelectedListener(this);
        tabLayout.getTabAt(0).select();
        // Tab 0 is already selected here, so select() is reported as a reselection, not to
        // onTabSelected. The selected style is applied directly instead.
        if(isCornerMarkEnabled() || isCustomTabEnabled()){
            ((CornerMarkTabItem) tabLayout.getTabAt(0).getCustomView()).applySelectedStyle();
        }
    }

    @Override
    public void initTitleBar() {
        layoutTitle.setBackgroundResource(R.color.white);
    }

    /**
     * Factory for custom tab views, called once per tab in the custom-tab branch; override to
     * supply a subclass.
     */
    public CornerMarkTabItem createCornerMarkTab() {
        LogUtil.logDebug("getCornerMarkTabItem 0");
        return new CornerMarkTabItem(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tablayout2;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(fragments != null) fragments.clear();
    }

    /**
     * Finds the tab whose fragment sent the event and sets its badge count, then re-adjusts tab
     * widths because the badge changes the item's width. Once handled, the event's references are
     * cleared and delivery to remaining subscribers is stopped.
     */
    @Subscribe
    public void onEvent(TabCornerMarkRefreshEvent event) {
        LogUtil.logDebug(event.toString());
        if (!isCornerMarkEnabled()) return;
        // Identity comparison, so events aimed at another activity are left for other subscribers.
        if (this == event.activity) {
            // indexOf returns -1 for a fragment not in the list, which the check below rejects.
            int index = fragments.indexOf(event.fragment);
            if (index >= 0 && tabLayout.getTabAt(index) != null && tabLayout.getTabAt(index).getCustomView() !=null
                    && tabLayout.getTabAt(index).getCustomView() instanceof CornerMarkTabItem) {
                ((CornerMarkTabItem) tabLayout.getTabAt(index).getCustomView()).setMarke(event.count);
                event.clearReferences();
                ViewUtils.adjustTabWidths(tabLayout, isCornerMarkEnabled() || isCustomTabEnabled());
                EventBus.getDefault().cancelEventDelivery(event);
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Selection only restyles; the ViewPager itself performs the page change.
        if (tab.getCustomView() != null && tab.getCustomView() instanceof CornerMarkTabItem) {
            ((CornerMarkTabItem) tab.getCustomView()).applySelectedStyle();
        }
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

    /**
     * Returns a colour resource id, not a colour value; both getters are passed to
     * CornerMarkTabItem.setColors.
     */
    public int getUnselectedTextColor() {
        return R.color.v2_text_color_third;
    }

    public int getSelectedTextColor() {
        return R.color.v2_text_color_first;
    }

    /**
     * Used only in the custom-tab branch, where the value is passed to each tab item's
     * setTextSize.
     */
    public int getTabTextSize(){
        return 0;
    }
    /**
     * When true, tabs come from createCornerMarkTab and the offscreen page limit is not raised.
     */
    public boolean isCustomTabEnabled() {
        return false;
    }
    /**
     * Gates onEvent: when false, badge events are ignored and not cancelled.
     */
    public boolean isCornerMarkEnabled() {
        return false;
    }


}
