// Stand-in for the Tencent IM SDK (served, but its native core does not load on a JVM): the logged-in user's conversation with one peer, on the in-memory store; sending hands the message to the transport.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    final TIMManager session;
    private final String owner;
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMManager session, String owner, TIMConversationType type, String peer) {
        this.session = session;
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    private boolean isOwnerLoggedIn() {
        return owner != null && owner.equals(session.getLoginUser());
    }

    /**
     * Stores the message with sender, time and id in the sender's conversation, then the
     * transport carries it to the peer; it ends as SendSucc or SendFail and stays stored either way.
     */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> cb) {
        if (msg == null || msg.getElementCount() == 0) {
            cb.onError(BaseConstants.ERR_INVALID_PARAMETERS, "message has no element");
            return;
        }
        if (!isOwnerLoggedIn()) {
            msg.status = TIMMessageStatus.SendFail;
            cb.onError(BaseConstants.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        for (int i = 0; i < msg.getElementCount(); i++) {
            TIMElem elem = msg.getElement(i);
            if (elem instanceof TIMImageElem && !((TIMImageElem) elem).upload()) {
                msg.status = TIMMessageStatus.SendFail;
                cb.onError(BaseConstants.ERR_SDK_COMM_FILE_NOT_FOUND, "image file not found: " + ((TIMImageElem) elem).getPath());
                return;
            }
        }
        msg.sender = owner;
        msg.self = true;
        msg.conversation = this;
        msg.timestamp = System.currentTimeMillis() / 1000;
        msg.status = TIMMessageStatus.Sending;
        MessageStore.add(owner, peer, msg);
        TIMManager.transport.deliver(msg, peer, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                msg.status = TIMMessageStatus.SendFail;
                cb.onError(code, desc);
            }

            @Override
            public void onSuccess() {
                msg.status = TIMMessageStatus.SendSucc;
                cb.onSuccess(msg);
            }
        });
    }

    /**
     * Up to count messages older than lastMsg (the newest when null), newest first; none when
     * lastMsg is not in this conversation.
     */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> cb) {
        if (!isOwnerLoggedIn()) {
            cb.onError(BaseConstants.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<TIMMessage> all = MessageStore.messages(owner, peer);
        int end = lastMsg == null ? all.size() : 0;
        if (lastMsg != null) {
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).getMsgId().equals(lastMsg.getMsgId())) {
                    end = i;
                    break;
                }
            }
        }
        List<TIMMessage> page = new ArrayList<>();
        for (int i = end - 1; i >= 0 && page.size() < count; i--) {
            TIMMessage message = all.get(i);
            message.conversation = this;
            page.add(message);
        }
        cb.onSuccess(page);
    }

    public TIMMessage getLastMsg() {
        TIMMessage last = owner == null ? null : MessageStore.last(owner, peer);
        if (last != null) {
            last.conversation = this;
        }
        return last;
    }

    /**
     * Marks the peer's messages read up to lastReadMsg, all of them when it is null.
     */
    public void setReadMessage(TIMMessage lastReadMsg, TIMCallBack cb) {
        if (!isOwnerLoggedIn()) {
            cb.onError(BaseConstants.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        MessageStore.markRead(owner, peer, lastReadMsg);
        cb.onSuccess();
    }

    public long getUnreadMessageNum() {
        return owner == null ? 0 : MessageStore.unread(owner, peer);
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    @Override
    public String toString() {
        return "TIMConversation{type=" + type + ", peer='" + peer + "'}";
    }
}
