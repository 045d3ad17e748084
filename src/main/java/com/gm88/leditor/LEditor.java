/*
 * Rich-text editor built on a WebView. init loads an HTML page from assets with JavaScript
 * enabled, registers JsBridge under the name "callback", and creates EditorActions for commands
 * sent from Java to the page. Bridge methods run on a WebView background thread, so each
 * forwarding method posts to the UI thread before calling EditorCallback. When the page finishes
 * loading, the placeholder is set and onPageLoaded fires. If WebView offers no input connection, a
 * fallback turns a single-character backspace into DEL key events, and those into the page's
 * deleteForward.
 */
package com.gm88.leditor;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class LEditor extends WebView {
    /**
     * Optional, and read at event time, so it can be set after construction; each forwarding
     * method checks it for null.
     */
    private EditorCallback callback;
    private EditorActions editorAction;
    public LEditor(Context context) {
        super(context);
        init();
    }

    private void init(){
        editorAction=new EditorActions(this);
        this.setVerticalScrollBarEnabled(false);
        this.setHorizontalScrollBarEnabled(false);
        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setSavePassword(false);
        this.setWebChromeClient(new WebChromeClient());
        this.setWebViewClient(new EditorWebViewClient());
        WebSettings webSettings = this.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The page script reaches these methods as window.callback, so the name has to match the
        // page.
        this.addJavascriptInterface(new JsBridge(), "callback");
        // Loading is asynchronous; EditorWebViewClient.onPageFinished reports when the page has
        // loaded.
        this.loadUrl("file:///android_asset/lEditor.html");
    }
    public EditorActions getlEditorAction() {
        return editorAction;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection ic = super.onCreateInputConnection(outAttrs);
        // The fallback is used only when WebView returns no connection. Backspace then flows from
        // the wrapper's deleteSurroundingText, to key events, to EditorInputConnection.
        if (ic == null) ic = new DeleteInterceptingConnection(new EditorInputConnection(this, false), true);
        return ic;
    }

    public void setLeditorCallBack(EditorCallback callback) {
        this.callback = callback;
    }

    class EditorWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The placeholder is set only after loading, once the page functions exist.
            editorAction.setPlaceholder("有何高见，展开讲讲...");
            if (callback!=null){
                callback.onPageLoaded();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("LEditor","shouldOverrideUrlLoading:"+url);
            // Only logs the URL; the default loading decision is kept.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
    class JsBridge {
        @JavascriptInterface
        public void focusIn() {
            Log.i("LEditor","focusIn:");
            if (callback!=null){
                LEditor.this.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFocusIn();
                    }
                });
            }
        }
        @JavascriptInterface
        public void changeCover(final String cover){
            Log.i("LEditor","changeCover:"+cover);
            if (callback!=null){
                LEditor.this.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCoverChanged(cover);
                    }
                });
            }
        }
        @JavascriptInterface
        public void focusOut() {
            Log.i("LEditor","focusOut:");
            if (callback!=null){
                LEditor.this.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFocusOut();
                    }
                });
            }
        }

        /**
         * The formatting state reports here and below are only logged and are not forwarded to the
         * callback.
         */
        @JavascriptInterface
        public void onTextBold(boolean isBold) {
            Log.i("LEditor","onTextBold:"+isBold);
        }

        @JavascriptInterface
        public void onTextItalic(boolean isItalic) {
            Log.i("LEditor","onTextBold:"+isItalic);
        }

        @JavascriptInterface
        public void onTextUnderline(boolean isUnderline) {
            Log.i("LEditor","onTextUnderline:"+isUnderline);
        }

        @JavascriptInterface
        public void selectionChange(String style) {
            Log.i("LEditor","selectionChange:"+style);
        }

        @JavascriptInterface
        public void onGetEncodeHtml(final String html) {
            // The full HTML string is logged before it is forwarded.
            Log.i("LEditor","onGetEncodeHtml:"+html);
            if (callback!=null){
                LEditor.this.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onHtmlReceived(html);
                    }
                });
            }
        }
    }
    public LEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LEditor(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // defStyleRes is not passed on; the three-argument super constructor is used instead.
        super(context, attrs, defStyleAttr);
        init();
    }

    public LEditor(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        init();
    }

    /**
     * onPageFinished and the input connection read this field when they run, so they use the
     * replacement from then on.
     */
    public void setlEditorAction(EditorActions editorAction) {
        this.editorAction = editorAction;
    }

    class DeleteInterceptingConnection extends InputConnectionWrapper {
        public DeleteInterceptingConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // An IME deleting one character before the cursor sends (1, 0), which is turned into a
            // DEL key down and up. These go through the wrapped EditorInputConnection. Because &&
            // short-circuits, the up event is not sent if the down event fails. Any other lengths
            // pass through unchanged.
            if (beforeLength == 1 && afterLength == 0) {
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }

            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }
    class EditorInputConnection extends BaseInputConnection {
        public EditorInputConnection(View targetView, boolean fullEditor) {
            super(targetView, fullEditor);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // DEL is always consumed (returns true), and only ACTION_DOWN posts deleteForward, so
            // one key press gives exactly one delete in the page.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            editorAction.deleteForward();
                        }
                    });
                }
                return true;
            }
            return super.sendKeyEvent(event);
        }
    }
}
