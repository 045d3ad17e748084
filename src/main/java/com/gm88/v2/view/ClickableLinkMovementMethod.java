/*
 * Lets links in a TextView handle taps as usual, but when a finger lift hits no link (the default
 * handling returns false), the click goes to the parent ViewGroup, so tapping plain text still
 * clicks the enclosing row.
 */
package com.gm88.v2.view;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

public class ClickableLinkMovementMethod extends LinkMovementMethod {
    @Override
    public boolean onTouchEvent(TextView widget, Spannable text, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            boolean b = super.onTouchEvent(widget, text, event);
            if (!b && event.getAction() == MotionEvent.ACTION_UP) {
                //通知父控件执行被点击的方法
                ViewParent parent = widget.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).performClick();
                }
            }
            return b;
        }
        // Actions other than ACTION_UP keep the default link behaviour.
        return super.onTouchEvent(widget, text, event);
    }
}
