package com.gm88.v2.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.SampleApplicationLike;
import com.gm88.game.ui.set.SystemMessageListActivity;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.DensityUtil;
import com.gm88.game.utils.SharedPrefs;
import com.gm88.v2.bean.MessagePageItem;
import com.gm88.v2.bean.TIMConversationSub;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.CacheCleaner;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.util.NewMessageUtils;
import com.gm88.v2.util.TimeUtils;
import com.lanlara.game.R;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

import app.common.NotificationHelper;

import java.util.ArrayList;

/**
 * List adapter for the message page: a header with notification-hint and interaction counters,
 * followed by rows for chat sessions, system notices, push messages and customer-service messages.
 */
public class MessageSessionAdapter extends BaseRecycleViewAdapter<MessagePageItem> implements View.OnClickListener {


    private final int viewTypeConversation = 100;
    private final int viewTypeSubConversation = 101;
    private final int avatarSize;

    public MessageSessionAdapter(Context context, ArrayList<MessagePageItem> items) {
        super(context, items);
        avatarSize = DensityUtil.dp2px(context, 60);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        if (viewType == viewTypeConversation)
            return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_conversation, parent, false));
        else
            return new BaseRecyeViewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_conversation_sub, parent, false));

    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holderBase, final MessagePageItem data, final int position) {
        BaseRecyeViewViewHolder holder = (BaseRecyeViewViewHolder) holderBase;
        // A row with a conversation takes priority over msg_type. Only rows without one are
        // branched on msg_type 1, 2 or 4; any other type falls through and keeps whatever the
        // recycled view last showed.
        if (data.getConversationSub() != null) {
            final TIMConversationSub subData = data.getConversationSub();
            if (subData.getTimConversation().getUnreadMessageNum() > 0) {
                holder.findView(R.id.conversation_notRead).setVisibility(View.VISIBLE);
            } else {
                holder.findView(R.id.conversation_notRead).setVisibility(View.GONE);
            }

            // The "pi" custom field holds raw bytes that are decoded with the platform default
            // charset and then loaded as an image path. When it is absent, the view is hidden. The
            // visible branch never sets it back to VISIBLE, so a recycled view hidden for another
            // row stays hidden.
            if (subData.getTimUserProfile() != null && subData.getTimUserProfile().getCustomInfo() != null && subData.getTimUserProfile().getCustomInfo().get("pi") != null) {
                byte[] bytes = subData.getTimUserProfile().getCustomInfo().get("pi");
                String pi = new String(bytes);
                ImageUtils.loadImage(context, holder.getImageView(R.id.conversation_pi), pi, 0, 0, 0);
            } else {
                holder.getImageView(R.id.conversation_pi).setVisibility(View.GONE);
            }
            // With no profile, an empty path is passed, and the loader is given default_user as
            // the placeholder avatar.
            String path = subData.getTimUserProfile() != null ? subData.getTimUserProfile().getFaceUrl() : "";
            ImageUtils.loadImage(context, holder.getImageView(R.id.conversation_iv), path, R.drawable.default_user, avatarSize, avatarSize);
            // The peer id is the fallback label whenever there is no profile or the nickname is
            // empty.
            holder.getTextView(R.id.conversation_name).setText((subData.getTimUserProfile() == null || TextUtils.isEmpty(subData.getTimUserProfile().getNickName())) ? subData.getTimConversation().getPeer() : subData.getTimUserProfile().getNickName());
            holder.getTextView(R.id.conversation_lastMessage).setText(CacheCleaner.getMessageText(subData.getTimConversation().getLastMsg()));
            if (subData.getTimConversation().getLastMsg() != null)
                holder.getTextView(R.id.conversation_time).setText(TimeUtils.formatRelativeTime(subData.getTimConversation().getLastMsg().timestamp() * 1000));
            else
                holder.getTextView(R.id.conversation_time).setText("");
            holder.findView(R.id.delete).setOnClickListener(this);
            // The delete button carries its row item in tag_obj, so onClick can find what to
            // remove without a position.
            holder.findView(R.id.delete).setTag(R.id.tag_obj, data);

        } else if (data.getSystemMessage() != null && data.getMsg_type() == 1) {
            // The unread dot for system notices comes from the stored global counter, not from the
            // item itself.
            if (SharedPrefs.getGlobalInt("msg_count", 0) > 0) {
                holder.findView(R.id.conversation_notRead).setVisibility(View.VISIBLE);
            } else {
                holder.findView(R.id.conversation_notRead).setVisibility(View.GONE);
            }
            holder.getTextView(R.id.conversation_name).setText("系统通知");
            holder.getImageView(R.id.conversation_iv).setImageResource(R.drawable.ic_message_offcial);
            holder.getTextView(R.id.conversation_lastMessage).setText(data.getSystemMessage().getTitle());
            // A time of 0 or less means no last message, so the time label is cleared.
            if (data.getLast_msg_time() > 0) {
                holder.getTextView(R.id.conversation_time).setText(TimeUtils.formatRelativeTime(data.getLast_msg_time() * 1000));
            } else {
                holder.getTextView(R.id.conversation_time).setText("");
            }

            holder.getImageView(R.id.conversation_pi).setVisibility(View.GONE);
        } else if (data.getSystemMessage() != null && data.getMsg_type() == 2) {
            if (SharedPrefs.getGlobalInt("msg_push_cnt", 0) > 0) {
                holder.findView(R.id.conversation_notRead).setVisibility(View.VISIBLE);
            } else {
                holder.findView(R.id.conversation_notRead).setVisibility(View.GONE);
            }
            holder.getTextView(R.id.conversation_name).setText("推送消息");
            holder.getImageView(R.id.conversation_iv).setImageResource(R.drawable.ic_message_push);
            holder.getTextView(R.id.conversation_lastMessage).setText(data.getSystemMessage().getTitle());

            if (data.getLast_msg_time() > 0) {
                holder.getTextView(R.id.conversation_time).setText(TimeUtils.formatRelativeTime(data.getLast_msg_time() * 1000));
            } else {
                holder.getTextView(R.id.conversation_time).setText("");
            }
            holder.getImageView(R.id.conversation_pi).setVisibility(View.GONE);
        } else if (data.getMsg_type() == 4) {
            if (data.getNot_read_cnt() > 0) {
                holder.findView(R.id.conversation_notRead).setVisibility(View.VISIBLE);
            } else {
                holder.findView(R.id.conversation_notRead).setVisibility(View.GONE);
            }
            holder.getTextView(R.id.conversation_name).setText("客服消息");
            holder.getImageView(R.id.conversation_iv).setImageResource(R.drawable.ic_message_service);
            holder.getTextView(R.id.conversation_lastMessage).setText(data.getMsgContent());

            if (data.getLast_msg_time() > 0) {
                holder.getTextView(R.id.conversation_time).setText(TimeUtils.formatRelativeTime(data.getLast_msg_time() * 1000));
            } else {
                holder.getTextView(R.id.conversation_time).setText("");
            }
            holder.getImageView(R.id.conversation_pi).setVisibility(View.GONE);
        }

        holder.findView(R.id.main).setOnClickListener(this);
        holder.findView(R.id.main).setTag(R.id.tag_obj, data);

    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any navigation or deletion runs.
        if (ClickGuard.isFastClick())
            return;
        final MessagePageItem data = (MessagePageItem) v.getTag(R.id.tag_obj);
        switch (v.getId()) {
            case R.id.main:
                if (data.getConversationSub() != null) {
                    // The context is cast to Activity here, so this adapter must be built with an
                    // Activity context.
                    ActivityNavigator.openChat((Activity) context, data.getConversationSub().getTimConversation().getPeer());
                } else if (data.getMsg_type() == 2 || data.getMsg_type() == 1) {
                    SystemMessageListActivity.start(context, data.getMsg_type());
                } else if (data.getMsg_type() == 4) {

                    String official_service_ids = SharedPrefs.getGlobalString("official_service_ids", "");
                    String game_service_ids = SharedPrefs.getGlobalString("game_service_ids", "");

                    String[] officialArr = null, gameArr = null;
                    if (!TextUtils.isEmpty(official_service_ids)) {
                        officialArr = official_service_ids.split(",");
                    }
                    if (!TextUtils.isEmpty(game_service_ids)) {
                        gameArr = game_service_ids.split(",");
                    }
                    // A single configured service account opens its chat directly
                    if ((officialArr != null && officialArr.length == 1 && gameArr == null) || (gameArr != null && gameArr.length == 1 && officialArr == null)) {
                        ActivityNavigator.openChat((Activity) context, officialArr != null ? officialArr[0] : gameArr[0]);
                    } else {
                        ActivityNavigator.openServiceConversationList((Activity) context);
                    }
                }
                break;
            case R.id.delete:
                if (data.getConversationSub() != null) {
                    // The IM conversation is deleted as C2C, and then the row is dropped locally
                    // without waiting for any result.
                    TIMManager.getInstance().deleteConversation(TIMConversationType.C2C, data.getConversationSub().getTimConversation().getPeer());
                    getItems().remove(data);
                    notifyDataSetChanged();
                }
                break;
            case R.id.rl_zan:
                ActivityNavigator.openMessageList((Activity) context, 117);
                break;
            case R.id.rl_comment:
                ActivityNavigator.openMessageList((Activity) context, 56);
                break;
            case R.id.rl_attention:
                // The count is refreshed only when attention messages are pending, before opening
                // the user list.
                if (SharedPrefs.getGlobalInt("msg_attention_cnt", 0) > 0)
                    NewMessageUtils.requestNewMessageCount();
                ActivityNavigator.openUserList((Activity) context, UserManager.getInstance().getUserInfo().getUid());
                break;
            case R.id.open_noti_close:
                ((ViewGroup) (v.getParent())).setVisibility(View.GONE);
                // Setting this application-wide flag keeps the hint hidden on later header binds
                // for the rest of the process.
                SampleApplicationLike.isShowOpenNotiHint = true;
                break;
            case R.id.open_noti_goto:
                NotificationHelper.getInstance(context).openAppNotificationSettings((Activity) context);
                break;
        }
    }

    @Override
    protected void bindHeaderViewHolder(final BaseHeaderViewHolder holder) {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header is full width and wraps its
        // height.
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));

        // The notification hint is shown only while notifications are off and the user has not
        // dismissed it.
        if (NotificationManagerCompat.from(context).areNotificationsEnabled() || SampleApplicationLike.isShowOpenNotiHint) {
            holder.findView(R.id.open_noti_ll).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.open_noti_ll).setVisibility(View.VISIBLE);
            holder.findView(R.id.open_noti_goto).setOnClickListener(this);
            holder.findView(R.id.open_noti_close).setOnClickListener(this);
        }
        holder.findView(R.id.rl_attention).setOnClickListener(this);
        holder.findView(R.id.rl_comment).setOnClickListener(this);
        holder.findView(R.id.rl_zan).setOnClickListener(this);

        int tmpCount;
        tmpCount = SharedPrefs.getGlobalInt("msg_like_cnt", 0) + SharedPrefs.getGlobalInt("msg_fav_cnt", 0);
        if (tmpCount > 0) {
            holder.getTextView(R.id.tv_zan_count).setVisibility(View.VISIBLE);
            // Counts above 99 show as "99+", e.g. 120 becomes "99+" and 5 becomes "5".
            holder.getTextView(R.id.tv_zan_count).setText(tmpCount > 99 ? "99+" : "" + tmpCount);
        } else {
            holder.findView(R.id.tv_zan_count).setVisibility(View.GONE);
        }

        tmpCount = SharedPrefs.getGlobalInt("msg_attention_cnt", 0);
        if (tmpCount > 0) {
            holder.getTextView(R.id.tv_attention_count).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.tv_attention_count).setText(tmpCount > 99 ? "99+" : "" + tmpCount);
        } else {
            holder.findView(R.id.tv_attention_count).setVisibility(View.GONE);
        }

        tmpCount = SharedPrefs.getGlobalInt("msg_at_cnt", 0) + SharedPrefs.getGlobalInt("msg_comment_cnt", 0);
        if (tmpCount > 0) {
            holder.getTextView(R.id.tv_comment_count).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.tv_comment_count).setText(tmpCount > 99 ? "99+" : "" + tmpCount);
        } else {
            holder.findView(R.id.tv_comment_count).setVisibility(View.GONE);
        }

    }


    @Override
    protected int getCustomItemViewType(int position) {
        // Positions include the header rows, so the header count is subtracted before indexing the
        // item list. Only msg_type 3 uses the conversation layout; every other type gets the sub
        // layout.
        MessagePageItem tempData = getItems().get(position - getHeaderCount());
        if (tempData.getMsg_type() != 3) {
            return viewTypeSubConversation;
        } else {
            return viewTypeConversation;
        }

    }
}
