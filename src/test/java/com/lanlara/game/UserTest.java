/*
 * JUnit tests run with Robolectric that drive login, logout, registration, password reset, phone
 * binding and nick editing through the app's real activities against a backend started once per
 * class. They also hold the helpers that UserProfileTest reuses: waitFor polls the main looper
 * until a condition holds, nextStarted takes the next intent an activity started, start builds the
 * activity that intent names, and logIn logs in through the password screen. The captchas the
 * server issues are read straight from the store, under its lock, so the tests can type the real
 * code.
 */
package com.lanlara.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.gm88.game.SampleApplication;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.utils.SharedPrefs;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.activity.SetActiivtyV2;
import com.gm88.v2.activity.user.UserLoginActivity;
import com.gm88.v2.activity.user.UserLoginByPhoneActivity;
import com.gm88.v2.activity.user.UserRegisterActivity;
import com.gm88.v2.activity.user.UserInfoActiivty;
import com.gm88.game.user.SetPhoneBindActivity;
import com.gm88.v2.activity.user.UserForgetPasswordActivity;
import com.gm88.v2.activity.user.UserDetailActivity;
import com.gm88.game.ui.set.EditNickActivity;
import com.gm88.game.ui.set.SetEditinfoActivity;
import com.gm88.v2.view.Kate4CheckBox;
import com.gm88.v2.view.Kate4EditText;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Users: log in, log out, register, nick. */
@RunWith(RobolectricTestRunner.class)
public class UserTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Started once for the class; users and captchas created by one test stay in the store for
        // the ones after it.
        Backend.start();
    }

    /** A new process holds no user in memory (UserManager's statics outlive a test). */
    @Before
    public void loggedOut() {
        // Every test starts logged out; tests that need a user log in themselves.
        UserManager.getInstance().logout();
    }

    /** Runs the main looper until {@code done} holds, or fails after the timeout. */
    static void waitFor(String what, java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 600 rounds, each with at least a 25 ms sleep, so the wait lasts roughly 15 seconds
        // or more before it fails. The looper is idled before every check so the posted callbacks
        // can change what the condition sees.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(25);
        }
        throw new AssertionError("timed out: " + what);
    }

    static Intent nextStarted(Activity from) throws InterruptedException {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call yields a different
        // started activity, taken in the order they were started.
        waitFor("an activity started from " + from.getClass().getSimpleName(), () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Fails straight away if the intent targets a different activity from the one the test
        // expects.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static MainActivityV2 startMainOnUserTab() throws InterruptedException {
        // Stores the global user_allow_protocol flag as true before the main activity is built.
        SharedPrefs.putGlobalBoolean("user_allow_protocol", true);
        if (!SampleApplication.getSelf().isInit()) SampleApplication.getSelf().initApp();
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        // Switches to the user tab, then lets 100 ms of looper time pass so that delayed posts
        // within that window run.
        main.findViewById(R.id.tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return main;
    }

    /**
     * Writes into the inner editText of a Kate4EditText. An id that names any other kind of view
     * throws ClassCastException.
     */
    static void type(Activity activity, int id, String text) {
        ((Kate4EditText) activity.findViewById(id)).editText.setText(text);
    }

    @Test
    public void loginWithPhoneAndPasswordFromTheUserTab() throws Exception {
        MainActivityV2 main = startMainOnUserTab();
        TextView name = main.findViewById(R.id.mine_user_name);
        // Before login, the name slot shows the login-or-register prompt.
        assertEquals(main.getString(R.string.login_or_register), name.getText().toString());

        Thread.sleep(700);
        main.findViewById(R.id.user_image).performClick();
        UserLoginActivity login = start(UserLoginActivity.class, nextStarted(main));
        type(login, R.id.user_phone, "13800000001");
        ((Kate4CheckBox) login.findViewById(R.id.iv_protocol)).setChecked(true);
        Thread.sleep(700);
        login.findViewById(R.id.user_login).performClick();
        // Entering a known phone leads to the password screen, with no registration step.
        UserLoginByPhoneActivity password = start(UserLoginByPhoneActivity.class, nextStarted(login));

        type(password, R.id.user_password, "654321");
        Thread.sleep(700);
        password.findViewById(R.id.user_login).performClick();
        // The wrong password is refused with the server's message, and the screen stays open.
        waitFor("the server's refusal", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertFalse(password.isFinishing());

        type(password, R.id.user_password, "123456");
        Thread.sleep(700);
        password.findViewById(R.id.user_login).performClick();
        // The password screen finishes only after a successful login.
        waitFor("login", password::isFinishing);
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertNotNull(UserManager.getInstance().getUserInfo().getToken());
        waitFor("the user tab shows the name", () -> "星野".equals(name.getText().toString()));
        // The login screen that opened the password screen also closes once the login succeeds.
        assertTrue("the login screen closes", login.isFinishing());
    }

    /** Logs in through the password screen, as UserLoginActivity opens it. */
    static void logIn(String phone, String pass) throws InterruptedException {
        // The phone travels in the STRING extra, the same extra the login screen uses. If the
        // login is refused, the screen never finishes and waitFor fails with a timeout.
        Intent intent = new Intent().putExtra("STRING", phone);
        UserLoginByPhoneActivity screen = Robolectric.buildActivity(UserLoginByPhoneActivity.class, intent).setup().get();
        type(screen, R.id.user_password, pass);
        Thread.sleep(700);
        screen.findViewById(R.id.user_login).performClick();
        waitFor("login", screen::isFinishing);
    }

    @Test
    public void logoutFromTheSettingsEmptiesTheUserTab() throws Exception {
        MainActivityV2 main = startMainOnUserTab();
        logIn("13800000002", "abcdef");
        TextView name = main.findViewById(R.id.mine_user_name);
        // The name is the second account's, which shows the login has reached the main screen's
        // user tab.
        waitFor("logged in", () -> "青柠".equals(name.getText().toString()));

        main.findViewById(R.id.mine_set).performClick();
        SetActiivtyV2 set = start(SetActiivtyV2.class, nextStarted(main));
        SettingsTest.laidOut(set, R.id.txt_btn_logout).performClick();
        Thread.sleep(700);
        // Logging out asks for confirmation first; the dialog's positive button confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the user is logged out, settings have closed and the user tab shows the
        // login prompt again.
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertTrue(set.isFinishing());
        assertEquals(main.getString(R.string.login_or_register), name.getText().toString());
    }

    private static String issuedCode(String phone) {
        // Codes sent for registration have the type "reg".
        return issuedCode(phone, "reg");
    }

    private static String issuedCode(String phone, String type) {
        synchronized (Backend.server.store()) {
            // Matches on both phone and type. Returns null until the server has issued such a
            // code.
            JsonObject captcha = Backend.server.store().find("captchas", "phone_mob", phone, "type", type);
            return captcha == null ? null : captcha.get("code").getAsString();
        }
    }

    @Test
    public void registerANewPhoneWithTheCodeSentToIt() throws Exception {
        startMainOnUserTab();
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        type(login, R.id.user_phone, "13900000123");
        ((Kate4CheckBox) login.findViewById(R.id.iv_protocol)).setChecked(true);
        Thread.sleep(700);
        login.findViewById(R.id.user_login).performClick();
        UserRegisterActivity register = start(UserRegisterActivity.class, nextStarted(login));
        // The registration screen asks for a code as soon as it opens, for a phone the server does
        // not know.
        waitFor("a code is sent on opening", () -> issuedCode("13900000123") != null);
        String code = issuedCode("13900000123");

        // Picks a code that cannot be the issued one: if the issued code is 000000 it types
        // 111111, and otherwise it types 000000.
        type(register, R.id.user_captcha, code.equals("000000") ? "111111" : "000000");
        type(register, R.id.user_password, "secret1");
        Thread.sleep(700);
        register.findViewById(R.id.user_login).performClick();
        waitFor("a wrong code is refused", () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserManager.getInstance().isLoggedIn());

        type(register, R.id.user_captcha, code);
        Thread.sleep(700);
        register.findViewById(R.id.user_login).performClick();
        waitFor("registered", register::isFinishing);
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertEquals("13900000123", UserManager.getInstance().getUserInfo().getPhoneMob());
        // The new account is both stored on the server and the one logged in on the client, with
        // the same user id.
        synchronized (Backend.server.store()) {
            JsonObject user = Backend.server.store().find("users", "phone_mob", "13900000123");
            assertEquals("secret1", user.get("password").getAsString());
            assertEquals(UserManager.getInstance().getUserInfo().getUid(), user.get("user_id").getAsString());
        }
    }

    @Test
    public void editTheNickFromTheUserCentre() throws Exception {
        MainActivityV2 main = startMainOnUserTab();
        logIn("13800000001", "123456");
        TextView name = main.findViewById(R.id.mine_user_name);
        waitFor("logged in", () -> "星野".equals(name.getText().toString()));

        Thread.sleep(700);
        main.findViewById(R.id.mine_user_info_ll2).performClick();
        // Opening the user centre from the user tab leads to the user's own page, where the edit
        // button is shown.
        UserDetailActivity detail = start(UserDetailActivity.class, nextStarted(main));
        detail.findViewById(R.id.user_edit).performClick();
        SetEditinfoActivity info = start(SetEditinfoActivity.class, nextStarted(detail));
        info.findViewById(R.id.user_nick).performClick();
        EditNickActivity edit = start(EditNickActivity.class, nextStarted(info));
        EditText nick = edit.findViewById(R.id.editText);
        // The nick editor opens holding the current name.
        assertEquals("星野", nick.getText().toString());

        nick.setText("星野二号");
        edit.findViewById(R.id.rightTitle).performClick();
        waitFor("saved", edit::isFinishing);
        // The user tab's name changes as soon as the editor finishes, without the tab being
        // reopened.
        assertEquals("星野二号", name.getText().toString());
        synchronized (Backend.server.store()) {
            assertEquals("星野二号", Backend.server.store().find("users", "user_id", "10001").get("name").getAsString());
        }
    }

    @Test
    public void forgottenPasswordIsResetWithACodeAndLogsInAfter() throws Exception {
        Intent intent = new Intent().putExtra("STRING", "13800000003");
        UserLoginByPhoneActivity password = Robolectric.buildActivity(UserLoginByPhoneActivity.class, intent).setup().get();
        Thread.sleep(700);
        password.findViewById(R.id.forget_password).performClick();
        UserForgetPasswordActivity forget = start(UserForgetPasswordActivity.class, nextStarted(password));
        // The reset screen requests a code of type forgetpass as soon as it opens.
        waitFor("a code is sent on opening", () -> issuedCode("13800000003", "forgetpass") != null);
        type(forget, R.id.user_captcha, issuedCode("13800000003", "forgetpass"));
        type(forget, R.id.user_password, "newpass9");
        Thread.sleep(700);
        forget.findViewById(R.id.user_forget_pw).performClick();
        waitFor("reset", forget::isFinishing);

        // Logging in with the new password succeeds, and the account's own name is loaded.
        logIn("13800000003", "newpass9");
        assertEquals("阿澈", UserManager.getInstance().getUserInfo().getName());
    }

    @Test
    public void anEmptyOrShortPhoneIsRefusedOnTheLoginScreen() throws Exception {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((Kate4CheckBox) login.findViewById(R.id.iv_protocol)).setChecked(true);
        // Typing a character and then clearing it leaves the field empty after an edit, and the
        // login button must then be disabled.
        type(login, R.id.user_phone, "1");
        type(login, R.id.user_phone, "");
        assertFalse("the button waits for a phone", login.findViewById(R.id.user_login).isEnabled());
        // Seven digits enable the button, but the click is refused with a toast.
        type(login, R.id.user_phone, "1380000");
        Thread.sleep(700);
        login.findViewById(R.id.user_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("手机号输入有误！", ShadowToast.getTextOfLatestToast());
        // After the refusal, no further screen was started.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void bindANewPhoneFromTheAccountSettings() throws Exception {
        // A separate account, 20001, is inserted directly into the store, so binding a new phone
        // leaves the shared test users unchanged.
        synchronized (Backend.server.store()) {
            JsonObject user = new JsonObject();
            user.addProperty("user_id", "20001");
            user.addProperty("phone_mob", "13700000001");
            user.addProperty("password", "bind01");
            user.addProperty("name", "换号");
            Backend.server.store().insert("users", user);
        }
        logIn("13700000001", "bind01");
        SetActiivtyV2 set = Robolectric.buildActivity(SetActiivtyV2.class).setup().get();
        SettingsTest.laidOut(set, R.id.layout_set_account).performClick();
        UserInfoActiivty account = start(UserInfoActiivty.class, nextStarted(set));
        account.findViewById(R.id.userInfo_phone_ll).performClick();
        SetPhoneBindActivity bind = start(SetPhoneBindActivity.class, nextStarted(account));

        type(bind, R.id.user_phone, "13700000002");
        ((Kate4EditText) bind.findViewById(R.id.user_captcha)).handlerText.performClick();
        waitFor("a code is sent", () -> issuedCode("13700000002", "bind") != null);
        // The bind code has the type bind and is read from the store once the handler text has
        // asked for it.
        type(bind, R.id.user_captcha, issuedCode("13700000002", "bind"));
        Thread.sleep(700);
        HomeMoreTest.tap(bind.findViewById(R.id.user_login));
        waitFor("bound", bind::isFinishing);
        // The new phone is held both by the client's user and in the server record.
        assertEquals("13700000002", UserManager.getInstance().getUserInfo().getPhoneMob());
        synchronized (Backend.server.store()) {
            assertEquals("13700000002", Backend.server.store().find("users", "user_id", "20001").get("phone_mob").getAsString());
        }
    }
}
