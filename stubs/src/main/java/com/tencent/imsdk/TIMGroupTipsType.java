// Stand-in for the Tencent IM SDK (served, but its native core does not load on a JVM): the kind of a group tip.
package com.tencent.imsdk;

/**
 * Only Invalid here; the SDK's enum also has Join, Quit, Kick and other tip kinds.
 */
public enum TIMGroupTipsType {
    Invalid
}
