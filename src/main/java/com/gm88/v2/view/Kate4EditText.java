/*
 * Horizontal input row built in code: an EditText takes all spare width (weight 1), and a TextView
 * on the right holds text and clicks supplied by callers. XML hint, maxLength and inputType are
 * copied onto the inner EditText, and every edit is forwarded as a String to the one
 * HandlerTextListener; getText returns the trimmed value.
 */
package com.gm88.v2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 输入框：左侧 editText 输入，右侧 handlerText 为操作文字（如获取验证码的倒计时），由调用方设置内容和点击。
 * 输入内容变化时回调 HandlerTextListener。
 */
public class Kate4EditText extends LinearLayout {

    /**
     * Values are read back by index, so the order here fixes indexes 0, 1 and 2 used below;
     * reordering means changing both places.
     */
    private static final int[] ATTRS = {android.R.attr.hint, android.R.attr.maxLength, android.R.attr.inputType};

    public EditText editText;

    public TextView handlerText;

    private HandlerTextListener handlerTextListener;

    public Kate4EditText(Context context) {
        this(context, null);
    }

    public Kate4EditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Kate4EditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        editText = new EditText(context);
        editText.setBackground(null);
        editText.setSingleLine(true);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        handlerText = new TextView(context);
        handlerText.setGravity(Gravity.CENTER);
        handlerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(handlerText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            CharSequence hint = a.getText(0);
            if (hint != null) {
                editText.setHint(hint);
            }
            // TYPE_NULL serves as the "not set" marker, so the EditText keeps its own default
            // input type when the attribute is absent.
            int inputType = a.getInt(2, InputType.TYPE_NULL);
            if (inputType != InputType.TYPE_NULL) {
                editText.setInputType(inputType);
            }
            // -1 means the attribute is absent; 0 is a real limit that blocks all input.
            // setFilters replaces any filters the EditText already had.
            int maxLength = a.getInt(1, -1);
            if (maxLength >= 0) {
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            }
            a.recycle();
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (handlerTextListener != null) {
                    handlerTextListener.onTextChanged(s.toString());
                }
            }
        });
    }

    public String getText() {
        return editText.getText().toString().trim();
    }

    public void setHandlerTextListener(HandlerTextListener listener) {
        this.handlerTextListener = listener;
    }

    public interface HandlerTextListener {
        void onTextChanged(String text);
    }
}
