// Stand-in for the Tencent IM SDK (served, but its native core does not load on a JVM): the kind of a conversation (the stand-in opens C2C ones).
package com.tencent.imsdk;

/**
 * Only two kinds here; the SDK's enum also has Group and Invalid.
 */
public enum TIMConversationType {
    C2C,
    System
}
