/*
 * Checks the first launch from the launcher. WelcomeActivity shows a consent dialog; accepting it
 * runs the app's init and then starts MainActivityV2, while refusing it finishes the welcome
 * screen and nothing is initialised. A consent flag that is already stored lets
 * SampleApplicationLike.onCreate initialise on its own. The stub backend is started once before
 * any test, and waitForStart keeps pumping the main looper so the splash work can post the next
 * activity.
 */
package com.lanlara.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import androidx.fragment.app.Fragment;

import com.gm88.game.SampleApplication;
import com.gm88.game.SampleApplicationLike;
import com.gm88.game.utils.SharedPrefs;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.activity.WelcomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The start from the launcher: consent, splash, main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The backend has to be running and api.base_url set before any activity is built, because the
     * splash step reaches it.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /** Runs the main looper until an activity is started from {@code from}, or fails after the timeout. */
    static Intent waitForStart(WelcomeActivity from, long timeoutMs) throws InterruptedException {
        // Each round runs everything queued on the main looper, then checks for a started
        // activity, then sleeps 50 ms of real time so work on other threads can post back. Once
        // the timeout passes it returns null, and the caller's assertNotNull reports that.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void acceptingConsentStartsTheAppAndReachesMainWithItsTabs() throws Exception {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Before the dialog is answered, init has not run.
        assertFalse(SampleApplication.getSelf().isInit());
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull("the consent dialog shows on the first start", consent);

        Thread.sleep(700); // ClickGuard drops a click within 600 ms of the one before (statics outlive a test)
        consent.findViewById(R.id.allow).performClick();
        // Init runs inside the click handler itself, so no looper idling is needed before this
        // check.
        assertTrue("accepting runs initApp", SampleApplication.getSelf().isInit());

        Intent next = waitForStart(welcome.get(), 5000);
        assertNotNull("the splash moves on", next);
        assertEquals(MainActivityV2.class.getName(), next.getComponent().getClassName());

        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class, next).setup().get();
        // Each click on tabs[i] must show fragments[(i + 1) % 5], so the fragment list runs index,
        // find, game, community, mine. For example, i = 4 clicks tab_index, shows fragment 0 and
        // expects fragment 4 hidden.
        assertEquals(5, main.fragments.size());
        int[] tabs = {R.id.tab_find, R.id.tab_game, R.id.tab_community, R.id.tab_mine, R.id.tab_index};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Fragment shown = main.fragments.get((i + 1) % 5);
            assertTrue("tab " + (i + 1) % 5 + " is shown", shown.isAdded() && !shown.isHidden());
            assertTrue("the tab before is hidden", main.fragments.get(i).isHidden());
        }
    }

    @Test
    public void consentGivenOnceStartsTheAppFromOnCreateNextTime() {
        // The flag is written before the application object is built, so that its onCreate sees
        // consent as already given.
        SharedPrefs.putGlobalBoolean("user_allow_protocol", true);
        SampleApplicationLike nextStart = new SampleApplicationLike(RuntimeEnvironment.getApplication(), 0, false, 0, 0, null);
        nextStart.onCreate();
        assertTrue(nextStart.isInit());
    }

    @Test
    public void refusingConsentDoesNotStartTheApp() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        // Idling lets work posted by the click handler run before the finish state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SampleApplication.getSelf().isInit());
        assertTrue(welcome.isFinishing());
    }
}
