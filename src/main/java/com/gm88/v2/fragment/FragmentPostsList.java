/*
 * Shows a paged list of forum posts, fetched from the post-list action or, for the favorite list
 * type, from the favorites action. The factory methods set the filters: forum, tab, post type,
 * sort order and search keywords. onSaveInstanceState and onCreate carry these filters across
 * recreation, and loadPage turns them into request parameters each time a page is requested. Top
 * posts may arrive before or after the adapter exists, so they are held until createAdapter when
 * needed. Refreshes come from the event bus, setOrderBy and the base class, and a search list
 * without keywords never sends a request.
 */
package com.gm88.v2.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import api.SignedApi;

import app.request.BaseSubscriber;

import com.gm88.game.bean.PageList;
import com.gm88.game.event.PageLeaveEvent;
import com.gm88.game.event.ProfileFields;
import com.gm88.game.event.RefreshEvent;
import com.gm88.game.event.TabCornerMarkRefreshEvent;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.PostsListAdapter;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.RecycleViewDivider;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentPostsList extends BaseListFragment<Posts> {

    public static final String SEARCH_TYPE = "search";
    public static final String FAV_TYPE = "fav";
    public final String TAG = FragmentPostsList.class.getName();
    private String forumId;
    private int tab;
    private int postType;
    /**
     * Starts as an empty string so the equals checks in loadPage never meet null; elsewhere it is
     * compared by identity against the two constants above.
     */
    private String listType = "";
    private String keywords;
    private String orderBy;
    /**
     * Top posts received by setTopPosts while no adapter existed; hasPendingTopPosts marks that
     * createAdapter still has to apply them.
     */
    private ArrayList<Posts> topPosts;
    private boolean hasPendingTopPosts;

    public static FragmentPostsList newByListType(String listType) {
        FragmentPostsList fragment = new FragmentPostsList();
        fragment.listType = listType;
        return fragment;
    }

    public static FragmentPostsList newByForum(String forumId, int tab, int postType) {
        FragmentPostsList fragment = new FragmentPostsList();
        fragment.forumId = forumId;
        fragment.tab = tab;
        fragment.postType = postType;
        return fragment;
    }

    public static FragmentPostsList newByForumOrder(String forumId, int tab, int postType, String orderBy) {
        FragmentPostsList fragment = new FragmentPostsList();
        fragment.forumId = forumId;
        fragment.tab = tab;
        fragment.postType = postType;
        fragment.orderBy = orderBy;
        return fragment;
    }

    /**
     * Search lists start with tab 0 and post type 99, the two values for which loadPage leaves out
     * the tab and type parameters.
     */
    public static FragmentPostsList newByListTypeAndKeywords(String listType, String keywords) {
        FragmentPostsList fragment = new FragmentPostsList();
        fragment.listType = listType;
        fragment.keywords = keywords;
        fragment.tab = 0;
        fragment.postType = 99;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fields set by the factory methods are lost when the fragment is recreated; they come
        // back only from the state written in onSaveInstanceState.
        if (savedInstanceState != null) {
            forumId = savedInstanceState.getString("forumId");
            tab = savedInstanceState.getInt("tab");
            postType = savedInstanceState.getInt("postType");
            // Interned so the restored string is the same object as the SEARCH_TYPE or FAV_TYPE
            // literal, because createAdapter, createEmptyPageConfig and initViews compare with ==
            // and a fresh string from the Bundle would not match.
            listType = savedInstanceState.getString("listType", "").intern();
            keywords = savedInstanceState.getString("keywords");
            orderBy = savedInstanceState.getString("orderBy");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("forumId", forumId);
        outState.putInt("tab", tab);
        outState.putInt("postType", postType);
        outState.putString("listType", listType);
        outState.putString("keywords", keywords);
        outState.putString("orderBy", orderBy);
    }

    @Override
    public BaseRecycleViewAdapter<Posts> createAdapter() {
        // The adapter is created once and reused on later calls.
        if (adapter == null)
            adapter = new PostsListAdapter(getActivity(), new ArrayList<Posts>(), false,
                    false, false);
        // Applies top posts that setTopPosts stored while no adapter existed, then clears the flag
        // so they are applied only once.
        if( hasPendingTopPosts && !ListUtils.isEmptyCollection(topPosts)){
            adapter.setHeaderLayout(R.layout.header_top_post_list);
            ((PostsListAdapter)adapter).setTopPosts(topPosts);
            hasPendingTopPosts = false;
        }
        if (listType == SEARCH_TYPE) {
            adapter.setHeaderLayout(R.layout.header_search_result);
        }
        return adapter;
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int position) {
        EmptyPageConfig emptyPageConfig;
        // Favorite lists get an empty page with a button that runs the home runnable; every other
        // list gets a plain message.
        if (listType == FAV_TYPE) {
            emptyPageConfig = new EmptyPageConfig(R.drawable.bg_empty_favtory, "收藏列表空空的", "去首页逛逛", EmptyPageConfig.getHomeRunnable(0));
        } else {
            emptyPageConfig = new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
        }
        return emptyPageConfig;
    }

    /**
     * Changing the sort order reloads at once; setKeywords does not, so a caller that changes
     * keywords must trigger the refresh itself.
     */
    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
        onRefresh();
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setTopPosts( ArrayList<Posts> list ){
        // A null or empty list is ignored and leaves any earlier top posts in place.
        if( !ListUtils.isEmptyCollection(list) ) {
            if( adapter != null ) {
                adapter.setHeaderLayout(R.layout.header_top_post_list);
                ((PostsListAdapter) adapter).setTopPosts(list);
            }else {
                topPosts = list;
                hasPendingTopPosts = true;
            }
        }
    }

    @Override
    public void loadPage(final int offset, int limit) {
        // A forum id of "-2" makes loading a no-op: no request is sent and the loader is not
        // notified.
        if ("-2".equals(forumId)) {
            return;
        }
        Map<String, String> params;
        // Favorites use the token-carrying action; the tab and post type filters are then skipped
        // and type is fixed to post.
        if (listType.equals(FAV_TYPE)) {
            params = AppHelper.buildActionParamsWithToken("user.my_favorite_list");
        } else {
            params = AppHelper.buildActionParams("forum.post_list");
        }
        if (!TextUtils.isEmpty(forumId)) {
            params.put("forum_id", "" + forumId);
        }

        // A tab of 0 and a postType of 99 mean no filter, so the parameter is left out; for
        // example, tab 2 with postType 99 sends tab=2 and no type.
        if (tab != 0 && !listType.equals(FAV_TYPE)) {
            params.put("tab", "" + tab);
        }
        if (postType != 99 && !listType.equals(FAV_TYPE)) {
            params.put("type", "" + postType);
        }
        if (listType.equals(FAV_TYPE)) {
            params.put("type", "post");
        }
        params.put("offset", "" + offset);
        params.put("limitsize", "" + limit);
        if (!TextUtils.isEmpty(orderBy)) {
            params.put("order_by", orderBy);
        }
        if (!TextUtils.isEmpty(keywords)) {
            params.put("keywords", keywords);
        }
        // A search without keywords only stops the refresh indicator; the parameters built above
        // are discarded.
        if (listType.equals(SEARCH_TYPE) && TextUtils.isEmpty(keywords)) {
            pageLoader.setRefreshing(false);
            return;
        }
        SignedApi.getInstance().requestPostList(new BaseSubscriber<PageList<Posts>>(getActivity()) {

            @Override
            public void onNext(PageList<Posts> s) {
                // The page goes to the loader first; when it is non-null, its posts' content is
                // cleaned and the row count is posted so the tab corner mark can update.
                pageLoader.onPageLoaded(s);
                if ( s != null) {
                    ViewUtils.cleanPostContent(s.getResult());
                    EventBus.getDefault().post(new TabCornerMarkRefreshEvent(FragmentPostsList.this.getActivity(), FragmentPostsList.this
                            , s.getRows()));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Lets the loader show its failure state after the base subscriber's own error
                // handling has run.
                pageLoader.notifyLoadFailed();
            }
        }, params);
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        // Search lists pass 0 instead of -1 as the divider's last argument.
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), 1,
                DensityUtil.dpToPx(getActivity(), 6), getResources().getColor(R.color.v2_bg_gray)
                , listType == SEARCH_TYPE ? 0 : -1));
    }

    @Subscribe
    public void onEvent(RefreshEvent event) {
        onRefresh();
    }

    @Subscribe
    public void onEvent(ProfileFields fields) {
        // Only changes to displayed author fields redraw the list; other profile fields are
        // ignored.
        if (fields.fields.contains("name") || fields.fields.contains("title") || fields.fields.contains("avatar") || fields.fields.contains("avatar_cover")) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onRefresh() {
        // Does nothing until the base class has created pageLoader, since both branches below use
        // it.
        if (pageLoader == null) return;
        if (listType.equals(SEARCH_TYPE) && pageLoader != null) {
            if (TextUtils.isEmpty(keywords)) {
                pageLoader.setRefreshing(false);
            } else super.onRefresh();
        } else super.onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.logDebugTag("LifeCircle", FragmentPostsList.class.getSimpleName() + "|onPause");
        // Announces that the page is being left, with an empty tag, on every pause.
        EventBus.getDefault().post(new PageLeaveEvent(""));
    }


}
