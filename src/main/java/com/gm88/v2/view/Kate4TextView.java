/*
 * TextView subclass that adds no behaviour of its own; its three constructors only delegate to
 * AppCompatTextView, so it styles and measures exactly like its parent.
 */
package com.gm88.v2.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class Kate4TextView extends AppCompatTextView {

    public Kate4TextView(Context context) {
        super(context);
    }

    public Kate4TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Kate4TextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
