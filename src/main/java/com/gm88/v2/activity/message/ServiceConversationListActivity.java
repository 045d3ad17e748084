/*
 * Shows the service conversations as a one-page list. loadPage picks IM SDK conversations whose
 * peer, with "test" removed, is in either configured id list, and adds C2C conversations for
 * configured ids that had none. It then fetches their user profiles and passes the sorted items to
 * the base loader. A conversation-change event redraws the rows when the peer is listed, and
 * otherwise reloads through the loader.
 */
package com.gm88.v2.activity.message;

import android.text.TextUtils;
import android.view.View;

import com.gm88.game.bean.PageList;
import com.gm88.game.event.ConversationChangedEvent;
import com.gm88.game.utils.SharedPrefs;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.MessageServiceSessionAdapter;
import com.gm88.v2.base.BaseListActivity;
import com.gm88.v2.bean.EmptyPageConfig;
import com.gm88.v2.bean.MessagePageItem;
import com.gm88.v2.bean.TIMConversationSub;
import com.gm88.v2.util.CacheCleaner;
import com.lanlara.game.R;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserProfile;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ServiceConversationListActivity extends BaseListActivity<MessagePageItem> {
    /**
     * Counts failed profile fetches in the current page load. loadPage sets it to 0, so each load
     * allows three retries.
     */
    private int retryCount;

    /**
     * Turns the conversations into type-3 items keyed by last message time (0 when empty) and
     * sorts them newest first. It delivers them as one page whose row count equals the list size,
     * e.g. three conversations give rows 3.
     */
    private void showConversationPage(ArrayList<TIMConversationSub> data) {
        ArrayList<MessagePageItem> pageItems = new ArrayList<>();
        for (TIMConversationSub timConversationSub : data) {
            if (timConversationSub.getTimConversation().getLastMsg() != null) {
                MessagePageItem pageItem = new MessagePageItem(timConversationSub, timConversationSub.getTimConversation().getLastMsg().timestamp(),
                        3);
                pageItems.add(pageItem);
            } else {
                MessagePageItem pageItem = new MessagePageItem(timConversationSub, 0,
                        3);
                pageItems.add(pageItem);
            }
        }
        // Descending by time; equal times return 0 and keep their order because Collections.sort
        // is stable.
        Collections.sort(pageItems, new Comparator<MessagePageItem>() {
            @Override
            public int compare(MessagePageItem pageItem, MessagePageItem t1) {
                if (pageItem.getLast_msg_time() > t1.getLast_msg_time()) {
                    return -1;
                } else if (pageItem.getLast_msg_time() < t1.getLast_msg_time()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        PageList<MessagePageItem> pageList = new PageList<>();
        pageList.setResult(pageItems);
        pageList.setRows(pageItems.size());
        loader.onPageLoaded(pageList);
    }

    /**
     * Pairs each conversation with the profile whose identifier equals its peer, using the first
     * match only. On failure the same request is repeated while retryCount is below 3, so the
     * fourth failure shows the conversations without profiles.
     */
    private void fetchUserProfiles(final ArrayList<String> ids, final ArrayList<TIMConversation> data) {
        CacheCleaner.fetchUsersProfiles(ids, new CacheCleaner.ProfileCallback<ArrayList<TIMUserProfile>>() {
            @Override
            public void onSuccess(ArrayList<TIMUserProfile> timUserProfiles) {
                ArrayList<TIMConversationSub> subList = new ArrayList<>();
                for (TIMConversation item : data) {
                    TIMConversationSub sub = new TIMConversationSub(item);
                    subList.add(sub);
                    for (TIMUserProfile profile : timUserProfiles) {
                        if (item.getPeer().equals(profile.getIdentifier())) {
                            sub.setTimUserProfile(profile);
                            break;
                        }
                    }
                }
                showConversationPage(subList);
            }

            @Override
            public void onFail(String s) {
                if (retryCount < 3) {
                    retryCount++;
                    fetchUserProfiles(ids, data);
                } else {
                    ArrayList<TIMConversationSub> subList = new ArrayList<>();
                    for (TIMConversation item : data) {
                        TIMConversationSub sub = new TIMConversationSub(item);
                        subList.add(sub);
                    }

                    showConversationPage(subList);
                }
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        rlDownload.setVisibility(View.GONE);
        setTitleText("客服消息");
    }

    @Override
    public BaseRecycleViewAdapter createAdapter() {
        if (adapter == null) {
            adapter = new MessageServiceSessionAdapter(activity, new ArrayList<MessagePageItem>());
        }
        return adapter;
    }

    @Override
    public EmptyPageConfig createEmptyConfig(int index) {
        // Empty-state drawable and text given to the base list.
        EmptyPageConfig pageConfig = new EmptyPageConfig(R.drawable.bg_empty_message, "暂无消息记录");
        return pageConfig;
    }

    @Override
    protected int getPageSize() {
        // loadPage ignores both of its arguments and always delivers the full list in one call.
        return Integer.MAX_VALUE;
    }

    @Override
    public void loadPage(int page, int pageSize) {
        List<TIMConversation> conversations = TIMManager.getInstance().getConversationList();
        ArrayList<TIMConversation> data = new ArrayList<>();
        ArrayList<String> ids = new ArrayList<>();
        String officialIds = SharedPrefs.getGlobalString("official_service_ids", "");
        String gameOfficialIds=SharedPrefs.getGlobalString("game_service_ids","");
        // With neither id list configured, an empty page with 0 rows is delivered at once and no
        // profiles are fetched.
        if (TextUtils.isEmpty(officialIds)&&TextUtils.isEmpty(gameOfficialIds)) {
            PageList<MessagePageItem> pageList = new PageList<>();
            pageList.setResult(new ArrayList<MessagePageItem>());
            pageList.setRows(0);
            loader.onPageLoaded(pageList);
            return;
        }
        ArrayList<String> officialIdList = new ArrayList<>();
        ArrayList<String> gameOfficialIdList = new ArrayList<>();
        if (!TextUtils.isEmpty(officialIds)) {
            officialIdList.addAll(Arrays.asList(officialIds.split(",")));
        }
        if (!TextUtils.isEmpty(gameOfficialIds)) {
            gameOfficialIdList.addAll(Arrays.asList(gameOfficialIds.split(",")));
        }
        // Each matched id is removed from both lists, so afterwards they hold only ids with no
        // existing conversation. For example, ids "a,b" and a peer "testa" leave just "b". Each
        // remove call drops a single occurrence.
        for (TIMConversation item : conversations) {
            if (officialIdList.contains(item.getPeer().replace("test", ""))||
                    gameOfficialIdList.contains(item.getPeer().replace("test", ""))) {
                ids.add(item.getPeer());
                data.add(item);
                officialIdList.remove(item.getPeer().replace("test", ""));
                gameOfficialIdList.remove(item.getPeer().replace("test", ""));
            }
        }

        // Configured ids without a conversation still get a row: a C2C conversation is obtained
        // for CacheCleaner.identity(item). The same value is also used as that row's profile id.
        if (officialIdList.size() > 0) {
            for (String item : officialIdList) {
                TIMConversation timConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, CacheCleaner.identity(item));
                data.add(timConversation);
                ids.add(CacheCleaner.identity(item));
            }
        }

        if (gameOfficialIdList.size() > 0) {
            for (String item : gameOfficialIdList) {
                TIMConversation timConversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, CacheCleaner.identity(item));
                data.add(timConversation);
                ids.add(CacheCleaner.identity(item));
            }
        }
        // Reset just before the fetch so retries from an earlier load do not shrink this load's
        // budget.
        retryCount = 0;
        fetchUserProfiles(ids, data);
    }


    @Subscribe
    public void onEvent(ConversationChangedEvent event) {
        boolean isInList = false;
        for (MessagePageItem item : adapter.getItems()) {
            if (item.getConversationSub() != null && item.getConversationSub().getTimConversation() != null) {
                if (item.getConversationSub().getTimConversation().getPeer().equals(event.peer)) {
                    isInList = true;
                    break;
                }
            }
        }
        if (isInList) {
            adapter.notifyDataSetChanged();
        } else {
            loader.refresh();
        }
    }

}
