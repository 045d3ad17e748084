/*
 * Runs a keyword search over forums as a paged list. The launch bundle sets the sort order and
 * whether the screen hands a choice back. initViews wires the field so the keyboard's search key
 * calls onRefresh, and the base list's loader asks for pages through loadPage. loadPage sends
 * nothing while the field is blank; otherwise it posts forum.get_list and passes each page or
 * failure back to the loader. createAdapter builds the adapter once; its click handler either
 * returns the tapped forum to the caller or opens it.
 */
package com.gm88.v2.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import api.SignedApi;
import app.common.KeyboardUtils;
import app.request.BaseSubscriber;

import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.BbsAdapter;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.Bbs;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.util.ActivityNavigator;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Searches forums by name. Opened for a result (INTEGER 101) a tap returns the forum as "BEAN";
 * otherwise it opens the forum. STRING carries the sort order of the list it was opened from.
 */
public class SearchBbsActivity extends BaseListActivity<Bbs> {

    /**
     * A caller puts this code under "INTEGER" to get a picked forum back; any other value, or
     * none, makes a tap open the forum.
     */
    private static final int REQUEST_CHOOSE_BBS = 101;

    /**
     * Forwarded as order_by; null or empty leaves the key out of the request.
     */
    private String orderBy;
    private boolean forResult;
    private EditText editText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_chat;
    }

    @Override
    protected boolean parseArguments(Bundle bundle) {
        orderBy = bundle.getString("STRING");
        // getInt gives 0 when the key is missing, so a plain launch never enters choose mode.
        forResult = bundle.getInt("INTEGER") == REQUEST_CHOOSE_BBS;
        // The base check still decides whether the screen opens at all.
        return super.parseArguments(bundle);
    }

    @Override
    public void initTitleBar() {
        setTitleText("搜索专区");
        // The download entry is null in layouts without one, hence the check.
        if (rlDownload != null) {
            rlDownload.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews() {
        // Assigned before super.initViews, which ends by refreshing the loader; loadPage reads
        // this field, so assigning it later could leave it null there.
        editText = findViewById(R.id.editText);
        super.initViews();
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard is closed first so it does not cover the results or the empty
                    // page.
                    KeyboardUtils.hideKeyboard(activity);
                    // onRefresh asks the loader to reload; the new keyword takes effect because
                    // loadPage reads the field on every call.
                    onRefresh();
                    // Returning true consumes the search action; other actions fall through to the
                    // default handling.
                    return true;
                }
                return false;
            }
        });
        // Posted on the field and run 300 ms later on the main thread, after the view is laid out.
        showKeyboardDelayed(editText, 300);
    }

    @Override
    public BaseRecycleViewAdapter<Bbs> createAdapter() {
        // Built once; later calls return the same adapter with its listener already set.
        if (adapter == null) {
            adapter = new BbsAdapter(activity, new ArrayList<Bbs>(), 2);
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<Bbs>() {
                @Override
                public void onItemClick(View view, Bbs item, int position) {
                    if (forResult) {
                        Intent intent = new Intent();
                        // The caller reads the forum back from the result intent under "BEAN".
                        intent.putExtra("BEAN", item);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // Outside choose mode this screen stays open beneath the forum.
                        ActivityNavigator.openBbs(activity, item.getForum_id());
                    }
                }
            });
        }
        return adapter;
    }

    @Override
    public EmptyPageConfig createEmptyConfig(int state) {
        // The same empty page serves every state; state 2 never reaches here, because the base
        // class shows its own error page.
        return new EmptyPageConfig(R.drawable.bg_empty, "没有找到相关专区");
    }

    @Override
    public void loadPage(int offset, int limit) {
        // Nothing is searched until a keyword is typed.
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            // Both refresh indicators are stopped, since no request will end them.
            swipeRefreLayout.setRefreshing(false);
            loader.setRefreshing(false);
            return;
        }
        Map<String, String> params = AppHelper.buildActionParamsWithToken("forum.get_list");
        params.put("offset", offset + "");
        params.put("limitsize", limit + "");
        // Trimmed again to match the blank check, so surrounding spaces are never sent.
        params.put("keyword", editText.getText().toString().trim());
        if (!TextUtils.isEmpty(orderBy)) {
            params.put("order_by", orderBy);
        }
        SignedApi.getInstance().requestBbsPage(new BaseSubscriber<PageList<Bbs>>(activity) {
            @Override
            public void onNext(PageList<Bbs> list) {
                // The page result goes to the loader as it arrives.
                loader.onPageLoaded(list);
            }

            @Override
            public void onError(Throwable e) {
                // The base subscriber's error handling runs first; then the loader is told the
                // page failed.
                super.onError(e);
                loader.notifyLoadFailed();
            }
        }, params);
    }
}
