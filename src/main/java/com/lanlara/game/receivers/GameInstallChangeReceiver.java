package com.lanlara.game.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gm88.game.event.GameInstalledEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the game lists that a package was installed, replaced or removed, so their install and
 * update states are read again.
 */
public class GameInstallChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getData() == null) {
            return;
        }
        EventBus.getDefault().post(new GameInstalledEvent());
    }
}
