/*
 * Subscribe hook for the splash-ad stream. Each subscription asks the ad SDK to show a splash ad
 * in LoadAd's activity and container, and reports back through a new AdListener.
 */
package app.ads;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class Emitter implements ObservableOnSubscribe<Boolean> {
    final  LoadAd loadAd;

    Emitter(LoadAd loadAd) {
        this.loadAd = loadAd;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
        com.gm88.adjrtt.AdManager.getAdInstance()
                .showSplashAd(loadAd.activity,loadAd.group,new AdListener(this,emitter));

    }
}
