/*
 * Paged, searchable list of QQ groups built on BaseListActivity. loadPage sends offset, page size
 * and, when the search box has text, the keywords, then hands the reply to loader.onPageLoaded or
 * reports failure with notifyLoadFailed. The keyboard's search action with non-empty text hides
 * the keyboard and calls onRefresh; since each loadPage reads the box again, the current text
 * applies to every page fetched afterwards.
 */
package com.gm88.v2.activity.games;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import api.SignedApi;
import app.request.BaseSubscriber;

import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.QQGroupAdapter;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.QQGroup;
import androidx.recyclerview.widget.DefaultItemAnimator;
import com.gm88.v2.view.richeditor.keyboard.KeyboardUtils;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

public class QQGroupListActivity extends BaseListActivity<QQGroup> {

    @BindView(R.id.editText)
    EditText editText;


    @Override
    public void initTitleBar(){
        super.initTitleBar();
        setTitleText("全部QQ群");
        rlDownload.setVisibility(View.GONE);
        // Default item animator for the list.
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is handled here; returning false leaves other actions to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty box consumes the action without searching, so clearing the text
                    // does not reload from the keyboard.
                    if (TextUtils.isEmpty(editText.getText())) {
                        return true;
                    }
                    KeyboardUtils.hideKeyboard(activity);
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public BaseRecycleViewAdapter<QQGroup>  createAdapter() {
        // Created once and reused on later calls.
        if (adapter == null)
            adapter = new QQGroupAdapter(activity, new ArrayList<>());
        return adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qq_group_list;
    }

    @Override
    public EmptyPageConfig createEmptyConfig(int action) {
        // The same empty-page picture and text are used whatever the action.
        return new EmptyPageConfig(R.drawable.bg_empty, "暂无记录");
    }


    @Override
    public void loadPage(int offset, int size) {
        Map<String, String> logParams = AppHelper.buildActionParamsWithToken("game.qq_group_list");
        // Offset and page size are sent as decimal strings.
        logParams.put("offset", "" + offset);
        logParams.put("limitsize", "" + size);
        // Keywords are read when each page is requested, so editing the box changes later pages
        // even before search is pressed again.
        if (!TextUtils.isEmpty(editText.getText()))
            logParams.put("keywords", editText.getText().toString());

        SignedApi.getInstance().getQQGroupList(new BaseSubscriber<PageList<QQGroup>>(activity) {
            @Override
            public void onNext(PageList<QQGroup> data) {
                // Hands the page to the base list's loader, which owns paging state.
                loader.onPageLoaded(data);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Tells the loader the page failed after the base subscriber's own error handling.
                loader.notifyLoadFailed();
            }
        }, logParams);
    }
}
