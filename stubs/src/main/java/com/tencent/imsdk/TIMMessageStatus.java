// Stand-in for the Tencent IM SDK (served, but its native core does not load on a JVM): where a message stands in sending.
package com.tencent.imsdk;

public enum TIMMessageStatus {
    Sending,
    SendSucc,
    SendFail
}
