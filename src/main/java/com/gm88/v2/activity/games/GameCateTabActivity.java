/*
 * A category browser whose top tabs are game categories fetched from the server, plus a synthetic
 * first category, "全部". A second tab row picks one of three sort orders. Tab pages are built only
 * after loadCategories succeeds; it then adds the sort tabs and calls initViews again, which
 * adjusts widths and preselects the category passed in as "BEAN". Choosing either tab row pushes
 * the current sort key into the category fragment on screen. A failed load shows a retry view that
 * calls loadCategories again.
 */
package com.gm88.v2.activity.games;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import api.SignedApi;

import app.request.BaseSubscriber;

import com.gm88.game.utils.AppHelper;
import com.gm88.v2.base.TabLayoutActivity2;
import com.gm88.v2.bean.AllCategory;
import com.gm88.v2.bean.Category;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.CornerMarkTabItem;
import com.gm88.v2.view.GameCateTabItem;
import com.google.android.material.tabs.TabLayout;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

public class GameCateTabActivity extends TabLayoutActivity2 {
    @BindView(R.id.tabLayout2)
    TabLayout tabLayout2;

    @BindView(R.id.img_state_unusual)
    ImageView imgStateUnusual;
    @BindView(R.id.ll_state_unusual)
    LinearLayout llStateUnusual;

    /**
     * Null until the first successful load; createTabTitles and the checks in initViews guard on
     * that.
     */
    private ArrayList<Category> categories;
    /**
     * Positions here must line up with sortKeyOf: 0 is "hot", 1 is "new_arrival", 2 is "score".
     */
    private String[] sortTitles={"默认排序","最新上架","评分最高"};
    private Category selectedCategory;

    @Override
    protected boolean parseArguments(Bundle bundle) {
        // Optional; when present, initViews selects the matching category tab once categories are
        // loaded.
        selectedCategory=(Category)bundle.getSerializable("BEAN");

        return super.parseArguments(bundle);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Skipped on the first initViews call, before the network result arrives; the later call
        // from onNext does the work.
        if (!ListUtils.isEmptyCollection(categories)) {
            ViewUtils.adjustTabWidths(tabLayout, true);
            ViewUtils.adjustTabWidths(tabLayout2, true);
        }
        if (selectedCategory!=null&&!ListUtils.isEmptyCollection(categories)){
            // -1 means the passed category is not in the list, and then no tab is preselected.
            final int index=categories.indexOf(selectedCategory);
            LogUtil.logDebug("initPageView  "  +index);
            if (index!=-1){
                // Selection is posted 100 ms later rather than done inline; the null check covers
                // tabLayout being cleared by unbind before the runnable runs.
                tabLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (tabLayout!=null) {
                            tabLayout.getTabAt(index).select();
                        }
                    }
                },100);
            }

        }

    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setTitleText("全部分类");
        layoutTitle.setBackgroundResource(R.color.white);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        rlDownload.setVisibility(View.VISIBLE);
        rlMessage.setVisibility(View.VISIBLE);
        // Loading starts here, so the category tabs are filled only after the response.
        loadCategories();
        tabLayout2.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The custom tab view switches to its selected colors before the sort is applied.
                CornerMarkTabItem item= (CornerMarkTabItem) tabLayout2.getTabAt(tab.getPosition()).getCustomView();
                item.applySelectedStyle();
                String sort=sortKeyOf(tab.getPosition());
                // Before categories load there are no pages, so changing the sort only restyles
                // the tab.
                if (ListUtils.isEmptyCollection(fragments)){
                    return;
                }
                // The sort applies to the page under the selected category tab, not to every page.
                Fragment fragment=fragments.get(tabLayout.getSelectedTabPosition());
                if (fragment instanceof GameListFragemnt){
                    ((GameListFragemnt) fragment).setSortOrder(sort);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                CornerMarkTabItem item= (CornerMarkTabItem) tabLayout2.getTabAt(tab.getPosition()).getCustomView();
                item.applyNormalStyle();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public CornerMarkTabItem createCornerMarkTab() {
        LogUtil.logDebug("getCornerMarkTabItem");
        return new GameCateTabItem(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cate_tab;
    }

    @Override
    public ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> fragments=new ArrayList<>();
        // Each page starts with "hot", which matches sort position 0.
        for (Category category:categories){
            fragments.add(GameListFragemnt.newCategoryInstance(category,"hot"));
        }
        return fragments;
    }

    @Override
    public String[] createTabTitles() {
        // Returning null before the categories arrive signals that there are no titles yet.
        if (categories==null){
            return null;
        }
        String[] titles=new String[categories.size()];
        for (int i=0;i<categories.size();i++){
            titles[i]=categories.get(i).getName();
        }

        return titles;
    }

    @Override
    public int getTabTextSize() {
        // The same 12 is set directly on the sort tab items in loadCategories.
        return 12;
    }

    @Override
    public boolean isCustomTabEnabled() {
        return true;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        super.onTabSelected(tab);

        // Switching category keeps the sort row's choice. For example, with sort tab 2 selected,
        // newSort is "score", and a page still on "hot" is switched; an equal key is not set
        // again.
        int position = tabLayout.getSelectedTabPosition();
        final Fragment fragment=fragments.get(position);
        if (fragment instanceof GameListFragemnt){
            GameListFragemnt gameListFragemnt= (GameListFragemnt) fragment;
            String oldSort=gameListFragemnt.getSortOrder();
            String newSort=sortKeyOf(tabLayout2.getSelectedTabPosition());
            if (!oldSort.equals(newSort)){
                gameListFragemnt.setSortOrder(newSort);
            }
        }
    }

    @OnClick(R.id.img_state_unusual)
    public void onViewClicked() {
        // Rapid repeat taps on the retry image are ignored so parallel requests are not started.
        if (ClickGuard.isFastClick())
            return;
        loadCategories();
    }

    /***************************************Net*******************************************************/
    public void loadCategories(){
        // This request sends no paging or device identifiers, only the signed action.
        Map<String, String> params = AppHelper.buildActionParamsWithToken("game.get_cate");
        SignedApi.getInstance().requestCategories(new BaseSubscriber<AllCategory>(activity) {
            @Override
            public void onNext(AllCategory data) {
                // Hiding the error view first also clears an earlier failure after a retry.
                llStateUnusual.setVisibility(View.GONE);
                // The "全部" entry with id "0" is inserted at index 0, so category tab n shows
                // server category n-1.
                Category category=new Category();
                category.setCate_id("0");
                category.setName("全部");
                data.getCate_list().add(0,category);
                categories=data.getCate_list();
                // One custom sort tab is added per title, in sortTitles order, which is the order
                // sortKeyOf relies on.
                for (String title:sortTitles){
                    CornerMarkTabItem item=createCornerMarkTab();
                    item.setTextSize(12);
                    item.setTitle(title)
                            .setColors(R.color.v2_text_color_third, R.color.v2_text_color_first);
                    tabLayout2.addTab(tabLayout2.newTab().setCustomView(item));
                }
                // initViews runs again now that categories is set, so the width and preselect
                // steps that were skipped earlier now run.
                GameCateTabActivity.this.initViews();
            }
            @Override
            public void onError(Throwable e) {
                // Only the error view is shown; the base subscriber's error handling is not called
                // here.
                llStateUnusual.setVisibility(View.VISIBLE);
            }

        }, params);
    }


    /**
     * Any position outside 0 to 2 yields "" rather than throwing.
     */
    private String sortKeyOf(int position){
        switch (position){
            case 0:return "hot";
            case 1:return "new_arrival";
            case 2:return "score";
            default:return "";
        }
    }
}
