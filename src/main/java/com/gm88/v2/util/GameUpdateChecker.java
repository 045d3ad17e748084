/*
 * Keeps a shared snapshot of the device's non-system packages and of the server's list of games
 * with updates, and derives three static flags that listeners pick up through
 * DownloadChangedEvent. checkAppsUpdate is the entry point: it gets the package list (cached, or
 * freshly scanned on a background thread), sends it to the update-check API, and on reply marks
 * each game's hint and update state from SharedPrefs and the download cache before publishing. The
 * refresh methods recompute single flags from the stored games after local changes. Scanner
 * threads replace installedPackages under lock.
 */
package com.gm88.v2.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

import androidx.annotation.NonNull;

import com.gm88.game.SampleApplication;
import com.gm88.game.event.DownloadChangedEvent;
import com.gm88.game.event.GameListHolder;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.utils.SharedPrefs;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.view.ResultCallback;
import com.jalravex.utils.download.DownloadInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.DeviceInfo;
import app.database.DatabaseTables.GameTable;
import api.SignedApi;
import app.request.BaseSubscriber;

public class GameUpdateChecker {

    /**
     * Server list from the last successful check; it stays null until onNext in checkAppsUpdate
     * assigns it, and the refresh methods iterate it.
     */
    public static ArrayList<GameV2> games;
    /**
     * True when some game other than this app has not yet had its start hint shown.
     */
    public static boolean hasUnhintedGame;
    /**
     * True when a game reports an update that is not ignored for that version and has no cached
     * download yet.
     */
    public static boolean hasPendingUpdate;
    /**
     * True when any entry in GameTable's cache has status code 11.
     */
    public static boolean hasRunningGame;

    /**
     * new String yields a distinct monitor object rather than the interned literal.
     */
    static String lock = new String("lock");
    /**
     * Starts empty; both loaders treat an empty list as needing a scan.
     */
    static List<PackageInfo> installedPackages = new ArrayList<>();

    /**
     * Resetting the flag first makes an empty cache yield false; GameTable's lock keeps other
     * holders of that lock from running while the cache is scanned.
     */
    public static synchronized void refreshRunningState() {
        hasRunningGame = false;
        synchronized (GameTable.getLock()) {
            for (String key : GameTable.gameCache.keySet()) {
                if (GameTable.gameCache.get(key).getGameStatus() == 11) {
                    hasRunningGame = true;
                    break;
                }
            }
        }
        EventBus.getDefault().post(new DownloadChangedEvent());
    }

    /**
     * Uses the startHint values already stored on the games, skipping this app's own package, and
     * does not reread SharedPrefs.
     */
    public static void refreshStartHintState() {
        boolean has = false;
        for (GameV2 game : games) {
            if (isSelfPackage(game.getPackage_name())) continue;
            if (!game.isStartHint()) {
                has = true;
            }
        }
        hasUnhintedGame = has;
        EventBus.getDefault().post(new DownloadChangedEvent());
    }

    /**
     * Example: game_id 42 at version_code 7 is ignored when the global key "42_7" is true.
     * startUpdate is set true when a download record exists, so that game counts as started rather
     * than pending.
     */
    public static void refreshUpdateState() {
        boolean has = false;
        for (GameV2 game : games) {
            if (game.isUpdate()) {
                boolean ignored = SharedPrefs.getGlobalBoolean(game.getGame_id() + "_" + game.getVersion_code(), false);
                if (!ignored) {
                    DownloadInfo downloadInfo = GameTable.getCachedGame(SampleApplication.getApplicationContent(), game.getGame_id());
                    if (downloadInfo == null) {
                        has = true;
                    }
                    game.setStartUpdate(downloadInfo != null);
                }
            }
        }
        hasPendingUpdate = has;
        EventBus.getDefault().post(new DownloadChangedEvent());
    }

    public static void checkAppsUpdate(final Context context, boolean reload) {
        loadInstalledPackagesAsync(context, reload, new ResultCallback<List<PackageInfo>>() {
            @Override
            public void onResult(List<PackageInfo> data) {
                // With no packages nothing is sent, but listeners still get an event.
                if (ListUtils.isEmptyCollection(data)) {
                    EventBus.getDefault().post(new DownloadChangedEvent());
                    return;
                }
                final JSONArray jsonArray = new JSONArray();
                // The loop walks a copy, not the list passed in, which may be the shared cache.
                ArrayList<PackageInfo> list = new ArrayList<>();
                list.addAll(data);
                for (PackageInfo info : list) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("packageName", info.packageName);
                        // Values go out as strings, e.g. versionCode 15 becomes "15".
                        jsonObject.put("versionCode", info.versionCode + "");
                        jsonObject.put("installTime", info.firstInstallTime + "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonArray.put(jsonObject);
                }
                Map<String, String> params = AppHelper.buildActionParamsWithToken("game.check_apps_update");
                params.put("apps", jsonArray.toString());
                DeviceInfo.addIdentifiers(context, params);
                // The subscriber gets an Activity only when context is one, otherwise null.
                SignedApi.getInstance().requestCheckAppsUpdate(new BaseSubscriber<ArrayList<GameV2>>(context instanceof Activity ? (Activity) context : null) {
                    @Override
                    public void onError(Throwable e) {
                        // On failure the stored list and flags stay as they were.
                        EventBus.getDefault().post(new DownloadChangedEvent());
                    }

                    @Override
                    public void onNext(ArrayList<GameV2> models) {
                        boolean hasUnhinted = false;

                        for (GameV2 info : models) {
                            if (isSelfPackage(info.getPackage_name())) continue;
                            // A missing "start_hint_<game_id>" key means the hint has not been
                            // shown.
                            boolean isStartHint = SharedPrefs.getGlobalBoolean("start_hint_" + info.getGame_id(), false);
                            if (!isStartHint) {
                                hasUnhinted = true;
                            }
                            info.setStartHint(isStartHint);
                        }

                        // Same ignore and download rule as refreshUpdateState.
                        boolean hasUpdate = false;
                        for (GameV2 info : models) {
                            if (info.isUpdate()) {
                                boolean ignored = SharedPrefs.getGlobalBoolean(info.getGame_id() + "_" + info.getVersion_code(), false);
                                if (!ignored) {
                                    DownloadInfo downloadInfo = GameTable.getCachedGame(SampleApplication.getApplicationContent(), info.getGame_id());
                                    if (downloadInfo == null) {
                                        hasUpdate = true;
                                    }
                                    info.setStartUpdate(downloadInfo != null);
                                }
                            }
                        }

                        // The list and flags are assigned together after both passes.
                        GameUpdateChecker.games = models;
                        GameUpdateChecker.hasUnhintedGame = hasUnhinted;
                        GameUpdateChecker.hasPendingUpdate = hasUpdate;

                        // GameListHolder carries the new list; DownloadChangedEvent signals that
                        // flags may have changed.
                        EventBus.getDefault().post(new GameListHolder(models));
                        EventBus.getDefault().post(new DownloadChangedEvent());
                    }
                }, params);
            }
        });

        // Runs right after the package lookup is started, not after the server replies, so the
        // running flag refreshes even when the check fails.
        refreshRunningState();
    }

    public static List<PackageInfo> getInstalledPackages2(Context context) {
        // Reuses the cache unless it is empty.
        return loadInstalledPackages(context, false);
    }

    /**
     * Returns the cached list at once; when reload is set or the cache is empty it also starts a
     * thread that scans PackageManager, drops system packages and swaps in the result under lock,
     * so this call may return the old or empty list.
     */
    public static List<PackageInfo> loadInstalledPackages(final Context context, boolean reload) {
        if (reload || ListUtils.isEmptyCollection(installedPackages)) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    List<PackageInfo> list = context.getPackageManager().getInstalledPackages(0);
                    Iterator<PackageInfo> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        if (AppHelper.isSystemPackage(iterator.next())) {
                            iterator.remove();
                        }
                    }
                    synchronized (lock) {
                        installedPackages = list;
                    }
                }
            }.start();
        }
        return installedPackages;
    }

    /**
     * On a fresh scan the callback runs on the scan thread; when the cache is reused it runs
     * synchronously on the caller's thread.
     */
    public static void loadInstalledPackagesAsync(final Context context, boolean reload, @NonNull final ResultCallback<List<PackageInfo>> callback) {
        if (reload || ListUtils.isEmptyCollection(installedPackages)) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    List<PackageInfo> list = context.getPackageManager().getInstalledPackages(0);
                    Iterator<PackageInfo> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        if (AppHelper.isSystemPackage(iterator.next())) {
                            iterator.remove();
                        }
                    }
                    synchronized (lock) {
                        installedPackages = list;
                    }
                    // The callback receives the same list object just stored.
                    callback.onResult(list);
                }
            }.start();
        } else {
            callback.onResult(installedPackages);
        }
    }

    private static boolean isSelfPackage(String packageName) {
        // A null packageName compares false.
        return SampleApplication.getApplicationContent().getPackageName().equals(packageName);
    }

    /**
     * Removes only the first entry matching packageName; when the cache is empty, a background
     * reload is started instead.
     */
    public static void removePackageCache(Context context, String packageName) {
        if (!ListUtils.isEmptyCollection(installedPackages)) {
            int index = -1;
            for (int i = 0; i < installedPackages.size(); i++) {
                PackageInfo info = installedPackages.get(i);
                if (info.packageName.equals(packageName)) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                installedPackages.remove(index);
            }
        } else {
            // Nothing cached yet: reload the installed package list
            loadInstalledPackages(context, true);
        }
    }
}
