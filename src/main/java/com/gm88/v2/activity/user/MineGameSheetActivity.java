/*
 * Lists the user's own game sheets and supports creating one or deleting several at once. The add
 * button opens the create screen unless 50 rows already exist. The delete button enters edit mode,
 * shows the cancel and confirm action bar, and hides both title buttons. In edit mode a tap
 * toggles a sheet's checked flag instead of opening it. Sheets with status 0 can be neither
 * selected nor opened. Confirming a delete joins the checked ids into a comma list, sends it after
 * a confirm dialog, and refreshes the loader on success. A subscribed handler also refreshes on
 * GameSheetRefreshEvent.
 */
package com.gm88.v2.activity.user;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import api.SignedApi;

import app.request.BaseSubscriber;

import com.gm88.game.bean.PageList;
import com.gm88.game.event.GameSheetRefreshEvent;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.util.ToastUtils;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.GameSheetAdapter;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.GameSheet;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.DialogUtil;
import com.gm88.v2.view.RecycleViewSameVerticalDivider;
import com.lanlara.game.R;

import org.greenrobot.eventbus.Subscribe;

import java.util.Map;

public class MineGameSheetActivity extends BaseListActivity<GameSheet> {

    @BindView(R.id.actionDividers)
    View actionDividers;

    @BindView(R.id.actionsGroup)
    LinearLayout actionsGroup;

    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.deleteEnter)
    TextView deleteEnter;

    private ImageView deleteButton;
    private ImageView addButton;
    /**
     * Kept in a field so the confirm listener, which is created before the dialog exists, can
     * dismiss it.
     */
    private Dialog confirmDialog;

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setTitleText("我的游戏单");
        rlDownload.setVisibility(View.GONE);

        addButton = (ImageView) LayoutInflater.from(activity).inflate(R.layout.view_iv_rightbtn, null);
        addButton.setImageResource(R.drawable.ic_add_black);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick())
                    return;
                // The limit uses the total row count of the last loaded page. Before any page has
                // loaded, pageList is null and creating is allowed. For example, 50 rows shows the
                // toast and 49 opens the create screen.
                if (loader.pageList != null && loader.pageList.getRows() >= 50) {
                    ToastUtils.showMessage("创建数量已达上限");
                    return;
                }

                ActivityNavigator.openGameSheetCreate(activity);
            }
        });
        addRightView(addButton, 15);

        deleteButton = (ImageView) LayoutInflater.from(activity).inflate(R.layout.view_iv_rightbtn, null);
        deleteButton.setImageResource(R.drawable.ic_delete_black);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick())
                    return;

                // Entering edit mode shows the action bar and redraws so that items render as
                // selectable. The title buttons are hidden so add and delete can't be pressed
                // mid-edit, and only cancel or an empty result shows them again.
                actionDividers.setVisibility(View.VISIBLE);
                actionsGroup.setVisibility(View.VISIBLE);
                ((GameSheetAdapter) adapter).setEditMode(true);
                adapter.notifyDataSetChanged();

                deleteButton.setVisibility(View.GONE);
                addButton.setVisibility(View.GONE);
            }
        });
        addRightView(deleteButton, 17);

        recyclerView.addItemDecoration(new RecycleViewSameVerticalDivider(DensityUtil.dpToPx(activity, 17)));
    }

    @Override
    public BaseRecycleViewAdapter<GameSheet> createAdapter() {
        if (adapter == null) {
            // Created with a null item list and the game-sheet row layout. Items arrive later
            // through the loader.
            adapter = new GameSheetAdapter(activity, null, R.layout.item_mine_game_sheet);
            adapter.setOnItemClickListener(new BaseRecycleViewAdapter.OnItemClickListener<GameSheet>() {
                @Override
                public void onItemClick(View view, GameSheet item, int position) {
                    // Status 0 is silently ignored in edit mode but gives a toast in normal mode.
                    if (((GameSheetAdapter) adapter).isEditMode()) {
                        if (item.getStatus() == 0)
                            return;
                        item.checked = !item.checked;
                        // The checked flag lives on the item itself, so a full redraw is what
                        // makes the new selection visible.
                        adapter.notifyDataSetChanged();
                    } else {
                        if (item.getStatus() == 0) {
                            ToastUtils.showMessage("游戏单正在审核中");
                            return;
                        } else {
                            ActivityNavigator.openGameSheetDetail(activity, item);
                        }
                    }
                }
            });
        }
        return adapter;
    }

    @Override
    public EmptyPageConfig createEmptyConfig(int position) {
        // The empty page's button opens the same create screen as the add button, without the
        // 50-row check.
        return new EmptyPageConfig(R.drawable.bg_empty_game_sheet, "还没有创建过游戏单哦~", "去创建", new Runnable() {
            @Override
            public void run() {
                ActivityNavigator.openGameSheetCreate(activity);
            }
        });
    }

    @Override
    public void loadPage(int offset, int limit) {
        Map<String, String> map = AppHelper.buildActionParamsWithToken("game_sheet.list");

        map.put("offset", offset + "");
        map.put("limitsize", limit + "");
        map.put("user_id", UserManager.getInstance().getUserInfo().getUserId());
        map.put("sort", "time");

        SignedApi.getInstance().requestGameSheetList(new BaseSubscriber<PageList<GameSheet>>(activity) {
            @Override
            public void onNext(PageList<GameSheet> pageList) {
                // The loader takes the page first, and then the title buttons follow the row
                // count. With rows, their visibility follows edit mode, so an edit session
                // survives a reload. With zero rows, everything is reset and edit mode is switched
                // off, so the empty page shows without the action bar.
                loader.onPageLoaded(pageList);
                if (pageList.getRows() > 0) {
                    if (((GameSheetAdapter) adapter).isEditMode()) {
                        deleteButton.setVisibility(View.GONE);
                        addButton.setVisibility(View.GONE);
                    } else {
                        deleteButton.setVisibility(View.VISIBLE);
                        addButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    addButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);
                    actionDividers.setVisibility(View.GONE);
                    actionsGroup.setVisibility(View.GONE);
                    ((GameSheetAdapter) adapter).setEditMode(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loader.notifyLoadFailed();
            }
        }, map);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_game_sheet;
    }

    @OnClick({R.id.cancel, R.id.deleteEnter})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // Clearing every checked flag makes the next edit session start with nothing
                // selected.
                for (GameSheet item : adapter.getItems()) {
                    if (item.checked)
                        item.checked = false;
                }
                actionDividers.setVisibility(View.GONE);
                actionsGroup.setVisibility(View.GONE);

                deleteButton.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.VISIBLE);
                ((GameSheetAdapter) adapter).setEditMode(false);
                adapter.notifyDataSetChanged();
                break;

            case R.id.deleteEnter:
                // Final so the confirm listener can read it. Each checked id is followed by a
                // comma, so ids 3 and 7 give "3,7,".
                final StringBuilder sb = new StringBuilder();
                for (GameSheet item : adapter.getItems()) {
                    if (item.checked) {
                        sb.append(item.getId()).append(",");
                    }
                }
                // With nothing checked, no dialog appears and only a toast is shown.
                if (sb.length() == 0) {
                    ToastUtils.showMessage("您还没有选择需要删除的游戏单");
                    return;
                }
                confirmDialog = DialogUtil.showConfirmDialog(activity, "温馨提示", "确定要删除选中的游戏单吗?", "确认删除",
                        "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog is dismissed before the fast-click check, so a rapid
                                // second tap still closes it but sends no second request.
                                confirmDialog.dismiss();
                                if (ClickGuard.isFastClick())
                                    return;
                                // Continuing the example, "3,7," is sent as ids "3,7".
                                Map<String, String> map = AppHelper.buildActionParamsWithToken("game_sheet.delete");
                                // Drop the trailing comma
                                map.put("ids", sb.substring(0, sb.length() - 1));

                                SignedApi.getInstance().deleteGameSheets(new BaseSubscriber(activity){
                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                    }

                                    @Override
                                    public void onNext(Object o) {
                                        // Edit mode is not switched off here. After the reload,
                                        // the action bar stays visible unless the list comes back
                                        // empty.
                                        loader.refresh();
                                    }
                                }, map);

                            }
                        },
                        null);
                break;

        }
    }

    @Subscribe
    public void onEvent(GameSheetRefreshEvent event) {
        // Reloads from the first page whenever this event is delivered to the activity.
        loader.refresh();
    }
}
