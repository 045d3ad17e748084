/*
 * Image-only checkbox: the checked flag starts false, the constructor shows the unchecked image,
 * and every click toggles through setChecked, which swaps the drawable and then notifies the
 * single listener. Changes made by code and by clicks follow the same path.
 */
package com.gm88.v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanlara.game.R;

/**
 * 图片复选框：点击切换选中状态并通知 OnCheckedChangeListener。
 */
public class Kate4CheckBox extends AppCompatImageView {

    private boolean checked;
    private OnCheckedChangeListener onCheckedChangeListener;

    public Kate4CheckBox(Context context) {
        this(context, null);
    }

    public Kate4CheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Kate4CheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        refreshImage();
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
        // Setting the current value again does nothing, so the listener fires only on a real
        // change and never twice for the same state.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        refreshImage();
        if (onCheckedChangeListener != null) {
            // Called after the image is updated, so a listener that reads the view sees the new
            // state; setting a new listener replaces the old one.
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    private void refreshImage() {
        setImageResource(checked ? R.drawable.ic_kate4_checkbox_checked : R.drawable.ic_kate4_checkbox_bg);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(Kate4CheckBox checkBox, boolean isChecked);
    }
}
