/*
 * Lists the post drafts stored in the local database and returns the one the user taps to the
 * calling screen as an activity result. loadPage reads every stored draft at once and hands them
 * to the shared loader as a single page, so paging has no effect here. Whenever a
 * DraftChangedEvent arrives, the loader is asked to refresh.
 */
package com.gm88.v2.activity.community;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.database.DatabaseTables;

import com.gm88.game.bean.PageList;
import com.gm88.game.event.DraftChangedEvent;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.PostsDraftAdapter;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.PostsDraft;
import com.lanlara.game.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class PostsDraftListActivity extends BaseListActivity<PostsDraft> {

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("草稿箱");
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        rlDownload.setVisibility(View.GONE);
    }

    @Override
    public BaseRecycleViewAdapter<PostsDraft> createAdapter() {
        // The adapter is built only on the first call; later calls return the same instance,
        // keeping the click listener attached once.
        if(adapter==null){
            adapter  = new PostsDraftAdapter(activity,new ArrayList<PostsDraft>());
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<PostsDraft>() {
                @Override
                public void onItemClick(View view, PostsDraft bean, int position) {
                    // The chosen draft goes back under the "BEAN" extra with RESULT_OK and the
                    // screen closes, so it is only useful when the caller started it for a result.
                    Intent intent = new Intent();
                    intent.putExtra("BEAN",bean);
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }
            });
        }
        return adapter;
    }

    @Override
    public EmptyPageConfig createEmptyConfig(int state) {
        return new EmptyPageConfig(R.drawable.bg_empty,"暂无记录");
    }

    @Override
    public void loadPage(final int page, int pageSize) {
        // The whole table is read on every call, whatever page and pageSize say.
        ArrayList<PostsDraft> drafts = DatabaseTables.PostsDraftTable.getAllDrafts(activity); //获取草稿
        PageList<PostsDraft> pageList = new PageList<>();
        // A null result from the table becomes an empty list with zero rows, so the loader always
        // receives a non-null list.
        if(drafts==null){
            pageList.setRows(0);
            drafts = new ArrayList<>();
            pageList.setResult(drafts);
        }else {
            pageList.setRows(drafts.size());
            pageList.setResult(drafts);
        }
        loader.onPageLoaded(pageList);
    }


    /**
     * Any draft change, such as a save or delete elsewhere, asks the loader to refresh the list.
     */
    @Subscribe
    public void onEvent(DraftChangedEvent event) {
        loader.refresh();
    }
}
