/*
 * Robolectric tests of the user's profile and account screens. Each test logs the same account in,
 * drives a screen by clicks and text, and reads the user's row back from Backend.server's store to
 * see what was saved. Screens opened from another screen are built through UserTest.start with the
 * Intent from nextStarted. The button and shows helpers find views by text. items walks a view
 * tree for a RecyclerView whose adapter is of a given type, and listedOnTab selects a tab and
 * waits for such a list. Other tests cover the ID check of real-name entry, avatar upload, a
 * partner app's authorisation, third-party login, history, favourites, avatar covers, account
 * deletion and a Chinese-only field.
 */
package com.lanlara.game;

import static com.lanlara.game.UserTest.logIn;
import static com.lanlara.game.UserTest.nextStarted;
import static com.lanlara.game.UserTest.start;
import static com.lanlara.game.UserTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.gm88.game.ui.set.EditIntroActivity;
import com.gm88.game.ui.set.SetAddressActivity;
import com.gm88.game.ui.set.SetEditinfoActivity;
import com.gm88.game.ui.set.SetRealNameActivity;
import com.gm88.game.ui.set.d.RealNameResultDialog;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.views.DFEditChinaView;
import com.gm88.v2.activity.ImagePreviewActivity;
import com.gm88.v2.activity.SetActiivtyV2;
import com.gm88.v2.activity.user.DressUpMineInfoActivity;
import com.gm88.v2.activity.WebViewActivity;
import com.gm88.v2.activity.user.UserAuthActivity;
import com.gm88.v2.activity.user.UserInfoActiivty;
import com.gm88.v2.util.JSBrige;
import com.gm88.v2.activity.user.UserFavtoryActivity;
import com.gm88.v2.activity.user.UserViewRecordsActivity;
import com.gm88.v2.base.TabLayoutActivity2;
import com.gm88.v2.activity.user.UserLoginActivity;
import com.gm88.v2.view.Kate4CheckBox;
import com.gm88.game.SampleApplication;
import com.gm88.v2.activity.user.UserDetailActivity;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.PostsListAdapter;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.util.ActivityNavigator;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Users: the profile's fields, real name, avatar, and a partner app's authorisation. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void loggedIn() throws Exception {
        // Logging out first means logIn always starts from a guest, even if an earlier test left a
        // user signed in.
        UserManager.getInstance().logout();
        logIn("13800000002", "abcdef");
    }

    private static JsonObject serverUser() {
        synchronized (Backend.server.store()) {
            // The copy is taken under the store lock, so the test can read it afterwards without
            // holding the lock while the server changes the live row.
            return Backend.server.store().find("users", "phone_mob", "13800000002").deepCopy();
        }
    }

    private static TextView button(Dialog dialog, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches text that contains the given string, ignoring case. Only the
        // first match is used, and get(0) throws IndexOutOfBoundsException when nothing matches.
        return (TextView) found.get(0);
    }

    @Test
    public void editTheIntroAndTheSexFromTheInfoScreen() throws Exception {
        SetEditinfoActivity info = Robolectric.buildActivity(SetEditinfoActivity.class).setup().get();
        info.findViewById(R.id.user_intro).performClick();
        EditIntroActivity edit = start(EditIntroActivity.class, nextStarted(info));
        ((EditText) edit.findViewById(R.id.editText)).setText("只玩卡牌");
        edit.findViewById(R.id.rightTitle).performClick();
        // Saving finishes the editor; the info screen then shows the new intro and the server row
        // holds it.
        waitFor("saved", edit::isFinishing);
        waitFor("shown", () -> "只玩卡牌".equals(((TextView) info.findViewById(R.id.user_intro)).getText().toString()));
        assertEquals("只玩卡牌", serverUser().get("intro").getAsString());

        info.findViewById(R.id.user_sex).performClick();
        android.app.AlertDialog choose = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Choosing item 1 of the sex chooser is stored on the server as "2", so the list position
        // and the stored code differ by one.
        shadowOf(choose).clickOnItem(1);
        waitFor("女", () -> "女".equals(((TextView) info.findViewById(R.id.user_sex)).getText().toString()));
        assertEquals("2", serverUser().get("sex").getAsString());
    }

    @Test
    public void anAddressNeedsEveryFieldAndIsSavedWithThePickedRegion() throws Exception {
        SetAddressActivity address = Robolectric.buildActivity(SetAddressActivity.class).setup().get();
        ((EditText) address.findViewById(R.id.linkman)).setText("林");
        ((EditText) address.findViewById(R.id.tel)).setText("13800000002");
        ((EditText) address.findViewById(R.id.address)).setText("人民路1号");
        address.findViewById(R.id.rightTitle).performClick();
        // With no region picked, the save is refused with a toast; the three filled fields are not
        // enough on their own.
        assertEquals("请填写完整的收货信息", ShadowToast.getTextOfLatestToast());
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Thread.sleep(700);
        HomeMoreTest.tap(address.findViewById(R.id.regions));
        button(ShadowDialog.getLatestDialog(), "确定").performClick();
        // Confirming the region dialog unchanged gives this on-screen text ending in a space,
        // while the saved regions value below has no trailing space.
        assertEquals("北京市 北京市 ", ((TextView) address.findViewById(R.id.regions)).getText().toString());
        address.findViewById(R.id.rightTitle).performClick();
        waitFor("saved", address::isFinishing);
        assertEquals("北京市 北京市", serverUser().get("regions").getAsString());
        assertEquals("人民路1号", serverUser().get("address").getAsString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void realNameIsRefusedWithABadIdNumberAndKeptWithAGoodOne() throws Exception {
        SetRealNameActivity real = Robolectric.buildActivity(SetRealNameActivity.class).setup().get();
        ((EditText) real.findViewById(R.id.real_name)).setText("林一");
        ((EditText) real.findViewById(R.id.id_number)).setText("110105199003071230");
        HomeMoreTest.tap(real.findViewById(R.id.submit));
        assertEquals(real.getString(R.string.prompt_input_right_idaddress), ShadowToast.getTextOfLatestToast());

        ((EditText) real.findViewById(R.id.id_number)).setText("110105199003071239");
        HomeMoreTest.tap(real.findViewById(R.id.submit));
        waitFor("verified", () -> UserManager.getInstance().isRealNameVerified());
        assertEquals("110105199003071239", serverUser().get("idNo").getAsString());
        waitFor("the result", () -> ShadowDialog.getLatestDialog() instanceof RealNameResultDialog);
        // Dismissing the result dialog and then idling lets the screen finish.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(real.isFinishing());
    }

    @Test
    public void aPickedPhotoIsUploadedAndBecomesTheAvatar() throws Exception {
        SetEditinfoActivity info = Robolectric.buildActivity(SetEditinfoActivity.class).setup().get();
        info.findViewById(R.id.user_avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_btn_chose_photo).performClick();
        // The gallery request is captured so receiveResult can answer it with request code 1004
        // and the picked list under extra_result_items.
        Intent gallery = shadowOf(info).getNextStartedActivityForResult().intent;

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        // ImageIO writes a real 8 by 8 PNG on the JVM, so the upload has a readable image file to
        // send.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        ImageItem item = new ImageItem();
        item.path = photo.getAbsolutePath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        shadowOf(info).receiveResult(gallery, 1004, new Intent().putExtra("extra_result_items", picked));
        // The old avatar, or an empty string when the row has none, is kept so the wait can
        // require a changed value.
        String before = serverUser().has("avatar") ? serverUser().get("avatar").getAsString() : "";
        waitFor("the new avatar on the server", () -> serverUser().has("avatar") && !before.equals(serverUser().get("avatar").getAsString()) && serverUser().get("avatar").getAsString().startsWith("http"));
    }

    static boolean shows(android.app.Activity activity, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        // The result is true when any view in the activity's window contains the text, using the
        // same matching as button.
        return !found.isEmpty();
    }

    /** What the first list with an adapter of the given type holds. */
    static java.util.List<?> items(android.view.View view, Class<?> adapterType) {
        // The search is depth-first. A RecyclerView whose adapter is an instance of adapterType
        // returns its items when they are not null. The cast assumes every such adapter extends
        // BaseRecycleViewAdapter.
        if (view instanceof androidx.recyclerview.widget.RecyclerView
                && adapterType.isInstance(((androidx.recyclerview.widget.RecyclerView) view).getAdapter())) {
            java.util.List<?> items = ((BaseRecycleViewAdapter<?>) ((androidx.recyclerview.widget.RecyclerView) view).getAdapter()).getItems();
            if (items != null) return items;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                java.util.List<?> found = items(((android.view.ViewGroup) view).getChildAt(i), adapterType);
                // Children are searched in order and the first non-empty result wins. Because an
                // empty list means "not found", a matching adapter with no items is passed over
                // and the search goes on.
                if (!found.isEmpty()) return found;
            }
        }
        return new ArrayList<>();
    }

    @Test
    public void anotherUsersPageOpensOnTheirPostsAndShowsTheAvatarFullSize() throws Exception {
        SetActiivtyV2 from = Robolectric.buildActivity(SetActiivtyV2.class).setup().get();
        ActivityNavigator.openUserDetailById(from, "10001", 1);
        UserDetailActivity page = start(UserDetailActivity.class, nextStarted(from));
        waitFor("their post", () -> items(page.getWindow().getDecorView(), PostsListAdapter.class).stream()
                .anyMatch(post -> "新手开荒攻略".equals(((Posts) post).getTitle())));
        assertEquals("not mine: no edit", android.view.View.GONE, page.findViewById(R.id.user_edit).getVisibility());

        Thread.sleep(700);
        page.findViewById(R.id.user_avatar).performClick();
        ImagePreviewActivity preview = start(ImagePreviewActivity.class, nextStarted(page));
        assertTrue(shows(preview, "1/1"));
    }

    @Test
    public void aPartnerAppGetsATokenWhenTheUserAgreesAndACodeWhenNot() throws Exception {
        Intent request = new Intent(RuntimeEnvironment.getApplication(), UserAuthActivity.class)
                .putExtra("STRING", "c1").putExtra("STRING1", "app1001");
        // The manifest entry for UserAuthActivity is read through the package manager to check its
        // exported flag.
        ActivityInfo entry = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(request.getComponent(), 0);
        assertTrue("other apps may start it", entry.exported);

        UserAuthActivity auth = Robolectric.buildActivity(UserAuthActivity.class, request).setup().get();
        // The page loads the name of app1001 from the server, and the test waits for it before
        // pressing agree.
        waitFor("the app's name", () -> "星海远航".equals(((TextView) auth.findViewById(R.id.game_name)).getText().toString()));
        Thread.sleep(700);
        auth.findViewById(R.id.btn_agree).performClick();
        waitFor("answered", auth::isFinishing);
        // On agree, the result carries error_code 0 and a non-empty access_token. The default of
        // -1 makes a missing extra fail the check.
        assertEquals(0, shadowOf(auth).getResultIntent().getIntExtra("error_code", -1));
        assertFalse(shadowOf(auth).getResultIntent().getStringExtra("access_token").isEmpty());

        // putExtra changes request in place, so this start sends STRING1 as nope. The activity
        // finishes on its own with a non-zero error_code, and the default of 0 makes a missing
        // extra fail.
        UserAuthActivity again = Robolectric.buildActivity(UserAuthActivity.class, request.putExtra("STRING1", "nope")).setup().get();
        waitFor("refused", again::isFinishing);
        assertTrue(shadowOf(again).getResultIntent().getIntExtra("error_code", 0) != 0);
    }

    @Test
    public void aScreenThatNeedsAUserAsksForALoginAndGoesOnAfterIt() throws Exception {
        UserManager.getInstance().logout();
        if (!SampleApplication.getSelf().isInit()) SampleApplication.getSelf().initApp();
        Intent request = new Intent(RuntimeEnvironment.getApplication(), UserAuthActivity.class)
                .putExtra("STRING", "c2").putExtra("STRING1", "app1001");
        UserAuthActivity auth = Robolectric.buildActivity(UserAuthActivity.class, request).setup().get();
        // As a guest, the authorisation page first starts UserLoginActivity. After logIn, the same
        // page goes on to load the app's name.
        assertEquals(UserLoginActivity.class.getName(), nextStarted(auth).getComponent().getClassName());

        logIn("13800000002", "abcdef");
        waitFor("the app's name", () -> "星海远航".equals(((TextView) auth.findViewById(R.id.game_name)).getText().toString()));
    }

    @Test
    public void aThirdPartyLoginThatIsNotGrantedLeavesTheUserOut() throws Exception {
        UserManager.getInstance().logout();
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((Kate4CheckBox) login.findViewById(R.id.iv_protocol)).setChecked(true);
        login.findViewById(R.id.login_btn_qq).performClick();
        // The third-party login reports its failure by this exact toast text, and the user must
        // still be logged out afterwards.
        waitFor("refused", () -> "授权失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    private static java.util.List<?> listedOnTab(TabLayoutActivity2 screen, int tab, Class<?> adapterType) throws InterruptedException {
        ((com.google.android.material.tabs.TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        java.util.List<?>[] found = new java.util.List<?>[1];
        // found is a one-element array so the lambda can keep the list it last read. The wait ends
        // on the first non-empty list.
        waitFor("a list on tab " + tab, () -> !(found[0] = items(screen.getWindow().getDecorView(), adapterType)).isEmpty());
        return found[0];
    }

    @Test
    public void aGameSeenIsInTheHistoryAndAFavouriteSheetInTheFavourites() throws Exception {
        // saveRecord is called directly, and the history screen is opened only once the server's
        // records table is not empty.
        api.SignedApi.getInstance().saveRecord("1003", "2");
        waitFor("recorded", () -> { synchronized (Backend.server.store()) { return !Backend.server.store().table("records").isEmpty(); } });
        UserViewRecordsActivity history = Robolectric.buildActivity(UserViewRecordsActivity.class).setup().get();
        // Tab 1 of history lists games through GameAdapter, and tab 2 of favourites lists game
        // sheets through GameSheetAdapter.
        java.util.List<?> seen = listedOnTab(history, 1, com.gm88.v2.adapter.GameAdapter.class);
        assertEquals("1003", ((com.gm88.v2.bean.GameV2) seen.get(0)).getGame_id());

        UserFavtoryActivity favourites = Robolectric.buildActivity(UserFavtoryActivity.class).setup().get();
        java.util.List<?> sheets = listedOnTab(favourites, 2, com.gm88.v2.adapter.GameSheetAdapter.class);
        assertEquals("7002", ((com.gm88.v2.bean.GameSheet) sheets.get(0)).getId());
    }

    @Test
    public void aCoverPickedInTheDressUpCentreIsWornAndAVipOneIsRefused() throws Exception {
        DressUpMineInfoActivity dress = Robolectric.buildActivity(DressUpMineInfoActivity.class).setup().get();
        java.util.List<?> covers = listedOnTab(dress, 1, com.gm88.v2.adapter.AvatarCoverAdapter.class);
        // Two covers are listed. Row 1 is refused with the members-only toast. Row 0 is then worn,
        // which shows as the avatar_cover_title on the server and as the visible
        // avatar_cover_unset button.
        assertEquals(2, covers.size());
        Thread.sleep(700);
        GameScreensTest.shownRow(dress, com.gm88.v2.adapter.AvatarCoverAdapter.class, 1).performClick();
        Thread.sleep(700);
        dress.findViewById(R.id.avatar_cover_set).performClick();
        waitFor("refused", () -> "该头像框仅限会员使用".equals(ShadowToast.getTextOfLatestToast()));

        Thread.sleep(700);
        GameScreensTest.shownRow(dress, com.gm88.v2.adapter.AvatarCoverAdapter.class, 0).performClick();
        Thread.sleep(700);
        dress.findViewById(R.id.avatar_cover_set).performClick();
        waitFor("worn", () -> "新星".equals(str(serverUser(), "avatar_cover_title"))
                && dress.findViewById(R.id.avatar_cover_unset).getVisibility() == android.view.View.VISIBLE);
    }

    private static String str(JsonObject o, String key) {
        // Returns null instead of throwing when the key is absent, so the wait's equals check
        // simply fails until the cover is set.
        return o.has(key) ? o.get(key).getAsString() : null;
    }

    @Test
    public void theAccountDeletionPageEndsInAWindowThatLeadsHome() throws Exception {
        UserInfoActiivty account = Robolectric.buildActivity(UserInfoActiivty.class).setup().get();
        account.findViewById(R.id.txt_btn_destroy).performClick();
        WebViewActivity page = start(WebViewActivity.class, nextStarted(account));
        android.webkit.WebView web = page.findViewById(R.id.webView);
        // The destroy button opens WebViewActivity on a URL that contains destroy_step1.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("destroy_step1"));

        ((JSBrige) shadowOf(web).getJavascriptInterface("Native")).showDestroyAccountSuccessWindow();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        // Closing the window starts MainActivityV2 from the web page.
        HomeMoreTest.tap(window.getContentView().findViewById(R.id.close));
        assertEquals(com.gm88.v2.activity.MainActivityV2.class.getName(), nextStarted(page).getComponent().getClassName());
    }

    @Test
    public void aChineseOnlyFieldDropsLettersLeftComposingAndKeepsChinese() throws Exception {
        // The activity is built but not set up; it only serves as the Context for the field.
        SetActiivtyV2 host = Robolectric.buildActivity(SetActiivtyV2.class).get();
        DFEditChinaView field = new DFEditChinaView(host);
        // Text goes through the field's own InputConnection, so it is composed and committed the
        // way a keyboard would send it.
        InputConnection input = field.onCreateInputConnection(new EditorInfo());
        input.setComposingText("zhang", 1);
        input.finishComposingText();
        // Latin letters committed from composing text are dropped, leaving the field empty, while
        // Chinese characters committed the same way are kept.
        assertEquals("", field.getText().toString());
        input.setComposingText("张", 1);
        input.finishComposingText();
        assertEquals("张", field.getText().toString());
    }
}
