/*
 * Lets the user pick one game and hand it back to the calling screen as an activity result. The
 * inherited list machinery calls loadPage with an offset and a page size. With an empty search box
 * it requests the user's viewing records and shows a title header; with any text it requests the
 * game list filtered by that text and drops the header. Pressing search or the clear button calls
 * onRefresh, so the next load reads the box again and switches between those two sources. Tapping
 * a row puts the chosen GameV2 under the "BEAN" extra, sets RESULT_OK and finishes.
 */
package com.gm88.v2.activity.games;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.SampleApplication;
import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppHelper;
import api.SignedApi;
import app.request.BaseSubscriber;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.GameAdapter;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.view.richeditor.keyboard.KeyboardUtils;
import com.lanlara.game.R;
import app.common.DeviceInfo;

import java.util.ArrayList;
import java.util.Map;

public class ChooseGameActivity extends BaseListActivity implements TextWatcher {
    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.btnClear)
    ImageView btnClear;
    @BindView(R.id.cancel)
    TextView cancel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_game;
    }

    @Override
    public BaseRecycleViewAdapter createAdapter() {
        // The adapter is built once and reused on later calls, so the click listener is attached a
        // single time.
        if (adapter == null) {
            adapter = new GameAdapter(activity, new ArrayList<>());
            ((GameAdapter) adapter).setMode(4);
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object bean, int position) {
                    selectGame(view, (GameV2) bean, position);
                }

                void selectGame(View view, GameV2 bean, int position) {
                    // The caller reads the selected game back from the "BEAN" extra of this
                    // Intent, which goes out together with RESULT_OK.
                    Intent intent = new Intent();
                    intent.putExtra("BEAN", bean);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
        return adapter;
    }

    @Override
    protected void initViews() {
        super.initViews();
        editText.addTextChangedListener(this);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A search with an empty box is consumed without reloading, so the keyboard
                    // stays open and the list keeps what it shows.
                    if (TextUtils.isEmpty(editText.getText())) {
                        return true;
                    }
                    KeyboardUtils.hideKeyboard(activity);
                    // onRefresh reloads from the first page, and loadPage then picks the request
                    // from the current text.
                    onRefresh();
                    return true;
                }
                // Other IME actions return false so their default handling still runs.
                return false;
            }
        });
    }

    @Override
    public EmptyPageConfig createEmptyConfig(int loadPage) {
        // No empty-page configuration is supplied for either data source.
        return null;
    }

    @Override
    public void loadPage(int tmpOffset, int limitSize) {
        // The text is read again on every page request, so later pages follow whatever the box
        // holds at that moment, not the text that was there for the first page.
        if (TextUtils.isEmpty(editText.getText())) {
            //搜索词为空时加载浏览记录
            Map<String, String> map = AppHelper.buildActionParamsWithToken("user.view_records");
            map.put("offset", tmpOffset + "");
            map.put("limitsize", limitSize + "");
            map.put("type", "1");
            DeviceInfo.addIdentifiers(SampleApplication.getAppContext(), map);

            SignedApi.getInstance().requestGameList(new BaseSubscriber<PageList<GameV2>>(activity) {
                @Override
                public void onNext(PageList<GameV2> data) {
                    handleList(data);
                }

                void handleList(PageList<GameV2> list) {
                    // The title header belongs only to viewing records; the keyword branch sets
                    // layout 0 to remove it, so the header changes with the source on each load.
                    adapter.setHeaderLayout(R.layout.header_top_title);
                    loader.onPageLoaded(list);
                }

                @Override
                public void onError(Throwable e) {
                    // The base subscriber handles the error first, then the loader is told this
                    // page failed.
                    super.onError(e);
                    loader.notifyLoadFailed();
                }
            }, map);
        } else {
            Map<String, String> params = AppHelper.buildActionParamsWithToken("game.get_list");
            params.put("offset", tmpOffset + "");
            params.put("limitsize", limitSize + "");
            if (!TextUtils.isEmpty(editText.getText())) {
                // The raw text is sent untrimmed as the keywords value.
                params.put("keywords", editText.getText().toString());
            }

            DeviceInfo.addIdentifiers(SampleApplication.getAppContext(), params);

            SignedApi.getInstance().requestGameList(new BaseSubscriber<PageList<GameV2>>(activity) {
                @Override
                public void onNext(PageList<GameV2> data) {
                    handleList(data);
                }

                void handleList(PageList<GameV2> list) {
                    adapter.setHeaderLayout(0);
                    loader.onPageLoaded(list);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    loader.notifyLoadFailed();
                }
            }, params);
        }
    }

    @OnClick({R.id.backIv, R.id.btnClear, R.id.cancel})
    public void onViewClicked(View view) {
        // Back and cancel only close the screen without setting a result, so the caller gets
        // Android's default canceled result and no extra.
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.btnClear:
                // Clearing the text also hides the clear button through afterTextChanged, and the
                // refresh then loads viewing records because the box is now empty.
                editText.setText("");
                onRefresh();
                break;
            case R.id.cancel:
                finish();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the clear button only while there is text; this runs for typed edits and for
        // setText alike, including the clear button's own reset.
        btnClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }
}
