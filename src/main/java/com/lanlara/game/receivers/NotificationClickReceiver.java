/*
 * Hands the payload string stored on a tapped notification's intent to PushHandler, which parses
 * it and acts on it.
 */
package com.lanlara.game.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gm88.v2.push.PushHandler;

/**
 * Handles a tap on a local notification: its "customContent" is the push payload (a chat message
 * carries type 100 and the sender), which PushHandler opens.
 */
public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String content = intent.getStringExtra("customContent");
        // The intent is read without a null check. A missing or empty extra is skipped.
        if (!TextUtils.isEmpty(content)) {
            PushHandler.handlePushContent(content);
        }
    }
}
