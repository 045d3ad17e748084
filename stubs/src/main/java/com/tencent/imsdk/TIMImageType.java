// Stand-in for the Tencent IM SDK (served, but its native core does not load on a JVM): the size class of an image of an image element.
package com.tencent.imsdk;

public enum TIMImageType {
    Original,
    Thumb,
    Large
}
