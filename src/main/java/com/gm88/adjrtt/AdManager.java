/*
 * Holds one process-wide AdLoader and prepares it for use. initAds creates the loader, looks up
 * its config by the app's package name, and starts the SDK with that config's app id.
 * getAdInstance then returns that same loader to callers. readMetaData is separate: it reads one
 * string entry from the app's manifest meta-data.
 */
package com.gm88.adjrtt;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.gm88.adjrtt.jrtt.JrttAdImpl;
import com.gm88.adjrtt.jrtt.JrttSdkInitializer;
import com.belnovo.ad_common.AdConfig;
import com.belnovo.ad_common.AdLoader;

/**
 * 广告入口类
 */

public class AdManager {
    private static AdLoader adInstance;

    /**
     * Throws instead of returning null, so initAds must run before any call here.
     */
    public static AdLoader getAdInstance() {
        if (adInstance == null) {
            throw new RuntimeException("AdInit 未初始化");
        }
        return adInstance;
    }


    /**
     * Returns null if the context is null, the key is empty, the manifest has no meta-data or no
     * such key, or the package lookup fails; in that last case the stack trace is printed.
     */
    public static String readMetaData(Context paramContext, String paramString) {
        String value = null;
        if (paramContext != null && !TextUtils.isEmpty(paramString)) {
            try {
                PackageManager packageManager = paramContext.getPackageManager();
                if (packageManager != null) {
                    ApplicationInfo applicationInfo =
                            packageManager.getApplicationInfo(paramContext.getPackageName(), PackageManager.GET_META_DATA);
                    if (applicationInfo != null && applicationInfo.metaData != null)
                        value = applicationInfo.metaData.getString(paramString);
                }
            } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
                localNameNotFoundException.printStackTrace();
            }
        }

        return value;

    }

    /**
     * Each call replaces the stored loader with a new one. getAdConfig must come before initSdk
     * because the app id comes from the config. A later initSdk call is ignored because of its own
     * flag.
     */
    public static void initAds(Context context) {
        adInstance = new JrttAdImpl();
        String packageName = context.getPackageName();
        AdConfig config = adInstance.getAdConfig(packageName);
        String appId = config.getAppId();
        JrttSdkInitializer.initSdk(context, appId);
    }
}
