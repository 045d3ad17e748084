/*
 * Turns source text carrying mention markup into styled Spanned text.
 */
package com.gm88.v2.view.mention.text.format;

import android.text.Spanned;

/**
 * 把带提及标记的原文转换成可显示的文本。
 */
public interface ParserConverter {

    Spanned convert(CharSequence source);
}
