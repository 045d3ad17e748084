/*
 * Runs the game discovery screen: a category list on one side and, beside it, a content area that
 * shows one child fragment per category. The ranking entry at index 0 is built locally in
 * initViews, and loadCategories appends the server categories after it. Selecting a category hides
 * the shown fragment and shows a cached or new one, keyed by cate_id in fragmentCache. Non-ranking
 * categories get a bar with sort, sub-category and size dropdowns; filterMode tracks which option
 * grid is open, and a tap on an option is forwarded to the cached GameListFragemnt.
 * scrollToCategory and selectRankingTab may run before the views or data exist, so they stash
 * pendingCategory or pendingRankId for initViews and the load callback to apply.
 */
package com.gm88.v2.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import api.SignedApi;
import app.request.BaseSubscriber;

import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.activity.games.GameListFragemnt;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.CanChooseAdapter;
import com.gm88.v2.adapter.GameCateAdapter;
import com.gm88.v2.base.BaseV4Fragment;
import com.gm88.v2.bean.AllCategory;
import com.gm88.v2.bean.CanChooseBean;
import com.gm88.v2.bean.Category;
import com.gm88.v2.util.ListUtils;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FragmentFindV3New extends BaseV4Fragment {

    /**
     * Assigned by FragmentFindV3New_ViewBinding when the layout is bound and set back to null by
     * its unbind, so these are usable only between those two points.
     */
    @BindView(R.id.gameCategories) RecyclerView gameCategories;
    @BindView(R.id.gameCateContent) FrameLayout content;
    @BindView(R.id.filterSortTv) TextView filterSortTv;
    @BindView(R.id.filterSortIv) ImageView filterSortIv;
    @BindView(R.id.filterSort) LinearLayout filterSort;
    @BindView(R.id.filterSizeTv) TextView filterSizeTv;
    @BindView(R.id.filterSizeIv) ImageView filterSizeIv;
    @BindView(R.id.filterSize) LinearLayout filterSize;
    @BindView(R.id.filterCateTv) TextView filterCateTv;
    @BindView(R.id.filterCateIv) ImageView filterCateIv;
    @BindView(R.id.filterCate) LinearLayout filterCate;
    @BindView(R.id.filtersLl) LinearLayout filtersLl;
    @BindView(R.id.filtersDivier) View filtersDivier;
    @BindView(R.id.filtersRv) RecyclerView filtersRv;
    @BindView(R.id.filtersWindow) LinearLayout filtersWindow;

    boolean hasLoaded = false;

    /**
     * Handed to GameCateAdapter in initViews; loadCategories adds to it and then notifies the
     * adapter, and index 0 is the ranking entry.
     */
    ArrayList<Category> categories = new ArrayList<>();

    /**
     * Set to the ranking entry in initViews and replaced on every switch; its cate_id is the key
     * used to find the visible fragment in fragmentCache.
     */
    Category selectedCategory ;
    /**
     * Maps cate_id to the child fragment already made for it, with "0" for the ranking fragment,
     * so revisiting a category reuses its fragment and keeps its state.
     */
    HashMap<String, BaseV4Fragment> fragmentCache = new HashMap<>();
    private CanChooseAdapter filterAdapter;
    /**
     * 0 means the option grid is closed, 1 means it shows sort options, 2 sub-categories and 3
     * sizes; the option click handler uses it to decide which choice the tapped item fills.
     */
    private int filterMode;
    /**
     * Prepended to every sub-category list so the user can go back to no sub-category filter.
     */
    private Category allCategoryOption;
    ArrayList<CanChooseBean> sizeOptions = new ArrayList<>();
    ArrayList<CanChooseBean> sortOptions = new ArrayList<>();

    /**
     * A null value in these three fields means nothing was picked for that dropdown.
     */
    private CanChooseBean selectedSort;
    private CanChooseBean selectedCate;
    private CanChooseBean selectedSize;

    private GameCateAdapter categoryAdapter ;

    private FragmentRangkingV2New rankingFragment;

    /** 待选中的排行榜分类，排行榜 Fragment 未创建时暂存 */
    private String pendingRankId;

    /** 待选中的分类，分类列表尚未显示时暂存 */
    private Category pendingCategory = null;



    /**
     * Greys all three dropdown icons and closes the option grid, then gives each label either its
     * default text in the normal text colour when nothing is picked, or the picked option's name
     * in the primary colour.
     */
    private void refreshFilterLabels(){
        filterSortIv .setImageResource(R.drawable.ic_filter_gray);
        filterSizeIv .setImageResource(R.drawable.ic_filter_gray);
        filterCateIv .setImageResource(R.drawable.ic_filter_gray);
        filtersWindow.setVisibility(View.GONE);

        if(selectedSort == null||selectedSort.getId()=="hot"){
            // 默认排序
            filterSortTv.setText("默认排序");
            filterSortTv.setTextColor(getActivity().getResources().getColor(R.color.v2_text_color_first));
        }else{
            filterSortTv.setText(this.selectedSort.getName());
            filterSortTv.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
        }

        if(selectedCate == null||selectedCate.getId()=="0"){
            // 全部类型
            filterCateTv.setText("全部类型");
            filterCateTv.setTextColor(getActivity().getResources().getColor(R.color.v2_text_color_first));
        }else{
            filterCateTv.setText(this.selectedCate.getName());
            filterCateTv.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
        }

        if(selectedSize == null||selectedSize.getId()=="-1"){
            // 全部大小
            filterSizeTv.setText("全部大小");
            filterSizeTv.setTextColor(getActivity().getResources().getColor(R.color.v2_text_color_first));
        }else{
            filterSizeTv.setText(this.selectedSize.getName());
            filterSizeTv.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
        }

    }

    private void selectCategory(Category category, int position) {
        // Tapping the category that is already checked does nothing, so its fragment and filters
        // are left as they are.
        if (category.checked) return;

        // Depends on selectedCategory being set, which initViews does before any click listener is
        // attached.
        BaseV4Fragment activeFragment = fragmentCache.get(selectedCategory.getCate_id());

        // A single transaction hides the old fragment and adds or shows the new one;
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (activeFragment != null) {
            transaction.hide(activeFragment);
        }

        // Exactly one entry is left checked, and the adapter is redrawn so the highlight moves.
        for (Category item : categories) {
            item.checked = false;
        }
        category.checked = true;
        categoryAdapter.notifyDataSetChanged();

        BaseV4Fragment fragment = fragmentCache.get(category.getCate_id());

        if (fragment != null) {
            // A cached fragment that is not currently added is added back before it is shown.
            if (!fragment.isAdded()) transaction.add(R.id.gameCateContent, fragment);
            transaction.show(fragment).commitAllowingStateLoss();
        } else if (category.getCate_id() == "0") {
            rankingFragment = new FragmentRangkingV2New();
            transaction.add(R.id.gameCateContent, rankingFragment).show(rankingFragment).commitAllowingStateLoss();
            fragmentCache.put("0", rankingFragment);
        } else {
            // A new list fragment starts with the "hot" sort, which matches the default sort label
            // that resetFilters shows below.
            GameListFragemnt listFragment = GameListFragemnt.newCategoryInstanceWithOption(category, "hot", true);
            transaction.add(R.id.gameCateContent, listFragment).show(listFragment).commitAllowingStateLoss();
            fragmentCache.put(category.getCate_id(), listFragment);
        }
        selectedCategory = category;

        // Non-ranking categories show the filter bar and clear all three choices. A reused list
        // fragment is also told to reset, so its list matches the cleared labels.
        if (category.getCate_id() != "0") {
            filtersLl.setVisibility(View.VISIBLE);
            filtersDivier.setVisibility(View.VISIBLE);

            resetFilters();

            if (fragment != null && fragment instanceof GameListFragemnt) {
                ((GameListFragemnt)fragment).resetFilters();
            }


            // This runs after resetFilters because refreshFilterLabels sets the sub-category label
            // colour; with no sub-categories the dropdown is then disabled and greyed, which also
            // keeps onClick from iterating an empty sub list.
            if(selectedCategory != null && ListUtils.isEmptyCollection(selectedCategory.getSub())){
                filterCate.setClickable(false);
                filterCateTv.setTextColor(getActivity().getResources().getColor(R.color.v2_text_color_third));
                filterCateIv.setVisibility( View.INVISIBLE);
            }else{
                filterCate.setClickable(true);
                filterCateTv.setTextColor(getActivity().getResources().getColor(R.color.v2_text_color_first));
                filterCateIv.setVisibility( View.VISIBLE);
            }
        } else {
            filtersLl.setVisibility(View.GONE);
            filtersDivier.setVisibility(View.GONE);
            filtersWindow.setVisibility(View.GONE);
        }
    }

    /**
     * 重置筛选
     * */
    private void resetFilters(){
        selectedSort = null;
        selectedCate = null;
        selectedSize = null;
        filterMode = 0;
        filterSortIv .setImageResource(R.drawable.ic_filter_gray);
        filterSizeIv .setImageResource(R.drawable.ic_filter_gray);
        filterCateIv .setImageResource(R.drawable.ic_filter_gray);
        filtersWindow.setVisibility(View.GONE);
        refreshFilterLabels();
    }

    /**
     * Requests the category list with a token-signed "game.get_cate" action. On success the server
     * entries are appended after the ranking entry (existing entries are not replaced), and any
     * selection stashed by scrollToCategory is tried again.
     */
    public void loadCategories() {
        Map<String, String> map;
        map = AppHelper.buildActionParamsWithToken("game.get_cate");

        SignedApi.getInstance().requestAllCategories(new BaseSubscriber<AllCategory>(getActivity()){
            @Override
            public void onNext(AllCategory result) {
                categories.addAll(result.getCate_list());
                categoryAdapter.notifyDataSetChanged();

                if (pendingCategory != null) {
                    scrollToCategory(pendingCategory);
                }
            }
        }, map);
    }

    /**
     * The null check comes first, so categories.get(0) is reached only after initViews has added
     * the ranking entry; the resume is forwarded only while that entry is the checked one.
     */
    public void resumeRanking(){
        if(rankingFragment!=null&&categories.get(0).checked){
            rankingFragment.onResume();
        }
    }

    /** 选中并滚动到指定分类，分类列表尚未显示时暂存 */
    public void scrollToCategory(Category category) {
        // A list with no child views is treated as not shown yet, and the request is stashed
        // instead.
        if (gameCategories != null && gameCategories.getChildCount() > 0) {
            // indexOf relies on Category.equals. If no entry matches, nothing is selected and the
            // request stays pending until the server categories arrive.
            int index = categoryAdapter.getItems().indexOf(category);
            if (index >= 0) {
                selectCategory(categoryAdapter.getItems().get(index), index);
                gameCategories.scrollToPosition(index);
                pendingCategory = null;
            } else {
                pendingCategory = category;
            }
        } else {
            pendingCategory = category;
        }
    }

    /** 跳转到排行榜 Tab，并切换到指定排行榜分类 */
    public void selectRankingTab(String rank_id) {
        // Index 0 is always the ranking entry, because initViews adds it before any server
        // categories.
        if (gameCategories != null && gameCategories.getChildCount() > 0) {
            Category rankCategory = categoryAdapter.getItems().get(0);
            selectCategory(rankCategory, 0);
            gameCategories.scrollToPosition(0);
        }
        // rankingFragment is null only before initViews, which applies pendingRankId once it
        // creates the fragment.
        if (rankingFragment == null) {
            pendingRankId = rank_id;
        } else {
            rankingFragment.selectRank(rank_id);
        }
    }

    @OnClick(value = {R.id.filterSort,R.id.filterSize,R.id.filterCate,R.id.filtersWindow})
    public void onClick(View view) {
        // While the option grid is open, any of the four clicks only closes it, so switching to
        // another dropdown takes a second tap.
        if(filtersWindow.getVisibility() == View.VISIBLE){
            filterSortIv .setImageResource(R.drawable.ic_filter_gray);
            filterSizeIv .setImageResource(R.drawable.ic_filter_gray);
            filterCateIv .setImageResource(R.drawable.ic_filter_gray);
            filterMode = 0;
            filtersWindow.setVisibility(View.GONE);
            return;
        }

        filtersWindow.setVisibility(View.VISIBLE);


        switch (view.getId()) {
            case R.id.filterCate:
                filterSortIv .setImageResource(R.drawable.ic_filter_gray);
                filterSizeIv .setImageResource(R.drawable.ic_filter_gray);
                filterCateIv .setImageResource(R.drawable.ic_filter_primary);
                filterMode = 2;
                // The adapter receives the mode and all three current choices, so it can mark the
                // one that belongs to the opened dropdown.
                filterAdapter.setSelection(filterMode,selectedSort,selectedCate,selectedSize);
                ArrayList<CanChooseBean> arrayList = new ArrayList<CanChooseBean>();

                for(Category item : selectedCategory.getSub()){
                    arrayList.add(item);
                }
                // The list becomes "全部类型" at index 0 followed by the sub-categories in their
                // original order.
                arrayList.add(0,allCategoryOption);
                filterAdapter.setData(arrayList,true);
                break;

            case R.id.filterSize:
                filterSortIv .setImageResource(R.drawable.ic_filter_gray);
                filterSizeIv .setImageResource(R.drawable.ic_filter_primary);
                filterCateIv .setImageResource(R.drawable.ic_filter_gray);
                filterMode = 3;
                filterAdapter.setSelection(filterMode,selectedSort,selectedCate,selectedSize);
                filterAdapter.setData(sizeOptions,true);
                break;

            case R.id.filterSort:
                filterSortIv .setImageResource(R.drawable.ic_filter_primary);
                filterSizeIv .setImageResource(R.drawable.ic_filter_gray);
                filterCateIv .setImageResource(R.drawable.ic_filter_gray);
                filterMode = 1;
                filterAdapter.setSelection(filterMode,selectedSort,selectedCate,selectedSize);
                filterAdapter.setData(sortOptions,true);
                break;

            case R.id.filtersWindow:
                filterMode = 0;
                filtersWindow.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fragmentCache.clear();
    }

    /**
     * The child fragments are added through the activity's fragment manager, so pause is forwarded
     * to the ranking fragment here by hand.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(rankingFragment!=null){
            rankingFragment.onPause();
        }
    }
    /**
     * Builds the fixed sort and size options and the three-column option grid, then creates the
     * ranking entry and its fragment, shows it, applies any stashed rank, attaches the category
     * list and starts loading the server categories.
     */
    @Override
    protected void initViews(View view, Bundle bundle) {

        sizeOptions.clear();
        sizeOptions.add(new CanChooseBean("-1","全部大小"));
        sizeOptions.add(new CanChooseBean("0","50M以下"));
        sizeOptions.add(new CanChooseBean("1","50-100M"));
        sizeOptions.add(new CanChooseBean("2","100-200M"));
        sizeOptions.add(new CanChooseBean("3","200-500M"));
        sizeOptions.add(new CanChooseBean("4","500M-1G"));
        sizeOptions.add(new CanChooseBean("5","1G以上"));

        sortOptions.clear();
        sortOptions.add(new CanChooseBean("hot","默认排序"));
        sortOptions.add(new CanChooseBean("new_arrival","最新上架"));
        sortOptions.add(new CanChooseBean("score","评分最高"));

        allCategoryOption = new Category();
        allCategoryOption.setCate_id("0");
        allCategoryOption.setName("全部类型");


        this.filtersRv.setLayoutManager(new GridLayoutManager(this.getActivity(),3));
        filterAdapter = new CanChooseAdapter(this.getActivity(), new ArrayList<>());
        filtersRv.setAdapter(filterAdapter);

        filterAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener <CanChooseBean>() {
            @Override
            public void onItemClick(View view, CanChooseBean item, int position) {
                // The cast depends on the filter bar being hidden for the ranking category, so an
                // option can only be tapped while a GameListFragemnt is the cached fragment for
                // selectedCategory.
                if(filterMode == 1){
                    selectedSort = item;
                    ((GameListFragemnt)fragmentCache.get(selectedCategory.getCate_id())).setSortOrder(selectedSort.getId());
                }
                if(filterMode == 2){
                    selectedCate = item;
                    ((GameListFragemnt)fragmentCache.get(selectedCategory.getCate_id())).setSubCategory(selectedCate);
                }
                if(filterMode == 3){
                    selectedSize = item;
                    ((GameListFragemnt)fragmentCache.get(selectedCategory.getCate_id())).setSizeFilter(selectedSize);
                }
                // Also closes the grid, so each pick takes effect in a single tap.
                refreshFilterLabels();
            }
        });
        // Clearing first means a rebuilt view starts again with only the ranking entry, which
        // loadCategories then extends.
        categories.clear();
        Category rankingCategory = new Category();
        rankingCategory.setCate_id("0");
        rankingCategory.setName("排行");
        rankingCategory.checked = true;
        categories.add(rankingCategory);
        rankingFragment = new FragmentRangkingV2New();
        fragmentCache.put(rankingCategory.getCate_id(), rankingFragment);
        selectedCategory = rankingCategory;
        UStatisticsUtil.onEvent("HOME_TAB_RANK");
        // The ranking fragment is shown right away, before the server categories arrive.
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.gameCateContent, rankingFragment).show(rankingFragment).commitAllowingStateLoss();

        //若已有待处理的 rank_id，立即设置
        if (!TextUtils.isEmpty(pendingRankId)) {
            rankingFragment.selectRank(pendingRankId);
        }

        // The adapter is created after the ranking entry is added, so its first item is always
        // that entry.
        this.gameCategories.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        categoryAdapter = new GameCateAdapter(this.getActivity(), categories);
        gameCategories.setAdapter(categoryAdapter);

        categoryAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener <Category>() {
            @Override
            public void onItemClick(View view, Category item, int position) {
                selectCategory(item, position);
            }
        });

        loadCategories();
    }

    @Override
    public int getLayoutId() {
        return R.layout.v2_fragemnt_find_v3;
    }
}
