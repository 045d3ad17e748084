// Stand-in for the Tencent IM SDK (served, but its native core does not load on a JVM): carries messages between the IM sessions of this process.
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The transport that ServerTransport falls back to (see TIMTransport). The store is
 * shared by the whole process, so a message for a user who is not logged in waits in that
 * user's conversation, unread, as an offline message would; a logged-in receiver's session is
 * told at once. A receiver who blacklisted the sender refuses the message.
 */
class InProcessTransport implements TIMTransport {
    private final Map<String, TIMManager> sessions = new HashMap<>();

    @Override
    public void online(TIMManager session) {
        TIMManager previous;
        synchronized (sessions) {
            previous = sessions.put(session.getLoginUser(), session);
        }
        if (previous != null && previous != session) {
            previous.forceOffline();
        }
    }

    @Override
    public void offline(TIMManager session) {
        synchronized (sessions) {
            String user = session.getLoginUser();
            if (user != null && sessions.get(user) == session) {
                sessions.remove(user);
            }
        }
    }

    @Override
    public void deliver(TIMMessage message, String receiver, TIMCallBack callback) {
        String sender = message.getSender();
        if (receiver.equals(sender)) {
            // A message to oneself is the one already stored.
            callback.onSuccess();
            return;
        }
        if (TIMFriendshipManager.isBlocked(receiver, sender)) {
            callback.onError(BaseConstants.ERR_SVR_MSG_IN_PEER_BLACKLIST, "the receiver has blacklisted the sender");
            return;
        }
        TIMMessage copy = message.copyForReceiver();
        MessageStore.add(receiver, sender, copy);
        TIMManager session;
        synchronized (sessions) {
            session = sessions.get(receiver);
        }
        callback.onSuccess();
        if (session != null) {
            session.receive(copy);
        }
    }
}
