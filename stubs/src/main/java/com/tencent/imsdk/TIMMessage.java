// Stand-in for the Tencent IM SDK (served, but its native core does not load on a JVM): one message: its elements, sender, time (seconds), id, send status and read mark.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

public class TIMMessage {
    private static final AtomicLong SEQ = new AtomicLong();
    private static final Random RANDOM = new Random();

    private final List<TIMElem> elements = new ArrayList<>();
    String msgId;
    String sender;
    long timestamp;
    TIMMessageStatus status = TIMMessageStatus.Sending;
    boolean self = true;
    boolean read;
    TIMConversation conversation;
    private String customStr = "";

    public TIMMessage() {
        timestamp = System.currentTimeMillis() / 1000;
        msgId = SEQ.incrementAndGet() + "-" + timestamp + "-" + (RANDOM.nextInt() & Integer.MAX_VALUE);
    }

    /**
     * The receiver's copy: same id, sender, time and elements, not its own and not read yet.
     */
    TIMMessage copyForReceiver() {
        TIMMessage copy = new TIMMessage();
        copy.elements.addAll(elements);
        copy.msgId = msgId;
        copy.sender = sender;
        copy.timestamp = timestamp;
        copy.status = TIMMessageStatus.SendSucc;
        copy.self = false;
        return copy;
    }

    public int addElement(TIMElem elem) {
        if (elem == null) {
            return BaseConstants.ERR_INVALID_PARAMETERS;
        }
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMMessageStatus status() {
        return status;
    }

    public boolean isSelf() {
        return self;
    }

    public String getSender() {
        return sender;
    }

    public String getMsgId() {
        return msgId;
    }

    public long timestamp() {
        return timestamp;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public void getSenderProfile(TIMValueCallBack<TIMUserProfile> cb) {
        if (sender == null) {
            cb.onError(BaseConstants.ERR_INVALID_PARAMETERS, "message not sent yet, it has no sender");
            return;
        }
        cb.onSuccess(TIMFriendshipManager.profileOf(sender));
    }

    public String getCustomStr() {
        return customStr;
    }

    public void setCustomStr(String customStr) {
        this.customStr = customStr == null ? "" : customStr;
    }
}
