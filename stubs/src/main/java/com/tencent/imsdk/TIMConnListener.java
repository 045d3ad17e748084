// Stand-in for the Tencent IM SDK (served, but its native core does not load on a JVM): told when the session connects (at login).
package com.tencent.imsdk;

public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
