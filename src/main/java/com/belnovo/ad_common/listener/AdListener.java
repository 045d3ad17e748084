package com.belnovo.ad_common.listener;

import java.util.List;

/**
 * Callbacks an AdLoader fires for load, display, reward and failure events.
 */
public interface AdListener {
    void onAdClose();

    void onAdComplete();

    void onAdFailed(String str);

    void onAdListLoaded(List list);

    void onAdLoaded();

    void onAdReward();

    void onAdShow();

    void onAdTimeout(long j);

    void onError();
}
