/*
 * Drives game downloads, installs, reservations and the app's self-update end to end through
 * Robolectric activities and the Backend server. Each test inserts its own games into the server
 * store with serverGame, opens a screen such as a category list, a game page or the main screen's
 * manager tab, and clicks through it. It then polls with waitFor or waitForPage, which move the
 * main looper on between checks, until a DownloadInfo record in the app database, a button's text
 * or a store row reaches the state it expects. Before each test the per-process static state is
 * reset, disk space is registered and DownloadService is bound in-process. After each test a
 * sign-in row is dropped from the store.
 */
package com.lanlara.game;

import static com.lanlara.game.HomeTest.texts;
import static com.lanlara.game.UserTest.logIn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gm88.game.SampleApplication;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.SharedPrefs;
import com.gm88.game.update.UpdateDialog;
import com.gm88.v2.activity.FileAccessRequestActivity;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.activity.SetActiivtyV2;
import com.gm88.v2.activity.games.GameInfoActivityV2;
import com.gm88.v2.activity.games.GameListActivity;
import com.gm88.v2.activity.games.GameToolsActivity;
import com.gm88.v2.activity.gamemanager.MineDownloadGameFragemnt;
import com.gm88.v2.activity.gamemanager.MineGameManagerFragment;
import com.gm88.v2.activity.gamemanager.MineGameUpdateFragemnt;
import com.gm88.v2.activity.gamemanager.MineInstalledGameFragemnt;
import com.gm88.v2.activity.gamemanager.MineOrderGameFragemnt;
import com.gm88.game.views.DFProgress;
import com.gm88.v2.bean.Category;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.GameUpdateChecker;
import com.gm88.v2.util.WechatHintManager;
import com.google.gson.JsonObject;
import com.jalravex.utils.download.DownloadInfo;
import com.jalravex.utils.download.DownloadService;
import com.jalravex.utils.download.DownloadTaskManager;
import com.jalravex.utils.download.DownloadStatus;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.database.DatabaseTables.GameTable;
import stubserver.Packages;
import stubserver.Store;

/** Downloads from a game's button, the game manager tab, installs. Each test downloads a game of its own. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class DownloadTest {

    /**
     * Set again before each test from the Robolectric application.
     */
    private Application app;

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /** The device: room on the download partition, and the download service answering a bind. */
    @Before
    public void device() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Registers 100000 blocks, all free and available, for the download folder so that
        // free-space checks pass; aFullDiskStopsTheDownload registers far smaller numbers to force
        // a failure.
        ShadowStatFs.registerStats(app.getExternalFilesDir("app"), 100000, 100000, 100000);
        // A bind to DownloadService is answered with the binder of a freshly created service, so
        // the app's download calls reach a real service in the same process.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                Robolectric.buildService(DownloadService.class).create().get().onBind(new Intent()));
        // Every test starts logged out; tests that need a user call logIn themselves.
        UserManager.getInstance().logout();
        // Resets the serving pace that tests raise (40, 60, 3000) to slow a transfer enough to
        // watch progress or to pause it.
        Backend.server.packages().setPace(2);
        // a new process has read no package list yet and watches the network afresh
        setStatic(GameUpdateChecker.class, "installedPackages", new ArrayList<PackageInfo>());
        setStatic(com.gm88.game.utils.NetworkMonitor.class, "instance", null);
        // nor worked out FileProvider paths (an earlier test's are of its own folders)
        java.lang.reflect.Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so it is cleared through reflection.
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
    }

    /** The main screen signs user 2 in for the day; that sign-in is not this class's to keep. */
    @org.junit.After
    public void unsign() {
        // Takes the store's lock, as the other store edits in this class do.
        synchronized (Backend.server.store()) {
            Backend.server.store().remove("sign_ins", "user_id", "10002");
        }
    }

    /**
     * Overwrites a static field through reflection, including a private one; the field must exist
     * on that exact class, or getDeclaredField throws.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // Fails after 15 seconds of real time with the given description.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            // Each pass moves the looper's clock on 20 ms so delayed posts run, then sleeps 20 ms
            // of real time so background download threads can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Waits until page tab of the manager shows (or, shown false, no longer shows) the text. */
    private static void waitForPage(MineGameManagerFragment manager, int tab, String text, boolean shown) throws InterruptedException {
        ((com.google.android.material.tabs.TabLayout) manager.getView().findViewById(R.id.tabLayout)).getTabAt(tab).select();
        // The tab is selected first so that its page fragment gets a view; until it has one, page
        // returns an empty string and the loop keeps waiting.
        long end = System.currentTimeMillis() + 15000;
        while (page(manager, tab).contains(text) != shown) {
            // On timeout the message carries the page's current texts and the layout sizes from
            // diag.
            assertTrue("page " + tab + (shown ? " lacks " : " still shows ") + text + ": " + page(manager, tab) + diag(manager), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /**
     * Lists the sizes and visibility of the manager's root view, its view pager and each child
     * fragment's view, to explain a page that never shows.
     */
    private static String diag(MineGameManagerFragment manager) {
        View vp = manager.getView().findViewById(R.id.viewPager);
        StringBuilder b = new StringBuilder(" root " + manager.getView().getWidth() + "x" + manager.getView().getHeight() + " vis " + manager.getView().isShown() + " vp " + vp.getWidth() + "x" + vp.getHeight() + " children " + ((ViewGroup) vp).getChildCount());
        for (androidx.fragment.app.Fragment f : manager.getChildFragmentManager().getFragments()) {
            b.append(" | ").append(f.getClass().getSimpleName()).append(f.getView() == null ? " noview" : " " + f.getView().getVisibility() + " " + f.getView().getWidth() + "x" + f.getView().getHeight());
        }
        return b.toString();
    }

    static DownloadInfo record(String gameId) {
        // Returns null when the app database holds no record for the id, as
        // anInstallMovesADownloadToTheInstalledTab expects after an install.
        return GameTable.getGameById(RuntimeEnvironment.getApplication(), gameId);
    }

    static boolean stored(String gameId, DownloadStatus status) {
        DownloadInfo info = record(gameId);
        // A missing record counts as not stored, so waitFor keeps polling until the row appears.
        return info != null && info.getDownloadStatus() == status;
    }

    /** Game id of its own category "c<id>" on the server (under a hotter game that tops the list); packaged: the server holds its file. */
    static JsonObject serverGame(String id, boolean packaged) {
        Store store = Backend.server.store();
        synchronized (store) {
            // Both rows are copies of game 1003's row. For id "7100" the top row gets id "71000"
            // with down_cnt 1000, and the test's own game gets id "7100" with down_cnt 1, both in
            // category "c7100".
            JsonObject base = store.find("games", "game_id", "1003");
            JsonObject top = base.deepCopy();
            top.addProperty("game_id", id + "0");
            top.addProperty("game_name", "置顶" + id);
            top.addProperty("package_name", "com.example.top" + id);
            top.addProperty("cate_id", "c" + id);
            top.addProperty("down_cnt", 1000);
            store.insert("games", top);
            JsonObject game = base.deepCopy();
            game.addProperty("game_id", id);
            game.addProperty("game_name", "游戏" + id);
            game.addProperty("package_name", "com.example.g" + id);
            game.addProperty("cate_id", "c" + id);
            game.addProperty("down_cnt", 1);
            // A game built with packaged false keeps an empty down_url, so there is no file to
            // fetch and its download fails.
            if (!packaged) game.addProperty("down_url", "");
            store.insert("games", game);
            return game;
        }
    }

    /** The category list holding the game; returns its row's download button. */
    static TextView gameButton(String id) throws InterruptedException {
        // A bare set-up Activity serves only to start the category list; the intent it started is
        // taken back and used to build GameListActivity.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Category category = new Category();
        category.setCate_id("c" + id);
        category.setName("分类" + id);
        ActivityNavigator.openGameListByCategory(from, category);
        GameListActivity list = Robolectric.buildActivity(GameListActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The row is looked up only once its name shows among the list's texts, because rows load
        // from the server in the background.
        waitFor("the game's row", () -> texts(rows).contains("游戏" + id + "|"));
        return rowOf(rows, "游戏" + id + "|").findViewById(R.id.actionView);
    }

    /**
     * Only rows currently attached to the RecyclerView are searched, and the first match wins; on
     * no match the error lists every text in the list.
     */
    static View rowOf(RecyclerView rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(text)) return rows.getChildAt(i);
        }
        throw new AssertionError("no row with " + text + " in " + texts(rows));
    }

    static void click(View view) throws InterruptedException {
        // Waits 700 ms of real time before the click, then drains the main looper so the work the
        // click posts has run before the caller goes on.
        Thread.sleep(700);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertPackage(JsonObject game, DownloadInfo record) throws Exception {
        // The file on disk must equal, byte for byte, what the server builds for this game, and
        // the record's total size must equal that length.
        byte[] served = Packages.build(game);
        assertArrayEquals(served, Files.readAllBytes(new File(record.getFilePath()).toPath()));
        assertEquals(served.length, record.getTotalSize());
    }

    @Test
    public void downloadFromAGamesButtonEndsInTheInstaller() throws Exception {
        JsonObject game = serverGame("7100", true);
        logIn("13800000001", "123456");
        TextView button = gameButton("7100");
        assertEquals("获 取", button.getText().toString());
        click(button);
        waitFor("the download ends", () -> "安 装".equals(button.getText().toString()));

        waitFor("the record is stored", () -> stored("7100", DownloadStatus.DOWNLOAD_COMPLETE));
        // A finished download must store game status 11 together with the game's package name.
        assertEquals(11, record("7100").getGameStatus());
        assertEquals("com.example.g7100", record("7100").getGamePackagename());
        assertPackage(game, record("7100"));

        // The install screen is started from the application context, not from the list activity.
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertNotNull("the installer is started", installer);
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The package is handed over through the app's FileProvider as a content URI, not as a
        // file path.
        assertTrue(installer.getData().toString(), installer.getData().toString().startsWith("content://com.lanlara.game.fileprovider/"));
    }

    @Test
    public void downloadFromTheGamePageRunsToTheEnd() throws Exception {
        JsonObject game = serverGame("7800", true);
        // A slower pace leaves the button's progress strictly between 0 and 100 for long enough to
        // be seen.
        Backend.server.packages().setPace(40);
        logIn("13800000002", "abcdef"); // user 1's unread notice is StartupTest's to show
        GameInfoActivityV2 page = GameDetailTest.openGame("7800");
        ProgressBar button = ((ViewGroup) page.findViewById(R.id.game_attention).getParent()).findViewById(R.id.game_downloadBtn);
        click(button);
        waitFor("progress on the button", () -> button.getProgress() > 0 && button.getProgress() < 100);
        Backend.server.packages().setPace(3000); // the download goes on, slowly, while the manager opens
        MineGameManagerFragment manager = managerTab();
        waitForPage(manager, 0, "游戏7800|", true);
        ProgressBar inTab = null;
        // Looks for the download page among the manager's child fragments and takes its row for
        // this game.
        for (androidx.fragment.app.Fragment f : manager.getChildFragmentManager().getFragments()) {
            if (f instanceof MineDownloadGameFragemnt) inTab = rowOf(f.getView().findViewById(R.id.dowbloadGameList), "游戏7800|").findViewById(R.id.progress);
        }
        // Copied into an effectively final local so that the lambda below can read it.
        ProgressBar row = inTab;
        waitFor("progress in the download tab", () -> row.getProgress() > 0 && row.getProgress() < 100);
        // Back at full pace, the download can finish within waitFor's 15 seconds.
        Backend.server.packages().setPace(2);
        waitFor("the record is stored", () -> stored("7800", DownloadStatus.DOWNLOAD_COMPLETE));
        assertPackage(game, record("7800"));
        // peek checks that some activity was started and get consumes it, so intents other than
        // ACTION_VIEW are skipped one by one until the installer turns up.
        waitFor("the installer is started", () -> shadowOf(app).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(shadowOf(app).getNextStartedActivity().getAction()));
    }

    @Test
    public void aGameIsReservedFromItsPageByPhoneAndShowsInTheReservationTab() throws Exception {
        Store store = Backend.server.store();
        logIn("13800000002", "abcdef");
        try {
            GameInfoActivityV2 page = GameDetailTest.openGame("1004");
            View button = ((ViewGroup) page.findViewById(R.id.game_attention).getParent()).findViewById(R.id.game_downloadBtn);
            // The click is made only after the WeChat hint settings have loaded from the server.
            waitFor("the WeChat hint settings", () -> WechatHintManager.getInstance().getConfig() != null);
            click(button);
            Dialog window = ShadowDialog.getLatestDialog();
            // btn2 moves the dialog to phone input, which must be filled in with the logged-in
            // user's number; btn1 confirms.
            click(window.findViewById(R.id.btn2));
            assertEquals("13800000002", ((TextView) window.findViewById(R.id.editText)).getText().toString());
            click(window.findViewById(R.id.btn1));
            waitFor("the reservation is kept", () -> {
                synchronized (store) {
                    // Exactly one booking row for this user and game must exist on the server.
                    return store.count("bookings", "user_id", "10002", "game_id", "1004") == 1;
                }
            });
            waitFor("the window closes", () -> !window.isShowing());
            // Page 3 of the manager is the reservation list.
            waitForPage(managerTab(), 3, "风之旅团|", true);
        } finally {
            synchronized (store) {
                // Removed even when an assertion fails, so no later test sees this booking.
                store.remove("bookings", "user_id", "10002", "game_id", "1004");
            }
        }
    }

    @Test
    public void theAppUpdatesItselfFromTheSettingsCheck() throws Exception {
        serverGame("7900", true);
        // The release setting is edited in place, and a deep copy keeps its old values for the
        // finally block.
        JsonObject release = Backend.server.store().setting("app_release");
        JsonObject kept = release.deepCopy();
        release.addProperty("version_code", 2);
        release.addProperty("version_name", "2.0.0");
        // The new version's URL points at game 7900's package on the same server that api.base_url
        // names.
        release.addProperty("down_url", System.getProperty("api.base_url") + "packages/7900/lanlara-2.0.0.apk");
        try {
            SetActiivtyV2 settings = Robolectric.buildActivity(SetActiivtyV2.class).setup().get();
            click(SettingsTest.laidOut(settings, R.id.layout_set_check_update));
            waitFor("the update window", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog window = ShadowDialog.getLatestDialog();
            assertEquals("v2.0.0", ((TextView) window.findViewById(R.id.versionName)).getText().toString());
            click(window.findViewById(R.id.update));
            // The update's download is stored under UpdateDialog.updateGameId, just like a game's
            // record.
            waitFor("the new version is downloaded", () -> stored("" + UpdateDialog.updateGameId, DownloadStatus.DOWNLOAD_COMPLETE));
            // The file's length must be within one percent of Packages.SIZE.
            assertEquals(Packages.SIZE, new File(record("" + UpdateDialog.updateGameId).getFilePath()).length(), Packages.SIZE / 100);
            waitFor("the installer is started", () -> shadowOf(app).peekNextStartedActivity() != null
                    && Intent.ACTION_VIEW.equals(shadowOf(app).getNextStartedActivity().getAction()));
        } finally {
            for (String key : kept.keySet()) release.add(key, kept.get(key));
        }
    }

    @Test
    public void aPausedDownloadResumesWhereItStopped() throws Exception {
        JsonObject game = serverGame("7200", true);
        Backend.server.packages().setPace(60);
        logIn("13800000001", "123456");
        TextView button = gameButton("7200");
        click(button);
        waitFor("downloading", () -> "暂 停".equals(button.getText().toString()));
        // Lets some bytes arrive before the pause, so that the partial file is not empty.
        Thread.sleep(300);
        click(button);
        waitFor("paused", () -> "继 续".equals(button.getText().toString()));
        waitFor("the pause is stored", () -> stored("7200", DownloadStatus.DOWNLOAD_PUSE));
        long part = new File(record("7200").getFilePath()).length();
        // A partial file strictly between 0 and Packages.SIZE shows that the pause kept what had
        // arrived; the full byte comparison after resuming shows that the transfer went on from
        // there.
        assertTrue("part of the file: " + part, part > 0 && part < Packages.SIZE);

        Backend.server.packages().setPace(2);
        click(button);
        waitFor("the download ends", () -> "安 装".equals(button.getText().toString()));
        waitFor("the record is stored", () -> stored("7200", DownloadStatus.DOWNLOAD_COMPLETE));
        assertPackage(game, record("7200"));
    }

    /**
     * Builds the PackageInfo that ShadowPackageManager installs; applicationInfo carries the same
     * package name.
     */
    private static PackageInfo installed(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        return info;
    }

    private static MineGameManagerFragment managerTab() throws InterruptedException {
        // Marks the user agreement as accepted and initialises the application once, before
        // MainActivityV2 is built.
        SharedPrefs.putGlobalBoolean("user_allow_protocol", true);
        if (!SampleApplication.getSelf().isInit()) SampleApplication.getSelf().initApp();
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Opening the game tab and idling lets the manager fragment create its pages; index 2 of
        // main.fragments is taken to be the manager.
        main.findViewById(R.id.tab_game).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return (MineGameManagerFragment) main.fragments.get(2);
    }

    /** The texts of a page of the manager: 0 downloads, 1 updates, 2 installed, 3 reservations. */
    private static String page(MineGameManagerFragment manager, int tab) {
        // Array index is the tab number, so tab must be 0 to 3.
        Class<?>[] pages = {MineDownloadGameFragemnt.class, MineGameUpdateFragemnt.class, MineInstalledGameFragemnt.class, MineOrderGameFragemnt.class};
        for (androidx.fragment.app.Fragment f : manager.getChildFragmentManager().getFragments()) {
            // Returns the texts of the first page of that type whose view exists, or an empty
            // string when none has a view yet.
            if (pages[tab].isInstance(f) && f.getView() != null) return texts(f.getView());
        }
        return "";
    }

    @Test
    public void theGameManagerListsDownloadsInstalledGamesAndUpdates() throws Exception {
        // Two games count as installed on the device with version codes 20 and 14.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed("com.example.starsea", 20));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed("com.example.pixelfarm", 14));
        serverGame("7300", true);
        logIn("13800000002", "abcdef");
        TextView button = gameButton("7300");
        click(button);
        waitFor("the download ends", () -> stored("7300", DownloadStatus.DOWNLOAD_COMPLETE));

        MineGameManagerFragment manager = managerTab();
        waitForPage(manager, 0, "游戏7300|", true);
        waitForPage(manager, 2, "星海远航|", true);
        waitForPage(manager, 2, "像素农场|", true);
        // The update page must list the first installed game but not the second, and the
        // downloaded game must show only among the downloads.
        waitForPage(manager, 1, "星海远航|", true);
        assertFalse(page(manager, 1), page(manager, 1).contains("像素农场|"));
        assertTrue(page(manager, 2), !page(manager, 2).contains("游戏7300|"));
    }

    @Test
    public void theGameTabsToolsButtonOpensTheToolsPage() throws Exception {
        Activity main = managerTab().getActivity();
        View tools = main.findViewById(R.id.main_tools);
        assertEquals(View.VISIBLE, tools.getVisibility());
        tools.performClick();
        assertEquals(GameToolsActivity.class.getName(), UserTest.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void anInstallMovesADownloadToTheInstalledTab() throws Exception {
        serverGame("7400", true);
        logIn("13800000002", "abcdef");
        TextView button = gameButton("7400");
        click(button);
        waitFor("the download ends", () -> stored("7400", DownloadStatus.DOWNLOAD_COMPLETE));
        MineGameManagerFragment manager = managerTab();
        waitForPage(manager, 0, "游戏7400|", true);

        // The shadow package manager is told of the install first, and the broadcast then tells
        // the app about it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed("com.example.g7400", 21));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.g7400")));
        waitForPage(manager, 2, "游戏7400|", true);
        assertEquals("启 动", button.getText().toString());
        // After the install the download record is deleted, and the game leaves the download page.
        assertEquals("the download record goes", null, record("7400"));
        waitForPage(manager, 0, "游戏7400|", false);

        // A launcher activity is registered for the package so that the button's launch intent
        // resolves to it.
        ComponentName game = new ComponentName("com.example.g7400", "com.example.g7400.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(game);
        android.content.IntentFilter launcher = new android.content.IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(game, launcher);
        click(button);
        assertEquals("the game opens", game, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void aReservationShowsInItsTabAndCancels() throws Exception {
        Store store = Backend.server.store();
        synchronized (store) {
            // The booking is written straight into the server store, so no reservation flow runs
            // before the tab opens.
            JsonObject booking = new JsonObject();
            booking.addProperty("user_id", "10002");
            booking.addProperty("game_id", "1004");
            booking.addProperty("time", 1716050000);
            store.insert("bookings", booking);
        }
        logIn("13800000002", "abcdef");
        MineGameManagerFragment manager = managerTab();
        waitForPage(manager, 3, "风之旅团|", true);
        View row = null;
        for (androidx.fragment.app.Fragment f : manager.getChildFragmentManager().getFragments()) {
            if (f instanceof MineOrderGameFragemnt) row = rowOf(f.getView().findViewById(R.id.recyclerView), "风之旅团|");
        }
        TextView button = row.findViewById(R.id.startPlay);
        assertEquals("取消预约", button.getText().toString());
        try {
            click(button);
            View window = null;
            // The confirm view is added to the activity's window manager rather than shown as a
            // Dialog, so it is searched among that window manager's views; the last match wins.
            for (View v : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(manager.getActivity().getWindowManager())).getViews()) {
                if (v.findViewById(R.id.action_enter) != null) window = v;
            }
            click(window.findViewById(R.id.action_enter));
            waitFor("the cancel is told", () -> "已取消预约".equals(ShadowToast.getTextOfLatestToast()));
            synchronized (store) {
                // The cancel must have reached the server before the button changes.
                assertEquals(0, store.count("bookings", "user_id", "10002", "game_id", "1004"));
            }
            waitFor("the button offers to reserve again", () -> "预 约".equals(button.getText().toString()));
        } finally {
            synchronized (store) {
                store.remove("bookings", "user_id", "10002", "game_id", "1004");
            }
        }
    }

    /** The last window on the activity's screen that holds the view id. */
    private static View window(Activity activity, int id) {
        View found = null;
        for (View v : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(activity.getWindowManager())).getViews()) {
            if (v.findViewById(id) != null) found = v;
        }
        assertNotNull("a window with " + activity.getResources().getResourceEntryName(id), found);
        return found.findViewById(id);
    }

    @Test
    public void aDownloadIsDeletedFromTheManagerTab() throws Exception {
        serverGame("7700", true);
        logIn("13800000002", "abcdef");
        click(gameButton("7700"));
        waitFor("the download ends", () -> stored("7700", DownloadStatus.DOWNLOAD_COMPLETE));
        File file = new File(record("7700").getFilePath());
        MineGameManagerFragment manager = managerTab();
        waitForPage(manager, 0, "游戏7700|", true);
        View row = null;
        for (androidx.fragment.app.Fragment f : manager.getChildFragmentManager().getFragments()) {
            if (f instanceof MineDownloadGameFragemnt) row = rowOf(f.getView().findViewById(R.id.dowbloadGameList), "游戏7700|");
        }
        click(row.findViewById(R.id.gameRoot));
        ViewGroup actions = (ViewGroup) window(manager.getActivity(), R.id.actions_ll);
        // Takes the third entry of the action list that the row's click opened, then confirms it
        // in the window that follows.
        click(actions.getChildAt(2).findViewById(R.id.action_item));
        click(window(manager.getActivity(), R.id.action_enter));

        waitForPage(manager, 0, "游戏7700|", false);
        assertEquals("the record goes", null, record("7700"));
        // Deleting from the manager removes both the database record and the downloaded file.
        assertFalse("the file goes", file.exists());
    }

    @Test
    public void aMissingFileOnTheServerFailsTheDownload() throws Exception {
        serverGame("7500", false);
        logIn("13800000001", "123456");
        TextView button = gameButton("7500");
        click(button);
        waitFor("the failure is told", () -> "下载失败, 请重试".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("the failure is stored", () -> stored("7500", DownloadStatus.DOWNLOAD_FAILED));
        // A failed download stores game status 14, and the button shows a retry text, ignoring
        // spaces.
        assertEquals(14, record("7500").getGameStatus());
        assertEquals("重试", button.getText().toString().replace(" ", ""));
        // No activity may have been started, so the installer is never opened.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
    }

    @Test
    public void aFullDiskStopsTheDownload() throws Exception {
        serverGame("7600", true);
        // Re-registers the download folder with 100 blocks, 10 of them free and available, which
        // leaves too little room for the package.
        ShadowStatFs.registerStats(app.getExternalFilesDir("app"), 100, 10, 10);
        logIn("13800000001", "123456");
        TextView button = gameButton("7600");
        click(button);
        waitFor("the failure is stored", () -> stored("7600", DownloadStatus.DOWNLOAD_FAILED));
        // The record is kept as failed, and its file holds no bytes.
        assertEquals(0, new File(record("7600").getFilePath()).length());
    }

    @Test
    public void aStandAloneGamesDataPackIsUnzippedBeforeTheInstaller() throws Exception {
        JsonObject game = serverGame("8000", true);
        synchronized (Backend.server.store()) {
            // Game type 3 selects the data-pack path: the download is unzipped, and its data goes
            // to the obb folder.
            game.addProperty("game_type", 3);
        }
        // A temporary folder with an Android/obb subfolder is registered with
        // ExternalStorageDocuments, so that the document-tree grant below refers to real files.
        File storage = RuntimeEnvironment.getTempDirectory().create("storage").toFile();
        new File(storage, "Android/obb").mkdirs();
        ExternalStorageDocuments.register(storage);
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        logIn("13800000001", "123456");
        TextView button = gameButton("8000");
        click(button);

        // The click first starts FileAccessRequestActivity; that activity then opens the system
        // folder picker at the obb folder.
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(FileAccessRequestActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(101101, ask.getIntExtra("INTEGER", 0));
        Activity access = Robolectric.buildActivity(FileAccessRequestActivity.class, ask).setup().get();
        Intent picker = shadowOf(access).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        assertTrue("opens at the obb folder", picker.getParcelableExtra(android.provider.DocumentsContract.EXTRA_INITIAL_URI).toString().endsWith("primary%3AAndroid%2Fobb"));
        // Returning RESULT_OK with the obb tree URI grants the access, and the download and unzip
        // then go on.
        shadowOf(access).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fobb")));

        waitFor("the pack is unzipped", () -> stored("8000", DownloadStatus.UNZIP_COMPLETE));
        waitFor("the button offers the install", () -> "安装".equals(button.getText().toString()));
        // After unzipping, the record points at the extracted APK, and the data file in obb has
        // the full package size.
        assertTrue(record("8000").getFilePath(), record("8000").getFilePath().endsWith("/unzip/com.example.g8000.apk"));
        assertEquals(Packages.SIZE, new File(storage, "Android/obb/com.example.g8000/data.bin").length());
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertNotNull("the installer is started", installer);
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue(installer.getData().toString(), installer.getData().toString().endsWith("/unzip/com.example.g8000.apk"));
    }

    @Test
    public void aButtonBoundAgainHearsEachDownloadChangeOnce() throws Exception {
        // The activity is only built, not set up, and serves as the context for the button.
        Activity host = Robolectric.buildActivity(MainActivityV2.class).get();
        DFProgress button = new DFProgress(host);
        GameDetail game = new com.google.gson.Gson().fromJson("{game_id: '9901', game_name: '重用的按钮'}", GameDetail.class);
        // Binding the same game three times must not leave three listeners, because each would
        // show its own toast.
        button.setGameInfo(game);
        button.setGameInfo(game);
        button.setGameInfo(game);

        DownloadInfo withdrawn = new DownloadInfo();
        withdrawn.setGameId("9901");
        // Status 14 with a mark is sent straight through DownloadTaskManager, and exactly one new
        // toast must follow.
        withdrawn.setGameStatus(14);
        withdrawn.setMark("游戏已下架");
        int before = ShadowToast.shownToastCount();
        DownloadTaskManager.getInstance().notifyStatusChanged(withdrawn);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, ShadowToast.shownToastCount());
    }
}
