/*
 * Shows a drop-down menu under an anchor view with three actions: toggle an activity's favourite
 * state through FavoritePresenter, call DeepLinkRouter.openServiceChat, or post a
 * RefreshRequestEvent. The favourite row is made visible, and the presenter created, only when an
 * ActivityBean is given. The presenter reports back through the SheetActionListener methods here,
 * which flip the bean's favourited flag. Every click first dismisses the menu, and the dismiss
 * listener restores the activity alpha.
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

import app.social.FavoritePresenter;
import app.core.mvp.community.view.SheetActionListener;

import com.gm88.game.event.RefreshRequestEvent;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.DeepLinkRouter;
import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.ActivityBean;
import com.gm88.v2.util.ActivityNavigator;
import com.lanlara.game.R;

import org.greenrobot.eventbus.EventBus;

public class WebViewMoreWindow extends BasePopupWindow implements SheetActionListener {


    @BindView(R.id.activity_fav_tv)
    TextView activityFavTv;
    @BindView(R.id.activity_fav)
    LinearLayout activityFav;
    @BindView(R.id.feedback)
    TextView feedback;
    @BindView(R.id.refresh)
    TextView refresh;

    private ActivityBean activityBean;
    private FavoritePresenter favoriteHelper;

    public WebViewMoreWindow(Activity activity, ActivityBean activityBean) {
        super(activity);
        this.activityBean = activityBean;
    }

    public static void show(Activity activity, View anchor, ActivityBean activityBean) {

        WebViewMoreWindow window = new WebViewMoreWindow(activity, activityBean);
        PopupWindow popupWindow = window.createPopupWindow();
        // The menu opens 20dp to the left of the anchor's left edge and 16dp below its bottom.
        popupWindow.showAsDropDown(anchor, -DensityUtil.dip2px(activity, 20), DensityUtil.dip2px(activity, 16));
    }

    @Override
    protected PopupWindow createPopupWindow() {

        View contentView = LayoutInflater.from(activity).inflate(R.layout.window_webview_more, null);
        ButterKnife.bind(this, contentView);

        // With a null bean, favoriteHelper stays null and the row's visibility is left as the
        // layout sets it.
        if (activityBean != null) {
            activityFav.setVisibility(View.VISIBLE);
            // The label is chosen once, when the menu is built, from the bean's current flag.
            activityFavTv.setText(activityBean.isFavorited() ? "取消收藏" : "收藏活动");
            // Passing this as the listener makes onFavorited and onUnfavorited below receive the
            // results.
            favoriteHelper = new FavoritePresenter(activity, this);
        }

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the activity to 0.4 while the menu is up; the dismiss listener restores 1.0.
        setBackgroundAlpha(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        popupWindow.setAnimationStyle(R.style.AnimWindowCenterScale);

        return popupWindow;
    }

    @OnClick({R.id.activity_fav, R.id.feedback, R.id.refresh})
    public void onViewClicked(View view) {
        // Dismissing before the switch means every branch, including the early return for login,
        // closes the menu and restores alpha.
        getPopupWindow().dismiss();

        switch (view.getId()) {
            case R.id.activity_fav:
                // A logged-out user gets the login dialog instead, and no favourite request is
                // made.
                if (!UserManager.getInstance().isLoggedIn()) {
                    ActivityNavigator.showLoginDialog(activity);
                    return;
                }

                if (activityBean.isFavorited()) {
                    // The numeric id is turned into a string by concatenation. The type string, 0
                    // and activityFav are passed through unchanged to the presenter.
                    favoriteHelper.unfavorite("" + activityBean.getId(), "activity", 0, activityFav);
                } else {
                    favoriteHelper.favorite("" + activityBean.getId(), "activity", 0, activityFav);
                }

                break;
            case R.id.feedback:
                DeepLinkRouter.openServiceChat(activity, true);
                break;
            case R.id.refresh:
                EventBus.getDefault().post(new RefreshRequestEvent());
                break;
        }
    }

    @Override
    public void onFavorited(String targetId, String targetType, int shareTo) {
        // This changes the caller's ActivityBean object, so a menu built later from the same bean
        // shows the other label.
        activityBean.setFavorited(true);
    }

    @Override
    public void onUnfavorited(String tId, String tType, int shareTo) {
        // The parameters are ignored; only the flag on the held bean changes.
        activityBean.setFavorited(false);
    }
}
