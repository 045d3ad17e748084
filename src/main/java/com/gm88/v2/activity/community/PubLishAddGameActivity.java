/*
 * Lets the user search games by keyword and pick one; the picked GameV2 goes back to the caller as
 * extra BEAN with RESULT_OK, and the screen closes. Each text edit restarts a 500 ms timer on
 * searchHandler; when it fires, loader.refresh reloads the list, and loadPage adds the current
 * text as keywords when it is not empty. Loaded pages and failures are both reported to loader.
 * Cancel empties the field and the list, and because that is also a text change, a fresh
 * unfiltered load follows.
 */
package com.gm88.v2.activity.community;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppHelper;
import api.SignedApi;
import app.request.BaseSubscriber;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.GameAdapter;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameV2;
import com.lanlara.game.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 添加游戏：按关键字搜索游戏，选中后通过 BEAN 返回结果
 */
public class PubLishAddGameActivity extends BaseListActivity<GameV2> {

    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.editText)
    EditText editText;

    @Override
    public BaseRecycleViewAdapter<GameV2> createAdapter() {
        // Reuses an existing adapter, so repeated calls return the same instance; mode 4 is
        // applied on every call.
        if(adapter == null) {
            adapter = new GameAdapter(activity, new ArrayList<GameV2>());
        }
        ((GameAdapter) adapter).setMode(4);
        return adapter;
    }

    @Override
    public EmptyPageConfig createEmptyConfig(int state) {
        return EmptyPageConfig.getDefault();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("添加游戏");
        // Hides the title bar's download entry on this picker screen.
        rlDownload.setVisibility(View.GONE);
        adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object o, int position) {
                selectGame(view, (GameV2) o);
            }

            public void selectGame(View view, GameV2 gameV2) {
                Intent intent = new Intent();
                // putExtra only compiles here because GameV2 is Serializable or Parcelable.
                intent.putExtra("BEAN", gameV2);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 输入停止 500 毫秒后再刷新搜索结果
                searchHandler.removeMessages(SEARCH_MESSAGE);
                searchHandler.sendEmptyMessageDelayed(SEARCH_MESSAGE, 500);
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_list_add;
    }
    /**
     * Message what used only by searchHandler for the delayed search.
     */
    public static final int SEARCH_MESSAGE = 100;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so loader.refresh runs on the UI thread.
     */
    Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loader.refresh();
        }
    };


    @Override
    public void loadPage(int offset, int limitSize) {
        Map<String, String> params = AppHelper.buildActionParamsWithToken("game.get_list");
        params.put("offset", offset + "");
        params.put("limitsize", limitSize + "");
        // Empty text sends no keywords, which asks for the unfiltered list.
        if(!TextUtils.isEmpty(editText.getText())) {
            params.put("keywords", editText.getText().toString());
        }
        SignedApi.getInstance().requestGameList(new BaseSubscriber() {
            @Override
            public void onNext(Object result) {
                showPage((PageList<GameV2>) result);
            }
            private void showPage(PageList<GameV2> result) {
                loader.onPageLoaded(result);
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Tells loader the page failed after the base subscriber has handled the error.
                loader.notifyLoadFailed();
            }

        }, params);

    }

    @OnClick(R.id.cancel)
    public void onViewClicked() {
        // Clearing the text fires afterTextChanged too, so an unfiltered reload comes 500 ms
        // later; meanwhile clearItems empties the list.
        editText.setText("");
        adapter.clearItems(true);
    }
}
