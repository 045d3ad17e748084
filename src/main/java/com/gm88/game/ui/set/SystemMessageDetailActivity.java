/*
 * Shows one system message passed in the intent and, if it was unread, marks it read through
 * NewMessageUtils. The screen refuses to open without the message.
 */
package com.gm88.game.ui.set;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.SystemMessage;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.NewMessageUtils;
import com.gm88.v2.util.NumberUtils;
import com.gm88.v2.util.TimeUtils;
import com.lanlara.game.R;

/**
 * Shows one system message (BEAN) in full: sender, time, title, picture and text.
 */
public class SystemMessageDetailActivity extends BaseActivityV2 {

    private SystemMessage message;

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_message_detail;
    }

    @Override
    protected boolean parseArguments(Bundle bundle) {
        message = (SystemMessage) bundle.getSerializable("BEAN");
        // Returns false when the BEAN extra is missing, without consulting the base check.
        return message != null && super.parseArguments(bundle);
    }

    @Override
    public void initTitleBar() {
        setTitleText("消息详情");
    }

    @Override
    protected void initViews() {
        // After the base setup, the time string is parsed with parseLongSafe as seconds and
        // multiplied by 1000 into milliseconds for formatRelativeTime; for example, 60 becomes
        // 60000.
        super.initViews();
        ((TextView) findViewById(R.id.txt_notice_time)).setText(TimeUtils.formatRelativeTime(NumberUtils.parseLongSafe(message.getTime()) * 1000L));
        ((TextView) findViewById(R.id.txt_notice_title)).setText(message.getTitle());
        TextView content = findViewById(R.id.txt_notice_preview);
        content.setVisibility(View.VISIBLE);
        content.setText(message.getContent());
        ImageView image = findViewById(R.id.txt_notice_iv);
        // Without an image URL the picture view is hidden rather than showing the placeholder.
        if (TextUtils.isEmpty(message.getImage())) {
            image.setVisibility(View.GONE);
        } else {
            ImageUtils.loadImage(activity, image, message.getImage(), R.drawable.default_info_pic_one, 0, 0);
        }
        ImageUtils.loadImage(activity, (ImageView) findViewById(R.id.txt_notice_avatar), message.getUser_avatar(), R.drawable.ic_message_offcial1, 0, 0);
        ((TextView) findViewById(R.id.txt_notice_name)).setText(TextUtils.isEmpty(message.getUser_name()) ? "示例平台官方" : message.getUser_name());
        // Only an unread message triggers the read call, and opening a read one sends nothing. The
        // passed object's own flag is not changed here; the list screen sets its item's flag
        // itself.
        if (!message.isReaded()) {
            NewMessageUtils.markSysMessageRead(message.getMsg_id());
        }
    }
}
