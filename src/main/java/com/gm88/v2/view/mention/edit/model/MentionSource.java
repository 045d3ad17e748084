package com.gm88.v2.view.mention.edit.model;

import com.gm88.v2.view.mention.span.MentionRange;

/**
 * 可以被 @ 插入输入框的对象（如用户）。
 */
public interface MentionSource {

    /**
     * 输入框中提及文字的颜色
     */
    int color();

    /**
     * 输入框中显示的文字，如 "@name "
     */
    CharSequence charSequence();

    /**
     * 提交时替换显示文字的格式化内容
     */
    MentionRange.TextProvider formatData();
}
