/*
 * Shows a centred confirmation dialog with a title, an optional message and two buttons. show() is
 * the one-call entry point: it builds the window and places it at the centre of the activity's
 * content view. Either button dismisses the dialog first. After that, only the right button
 * reports "-" to the ResultCallback, and the left button does nothing more.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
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
import com.gm88.v2.view.Kate4TextView;
import com.gm88.v2.view.ResultCallback;
import com.lanlara.game.R;

public class ConfirmActionV2Window extends BasePopupWindow {
    @BindView(com.lanlara.game.R.id.title)
    Kate4TextView title;
    @BindView(R.id.content)
    Kate4TextView content;
    @BindView(R.id.leftBtn)
    TextView leftBtn;
    @BindView(R.id.rightBtn)
    TextView tightBtn;

    /**
     * Optional; the right-button branch checks it for null.
     */
    private ResultCallback listener;
    private String titleText;
    private String contentText;

    public ConfirmActionV2Window(Activity activity, String title, String content, ResultCallback listener) {
        super(activity);
        this.titleText = title;
        this.contentText = content;
        this.listener = listener;
    }

    /**
     * The window is built by calling createPopupWindow directly and is shown with Gravity.CENTER
     * and zero offsets over the view returned by BasePopupWindow.getContentView(activity).
     */
    public static void show(Activity activity, String title, String content, ResultCallback listener){
        ConfirmActionV2Window window = new ConfirmActionV2Window(activity, title, content, listener);
        PopupWindow popup = window.createPopupWindow();
        popup.showAtLocation(BasePopupWindow.getContentView(activity), Gravity.CENTER, 0, 0);
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View view = LayoutInflater.from(activity).inflate(R.layout.window_confirm_v2, null);
        // Binding has to come first, because title and content are null until ButterKnife assigns
        // them.
        ButterKnife.bind(this, view);
        // The title is set even when empty, unlike the content below.
        title.setText(titleText);
        // A null or empty message hides the content view with GONE, so it takes no space instead
        // of leaving a blank line.
        if (TextUtils.isEmpty(contentText)) {
            content.setVisibility(View.GONE);
        } else {
            content.setText(contentText);
        }

        // The width is the screen width less the value DensityUtil.dp2px returns for 40, leaving a
        // margin around the centred dialog; the height wraps the content.
        popupWindow = new PopupWindow(view,
                DensityUtil.getScreenWidth(activity) - DensityUtil.dp2px(activity, 40), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The background is dimmed at build time; the dismiss listener returns it to 1 whether a
        // button or an outside touch closes the window.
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
        // Dismissing before the switch closes the dialog for either button, so the callback runs
        // after the background alpha has already been restored.
        getPopupWindow().dismiss();
        switch (view.getId()) {
            case R.id.leftBtn:
                break;
            case R.id.rightBtn:
                if (listener != null) {
                    // Callers learn only that the right button was pressed, because the value is
                    // always the fixed string "-".
                    listener.onResult("-");
                }
                break;
        }
    }
}
