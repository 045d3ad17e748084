/*
 * Reacts to package broadcasts using the package name taken from the intent's data. A removal
 * clears the update-check cache for that package and refreshes the game's status. Any other action
 * looks the game up by package name. If its download was waiting for install, the game is marked
 * openable, download listeners are notified, its record is deleted and a DownloadTaskHolder is
 * posted. Every accepted broadcast then rechecks updates and posts GameInstalledEvent.
 */
package com.lanlara.game.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gm88.game.event.DownloadTaskHolder;
import com.gm88.game.event.GameInstalledEvent;
import com.gm88.v2.util.GameUpdateChecker;
import com.jalravex.utils.download.DownloadInfo;
import com.jalravex.utils.download.DownloadManager;
import com.jalravex.utils.download.DownloadManager2;

import app.database.DatabaseTables.GameTable;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the game lists that a package was installed, replaced or removed: a downloaded game that
 * is now installed is marked so (status 12) for its buttons and leaves the downloads, and the
 * installed and update lists are checked again against the server.
 */
public class GameInstallChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without data there is no package name, so nothing runs at all. For data of the form
        // package:<name>, getSchemeSpecificPart returns <name>.
        if (intent == null || intent.getData() == null) {
            return;
        }
        String packageName = intent.getData().getSchemeSpecificPart();
        if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            GameUpdateChecker.removePackageCache(context, packageName);
            GameTable.refreshGameStatus(context, packageName);
        } else {
            DownloadInfo info = GameTable.getGameByPackageName(context, packageName);
            // A package that is not in the table gives null and is skipped. A game whose status is
            // anything other than GAME_STATUS_INSTALLABLE is left as it is.
            if (info != null && info.getGameStatus() == DownloadManager.GAME_STATUS_INSTALLABLE) {
                // as DownloadGameProgressInMineGameV2 does for an installed task: marked installed,
                // its download record and file dropped, the download page reloaded
                info.setGameStatus(DownloadManager.GAME_STATUS_OPEN);
                // Listeners are notified before the record is deleted. Because the notification is
                // posted, they receive the info already set to GAME_STATUS_OPEN.
                DownloadManager2.getInstance().notifyDownloadChanged(info);
                GameTable.deleteGame(context, info, false);
                EventBus.getDefault().post(new DownloadTaskHolder(info));
            }
        }
        // Runs for every accepted broadcast, removals included.
        GameUpdateChecker.checkAppsUpdate(context, true);
        EventBus.getDefault().post(new GameInstalledEvent());
    }
}
