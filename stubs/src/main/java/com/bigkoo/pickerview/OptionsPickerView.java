// Stand-in for com.bigkoo.pickerview (not served): a dialog of up to three linked wheels that reports the chosen positions.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String titleText = "";
        private int dividerColor = 0xFFDDDDDD;
        private int textColorCenter = Color.BLACK;
        private int contentTextSize = 18;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Builder builder;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<?> options1;
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;
    private Dialog dialog;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2, List<? extends List<? extends List<?>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    public void show() {
        if (options1 == null || options1.isEmpty()) {
            return;
        }
        Context context = builder.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(12);
        bar.setPadding(pad, pad, pad, pad);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        TextView title = new TextView(context);
        title.setText(builder.titleText);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.BLACK);
        TextView submit = new TextView(context);
        submit.setText("确定");
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        View divider = new View(context);
        // In this stub the divider colour paints a single line under the title bar, while the
        // library uses it for the lines around the selected row of each wheel.
        divider.setBackgroundColor(builder.dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < wheels.length; i++) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
            // NumberPicker accepts a text colour and size only from Android 10, so on older
            // devices setTextColorCenter and setContentTextSize change nothing in this stub,
            // unlike the library's own wheel, which applies them on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                wheel.setTextColor(builder.textColorCenter);
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize,
                        context.getResources().getDisplayMetrics()));
            }
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);

        setValues(wheels[0], options1);
        wheels[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refreshSecond();
            }
        });
        wheels[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refreshThird();
            }
        });
        refreshSecond();

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (builder.listener != null) {
                    builder.listener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), v);
                }
            }
        });
        dialog.show();
    }

    private void refreshSecond() {
        int first = wheels[0].getValue();
        setValues(wheels[1], options2 == null || first >= options2.size() ? null : options2.get(first));
        refreshThird();
    }

    private void refreshThird() {
        int first = wheels[0].getValue();
        int second = wheels[1].getValue();
        List<?> values = null;
        if (options3 != null && first < options3.size() && options3.get(first) != null && second < options3.get(first).size()) {
            values = options3.get(first).get(second);
        }
        setValues(wheels[2], values);
    }

    private void setValues(NumberPicker wheel, List<?> values) {
        if (values == null || values.isEmpty()) {
            wheel.setVisibility(View.GONE);
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setMaxValue(0);
            return;
        }
        String[] labels = new String[values.size()];
        for (int i = 0; i < labels.length; i++) {
            Object value = values.get(i);
            labels[i] = value instanceof IPickerViewData ? ((IPickerViewData) value).getPickerViewText() : String.valueOf(value);
        }
        // Displayed values must never be shorter than the range, so the range shrinks first.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(0);
        wheel.setVisibility(View.VISIBLE);
    }

    private int dp(int value) {
        return (int) (value * builder.context.getResources().getDisplayMetrics().density);
    }
}
