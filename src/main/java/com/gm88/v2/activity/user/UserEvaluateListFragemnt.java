/*
 * Shows a paged list of one user's game evaluations and keeps the list in step with later changes.
 * BaseListFragment drives paging through loadPage, which sends a "user.my_comment_list" request
 * with the offset and limit. The result or failure goes back to pageLoader, and the loaded row
 * count is posted for a tab badge. A single adapter is kept; initViews gives it delete and like
 * presenters that report back through this fragment's callbacks. EventBus events cause a full
 * reload when comments change and a redraw when the profile name, title or avatar change.
 */
package com.gm88.v2.activity.user;

import android.os.Bundle;
import android.view.View;

import app.core.mvp.community.view.CommentDeleteCallback;
import app.core.mvp.community.view.LikeView;

import com.gm88.game.bean.PageList;
import com.gm88.game.event.CommentRefreshEvent;
import com.gm88.game.event.ProfileFields;
import com.gm88.game.event.TabCornerMarkRefreshEvent;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.UserEvaluateAdapter;
import com.gm88.v2.base.BaseListFragment;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameEvaluate;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ListUtils;
import com.gm88.v2.view.RecycleViewDivider;
import com.lanlara.game.R;

import api.SignedApi;
import app.request.BaseSubscriber;
import app.social.CommentDeletePresenter;
import app.social.LikeSheetPresenter;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

// 用户游戏评价列表
public class UserEvaluateListFragemnt extends BaseListFragment<GameEvaluate> implements CommentDeleteCallback, LikeView {

    /**
     * Sets the field and also stores userId in arguments, so it survives when the system
     * recreates this fragment from saved state.
     */
    public static UserEvaluateListFragemnt newInstance(String userId) {

        UserEvaluateListFragemnt fragment = new UserEvaluateListFragemnt();
        fragment.userId = userId;
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        fragment.setArguments(args);

        return fragment;
    }

    private String userId;
    public final String className = UserEvaluateListFragemnt.class.getName();

    /**
     * Returns the id set by newInstance. When that field is null, it reads the "user_id" argument
     * and caches it. It returns null if neither holds a value.
     */
    private String resolveUserId() {
        if (userId == null && getArguments() != null) {
            userId = getArguments().getString("user_id");
        }
        return userId;
    }

    @Override
    public BaseRecycleViewAdapter<GameEvaluate> createAdapter() {
        // The null check keeps one adapter instance across repeated calls, so its items and the
        // listeners attached to it stay in place.
        if (adapter == null) {
            adapter = new UserEvaluateAdapter(getActivity(), new ArrayList<GameEvaluate>());
            ((UserEvaluateAdapter)adapter).setSource(resolveUserId());

            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<GameEvaluate>() {
                @Override
                public void onItemClick(View view, GameEvaluate item, int position) {
                    // Tapping a row opens the detail screen for that evaluation's comment id.
                    ActivityNavigator.openGameEvaluateDetail(getActivity(), item.getComment_id(), false);
                }
            });
        }

        return adapter;
    }

    @Override
    public EmptyPageConfig createEmptyPageConfig(int w) {
        return new EmptyPageConfig(R.drawable.bg_empty_ge, "暂无游戏评价");
    }

    @Override
    public void loadPage(int offset, int limitSize) {

        Map<String, String> params = AppHelper.buildActionParamsWithToken("user.my_comment_list");
        // String concatenation turns a null id into the text "null" instead of throwing.
        params.put("user_id", "" + resolveUserId());
        params.put("offset", "" + offset);
        params.put("limitsize", "" + limitSize);

        SignedApi.getInstance().fetchEvaluateList(new BaseSubscriber<PageList<GameEvaluate>>(getActivity()) {
            @Override
            public void onNext(PageList<GameEvaluate> gameEvaluateRows) {
                // The page goes to pageLoader first, so the list is updated before the badge event
                // is posted.
                pageLoader.onPageLoaded(gameEvaluateRows);
                // The event carries the activity, this fragment and the row count from the page
                // result, so the tab holding this fragment can refresh its corner mark.
                EventBus.getDefault().post(new TabCornerMarkRefreshEvent(getActivity(), UserEvaluateListFragemnt.this, gameEvaluateRows.getRows()));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The base subscriber handles the error first, and then pageLoader is told that
                // this page failed.
                pageLoader.notifyLoadFailed();
            }
        }, params);
    }

    /**
     * 收到评论刷新事件后重新加载
     */
    @Subscribe
    public void onEvent(CommentRefreshEvent event) {
        pageLoader.refresh();
    }

    // from comment delete listener
    @Override
    public void onCommentDeleted(String commentId, int position) {
        // One row is taken off pageLoader's count, which keeps its tally in step with the
        // shortened adapter list.
        pageLoader.removeRows(1);
        // position is the adapter index passed in by the delete presenter. The whole list is then
        // redrawn rather than a single row.
        adapter.getItems().remove(position);
        adapter.notifyDataSetChanged();
        // When the last item is deleted, the list reloads so that the empty page or any further
        // server data appears.
        if (ListUtils.isEmptyCollection(adapter.getItems())){
            pageLoader.refresh();
        }
    }

    @Override
    public void onLiked(String commentId, String content, int position) {

    }

    @Override
    public void onUnliked(String column, String parentId, int index) {

    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        // A divider in the v2_bg_gray colour is drawn between rows.
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), 1, 1,
                getResources().getColor(R.color.v2_bg_gray), -1));
        ((UserEvaluateAdapter)adapter).setDeleteListener(new CommentDeletePresenter(getActivity(), this)); // 删除评价
        ((UserEvaluateAdapter)adapter).setLikeListener(new LikeSheetPresenter(getActivity(), this)); // 点赞
    }

    @Subscribe
    public void onEvent(ProfileFields fields) {
        // The list redraws only when name, title or avatar is among the changed fields. Other
        // profile changes are ignored.
        if (fields.fields.contains("name") || fields.fields.contains("title") || fields.fields.contains("avatar")) {
            adapter.notifyDataSetChanged();
        }
    }
}
