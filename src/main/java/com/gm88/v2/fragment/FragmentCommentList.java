/*
 * Shows the replies under one comment as a paged list: each page is requested from the
 * "forum.postcomment_list" action with the comment id, post id, sort order, offset and page size.
 * Every loaded page is handed to the base page loader and also posted on the EventBus. Clicking a
 * row posts that reply on the EventBus. A refresh is triggered by a call to setOrder or by the
 * "replydetailrefresh" string event. Profile-field events only redraw the rows that are already
 * loaded.
 */
package com.gm88.v2.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import api.SignedApi;
import app.request.BaseSubscriber;

import com.gm88.game.bean.PageList;
import com.gm88.game.event.ProfileFields;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.PostsCommnetAdapter;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.PostComment;
import com.gm88.v2.view.SpacesItemDecoration;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentCommentList extends BaseListFragment<PostComment> {
    public final String TAG = FragmentCommentList.class.getName();

    private String commentId;
    private String postId;

    private PostComment comment;
    private String order = "asc";


    /**
     * The ids are also stored in arguments so they survive recreation; the parent comment is kept
     * only in a field.
     */
    public static FragmentCommentList newInstance(String commentId, String postId, PostComment comment) {
        FragmentCommentList fragmentCommentList = new FragmentCommentList();
        fragmentCommentList.commentId = commentId;
        fragmentCommentList.postId = postId;
        fragmentCommentList.comment = comment;
        Bundle args = new Bundle();
        args.putString("commentId", commentId);
        args.putString("postId", postId);
        fragmentCommentList.setArguments(args);
        return fragmentCommentList;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // The ids are read back from the arguments before super.initViews runs, so they are set
        // even when the fragment was recreated without going through newInstance.
        if (getArguments() != null) {
            commentId = getArguments().getString("commentId");
            postId = getArguments().getString("postId");
        }
        super.initViews(rootView, savedInstanceState);

        // The decoration, the background colour and the zero padding are applied after the base
        // class has set up the list.
        addItemDecoration(new SpacesItemDecoration(1));
        setListBackgroundColor(Color.parseColor("#F8F8F6"));
        recyclerView.setPadding(0, 0, 0, 0);

    }

    @Override
    public BaseRecycleViewAdapter<PostComment> createAdapter() {
        // The adapter is built only once and then reused; the parent comment passed in newInstance
        // goes to it, and after recreation that field is null.
        if (adapter == null) {
            adapter = new PostsCommnetAdapter(getActivity(), new ArrayList<>(),comment);
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<PostComment>() {
                @Override
                public void onItemClick(View view, PostComment data, int position) {
                    // The tapped reply itself is the event, so any subscriber to PostComment
                    // receives it.
                    EventBus.getDefault().post(data);
                }
            });

        }
        return adapter;
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int loadResult) {
        return new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
    }

    /**
     * The new order is only read by loadPage, so refreshing at once reloads the list from the
     * first page in that order.
     */
    public void setOrder(String order) {
        this.order = order;
        pageLoader.refresh();
    }

    @Override
    public void loadPage(int offset, int limitSize) {
        Map map = AppHelper.buildActionParamsWithToken("forum.postcomment_list");
        // String concatenation turns a null id into the text "null" instead of leaving the value
        // empty.
        map.put("comment_id", commentId + "");
        map.put("post_id", postId);
        map.put("order", order);
        // Paging values go out as decimal text, e.g. offset 20 and limit 10 become "20" and "10".
        map.put("offset", offset + "");
        map.put("limitsize", limitSize + "");
        SignedApi.getInstance().requestPostComments(new BaseSubscriber<PageList<PostComment>>(getActivity()) {
            @Override
            public void onNext(PageList<PostComment> vo) {
                // The whole page is posted before the loader consumes it, so listeners see every
                // page, including empty ones.
                EventBus.getDefault().post(vo);
                pageLoader.onPageLoaded(vo);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The base subscriber handles the error first, and then the loader is told the
                // load failed so it can update its state.
                pageLoader.notifyLoadFailed();
            }
        }, map);
    }

    @Subscribe
    public void onEvent(String event) {
        // Only this exact string triggers a reload; any other string event is ignored.
        if (event.equals("replydetailrefresh")) {
            pageLoader.refresh();
        }
    }

    @Subscribe
    public void onEvent(ProfileFields profileFields) {
        // A change to the name, title, avatar or avatar cover redraws the loaded rows without
        // fetching them again; any other field is ignored.
        if (profileFields.fields.contains("name") || profileFields.fields.contains("title") || profileFields.fields.contains("avatar") || profileFields.fields.contains("avatar_cover")) {
                adapter.notifyDataSetChanged();
        }
    }
}
