// Stand-in for the Tencent IM SDK (served, but its native core does not load on a JVM): group tips; held by TIMUserConfig (the stand-in carries no groups).
package com.tencent.imsdk;

public interface TIMGroupEventListener {
    void onGroupTipsEvent(TIMGroupTipsElem elem);
}
