package app.ads;

import d.a.d0;
import d.a.e0;

/**
 * Shows the splash ad using the activity and container held by loadAd.
 */
class Emitter implements e0<Boolean> {
    final  LoadAd loadAd;

    Emitter(LoadAd loadAd) {
        this.loadAd = loadAd;
    }

    @Override
    public void a(d0<Boolean> emitter) throws Exception {
        // Each subscription shows a new splash ad.
        com.gm88.adjrtt.AdSdkManager.getAdInstance()
                .showSplashAd(loadAd.activity,loadAd.group,new AdListener(this,emitter));

    }
}
