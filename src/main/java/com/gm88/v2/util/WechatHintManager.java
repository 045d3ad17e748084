/*
 * Caches the WeChat hint config fetched from the server in a lazily created singleton.
 * requestConfig loads it asynchronously, and getConfig returns the cached value, starting a load
 * when none is cached and a user is logged in. isConfigValid checks the cached value before it is
 * used.
 */
package com.gm88.v2.util;

import android.text.TextUtils;

import api.SignedApi;
import app.request.BaseSubscriber;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.AppHelper;
import com.gm88.v2.bean.WechatHintConfig;

import java.util.Map;

public class WechatHintManager {
    static WechatHintManager instance;

    private WechatHintManager() {
    }

    public static WechatHintManager getInstance() {
        if (instance == null) {
            instance = new WechatHintManager();
        }
        return instance;
    }

    WechatHintConfig config;

    /**
     * Returns at once, so the first call after login can return null while the request it started
     * is still running.
     */
    public WechatHintConfig getConfig() {
        if (config == null && UserManager.getInstance().isLoggedIn()) {
            requestConfig();
        }
        return config;
    }

    /**
     * Each call sends a new request; only a successful response replaces config, so an error
     * leaves the previous value.
     */
    public void requestConfig() {
        Map<String, String> map = AppHelper.buildActionParamsWithToken("wechat.get_account");
        SignedApi.getInstance().getWechatAccount(new BaseSubscriber<WechatHintConfig>() {
            @Override
            public void onNext(WechatHintConfig info) {
                setConfig(info);
            }
        }, map);
    }

    /**
     * Valid only when a config exists, its nickname is non-empty, and both reminder and subscribe
     * pass NumberUtils.isCodeOne.
     */
    public boolean isConfigValid() {
        if (config == null) {
            return false;
        }

        if (TextUtils.isEmpty(config.getNickname())) {
            return false;
        }

        return NumberUtils.isCodeOne(config.getReminder())
                && NumberUtils.isCodeOne(config.getSubscribe());
    }

    public void setConfig(WechatHintConfig config) {
        this.config = config;
    }
}
