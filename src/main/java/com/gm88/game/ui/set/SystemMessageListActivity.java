/*
 * Lists system notices or push messages page by page, choosing the server action by type:
 * user.push_list for TYPE_PUSH and user.notice_list for anything else. BaseListActivity calls
 * loadPage with an offset and a limit, and the result or failure is handed back to its loader.
 * Taps go through the adapter built once in createAdapter, which marks unread items read, both on
 * the item and through NewMessageUtils, before routing.
 */
package com.gm88.game.ui.set;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import api.SignedApi;
import app.request.BaseSubscriber;

import com.gm88.game.adapter.ADMessageRecyclerAdapter;
import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DeepLinkRouter;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.SystemMessage;
import com.gm88.v2.util.NewMessageUtils;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * System notices (type 1, the default) or push messages (type 2). A message with a link opens
 * the link; one without opens its detail page. Opening an unread one marks it read.
 */
public class SystemMessageListActivity extends BaseListActivity<SystemMessage> {

    public static final int TYPE_NOTICE = 1;
    public static final int TYPE_PUSH = 2;

    private int type;

    /**
     * The type travels in the INTEGER extra. Any value other than TYPE_PUSH is titled and loaded
     * as notices.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, SystemMessageListActivity.class);
        intent.putExtra("INTEGER", type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected boolean parseArguments(Bundle bundle) {
        // With the extra missing, the type defaults to 1, which means notices.
        type = bundle.getInt("INTEGER", TYPE_NOTICE);
        return super.parseArguments(bundle);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText(type == TYPE_PUSH ? "推送消息" : "系统通知");
        rlDownload.setVisibility(View.GONE);
    }

    @Override
    public BaseRecycleViewAdapter<SystemMessage> createAdapter() {
        // Built once and reused, so repeated calls keep a single adapter and its click listener.
        if (adapter == null) {
            adapter = new ADMessageRecyclerAdapter(activity, new ArrayList<SystemMessage>());
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<SystemMessage>() {
                @Override
                public void onItemClick(View view, SystemMessage item, int position) {
                    // The item's flag is set at once and the list redrawn, so the unread marker
                    // goes away without a reload. An item that is already read skips this.
                    if (!item.isReaded()) {
                        NewMessageUtils.markSysMessageRead(item.getMsg_id());
                        item.setReaded(true);
                        adapter.notifyDataSetChanged();
                    }
                    // An empty link sends the message to the detail screen to show its full text;
                    // otherwise the link is handed to DeepLinkRouter.
                    if (TextUtils.isEmpty(item.getLink())) {
                        Intent intent = new Intent(activity, SystemMessageDetailActivity.class);
                        intent.putExtra("BEAN", item);
                        startActivity(intent);
                    } else {
                        DeepLinkRouter.routeUrl(activity, item.getLink());
                    }
                }
            });
        }
        return adapter;
    }

    @Override
    public EmptyPageConfig createEmptyConfig(int state) {
        // The state argument is not used, so every empty state shows the same picture and text.
        return new EmptyPageConfig(R.drawable.bg_empty_message, "暂无消息记录");
    }

    @Override
    public void loadPage(int offset, int limit) {
        // The token-bearing params differ only in the action. Offset and limit are sent as decimal
        // strings; for example, offset 20 and limit 10 give offset=20 and limitsize=10.
        Map<String, String> params = AppHelper.buildActionParamsWithToken(type == TYPE_PUSH ? "user.push_list" : "user.notice_list");
        params.put("offset", offset + "");
        params.put("limitsize", limit + "");
        SignedApi.getInstance().requestSystemMessages(new BaseSubscriber<PageList<SystemMessage>>(activity) {
            @Override
            public void onNext(PageList<SystemMessage> messages) {
                loader.onPageLoaded(messages);
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs first for the subscriber's usual error handling, and then the
                // loader is told the page failed.
                super.onError(e);
                loader.notifyLoadFailed();
            }
        }, params);
    }
}
