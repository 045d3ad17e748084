/*
 * Builds a content-sized popup with font_bold and add_divider controls and forwards taps on them
 * to an externally supplied click listener. The popup sets no dimming, animation or dismiss
 * listener; placing and showing the returned PopupWindow is up to the caller.
 */
package com.gm88.v2.window;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlara.game.R;

public class RichEdidFontWindow extends BasePopupWindow {

    @BindView(R.id.font_bold)
    ImageView fontBold;
    @BindView(R.id.add_divider)
    TextView addDivider;

    private View.OnClickListener clickListener;

    public RichEdidFontWindow(Activity activity) {
        super(activity);
    }

    @Override
    protected PopupWindow createPopupWindow() {
        View root_view = LayoutInflater.from(activity).inflate(R.layout.window_font_set, null);
        ButterKnife.bind(this, root_view);

        // Focusable through the constructor flag, with a background drawable set; outside touch
        // and animation stay at PopupWindow defaults.
        popupWindow = new PopupWindow(root_view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //Background alpha
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        return popupWindow;
    }

    /**
     * It may be set before or after the popup is created; clicks while it is null are ignored.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @OnClick({R.id.font_bold,R.id.add_divider})
    public void onViewClicked(View view) {
        // The clicked view itself is passed on, so the listener tells font_bold from add_divider
        // by its id.
        if (clickListener != null)
            clickListener.onClick(view);
    }
}
