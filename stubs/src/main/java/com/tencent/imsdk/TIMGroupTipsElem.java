// Stand-in for the Tencent IM SDK (served, but its native core does not load on a JVM): a group tip (the stand-in carries no groups, so none is made).
package com.tencent.imsdk;

public class TIMGroupTipsElem extends TIMElem {
    /**
     * Always Invalid in this stub; the SDK sets the kind of the tip.
     */
    private TIMGroupTipsType tipsType = TIMGroupTipsType.Invalid;

    public TIMGroupTipsElem() {
        type = TIMElemType.GroupTips;
    }

    public TIMGroupTipsType getTipsType() {
        return tipsType;
    }
}
