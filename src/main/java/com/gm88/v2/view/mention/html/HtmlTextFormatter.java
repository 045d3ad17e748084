/*
 * Turns raw text into styled text: null or empty input gives an empty SpannableString; otherwise
 * the text goes through MentionHtmlConverter.toHtml and Html.fromHtml, with no image getter and
 * MentionTagHandler for mention tags.
 */
package com.gm88.v2.view.mention.html;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.gm88.v2.view.mention.text.format.ParserConverter;

public class HtmlTextFormatter implements ParserConverter {
    @Override
    public Spanned convert(CharSequence source) {
        if (TextUtils.isEmpty(source)) {
            return new SpannableString("");
        }
        String content = source.toString();
        return Html.fromHtml(MentionHtmlConverter.toHtml(content), null, new MentionTagHandler());
    }
}
