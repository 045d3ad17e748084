// Stand-in for the Tencent IM SDK (served, but its native core does not load on a JVM): one IM session: the logged-in user, the conversations from the in-memory store, and the message listeners that the transport hands incoming messages to.
package com.tencent.imsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    /**
     * How messages travel between users; see TIMTransport.
     */
    static TIMTransport transport = new ServerTransport();

    private static final TIMManager INSTANCE = new TIMManager();

    private Context context;
    private TIMSdkConfig sdkConfig;
    private TIMUserConfig userConfig = new TIMUserConfig();
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private volatile String loginUser;
    volatile String userSig;

    /**
     * The app has one session, getInstance(); another one stands for a second device.
     */
    TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, TIMSdkConfig config) {
        if (config == null) {
            return false;
        }
        this.context = context;
        this.sdkConfig = config;
        return true;
    }

    public void setUserConfig(TIMUserConfig userConfig) {
        this.userConfig = userConfig == null ? new TIMUserConfig() : userConfig;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    /**
     * Succeeds when identifier and userSig are both given; a user logged in before on this
     * session is logged out, and a session elsewhere logged in as the same user is put offline.
     */
    public void login(String identifier, String userSig, TIMCallBack cb) {
        // Any non-empty userSig is accepted in this stub, unlike the SDK, which checks it with its
        // server and fails the login on an invalid one.
        if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            cb.onError(BaseConstants.ERR_INVALID_PARAMETERS, "identifier and userSig must not be empty");
            return;
        }
        if (loginUser != null) {
            transport.offline(this);
        }
        loginUser = identifier;
        this.userSig = userSig;
        transport.online(this);
        TIMUserConfig config = userConfig;
        if (config.connectionListener != null) {
            config.connectionListener.onConnected();
        }
        cb.onSuccess();
        if (config.refreshListener != null) {
            config.refreshListener.onRefresh();
            config.refreshListener.onRefreshConversation(getConversationList());
        }
    }

    public void logout(TIMCallBack cb) {
        if (loginUser != null) {
            transport.offline(this);
            loginUser = null;
        }
        cb.onSuccess();
    }

    /**
     * Null when no user is logged in.
     */
    public String getLoginUser() {
        return loginUser;
    }

    public List<TIMConversation> getConversationList() {
        List<TIMConversation> conversations = new ArrayList<>();
        String owner = loginUser;
        if (owner != null) {
            for (String peer : MessageStore.peers(owner)) {
                conversations.add(new TIMConversation(this, owner, TIMConversationType.C2C, peer));
            }
        }
        return conversations;
    }

    /**
     * Opens the conversation (it then shows in getConversationList); null when no user is logged
     * in or the peer is empty.
     */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        String owner = loginUser;
        if (owner == null || peer == null || peer.isEmpty()) {
            return null;
        }
        MessageStore.open(owner, peer);
        return new TIMConversation(this, owner, type, peer);
    }

    public boolean deleteConversation(TIMConversationType type, String peer) {
        String owner = loginUser;
        return owner != null && peer != null && MessageStore.hide(owner, peer);
    }

    /**
     * A message for the logged-in user, already in the store, goes to the listeners in turn
     * until one returns true.
     */
    void receive(TIMMessage message) {
        String owner = loginUser;
        if (owner == null) {
            return;
        }
        message.conversation = new TIMConversation(this, owner, TIMConversationType.C2C, message.getSender());
        List<TIMMessage> messages = new ArrayList<>();
        messages.add(message);
        for (TIMMessageListener listener : messageListeners) {
            if (listener.onNewMessages(messages)) {
                break;
            }
        }
    }

    /**
     * Another session logged in as this user.
     */
    void forceOffline() {
        loginUser = null;
        TIMUserConfig config = userConfig;
        if (config.userStatusListener != null) {
            config.userStatusListener.onForceOffline();
        }
    }
}
