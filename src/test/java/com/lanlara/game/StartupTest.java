/*
 * Robolectric tests of start-up behaviour: the main screen's queue of popups (update dialog, index
 * ad, sign-in result, unread notice), the splash screen moving on to the main screen, crash-report
 * user data, device-info readers, a timer, statistics upload, and a reward video with no ad. Tests
 * change records in Backend.server's store while holding a lock on the store, and put them back in
 * finally blocks through the Runnable from publish or inside splash. Popups appear after posted
 * delays, so waitFor advances the main looper clock in small steps until a condition holds. popup
 * finds a shown PopupWindow by a view it contains.
 */
package com.lanlara.game;

import static com.lanlara.game.UserTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.gm88.game.SampleApplication;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import app.common.DeviceInfo;
import app.common.DeviceInfo2;
import com.gm88.game.update.UpdateDialog;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.UStatisticsUtil;
import com.gm88.v2.activity.mission.MissionRuleActivity;
import com.gm88.game.utils.SharedPrefs;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.activity.WelcomeActivity;
import com.gm88.v2.util.RxTimer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Start-up: the popup queue, the splash ad, statistics. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void started() {
        // Each test starts as a guest with the user_allow_protocol preference set to true. initApp
        // runs only when isInit reports false, so the app is initialised once even though this
        // runs before every test.
        UserManager.getInstance().logout();
        SharedPrefs.putGlobalBoolean("user_allow_protocol", true);
        if (!SampleApplication.getSelf().isInit()) SampleApplication.getSelf().initApp();
    }

    /** Runs the main looper's clock on (the queue posts each popup 50 ms later) until {@code done} holds. */
    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // The loop runs at most 600 rounds of 25 ms looper time plus 25 ms real sleep, which is 15
        // s of looper clock before the AssertionError. The real sleep lets work on other threads
        // progress between looper steps.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            if (done.getAsBoolean()) return;
            Thread.sleep(25);
        }
        throw new AssertionError("timed out: " + what);
    }

    /** The root of a shown popup window that holds {@code id}, or null. */
    static View popup(int id) {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            // Window roots are matched by the simple class name PopupDecorView, so dialogs and
            // activity windows are skipped. The attached check drops roots that are no longer in a
            // window, and the first root holding the id wins.
            boolean popupWindow = root.getClass().getSimpleName().equals("PopupDecorView");
            if (popupWindow && root.isAttachedToWindow() && root.findViewById(id) != null) return root;
        }
        return null;
    }

    /** Sets a release of the app and an entry ad on the stand-in; returns a way to put them back. */
    static Runnable publish(long versionCode, boolean entryAd) {
        // The lock is held across every read and write, so code that synchronises on the same
        // store never sees a half-changed release.
        synchronized (Backend.server.store()) {
            JsonObject release = Backend.server.store().setting("app_release");
            JsonObject ad = Backend.server.store().table("entry_ads").get(0);
            // The deep copy keeps the old version_code and version_name, because release itself is
            // changed in place below.
            JsonObject before = release.deepCopy();
            boolean shown = ad.get("if_show").getAsBoolean();
            release.addProperty("version_code", versionCode);
            release.addProperty("version_name", "1.1.0");
            ad.addProperty("if_show", entryAd);
            // The returned Runnable writes back only the three values changed here. Callers run it
            // in finally, so later tests see the original release even when an assertion fails.
            return () -> {
                synchronized (Backend.server.store()) {
                    release.add("version_code", before.get("version_code"));
                    release.add("version_name", before.get("version_name"));
                    ad.addProperty("if_show", shown);
                }
            };
        }
    }

    @Test
    public void theQueueShowsTheUpdateThenTheIndexAdThenTheSignInAsEachCloses() throws Exception {
        // With version_code 2 and the entry ad shown, the test expects the update dialog, then the
        // index ad, then the sign-in result, each waiting for the one before to close.
        Runnable restore = publish(2, true);
        try {
            logIn("13800000002", "abcdef");
            Robolectric.buildActivity(MainActivityV2.class).setup();

            waitFor("the update popup", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            Dialog update = ShadowDialog.getLatestDialog();
            assertEquals("v1.1.0", ((TextView) update.findViewById(R.id.versionName)).getText().toString());
            // This assertNull, like the one after the next close, checks that the following popup
            // is held back rather than stacked on top of the one still showing.
            assertNull("the index ad waits", popup(R.id.ad_close));

            update.findViewById(R.id.close).performClick();
            waitFor("the index ad", () -> popup(R.id.ad_close) != null);
            assertNull("the sign-in waits", popup(R.id.ll_login));

            Thread.sleep(700);
            popup(R.id.ad_close).findViewById(R.id.ad_close).performClick();
            waitFor("the sign-in popup", () -> popup(R.id.ll_login) != null);
            View sign = popup(R.id.ll_login);
            assertEquals("签到成功", ((TextView) sign.findViewById(R.id.title)).getText().toString());
            assertEquals("已连续签到 1 天", ((TextView) sign.findViewById(R.id.content)).getText().toString());
            // In the end only the sign-in popup remains: the ad's popup is gone and the update
            // dialog is no longer showing.
            assertTrue(popup(R.id.ad_close) == null && !update.isShowing());
        } finally {
            restore.run();
        }
    }

    /** Starts the launcher with no ad plan on the stand-in; returns the screen it opened next. */
    static Intent splash(WelcomeActivity[] welcome, Intent launch) throws InterruptedException {
        // welcome is a one-element array, so the caller can inspect the activity after this
        // returns. The ad_plans table is emptied for the launch and refilled from the copy in
        // finally, even when waitFor times out.
        List<JsonObject> plans = Backend.server.store().table("ad_plans");
        List<JsonObject> before = new ArrayList<>(plans);
        plans.clear();
        try {
            welcome[0] = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
            Intent[] next = new Intent[1];
            // next is a one-element array so the lambda can keep the Intent it found;
            // getNextStartedActivity consumes it, so it is stored on the first non-null read.
            waitFor("the main screen", () -> (next[0] = shadowOf(welcome[0]).getNextStartedActivity()) != null);
            return next[0];
        } finally {
            plans.addAll(before);
        }
    }

    @Test
    public void withNoPlanTheSplashAsksTheAdSdkAndItsNoFillGoesOnToTheMainScreen() throws Exception {
        WelcomeActivity[] welcome = new WelcomeActivity[1];
        // With no plan, the splash uses the SDK slot. The slot ends up visible but with no child
        // view, and the activity finishes after starting MainActivityV2.
        Intent next = splash(welcome, new Intent());
        assertEquals(MainActivityV2.class.getName(), next.getComponent().getClassName());
        ViewGroup sdkSlot = welcome[0].findViewById(R.id.welcomeADRL);
        assertEquals("the SDK's slot was used", View.VISIBLE, sdkSlot.getVisibility());
        assertEquals("and got no ad", 0, sdkSlot.getChildCount());
        assertTrue(welcome[0].isFinishing());
    }

    @Test
    public void crashReportsCarryTheDeviceAndTheLinkTheAppWasOpenedWith() throws Exception {
        Uri link = Uri.parse("kate4://lanlara.com/game?id=1001");
        // The VIEW intent's data Uri is passed on to the next screen unchanged. It is also stored
        // in the crash report's user data under the key wji, and the device identifier under the
        // key d.
        Intent next = splash(new WelcomeActivity[1], new Intent(Intent.ACTION_VIEW, link));
        assertEquals(link, next.getData());
        Context app = SampleApplication.getApplicationContent();
        assertEquals(link.toString(), CrashReport.getUserData(app, "wji"));
        assertEquals(DeviceInfo.getDeviceIdentifier(app), CrashReport.getUserData(app, "d"));
        assertTrue("patches are taken", Beta.enableHotfix && Beta.canAutoPatch);
    }

    @Test
    public void theDevicesMemoryKernelAndCpuAreReadFromTheSystemFiles() throws Exception {
        // The threshold is 2.0 × 1024 × 1024 × 1024 = 2,147,483,648 bytes. The leading 2.0 makes
        // the product a double; in int arithmetic 2 × 1024³ would overflow to a negative value.
        assertTrue("the machines here have over 2 GB", DeviceInfo2.getTotalMemory() > 2.0 * 1024 * 1024 * 1024);
        String kernel = DeviceInfo2.getSystemInfo()[1];
        // Index 1 of getSystemInfo is taken as the kernel version and must begin with digits, a
        // dot and digits.
        assertTrue(kernel, kernel.matches("\\d+\\.\\d+.*"));
        String cpu = DeviceInfo2.getCpuInfo();
        // The CPU string must be braces around one or more space-terminated tokens, then a comma
        // and one more token, as in "{a b ,c}".
        assertTrue(cpu, cpu.matches("\\{(\\S+ )+,\\S+\\}"));
    }

    @Test
    public void aTimerStartedAgainStopsItsFirstInterval() throws Exception {
        RxTimer timer = new RxTimer();
        int[] ticks = new int[2];
        // Both intervals start at once and tick every 10 ms on the same RxTimer. The test waits
        // until the second one has ticked before disposing.
        timer.scheduleInterval(0, 10, n -> ticks[0]++);
        timer.scheduleInterval(0, 10, n -> ticks[1]++);
        waitFor("the second interval ticks", () -> ticks[1] > 0);
        // The 50 ms sleep and idle let ticks already posted before dispose run, so first is read
        // only after they have landed.
        timer.dispose();
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        int first = ticks[0];
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        // If the first interval were still running beside the second, ticks[0] would keep growing
        // over these 100 ms; an equal count shows it had stopped.
        assertEquals(first, ticks[0]);
    }

    static boolean eventKept(String spot) {
        synchronized (Backend.server.store()) {
            // The store is locked for the lookup. The result is true only when an events row
            // matches both the spot and the pn value.
            return Backend.server.store().find("events", "spot", spot, "pn", "com.lanlara.game") != null;
        }
    }

    @Test
    public void statisticsEventsReachTheStandIn() throws Exception {
        // a new process: no upload of an earlier test is still running
        java.lang.reflect.Field uploading = UStatisticsUtil.class.getDeclaredField("isuploadIng");
        uploading.setAccessible(true);
        uploading.set(null, false);
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        waitFor("the sign-in popup of a guest", () -> popup(R.id.ll_login) != null);
        assertEquals("账号未登录", ((TextView) popup(R.id.ll_login).findViewById(R.id.title)).getText().toString());

        // the popup's events go to the log file, which the timer uploads (its first run is 10 s on)
        File log = new File(main.getFilesDir(), "kate4/UStatistics.txt");
        // Either the event is already in the log file, or an upload has already delivered it; in
        // both cases the test can go on.
        waitFor("the event in the log file", () -> log.exists() || eventKept("SIGN_WINDOW_SHOW"));
        // upload sends the log file now, and the next wait passes once the server holds the
        // SIGN_WINDOW_SHOW event.
        UStatisticsUtil.upload(main);
        waitFor("the uploaded file's events", () -> eventKept("SIGN_WINDOW_SHOW"));

        // a screen that reports its opening on its own request
        Robolectric.buildActivity(MissionRuleActivity.class).setup();
        waitFor("the direct event", () -> eventKept("read_rule"));
    }

    @Test
    public void signedElsewhereTodayTheRefusalIsSilentAndTheUnreadNoticeComesNext() throws Exception {
        // A sign-in row for user 10001 dated today makes the app's sign-in attempt refused. The
        // queue must then move to the unread notice with neither a sign-in popup nor the failure
        // toast.
        synchronized (Backend.server.store()) {
            JsonObject signed = new JsonObject();
            signed.addProperty("user_id", "10001");
            signed.addProperty("date", Backend.server.store().today());
            Backend.server.store().insert("sign_ins", signed);
        }
        logIn("13800000001", "123456");
        Robolectric.buildActivity(MainActivityV2.class).setup();

        waitFor("the notice of type 113", () -> popup(R.id.viewRoot) != null);
        assertEquals("风之旅团", ((TextView) popup(R.id.viewRoot).findViewById(R.id.name)).getText().toString());
        assertNull("no sign-in popup", popup(R.id.ll_login));
        assertNotEquals("no error toast", "签到失败，请检查网络稍后重试", ShadowToast.getTextOfLatestToast());
        // The notice counts as read only when message 9001's readed flag on the server turns true;
        // the lookup is locked like every other store access.
        waitFor("the notice is read", () -> {
            synchronized (Backend.server.store()) {
                return Backend.server.store().find("messages", "msg_id", "9001").get("readed").getAsBoolean();
            }
        });
    }

    @Test
    public void aDeclinedUpdateIsNotOfferedAgainAndTheQueueGoesOn() throws Exception {
        // The update is offered but the entry ad is off, so after the update is declined the queue
        // goes straight to the sign-in popup.
        Runnable restore = publish(2, false);
        try {
            Robolectric.buildActivity(MainActivityV2.class).setup();
            waitFor("the update popup", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
            Dialog update = ShadowDialog.getLatestDialog();
            update.findViewById(R.id.cancel).performClick();
            waitFor("the sign-in popup", () -> popup(R.id.ll_login) != null);
            popup(R.id.ll_login).findViewById(R.id.rightBtn).performClick();

            Robolectric.buildActivity(MainActivityV2.class).setup();
            waitFor("the sign-in popup of the next start", () -> popup(R.id.ll_login) != null);
            // On the second start the latest dialog is still the first, closed update dialog,
            // which shows that no new UpdateDialog was created.
            assertTrue("no second update popup", ShadowDialog.getLatestDialog() == update && !update.isShowing());
        } finally {
            restore.run();
        }
    }

    @Test
    public void theIndexAdTickedNotForTodayIsSkippedOnTheNextStart() throws Exception {
        // Version code 0 means no update dialog is expected, so the index ad leads the queue and
        // its don't-show-today box can be ticked.
        Runnable restore = publish(0, true);
        try {
            Robolectric.buildActivity(MainActivityV2.class).setup();
            waitFor("the index ad", () -> popup(R.id.ad_close) != null);
            View ad = popup(R.id.ad_close);
            ad.findViewById(R.id.notHintLl).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click after a posted reset
            ad.findViewById(R.id.ad_close).performClick();
            waitFor("the sign-in popup", () -> popup(R.id.ll_login) != null);
            popup(R.id.ll_login).findViewById(R.id.rightBtn).performClick();

            Robolectric.buildActivity(MainActivityV2.class).setup();
            waitFor("the sign-in popup of the next start", () -> popup(R.id.ll_login) != null);
            // On the next start, the sign-in popup shows up while the index ad never appears
            // before it.
            assertNull("no index ad before it", popup(R.id.ad_close));
        } finally {
            restore.run();
        }
    }

    @Test
    public void aRewardVideoWithNoFillStartsNoDownload() throws Exception {
        // serverGame with true, plus ad_play on the game row, makes the download for a non-member
        // ask for a reward video first. ad_play is written under the store lock.
        JsonObject game = DownloadTest.serverGame("8300", true);
        synchronized (Backend.server.store()) {
            game.addProperty("ad_play", true);
        }
        logIn("13800000002", "abcdef"); // no member: the download asks for a video
        TextView button = DownloadTest.gameButton("8300");
        DownloadTest.click(button);
        waitFor("the video offer", () -> popup(R.id.payVip) != null);
        Thread.sleep(700);
        popup(R.id.payVip).findViewById(R.id.rightBtn).performClick();
        // The test waits for the ad SDK's log line beginning with showJLAd-->onError20001, which
        // is the no-fill case this test covers.
        waitFor("the ad SDK's no fill", () -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("showJLAd-->onError20001")));
        // After idling, the offer popup is closed, the button still shows its get label, and no
        // download record exists for game 8300.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("the offer is closed", popup(R.id.payVip));
        assertEquals("获 取", button.getText().toString());
        assertNull("nothing is downloaded", DownloadTest.record("8300"));
    }
}
