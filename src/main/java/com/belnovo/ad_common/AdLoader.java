package com.belnovo.ad_common;

import android.app.Activity;
import android.view.ViewGroup;

import com.belnovo.ad_common.listener.AdListener;

/**
 * Contract each ad provider implements; results of each load or show are reported through the
 * given AdListener.
 */
public interface AdLoader {
    AdConfig getAdConfig(String str);

    void destroy();

    void loadAd(Activity activity, AdListener adListener, int timeout);

    void loadRewardVideo(Activity activity, AdListener adListener, int timeout);

    void showBanner(Activity activity, ViewGroup viewGroup, AdListener adListener);

    void showInterstitial(Activity activity, AdListener adListener);

    void showNative(Activity activity, ViewGroup viewGroup, AdListener adListener);

    void pause();

    void release();
}
