/*
 * Starts TTAdSdk at most once per process and guards access to its ad manager. initSdk builds the
 * SDK config from the app id and the app's name resource, then sets a static flag. getAdManager
 * throws until that flag is set.
 */
package com.gm88.adjrtt.jrtt;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.gm88.adjrtt.R;

/**
 * 字节跳动sdk初始化
 */

public class JrttSdkInitializer {
    private static boolean initialized = false;

    private static TTAdConfig buildConfig(Context context,String appId) {
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频
                .appName(context.getResources().getString(R.string.app_name))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(true)
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(false)
                .asyncInit(true)
                .build();
    }

    /**
     * Only the first call's appId takes effect; a different appId on a later call is ignored.
     */
    public static void initSdk(Context context,String appId) {
        // The flag is set right after init is requested, before success or failure is known, so
        // later calls skip init whatever its outcome.
        if (!initialized){
            TTAdSdk.init(context,buildConfig(context,appId), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    Log.d("jrtt","init success");
                }

                @Override
                public void fail(int code, String msg) {
                    Log.d("jrtt","init fail "+code+","+msg);
                }
            });
            initialized = true;
        }
    }

    public static TTAdManager getAdManager(){
        if (!initialized) throw new RuntimeException("TTAdSdk is not init, please check.");
        return TTAdSdk.getAdManager();
    }
}
