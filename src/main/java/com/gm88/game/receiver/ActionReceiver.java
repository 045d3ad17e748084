/*
 * A BroadcastReceiver whose onReceive returns at once, using neither the context nor the intent.
 */
package com.gm88.game.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
