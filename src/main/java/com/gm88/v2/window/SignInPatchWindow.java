/*
 * Shows a centred confirmation popup for a sign-in make-up whose cost comes from a
 * SignInPatchCost. show builds the window and displays the popup from createPopupWindow over the
 * activity's content view. The popup formats the cost into a string resource and renders it as
 * HTML in the title. Either button dismisses the popup, and only the right button reports
 * confirmation through the ResultCallback.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.SignInPatchCost;
import com.gm88.v2.util.HtmlUtils;
import com.gm88.v2.view.Kate4TextView;
import com.gm88.v2.view.ResultCallback;
import com.lanlara.game.R;

/**
 * 签到补签确认提示
 */
public class SignInPatchWindow extends BasePopupWindow {


    @BindView(com.lanlara.game.R.id.title)
    Kate4TextView title;
    @BindView(R.id.content)
    Kate4TextView content;
    @BindView(R.id.leftBtn)
    TextView leftBtn;
    @BindView(R.id.rightBtn)
    TextView tightBtn;

    /**
     * Read only in createPopupWindow, where getCost is called on it, so it must be non-null by
     * then.
     */
    private SignInPatchCost cost;
    private ResultCallback callback;

    public SignInPatchWindow(Activity activity, SignInPatchCost cost, ResultCallback callback) {
        super(activity);
        this.cost = cost;
        this.callback = callback;
    }

    /**
     * createPopupWindow does the inflation and binding, so each call builds a fresh popup.
     */
    public static void show(final Activity activity, SignInPatchCost cost, ResultCallback callback) {
        SignInPatchWindow window = new SignInPatchWindow(activity, cost, callback);
        window.createPopupWindow().showAtLocation(BasePopupWindow.getContentView(activity), Gravity.CENTER, 0, 0);
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View view = LayoutInflater.from(activity).inflate(R.layout.window_sign_patch_cost, null);
        ButterKnife.bind(this, view);
        // The cost is substituted into the sign_patch_cost format string before HtmlUtils applies
        // it to the title; content keeps its layout text.
        String text = String.format(activity.getResources().getString(R.string.sign_patch_cost), cost.getCost());
        HtmlUtils.setHtmlText(text, title);
        popupWindow = new PopupWindow(view, DensityUtil.getScreenWidth(activity) - DensityUtil.dp2px(activity, 40), ViewGroup.LayoutParams.WRAP_CONTENT, true);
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
        popupWindow.setAnimationStyle(R.style.AnimWindowCenter);
        return popupWindow;
    }

    @OnClick({R.id.leftBtn, R.id.rightBtn})
    public void onViewClicked(View view) {
        getPopupWindow().dismiss();
        // The popup is dismissed first whichever button was pressed. Only the right button then
        // calls back, with an empty string, so the callback signals confirmation rather than
        // passing data; a null callback is skipped.
        if (view.getId() == R.id.rightBtn) {
            if (callback != null) {
                callback.onResult("");
            }
        }
    }
}
