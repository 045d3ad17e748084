/*
 * Drives the settings screens with Robolectric against the backend started once for the class. It
 * covers the common-use page's cache size and clear action, a local switch and the video auto-play
 * choice that must survive rebuilding a screen, and push and WeChat-reminder switches that must
 * reach the backend store and come back. It also covers the about page. Screens are built from the
 * Intent the previous screen started, taken with SearchTest.nextStarted, and replies from the
 * backend are awaited by idling the main looper under a five-second deadline.
 */
package com.lanlara.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.gm88.game.bean.BnUserInfoV2;
import com.gm88.game.user.model.UserManager;
import com.gm88.v2.activity.AboutActivity;
import com.gm88.v2.activity.PushSetActivity;
import com.gm88.v2.activity.SetActiivtyV2;
import com.gm88.v2.activity.SetCommonUseActivity;
import com.gm88.v2.activity.SetVideoAutoPlayActivity;
import com.gm88.v2.activity.WechatHintSetActivity;
import com.gm88.v2.util.WechatHintManager;
import com.gm88.v2.view.ShSwitchView;

import java.io.File;
import java.io.FileOutputStream;

import android.os.Looper;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings: the common-use page clears the cache; its switches are kept across a restart of the screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void backend() throws Exception {
        // The backend is started once, before any test, so every request the screens send below
        // has a server to answer it.
        Backend.start();
    }

    @Test
    public void clearingTheCacheEmptiesItAndSwitchesSurviveARestartOfTheScreen() throws Exception {
        SearchTest.startApp();
        // The file sits in a subfolder of the app's cache directory, so the size shown and the
        // clear action must both reach nested files.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/cached.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 5000 zero bytes give the size checked below: 5000 / 1024 = 4.8828…, which the screen
            // is expected to show as 4.88K, so the test relies on this file being the whole
            // measured cache.
            out.write(new byte[5000]);
        }

        SetActiivtyV2 settings = Robolectric.buildActivity(SetActiivtyV2.class).setup().get();
        // laidOut first checks that the row is visible and labelled at phone size; the click is
        // then expected to start the common-use screen, whose Intent nextStarted returns.
        laidOut(settings, R.id.layout_common_use).performClick();
        Intent toCommon = SearchTest.nextStarted(settings);
        SetCommonUseActivity common = Robolectric.buildActivity(SetCommonUseActivity.class, toCommon).setup().get();
        TextView size = common.findViewById(R.id.txt_cache_size);
        assertEquals("4.88K", size.getText().toString());
        common.findViewById(R.id.layout_set_clearcache).performClick();
        // No looper idling happens between the click and this check, so the deletion must happen
        // during the click itself.
        assertFalse(cached.exists());
        // After clearing, the label must read exactly "0", with no unit suffix.
        assertEquals("0", size.getText().toString());

        // The switch starts on, so one click turns it off; the rebuilt screen below proves that
        // the off state was stored and not merely kept in the old view.
        common.findViewById(R.id.spec_toggle).performClick();
        // A fresh activity without the old Intent stands for reopening the screen; its switch can
        // only get its state from what was saved.
        SetCommonUseActivity reopened = Robolectric.buildActivity(SetCommonUseActivity.class).setup().get();
        assertFalse("the switch turned off stays off", ((ShSwitchView) reopened.findViewById(R.id.spec_toggle)).isOn());

        reopened.findViewById(R.id.layout_set_wechat_video).performClick();
        Intent toVideo = SearchTest.nextStarted(reopened);
        SetVideoAutoPlayActivity video = Robolectric.buildActivity(SetVideoAutoPlayActivity.class, toVideo).setup().get();
        // Index 2 of getCompoundDrawables is the right-hand drawable, used as the choice mark, so
        // a non-null one means state2 is selected before any click.
        assertNotNull("the default, WiFi only, is marked", ((TextView) video.findViewById(R.id.state2)).getCompoundDrawables()[2]);
        video.findViewById(R.id.state1).performClick();
        // isAutoPlayAllowed is static, so the choice is read without any screen instance, the way
        // other code would read it.
        assertTrue("the players read the choice", SetVideoAutoPlayActivity.isAutoPlayAllowed());
        // A rebuilt screen must show the mark moved from state2 to state1, proving the choice was
        // kept.
        SetVideoAutoPlayActivity again = Robolectric.buildActivity(SetVideoAutoPlayActivity.class).setup().get();
        assertNotNull(((TextView) again.findViewById(R.id.state1)).getCompoundDrawables()[2]);
        assertNull(((TextView) again.findViewById(R.id.state2)).getCompoundDrawables()[2]);
    }

    /** A settings row as a person finds it on a 1080x1920 screen: shown, with a size and a word. */
    static View laidOut(Activity screen, int id) {
        View root = screen.getWindow().getDecorView();
        // Measuring and laying out the decor view at a fixed 1080x1920 gives the height and
        // visible rectangle checked below a known screen size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View row = screen.findViewById(id);
        String name = screen.getResources().getResourceEntryName(id);
        // getGlobalVisibleRect returns false when no part of the view is visible, and both that
        // and a positive height must hold.
        assertTrue(name + " is on screen with a size", row.getGlobalVisibleRect(new Rect()) && row.getHeight() > 0);
        // Pipe characters are removed before the length check, so a result made only of separators
        // counts as no text.
        assertTrue(name + " says what it does", HomeTest.texts(row).replace("|", "").length() > 0);
        return row;
    }

    @After
    public void logOut() {
        UserManager.getInstance().logout(); // the user lives in a static beyond this test
    }

    @Test
    public void aPushSwitchTurnedOffIsKeptByTheBackendAndShownOffNextTime() throws Exception {
        SearchTest.startApp();
        BnUserInfoV2 user = new BnUserInfoV2();
        user.setUser_id("10002");
        // The token comes from a session the store opened for user 10002, so the app's requests
        // carry a token the backend knows, without passing through the login screen.
        user.setToken(Backend.server.store().openSession("10002"));
        UserManager.getInstance().saveUserInfo(user);

        SetActiivtyV2 settings = Robolectric.buildActivity(SetActiivtyV2.class).setup().get();
        laidOut(settings, R.id.layout_push_set).performClick();
        PushSetActivity push = Robolectric.buildActivity(PushSetActivity.class, SearchTest.nextStarted(settings)).setup().get();
        ShSwitchView likes = push.findViewById(R.id.toggle_like_me);
        // The switches load asynchronously; the loop idles the looper and sleeps until like_me
        // turns on or five seconds pass, and the assertion after it fails on a timeout.
        long end = System.currentTimeMillis() + 5000;
        while (!likes.isOn() && System.currentTimeMillis() < end) { // the backend's switches arrive, all on
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(likes.isOn());
        // Turning like_me off sends the change; the loop waits until the store's user 10002 holds
        // "false" for like_me in push_config, with "true" given as the fallback.
        likes.performClick();
        end = System.currentTimeMillis() + 5000;
        while (!"false".equals(stubserver.Store.str(Backend.server.store().find("users", "user_id", "10002").getAsJsonObject("push_config"), "like_me", "true"))
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        // The second screen reloads from the backend; waiting for comment_me to turn on shows the
        // reply has arrived before like_me is judged.
        PushSetActivity again = Robolectric.buildActivity(PushSetActivity.class).setup().get();
        ShSwitchView commentsAgain = again.findViewById(R.id.toggle_comment_me);
        end = System.currentTimeMillis() + 5000;
        while (!commentsAgain.isOn() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("the other switches stay on", commentsAgain.isOn());
        assertFalse("the switch turned off shows off", ((ShSwitchView) again.findViewById(R.id.toggle_like_me)).isOn());
    }

    @Test
    public void theWechatReminderTurnedOffReachesTheBackendAndShowsOffNextTime() throws Exception {
        SearchTest.startApp();
        BnUserInfoV2 user = new BnUserInfoV2();
        user.setUser_id("10001");
        user.setToken(Backend.server.store().openSession("10001"));
        UserManager.getInstance().saveUserInfo(user);
        WechatHintManager.getInstance().setConfig(null); // an earlier test's login leaves its user's config in the singleton
        // requestConfig fetches the reminder settings, and the loop waits for a non-null config,
        // which is why the old one was cleared first.
        WechatHintManager.getInstance().requestConfig();
        long end = System.currentTimeMillis() + 5000;
        while (WechatHintManager.getInstance().getConfig() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        WechatHintSetActivity hint = Robolectric.buildActivity(WechatHintSetActivity.class).setup().get();
        ShSwitchView reminder = hint.findViewById(R.id.toggle_wechat);
        // User 10001 is expected to start with reminders on.
        assertTrue("the bound account has reminders on", reminder.isOn());
        reminder.performClick();
        end = System.currentTimeMillis() + 5000;
        // The loop waits for the manager's config to show reminder 0; the store's own record is
        // then checked, so both the app's state and the backend's copy must reflect the click.
        while (WechatHintManager.getInstance().getConfig().getReminder() != 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(0, Backend.server.store().find("users", "user_id", "10001").getAsJsonObject("wechat").get("reminder").getAsInt());
        // The new screen is checked at once, without idling, so its switch must take its state
        // from what is already held.
        WechatHintSetActivity again = Robolectric.buildActivity(WechatHintSetActivity.class).setup().get();
        assertFalse(((ShSwitchView) again.findViewById(R.id.toggle_wechat)).isOn());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheTerms() throws Exception {
        SetActiivtyV2 settings = Robolectric.buildActivity(SetActiivtyV2.class).setup().get();
        Thread.sleep(700);
        laidOut(settings, R.id.layout_set_about).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, SearchTest.nextStarted(settings)).setup().get();
        // The version text must read exactly V1.0.
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
        about.findViewById(R.id.service_terms).performClick();
        // Only the class of the started activity is checked, not the page it would load.
        assertEquals(com.gm88.v2.activity.WebViewActivity.class.getName(), SearchTest.nextStarted(about).getComponent().getClassName());
    }
}
