/*
 * Converter that applies no markup: the source is wrapped unchanged, so any tags stay literal
 * text.
 */
package com.gm88.v2.view.mention.html;

import android.text.SpannableString;
import android.text.Spanned;

import com.gm88.v2.view.mention.text.format.ParserConverter;

public class PlainTextFormatter implements ParserConverter {
    @Override
    public Spanned convert(CharSequence source) {
        return new SpannableString(source);
    }
}
