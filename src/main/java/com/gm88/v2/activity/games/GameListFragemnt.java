/*
 * Shows a paged list of games whose server method and request filters depend on listType and on
 * what the factory methods and setters store. Filter setters save their value and, once the views
 * exist, scroll to the top and reload. When a GameOperator is supplied the list switches to a
 * selection mode: one page of up to 50 items, no load-more, and per-item isSelected flags kept in
 * step with the operator. A search list (type 5) sends no request while the keyword is empty and
 * shows its own empty state with report and recommend actions.
 */
package com.gm88.v2.activity.games;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.SampleApplicationLike;
import com.gm88.game.bean.PageList;
import com.gm88.game.event.TabCornerMarkRefreshEvent;
import com.gm88.game.event.LoginEvent;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DeepLinkRouter;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.GameAdapter;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.CanChooseBean;
import com.gm88.v2.bean.Category;
import com.gm88.v2.bean.CrackCategory;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.HtmlUtils;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.view.RecycleViewDivider;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

import api.SignedApi;
import app.request.BaseSubscriber;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GameListFragemnt extends BaseListFragment<GameV2>{
    public final String tag = GameListFragemnt.class.getName();

    /**
     * Sent as user_id when non-empty, so the same list types can show another user's games.
     */
    private String userId;

    /**
     * Nonzero only when set through newInstanceWithSelector; getLayoutId returns it in place of
     * the base layout id when it is not 0.
     */
    private int pageSize;

    /**
     * Type 1 makes loadPage ask for user.my_follow_list with type=game and gives the empty page a
     * link back to the home tab.
     */
    public static GameListFragemnt newFavoriteInstance(){
        GameListFragemnt frag = new GameListFragemnt();
        frag.listType = 1;
        return frag;
    }

    public static GameListFragemnt newInstanceWithType(int listType){
        GameListFragemnt frag = new GameListFragemnt();
        frag.listType = listType;
        return frag;
    }

    /**
     * Passing a listener turns on selection mode, which changes paging, item clicks and the
     * isSelected syncing in loadPage and onResume.
     */
    public static GameListFragemnt newInstanceWithSelector(int listType, int pageSize, GameOperator selectListener){
        GameListFragemnt frag = new GameListFragemnt();
        frag.listType = listType;
        frag.pageSize = pageSize;
        frag.selectListener = selectListener;
        return frag;
    }
    public static GameListFragemnt newCategoryInstance(Category category, String sort){
        return newCategoryInstanceWithOption(category, sort, false);
    }
    /**
     * Type 7 uses the default game.get_list method; the category id and sort go into every
     * request, and showBookBtn is handed to the adapter's recommend mode.
     */
    public static GameListFragemnt newCategoryInstanceWithOption(Category category, String sort, boolean showBookBtn){
        GameListFragemnt frag = new GameListFragemnt();
        frag.category = category;
        frag.sortOrder = sort;
        frag.listType = 7;
        frag.adapterOption = showBookBtn;
        return frag;
    }
    /**
     * Also type 7, but because crackCategory is set, loadPage switches to game.get_crack_list and
     * adds crack_cate_id.
     */
    public static GameListFragemnt newCrackInstance(CrackCategory btnValue){
        GameListFragemnt frag = new GameListFragemnt();
        frag.crackCategory = btnValue;
        frag.listType = 7;
        return frag;
    }

    public static GameListFragemnt newUserInstance(String userId, int listType){
        GameListFragemnt frag = new GameListFragemnt();
        frag.listType = listType;
        frag.userId = userId;
        return frag;
    }
    /**
     * 0 means no special mode; the values checked below are 1, 5, 6 and 7, and the adapter also
     * gets it through setMode.
     */
    private int listType = 0;
    private String keyword ;
    private Category category;
    private CanChooseBean subCategory;
    private CanChooseBean sizeFilter;
    /**
     * An empty string leaves sort out of the request; resetFilters sets it to "hot".
     */
    private String sortOrder = "";
    private CrackCategory crackCategory;
    private GameOperator selectListener;
    private boolean adapterOption;

    /**
     * The base class draws the state first; for search lists the text, buttons and click handlers
     * are then replaced on every call.
     */
    @Override
    public void showState(int state) {
        super.showState(state);
        if(listType == 5){
            HtmlUtils.setHtmlText(getResources().getString(R.string.game_search_empty),tvStateUnusual);
            tvStateUnusual.setTextSize(13);
            tvStateUnusual.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    DeepLinkRouter.openServiceChat(getActivity(), true);
                }
            });
            // The secondary button is hidden so only the primary-styled action stays in the
            // unusual-state area.
            btnStateLine.setVisibility(View.GONE);

            btnStateUnusual.setTextColor(getResources().getColor(R.color.white));
            btnStateUnusual.setBackgroundResource(R.drawable.bg_primary_corner4);
            btnStateUnusual.setTextSize(13);
            int tempPaddling = DensityUtil.dp2px(getActivity(), 10);
            btnStateUnusual.setPadding(tempPaddling, tempPaddling, tempPaddling, tempPaddling);

            btnStateUnusualRl.setVisibility(View.VISIBLE);
            btnStateUnusual.setVisibility(View.VISIBLE);
            btnStateUnusual.setText("推荐游戏给我们");
            btnStateUnusual.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    // A logged-out user gets a login dialog and a statistics event; a logged-in
                    // user opens the report form prefilled with the current search keyword.
                    if (!UserManager.getInstance().isLoggedIn()) {
                        UStatisticsUtil.onEvent("LOGIN_SOURCE","","other","推荐游戏");
                        ActivityNavigator.showLoginDialog(getActivity());
                    }
                    else {
                        ActivityNavigator.openUserReportGame(getActivity(),keyword);
                    }
                }
            });

            // This view may be absent from the layout, so it is shown and wired only when it
            // exists.
            if(listEmptyThanks != null){
                listEmptyThanks.setVisibility(View.VISIBLE);
                listEmptyThanks.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.openReportGameList(getActivity());
                    }
                });
            }
        }
    }

    @Override
    public BaseRecycleViewAdapter<GameV2> createAdapter() {
        // Built once; the guard also keeps the divider from being added again on later calls.
        if(adapter == null){
            recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), 1, 1
                    ,getResources().getColor(R.color.v2_list_divider)));
            //创建游戏列表的adapter
            GameAdapter adapter = new GameAdapter(getActivity(),new ArrayList<GameV2>());
            adapter.setRecommendMode(adapterOption);
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<GameV2>() {
                @Override
                public void onItemClick(View convertView, GameV2 item, int position) {
                    if(selectListener!=null){
                        // In selection mode a click on a selected game clears it and calls open on
                        // the operator, while an unselected game is selected only if
                        // isDownloadable allows it; otherwise the click just redraws the row.
                        if(item.isSelected){
                            item.isSelected = false;
                            selectListener.open(item);
                        }
                        else if(selectListener.isDownloadable(item)){
                            item.isSelected = true;
                        }
                        // Uses the fragment field, since the local adapter here shadows it.
                        GameListFragemnt.this.adapter.notifyItemChanged(position);
                    }
                    else{
                        //进入游戏详情页面
                        ActivityNavigator.openGameInfo(getActivity(),item.getGame_id());
                    }
                }
            });
            adapter.setMode(listType);
            this.adapter = adapter;
        }
        return this.adapter;
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int type) {
        if(listType == 1){
            return new EmptyPageConfig(R.drawable.bg_empty_favtory, "收藏列表空空的", "去首页逛逛", EmptyPageConfig.getHomeRunnable(0));
        }
        return new EmptyPageConfig(R.drawable.bg_empty_favtory, "暂无记录");
    }

    @Override
    protected int getPageSize() {
        // Selection mode asks for 50 items at once because load-more is turned off for it below.
        return selectListener!=null? 50: super.getPageSize();
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return selectListener == null;
    }

    /**
     * 获取这个列表目当前的排序方式
     */
    public String getSortOrder(){
        return this.sortOrder;
    }

    /**
     * 重置游戏列表的过滤信息
     */
    public void resetFilters(){
        // Also clears sub-category and size; the reload is skipped until the RecyclerView exists,
        // and the stored values are then used by the first load.
        this.sortOrder = "hot";
        this.subCategory = null;
        this.sizeFilter = null;

        if(recyclerView == null)
            return;
        scrollToTopAndRefresh();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Like the other setters, a call before the views exist only stores the value.
     */
    public void setSizeFilter(CanChooseBean sizeFilter) {
        this.sizeFilter = sizeFilter;

        if(recyclerView ==null)
            return ;
        scrollToTopAndRefresh();
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;

        if(recyclerView ==null)
            return;
        scrollToTopAndRefresh();
    }

    public void setSubCategory(CanChooseBean subCategory) {
        this.subCategory = subCategory;

        if(recyclerView ==null)
            return;
        scrollToTopAndRefresh();

    }



    @Override
    public void loadPage(int offset, final int limitSize) {
        // The crack list wins over the list type, then type 1 and type 6 are checked; for example
        // a crack instance (type 7) asks for game.get_crack_list and any type not listed falls
        // back to game.get_list.
        String requestName = "game.get_list";
        if(crackCategory!=null){
            requestName = "game.get_crack_list";
        }
        else if(listType==1){
            requestName = "user.my_follow_list";
        }
        else if(listType==6){
            requestName = "user.my_book_game";
        }
        // The base map comes with a token; each filter below is added only when it holds a real
        // value.
        Map<String,String> params = AppHelper.buildActionParamsWithToken(requestName);
        params.put("offset",""+offset);
        params.put("limitsize",""+limitSize);
        if(listType == 1){//游戏收藏
            params.put("type", "game");
        }

        if(!TextUtils.isEmpty(userId)){
            params.put("user_id",userId);
        }
        if(!TextUtils.isEmpty(keyword)){
            params.put("keywords",keyword);
        }
        if(!TextUtils.isEmpty(sortOrder))
            params.put("sort",sortOrder);
        if(category!=null){
            params.put("cate_id",category.getCate_id());
        }
        // Sub-category id "0" and size id "-1" are left out of the request.
        if(subCategory!=null&& !"0".equals(subCategory.getId())){
            params.put("sub_cate_id",subCategory.getId());
        }
        if(sizeFilter!=null&&!"-1".equals(sizeFilter.getId())){
            params.put("size",sizeFilter.getId());
        }
        if(crackCategory!=null){
            params.put("crack_cate_id", crackCategory.getCrack_cate_id());
        }
        // 搜索列表没有关键词时不发起请求
        if(listType == 5 && TextUtils.isEmpty(keyword)){
            pageLoader.setRefreshing(false);
            return;
        }

        // Copied to a final local so the anonymous subscriber can read it.
        final String requestMethod = requestName;
        SignedApi.getInstance().requestGamePage(new BaseSubscriber<PageList<GameV2>>(getActivity()) {
            @Override
            public void onNext(PageList<GameV2> gamePageList) {
                // Reservation lists mark every returned game as reserved and post the total row
                // count so a tab's corner mark can update.
                if(requestMethod.equals("user.my_book_game")){
                    for (GameV2 game : gamePageList.getResult()) {
                        game.setReserved(true);
                    }
                    EventBus.getDefault().post(new TabCornerMarkRefreshEvent(getActivity(), GameListFragemnt.this, gamePageList.getRows()));
                }
                // Selection state comes from isLaunchable for each new item, overwriting any
                // earlier flag.
                if(selectListener!=null){
                    for (GameV2 gameV2 : gamePageList.getResult()) {
                        gameV2.isSelected = selectListener.isLaunchable(gameV2);
                    }
                    // Caps the reported total at the page size so the loader sees one full page;
                    // for example 120 rows with a page size of 50 become 50.
                    if(gamePageList.getRows()>=getPageSize()){
                        gamePageList.setRows(getPageSize());
                    }
                }
                // The search header is set after the page has been handed to the loader.
                pageLoader.onPageLoaded(gamePageList);
                if(listType == 5){
                    adapter.setHeaderLayout(R.layout.header_search_result);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The error goes to the base subscriber first, then the loader is told the page
                // failed.
                pageLoader.notifyLoadFailed();
            }
        }, params);
    }

    /**
     * A login event reloads from the first page so lists that depend on the user's token show the
     * new account's data.
     */
    @Subscribe
    public void onEvent(LoginEvent event) {
        pageLoader.refresh();
    }

    @Override
    public void onRefresh() {
        // Can be called before pageLoader exists, so it returns without doing anything.
        if(pageLoader==null){
            return ;
        }
        // Same empty-keyword rule as loadPage: stop the spinner and send nothing.
        if(listType == 5 && TextUtils.isEmpty(keyword)){
            pageLoader.setRefreshing(false);
            return;
        }
        super.onRefresh();
    }

    // 选择模式下重新同步各项的选中状态
    @Override
    public void onResume() {
        super.onResume();

        // Covers changes made while the fragment was in the background, such as a game becoming
        // launchable.
        if(selectListener!= null && adapter != null){
            for (GameV2 item : adapter.getItems()) {
                item.isSelected = selectListener.isLaunchable(item);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        //如果pageSize为0,则让getLayoutId=super.getLayoutId()
        return pageSize == 0? super.getLayoutId(): pageSize;
    }

    @Override
    protected void initViews(View v, Bundle savedInstanceState) {
        super.initViews(v, savedInstanceState);
        // 创建共享资源池
        if(SampleApplicationLike.recycledViewPoolWithGames == null){
            // Kept in a static application field so every instance of this list shares one pool of
            // game item views.
            SampleApplicationLike.recycledViewPoolWithGames = new RecyclerView.RecycledViewPool();
        }
        recyclerView.setRecycledViewPool(SampleApplicationLike.recycledViewPoolWithGames);
    }
}
