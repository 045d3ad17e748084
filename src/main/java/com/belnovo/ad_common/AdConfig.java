package com.belnovo.ad_common;

/**
 * Describes one ad placement: its source, type, unit and app identifiers.
 */
public interface AdConfig {
    String getAdSource();

    String getAdType();

    String getAdUnitId();

    String getAppId();

    String getSlotId();

    String getSdkVersion();

    String getPackageName();

    String getPlatformName(int i);
}
