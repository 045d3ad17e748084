/*
 * Shows a community feed of index blocks fetched in one signed "index.topic" request, and keeps
 * two of those blocks in step with forum events. loadPage adds the offset, the limit, a stored
 * forum count and device identifiers to the request. On success it replaces the list's divider,
 * passing it the position of an empty "liked_forum" block, and then hands the page to the shared
 * page loader. Refresh, config and login events reload the feed, while the two forum events edit
 * the adapter's items in place and redraw. The adapter is built once and reused by every handler.
 */
package com.gm88.v2.fragment;

import android.os.Bundle;
import android.view.View;

import api.SignedApi;
import app.common.DeviceInfo;

import app.request.BaseSubscriber;

import com.gm88.game.SampleApplication;
import com.gm88.game.bean.PageList;
import com.gm88.game.event.RefreshEvent;
import com.gm88.game.event.BbsHolder;
import com.gm88.game.event.BbsHolder2;
import com.gm88.game.event.ConfigItem;
import com.gm88.game.event.LoginEvent;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.SharedPrefs;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.MainCommunityItemAdapter2;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.Bbs;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.IndexBlock;
import com.gm88.v2.bean.IndexItem;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.view.RecycleViewDivider;
import com.lanlara.game.R;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Map;

public class FragmentRecommendForumCommunityV3  extends BaseListFragment<IndexBlock> {

    public static FragmentRecommendForumCommunityV3 newInstance() {
        FragmentRecommendForumCommunityV3 fragment = new FragmentRecommendForumCommunityV3();
        return fragment;
    }

    @Override
    public BaseRecycleViewAdapter<IndexBlock> createAdapter() {
        // The adapter is built only once, so later calls, including those from the event handlers,
        // get the same instance with its current items; statistics start off.
        if (adapter == null) {
            adapter = new MainCommunityItemAdapter2(getActivity(), new ArrayList<IndexBlock>(),319);
            ((MainCommunityItemAdapter2)adapter).setStatisticsEnabled(false);

        }
        return adapter;
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int length) {
        // The length argument is ignored, so every empty state shows the same image and text.
        return new EmptyPageConfig(R.drawable.bg_empty,"暂无记录");
    }

    @Override
    protected int getPageSize() {
        return 10;
    }

    /**
     * This only switches the adapter's statistics flag, and it does nothing until createAdapter
     * has run.
     */
    public void setEditMode(boolean editMode){
        if(adapter != null) {
            ((MainCommunityItemAdapter2) adapter).setStatisticsEnabled(editMode);
        }
    }



    public void reset(){

    }
    @Override
    public void loadPage(int offset, int limitsize) {
        // These are params carrying the token for the "index.topic" action; the offset and the
        // limit are sent as decimal strings.
        Map<String, String> params = AppHelper.buildActionParamsWithToken("index.topic");
        params.put("offset", offset + "");
        params.put("limitsize", limitsize+"");
        params.put("forum_times", SharedPrefs.getForumTimes());
        DeviceInfo.addIdentifiers(SampleApplication.getAppContext(), params);

        SignedApi.getInstance().requestIndexBlocks(new BaseSubscriber<PageList<IndexBlock>>(getActivity()) {
            @Override
            public void onNext(PageList<IndexBlock> indexBlockPageResult) {
                // This ends as the index of the last "liked_forum" block with empty data, or -1 if
                // there is none; the loop does not break, so with such blocks at 1 and 4 it yields
                // 4.
                int liked_black_index = -1;
                for(int i = 0 ; i < indexBlockPageResult.getResult().size();i++){
                    if(indexBlockPageResult.getResult().get(i).getType().equals("liked_forum") &&
                            ListUtils.isEmptyCollection(indexBlockPageResult.getResult().get(i).getData())){
                        liked_black_index = i;
                    }
                }
                // The divider at position 0 is replaced rather than a new one being stacked on
                // each reload, so the index passed below is always fresh.
                if(recyclerView.getItemDecorationCount() > 0){
                    recyclerView.removeItemDecorationAt(0);
                }
                // The divider is 6 dp converted to pixels, in the gray background colour, with the
                // empty liked-forum index or -1.
                recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), 1,
                        DensityUtil.dp2px(getActivity(),6), getActivity().getResources().getColor(R.color.v2_bg_gray),liked_black_index));
                // The page loader gets the result only after the divider is in place.
                pageLoader.onPageLoaded(indexBlockPageResult);
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);

                // Runs after the base subscriber's own error handling, so the page loader can
                // leave its loading state.
                pageLoader.notifyLoadFailed();
            }
        }, params);

    }





    /**
     * A refresh event reloads the whole feed through onRefresh.
     */
    @Subscribe
    public void onEvent(RefreshEvent event) {
        onRefresh();
    }


    @Override
    protected void initViews(View view,Bundle savedInstanceState){

        super.initViews(view,savedInstanceState);
        // The feed is a single page of at most 10 blocks; paging is turned off, so loadPage is
        // only reached through refresh.
        pageLoader.setLoadMoreEnabled(false);

    }



    @Subscribe
    public void onEvent(ConfigItem event) {
        onRefresh();
    }

    /**
     * The feed request carries the login token, so a login change reloads it.
     */
    @Subscribe
    public void onEvent(LoginEvent event) {
        onRefresh();
    }

    /**
     * Clears the unread count of the matching forum in the first "liked_forum" block; a missing
     * adapter, list view, block or forum leaves everything as it was.
     */
    @Subscribe
    public void onEvent(BbsHolder2 event) {
        if(adapter==null){
            return;
        }
        Bbs bbs = event.bbs;
        if(adapter==null){
            return;
        }
        if(recyclerView==null){
            return;
        }
        // adapter is non-null here, so createAdapter only returns the existing instance.
        MainCommunityItemAdapter2 ad = (MainCommunityItemAdapter2) createAdapter();
        IndexBlock indexBlock =null;
        for(IndexBlock temp:ad.getItems() ){
            if(temp.getType().equals("liked_forum")){
                indexBlock = temp;
                break;
            }
        }
        if(indexBlock==null){
            return;
        }
        IndexItem indexItem = null;

        for(IndexItem tempItem: indexBlock.getData()){

            // The first item with the same forum id is used.
            if(tempItem.getForum_id().equals(bbs.getForum_id())){
                indexItem = tempItem;
                break;
            }

        }

        if(indexItem==null){
            return;
        }
        indexItem.setUnread_cnt(0);
        ad.notifyDataSetChanged();

    }

    /**
     * Moves the visited forum to the front of the first "history_forum" block, building an entry
     * from the Bbs if it is absent, and keeps at most ten.
     */
    @Subscribe
    public void onEvent(BbsHolder event) {
        if(adapter==null){
            return;
        }
        Bbs bbs = event.bbs;
        if(!(adapter instanceof MainCommunityItemAdapter2)){
            return;
        }

        MainCommunityItemAdapter2 ad = (MainCommunityItemAdapter2) adapter;

        //更新最近访问的论坛
        IndexBlock indexBlock =null;
        for(IndexBlock temp:ad.getItems() ){
            if(temp.getType().equals("history_forum")){
                indexBlock = temp;
                break;
            }
        }
        if(indexBlock==null){
            return;
        }
        IndexItem indexItem = null;

        for(IndexItem tempItem: indexBlock.getData()){

            if(tempItem.getForum_id().equals(bbs.getForum_id())){
                indexItem = tempItem;
                break;
            }

        }

        if(indexItem==null){
            // A new entry copies the forum's display fields, and the numeric counts are stored as
            // strings.
            indexItem = new IndexItem();
            indexItem.setForum_id(bbs.getForum_id());
            indexItem.setForum_name(bbs.getForum_name());
            indexItem.setIcon(bbs.getIcon());
            indexItem.setPost_cnt("" + bbs.getPost_cnt());
            indexItem.setPost_cnt_today("" + bbs.getPost_cnt_today());
            indexItem.setFollowed(bbs.isFollowed());
            indexItem.setGame_id(bbs.getGame_id());

            indexBlock.getData().add(0,indexItem);

        }else{

            // Removing the entry and then inserting it at 0 moves it to the front without making a
            // duplicate.
            indexBlock.getData().remove(indexItem);
            indexBlock.getData().add(0,indexItem);
        }

        // Keeps the ten most recent entries: eleven entries after the insert leave indexes 0 to 9,
        // which drops the oldest. A new list is set because subList is only a view of the old one.
        if(indexBlock.getData().size()>10){
            ArrayList<IndexItem> newList = new ArrayList<>();
            newList.addAll(indexBlock.getData().subList(0,10));
            indexBlock.setData(newList);

        }

        // A full redraw is done because the block's contents changed in place.
        ad.notifyDataSetChanged();

    }




}
