package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.utils.DensityUtil;
import com.gm88.v2.bean.MessagePageItem;
import com.gm88.v2.bean.TIMConversationSub;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.CacheCleaner;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.TimeUtils;
import com.lanlara.game.R;

import java.util.ArrayList;

/**
 * Shows customer-service chat sessions. A single adapter instance is the click listener for every
 * row, and it finds the row's item through the view tag.
 */
public class MessageServiceSessionAdapter extends BaseRecycleViewAdapter<MessagePageItem> implements View.OnClickListener {

    private final int avatarSize;

    public MessageServiceSessionAdapter(Context context, ArrayList<MessagePageItem> list) {
        super(context, list);
        this.avatarSize = DensityUtil.dip2px(context, 60);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_conversation_sub_service, parent, false));
    }

    @Override
    protected void bindHeaderViewHolder(BaseHeaderViewHolder baseHeaderViewHolder) {

    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, MessagePageItem item, int position) {
        BaseRecyeViewViewHolder baseRecyeViewViewHolder = (BaseRecyeViewViewHolder) viewHolder;
        if (item.getConversationSub() != null) {
            TIMConversationSub conversationSub = item.getConversationSub();
            if (conversationSub.getTimConversation().getUnreadMessageNum()>0) {
                baseRecyeViewViewHolder.getTextView(R.id.conversation_notRead).setVisibility(View.VISIBLE);
                // Unread counts above 99 are capped to "99+", so 150 shows as "99+" and 7 shows as
                // "7".
                baseRecyeViewViewHolder.getTextView(R.id.conversation_notRead).setText(conversationSub.getTimConversation().getUnreadMessageNum()>99 ? "99+": ""+conversationSub.getTimConversation().getUnreadMessageNum());
            }else{
                baseRecyeViewViewHolder.getTextView(R.id.conversation_notRead).setVisibility(View.GONE);
            }
            ImageUtils.loadImage(context, baseRecyeViewViewHolder.getImageView(R.id.conversation_iv), (conversationSub.getTimUserProfile() != null ?conversationSub.getTimUserProfile().getFaceUrl():""), R.drawable.default_user, avatarSize, avatarSize);
            // The name falls back to the conversation peer when there is no profile or the
            // nickname is empty.
            baseRecyeViewViewHolder.getTextView(R.id.conversation_name).setText(conversationSub.getTimUserProfile()!=null&&!TextUtils.isEmpty(conversationSub.getTimUserProfile().getNickName())?conversationSub.getTimUserProfile().getNickName():conversationSub.getTimConversation().getPeer());

            baseRecyeViewViewHolder.getTextView(R.id.conversation_lastMessage).setText(CacheCleaner.getMessageText(conversationSub.getTimConversation().getLastMsg()));
            if(null != conversationSub.getTimConversation().getLastMsg()) {
                baseRecyeViewViewHolder.getTextView(R.id.conversation_time).setText(
                        TimeUtils.formatRelativeTime(conversationSub.getTimConversation().getLastMsg().timestamp() * 1000));
            }else{
                baseRecyeViewViewHolder.getTextView(R.id.conversation_time).setText("");
            }

        }
        // The listener and tag are set even when there is no conversation, but onClick
        // dereferences getConversationSub(), so rows must carry one before they are tapped.
        baseRecyeViewViewHolder.findView(R.id.main).setOnClickListener(this);
        baseRecyeViewViewHolder.findView(R.id.main).setTag(R.id.tag_obj, item);


    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        MessagePageItem item = (MessagePageItem) v.getTag(R.id.tag_obj);
        switch (v.getId()) {
            case R.id.main:
                // The peer id of the conversation is what identifies the chat being opened.
                ActivityNavigator.openChat((Activity) context, item.getConversationSub().getTimConversation().getPeer());
                break;
        }
    }

}
