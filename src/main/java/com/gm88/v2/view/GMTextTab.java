/*
 * Builds a row of text tabs from a string array. Exactly one index is stored as checked, and that
 * tab is shown bold in the primary colour while the others use the tertiary colour. setTabs
 * rebuilds all children and applies the initial selection without notifying the listener. A click
 * on a different tab updates the selection first and then calls OnTabCheckedListener with that
 * tab's text and index.
 */
package com.gm88.v2.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gm88.game.utils.DensityUtil;
import com.lanlara.game.R;

/**
 * 一排文字标签（如排序方式），同一时间选中一个；点击未选中的标签时通知 OnTabCheckedListener。
 */
public class GMTextTab extends LinearLayout {

    private String[] tabs = new String[0];
    /**
     * -1 means nothing is checked. Any index outside the tab range has the same effect in check,
     * where no child matches.
     */
    private int checkedIndex = -1;
    private OnTabCheckedListener onTabCheckedListener;

    public GMTextTab(Context context) {
        this(context, null);
    }

    public GMTextTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setTabs(String[] tabs, int checkedIndex) {
        // A null array gives an empty row.
        this.tabs = tabs == null ? new String[0] : tabs;
        removeAllViews();
        int padding = DensityUtil.dip2px(getContext(), 10);
        for (int i = 0; i < this.tabs.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(this.tabs[i]);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tab.setPadding(padding, padding / 2, padding, padding / 2);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the tab that is already checked does nothing, so the listener fires
                    // only on real changes.
                    if (index == GMTextTab.this.checkedIndex) {
                        return;
                    }
                    check(index);
                    if (onTabCheckedListener != null) {
                        // The text is read from the current tabs array at click time. This is safe
                        // because setTabs rebuilds every child along with the array.
                        onTabCheckedListener.onTabChecked(GMTextTab.this.tabs[index], index);
                    }
                }
            });
            addView(tab);
        }
        // The initial selection is applied silently. The listener only hears about clicks.
        check(checkedIndex);
    }

    /**
     * Every child is assumed to be a TextView created by setTabs.
     */
    private void check(int index) {
        checkedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean checked = i == index;
            tab.setTextColor(ContextCompat.getColor(getContext(), checked ? R.color.v2_text_color_first : R.color.v2_text_color_third));
            tab.setTypeface(checked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    public void setGmTextCheckedChangeListener(OnTabCheckedListener listener) {
        this.onTabCheckedListener = listener;
    }

    public interface OnTabCheckedListener {
        void onTabChecked(String msg, int position);
    }
}
