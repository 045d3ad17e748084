/*
 * Runs the font panel of the rich editor. Taps delivered to onViewClicked call the matching
 * EditorActions command. The two color buttons swap the button row for a horizontal list of
 * COLORS. choosingTextColor is set when the list opens and decides whether a tapped swatch becomes
 * text or background color. Choosing a swatch calls reset, which brings the buttons back.
 */
package com.gm88.v2.view.richeditor.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtil;
import com.gm88.leditor.EditorActions;
import com.gm88.v2.base.BaseV4Fragment;
import com.lanlara.game.R;

/**
 * 富文本编辑器的字体面板：加粗、对齐、缩进、分割线，以及文字颜色和文字背景色（点开后在颜色列表里选）。
 */
public class FontEditFragment extends BaseV4Fragment {

    /**
     * There are ten swatches, shown in this order. Each must be a string Color.parseColor accepts,
     * because onBindViewHolder parses it with no fallback.
     */
    private static final String[] COLORS = {"#333333", "#999999", "#FF4D4F", "#FA8C16", "#FADB14",
            "#52C41A", "#1890FF", "#722ED1", "#EB2F96", "#FFFFFF"};
    /**
     * Serves both as the divider line color and as the one-pixel ring around each swatch, so every
     * swatch has an outline whatever its fill.
     */
    private static final String DIVIDER_COLOR = "#E5E5E5";

    /**
     * These view fields are not assigned in this class. initViews expects colorRecycleView to be
     * set when it runs; reset, before its guard passes, does nothing.
     */
    LinearLayout fontBold;
    LinearLayout addDivider;
    LinearLayout textAlignLeft;
    LinearLayout textAlignCenter;
    LinearLayout textAlignRight;
    LinearLayout textAlignJustify;
    LinearLayout textColor;
    LinearLayout textBg;
    LinearLayout textIndent;
    LinearLayout textOutdent;
    LinearLayout fontSetLl;
    RecyclerView colorRecycleView;
    LinearLayout chooseColorLl;

    private EditorActions editorActions;
    private OnCloseListener onCloseListener;
    // 颜色列表当前用于文字颜色（true）还是背景色（false）
    private boolean choosingTextColor;

    /**
     * 编辑器与监听只在这里传入，系统重建的实例没有它们，点击不生效。
     */
    public static FontEditFragment newInstance(EditorActions editorActions, OnCloseListener listener) {
        FontEditFragment fragment = new FontEditFragment();
        fragment.editorActions = editorActions;
        fragment.onCloseListener = listener;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.window_font_set;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // The layout manager is horizontal, so the ten swatches scroll in a single row.
        colorRecycleView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        colorRecycleView.setAdapter(new ColorAdapter());
        // The panel starts with the buttons shown and the color list hidden.
        reset();
    }

    /**
     * 回到面板初始状态：显示字体按钮，收起颜色列表。
     */
    public void reset() {
        // reset may be called from outside the fragment. Before the views are set, it returns
        // instead of throwing.
        if (fontSetLl == null) {
            return;
        }
        fontSetLl.setVisibility(View.VISIBLE);
        chooseColorLl.setVisibility(View.GONE);
    }

    public void onViewClicked(View view) {
        // Without an editor, every tap is ignored, including the two color buttons, so the color
        // list never opens.
        if (editorActions == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.font_bold:
                editorActions.setBold();
                break;
            case R.id.add_divider:
                editorActions.insertDividerLine(DIVIDER_COLOR, 1);
                // 插入分割线后回到键盘继续输入
                if (onCloseListener != null) {
                    onCloseListener.onClose();
                }
                break;
            case R.id.text_align_left:
                editorActions.setJustifyLeft();
                break;
            case R.id.text_align_center:
                editorActions.setJustifyCenter();
                break;
            case R.id.text_align_right:
                editorActions.setJustifyRight();
                break;
            case R.id.text_align_justify:
                editorActions.setJustifyFull();
                break;
            case R.id.text_indent:
                editorActions.setIndent();
                break;
            case R.id.text_outdent:
                editorActions.setOutdent();
                break;
            case R.id.text_color:
                // This only opens the list for text color. Nothing is applied until a swatch is
                // tapped.
                showColors(true);
                break;
            case R.id.text_bg:
                showColors(false);
                break;
            default:
                break;
        }
    }

    private void showColors(boolean textColor) {
        // The flag is stored here because the swatch click reads it later. If text color is
        // opened, then background, and then a swatch is picked, the pick goes to the background.
        choosingTextColor = textColor;
        fontSetLl.setVisibility(View.GONE);
        chooseColorLl.setVisibility(View.VISIBLE);
    }

    private void onColorChosen(String color) {
        if (editorActions != null) {
            // If the editor is missing, the pick is dropped, but the panel still resets.
            if (choosingTextColor) {
                editorActions.setTextColor(color);
            } else {
                editorActions.setTextBackgroundColor(color);
            }
        }
        // The panel always returns to the buttons after a pick, so each further color change needs
        // the text or background button again.
        reset();
    }

    public interface OnCloseListener {
        void onClose();
    }

    private class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The layout's own size is replaced by a fixed 28dp square with 8dp margins on every
            // side, so each swatch takes 44dp of the row.
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, parent, false);
            int size = DensityUtil.dip2px(parent.getContext(), 28);
            int margin = DensityUtil.dip2px(parent.getContext(), 8);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            item.setLayoutParams(params);
            // An empty anonymous holder is enough, because binding uses only itemView.
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The position indexes COLORS directly. getItemCount keeps it within 0 to 9.
            final String color = COLORS[position];
            // Each bind builds a new oval drawable, so recycled items never share a background.
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.parseColor(color));
            circle.setStroke(1, Color.parseColor(DIVIDER_COLOR));
            holder.itemView.setBackground(circle);
            // The listener is replaced on every bind. A recycled view therefore picks the color of
            // its current position, captured in the final local.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onColorChosen(color);
                }
            });
        }

        @Override
        public int getItemCount() {
            return COLORS.length;
        }
    }
}
