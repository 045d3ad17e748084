/*
 * Turns the ad SDK's splash-ad callbacks into values on an RxJava emitter: an ad click emits
 * false, and a load failure or a close emits true. Every other callback does nothing. No callback
 * completes the stream or signals an error, so a subscriber may see a false followed later by a
 * true.
 */
package app.ads;

import io.reactivex.ObservableEmitter;

import java.util.List;

class AdListener implements com.belnovo.ad_common.listener.AdListener {
    final  Emitter outer;
    final   ObservableEmitter emitter;

    AdListener(Emitter outer, ObservableEmitter emitter) {
        this.outer = outer;
        this.emitter = emitter;
    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onFeedAdLoad(List rewardSet) {

    }

    @Override
    public void onRewardVerify() {

    }

    @Override
    public void onAdClick() {
        emitter.onNext(false);

    }

    @Override
    public void onCountdown(long millFinish) {

    }

    @Override
    public void onFail(String msg) {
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
