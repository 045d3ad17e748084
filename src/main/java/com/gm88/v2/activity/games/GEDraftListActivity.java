/*
 * A picker for locally saved drafts. Each load reads every draft from the database at once and
 * wraps them in a single page for the base list loader. Tapping a draft returns it to the caller
 * under "BEAN" and finishes the activity. A DraftChangedEvent makes the list reload.
 */
package com.gm88.v2.activity.games;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.database.DatabaseTables;

import com.gm88.game.bean.PageList;
import com.gm88.game.event.DraftChangedEvent;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.GEDraftAdapter;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GEDraft;
import com.lanlara.game.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class GEDraftListActivity extends BaseListActivity<GEDraft> {

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("草稿箱");
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // The download entry from the base title bar is hidden on this screen.
        rlDownload.setVisibility(View.GONE);
    }

    @Override
    public BaseRecycleViewAdapter<GEDraft> createAdapter() {
        if (adapter==null){
            // Created once; the list starts empty and is filled by loadPage.
            adapter=new GEDraftAdapter(activity,new ArrayList<GEDraft>());
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<GEDraft>() {
                @Override
                public void onItemClick(View view, GEDraft bean, int position) {
                    Intent intent=new Intent();
                    intent.putExtra("BEAN",bean);
                    // The tapped draft goes back through setResult before finish, so the caller
                    // receives it in its result callback.
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }
            });
        }
        return adapter;
    }

    @Override
    public EmptyPageConfig createEmptyConfig(int resultSize) {
        return new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
    }

    /**
     * offset and limitsize are ignored, so every call yields the same full list.
     */
    @Override
    public void loadPage(int offset, int limitsize) {
        //草稿箱从数据库读取,一次返回全部
        ArrayList<GEDraft> alDrafts=DatabaseTables.GeDraftTable.getAllDrafts(activity);
        PageList<GEDraft> pageList=new PageList<>();
        // A null result from the table is turned into an empty page with 0 rows, so the empty
        // config is shown instead of failing.
        if (alDrafts==null){
            pageList.setRows(0);
            pageList.setResult(new ArrayList<GEDraft>());
        }else {
            // rows equals the number of returned drafts; for example 5 drafts give rows=5 with all
            // 5 in result, one complete page.
            pageList.setRows(alDrafts.size());
            pageList.setResult(alDrafts);
        }
        loader.onPageLoaded(pageList);
    }
    /***************************************EventBus**************************************************/
    @Subscribe
    public void onEvent(DraftChangedEvent draftChangedEvent){
        // Any draft change restarts loading, which re-reads the whole table.
        loader.refresh();
    }
}
