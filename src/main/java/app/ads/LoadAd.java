package app.ads;

import android.app.Activity;
import android.view.ViewGroup;

import d.a.b0;
import d.a.g0;
import d.a.x0.o;

/**
 * Holds the activity and container for the splash ad. The incoming integer is ignored.
 */
class LoadAd implements o<Integer, g0<Boolean>> {
    final  AdManager adManager;
    final Activity activity;
    final  ViewGroup group;

    LoadAd(AdManager adManager, Activity activity, ViewGroup group) {
        this.adManager = adManager;
        this.activity = activity;
        this.group = group;
    }

    @Override
    public g0<Boolean> apply(Integer integer) {

        // The ad is shown only when the result is subscribed, not when apply is called.
        return b0.p1(new Emitter(this));
    }
}
