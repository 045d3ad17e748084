/*
 * Builds a full-width confirmation popup with a title, a message, two labelled action buttons and
 * a close icon. Each text given to the constructor replaces the inflated view's text only when it
 * is non-empty. The left and right buttons report ACTION_LEFT or ACTION_RIGHT to the
 * ActionListener and then dismiss. The close icon only dismisses, and every dismissal restores the
 * background alpha.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gm88.game.utils.DensityUtil;
import com.lanlara.game.R;

public class ConfirmActionWindow extends BasePopupWindow {


    @BindView(com.lanlara.game.R.id.title)
    TextView titleTv;
    @BindView(R.id.content)
    TextView contentTv;
    @BindView(R.id.action_left)
    TextView actionLeft;
    @BindView(R.id.action_right)
    TextView actionRight;

    private String title;
    private String content;
    /**
     * Null or empty labels keep the button text that comes from the inflated layout.
     */
    private String leftText, rightText;

    /**
     * These are the only values passed to ActionListener.onAction, so callers compare against
     * these constants.
     */
    public static final String ACTION_LEFT = "action_left";
    public static final String ACTION_RIGHT = "action_right";

    @BindView(R.id.close)
    ImageView close;

    /**
     * May be null; both action branches check it before calling.
     */
    private ActionListener listener;

    public ConfirmActionWindow(Activity activity, String title, String content, String leftText, String rightText, ActionListener listener) {
        super(activity);

        this.listener = listener;
        this.title = title;
        this.content = content;
        this.leftText = leftText;
        this.rightText = rightText;

    }



    @Override
    protected PopupWindow createPopupWindow() {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.window_user_confirm, null);
        // Binding must come before the text checks because all bound fields are null until this
        // call.
        ButterKnife.bind(this, rootView);

        // Each text is applied only when it is non-empty; for example, passing "" as the title
        // leaves the title view as inflated, not blanked.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            contentTv.setText(content);
        }
        if (!TextUtils.isEmpty(leftText)) {
            actionLeft.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            actionRight.setText(rightText);
        }
        // The width is the full screen width and the height wraps the content; the trailing true
        // makes the window focusable.
        popupWindow = new PopupWindow(rootView,
                DensityUtil.getScreenWidth(activity),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // The non-null background lets outside touches close the popup on older Android versions,
        // and that close also goes through the dismiss listener.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The background is dimmed once at build time and restored to 1 only by the dismiss
        // listener below.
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

    @OnClick({R.id.action_left, R.id.action_right, R.id.close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.action_left:
                if (listener != null) {
                    // The listener is notified before dismiss, so its work starts while the popup
                    // is still visible.
                    listener.onAction(ACTION_LEFT);
                }
                getPopupWindow().dismiss();
                break;
            case R.id.action_right:
                if (listener != null) {
                    listener.onAction(ACTION_RIGHT);
                }
                getPopupWindow().dismiss();
                break;

            // Close does not notify the listener; it runs on into the default case, which only
            // breaks.
            case R.id.close:
                getPopupWindow().dismiss();
            default:
                break;
        }
    }



    /**
     * onAction receives ACTION_LEFT or ACTION_RIGHT, never a close event.
     */
    public interface ActionListener{
        void onAction(String action);
    }
}
