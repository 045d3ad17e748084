/*
 * Switches the app into simple mode from its description screen and back to full mode from the
 * settings tab of the simple main screen. Each switch is followed through the restart to see which
 * main activity it opens. restartThrough checks that the started Intent targets WelcomeActivity,
 * builds that activity and uses AppStartTest.waitForStart to get the Intent it starts next within
 * the given timeout.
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

import androidx.fragment.app.Fragment;

import com.gm88.game.SampleApplication;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.activity.MainActivityV2Simple;
import com.gm88.v2.activity.SimpleModeDescActivity;
import com.gm88.v2.activity.WelcomeActivity;
import com.gm88.v2.fragment.FragmentFindV4;
import com.gm88.v2.fragment.SimpleModeSetFragment;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Simple mode: entered from its description screen, left again from its settings tab. */
@RunWith(RobolectricTestRunner.class)
public class SimpleModeTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /** Starts the app again from the WelcomeActivity that {@code restart} asks for, and returns where it leads. */
    static Intent restartThrough(Intent restart, long timeoutMs) throws InterruptedException {
        assertEquals(WelcomeActivity.class.getName(), restart.getComponent().getClassName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, restart).setup().get();
        Intent next = AppStartTest.waitForStart(welcome, timeoutMs);
        assertNotNull("the restart moves on", next);
        return next;
    }

    @Test
    public void simpleModeOpensTheSimpleMainScreenAndFullModeComesBack() throws Exception {
        SearchTest.startApp();
        SimpleModeDescActivity desc = Robolectric.buildActivity(SimpleModeDescActivity.class).setup().get();
        desc.findViewById(R.id.changeMode).performClick();
        // Three seconds is allowed for the restart into simple mode; the return to full mode below
        // allows eight.
        Intent next = restartThrough(SearchTest.nextStarted(desc), 3000);
        assertEquals(MainActivityV2Simple.class.getName(), next.getComponent().getClassName());

        MainActivityV2Simple simple = Robolectric.buildActivity(MainActivityV2Simple.class, next).setup().get();
        // 100 ms of looper time lets delayed posts, such as the one that shows the first tab, run
        // before the fragments are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(simple.fragments.get(0) instanceof FragmentFindV4);
        assertTrue("the find tab shows first", simple.fragments.get(0).isAdded());
        simple.findViewById(R.id.tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Fragment set = simple.fragments.get(1);
        assertTrue(set instanceof SimpleModeSetFragment);
        // Both checks are needed because a fragment can be added yet hidden behind another tab.
        assertTrue("the settings tab shows", set.isAdded() && !set.isHidden());

        set.getView().findViewById(R.id.changeMode).performClick();
        // The change-mode click shows a confirmation dialog, taken as the latest dialog; its allow
        // button confirms the switch.
        Dialog fullMode = ShadowDialog.getLatestDialog();
        fullMode.findViewById(R.id.allow).performClick();
        // The static flag must already be false right after the click, before the restart runs.
        assertFalse(SampleApplication.simpleMode);
        // the full start shows the day's ad plan with its 5 s countdown first
        next = restartThrough(SearchTest.nextStarted(simple), 8000);
        assertEquals(MainActivityV2.class.getName(), next.getComponent().getClassName());
    }
}
