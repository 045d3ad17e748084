// Stand-in for the Tencent IM SDK (served, but its native core does not load on a JVM): told of messages that arrive for the logged-in user; true stops the hand-on to later listeners.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
