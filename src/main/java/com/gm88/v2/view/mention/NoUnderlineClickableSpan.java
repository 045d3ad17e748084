/*
 * Clickable span base that draws link text blue without underline, overriding what the super call
 * set; subclasses supply onClick.
 */
package com.gm88.v2.view.mention;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class NoUnderlineClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.BLUE);
        ds.setUnderlineText(false); // 去除超链接的下划线
    }
}
