// Stand-in for the Tencent IM SDK (served, but its native core does not load on a JVM): told after login, once the user's conversations are loaded.
package com.tencent.imsdk;

import java.util.List;

public interface TIMRefreshListener {
    void onRefresh();

    void onRefreshConversation(List<TIMConversation> conversations);
}
