/*
 * Hosts the game manager tabs: download, update and installed, plus a reserved tab that is added
 * only when the user is logged in. It builds the titles and child fragments, links them to the
 * TabLayout and ViewPager, and starts two loads. One reads installed packages through
 * GameUpdateChecker, PackageListCallback, PackageInfoTask and AppUpdateCheckCallback, and ends in
 * dispatchGames or showLoadFailure. The other fetches favorite games as recommendations. Titles
 * and fragments are matched by index, so their order must stay aligned. Lifecycle flags make hide
 * and show act like pause and resume.
 */
package com.gm88.v2.activity.gamemanager;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import api.SignedApi;
import app.request.BaseSubscriber;
import app.database.DatabaseTables;

import com.gm88.game.SampleApplication;
import com.gm88.game.bean.PageList;
import com.gm88.game.event.DownloadListRefreshEvent;
import com.gm88.game.event.FavoriteChangedEvent;
import com.gm88.game.event.GameListHolder;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.SharedPrefs;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.adapter.FragmentPagerAdapterV2;
import com.gm88.v2.base.BaseV4Fragment;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.GameUpdateChecker;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.CornerMarkTabItem;
import com.gm88.v2.view.GameCateTabItem;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.OSUtils;
import com.lanlara.game.R;
import com.jalravex.utils.download.DownloadInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人中心 游戏管理
 *
 */

public class MineGameManagerFragment extends BaseV4Fragment {


    /**
     * Bound by MineGameManagerFragment_ViewBinding as a required view.
     */
    @BindView(R.id.tabLayout)
    protected TabLayout tabLayout;
    /**
     * Optional view; the binding looks it up without a check, so it may stay null.
     */
    @BindView(R.id.dividerLine) @Nullable
    protected View dividerLine;
    @BindView(R.id.viewPager)
    protected ViewPager viewPager;

    /**
     * Paired by index with fragments in the pager adapter, so both arrays must have the same
     * length and order.
     */
    protected String[] tabTitles;
    /**
     * Index positions are fixed: 0 download, 1 update, 2 installed, 3 reserved (logged in only);
     * loadGameList casts by these indexes.
     */
    protected ArrayList<Fragment> fragments;
    private FragmentPagerAdapterV2 pagerAdapter;


    /**
     * Tab opened first, the installed tab at index 2, which exists whether or not the user is
     * logged in.
     */
    int selectedTab = 2;

    /**
     * Requests the favorite game list, adding the game id of the first cached download when the
     * download table has any rows. The same result is handed to every child page as its game or
     * recommendation list.
     */
    private void loadGameList(){
        ArrayList<DownloadInfo> downloadInfos = DatabaseTables.GameTable.getGames(getActivity());
        Map<String,String> params = AppHelper.buildActionParamsWithToken("game.favorite_game_list");
        if (!ListUtils.isEmptyCollection(downloadInfos)){
            params.put("game_id",downloadInfos.get(0).getGameId());
        }
        // Failures are ignored here, so pages simply keep their current recommendation lists.
        SignedApi.getInstance().requestFavoriteGameList(new BaseSubscriber<PageList<GameV2>>(getActivity()) {
            @Override
            public void onNext(PageList<GameV2> gameListPageList) {
                ((MineDownloadGameFragemnt) fragments.get(0)).setGameList(gameListPageList.getResult());
                ((MineGameUpdateFragemnt) fragments.get(1)).setRecommendGames(gameListPageList.getResult());
                ((MineInstalledGameFragemnt) fragments.get(2)).setRecommendGames(gameListPageList.getResult());
                // A fourth page exists only if the user was logged in when createFragments ran.
                if (fragments.size()>=4) {
                    ((MineOrderGameFragemnt) fragments.get(3)).setRecommendGames(gameListPageList.getResult());
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        },params);
    }

    /**
     * forceLoadPackage is false on first load and true after the user returns from a permission
     * prompt or settings screen. Results arrive through PackageListCallback.
     */
    private void checkPermissionAndLoad(boolean forceLoadPackage){
        GameUpdateChecker.loadInstalledPackagesAsync(getActivity(), forceLoadPackage, new PackageListCallback(MineGameManagerFragment.this));

    }

    /**
     * Needs tabTitles and fragments built first. Removing all tabs first keeps repeated calls from
     * stacking duplicates.
     */
    private void setupTabs(){
        tabLayout.removeAllTabs();
        // 初始化TabLayout的title
        for(String title : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }

        //给ViewPager设置适配器
        viewPager.setOffscreenPageLimit(tabTitles.length);
        // The adapter uses the same titles and fragments arrays, so a tab's position equals its
        // page index.
        pagerAdapter = new FragmentPagerAdapterV2(getChildFragmentManager(), tabTitles, fragments);
        viewPager.setAdapter(pagerAdapter);
        //将TabLayout和ViewPager关联起来
        tabLayout.setupWithViewPager(viewPager);
        // Custom tab views are applied after the pager link, because setupWithViewPager
        // repopulates the tabs from the adapter.
        for(int i=0;i<tabTitles.length;i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            CornerMarkTabItem cornerMarkTabItem ;
            cornerMarkTabItem  = new GameCateTabItem(getActivity());
            cornerMarkTabItem.setTextSize(12);
            cornerMarkTabItem.setTitle(tabTitles[i]).setColors(R.color.v2_text_color_third,R.color.v2_text_color_first);
            tab.setCustomView(cornerMarkTabItem);

        }
        // Runs after the custom views are set, so widths are measured from the final tab content.
        ViewUtils.adjustTabWidths(tabLayout,true);
        // On selection, each tab position reports its own statistics label, then the page switches
        // and the tab styles toggle.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(tab.getPosition() == 0)
                {
                    UStatisticsUtil.onEvent("GAME_GUESS", "", "game", "下载");
                }
                else if(tab.getPosition() == 1)
                {
                    UStatisticsUtil.onEvent("GAME_GUESS", "", "game", "更新");
                }
                else if(tab.getPosition() == 2)
                {
                    UStatisticsUtil.onEvent("GAME_GUESS", "", "game", "安装");
                }
                else if(tab.getPosition() == 3)
                {
                    UStatisticsUtil.onEvent("GAME_GUESS", "", "game", "预约");
                }

                // false jumps straight to the page without a smooth scroll.
                viewPager.setCurrentItem(tab.getPosition(),false);
                if (tab.getCustomView() != null && tab.getCustomView() instanceof CornerMarkTabItem) {
                    ((CornerMarkTabItem)tab.getCustomView()).applySelectedStyle();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null  && tab.getCustomView()  instanceof CornerMarkTabItem) {
                    ((CornerMarkTabItem)tab.getCustomView()).applyNormalStyle();
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Selecting here fires onTabSelected, so the initial tab gets its selected style and a
        // statistics event.
        tabLayout.getTabAt(selectedTab).select();

    }

    /**
     * Order matters: titles and fragments must exist before setupTabs, and both loads push results
     * into those fragments.
     */
    @Override
    protected void initViews(View view, Bundle savedInstanceState) {

        tabTitles = buildTabTitles();
        createFragments();
        setupTabs();
        checkPermissionAndLoad(false);
       // 加载我的游戏列表
        loadGameList();

    }

    /**
     * Must stay in step with buildTabTitles; both check login state, so a login change between the
     * two calls would leave the tab and page counts unequal.
     */
    public void createFragments() {
        // 存储fragment
        fragments = new ArrayList<>();
        // 下载
        fragments.add(MineDownloadGameFragemnt.newInstance());

        fragments.add(MineGameUpdateFragemnt.newInstance());

        fragments.add(MineInstalledGameFragemnt.newInstance());
        if (UserManager.getInstance().isLoggedIn()){
            fragments.add(MineOrderGameFragemnt.newInstance());
        }
    }

    /**
     * Three titles when logged out, four when logged in, matching the page order in
     * createFragments.
     */
    public String[] buildTabTitles() {
        if (UserManager.getInstance().isLoggedIn()){
            return new String[]{"游戏下载","游戏更新","已安装","已预约"};
        }else {
            return new String[]{"游戏下载","游戏更新","已安装"};
        }

    }

    /**
     * Splits one server result between the installed and update pages. Pages of other types are
     * skipped.
     */
    final void dispatchGames(ArrayList<GameV2> games,List<PackageInfo> packageInfos ) {

        // 检查是否有手动安装的，并且没有设置过隐藏的，如果有hasPendingUpdate
        for (Fragment f : fragments) {
            if (f  instanceof  MineInstalledGameFragemnt){
                // Only games the server returned a name for are listed as installed; each gets its
                // install time from the matching package info.
                ArrayList<GameV2> installedGames = new ArrayList<>();
                for (GameV2 gameV2 : games) {
                    if (!TextUtils.isEmpty(gameV2.getGame_name())) {
                        installedGames.add(gameV2);
                        gameV2.setInstallTime(gameV2.getPackage_name(),packageInfos);
                    }
                }
                // Newest install first: times 300, 100 and 200 come out as 300, 200, 100.
                Collections.sort(installedGames, new Comparator<GameV2>() {
                    @Override
                    public int compare(GameV2 lhs, GameV2 rhs) {
                        if (lhs.getInstallTime() > rhs.getInstallTime()) {
                            return -1;
                        } else if (lhs.getInstallTime() < rhs.getInstallTime()) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                });
                // An empty list when OSUtils.isVivo() holds is shown as state 4 (the permission prompt)
                // instead of an empty list.
                if (games.size() == 0 && OSUtils.isVivo()){
                    ((MineInstalledGameFragemnt)f).setGameType(4);
                }else {
                    ((MineInstalledGameFragemnt)f).setInstalledGames(installedGames);
                }

            } else if (f instanceof  MineGameUpdateFragemnt) {

                // Games go on the update list when the server marks them as updatable and the
                // "<gameId>_<versionCode>" preference is not set, for example key "12_5" for game
                // 12 at version 5.
                ArrayList<GameV2> installedGames = new ArrayList<>();
                ArrayList<GameV2> namedGames = new ArrayList<>();
                boolean hasPendingUpdate = false;
                for (GameV2 gameV2 : games) {
                    if (gameV2.isUpdate() && !SharedPrefs.getGlobalBoolean(gameV2.getGame_id()+"_"+gameV2.getVersion_code(),false)) {
                        // A cached download record means the update has already started. Any
                        // updatable game without one sets hasPendingUpdate.
                        DownloadInfo downloadInfo = DatabaseTables.GameTable.getCachedGame(SampleApplication.getApplicationContent(),gameV2.getGame_id());
                        if (downloadInfo == null) {
                            hasPendingUpdate = true;
                        }
                        gameV2.setStartUpdate(downloadInfo != null);
                        installedGames.add(gameV2);
                    }
                    if (!TextUtils.isEmpty(gameV2.getGame_name())) {
                        namedGames.add(gameV2);
                    }
                }
                // Shared static flag, overwritten on every dispatch that reaches the update page.
                GameUpdateChecker.hasPendingUpdate = hasPendingUpdate;
                // State 4 is used only when nothing is updatable, nothing has a name, and OSUtils.isVivo()
                // holds; otherwise the list is shown, even when empty.
                if (installedGames.size() == 0 && OSUtils.isVivo() && namedGames.size() == 0){
                    ((MineGameUpdateFragemnt)f).setEmptyState(4);
                    // Skips setInstalledGames so the permission state is not replaced by an empty
                    // list.
                    continue;
                }
                ((MineGameUpdateFragemnt) f).setInstalledGames(installedGames);
            }
        }

    }

    /**
     * Sets state 2 on the installed and update pages only; the download and reserved pages are
     * left unchanged.
     */
    final void showLoadFailure() {
        for (Fragment f : fragments) {
            if (f  instanceof  MineInstalledGameFragemnt){
                ((MineInstalledGameFragemnt)f).setGameType(2);
            } else if (f instanceof  MineGameUpdateFragemnt) {
                ((MineGameUpdateFragemnt)f).setEmptyState(2);
            }
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_manager;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code used when opening the MIUI or Vivo permission screens, so
        // returning from them reloads packages with a forced read.
        if (requestCode == 1000) {
            checkPermissionAndLoad(true);
        }
    }

    /**
     * A change in favorites reloads the recommendation lists on every page.
     */
    @Subscribe
    public void onEvent(FavoriteChangedEvent event){
         loadGameList();
    }

    /**
     * Maps hide and show to onPause and onResume; the isPaused and isResumed flags stop the work
     * from running twice for one change.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.logDebugTag("LifeCircle",MineGameManagerFragment.class.getSimpleName()+"|onHiddenChanged|hidden="+hidden);
        if (hidden){
            onPause();
        }else {
            onResume();
        }
    }
    /**
     * Each flag is true only while in that state, so each method acts once per transition.
     */
    protected boolean isResumed, isPaused;

    @Override
    public void onPause() {
        super.onPause();
        // super.onPause still runs on a repeat call; only the flag update and logging are skipped.
        if (isPaused) {
            return;
        }
        isPaused = true;
        isResumed = false;
        LogUtil.logDebugTag("LifeCircle",MineGameManagerFragment.class.getSimpleName()+"|onPause");
    }

    /**
     * Runs for any request code. If install-packages permission is granted, packages are reloaded
     * at once. Otherwise MIUI and Vivo open their vendor permission screens for a result, and on
     * other systems nothing happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.REQUEST_INSTALL_PACKAGES) ==  PackageManager.PERMISSION_GRANTED){
            checkPermissionAndLoad(true);
        }else if (OSUtils.isMIUI()){
            Intent intent = new Intent();
            ComponentName comp = ComponentName.unflattenFromString("com.miui.securitycenter/com.miui.permcenter.permissions.PermissionsEditorActivity");
            // The MIUI editor is given this app's package name so it opens on this app's
            // permissions.
            intent.putExtra("extra_pkgname",getActivity().getPackageName());
            intent.setComponent(comp);
            startActivityForResult(intent,1000);
        }else if (OSUtils.isVivo()){
            Intent intent = new Intent();
            ComponentName comp = ComponentName.unflattenFromString("com.vivo.permissionmanager/.activity.PurviewTabActivity");
            intent.setComponent(comp);
            startActivityForResult(intent,1000);
        }
    }

    /**
     * Events with a null list are ignored. Otherwise packages are read synchronously and the games
     * are dispatched as if they came from the server.
     */
    @Subscribe
    public void onEvent(GameListHolder event) {
        ArrayList<GameV2> toCheck = event.games;
        if (toCheck == null) {
            return;
        }
        List<PackageInfo> packageInfos = GameUpdateChecker.getInstalledPackages2(getActivity());
        dispatchGames(toCheck,packageInfos);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logDebugTag("LifeCircle",MineGameManagerFragment.class.getSimpleName()+"|onResume|isHidden="+isHidden());
        // A hidden fragment does not count as resumed, so no refresh is posted while it is hidden.
        if (isHidden()){
            return;
        }
        if (isResumed) {
            return;
        }
        isResumed = true;
        isPaused = false;
        LogUtil.logDebugTag("LifeCircle",MineGameManagerFragment.class.getSimpleName()+"|onResume");
        // Posted once per transition into the resumed state, asking listeners to refresh download
        // list 0.
        EventBus.getDefault().post(new DownloadListRefreshEvent(0));
    }
}
