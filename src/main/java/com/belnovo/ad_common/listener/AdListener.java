/*
 * Callbacks through which an ad reports showing, clicks, closing, countdown, video completion,
 * reward check, feed results and failure.
 */
package com.belnovo.ad_common.listener;

import java.util.List;

public interface AdListener {
    void onAdClose();

    void onVideoComplete();

    void onFail(String str);

    void onFeedAdLoad(List list);

    void onAdClick();

    void onRewardVerify();

    void onAdShow();

    void onCountdown(long j);

    void onError();
}
