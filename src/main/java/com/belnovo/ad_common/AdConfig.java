package com.belnovo.ad_common;

/**
 * The app id and the slot id of each ad type of one ad provider.
 */
public interface AdConfig {
    String getFeedAdId();

    String getNativeAdId();

    String getBannerAdId();

    String getAppId();

    String getSplashAdId();

    String getFullScreenVideoAdId();

    String getInteractionAdId();

    String getRewardVideoAdId(int i);
}
