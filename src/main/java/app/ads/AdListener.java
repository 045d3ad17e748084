package app.ads;

import d.a.d0;

import java.util.List;

/**
 * Maps splash ad callbacks to the emitter. A click gives false, and a load failure or close gives
 * true. Other callbacks emit nothing.
 */
class AdListener implements com.belnovo.ad_common.callback.AdCallback {
    final  Emitter outer;
    final   d0 emitter;

    AdListener(Emitter outer, d0 emitter) {
        this.outer = outer;
        this.emitter = emitter;
    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onRewardList(List rewardSet) {

    }

    @Override
    public void onRewardVerify() {

    }

    @Override
    public void onAdClick() {
        // False tells the subscriber the user left through the ad instead of closing it.
        emitter.onNext(false);

    }

    @Override
    public void onCountdown(long millFinish) {

    }

    @Override
    public void onLoadFail(String msg) {
        emitter.onNext(true);
    }

    @Override
    public void onAdClose() {
        emitter.onNext(true);
    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onError() {

    }
}
