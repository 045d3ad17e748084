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
        // A null WebView logs the error and drops the script.
        if (null == webView) {
            Log.e("LEditor", "LEditorAction load error");
            return;
        }

        // API 19 and later use evaluateJavascript; older versions run the javascript: url through
        // loadUrl.
        if (Build.VERSION.SDK_INT >= 19)
            webView.evaluateJavascript(js, null);
        else webView.loadUrl(js);
    }

    /**
     * 将文本转为单引号包裹的js字符串字面量
     */
    private static String quote(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length() + 2);
        sb.append('\'');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\'' || c == '"' || c == '\\' || c == '<' || c == '>' || c == '%'
                    || c == '&' || c < 0x20 || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        sb.append('\'');
        return sb.toString();
    }

    public void changeVideoCover2(String src, String cover) {
        evaluateScript("javascript:changeVideoCover(" + quote(src) + "," + quote(cover) + ")");
    }
    public void deleteForward2() {
        evaluateScript("javascript:deleteForward()");
    }

    /**
     * 获取编码后的html代码
     * 依靠回传事件 onGetEncodeHtml
     */
    public void getEncodeHtml2() {
        evaluateScript("javascript:getEncodeHtml()");
    }


    public void insertDividerLine2(String lineColor, int width) {
        // width is inserted as a bare number, not as a quoted string.
        evaluateScript("javascript:insertDividerLine(" + quote(lineColor) + "," + width + ")");
    }

    /**
     * 插入一段html
     */
    public void insertHtml2(String html) {
        evaluateScript("javascript:insertHtml(" + quote(html) + ")");
    }

    public void insertImage2(String url, String alt) {
        evaluateScript("javascript:insertImage(" + quote(url) + "," + quote(alt) + ")");
    }

    public void insertLink2(String url, String anchorText) {
        evaluateScript("javascript:insertLink(" + quote(url) + "," + quote(anchorText) + ")");
    }

    public void insertVideo2(String videoUrl, String coverUrl) {
        evaluateScript("javascript:insertVideo(" + quote(videoUrl) + "," + quote(coverUrl) + ")");
    }
    public void setBold2() {
        evaluateScript("javascript:setBold()");
    }


    /**
     * 设置html内容
     */
    public void setHtml2(String html) {
        evaluateScript("javascript:setHtml(" + quote(html) + ")");
    }

    /**
     * 增加缩进
     */
    public void setIndent2() {
        evaluateScript("javascript:setIndent()");
    }

    public void setItalic2() {
        evaluateScript("javascript:setItalic()");
    }

    public void setJustifyCenter2() {
        evaluateScript("javascript:setJustifyCenter()");
    }

    public void setJustifyFull2() {
        evaluateScript("javascript:setJustifyFull()");
    }

    public void setJustifyLeft2() {
        evaluateScript("javascript:setJustifyLeft()");
    }

    public void setJustifyRight2() {
        evaluateScript("javascript:setJustifyRight()");
    }

    public void setOutdent2() {
        evaluateScript("javascript:setOutdent()");
    }

    public void setPlaceholder2(String placeholder) {
        evaluateScript("javascript:setPlaceholder(" + quote(placeholder) + ")");
    }

    public void setTextBackgroundColor(String color) {
        evaluateScript("javascript:setTextBackGroundColor(" + quote(color) + ")");
    }
    public void setTextColor3(String color) {
        evaluateScript("javascript:setTextColor(" + quote(color) + ")");
    }

    public void setTextUnderline2() {
        evaluateScript("javascript:setTextUnderline()");
    }
}
