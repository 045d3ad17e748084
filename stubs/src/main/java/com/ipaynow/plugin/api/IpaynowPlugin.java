// Stand-in for the ipaynow pay SDK (not served): no payment channel, so every payment answers unpaid ("01"), unless a test sets the next result.
package com.ipaynow.plugin.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

public class IpaynowPlugin {

    private static final IpaynowPlugin INSTANCE = new IpaynowPlugin();
    private static String nextRespCodeForTest;
    private ReceivePayResult receiver;

    public static IpaynowPlugin getInstance() {
        return INSTANCE;
    }

    /**
     * Test hook only: the next pay() answers with this response code ("00" paid, "02" cancelled, ...)
     * instead of "01" unpaid. The app itself never calls it.
     */
    public static void setNextRespCodeForTest(String respCode) {
        nextRespCodeForTest = respCode;
    }

    public IpaynowPlugin init(Context context) {
        return this;
    }

    public IpaynowPlugin unCkeckEnvironment() {
        return this;
    }

    public IpaynowPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
        return this;
    }

    public void pay(String payInfo) {
        final ReceivePayResult target = receiver;
        if (target == null) {
            return;
        }
        final String testCode = nextRespCodeForTest;
        nextRespCodeForTest = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (testCode != null) {
                    target.onIpaynowTransResult(new ResponseParams(testCode, "", "set by test"));
                } else {
                    target.onIpaynowTransResult(new ResponseParams("01", "unavailable", "payment is not available in this build"));
                }
            }
        });
    }
}
