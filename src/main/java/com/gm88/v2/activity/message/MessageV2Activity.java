/*
 * Builds the message screen's list through a chain of loads: the notice request, then the push
 * request, then the IM SDK conversation list. Each step adds MessagePageItem entries to the shared
 * pageItems list and then starts the next step. Conversations whose peer is a configured service
 * id are folded into one type-4 summary item. The remaining conversations are paired with fetched
 * user profiles and added as type-3 items. The adapter only receives data in the last step, which
 * sorts the whole list by last message time. Conversation-change events either redraw rows, update
 * the summary, or drop the conversation items and rerun the last steps.
 */
package com.gm88.v2.activity.message;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import api.SignedApi;
import app.request.BaseSubscriber;
import app.common.AppUtils;

import com.gm88.game.bean.PageList;
import com.gm88.game.event.ConversationChangedEvent;
import com.gm88.game.event.MessageCountEvent;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.SharedPrefs;
import com.gm88.v2.adapter.MessageSessionAdapter;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.bean.MessagePageItem;
import com.gm88.v2.bean.SystemMessage;
import com.gm88.v2.bean.TIMConversationSub;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.CacheCleaner;
import com.gm88.v2.util.NewMessageUtils;
import com.gm88.v2.util.NumberUtils;
import androidx.recyclerview.widget.DefaultItemAnimator;
import com.gm88.v2.view.SwipeItemLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.lanlara.game.R;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MessageV2Activity extends BaseActivityV2 {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreLayout)
    SwipeRefreshLayout swipeRefreLayout;
    MessageSessionAdapter sessionAdapter;
    /**
     * Counts failed profile fetches in the current load. It is reset to 0 before each
     * loadConversations call, so every load gets up to three retries.
     */
    private int retryCount;
    /**
     * Accumulator shared by every load step. Only loadNoticeList replaces it with a new list, so
     * each refresh starts empty, while the event path reuses it after removing the conversation
     * rows.
     */
    private ArrayList<MessagePageItem> pageItems;

    /**
     * Wraps each conversation as a type-3 item keyed by its last message timestamp, or 0 when it
     * has no message. It then sorts the whole pageItems list newest first before replacing the
     * adapter data, so the notice, push and service entries added earlier are sorted too.
     */
    private void addConversations(ArrayList<TIMConversationSub> data) {
        for (TIMConversationSub timConversationSub : data) {
            if (timConversationSub.getTimConversation().getLastMsg()!=null){
                MessagePageItem pageItem=new MessagePageItem(timConversationSub,timConversationSub.getTimConversation().getLastMsg().timestamp(),
                        3);
                pageItems.add(pageItem);
            }else{
                MessagePageItem pageItem=new MessagePageItem(timConversationSub,0,
                        3);
                pageItems.add(pageItem);
            }
        }
        // Descending by last_msg_time: items at times 200 and 100 compare as -1, so 200 comes
        // first. Ties return 0 and keep their insertion order because Collections.sort is stable.
        // Conversations with time 0 end up at the bottom.
        Collections.sort(pageItems, new Comparator<MessagePageItem>() {
            @Override
            public int compare(MessagePageItem pageItem, MessagePageItem t1) {
                if (pageItem.getLast_msg_time()>t1.getLast_msg_time()){
                    return -1;
                }else if (pageItem.getLast_msg_time()<t1.getLast_msg_time()){
                    return 1;
                }else{
                    return 0;
                }
            }
        });
        sessionAdapter.setData(pageItems,true);
    }

    /**
     * Splits the IM SDK conversations into service and user groups by peer id. Service
     * conversations collapse into a single summary item here. User conversations go on to
     * fetchUserProfiles, which finishes the load asynchronously.
     */
    private void loadConversations() {
        List<TIMConversation> conversations = TIMManager.getInstance().getConversationList();
        ArrayList<TIMConversation> customserviceConversation = new ArrayList<>();
        ArrayList<String> customserviceIds = new ArrayList<>();
        ArrayList<TIMConversation> userConversation = new ArrayList<>();
        ArrayList<String> ids = new ArrayList<>();
        // Comma-separated id lists read from global prefs; an empty string means that kind of
        // service is not configured.
        String officialIds=SharedPrefs.getGlobalString("official_service_ids","");
        String gameServiceIds=SharedPrefs.getGlobalString("game_service_ids","");

        for (TIMConversation item : conversations) {
            // Every "test" substring is removed from the peer before the lookup, so a peer
            // "test42" matches id "42" in either list. The unmodified peer is still what gets
            // stored.
            if (AppUtils.isInCommaList(item.getPeer().replace("test",""),officialIds)||
                    AppUtils.isInCommaList(item.getPeer().replace("test",""),gameServiceIds)){
                customserviceIds.add(item.getPeer());
                customserviceConversation.add(item);
            }else{
                ids.add(item.getPeer());
                userConversation.add(item);
            }
        }

        if (customserviceConversation.size()>0){
            TIMMessage lastMessage=null;
            int unreadCount=0;
            // Picks the newest non-null last message: a null current value is replaced by the next
            // conversation's message, and later messages win only with a larger timestamp. Unread
            // counts are summed over all service conversations, e.g. 2 and 3 give 5.
            for (TIMConversation item : customserviceConversation) {
                if (lastMessage==null){
                    lastMessage=item.getLastMsg();
                }else {
                    if (item.getLastMsg()!=null && item.getLastMsg().timestamp()>lastMessage.timestamp()){
                        lastMessage=item.getLastMsg();
                    }
                }
                unreadCount+=item.getUnreadMessageNum();
            }
            // No service conversation had a message, so the summary gets placeholder text with
            // time 0 and no unread count.
            if (lastMessage==null){
                MessagePageItem pageItem = new MessagePageItem("暂无消息",
                        0, 4, 0);
                pageItems.add(pageItem);
            }else{
                MessagePageItem pageItem = new MessagePageItem(CacheCleaner.getMessageText(lastMessage),
                        lastMessage.timestamp(), 4, unreadCount);
                pageItems.add(pageItem);
            }
        }else{
            // No service conversation exists yet but ids are configured, so a placeholder summary
            // still appears. With both lists empty there is no service entry at all.
            if (!TextUtils.isEmpty(officialIds)||!TextUtils.isEmpty(gameServiceIds)){
                MessagePageItem pageItem = new MessagePageItem("暂无消息",
                        0, 4, 0);
                pageItems.add(pageItem);
            }
        }



        //获取用户信息
        fetchUserProfiles(ids,userConversation);

    }

    /**
     * Second load step: asks for one row from offset 0 of the push list. Whether the request
     * succeeds or fails it moves on to loadConversations, so a failed request only leaves out the
     * push entry.
     */
    private void loadPushList() {
        Map<String, String> params = AppHelper.buildActionParamsWithToken("user.push_list");
        params.put("offset", "0");
        params.put("limitsize", "1");
        SignedApi.getInstance().requestSystemMessages(new BaseSubscriber<PageList<SystemMessage>>(this) {

            @Override
            public void onNext(PageList<SystemMessage> messagePageList) {
                // The first result's time string is parsed with parseLongSafe to give the sort key
                // for the type-2 item.
                if (messagePageList.getRows()>0){
                    MessagePageItem pageItem=new MessagePageItem(messagePageList.getResult().get(0),
                            NumberUtils.parseLongSafe(messagePageList.getResult().get(0).getTime()),
                            2);
                    pageItems.add(pageItem);
                }
                // Reset before loadConversations so the profile fetch it starts gets a fresh retry
                // budget.
                retryCount=0;
                loadConversations();
            }

            @Override
            public void onError(Throwable e) {
                retryCount=0;
                loadConversations();
            }
        }, params);
    }

    /**
     * Requests profiles for the user peers and pairs each conversation with the profile whose
     * identifier equals its peer. Conversations with no match keep no profile. On failure the
     * method calls itself with the same arguments, then falls back to showing the conversations
     * without profiles.
     */
    private void fetchUserProfiles(final ArrayList<String> ids, final ArrayList<TIMConversation> data) {
        CacheCleaner.fetchUsersProfiles(ids, new CacheCleaner.ProfileCallback<ArrayList<TIMUserProfile>>() {
            @Override
            public void onSuccess(ArrayList<TIMUserProfile> timUserProfiles) {
                // The callback can arrive after the screen is gone. Returning here skips touching
                // the adapter and views of an unusable activity.
                if (!ActivityNavigator.isActivityUsable(activity)) {
                    return;
                }
                ArrayList<TIMConversationSub> subList = new ArrayList<>();
                for (TIMConversation item : data) {
                    TIMConversationSub sub = new TIMConversationSub(item);
                    subList.add(sub);
                    for (TIMUserProfile profile : timUserProfiles) {
                        if (item.getPeer().equals(profile.getIdentifier())) {
                            sub.setTimUserProfile(profile);
                            // Only the first matching profile is used.
                            break;
                        }
                    }
                }
                addConversations(subList);
                // Stops the pull-to-refresh spinner. The null check covers the field being cleared
                // when the views are unbound.
                if (swipeRefreLayout != null) {
                    swipeRefreLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFail(String s) {
                if (!ActivityNavigator.isActivityUsable(activity)) {
                    return;
                }
                // retryCount is shared across attempts: values 0, 1 and 2 retry, so the fourth
                // failure in a row takes the fallback branch.
                if (retryCount < 3) {
                    retryCount++;
                    fetchUserProfiles(ids, data);
                } else {
                    ArrayList<TIMConversationSub> subList = new ArrayList<>();
                    for (TIMConversation item : data) {
                        TIMConversationSub sub = new TIMConversationSub(item);
                        subList.add(sub);
                    }
                    addConversations(subList);
                    swipeRefreLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * First load step and entry point for both the initial load and pull-to-refresh. It starts a
     * fresh pageItems list and requests one notice row as a type-1 item, then continues with
     * loadPushList on success or error.
     */
    private void loadNoticeList() {
        pageItems = new ArrayList<>();
        Map<String, String> params = AppHelper.buildActionParamsWithToken("user.notice_list");
        params.put("offset", "0");
        params.put("limitsize", "1");
        SignedApi.getInstance().requestSystemMessages(new BaseSubscriber<PageList<SystemMessage>>(this) {

            @Override
            public void onNext(PageList<SystemMessage> messagePageList) {
                if (messagePageList.getRows()>0){
                    MessagePageItem pageItem=new MessagePageItem(messagePageList.getResult().get(0),
                            NumberUtils.parseLongSafe(messagePageList.getResult().get(0).getTime()),
                            1);
                    pageItems.add(pageItem);
                }
                loadPushList();
            }

            @Override
            public void onError(Throwable e) {
                loadPushList();
            }
        }, params);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The adapter starts empty; rows appear only when addConversations sets data at the end of
        // the load chain.
        sessionAdapter = new MessageSessionAdapter(activity, new ArrayList<>());
        sessionAdapter.setHeaderLayout(R.layout.v2_message_list_header);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(activity));
        recyclerView.setAdapter(sessionAdapter);
        // A swipe requests a fresh new-message count and restarts the whole chain from the notice
        // step.
        swipeRefreLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                NewMessageUtils.requestNewMessageCount();
                loadNoticeList();
            }
        });
        loadNoticeList();

    }



    @Override
    public void initTitleBar() {
        // isCustomStatusBar below returns true, so the status bar is always tinted to the title
        // bar color with dark icons.
        if (isCustomStatusBar()) {
            ImmersionBar.with(this).statusBarColor(R.color.v2TitleBar).statusBarDarkFont(true).fitsSystemWindows(true).init();
        }
        layoutTitle.setBackgroundResource(R.color.v2TitleBar);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        rlDownload.setVisibility(View.GONE);
        setTitleText("消息");
        // Inflated right-side text button that opens the create-chat screen. It is given the id
        // R.id.tag_test before it is added to the title bar.
        final TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.view_textview_rightbtn, null);
        textView.setText("创建聊天");
        textView.setId(R.id.tag_test);
        textView.setTextSize(15);
        textView.setBackgroundResource(0);
        textView.setTextColor(getResources().getColor(R.color.v2_text_color_first));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openCreateChat(activity);
            }
        });

        addRightBtn(textView);


    }

    /**
     * A message count change redraws every row without reloading any data.
     */
    @Subscribe
    public void onEvent(MessageCountEvent event) {
        sessionAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the screen comes back, only adapter position 0 is rebound; the other rows stay as
        // they were.
        sessionAdapter.notifyItemChanged(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_v2_message_list;
    }

    @Override
    protected boolean isCustomStatusBar() {
        return true;
    }

    /**
     * If a row already holds the changed peer's conversation, the rows are just redrawn. If the
     * peer is a service id and the loop reaches the type-4 summary first, that summary is updated
     * in place. Otherwise the conversation rows are rebuilt. Rows with no conversation that are
     * not type 4 are skipped.
     */
    @Subscribe
    public void onEvent(ConversationChangedEvent event) {
        boolean isInList = false;
        for (MessagePageItem item : sessionAdapter.getItems()) {
            if (item.getConversationSub() != null && item.getConversationSub().getTimConversation() != null) {
                if (item.getConversationSub().getTimConversation().getPeer().equals(event.peer)) {
                    isInList = true;
                    break;
                }
            }else if (item.getMsg_type()==4){
                if (AppUtils.isInCommaList(event.peer.replace("test",""),SharedPrefs.getGlobalString("official_service_ids",""))||
                        AppUtils.isInCommaList(event.peer.replace("test",""),SharedPrefs.getGlobalString("game_service_ids",""))) {
                    // The summary takes the changed peer's last message if it has one, and keeps
                    // its old text and time otherwise. Its unread count comes from
                    // NewMessageUtils.getUnreadConversationCount, not from a sum over service
                    // conversations.
                    TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, event.peer);
                    TIMMessage lastMsg = conversation.getLastMsg();
                    if (lastMsg != null) {
                        item.setMsgContent(CacheCleaner.getMessageText(lastMsg));
                        item.setLast_msg_time(lastMsg.timestamp());
                    }
                    item.setNot_read_cnt(NewMessageUtils.getUnreadConversationCount());

                    sessionAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
        if (isInList) {
            sessionAdapter.notifyDataSetChanged();
        } else {
            //删除会话和客服条目，重新加载会话
            if (pageItems!=null){
                // The notice and push rows stay without a new request. loadConversations then adds
                // fresh service and user rows, re-sorts and resets the adapter.
                Iterator<MessagePageItem> iterator=pageItems.iterator();
                while(iterator.hasNext()){
                    MessagePageItem pageItem=iterator.next();
                    if (pageItem.getMsg_type()==3||
                            pageItem.getMsg_type()==4){
                        iterator.remove();
                    }
                }
            }
            // Fresh retry budget for the profile fetch this reload starts.
            retryCount=0;
            loadConversations();
        }
    }
}
