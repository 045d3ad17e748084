// Stand-in for the Tencent IM SDK (served, but its native core does not load on a JVM): the kind of a message element.
package com.tencent.imsdk;

/**
 * Only four kinds here; the SDK's enum has more, such as Sound, Custom, File and Video.
 */
public enum TIMElemType {
    Text,
    Image,
    GroupTips,
    ProfileTips
}
