/*
 * Contract for one ad provider backend: it hands out an AdConfig by key, shows each ad type in an
 * activity, reports back through an AdListener, and takes pause, resume and destroy calls. Feed
 * and reward video ads take a slot number, and banner and splash ads also take a container.
 */
package com.belnovo.ad_common;

import android.app.Activity;
import android.view.ViewGroup;

import com.belnovo.ad_common.listener.AdListener;

public interface AdLoader {
    AdConfig getAdConfig(String str);

    void onDestroy();

    void showFeedAd(Activity activity, AdListener adListener, int slotNum);

    void showRewardVideoAd(Activity activity, AdListener adListener, int slotNum);

    void showBannerAd(Activity activity, ViewGroup viewGroup, AdListener adListener);

    void showInteractionAd(Activity activity, AdListener adListener);

    void showSplashAd(Activity activity, ViewGroup viewGroup, AdListener adListener);

    void onPause();

    void onResume();
}
