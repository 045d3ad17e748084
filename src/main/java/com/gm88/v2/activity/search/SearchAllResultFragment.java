/*
 * Lists search results for one keyword through the BaseListFragment loader: loadPage sends offset,
 * limit and keyword, then reports back to pageLoader. The keyword is kept both in a field and in
 * the arguments bundle. That lets loadPage recover it when the field is null, as when the fragment
 * is recreated from its arguments.
 */
package com.gm88.v2.activity.search;

import android.os.Bundle;
import android.text.TextUtils;

import api.SignedApi;
import app.request.BaseSubscriber;

import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.PostsListAdapter;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.Posts;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * The "全部" tab of the search results: every kind of content matching the keyword, as the post
 * list shows it (posts, videos and game evaluations alike).
 */
public class SearchAllResultFragment extends BaseListFragment<Posts> {

    private static final String ARG_KEYWORD = "keyword";

    private String keyword;

    public static SearchAllResultFragment newInstance(String keyword) {
        SearchAllResultFragment fragment = new SearchAllResultFragment();
        Bundle args = new Bundle();
        args.putString(ARG_KEYWORD, keyword);
        fragment.setArguments(args);
        // Also set directly so the first loadPage need not read the bundle.
        fragment.keyword = keyword;
        return fragment;
    }

    /**
     * Takes effect on the next onRefresh.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        if (getArguments() != null) {
            // Keeps the bundle in step with the field, so a recreated fragment searches the latest
            // keyword.
            getArguments().putString(ARG_KEYWORD, keyword);
        }
    }

    @Override
    public BaseRecycleViewAdapter<Posts> createAdapter() {
        // Created once; the search header is attached only at creation.
        if (adapter == null) {
            adapter = new PostsListAdapter(getActivity(), new ArrayList<Posts>(), false, false, false);
            adapter.setHeaderLayout(R.layout.header_search_result);
        }
        return adapter;
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int state) {
        return new EmptyPageConfig(R.drawable.bg_empty, "没有找到相关内容");
    }

    @Override
    public void loadPage(int offset, int limit) {
        // The bundle refills the keyword only when the field is null, as after recreation.
        if (keyword == null && getArguments() != null) {
            keyword = getArguments().getString(ARG_KEYWORD);
        }
        // An empty keyword ends the refresh without a request and leaves the current list as it
        // is.
        if (TextUtils.isEmpty(keyword)) {
            pageLoader.setRefreshing(false);
            return;
        }
        // Uses the same post-list action as forum lists, narrowed by the "keywords" parameter.
        Map<String, String> params = AppHelper.buildActionParams("forum.post_list");
        params.put("offset", offset + "");
        params.put("limitsize", limit + "");
        params.put("keywords", keyword);
        SignedApi.getInstance().requestPostList(new BaseSubscriber<PageList<Posts>>(getActivity()) {
            @Override
            public void onNext(PageList<Posts> list) {
                pageLoader.onPageLoaded(list);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The shared error handling in super runs first, then the loader is told this page
                // failed.
                pageLoader.notifyLoadFailed();
            }
        }, params);
    }
}
