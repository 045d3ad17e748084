/*
 * Html.TagHandler that turns tag and user elements into clickable @mentions during Html.fromHtml
 * parsing. An opening tag reads its id and name attributes and leaves a zero-width TagSpan marker
 * at the current end of the output. The closing tag takes the last TagSpan back, removes it,
 * prefixes the enclosed text with "@" and covers it with a span that opens that id's user detail
 * page.
 */
package com.gm88.v2.view.mention.html;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ActivityStackManager;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.view.mention.NoUnderlineClickableSpan;

import java.util.Map;

import org.xml.sax.XMLReader;

public class MentionTagHandler implements Html.TagHandler {

    private static final String TAG_ELEMENT = "tag";

    private static final String USER_ELEMENT = "user";

    private static final String ID_ATTRIBUTE = "id";
    public static final String NAME_ATTRIBUTE = "name";


    /**
     * 处理标签的起始
     * <p>
     * 获取开始标签的id和name属性值
     *
     * @param opening true为起始标签，即：<tag></tag>标签中<tag>
     * @param tag     标签名，如：tag
     * @param output  文档中标签中的内容部分，这里可以进行修改
     * @param xmlReader
     */
    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Names are compared case-insensitively, and both element names get identical handling.
        if (tag.toLowerCase().equals(TAG_ELEMENT) || tag.toLowerCase().equals(USER_ELEMENT)) {
            if (opening) {
                Map<String, String> attributes = TagAttributeReader.readAttributes(tag, output, xmlReader);
                String id = attributes.get(ID_ATTRIBUTE);
                String name = attributes.get(NAME_ATTRIBUTE);

                //新增加一个TagSpan，用于保存每个Mention的id和name等属性
                output.setSpan(new TagSpan(name, id), output.length(), output.length(), Spanned.SPAN_MARK_MARK);
            } else {
                closeMention(tag, output, xmlReader);
            }
        }
    }

    private void closeMention(String tag, final Editable output, XMLReader xmlReader) {
        int len = output.length();

        //获取上一个新增的TagSpan，已经保存好Mention的属性，拿出来使用，加一个ClickSpan使点击的Mention可以跳转，
        //然后这里移除的目的是为了使文本更简洁而不加入多余的携带属性的span，上一步这个TagSpan是为了点击跳转
        final Object obj = findLastSpan(output, TagSpan.class);
        int where = output.getSpanStart(obj);
        output.removeSpan(obj);

        // An element with no enclosed text leaves where equal to len, so no "@" or click span is
        // added.
        if (where != len) {
            final TagSpan tagSpan = (TagSpan) obj;
            //插入一个@
            output.insert(where, "@");
            if (tagSpan != null) {
                //添加跳转
                output.setSpan(new NoUnderlineClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Clicks that ClickGuard.isFastClick reports as too fast are ignored.
                        if (ClickGuard.isFastClick()) {
                            return;
                        }
                        ActivityNavigator.openUserDetail(ActivityStackManager.getTopActivity(), tagSpan.getId());
                    }
                }, where, len + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Get last span of type 'kind'
     *
     * @param text Text to search through
     * @param kind Class of the span we're looking for
     * @return Found span or null
     */
    private Object findLastSpan(Spanned text, Class kind) {
        Object[] spans = text.getSpans(0, text.length(), kind);

        if (spans.length == 0) {
            return null;
        }

        return spans[spans.length - 1];
    }

}
