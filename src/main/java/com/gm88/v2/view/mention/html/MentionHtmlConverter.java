/*
 * Turns line breaks into <br> tags, first folding \r\n into \n so each break yields a single tag.
 * Null gives "".
 */
package com.gm88.v2.view.mention.html;

/**
 * 把带 &lt;user&gt; 提及标记的原文整理成 HTML：换行改为 &lt;br&gt;，使 Html.fromHtml 保留分行。
 */
public class MentionHtmlConverter {

    public static String toHtml(String content) {
        if (content == null) {
            return "";
        }
        return content.replace("\r\n", "\n").replace("\n", "<br>");
    }
}
