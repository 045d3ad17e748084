/*
 * Maps the host app's package name to the fixed ids used when requesting ads: an app id, a splash
 * slot id and a reward-video slot id. Each is chosen by a switch over the same four package names.
 * Every other getter returns an empty string whatever the package.
 */
package com.gm88.adjrtt.jrtt;

import com.belnovo.ad_common.AdConfig;

/**
 * 广告位id
 */

public class AdSlotIds implements AdConfig {

    private String packageName;

    /**
     * The package name is kept as given; a null name makes the switch-based getters return an
     * empty string without entering the switch.
     */
    public AdSlotIds(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String getAppId() {
        // An unknown package falls through the switch and keeps the empty default, so callers get
        // an empty string rather than null.
        String appId = "";
        if (packageName == null) return appId;
        switch (packageName) {
            case "com.lanlara.game":
                appId = "YOUR_APP_ID_1";
                break;
            case "com.moyouku.qda":
                appId = "YOUR_APP_ID_2";
                break;
            case "com.moyouku.qdb":
                appId = "YOUR_APP_ID_3";
                break;
            case "com.moyouku.qdc":
                appId = "YOUR_APP_ID_4";
                break;
        }
        return appId;
    }

    @Override
    public String getFeedAdId() {
        // Feed, native, banner, full-screen and interaction slots have no per-package entry and
        // always return an empty string.
        return "";
    }

    @Override
    public String getNativeAdId() {
        return "";
    }

    @Override
    public String getBannerAdId() {
        return "";
    }

    @Override
    public String getSplashAdId() {
        String slotId = "";
        if (packageName == null) return slotId;
        switch (packageName) {
            case "com.lanlara.game":
                slotId = "YOUR_SPLASH_AD_ID_1";
                break;
            case "com.moyouku.qda":
                slotId = "YOUR_SPLASH_AD_ID_2";
                break;
            case "com.moyouku.qdb":
                slotId = "YOUR_SPLASH_AD_ID_3";
                break;
            case "com.moyouku.qdc":
                slotId = "YOUR_SPLASH_AD_ID_4";
                break;
            default:
                break;
        }
        return slotId;
    }

    @Override
    public String getRewardVideoAdId(int index) {

        String slotId = "";
        if (packageName == null) return slotId;
        switch (packageName) {
            case "com.lanlara.game":
                slotId = "YOUR_REWARD_VIDEO_AD_ID_1";
                break;
            case "com.moyouku.qda":
                slotId = "YOUR_REWARD_VIDEO_AD_ID_2";
                break;
            case "com.moyouku.qdb":
                slotId = "YOUR_REWARD_VIDEO_AD_ID_3";
                break;
            case "com.moyouku.qdc":
                slotId = "YOUR_REWARD_VIDEO_AD_ID_4";
                break;
            default:
                break;
        }
        return slotId;
    }

    @Override
    public String getFullScreenVideoAdId() {
        return "";
    }

    @Override
    public String getInteractionAdId() {
        return "";
    }
}
