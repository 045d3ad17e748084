/*
 * Text checkbox that draws its state as a left compound drawable, 6dp from the text and vertically
 * centred. Clicks toggle through setChecked, which returns early on an unchanged value, swaps the
 * icon and then notifies the one listener; setEnabled also dims the whole view to half opacity.
 */
package com.gm88.v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.gm88.game.utils.DensityUtil;
import com.lanlara.game.R;

/**
 * 带文字的复选框：左侧为选中图标，点击切换并通知 OnCheckedChangeListener；禁用时不响应点击。
 */
public class Kate4CheckBoxWithText extends AppCompatTextView {

    private boolean checked;
    private OnCheckedChangeListener onCheckedChangeListener;

    public Kate4CheckBoxWithText(Context context) {
        this(context, null);
    }

    public Kate4CheckBoxWithText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Kate4CheckBoxWithText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
        setCompoundDrawablePadding(DensityUtil.dip2px(context, 6));
        refreshIcon();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!checked);
            }
        });
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // An unchanged value gives no icon refresh and no callback, so resetting it to the same
        // state from code stays silent.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        refreshIcon();
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // While disabled, touches no longer reach the click listener because of View's enabled
        // check, and alpha 0.5 shows that state; setChecked itself still works while disabled.
        setAlpha(enabled ? 1f : 0.5f);
    }

    private void refreshIcon() {
        // Only the start slot is used; the zeros clear the top, right and bottom drawables.
        setCompoundDrawablesWithIntrinsicBounds(checked ? R.drawable.ic_kate4_checkbox_checked : R.drawable.ic_kate4_checkbox_bg, 0, 0, 0);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(Kate4CheckBoxWithText v, boolean checked);
    }
}
