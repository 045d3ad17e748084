// Stand-in for the Tencent IM SDK (served, but its native core does not load on a JVM): told when the user is put offline by a login of the same user in another session.
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
