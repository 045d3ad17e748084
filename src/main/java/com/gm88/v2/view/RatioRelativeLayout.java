/*
 * RelativeLayout with no measuring or drawing of its own; its constructors only delegate, so its
 * size is whatever LayoutParams the caller writes.
 */
package com.gm88.v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 按宽高比显示封面的 RelativeLayout；宽高由列表在绑定时按封面比例写入 LayoutParams。
 */
public class RatioRelativeLayout extends RelativeLayout {

    public RatioRelativeLayout(Context context) {
        super(context);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
