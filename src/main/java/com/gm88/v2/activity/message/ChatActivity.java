/*
 * Keeps the conversation in one messages list, oldest first, which the adapter renders and the
 * load, send and refresh paths all update. loadNewestMessages replaces the list with the latest
 * page and marks the conversation read, while loadOlderMessages prepends the page before the
 * current first message. Sending appends the message as soon as it is handed over and later
 * redraws just its row by index. The static currentPeerId is set in initViews and onResume and
 * cleared in onDestroy only while it still names this peer, so a chat opened on top keeps its own
 * value.
 */
package com.gm88.v2.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gm88.game.event.ConversationChangedEvent;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.IMMessageAdapter;
import com.gm88.v2.base.BaseActivityV2;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.CacheCleaner;
import com.gm88.v2.util.ClickGuard;
import com.gm88.v2.window.MessageLongClickWindow;
import com.lanlara.game.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One-to-one chat with a peer (STRING): the newest messages, older ones on pull-down, text and
 * picture sending. getPeerId tells the IM listener whose chat is open, so it skips notifying
 * about messages shown here.
 */
public class ChatActivity extends BaseActivityV2 {

    /**
     * Messages per request, for both the newest page and each older page.
     */
    private static final int PAGE_SIZE = 20;
    private static final int REQUEST_IMAGE = 1;

    /**
     * Static, so it can be read without a reference to this screen; every ChatActivity instance
     * shares it.
     */
    private static String currentPeerId;

    private String peerId;
    private final ArrayList<TIMMessage> messages = new ArrayList<>();
    private IMMessageAdapter adapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreLayout;
    private EditText editText;

    /**
     * The peer of the chat screen opened last, or null when none is open.
     */
    public static String getPeerId() {
        return currentPeerId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected boolean parseArguments(Bundle bundle) {
        peerId = bundle.getString("STRING");
        // A missing peer id returns false without consulting the base parseArguments.
        return !TextUtils.isEmpty(peerId) && super.parseArguments(bundle);
    }

    @Override
    public void initTitleBar() {
        rlDownload.setVisibility(View.GONE);
        rightTitleIv.setVisibility(View.VISIBLE);
        rightTitleIv.setImageResource(R.drawable.ic_more);
    }

    @Override
    public void onRightTitleIvClick(View view) {
        ActivityNavigator.openChatSettings(activity, peerId);
    }

    @Override
    protected void initViews() {
        super.initViews();
        currentPeerId = peerId;
        recyclerView = findViewById(R.id.recyclerView);
        swipeRefreLayout = findViewById(R.id.swipeRefreLayout);
        editText = findViewById(R.id.editText);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new IMMessageAdapter(activity, messages);
        adapter.setOnItemLongClickListener(new BaseRecycleViewAdapter.OnItemLongClickListener<TIMMessage>() {
            @Override
            public void onItemLongClick(View view, TIMMessage item) {
                // Only messages whose first element is text get the long-press window; other types
                // do nothing.
                if (item.getElement(0).getType() == TIMElemType.Text) {
                    MessageLongClickWindow.showAt(activity, CacheCleaner.getMessageText(item), view);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        swipeRefreLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadOlderMessages();
            }
        });

        findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                // Whitespace-only input is dropped, but non-blank text is sent untrimmed, as
                // typed.
                if (TextUtils.isEmpty(text.trim())) {
                    return;
                }
                // The field is cleared before sending; the text then appears in the list through
                // onSending.
                editText.setText("");
                CacheCleaner.sendTextMessage(text, peerId, sendCallback);
            }
        });
        findViewById(R.id.chat_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that ClickGuard reports as too fast is ignored, so the picker is not
                // started twice.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                ImagePicker imagePicker = ImagePicker.getInstance();
                imagePicker.setShowCamera(true);
                // One selection, single mode and no crop, so the result holds at most one image.
                imagePicker.setSelectLimit(1);
                imagePicker.setCrop(false);
                imagePicker.setMultiMode(false);
                startActivityForResult(new Intent(activity, ImageGridActivity.class), REQUEST_IMAGE);
            }
        });

        // On success the peer's nickname becomes the title and the profile goes to the adapter; on
        // failure the title stays unset.
        CacheCleaner.fetchUserProfile(peerId, new CacheCleaner.ProfileCallback<TIMUserProfile>() {
            @Override
            public void onSuccess(TIMUserProfile profile) {
                if (isFinishing()) {
                    return;
                }
                setTitleText(profile.getNickName());
                adapter.setUserProfile(profile);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String error) {
            }
        });
        loadNewestMessages();
    }

    /**
     * Shared by text and image sends: onSending appends the outgoing message and scrolls down,
     * while success and error both only redraw that message's row.
     */
    private final CacheCleaner.MessageCallback<TIMMessage> sendCallback = new CacheCleaner.MessageCallback<TIMMessage>() {
        @Override
        public void onSending(TIMMessage message) {
            messages.add(message);
            adapter.notifyDataSetChanged();
            scrollToBottom();
        }

        @Override
        public void onSuccess(TIMMessage message) {
            refreshMessage(message);
        }

        @Override
        public void onError2(String error, TIMMessage message) {
            refreshMessage(message);
        }
    };

    private void refreshMessage(TIMMessage message) {
        // A position of -1 means the message is no longer in the list and nothing is redrawn;
        // otherwise the header count is added because adapter rows include headers, e.g. index 5
        // with one header redraws row 6.
        int position = CacheCleaner.indexOfMessage(messages, message);
        if (position != -1) {
            adapter.notifyItemChanged(position + adapter.getHeaderCount());
        }
    }

    private void scrollToBottom() {
        // Guards against scrolling to position -1 on an empty list.
        if (!messages.isEmpty()) {
            recyclerView.scrollToPosition(messages.size() - 1);
        }
    }

    /**
     * The SDK returns messages newest first; the list shows them oldest first.
     */
    private void loadNewestMessages() {
        // Passes a null anchor, where loadOlderMessages passes the first shown message; an error
        // leaves the list as it is.
        CacheCleaner.loadMessages(peerId, PAGE_SIZE, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> list) {
                if (isFinishing()) {
                    return;
                }
                // The page is copied and reversed, e.g. [m20 … m1] becomes [m1 … m20], and it
                // replaces the list rather than merging into it.
                ArrayList<TIMMessage> newest = new ArrayList<>(list);
                Collections.reverse(newest);
                messages.clear();
                messages.addAll(newest);
                adapter.notifyDataSetChanged();
                scrollToBottom();
                // The conversation is marked read only after a successful load.
                markRead();
            }
        });
    }

    private void loadOlderMessages() {
        // With nothing loaded there is no anchor message, so the spinner stops at once.
        if (messages.isEmpty()) {
            swipeRefreLayout.setRefreshing(false);
            return;
        }
        CacheCleaner.loadMessages(peerId, PAGE_SIZE, messages.get(0), new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                swipeRefreLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(List<TIMMessage> list) {
                swipeRefreLayout.setRefreshing(false);
                ArrayList<TIMMessage> older = new ArrayList<>(list);
                Collections.reverse(older);
                // Older messages go in front; scrolling to older.size() keeps the previously first
                // message in view, e.g. with 20 loaded it now sits at index 20.
                messages.addAll(0, older);
                adapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(older.size());
            }
        });
    }

    private void markRead() {
        // The result of marking read is ignored either way.
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, peerId);
        if (conversation != null) {
            conversation.setReadMessage(null, new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess() {
                }
            });
        }
    }

    /**
     * A new message from this peer reloads the newest page.
     */
    @Subscribe
    public void onEvent(ConversationChangedEvent event) {
        // Events for other peers are ignored; a match reloads the whole newest page instead of
        // appending one message.
        if (peerId.equals(event.peer)) {
            loadNewestMessages();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requires the picker's result code and a non-empty item list, and only the first image is
        // sent.
        if (requestCode == REQUEST_IMAGE && resultCode == 1004 && data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images != null && !images.isEmpty()) {
                CacheCleaner.sendImageMessage(images.get(0).path, peerId, sendCallback);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on resume because another chat screen may have replaced the static value while
        // this one was hidden.
        currentPeerId = peerId;
    }

    @Override
    protected void onDestroy() {
        // Cleared only while it still names this peer, so finishing an older chat screen does not
        // wipe a newer one's value.
        if (peerId != null && peerId.equals(currentPeerId)) {
            currentPeerId = null;
        }
        super.onDestroy();
    }
}
