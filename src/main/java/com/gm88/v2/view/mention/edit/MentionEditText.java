/*
 * Keeps a list of MentionRange offsets alongside the colour spans in the text. A TextWatcher
 * shifts ranges that follow an edit and drops any range the edit cuts into. onSelectionChanged
 * keeps a collapsed cursor out of ranges, and getFormatCharSequence builds the text to submit from
 * the ranges. internalChange lets setTextNeedCovert replace the text without the watcher or
 * setText clearing the ranges it is about to add.
 */
package com.gm88.v2.view.mention.edit;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.gm88.v2.view.mention.edit.model.MentionSource;
import com.gm88.v2.view.mention.span.MentionRange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支持 @ 提及的输入框：insert 插入的提及整体着色、光标不能停在其中，编辑到提及内部时该提及失效；
 * getFormatCharSequence 把每个提及换成它的格式化内容（如 &lt;user&gt; 标记）提交，
 * setTextNeedCovert 把这样的格式化内容还原成可编辑的提及。
 */
public class MentionEditText extends AppCompatEditText {

    /**
     * Group 3 is the shown name. The optional &nbsp; on either side belongs to the match, so it
     * disappears from the display and comes back with the tag.
     */
    private static final Pattern USER_PATTERN = Pattern.compile("(?:&nbsp;)?<user id='([^']*)' name='([^']*)'>(.*?)</user>(?:&nbsp;)?");

    private final List<MentionRange> ranges = new ArrayList<>();
    private boolean internalChange;

    public MentionEditText(Context context) {
        super(context);
        init();
    }

    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MentionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (internalChange) {
                    return;
                }
                int end = start + count;
                Iterator<MentionRange> iterator = ranges.iterator();
                while (iterator.hasNext()) {
                    MentionRange range = iterator.next();
                    // A pure insertion (count 0) breaks a mention only when it falls strictly
                    // inside it, so typing at either edge keeps the mention. A deletion or
                    // replacement breaks any range it overlaps.
                    if (count == 0 ? (start > range.getStart() && start < range.getEnd())
                            : (start < range.getEnd() && end > range.getStart())) {
                        // 编辑落在提及内部：提及失效，去掉颜色
                        removeColorSpans(range);
                        iterator.remove();
                    } else if (range.getStart() >= end) {
                        // Ranges starting at or after the edit move by the change in length:
                        // deleting 2 characters at 0 turns [5, 11) into [3, 9).
                        range.shift(after - count);
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void removeColorSpans(MentionRange range) {
        Editable text = getText();
        if (text == null) {
            return;
        }
        // Only a span with exactly the range's bounds is removed. Other colour spans that overlap
        // it stay.
        for (ForegroundColorSpan span : text.getSpans(range.getStart(), range.getEnd(), ForegroundColorSpan.class)) {
            if (text.getSpanStart(span) == range.getStart() && text.getSpanEnd(span) == range.getEnd()) {
                text.removeSpan(span);
            }
        }
    }

    /**
     * 在光标处插入提及
     */
    public void insert(MentionSource source) {
        if (source == null) {
            return;
        }
        Editable text = getText();
        if (text == null) {
            return;
        }
        CharSequence display = source.charSequence();
        int start = Math.max(0, getSelectionStart());
        // The watcher runs on this insert and shifts later ranges. The new range is added
        // afterwards, so it is not shifted.
        text.insert(start, display);
        int end = start + display.length();
        // The span is exclusive at both ends, so text typed at the edges does not take the colour.
        text.setSpan(new ForegroundColorSpan(source.color()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        MentionRange range = new MentionRange(start, end);
        range.setProvider(source.formatData());
        ranges.add(range);
        setSelection(end);
    }

    /**
     * 提交用的内容：提及替换为其格式化内容，其余文字不变。
     */
    public CharSequence getFormatCharSequence() {
        Editable text = getText();
        if (text == null) {
            return "";
        }
        List<MentionRange> sorted = new ArrayList<>(ranges);
        Collections.sort(sorted);
        StringBuilder builder = new StringBuilder();
        int last = 0;
        for (MentionRange range : sorted) {
            // Ranges are sorted by MentionRange's own ordering. A range that starts before the
            // previous end, or ends past the text, is skipped, and its characters stay as plain
            // text.
            if (range.getStart() < last || range.getEnd() > text.length()) {
                continue;
            }
            builder.append(text, last, range.getStart());
            // Prefers the provider's text, then the text stored on the range by setTextNeedCovert,
            // then the shown characters. For example, "hi @Bob ok" with a mention over "@Bob "
            // gives "hi " + the formatted text + "ok".
            CharSequence formatted = range.getProvider() != null ? range.getProvider().getText() : range.getText();
            builder.append(formatted != null ? formatted : text.subSequence(range.getStart(), range.getEnd()));
            last = range.getEnd();
        }
        builder.append(text, last, text.length());
        return builder.toString();
    }

    /**
     * 设置 getFormatCharSequence 得到的内容（如草稿），其中的 &lt;user&gt; 标记还原为提及。
     */
    public void setTextNeedCovert(CharSequence formatted) {
        ranges.clear();
        if (formatted == null) {
            setText("");
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        List<MentionRange> restored = new ArrayList<>();
        Matcher matcher = USER_PATTERN.matcher(formatted);
        int last = 0;
        while (matcher.find()) {
            builder.append(formatted, last, matcher.start());
            int start = builder.length();
            // Each match is shown as "@" plus group 3 plus a space, coloured blue. The whole
            // matched markup is kept as the range's text for getFormatCharSequence.
            builder.append("@").append(matcher.group(3)).append(" ");
            int end = builder.length();
            builder.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            MentionRange range = new MentionRange(start, end);
            range.setText(matcher.group());
            restored.add(range);
            last = matcher.end();
        }
        builder.append(formatted, last, formatted.length());
        // The flag stops setText from clearing ranges and the watcher from editing them. The
        // restored ranges are added once the new text is in place.
        internalChange = true;
        setText(builder);
        internalChange = false;
        ranges.addAll(restored);
        setSelection(builder.length());
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // ranges can still be null while the superclass constructor runs, before field
        // initializers, and that constructor may call this method.
        if (ranges == null) {
            return;
        }
        // 光标不能停在提及中间
        for (MentionRange range : ranges) {
            if (selStart == selEnd && selStart > range.getStart() && selStart < range.getEnd()) {
                // Only a collapsed cursor is moved, to the offset snapToNearestEdge returns. The
                // first matching range ends the search.
                int target = range.snapToNearestEdge(selStart);
                Editable text = getText();
                if (text != null && target <= text.length()) {
                    setSelection(target);
                }
                return;
            }
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Any outside setText discards all ranges, because their offsets no longer match the new
        // text.
        if (ranges != null && !internalChange) {
            ranges.clear();
        }
        super.setText(text, type);
    }
}
