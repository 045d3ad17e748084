/*
 * Shows a bottom sheet, as wide as the screen, listing one tappable row per action label for a
 * single game, plus a cancel row. createPopupWindow builds the rows and dims the activity. onClick
 * drops rapid repeat taps, closes the sheet, and then picks what to do by matching the tapped
 * row's text against fixed labels. Three labels are handled here: one opens the game page, one
 * loads the game detail to open its forum, and one uninstalls the package. Any other label,
 * matched or not, goes to the ActionListener together with the game.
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

import api.SignedApi;

import app.common.AppUtils;

import app.request.BaseSubscriber;

import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ClickGuard;
import com.lanlara.game.R;

import java.util.Map;

public class GameActionWindow extends BasePopupWindow implements View.OnClickListener {

    /**
     * Each label becomes both the text of one row and the key that onClick matches on, so callers
     * must pass exactly the strings that onClick compares against.
     */
    private String[] actions;
    private GameV2 game;
    private ActionListener listener;


    @BindView(R.id.actions_ll)
    LinearLayout actionsLl;
    @BindView(R.id.action_cancel)
    TextView actionCancel;

    /**
     * The labels are varargs. Passing none, or null, builds a sheet that holds only the cancel
     * row.
     */
    public GameActionWindow(Activity activity, GameV2 game, ActionListener listener, String... actions) {
        super(activity);
        this.game = game;
        this.actions = actions;
        this.listener = listener;
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.window_user_action, null);
        ButterKnife.bind(this, contentView);
        if (actions != null && actions.length > 0) {
            for (String s : actions) {
                // Each row is inflated without a parent and appended to actionsLl, so rows appear
                // in the order the labels were passed.
                View actionView = LayoutInflater.from(activity).inflate(R.layout.view_user_action_item, null);
                ((TextView)actionView.findViewById(R.id.action_item)).setText(s);
                // The listener is set on the inner action_item TextView rather than on the row
                // root, which is why onClick can cast the clicked view to TextView and read its
                // label.
                actionView.findViewById(R.id.action_item).setOnClickListener(this);
                actionsLl.addView(actionView);
            }
        }
        popupWindow = new PopupWindow(contentView, DensityUtil.getScreenWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The activity is dimmed to 40% while the sheet is up. The dismiss listener below restores
        // full opacity however the sheet is closed, whether by cancel, an action or an outside
        // touch.
        setBackgroundAlpha(0.4F);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0F);
            }
        });
        popupWindow.setAnimationStyle(R.style.Animation_Bottom_Dialog);
        return popupWindow;
    }
    @OnClick(R.id.action_cancel)
    public void onViewClicked() {
        getPopupWindow().dismiss();
    }


    @Override
    public void onClick(View v) {
        // A rapid repeat tap returns before dismissing, so a double tap cannot fire an action
        // twice.
        if (ClickGuard.isFastClick()) {
            return;
        }
        // The sheet is dismissed before any action runs, so navigation or the listener's work
        // happens after the dim is removed.
        getPopupWindow().dismiss();
        if (v instanceof TextView) {
            TextView actionItem = (TextView) v;
            // Dispatch compares the row's displayed text with fixed labels, so renaming a label in
            // the caller without changing it here sends that row to the final else branch.
            if (actionItem.getText().equals("游戏详情")) {
                //open game info page
                ActivityNavigator.openGameInfo(activity, game.getGame_id());
            } else if (actionItem.getText().equals("查看专区")) {
                // The forum id is not held on GameV2. A signed "game.info" request for this game
                // id is sent, and the forum opens only when onNext delivers the GameDetail.
                Map<String,String> params = AppHelper.buildActionParamsWithToken("game.info");
                params.put("id",game.getGame_id());
                SignedApi.getInstance().requestGameDetail(new BaseSubscriber<GameDetail>(activity,v) {
                    @Override
                    public void onNext(GameDetail gameDetail) {
                        // The outer activity is named explicitly because this code runs inside the
                        // anonymous subscriber.
                        ActivityNavigator.openBbs(GameActionWindow.this.activity,gameDetail.getForum_id());
                    }
                },params);

            } else if (actionItem.getText().equals("卸载游戏")) {
                //uninstall game
                AppUtils.uninstallApk(activity,game.getPackage_name());
            } else if (actionItem.getText().equals("取消预约")) {
                //cancel game booking
                if (listener != null) {
                    // The booking, cancel-booking and delete labels carry no logic here. They are
                    // forwarded to the listener, and nothing happens when the listener is null.
                    listener.onAction("取消预约", game);
                }
            } else if (actionItem.getText().equals("预约")) {
                //book game
                if (listener != null) {
                    listener.onAction("预约", game);
                }
            } else if (actionItem.getText().equals("删除游戏")) {
                //delete game
                if (listener != null) {
                    listener.onAction("删除游戏", game);
                }
            } else {
                if (listener != null) {
                    // Unmatched labels are forwarded with their own text, so a caller can add
                    // custom actions without touching this class.
                    listener.onAction(actionItem.getText().toString(), game);
                }
            }
        }
    }



    public interface ActionListener {
        /**
         * result receives the tapped label, and game receives the GameV2 passed to the
         * constructor.
         */
        void onAction(String result, GameV2 game);
    }
}
