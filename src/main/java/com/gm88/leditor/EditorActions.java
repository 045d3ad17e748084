/*
 * Sends editing commands from Java to the editor page loaded in the WebView. Each public method
 * builds a "javascript:" call to a page function and runs it through evaluateScript. String
 * arguments pass through quote so that text cannot break out of the literal. No command returns a
 * value; results such as the HTML come back later through the page's calls into LEditor's
 * JavaScript bridge.
 */
package com.gm88.leditor;

import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

public class EditorActions {
    private WebView webView;

    public EditorActions(WebView webView) {
        this.webView = webView;
    }

    /**
     * 执行网页异步js动作
     */
    private void evaluateScript(String js) {
        if (null == webView) {
            Log.e("LEditor", "LEditorAction load error");
            return;
        }

        // evaluateJavascript exists from API 19; older versions run the script as a javascript:
        // URL instead. On the newer path the leading "javascript:" parses as a statement label, so
        // the same string works on both paths. The result callback is null, so return values are
        // dropped.
        if (Build.VERSION.SDK_INT >= 19)
            webView.evaluateJavascript(js, null);
        else webView.loadUrl(js);
    }

    /**
     * 将文本转为单引号包裹的js字符串字面量
     */
    private static String quote(String value) {
        // String.valueOf turns null into the text "null", so a null argument reaches the page as
        // the string 'null', not the JavaScript null.
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length() + 2);
        sb.append('\'');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\'' || c == '"' || c == '\\' || c == '<' || c == '>' || c == '%'
                    || c == '&' || c < 0x20 || c == '\u2028' || c == '\u2029') {
                // A Java char is one UTF-16 unit, so it always fits in four hex digits.
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        sb.append('\'');
        return sb.toString();
    }

    public void replaceImage(String src, String cover) {
        // Calls the page's changeVideoCover with both quoted strings.
        evaluateScript("javascript:changeVideoCover(" + quote(src) + "," + quote(cover) + ")");
    }
    public void deleteForward() {
        evaluateScript("javascript:deleteForward()");
    }

    /**
     * 获取编码后的html代码
     * 依靠回传事件 onGetEncodeHtml
     */
    public void requestContent() {
        // The HTML arrives later through the bridge's onGetEncodeHtml, which forwards it to
        // EditorCallback.onHtmlReceived.
        evaluateScript("javascript:getEncodeHtml()");
    }


    public void insertDividerLine(String lineColor, int width) {
        // width is joined in as a bare number literal; only the colour is quoted.
        evaluateScript("javascript:insertDividerLine(" + quote(lineColor) + "," + width + ")");
    }

    /**
     * 插入一段html
     */
    public void insertCard(String html) {
        // Passes the HTML to the page's insertHtml; the quoting protects only the string literal,
        // not what the page does with the markup.
        evaluateScript("javascript:insertHtml(" + quote(html) + ")");
    }

    public void insertImage(String url, String alt) {
        evaluateScript("javascript:insertImage(" + quote(url) + "," + quote(alt) + ")");
    }

    public void insertLink(String url, String anchorText) {
        evaluateScript("javascript:insertLink(" + quote(url) + "," + quote(anchorText) + ")");
    }

    public void insertVideo(String videoUrl, String coverUrl) {
        evaluateScript("javascript:insertVideo(" + quote(videoUrl) + "," + quote(coverUrl) + ")");
    }
    public void setBold() {
        evaluateScript("javascript:setBold()");
    }


    /**
     * 设置html内容
     */
    public void setContent(String html) {
        evaluateScript("javascript:setHtml(" + quote(html) + ")");
    }

    /**
     * 增加缩进
     */
    public void setIndent() {
        evaluateScript("javascript:setIndent()");
    }

    public void setItalic() {
        evaluateScript("javascript:setItalic()");
    }

    public void setJustifyCenter() {
        evaluateScript("javascript:setJustifyCenter()");
    }

    public void setJustifyFull() {
        evaluateScript("javascript:setJustifyFull()");
    }

    public void setJustifyLeft() {
        evaluateScript("javascript:setJustifyLeft()");
    }

    public void setJustifyRight() {
        evaluateScript("javascript:setJustifyRight()");
    }

    public void setOutdent() {
        evaluateScript("javascript:setOutdent()");
    }

    public void setPlaceholder(String placeholder) {
        evaluateScript("javascript:setPlaceholder(" + quote(placeholder) + ")");
    }

    public void setTextBackgroundColor(String color) {
        // The page function is spelled setTextBackGroundColor, and the call must match it exactly.
        evaluateScript("javascript:setTextBackGroundColor(" + quote(color) + ")");
    }
    public void setTextColor(String color) {
        evaluateScript("javascript:setTextColor(" + quote(color) + ")");
    }

    public void setTextUnderline() {
        evaluateScript("javascript:setTextUnderline()");
    }
}
