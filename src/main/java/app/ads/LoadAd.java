/*
 * Holds the activity and container for a splash ad. As prepareAd's flatMap step, it ignores its
 * integer input and returns a new Observable whose subscription shows the ad through Emitter.
 */
package app.ads;

import android.app.Activity;
import android.view.ViewGroup;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class LoadAd implements Function<Integer, ObservableSource<Boolean>> {
    final  AdManager adManager;
    final Activity activity;
    final  ViewGroup group;

    LoadAd(AdManager adManager, Activity activity, ViewGroup group) {
        this.adManager = adManager;
        this.activity = activity;
        this.group = group;
    }

    @Override
    public ObservableSource<Boolean> apply(Integer integer) {

        return Observable.create(new Emitter(this));
    }
}
