/*
 * Shows a small dropdown menu with share and tousu items, offset from an anchor view. A tap
 * ignores rapid repeats, records which item was chosen, hands the item's tag as an int to the
 * callback, and dismisses. The dismiss listener reads the recorded item: the dimmed background is
 * restored after tousu or a plain dismiss, and left at 0.4 after share.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.view.ResultCallback;
import com.lanlara.game.R;

public class PostMoreWindow  extends BasePopupWindow {

    @BindView(R.id.share)
    TextView share;
    @BindView(R.id.tousu)
    TextView tousu;

    private ResultCallback callback;
    /**
     * Set in onClick just before dismiss, so the dismiss listener can see which item caused the
     * close.
     */
    private View clickedView;

    public PostMoreWindow(Activity activity, ResultCallback callback) {
        super(activity);
        this.callback = callback;
    }

    /**
     * The menu sits 45 dp to the left of the anchor's left edge and 12 dp below it, converted to
     * pixels with dp2px.
     */
    public static void show(Activity activity, ResultCallback callback, View anchor) {
        PostMoreWindow setFontWindow = new PostMoreWindow(activity, callback);
        setFontWindow.createPopupWindow().showAsDropDown(anchor, DensityUtil.dp2px(activity, -45)
                , DensityUtil.dp2px(activity, 12));
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View root_view = LayoutInflater.from(activity).inflate(R.layout.window_post_more, null);
        ButterKnife.bind(this, root_view);

        popupWindow = new PopupWindow(root_view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        /**设置PopupWindow外部区域是否可触摸*/
        popupWindow.setOutsideTouchable(true);
        // Focusable and outside-touchable, so a tap outside or back closes it with clickedView
        // still null.
        popupWindow.setFocusable(true);

        //Background alpha
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        setBackgroundAlpha(0.4f);

        /**设置PopupWindow消失监听*/
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            // A share click leaves the activity dimmed at 0.4; tousu or a dismiss with no
            // selection restores it to 1.
            @Override
            public void onDismiss() {
                //Background alpha
                if (clickedView == null || clickedView == tousu)
                    setBackgroundAlpha(1f);
            }
        });

        //弹出动画
        popupWindow.setAnimationStyle(R.style.AnimWindowCenterScale);

        return popupWindow;
    }

    @OnClick({R.id.tousu,R.id.share})
    public void onClick(View view) {
        // A click inside the ClickGuard window is dropped without recording a view or calling the
        // callback.
        if (ClickGuard.isFastClick()) {
            return;
        }

        clickedView = view;
        // Each item's tag must be an integer string, or parseInt throws. The callback is used
        // unchecked, so show needs a non-null one.
        callback.onResult(Integer.parseInt(view.getTag().toString()));
        getPopupWindow().dismiss();
    }
}
