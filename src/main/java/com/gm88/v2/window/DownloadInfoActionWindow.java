/*
 * Shows an action sheet for one download entry: it has one row per label passed to the
 * constructor, plus a cancel button. Tapping a row dismisses the sheet and acts on the row's exact
 * text. One fixed label opens the game info page. A second fetches the game detail through
 * SignedApi and then opens its forum, and a third hands the label and entry to the
 * ItemActionListener. Any other label only dismisses. Rows use this class as their click listener;
 * only the cancel button is wired through ButterKnife.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.lanlara.game.R;
import com.jalravex.utils.download.DownloadInfo;

import api.SignedApi;
import app.request.BaseSubscriber;

import java.util.Map;

public class DownloadInfoActionWindow extends BasePopupWindow implements View.OnClickListener {


    @BindView(R.id.actions_ll)
    LinearLayout actionsLl;
    @BindView(R.id.action_cancel)
    TextView actionCancel;
    /**
     * Must be non-null when a row is tapped, since each branch reads its game id or passes it on.
     */
    private DownloadInfo downloadItem;
    /**
     * These are the row labels in display order; null or an empty array leaves only the cancel
     * button.
     */
    private String[] actions;
    /**
     * May be null; only the delete branch uses it, and that branch checks first.
     */
    private ItemActionListener listener;

    public DownloadInfoActionWindow(Activity activity, DownloadInfo item, ItemActionListener listener, String... actions) {
        super(activity);
        this.downloadItem = item;
        this.actions = actions;
        this.listener = listener;

    }



    @Override
    protected PopupWindow createPopupWindow() {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.window_user_action, null);
        ButterKnife.bind(this, rootView);
        if (actions!=null&&actions.length>0){
            for (String action: actions) {
                // Each label gets its own inflated row, appended to actionsLl in the order given,
                // so three labels produce three rows.
                View actionView = LayoutInflater.from(activity).inflate(R.layout.view_user_action_item, null);
                TextView textView = actionView.findViewById(R.id.action_item);
                textView.setText(action);
                // The listener goes on the inner TextView with id action_item, so the view passed
                // to onClick is that TextView and passes the instanceof check.
                actionView.findViewById(R.id.action_item).setOnClickListener(this);
                actionsLl.addView(actionView);
            }
        }
        popupWindow = new PopupWindow(rootView,
                DensityUtil.getScreenWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        setBackgroundAlpha(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow.setAnimationStyle(R.style.Animation_Bottom_Dialog);

        return popupWindow;

    }

    @Override
    public void onClick(View v) {
        // When ClickGuard reports a fast click the tap is ignored completely and the sheet stays
        // open.
        if (ClickGuard.isFastClick()) return;
        // Dismissal comes before dispatch, so the background alpha is already restored when the
        // chosen action starts.
        getPopupWindow().dismiss();
        if (v instanceof TextView){
            TextView actionView = (TextView) v;
            // Matching is by exact text, so a label passed to the constructor must equal one of
            // these strings character for character to trigger anything beyond dismissal.
            if(actionView.getText().equals("游戏详情")){
               ActivityNavigator.openGameInfo(activity,downloadItem.getGameId());
            }else if (actionView.getText().equals("查看专区")){
                // Load the game info first to find its forum, then open it
                Map<String, String> params = AppHelper.buildActionParamsWithToken("game.info");
                // The "id" parameter carries the entry's game id and is added to the map built for
                // the "game.info" action.
                params.put("id",downloadItem.getGameId());
                // The request outlives the dismissed sheet; the activity and the tapped view are
                // handed to BaseSubscriber along with it.
                SignedApi.getInstance().requestGameDetail(new BaseSubscriber<GameDetail>(activity,v) {
                    @Override
                    public void onNext(GameDetail gameDetail) {
                        // The forum is opened only when onNext delivers a GameDetail, using its
                        // forum id and the window's activity.
                        ActivityNavigator.openBbs(DownloadInfoActionWindow.this.activity, gameDetail.getForum_id());
                    }
                },params);
            }else if(actionView.getText().equals("删除游戏")){
               if (listener!=null){
                   // The listener receives the same fixed label and the entry, so the caller
                   // decides what deleting means.
                   listener.onItemAction("删除游戏",downloadItem);
               }
            }
        }
    }

    @OnClick(R.id.action_cancel)
    public void onViewClicked() {
        getPopupWindow().dismiss();
    }
    /**
     * onItemAction is called only by the delete branch, with that label and the entry this window
     * was built for.
     */
    public interface ItemActionListener{
        void onItemAction(String action, DownloadInfo item);
    }
}
