/*
 * Builds a horizontal bar in code with a single-line text view and a "发送" button. inputContent is
 * the source of truth for the draft, and contentView only mirrors it. setInputContent updates both
 * and re-evaluates the button, which is enabled and coloured blue only while the draft is
 * non-empty. The page that owns the bar edits the draft, then registers an OnInputSubmitListener
 * through setInputResult to receive the text on send.
 */
package com.gm88.v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gm88.game.utils.DensityUtil;
import com.lanlara.game.R;

/**
 * 页面底部的回复栏：显示草稿（无草稿时显示提示），点击整栏由页面弹出输入框，点“发送”把草稿交给 OnInputSubmitListener。
 */
public class BottomInputView extends LinearLayout {

    private final TextView contentView;
    private final TextView sendView;
    /**
     * Never null: setInputContent maps null to "". Both refreshSendState and the send click depend
     * on that when they call length() and toString().
     */
    private CharSequence inputContent = "";
    private OnInputSubmitListener onInputSubmitListener;

    public BottomInputView(Context context) {
        this(context, null);
    }

    public BottomInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Makes the whole bar clickable, so a click listener set by the page receives taps
        // anywhere outside the send button.
        setClickable(true);
        int padding = DensityUtil.dip2px(context, 12);
        setPadding(padding, padding / 2, padding, padding / 2);

        contentView = new TextView(context);
        contentView.setSingleLine(true);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setTextColor(ContextCompat.getColor(context, R.color.v2_text_color_first));
        contentView.setHintTextColor(ContextCompat.getColor(context, R.color.v2_text_color_third));
        contentView.setHint("说点什么吧");
        addView(contentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        sendView = new TextView(context);
        sendView.setText("发送");
        sendView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        sendView.setPadding(padding, 0, 0, 0);
        // While the button is disabled because the draft is empty, taps do not reach this
        // listener. The listener therefore normally receives non-empty text.
        sendView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onInputSubmitListener != null) {
                    onInputSubmitListener.onInputSubmitted(inputContent.toString());
                }
            }
        });
        addView(sendView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Runs once here, after sendView exists, so the button starts disabled and grey for the
        // initial empty draft.
        refreshSendState();
    }

    public CharSequence getInputContent() {
        return inputContent;
    }

    /**
     * Callers must use this rather than editing contentView, because only this method keeps
     * inputContent and the button state in step with the displayed text.
     */
    public void setInputContent(CharSequence content) {
        this.inputContent = content == null ? "" : content;
        contentView.setText(inputContent);
        refreshSendState();
    }

    public void setHint(CharSequence hint) {
        contentView.setHint(hint);
    }

    public void setInputResult(OnInputSubmitListener listener) {
        this.onInputSubmitListener = listener;
    }

    private void refreshSendState() {
        boolean hasContent = inputContent.length() > 0;
        sendView.setEnabled(hasContent);
        sendView.setTextColor(ContextCompat.getColor(getContext(), hasContent ? R.color.v2_text_color_blue : R.color.v2_text_color_b3b3b3));
    }

    public interface OnInputSubmitListener {
        void onInputSubmitted(String msg);
    }
}
