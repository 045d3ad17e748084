/*
 * Binds the rows of a notification list. Each row shows the acting user's avatar and name, a
 * sentence built from the message type and the list mode, the content preview and a relative time.
 * setMode should be called before rows bind, because getActionText reads mode every time a row is
 * bound. A read row is drawn at 60% opacity.
 */
package com.gm88.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.v2.bean.SystemMessageV2;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.NumberUtils;
import com.gm88.v2.util.TimeUtils;
import com.lanlara.game.R;

import java.util.ArrayList;

/**
 * Rows of MessageListActivity: who acted, on what (by the message type) and when; read rows are
 * dimmed. The mode is the list's message type (117 likes and favourites, 56 evaluations and @).
 */
public class SystemMessageAdapter extends BaseRecycleViewAdapter<SystemMessageV2> {

    /**
     * Stays 0 until setMode is called, and 0 falls through to the generic 回应了你的 wording.
     */
    private int mode;

    public SystemMessageAdapter(Context context, ArrayList<SystemMessageV2> items) {
        super(context, items);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_system_message, parent, false));
    }

    /**
     * These rows have no header content to bind.
     */
    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder holder) {
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, SystemMessageV2 item, int position) {
        BaseRecyeViewViewHolder viewHolder = (BaseRecyeViewViewHolder) holder;
        ImageUtils.loadImage(context, viewHolder.getImageView(R.id.txt_notice_avatar), item.getUser_avatar(), R.drawable.default_user, 0, 0);
        viewHolder.getTextView(R.id.txt_notice_name).setText(item.getUser_name());
        viewHolder.getTextView(R.id.txt_notice_title).setText(getActionText(item.getType()));
        viewHolder.getTextView(R.id.txt_notice_preview).setText(item.getContent());
        // The time arrives as a string of seconds; "1700000000" becomes 1700000000000 ms here, and
        // parseLongSafe handles strings that do not parse.
        viewHolder.getTextView(R.id.txt_notice_time).setText(TimeUtils.formatRelativeTime(NumberUtils.parseLongSafe(item.getTime()) * 1000L));
        // The per-row image is always hidden in this list.
        viewHolder.getImageView(R.id.txt_notice_iv).setVisibility(View.GONE);
        // Only the exact string "1" counts as read; null or any other value keeps full opacity.
        viewHolder.getRootView().setAlpha("1".equals(item.getReaded()) ? 0.6f : 1f);
    }

    /**
     * Types "3"/"6" are about a post, "5"/"8" an evaluation, "10" a game sheet.
     */
    private String getActionText(String type) {
        String object;
        if ("3".equals(type) || "6".equals(type)) {
            object = "帖子";
        } else if ("5".equals(type) || "8".equals(type)) {
            object = "评价";
        } else if ("10".equals(type)) {
            object = "游戏单";
        } else {
            // Null and unknown types fall back to 动态.
            object = "动态";
        }
        // For example, type "5" in mode 117 reads 赞了或收藏了你的评价, and the same type in any mode other
        // than 117 or 56 reads 回应了你的评价.
        if (mode == 117) {
            return "赞了或收藏了你的" + object;
        } else if (mode == 56) {
            return "评论或@了你的" + object;
        }
        return "回应了你的" + object;
    }
}
