/*
 * Hosts the community section as four child pages in a ViewPager tied to a TabLayout, and the
 * fragment list must stay in the same order as tabTitles. The casts by index assume index 1 is
 * FragmentPostsListInCommunityV3, index 2 is FragmentRecommendForumCommunityV3 and index 3 is
 * FragmentVideos. Selecting a tab logs a statistics event and adjusts the sibling pages. Tab 3
 * switches to a full-screen video mode: the tab bar is hidden, the status bar uses light text and
 * a BooleanHolder(false) is posted. Leaving tab 3 undoes all of this. The paused and resumed flags
 * let lifecycle callbacks and hide/show changes share one pause/resume path without running it
 * twice.
 */
package com.gm88.v2.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gm88.game.event.BooleanHolder;
import com.gm88.game.event.IntHolder;
import com.gm88.game.event.PageLeaveEvent;
import com.gm88.game.utils.SharedPrefs;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.activity.community.FragmentVideos;
import com.gm88.v2.adapter.FragmentPagerAdapterV2;
import com.gm88.v2.base.BaseV4Fragment;
import com.gm88.v2.util.FileLogger;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.view.CornerMarkTabItem;
import com.gm88.v2.view.GameCateTabItem;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlara.game.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentCommunityV3 extends BaseV4Fragment {
    @BindView(R.id.viewpager_info)
    ViewPager viewpagerInfo;
    @BindView(R.id.rangking_tabs)
    TabLayout mTabLayout;

    public ArrayList<Fragment> fragments;

    /**
     * The tab labels also set the number of tabs, which is four, matching the four child fragments
     * built in initViews.
     */
    String[] tabTitles = {"关注", "推荐", "专区", "视频"};
    private FragmentPagerAdapterV2 pagerAdapter;
    /**
     * These two flags make onPause and onResume act only on a real change, since onHiddenChanged
     * calls them too.
     */
    protected boolean paused;
    protected boolean resumed;


    @Subscribe
    public void onEvent(IntHolder intHolder){
        FileLogger.log("FragmentVideos","exoplayer|backBtnClick:receiveEvent:"+intHolder.value);
        // getTabAt returns null for an index outside the four tabs, so the posted value must be 0
        // to 3.
        mTabLayout.getTabAt(intHolder.value).select();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.logDebugTag("LifeCircle",FragmentCommunityV3.class.getSimpleName()+"|onHiddenChanged|hidden="+hidden);
        // Hiding and showing this fragment is handled the same way as pausing and resuming it.
        if(hidden)onPause();
        else onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // super.onPause always runs; the leave event and the video pause run only once until the
        // next real resume.
        if(paused)return;
        EventBus.getDefault().post(new PageLeaveEvent(""));
        paused = true;
        resumed = false;
        LogUtil.logDebugTag("LifeCircle",FragmentCommunityV3.class.getSimpleName()+"|onPause");
        // The size check skips the video page when the fragments have not been built yet.
        if(fragments!=null && fragments.size()>3){
            FragmentVideos fragmentVideos = (FragmentVideos) fragments.get(3);
            fragmentVideos.onVisibleChanged(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logDebugTag("LifeCircle",FragmentCommunityV3.class.getSimpleName()+"|onResume|isHidden="+isHidden());
        // A hidden fragment is not resumed, so its video page does not start while it is off
        // screen.
        if(isHidden())return;
        if(resumed)return;
        resumed = true;
        paused = false;
        LogUtil.logDebugTag("LifeCircle",FragmentCommunityV3.class.getSimpleName()+"|onResume");
        if(fragments!=null && fragments.size()>3){
            FragmentVideos fragmentVideos = (FragmentVideos) fragments.get(3);
            // Videos are marked visible only when the video tab is the one selected, e.g. coming
            // back while on tab 1 passes false.
            fragmentVideos.onVisibleChanged(mTabLayout.getSelectedTabPosition()==3);
        }
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        setRetainInstance(true);
        // Child fragments left in the child manager are removed first, so the list built below is
        // the only set of pages.
        if (getChildFragmentManager().getFragments() != null) {
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                // Each removal is committed at once, so the pager starts without old child fragments.
                getChildFragmentManager().beginTransaction().remove(fragment).commitNow();
            }
        }
        fragments = new ArrayList<>();
        fragments.add(new FragmentRecommendForum());
        fragments.add(FragmentPostsListInCommunityV3.newInstance());
        fragments.add(FragmentRecommendForumCommunityV3.newInstance());
        fragments.add(FragmentVideos.newInstance());
        pagerAdapter = new FragmentPagerAdapterV2(getChildFragmentManager(), tabTitles, fragments);
        viewpagerInfo.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(viewpagerInfo);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                FileLogger.log("FragmentVideos","exoplayer|onTabSelected:"+tab.getPosition());
                // Any tab other than the recommend tab posts a page-leave event.
                if(tab.getPosition()!=1){
                    EventBus.getDefault().post(new PageLeaveEvent(""));
                }
                if (tab.getCustomView() != null && tab.getCustomView() instanceof CornerMarkTabItem) {
                    ((CornerMarkTabItem) tab.getCustomView()).applySelectedStyle();
                    if(tab.getPosition()==0) {
                        ((FragmentRecommendForum) fragments.get(0)).refreshIfAttentionLoaded();
                    }
                }
                if (tab.getPosition() == 0) {
                    UStatisticsUtil.onEvent("COMMUNITY_TAB_ATTENTION");
                } else if (tab.getPosition() == 1) {
                    // The recommend tab expands the posts list and turns off edit mode in the
                    // forum page, and the forum tab does the reverse.
                    UStatisticsUtil.onEvent("COMMUNITY_TAB_RECOMMEND");
                    ((FragmentPostsListInCommunityV3) fragments.get(1)).setExpanded(true);
                    ((FragmentRecommendForumCommunityV3) fragments.get(2)).setEditMode(false);
                } else if (tab.getPosition() == 2) {
                    UStatisticsUtil.onEvent("COMMUNITY_TAB_FORUM");
                    ((FragmentPostsListInCommunityV3) fragments.get(1)).setExpanded(false);
                    ((FragmentRecommendForumCommunityV3) fragments.get(2)).setEditMode(true);

                }
                if (tab.getPosition() == 3) {
                    UStatisticsUtil.onEvent("COMMUNITY_TAB_FORUM_VIDEOS");
                    mTabLayout.setVisibility(View.GONE);
                    // Video mode uses a transparent status bar with light text.
                    ImmersionBar.with(getActivity()).statusBarColor(R.color.transparent).statusBarDarkFont(false).fitsSystemWindows(false).init();
                    EventBus.getDefault().post(new BooleanHolder(false));
                    FragmentVideos fragmentVideos = (FragmentVideos) fragments.get(3);
                    fragmentVideos.onVisibleChanged(true);
                    View customView = tab.getCustomView();
                    if(customView instanceof GameCateTabItem) {
                        GameCateTabItem gameCateTabItem = (GameCateTabItem) customView;
                        // The first visit clears the red mark and stores the flag, so the mark is
                        // not shown on later launches.
                        if (gameCateTabItem.markView.getVisibility() == View.VISIBLE) {
                            gameCateTabItem.setMarkVisible(false);
                            SharedPrefs.putGlobalBoolean("forum_video_red_point", true);
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null && tab.getCustomView() instanceof CornerMarkTabItem) {
                    ((CornerMarkTabItem) tab.getCustomView()).applyNormalStyle();
                }
                if (tab.getPosition() == 3) {
                    mTabLayout.setVisibility(View.VISIBLE);
                    // Leaving the video tab shows the tab bar again, restores dark status-bar
                    // text, posts true and pauses the videos.
                    ImmersionBar.with(getActivity()).statusBarColor(R.color.transparent).statusBarDarkFont(true).fitsSystemWindows(false).init();
                    EventBus.getDefault().post(new BooleanHolder(true));
                    FragmentVideos fragmentVideos = (FragmentVideos) fragments.get(3);
                    fragmentVideos.onVisibleChanged(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //自定义tab视图
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            GameCateTabItem gameCateTabItem = new GameCateTabItem(getActivity());
            gameCateTabItem.setTextSize(15);
            gameCateTabItem.setTitle(tabTitles[i]).setColors(R.color.v2_text_color_third, R.color.v2_text_color_first);
            tab.setCustomView(gameCateTabItem);
            if(i == 3){
                // The red mark appears on the video tab only until the stored flag has been set by
                // a visit.
                if(!SharedPrefs.getGlobalBoolean("forum_video_red_point",false)) {
                    gameCateTabItem.setMarkVisible(true);
                }else{
                    gameCateTabItem.setMarkVisible(false);
                }
            }else{
                gameCateTabItem.setMarkVisible(false);

            }
        }
        // The listener is already attached at this point, so opening on the recommend tab also
        // runs its branch of onTabSelected.
        mTabLayout.getTabAt(1).select();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_community_v3;
    }
}
