/*
 * Static helpers around the push SDK's PushManager for starting push, reading the client id, and
 * binding or unbinding the user's alias. initPush must run before the others so that the SDK knows
 * its service and intent service classes.
 */
package com.gm88.v2.push;

import android.content.Context;

import app.common.NotificationHelper;

import com.gm88.v2.util.LogUtil;
import com.igexin.sdk.PushManager;

public class PushHelper {
    /**
     * Shared retry counter: bindAlias2 resets it to 0, and PlantsWorldPushIntentService reads it
     * and increments it when retrying failed binds, stopping at 3.
     */
    public static int bindRetryCount = 0;
    public static void initPush(Context act) {

        //个推初始化
        PushManager.getInstance().initialize(act.getApplicationContext(), PlantsWorldPushService.class);
        PushManager.getInstance().registerPushIntentService(act.getApplicationContext(), PlantsWorldPushIntentService.class);

        LogUtil.logDebug("push_cid-"+PushManager.getInstance().getClientid(act.getApplicationContext()));
    }

    public static String getClientId(Context act) {
        return PushManager.getInstance().getClientid(act.getApplicationContext());
    }

    public static void unbindAlias(Context context, String alias) {
        // The true flag is passed to the SDK unchanged; the call is followed by cancelling every
        // notification this app has posted.
        PushManager.getInstance().unBindAlias(context, alias, true);
        // 清除所有通知
        NotificationHelper.getInstance(context).cancelAll();
    }

    public static void bindAlias2(Context context, String alias) {
        // Resetting the counter first gives each new bind request a fresh set of three retries.
        bindRetryCount = 0;
        PushManager.getInstance().bindAlias(context, alias);
    }

}
