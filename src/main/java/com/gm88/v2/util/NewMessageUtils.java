/*
 * Tracks the signed-in user's unread counts across several message categories and passes updates
 * to the launcher badge and EventBus subscribers. A server count query or a mark-read call returns
 * a QueryNewMessageResult, and handleQueryResult turns it into a MessageCountEvent, sets the
 * badge, posts the event and caches each category in global shared preferences. Those cached
 * values are what getTotalMessageCount and hasNewNotice read later, so they reflect the last
 * server reply. When nobody is logged in, the badge and the posted event are reset to zero without
 * a request.
 */
package com.gm88.v2.util;

import com.gm88.game.SampleApplication;
import com.gm88.game.event.MessageCountEvent;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.SharedPrefs;
import com.gm88.v2.bean.QueryNewMessageResult;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import org.greenrobot.eventbus.EventBus;

import app.common.AppUtils;
import app.request.BaseSubscriber;
import api.SignedApi;
import me.leolin.shortcutbadger.ShortcutBadger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewMessageUtils {

    /**
     * Sums the cached notice count, every cached category count and the chat count from
     * CacheCleaner.getCount(). For example, msg_count 2, a chat count of 3, msg_like_cnt 1 and
     * every other category 0 give 6. A logged-out user gets 0.
     */
    public static int getTotalMessageCount() {
        if (UserManager.getInstance().isLoggedIn()) {
            int chatCount = CacheCleaner.getCount();
            int msg_count = SharedPrefs.getGlobalInt("msg_count", 0);

            msg_count += chatCount
                    + SharedPrefs.getGlobalInt("msg_at_cnt", 0)
                    + SharedPrefs.getGlobalInt("msg_comment_cnt", 0)
                    + SharedPrefs.getGlobalInt("msg_like_cnt", 0)
                    + SharedPrefs.getGlobalInt("msg_fav_cnt", 0)
                    + SharedPrefs.getGlobalInt("msg_attention_cnt", 0)
                    + SharedPrefs.getGlobalInt("msg_push_cnt", 0);
            return msg_count;
        } else {
            return 0;
        }
    }

    /**
     * A null reply changes nothing. The chat count is not part of the reply, so it is read locally
     * and merged into the event.
     */
    private static void handleQueryResult(QueryNewMessageResult result) {
        if (result == null) return;

        int chat_count = CacheCleaner.getCount();
        MessageCountEvent event = new MessageCountEvent(
                result.getMsg_count(),
                chat_count,
                result.getMsg_at_cnt(),
                result.getMsg_comment_cnt(),
                result.getMsg_like_cnt(),
                result.getMsg_fav_cnt(),
                result.getMsg_attention_cnt(),
                result.getMsg_push_cnt());

        // The badge is set from the event's total before the event is posted, so both use the same
        // numbers.
        ShortcutBadger.applyCount(SampleApplication.getApplicationContent(), event.getTotalCount());
        EventBus.getDefault().post(event);

        // Caches the reply per category under the keys getTotalMessageCount reads; the chat count
        // is not stored here.
        SharedPrefs.putGlobalInt("msg_count", result.getMsg_count());
        SharedPrefs.putGlobalInt("msg_at_cnt", result.getMsg_at_cnt());
        SharedPrefs.putGlobalInt("msg_comment_cnt", result.getMsg_comment_cnt());
        SharedPrefs.putGlobalInt("msg_like_cnt", result.getMsg_like_cnt());
        SharedPrefs.putGlobalInt("msg_fav_cnt", result.getMsg_fav_cnt());
        SharedPrefs.putGlobalInt("msg_attention_cnt", result.getMsg_attention_cnt());
        SharedPrefs.putGlobalInt("msg_push_cnt", result.getMsg_push_cnt());
    }

    public static boolean hasNewNotice() {
        int count = SharedPrefs.getGlobalInt("msg_count", 0);
        return count > 0;
    }

    public static boolean hasNewServiceMessage() {
        // Reads service_count, a key this class never writes.
        int service_count = SharedPrefs.getGlobalInt("service_count", 0);
        return service_count > 0;
    }

    public static void requestNewMessageCount() {

        if (UserManager.getInstance().isLoggedIn()) {
            Map params = AppHelper.buildActionParamsWithToken("user.get_tips_count");
            // The per-user attention_query_time goes with every count request; 1 is sent when none
            // has been stored.
            params.put("attention_query_time", "" + SharedPrefs.getGlobalLong(SharedPrefs.getUserKey("attention_query_time"), 1));

            SignedApi.getInstance().requestNewMessageResult(new BaseSubscriber<QueryNewMessageResult>() {
                @Override
                public void onNext(QueryNewMessageResult result) {
                    handleQueryResult(result);
                }
            }, params);
        } else {
            // Logged-out users get an all-zero badge and event, so listeners clear their counters
            // without a network call.
            ShortcutBadger.applyCount(SampleApplication.getApplicationContent(), 0);
            MessageCountEvent event = new MessageCountEvent(
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0);

            EventBus.getDefault().post(event);
        }
    }

    /**
     * Adds up unread messages across the IM conversations that belong to official or game service
     * accounts. A peer matches when, after every "test" substring is removed from it, it appears
     * in either comma-separated id list stored in preferences. For example, two matching peers
     * with 3 and 2 unread messages give 5, and non-matching peers add nothing.
     */
    public static int getUnreadConversationCount() {
        List<TIMConversation> list = TIMManager.getInstance().getConversationList();
        ArrayList<TIMConversation> officialConversations = new ArrayList<>();
        ArrayList<String> officialConversationIds = new ArrayList<>();
        int latestTime = 0;

        String officialServiceIdText = SharedPrefs.getGlobalString("official_service_ids", "");
        String gameServiceIdText = SharedPrefs.getGlobalString("game_service_ids", "");

        for (TIMConversation conversation : list) {
            String peer = conversation.getPeer().replace("test", "");
            if (AppUtils.isInCommaList(peer, officialServiceIdText) || (AppUtils.isInCommaList(peer, gameServiceIdText))) {
                officialConversations.add(conversation);
                officialConversationIds.add(conversation.getPeer());
            }
        }

        if (officialConversations.size() > 0) {
            TIMMessage latestMessage = null;
            for (TIMConversation conversation : officialConversations) {
                if (latestMessage == null) {
                    latestMessage = conversation.getLastMsg();
                } else if (conversation.getLastMsg() != null){
                    if (conversation.getLastMsg().timestamp() > latestMessage.timestamp()) {
                        latestMessage = conversation.getLastMsg();
                    }
                }
                // Each matching conversation's unread count is cast to int and added, so
                // latestTime holds the running unread total rather than a time.
                latestTime = (int) (latestTime + conversation.getUnreadMessageNum());
            }
        }

        return latestTime;
    }

    /**
     * Tells the server one message is read. The reply carries fresh counts, which go through
     * handleQueryResult like a normal query, so the badge and listeners update at once.
     */
    public static void markMessageRead(String msgId) {
        Map params = AppHelper.buildActionParamsWithToken("user.read_msg");
        params.put("msg_id", msgId);
        params.put("attention_query_time", "" + SharedPrefs.getGlobalLong(SharedPrefs.getUserKey("attention_query_time"), 1));
        SignedApi.getInstance().requestNewMessageResult(new BaseSubscriber<QueryNewMessageResult>() {
            @Override
            public void onNext(QueryNewMessageResult result) {
                handleQueryResult(result);
            }
        }, params);
    }

    /**
     * Follows the same flow as markMessageRead but uses the action for system messages.
     */
    public static void markSysMessageRead(String msgId) {
        Map params = AppHelper.buildActionParamsWithToken("user.read_sys_message");
        params.put("msg_id", msgId);
        params.put("attention_query_time", "" + SharedPrefs.getGlobalLong(SharedPrefs.getUserKey("attention_query_time"), 1));

        SignedApi.getInstance().requestNewMessageResult(new BaseSubscriber<QueryNewMessageResult>() {
            @Override
            public void onNext(QueryNewMessageResult result) {
                handleQueryResult(result);
            }
        }, params);
    }
}
