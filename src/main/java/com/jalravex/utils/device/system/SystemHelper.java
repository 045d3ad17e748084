/*
 * Loads the stored device id on prepare. init asks Tracker.fetchOaid for an oaid only while
 * DeviceInfo reports none. init returns at once; the oaid arrives later through the callback.
 */
package com.jalravex.utils.device.system;

import android.content.Context;
import android.text.TextUtils;

import com.elsavia.sdk.Tracker;
import com.elsavia.sdk.callback.OaidCallback;
import com.gm88.game.utils.SharedPrefs;

import app.common.DeviceInfo;

/**
 * 设备标识：prepare 载入本地保存的设备号，init 获取 oaid 并保存到 "device_oaid"，供 DeviceInfo 读取
 */
public class SystemHelper {

    public static void prepare(Context context) {
        DeviceInfo.getStoredDeviceId(context);
    }

    public static void init(Context context) {
        // Once an oaid is known the fetch is skipped, so calling init again costs nothing.
        if (!TextUtils.isEmpty(DeviceInfo.getOaid(context))) {
            return;
        }
        Tracker.fetchOaid(new OaidCallback() {
            @Override
            public void onOaidGet(String oaid) {
                // An empty answer stores nothing, so the next init asks again.
                if (!TextUtils.isEmpty(oaid)) {
                    DeviceInfo.oaid = oaid;
                    SharedPrefs.putGlobalString("device_oaid", oaid);
                }
            }
        });
    }
}
