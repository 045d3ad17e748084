/*
 * Provides an EditText that accepts only characters in the range U+4E00 to U+9FA5.
 * onCreateInputConnection wraps the platform connection in ChineseInputConnection. That wrapper
 * rejects committed text with any character outside the range, and removes such text from a
 * composing span when composition ends without a commit.
 */
package com.gm88.game.views;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * 只允许提交中文字符的EditText
 *
 */
public class DFEditChinaView extends EditText {

    public DFEditChinaView(Context context) {
        super(context);
    }

    public DFEditChinaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DFEditChinaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Passing false makes the wrapper's target fixed for its lifetime.
        return new ChineseInputConnection(super.onCreateInputConnection(outAttrs),
                false);
    }

    class ChineseInputConnection extends InputConnectionWrapper
            implements InputConnection {

        public ChineseInputConnection(InputConnection target,
                                      boolean mutable) {
            super(target, mutable);
        }

        /**
         * Committed text is checked here, and composing text when it is finished without a commit;
         * text being composed goes through the wrapped connection unfiltered.
         */
        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            // 非中文字符的输入直接丢弃
            if (!text.toString().matches("[\u4e00-\u9fa5]+")){
                // Returning false skips the wrapped connection, so nothing is inserted.
                return false;
            }
            return super.commitText(text, newCursorPosition);
        }

        @Override
        public boolean finishComposingText() {
            // A composition kept as it stands (no commit) is dropped unless it is all Chinese.
            Editable editable = getText();
            // getText() here resolves to the enclosing EditText's content; both span ends are -1
            // when nothing is being composed, which the start >= 0 check skips.
            int start = BaseInputConnection.getComposingSpanStart(editable);
            int end = BaseInputConnection.getComposingSpanEnd(editable);
            if (start >= 0 && end > start && !editable.subSequence(start, end).toString().matches("[\u4e00-\u9fa5]+")) {
                // Replacing the span with an empty string deletes the rejected text before the
                // composition is ended below.
                setComposingText("", 1);
            }
            return super.finishComposingText();
        }
    }
}
