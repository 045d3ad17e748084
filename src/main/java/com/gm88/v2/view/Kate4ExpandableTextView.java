/*
 * Text that collapses to four lines with a trailing ellipsis and expands on click.
 * setExpandableText measures the text against a given width to decide whether it can expand at
 * all, and applyState turns the two flags into maxLines and ellipsize; the click handler toggles
 * expanded and then tells the listener which way it went.
 */
package com.gm88.v2.view;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可展开的文本：收起时最多显示 COLLAPSED_LINES 行并以省略号结尾，点击在展开与收起之间切换，
 * 切换时通知 ExpandListener。
 */
public class Kate4ExpandableTextView extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 4;

    private boolean expanded;
    /**
     * Starts true so the view stays collapsed from construction until setExpandableText measures
     * real text.
     */
    private boolean expandable = true;
    private ExpandListener expandListener;

    public Kate4ExpandableTextView(Context context) {
        this(context, null);
    }

    public Kate4ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Kate4ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyState();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!expandable) {
                    return;
                }
                setExpanded(!expanded);
                if (expandListener != null) {
                    if (expanded) {
                        expandListener.onExpand(Kate4ExpandableTextView.this);
                    } else {
                        expandListener.onCollapse(Kate4ExpandableTextView.this);
                    }
                }
            }
        });
    }

    /**
     * 设置文本；width 为可用宽度（像素），文本不超过收起行数时不可展开。
     */
    public void setExpandableText(CharSequence text, int width) {
        setText(text);
        // The layout width excludes horizontal padding: a width of 720 with 20px padding on each
        // side measures at 680. Text that wraps to six lines there is expandable; text of three
        // lines shows in full and clicks do nothing.
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        if (contentWidth > 0 && !TextUtils.isEmpty(text)) {
            StaticLayout layout = new StaticLayout(text, getPaint(), contentWidth, Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
            expandable = layout.getLineCount() > COLLAPSED_LINES;
        } else {
            // With no usable width yet, any non-empty text is treated as expandable and collapsed;
            // empty text is not.
            expandable = !TextUtils.isEmpty(text);
        }
        applyState();
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        applyState();
    }


    private void applyState() {
        // Text that cannot expand always shows in full, even when expanded is false; the expanded
        // flag is kept across setExpandableText calls.
        if (expanded || !expandable) {
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
        } else {
            setMaxLines(COLLAPSED_LINES);
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    public void setExpandListener(ExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    public interface ExpandListener {
        void onExpand(Kate4ExpandableTextView view);

        void onCollapse(Kate4ExpandableTextView view);
    }
}
