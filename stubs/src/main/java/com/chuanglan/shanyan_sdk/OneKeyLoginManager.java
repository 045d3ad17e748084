// Stand-in for Shanyan one-key login (not served): one-key login is unavailable here, so every step reports failure and the app falls back to its own login.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {

    private static final int UNAVAILABLE = -1;
    private static final String UNAVAILABLE_MSG = "one-key login is not available in this build";
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, final InitListener listener) {
        if (listener == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.getInitStatus(UNAVAILABLE, UNAVAILABLE_MSG);
            }
        });
    }

    public void getPhoneInfo(final GetPhoneInfoListener listener) {
        if (listener == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.getPhoneInfoStatus(UNAVAILABLE, UNAVAILABLE_MSG);
            }
        });
    }

    /**
     * Both configs are ignored here, since this stub never shows an auth page.
     */
    public void setAuthThemeConfig(ShanYanUIConfig portraitConfig, ShanYanUIConfig landscapeConfig) {
    }

    /**
     * finishOnLogin and loginListener are ignored here. The login listener is never called, while
     * the SDK reports the login result to it.
     */
    public void openLoginAuth(boolean finishOnLogin, final OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        if (openListener == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                openListener.getOpenLoginAuthStatus(UNAVAILABLE, UNAVAILABLE_MSG);
            }
        });
    }

    public void finishAuthActivity() {
    }

    private static void post(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }
}
