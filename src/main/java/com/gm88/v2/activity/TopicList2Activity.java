/*
 * Shows topics in a two-column grid, with paging driven by BaseListActivity. The base class builds
 * the list from createAdapter, createLayoutManager and createEmptyConfig, and calls loadPage for
 * each page. loadPage requests "topic.get_list" with the offset and page size and reports the
 * result or the failure back to loader. Tapping a topic opens its detail screen by topic id.
 */
package com.gm88.v2.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import api.SignedApi;

import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.TopicAdapter;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.Topic;
import com.gm88.v2.util.ActivityNavigator;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlara.game.R;

import app.request.BaseSubscriber;

import java.util.ArrayList;
import java.util.Map;

public class TopicList2Activity extends BaseListActivity<Topic> {


    private ImmersionBar immersionBar;
    @BindView(R.id.rightTitle)
    TextView rightTitle;

    @Override
    public BaseRecycleViewAdapter<Topic> createAdapter() {
        return new TopicAdapter(activity, new ArrayList<Topic>());
    }

    @Override
    protected void initViews() {
        // recyclerView and adapter are used only after super.initViews has run.
        super.initViews();
        setTitleText("往期专题");
        // Adds 5 dp of horizontal padding on the left and right edges only, with none at top or
        // bottom.
        recyclerView.setPadding(DensityUtil.dp2px(activity, 5), 0, DensityUtil.dp2px(activity, 5), 0);
        adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<Topic>() {
            @Override
            public void onItemClick(View view, Topic item, int pos) {
                // Only the tapped item's topic id is passed on to the detail screen.
                ActivityNavigator.openGameTopicDetail(activity, item.getTopic_id());
            }
        });
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Two spans, so each topic occupies one of two columns.
        GridLayoutManager grid = new GridLayoutManager(this, 2);
        return grid;
    }

    @Override
    public EmptyPageConfig createEmptyConfig(int state) {
        // The same empty page is returned whatever the state value.
        return new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
    }

    @Override
    public void loadPage(int offset, int size) {
        // Builds the request parameters for the "topic.get_list" action through AppHelper, which
        // also adds the token.
        Map<String, String> param = AppHelper.buildActionParamsWithToken("topic.get_list");
        // offset and size are sent as decimal strings, e.g. offset 20 with size 10 sends "20" and
        // "10".
        param.put("offset", offset + "");
        param.put("limitsize", size + "");
        SignedApi.getInstance().requestTopics(new BaseSubscriber<PageList<Topic>>(activity) {
            @Override
            public void onNext(final PageList<Topic> list) {
                // The whole page result is passed to loader.onPageLoaded.
                loader.onPageLoaded(list);
            }

            @Override
            public void onError(Throwable e) {
                // BaseSubscriber's own error handling runs first, then the loader is told the page
                // failed.
                super.onError(e);
                loader.notifyLoadFailed();
            }
        }, param);

    }


}
