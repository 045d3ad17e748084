/*
 * Keyword search over forum posts, shown as a paged list whose paging comes from the inherited
 * list base class. The forum id and selection mode are read from the launch arguments before the
 * views exist. A search from the keyboard or the search button triggers a refresh, and the base
 * loader then calls loadPage with an offset and page size. Each response has its post content
 * cleaned before it is handed back to the loader. Profile-field change events make the list
 * redraw.
 */
package com.gm88.v2.activity.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import api.SignedApi;
import app.request.BaseSubscriber;

import com.gm88.game.bean.PageList;
import com.gm88.game.event.ProfileFields;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.PostsListAdapter;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.util.ViewUtils;
import com.gm88.v2.view.RecycleViewDivider;
import com.gm88.v2.view.richeditor.keyboard.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import app.common.ToastUtils;

public class SearchPostActivity extends BaseListActivity<Posts> {
    /**
     * True only when the launch argument "INTEGER" equals 1; the adapter uses it as its select
     * mode.
     */
    boolean layoutMode = false;
    /**
     * Optional; when empty, the request is not limited to one forum.
     */
    String forumId;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.publish)
    ImageView publish;
    @BindView(R.id.ll_right_layout)
    LinearLayout llRightLayout;

    @Override
    protected boolean parseArguments(Bundle arguments) {
        // Runs before the views are built, so both values are ready when createAdapter reads them.
        forumId = arguments.getString("STRING");
        layoutMode = arguments.getInt("INTEGER", 0) == 1;
        return super.parseArguments(arguments);
    }

    @Override
    protected boolean isCustomStatusBar() {
        return true;
    }

    @Override
    protected void initViews() {
        super.initViews();
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Other editor actions return false, so the default handling still runs. An empty
                // search is consumed silently here, while the button path in onViewClicked shows a
                // toast instead.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideKeyboard(activity);
                    if (TextUtils.isEmpty(editText.getText())) {
                        return true;
                    }
                    onViewClicked();
                    return true;
                }
                return false;
            }
        });
        recyclerView.addItemDecoration(new RecycleViewDivider(activity, 1, 1, getResources().getColor(R.color.v2_list_divider)));
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_v2_search_post;
    }

    /**
     * Creates the adapter only once and then reuses it, so the select mode is applied a single
     * time.
     */
    @Override
    public BaseRecycleViewAdapter<Posts> createAdapter() {
        if (adapter == null) {
            adapter = new PostsListAdapter(this, new ArrayList<Posts>(), false, false);
            ((PostsListAdapter) adapter).setSelectMode(layoutMode);
        }
        return adapter;
    }

    @Override
    public EmptyPageConfig createEmptyConfig(int state) {
        // Every state gets the same empty image and "no records" text.
        return new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
    }

    @Override
    public void loadPage(int offset, int limitSize) {
        // Without a keyword, no request is made: the pending load is cancelled and state 1 is
        // shown instead of a list.
        if (TextUtils.isEmpty(editText.getText())) {
            loader.cancelLoading();
            showState(1);
            return;
        }
        UStatisticsUtil.onEvent("SEARCH_KEYWORD", editText.getText().toString());
        Map<String, String> map = AppHelper.buildActionParamsWithToken("forum.post_list");
        if (!TextUtils.isEmpty(forumId))
            map.put("forum_id", forumId);
        map.put("keywords", editText.getText().toString());
        map.put("offset", offset + "");
        map.put("limitsize", limitSize + "");
        // The page is always passed to onPageLoaded, including null. On error, loading is only
        // cancelled after the subscriber's own error handling has run.
        SignedApi.getInstance().getPostList(new BaseSubscriber<PageList<Posts>>(activity) {
            @Override
            public void onNext(PageList<Posts> response) {
                if (response != null) {
                    ViewUtils.cleanPostContent(response.getResult());
                }
                loader.onPageLoaded(response);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                loader.cancelLoading();
            }
        }, map);
    }

    @Subscribe
    public void onEvent(ProfileFields message) {
        // Redraws every row when any of these four profile fields changed, so the list shows the
        // new values without reloading.
        if (message.fields.contains("name")
                || message.fields.contains("title")
                || message.fields.contains("avatar")
                || message.fields.contains("avatar_cover")) {
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick({2131363072})
    public void onViewClicked() {
        if (TextUtils.isEmpty(editText.getText())) {
            ToastUtils.showOnMainThread("关键字不能为空");
            return;
        }
        onRefresh();
    }
}
