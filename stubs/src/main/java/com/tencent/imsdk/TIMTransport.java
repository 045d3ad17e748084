// Stand-in for the Tencent IM SDK (served, but its native core does not load on a JVM): the way a sent message reaches its receiver.
package com.tencent.imsdk;

/**
 * TIMManager.transport holds the one in use, ServerTransport (InProcessTransport while the
 * backend does not answer). A
 * transport through a server is one class in this package that implements this: online/offline
 * sign the session's user in and out there, deliver posts the message and answers through the
 * callback, and for each message that the server brings for a signed-in user it stores the
 * receiver's copy with MessageStore.add(receiver, sender, copy) and hands it to that session's
 * TIMManager.receive.
 */
public interface TIMTransport {
    /**
     * The session has just logged in as session.getLoginUser().
     */
    void online(TIMManager session);

    /**
     * The session is about to log out from session.getLoginUser().
     */
    void offline(TIMManager session);

    /**
     * Carries the message, already stored as the sender's, to receiver.
     */
    void deliver(TIMMessage message, String receiver, TIMCallBack callback);
}
