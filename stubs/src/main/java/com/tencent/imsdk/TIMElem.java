// Stand-in for the Tencent IM SDK (served, but its native core does not load on a JVM): one part of a message, of one type.
package com.tencent.imsdk;

public class TIMElem {
    protected TIMElemType type;

    public TIMElemType getType() {
        return type;
    }
}
