/*
 * Builds a game sheet in memory and submits it in one request. The games list is shared by the
 * adapter, the remove-on-tap listener, the chooser result and the submit step, and every change to
 * it is followed by notifyDataSetChanged. When a sheet id is present, loadSheet fills the fields
 * and appends the sheet's games, and the submit request includes that id. A successful submit
 * posts GameSheetRefreshEvent and then closes the screen.
 */
package com.gm88.v2.activity.games;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.SignedApi;
import app.request.BaseSubscriber;
import app.request.LoadingSubscriber;

import com.gm88.game.event.GameSheetRefreshEvent;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.GameAdapter;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.GameSheet;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ToastUtils;
import com.lanlara.game.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Map;

/**
 * Creates a game sheet (游戏单): a title, a description and the games picked one by one in
 * ChooseGameActivity; a tap on a picked game removes it. Opened with a sheet id (STRING) it edits
 * that sheet.
 */
public class GameSheetCreateActivity extends BaseActivityV2 {

    /**
     * Matched in onActivityResult to recognise the chooser's reply.
     */
    private static final int REQUEST_CHOOSE_GAME = 100;

    private String sheetId;
    private EditText sheetTitle;
    private EditText sheetContent;
    private GameAdapter gameAdapter;
    /**
     * The one list the adapter displays; it is final and only mutated in place, so the adapter
     * always sees the current contents.
     */
    private final ArrayList<GameV2> games = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_sheet_create;
    }

    @Override
    protected boolean parseArguments(Bundle bundle) {
        sheetId = bundle.getString("STRING");
        return super.parseArguments(bundle);
    }

    @Override
    public void initTitleBar() {
        // Depends on whether an id was passed, which parseArguments has already read.
        setTitleText(TextUtils.isEmpty(sheetId) ? "创建游戏单" : "编辑游戏单");
        showRightTitle("发布");
        rlDownload.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        super.initViews();
        sheetTitle = findViewById(R.id.sheet_title);
        sheetContent = findViewById(R.id.sheet_content);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        gameAdapter = new GameAdapter(activity, games);
        gameAdapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<GameV2>() {
            @Override
            public void onItemClick(View view, GameV2 item, int position) {
                // Removes the tapped object from the shared list, then redraws the whole list.
                games.remove(item);
                gameAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(gameAdapter);
        findViewById(R.id.add_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(activity, ChooseGameActivity.class), REQUEST_CHOOSE_GAME);
            }
        });
        // Only edit mode loads existing data.
        if (!TextUtils.isEmpty(sheetId)) {
            loadSheet();
        }
    }

    private void loadSheet() {
        Map<String, String> params = AppHelper.buildActionParamsWithToken("game_sheet.detail");
        params.put("id", sheetId);
        SignedApi.getInstance().requestGameSheet(new BaseSubscriber<GameSheet>(activity) {
            @Override
            public void onNext(GameSheet sheet) {
                if (isFinishing()) {
                    return;
                }
                sheetTitle.setText(sheet.getTitle());
                sheetContent.setText(sheet.getContent());
                // A sheet with no games leaves the list unchanged; addAll appends, so games picked
                // before the reply arrived stay ahead of the loaded ones.
                if (sheet.getGames() != null) {
                    games.addAll(sheet.getGames());
                    gameAdapter.notifyDataSetChanged();
                }
            }
        }, params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with data counts; a cancelled chooser adds nothing.
        if (requestCode == REQUEST_CHOOSE_GAME && resultCode == RESULT_OK && data != null) {
            GameV2 game = (GameV2) data.getSerializableExtra("BEAN");
            if (game == null) {
                return;
            }
            // Compares game ids, so picking a game already on the sheet is silently ignored.
            for (GameV2 added : games) {
                if (added.getGame_id().equals(game.getGame_id())) {
                    return;
                }
            }
            games.add(game);
            gameAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRightTitleClick(View view) {
        String title = sheetTitle.getText().toString().trim();
        // The title is trimmed first, so one made only of spaces is rejected.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast("请填写游戏单标题");
            return;
        }
        if (games.isEmpty()) {
            ToastUtils.showToast("请至少添加一款游戏");
            return;
        }
        // Builds a comma list in display order, e.g. ids 12, 7 and 30 become "12,7,30"; no
        // separator goes before the first id because the builder is still empty.
        StringBuilder gameIds = new StringBuilder();
        for (GameV2 game : games) {
            gameIds.append(gameIds.length() == 0 ? "" : ",").append(game.getGame_id());
        }
        hideKeyboard();
        Map<String, String> params = AppHelper.buildActionParamsWithToken("game_sheet.create");
        // Only an edited sheet sends its id; a new sheet sends none.
        if (!TextUtils.isEmpty(sheetId)) {
            params.put("id", sheetId);
        }
        params.put("title", title);
        params.put("content", sheetContent.getText().toString().trim());
        params.put("game_ids", gameIds.toString());
        SignedApi.getInstance().postAction(new LoadingSubscriber<Object>(activity, view) {
            @Override
            public void onNext(Object o) {
                // The refresh event is posted before the screen finishes, so listeners hear of the
                // saved sheet.
                EventBus.getDefault().post(new GameSheetRefreshEvent());
                showToastAndFinish("发布成功");
            }
        }, params);
    }
}
