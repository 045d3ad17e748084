/*
 * Binds system messages into list rows for a base adapter that owns the context and data list and
 * calls bindItemViewHolder for each row. Each bind sets every view's visibility in both branches
 * because row views are recycled and would otherwise keep the state of the previous message.
 */
package com.gm88.game.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.v2.adapter.BaseHeaderViewHolder;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.BaseRecyeViewViewHolder;
import com.gm88.v2.bean.SystemMessage;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.NumberUtils;
import com.gm88.v2.util.TimeUtils;
import com.lanlara.game.R;

import java.util.ArrayList;

public class ADMessageRecyclerAdapter extends BaseRecycleViewAdapter<SystemMessage> {

    public ADMessageRecyclerAdapter(Context context, ArrayList<SystemMessage> datas) {
        super(context, datas);
    }

    /**
     * The header gets nothing bound; all message content lives in item rows.
     */
    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_system_message, null);
        return new MessageViewHolder(view);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, SystemMessage data, int position) {
        MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
        // The time string is parsed to a long and multiplied by 1000 before formatting, so a time
        // of "90" reaches the formatter as 90000; the 1000L keeps the product in long arithmetic.
        messageViewHolder.getTextView(R.id.txt_notice_time)
                .setText(TimeUtils.formatRelativeTime(NumberUtils.parseLongSafe(data.getTime()) * 1000L));

        if (TextUtils.isEmpty(data.getImage())) {
            messageViewHolder.getImageView(R.id.txt_notice_iv).setVisibility(View.GONE);
        } else {
            messageViewHolder.getImageView(R.id.txt_notice_iv).setVisibility(View.VISIBLE);
            ImageUtils.loadImage(context, messageViewHolder.getImageView(R.id.txt_notice_iv), data.getImage(), R.drawable.default_info_pic_one, 0, 0);
        }

        messageViewHolder.getTextView(R.id.txt_notice_title).setText(data.getTitle());

        // Preview text is shown only for non-empty content with no image, so image and preview
        // never appear together; content "hi" plus an image hides the preview.
        if (!TextUtils.isEmpty(data.getContent()) && TextUtils.isEmpty(data.getImage())) {
            messageViewHolder.getTextView(R.id.txt_notice_preview).setVisibility(View.VISIBLE);
            messageViewHolder.getTextView(R.id.txt_notice_preview).setText(data.getContent());
        } else {
            messageViewHolder.getTextView(R.id.txt_notice_preview).setVisibility(View.GONE);
        }

        // Unread messages show the prompt marker, read ones hide it.
        if (data.isReaded()) {
            messageViewHolder.findView(R.id.message_prompt).setVisibility(View.GONE);
        } else {
            messageViewHolder.findView(R.id.message_prompt).setVisibility(View.VISIBLE);
        }

        // The avatar falls back to the official message icon when the user avatar cannot be shown.
        ImageUtils.loadImage(context, messageViewHolder.getImageView(R.id.txt_notice_avatar), data.getUser_avatar(), R.drawable.ic_message_offcial1, 0, 0);
        // An empty or missing user name falls back to a fixed official-account label.
        messageViewHolder.getTextView(R.id.txt_notice_name).setText(TextUtils.isEmpty(data.getUser_name())?"示例平台官方":data.getUser_name());
    }

    class MessageViewHolder extends BaseRecyeViewViewHolder {

        public MessageViewHolder(View itemView) {
            super(itemView);
        }
    }
}
