/*
 * Robolectric tests that drive the game detail page and the screens it opens (gifts, evaluations,
 * drafts, game sheets, rewards, reports) against a backend started once per class, checking both
 * what the screens show and the rows that `Backend.server.store()` holds afterwards. Every test
 * starts logged out because of `loggedOut`, and logs in itself when it needs a user. The store is
 * shared by all tests in the run, so each test removes or restores the rows it adds or changes,
 * leaving the seeded data for the next test. The static helpers `find`, `evaluationsTab`,
 * `evaluation` and `votes` locate views by id and shown text, so the tests do not depend on
 * adapter positions.
 */
package com.lanlara.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.gm88.game.user.model.UserManager;
import com.gm88.game.ui.dialog.GiftSuccessDialog;
import com.gm88.game.utils.DeepLinkRouter;
import com.gm88.v2.activity.games.ChooseGameActivity;
import com.gm88.v2.activity.games.GEDraftListActivity;
import com.gm88.v2.activity.games.GameErrorReportActivity;
import com.gm88.v2.activity.games.GameEvaluateDetailActivity;
import com.gm88.v2.activity.games.GameEvaluateSubmitActivity;
import com.gm88.v2.activity.games.GameGiftDetailActivity;
import com.gm88.v2.activity.games.GameInfoActivityV2;
import com.gm88.v2.activity.games.GameSheetCreateActivity;
import com.gm88.v2.activity.games.GameSheetDetailActivity;
import com.gm88.v2.activity.games.RewardActivity;
import com.gm88.v2.activity.games.VipGiftGroupActivity;
import com.gm88.v2.activity.user.MineGameSheetActivity;
import com.gm88.v2.bean.GameV2;
import com.gm88.v2.activity.user.MyGiftActivity;
import com.gm88.v2.activity.user.UserReportGameActivity;
import com.gm88.v2.bean.GameDetail;
import com.gm88.v2.bean.Gift;
import com.gm88.v2.window.BottomInputDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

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

import stubserver.Store;

/** A game's detail page, its gifts, evaluations and game sheets, on the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class GameDetailTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once before any test in the class, so every test sees the same server and the same
        // store.
        Backend.start();
    }

    @Before
    public void loggedOut() {
        // Clears any login left by an earlier test, so each test chooses its own user or runs as a
        // guest.
        UserManager.getInstance().logout();
    }

    /**
     * Opens the detail page the way an intent from the app would, with the game id as an extra;
     * `setup()` drives the activity through create, start and resume.
     */
    static GameInfoActivityV2 openGame(String gameId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameInfoActivityV2.class).putExtra(GameInfoActivityV2.GAME_ID, gameId);
        GameInfoActivityV2 game = Robolectric.buildActivity(GameInfoActivityV2.class, intent).setup().get();
        TabLayout tabs = game.findViewById(R.id.tabLayout);
        // The tabs are only added once the detail has loaded, so a tab count above zero is the
        // signal that the server's answer has been applied.
        UserTest.waitFor("the detail arrives", () -> tabs.getTabCount() > 0);
        return game;
    }

    @Test
    public void aGameOpensWithItsNameTabsAndDetailsAndIsFollowed() throws Exception {
        UserTest.logIn("13800000001", "123456");
        GameInfoActivityV2 game = openGame("1001");
        assertEquals("星海远航", ((TextView) game.findViewById(R.id.game_name)).getText().toString());
        TabLayout tabs = game.findViewById(R.id.tabLayout);
        // Four tabs are expected; the tests use index 1 for the evaluations and index 2 for the
        // gifts.
        assertEquals(4, tabs.getTabCount());
        // `texts` joins every visible TextView under the pager, so this check passes whichever
        // page holds the description.
        String shown = HomeTest.texts(game.findViewById(R.id.viewPager));
        assertTrue(shown, shown.contains("一款回合制太空冒险游戏。"));

        TextView follow = game.findViewById(R.id.game_attention_tv);
        // Before the click, the follow label must show its unfollowed text, which relies on the
        // row removed at the end of this test not existing yet.
        assertEquals("收藏", follow.getText().toString());
        game.findViewById(R.id.game_attention).performClick();
        // The label changes only after the server answers, so the test polls for it instead of
        // asserting right after the click.
        UserTest.waitFor("followed", () -> "已收藏".equals(follow.getText().toString()));
        assertNotNull(Backend.server.store().find("follows", "user_id", "10001", "type", "game", "target_id", "1001"));
        // Removes the follow again, so a later run of this test finds the game unfollowed.
        Backend.server.store().remove("follows", "user_id", "10001", "type", "game", "target_id", "1001");
    }

    /** The first view under {@code root} with this id showing this text, or null. */
    static View find(View root, int id, String text) {
        // Matches on the exact full text. An `id` of 0 matches any id, which lets callers find a
        // button by its label alone, as with the submit and draft-box buttons.
        if ((id == 0 || root.getId() == id) && root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        // Searches depth first in child order, so when two views match, the one earlier in the
        // tree wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        // Reached when neither this view nor any view below it matches.
        return null;
    }

    @Test
    public void aGiftTakenFromTheGamePageShowsItsCodeAndListsInMyGiftsButASecondTryIsRefused() throws Exception {
        UserTest.logIn("13800000003", "qwerty");
        GameInfoActivityV2 game = openGame("1001");
        TabLayout tabs = game.findViewById(R.id.tabLayout);
        // Index 2 is the gifts tab of the four.
        tabs.getTabAt(2).select();
        View pages = game.findViewById(R.id.viewPager);
        UserTest.waitFor("the gifts", () -> find(pages, R.id.gift_name, "新手礼包") != null);
        // The clickable row sits two levels above the gift's name view in the item layout, so the
        // button is searched inside that row only and not in another gift's row.
        View row = (View) find(pages, R.id.gift_name, "新手礼包").getParent().getParent();
        // Lets 700 ms of real time pass before the tap; the same pause comes before most taps in
        // these tests.
        Thread.sleep(700);
        find(row, R.id.gift_button, "领取").performClick();
        UserTest.waitFor("the code dialog", () -> ShadowDialog.getLatestDialog() instanceof GiftSuccessDialog);
        // The server generates the gift code, so the test reads it from the stored take and then
        // checks that the dialog shows that same code.
        JsonObject take = Backend.server.store().find("gift_takes", "gift_id", "4001", "user_id", "10003");
        String code = take.get("coupon_sn").getAsString();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("礼包码：" + code, ((TextView) dialog.findViewById(R.id.txt_coupon)).getText().toString());
        // After a successful take, the same row's button changes its label, which shows that the
        // list updated in place.
        UserTest.waitFor("the row offers to copy", () -> find(row, R.id.gift_button, "复制") != null);

        dialog.findViewById(R.id.look).performClick();
        // The dialog's button starts an activity that Robolectric only records; `nextStarted`
        // returns that intent and `start` builds the activity from it.
        MyGiftActivity mine = UserTest.start(MyGiftActivity.class, UserTest.nextStarted(game));
        // The trailing `|` that `texts` adds after each view anchors the match to the end of a
        // TextView's text, so a longer title ending differently does not count.
        UserTest.waitFor("my gifts", () -> HomeTest.texts(mine.findViewById(R.id.viewPager)).contains("新手礼包|"));
        assertTrue(HomeTest.texts(mine.findViewById(R.id.viewPager)).contains("星海远航|"));

        // a page still showing the gift untaken tries again: the server's refusal is shown
        Gift stale = new Gson().fromJson("{gift_id: '4001', title: '新手礼包', game_id: '1001'}", Gift.class);
        Intent intent = new Intent(game, GameGiftDetailActivity.class).putExtra("BEAN", stale);
        // The detail screen is built straight from the untaken gift bean, so its button still
        // offers a take even though the user already has the code.
        GameGiftDetailActivity detail = Robolectric.buildActivity(GameGiftDetailActivity.class, intent).setup().get();
        Thread.sleep(700);
        detail.findViewById(R.id.gift_btn).performClick();
        UserTest.waitFor("the refusal", () -> "你已领取过该礼包".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one take row exists for the user, so the refused second attempt stored nothing.
        assertEquals(1, Backend.server.store().where("gift_takes", "user_id", "10003").size());
        Backend.server.store().remove("gift_takes", "user_id", "10003");
    }

    @Test
    public void myGiftsOpenedLoggedOutListTheGiftsOnceTheUserLogsIn() throws Exception {
        // Puts a take for the first seeded user into the store before the screen opens, so the
        // list can only show it after that user logs in.
        JsonObject take = new JsonObject();
        take.addProperty("gift_id", "4001");
        take.addProperty("user_id", "10001");
        take.addProperty("coupon_sn", "XS-0001");
        // A small fixed time is enough, since the test only checks the gift's name and game.
        take.addProperty("time", 1);
        Backend.server.store().insert("gift_takes", take);
        MyGiftActivity mine = Robolectric.buildActivity(MyGiftActivity.class).setup().get();
        View pages = mine.findViewById(R.id.viewPager);
        // Either of the two texts counts as the guest's empty state; the test accepts whichever
        // one the screen shows.
        UserTest.waitFor("the guest's empty list", () -> HomeTest.texts(pages).contains("重新加载") || HomeTest.texts(pages).contains("暂无游戏礼包"));

        // Logs in while the gift list is already open, so the list has to react to the login
        // instead of being reopened.
        UserTest.logIn("13800000001", "123456");
        UserTest.waitFor("my gifts", () -> HomeTest.texts(pages).contains("新手礼包|"));
        // Removes the inserted take, including any take the screen may have added for this user.
        Backend.server.store().remove("gift_takes", "user_id", "10001");
    }

    @Test
    public void anEvaluationKeptAsADraftIsPostedAndListed() throws Exception {
        UserTest.logIn("13800000001", "123456");
        GameInfoActivityV2 game = openGame("1001");
        ((TabLayout) game.findViewById(R.id.tabLayout)).getTabAt(1).select();
        View pages = game.findViewById(R.id.viewPager);
        // The seeded evaluation appearing shows that the tab has loaded its list and header.
        UserTest.waitFor("the evaluations", () -> HomeTest.texts(pages).contains("后期有点肝。|"));
        Thread.sleep(700);
        pages.findViewById(R.id.gotoSubmitEvaluate).performClick();
        GameEvaluateSubmitActivity write = UserTest.start(GameEvaluateSubmitActivity.class, UserTest.nextStarted(game));
        ((EditText) write.findViewById(R.id.game_evaluate_content)).setText("飞船手感很好，剧情也不错。");
        // A back press with unsent text does not close the screen at once; it shows a popup
        // window, which the next line reads through the application's shadow.
        write.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The right-hand action of that popup keeps the text as a draft and closes the screen, as
        // the following assertion checks.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.action_right).performClick();
        assertTrue("kept as a draft and closed", write.isFinishing());

        Thread.sleep(700);
        pages.findViewById(R.id.gotoSubmitEvaluate).performClick();
        GameEvaluateSubmitActivity again = UserTest.start(GameEvaluateSubmitActivity.class, UserTest.nextStarted(game));
        // A new submit screen for the same game starts with the kept draft's text.
        assertEquals("飞船手感很好，剧情也不错。", ((EditText) again.findViewById(R.id.game_evaluate_content)).getText().toString());
        // The submit button is found by its label, which contains a space, and with id 0 so that
        // any id matches.
        find(again.getWindow().getDecorView(), 0, "发 表").performClick();
        UserTest.waitFor("posted", again::isFinishing);
        // The posted evaluation is looked up by author and content, because its id is assigned by
        // the server.
        JsonObject posted = Backend.server.store().find("evaluates", "user_id", "10001", "content", "飞船手感很好，剧情也不错。");
        assertEquals("1001", posted.get("game_id").getAsString());
        // No stars were touched in this test, yet the stored score is 5.
        assertEquals(5, posted.get("score").getAsInt());
        UserTest.waitFor("listed", () -> HomeTest.texts(pages).contains("飞船手感很好，剧情也不错。|"));
        // Deletes by the server-assigned `comment_id`, so only this test's evaluation is removed.
        Backend.server.store().remove("evaluates", "comment_id", posted.get("comment_id").getAsString());
    }

    @Test
    public void anEvaluationWithoutStarsIsNotSent() throws Exception {
        UserTest.logIn("13800000001", "123456");
        // A minimal bean parsed from JSON is enough to open the submit screen without loading the
        // game page.
        GameDetail game = new Gson().fromJson("{game_id: '1002', title: '像素农场', tags: ''}", GameDetail.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameEvaluateSubmitActivity.class).putExtra("BEAN", game);
        GameEvaluateSubmitActivity write = Robolectric.buildActivity(GameEvaluateSubmitActivity.class, intent).setup().get();
        ((EditText) write.findViewById(R.id.game_evaluate_content)).setText("还没想好打几分。");
        View stars = write.findViewById(R.id.game_rate);
        // Both events share one timestamp; together they form a single tap on the rating bar.
        long t = SystemClock.uptimeMillis();
        // The tap lands at x = 1, the far left edge of the bar, and after it the screen still
        // counts the evaluation as unscored.
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 5, 0));
        find(write.getWindow().getDecorView(), 0, "发 表").performClick();
        // The refusal happens before any request is made, so the toast can be checked immediately
        // without waiting.
        assertEquals("请打分！", ShadowToast.getTextOfLatestToast());
        assertTrue(!write.isFinishing());
        // Confirms the screen stayed open and nothing was stored for this user and game.
        assertEquals(null, Backend.server.store().find("evaluates", "user_id", "10001", "game_id", "1002"));
    }

    @Test
    public void mySheetsAreLikedFavouritedCreatedAndDeleted() throws Exception {
        // Kept in a local variable because the test reads and cleans several tables.
        Store store = Backend.server.store();
        UserTest.logIn("13800000001", "123456");
        MineGameSheetActivity mine = Robolectric.buildActivity(MineGameSheetActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        UserTest.waitFor("my sheets", () -> HomeTest.texts(list).contains("硬核冒险|"));
        // The other user's sheet must not appear in the list of the user who is logged in.
        assertTrue("only mine", !HomeTest.texts(list).contains("周末解压|"));
        // The first row is the sheet that the like and favourite lookups below expect, target
        // `7002`.
        View row = list.getChildAt(0);
        TextView likes = row.findViewById(R.id.zanTv);
        // Reads the current counts so the test needs no assumption about the seed, e.g. a shown 3
        // must become 4.
        int liked = Integer.parseInt(likes.getText().toString());
        row.findViewById(R.id.zanLl).performClick();
        assertEquals(String.valueOf(liked + 1), likes.getText().toString());
        TextView favourites = row.findViewById(R.id.favTv);
        int faved = Integer.parseInt(favourites.getText().toString());
        row.findViewById(R.id.favLl).performClick();
        assertEquals(String.valueOf(faved + 1), favourites.getText().toString());
        UserTest.waitFor("the like and favourite reach the server", () -> store.find("likes", "user_id", "10001", "type", "game_sheet", "target_id", "7002") != null
                && store.find("favorites", "user_id", "10001", "type", "game_sheet", "target_id", "7002") != null);

        ViewGroup buttons = mine.findViewById(R.id.ll_right_layout);
        Thread.sleep(700);
        buttons.getChildAt(buttons.getChildCount() - 2).performClick(); // the add button, then the delete button
        GameSheetCreateActivity create = UserTest.start(GameSheetCreateActivity.class, UserTest.nextStarted(mine));
        ((EditText) create.findViewById(R.id.sheet_title)).setText("解谜合集");
        create.findViewById(R.id.add_game).performClick();
        Intent choose = UserTest.nextStarted(create);
        GameV2 picked = new Gson().fromJson("{game_id: '1003', game_name: '迷雾侦探', game_size: '120M', score: '8.1'}", GameV2.class);
        // The picker itself is never built here: its result, carrying one chosen game, is handed
        // straight to the create screen.
        shadowOf(create).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("BEAN", picked));
        create.findViewById(R.id.rightTitle).performClick();
        UserTest.waitFor("published", create::isFinishing);
        JsonObject made = store.find("game_sheets", "user_id", "10001", "title", "解谜合集");
        // `game_ids` is stored as a JSON array of id strings in the order the games were added.
        assertEquals("[\"1003\"]", made.get("game_ids").toString());
        // The list of my sheets refreshes on its own once the new sheet is published.
        UserTest.waitFor("listed in mine", () -> HomeTest.texts(list).contains("解谜合集|"));

        Thread.sleep(700);
        // The last button of the title bar switches the list into its delete mode.
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        Thread.sleep(700);
        ((View) find(list, R.id.game_sheet_title, "解谜合集").getParent().getParent().getParent()).performClick();
        mine.findViewById(R.id.deleteEnter).performClick();
        Thread.sleep(700);
        // Confirms the dialog shown by the delete button.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // Waits for both the store and the list, so the deletion has reached the server and the
        // screen.
        UserTest.waitFor("deleted", () -> store.find("game_sheets", "title", "解谜合集") == null && !HomeTest.texts(list).contains("解谜合集|"));
        // Removes the like and favourite made earlier in this test, so the counts it reads stay
        // unchanged for the next run.
        store.remove("likes", "user_id", "10001", "type", "game_sheet");
        store.remove("favorites", "user_id", "10001", "type", "game_sheet");
    }

    @Test
    public void aSheetIsCreatedWithTwoGamesPickedInThePicker() throws Exception {
        Store store = Backend.server.store();
        UserTest.logIn("13800000003", "qwerty");
        // The picker lists games from the user's records, so records are inserted first for the
        // two games it should offer.
        for (String id : new String[] {"1005", "1006"}) { // two games the user downloaded
            JsonObject record = new JsonObject();
            record.addProperty("user_id", "10003");
            record.addProperty("type", "1");
            record.addProperty("game_id", id);
            // Uses the store's clock, so the records carry the same kind of time the server writes
            // itself.
            record.addProperty("time", store.now());
            store.insert("records", record);
        }
        MineGameSheetActivity mine = Robolectric.buildActivity(MineGameSheetActivity.class).setup().get();
        ViewGroup buttons = mine.findViewById(R.id.ll_right_layout);
        Thread.sleep(700);
        buttons.getChildAt(buttons.getChildCount() - 2).performClick();
        GameSheetCreateActivity create = UserTest.start(GameSheetCreateActivity.class, UserTest.nextStarted(mine));
        ((EditText) create.findViewById(R.id.sheet_title)).setText("休闲两款");
        // Each pass opens a fresh picker, picks one game and passes the result back, so the sheet
        // ends up with both games in this order.
        for (String name : new String[] {"方块大师", "深海餐厅"}) {
            Thread.sleep(700);
            create.findViewById(R.id.add_game).performClick();
            Intent choose = UserTest.nextStarted(create);
            ChooseGameActivity picker = UserTest.start(ChooseGameActivity.class, choose);
            RecyclerView games = picker.findViewById(R.id.recyclerView);
            UserTest.waitFor(name + " among my records", () -> find(games, R.id.index_item_game_name, name) != null);
            View row = find(games, R.id.index_item_game_name, name);
            while (row.getParent() != games) row = (View) row.getParent();
            row.performClick();
            // Robolectric does not deliver results between activities built one by one, so the
            // picker's result code and intent are passed to the create screen by hand.
            shadowOf(create).receiveResult(choose, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        }
        create.findViewById(R.id.rightTitle).performClick();
        UserTest.waitFor("published", create::isFinishing);
        // The ids appear in the order the games were picked, which shows that the second pick was
        // appended and did not replace the first.
        assertEquals("[\"1005\",\"1006\"]", store.find("game_sheets", "user_id", "10003", "title", "休闲两款").get("game_ids").toString());
        store.remove("game_sheets", "title", "休闲两款");
        // Also removes the inserted records, so the picker shows no extra games in later tests.
        store.remove("records", "user_id", "10003");
    }

    @Test
    public void aRecommendedGameIsSent() throws Exception {
        UserTest.logIn("13800000002", "abcdef");
        UserReportGameActivity report = Robolectric.buildActivity(UserReportGameActivity.class).setup().get();
        ((EditText) report.findViewById(R.id.game_name)).setText("星际矿工");
        ((EditText) report.findViewById(R.id.content)).setText("挖矿加经营，很上头。");
        Thread.sleep(700);
        report.findViewById(R.id.complaint_commit).performClick();
        UserTest.waitFor("sent", () -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));
        // The user's recommendation is stored as a report row holding the game name as `game_name`
        // and the text as `reason`.
        assertNotNull(Backend.server.store().find("reports", "user_id", "10002", "game_name", "星际矿工", "reason", "挖矿加经营，很上头。"));
        Backend.server.store().remove("reports", "user_id", "10002");
    }

    @Test
    public void theSheetHoldingAGameOpensFromItsPageWithItsGames() throws Exception {
        GameInfoActivityV2 game = openGame("1001");
        View pages = game.findViewById(R.id.viewPager);
        // The detail page shows the name of a sheet that holds this game; the test waits until it
        // is laid out before tapping it.
        UserTest.waitFor("the sheet's name", () -> find(pages, R.id.game_sheet_name, "硬核冒险") != null);
        Thread.sleep(700);
        pages.findViewById(R.id.game_sheet_name_ll).performClick();
        GameSheetDetailActivity sheet = UserTest.start(GameSheetDetailActivity.class, UserTest.nextStarted(game));
        // The sheet lists several games, both the one opened here and another one.
        UserTest.waitFor("its games", () -> HomeTest.texts(sheet.findViewById(R.id.recyclerView)).contains("迷雾侦探|"));
        assertTrue(HomeTest.texts(sheet.findViewById(R.id.recyclerView)).contains("星海远航|"));
        assertEquals("硬核冒险", ((TextView) sheet.findViewById(R.id.sheet_title)).getText().toString());
        assertEquals("值得花时间的冒险游戏。", ((TextView) sheet.findViewById(R.id.sheet_content)).getText().toString());
        // Runs the main looper's pending tasks before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theTitleBarsShareOpensTheShareWindow() throws Exception {
        // Runs on a smaller, denser screen, as set by this test's own `@Config`.
        GameInfoActivityV2 game = openGame("1001");
        Thread.sleep(700);
        HomeMoreTest.tap(game.findViewById(R.id.game_info_title_share));
        android.widget.PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The share window counts as opened only if it is showing and contains the share buttons'
        // layout.
        assertTrue(share != null && share.isShowing() && share.getContentView().findViewById(R.id.share_wechat) != null);
    }

    @Test
    public void anEvaluationOpensWithItsRepliesAndIsAnswered() throws Exception {
        UserTest.logIn("13800000001", "123456");
        GameInfoActivityV2 game = openGame("1001");
        // Selects the evaluations tab and locates the row of the seeded evaluation.
        View row = evaluation(evaluationsTab(game), "后期有点肝。");
        Thread.sleep(700);
        row.performClick();
        // The row's click starts the evaluation's detail screen, which is built from the recorded
        // intent.
        GameEvaluateDetailActivity detail = UserTest.start(GameEvaluateDetailActivity.class, UserTest.nextStarted(game));
        assertEquals("后期有点肝。", ((TextView) detail.findViewById(R.id.game_evaluate_content)).getText().toString());
        RecyclerView replies = detail.findViewById(R.id.recyclerView);
        // The seeded reply appearing shows that the replies have loaded.
        UserTest.waitFor("its reply", () -> HomeTest.texts(replies).contains("同感，中期开始要刷。|"));

        Thread.sleep(700);
        detail.findViewById(R.id.bottomInputView).performClick();
        // The reply input is a dialog fragment; idling the looper runs its pending transaction, so
        // the lookup by tag on the next line finds it.
        shadowOf(Looper.getMainLooper()).idle();
        View input = ((BottomInputDialog) detail.getSupportFragmentManager().findFragmentByTag("reply")).getView();
        ((EditText) input.findViewById(R.id.commit_edittext)).setText("确实，不过剧情值得。");
        Thread.sleep(700);
        HomeMoreTest.tap(input.findViewById(R.id.btn_comment));
        // The reply is listed once the server has accepted it.
        UserTest.waitFor("the reply listed", () -> HomeTest.texts(replies).contains("确实，不过剧情值得。|"));
        JsonObject reply = Backend.server.store().find("evaluates", "user_id", "10001", "content", "确实，不过剧情值得。");
        // The reply is stored as an evaluation whose `root_id` is the answered evaluation's id,
        // 3002.
        assertEquals("3002", reply.get("root_id").getAsString());
        shadowOf(Looper.getMainLooper()).idle();
        Backend.server.store().remove("evaluates", "comment_id", reply.get("comment_id").getAsString());
        // Also removes the message row for user 10003 that comes from user 10001, which is present
        // after the reply.
        Backend.server.store().remove("messages", "user_id", "10003", "from_user_id", "10001");
    }

    @Test
    public void anErrorReportFromTheEvaluationsTabIsKept() throws Exception {
        UserTest.logIn("13800000002", "abcdef");
        GameInfoActivityV2 game = openGame("1001");
        ((TabLayout) game.findViewById(R.id.tabLayout)).getTabAt(1).select();
        View pages = game.findViewById(R.id.viewPager);
        // The tab's header holds the error report entry, so the test waits until it exists.
        UserTest.waitFor("the evaluations' header", () -> pages.findViewById(R.id.errorReport) != null);
        Thread.sleep(700);
        pages.findViewById(R.id.errorReport).performClick();
        GameErrorReportActivity report = UserTest.start(GameErrorReportActivity.class, UserTest.nextStarted(game));
        report.findViewById(R.id.complaint_5).performClick();
        ((EditText) report.findViewById(R.id.editText)).setText("评分和实际体验不符。");
        Thread.sleep(700);
        report.findViewById(R.id.complaint_commit).performClick();
        UserTest.waitFor("sent", () -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject kept = Backend.server.store().find("feedbacks", "user_id", "10002", "game_id", "1001");
        assertEquals("5", kept.get("feedback_id").getAsString());
        assertEquals("评分和实际体验不符。", kept.get("remark").getAsString());
        shadowOf(Looper.getMainLooper()).idle();
        Backend.server.store().remove("feedbacks", "user_id", "10002");
    }

    @Test
    public void aSheetsAuthorIsRewardedFromItsPage() throws Exception {
        Store store = Backend.server.store();
        // Saves both users' gold before the test, so it can check exact differences and put the
        // balances back at the end.
        int gold1 = store.find("users", "user_id", "10001").get("user_gold").getAsInt();
        int gold2 = store.find("users", "user_id", "10002").get("user_gold").getAsInt();
        UserTest.logIn("13800000001", "123456");
        GameInfoActivityV2 game = openGame("1002");
        View pages = game.findViewById(R.id.viewPager);
        UserTest.waitFor("the sheet's name", () -> find(pages, R.id.game_sheet_name, "周末解压") != null);
        Thread.sleep(700);
        pages.findViewById(R.id.game_sheet_name_ll).performClick();
        GameSheetDetailActivity sheet = UserTest.start(GameSheetDetailActivity.class, UserTest.nextStarted(game));
        TextView rewards = sheet.findViewById(R.id.rewardTv);
        // A shown reward count of "0" marks that the sheet has loaded and no reward exists yet.
        UserTest.waitFor("the sheet", () -> "0".equals(rewards.getText().toString()));
        Thread.sleep(700);
        sheet.findViewById(R.id.rewardLl).performClick();
        RewardActivity reward = UserTest.start(RewardActivity.class, UserTest.nextStarted(sheet));
        // The reward screen shows the giver's current gold.
        assertEquals("" + gold1, ((TextView) reward.findViewById(R.id.coin_cnt)).getText().toString());
        Thread.sleep(700);
        reward.findViewById(R.id.submit).performClick();
        UserTest.waitFor("rewarded", reward::isFinishing);
        assertEquals("1", rewards.getText().toString());
        // The reward moves 10 gold from giver to author: a balance of 100 becomes 90, and the
        // author's 50 becomes 60.
        assertEquals(gold1 - 10, store.find("users", "user_id", "10001").get("user_gold").getAsInt());
        assertEquals(gold2 + 10, store.find("users", "user_id", "10002").get("user_gold").getAsInt());
        // The reward row links the giver to the sheet `7001` that the page showed.
        assertNotNull(store.find("rewards", "user_id", "10001", "type", "game_sheet", "target_id", "7001"));
        shadowOf(Looper.getMainLooper()).idle();
        // Writes the saved balances back onto the rows that `find` returns, then removes the gold
        // records, reward and message this test created.
        store.find("users", "user_id", "10001").addProperty("user_gold", gold1);
        store.find("users", "user_id", "10002").addProperty("user_gold", gold2);
        store.remove("gold_records", "title", "打赏");
        store.remove("gold_records", "title", "收到打赏");
        store.remove("rewards", "user_id", "10001");
        store.remove("messages", "user_id", "10002", "from_user_id", "10001");
    }

    @Test
    public void aVipGiftFromTheVipGiftsLinkIsTakenForItsGold() throws Exception {
        Store store = Backend.server.store();
        int gold = store.find("users", "user_id", "10001").get("user_gold").getAsInt();
        UserTest.logIn("13800000001", "123456");
        GameInfoActivityV2 game = openGame("1001");
        // Opens the VIP gift list through the app's deep link router, from the game page as the
        // starting context.
        DeepLinkRouter.routeUrl(game, "kate4://app/vip_gift");
        VipGiftGroupActivity vip = UserTest.start(VipGiftGroupActivity.class, UserTest.nextStarted(game));
        RecyclerView list = vip.findViewById(R.id.recyclerView);
        UserTest.waitFor("the vip gifts", () -> find(list, R.id.gift_button, "领取") != null);
        // The row text is checked as one run of TextView texts, so the order within the row
        // matters as well.
        assertTrue(HomeTest.texts(list).contains("【星海远航】|会员礼包|礼包内容: 稀有飞船涂装|"));
        Thread.sleep(700);
        find(list, R.id.gift_button, "领取").performClick();
        UserTest.waitFor("the code dialog", () -> ShadowDialog.getLatestDialog() instanceof GiftSuccessDialog);
        assertNotNull(store.find("gift_takes", "gift_id", "4002", "user_id", "10001"));
        // Taking this gift costs the user 20 gold.
        assertEquals(gold - 20, store.find("users", "user_id", "10001").get("user_gold").getAsInt());
        shadowOf(Looper.getMainLooper()).idle();
        store.remove("gift_takes", "user_id", "10001");
        store.remove("gold_records", "user_id", "10001", "title", "领取礼包会员礼包");
        // Puts the gold back and removes the take and its gold record, so later tests see the
        // seeded balance.
        store.find("users", "user_id", "10001").addProperty("user_gold", gold);
    }

    @Test
    public void aDraftChosenFromTheDraftBoxFillsAnotherEvaluation() throws Exception {
        UserTest.logIn("13800000001", "123456");
        GameDetail farm = new Gson().fromJson("{game_id: '1002', title: '像素农场', game_name: '像素农场', tags: ''}", GameDetail.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameEvaluateSubmitActivity.class).putExtra("BEAN", farm);
        GameEvaluateSubmitActivity write = Robolectric.buildActivity(GameEvaluateSubmitActivity.class, intent).setup().get();
        ((EditText) write.findViewById(R.id.game_evaluate_content)).setText("种地很治愈。");
        // The back press and the popup's right-hand action keep this text as a draft for game 1002
        // without posting it.
        write.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.action_right).performClick();

        GameDetail detective = new Gson().fromJson("{game_id: '1003', title: '迷雾侦探', game_name: '迷雾侦探', tags: ''}", GameDetail.class);
        intent = new Intent(RuntimeEnvironment.getApplication(), GameEvaluateSubmitActivity.class).putExtra("BEAN", detective);
        // A second submit screen, this time for another game, 1003.
        GameEvaluateSubmitActivity other = Robolectric.buildActivity(GameEvaluateSubmitActivity.class, intent).setup().get();
        Thread.sleep(700);
        // The draft box is opened by its label, with id 0 so that any id matches.
        find(other.getWindow().getDecorView(), 0, "草稿箱").performClick();
        Intent open = UserTest.nextStarted(other);
        GEDraftListActivity drafts = UserTest.start(GEDraftListActivity.class, open);
        RecyclerView list = drafts.findViewById(R.id.recyclerView);
        // A draft row shows its text followed by the name of the game it belongs to.
        UserTest.waitFor("the draft", () -> HomeTest.texts(list).contains("种地很治愈。|像素农场|"));
        Thread.sleep(700);
        // Picking a draft finishes the list with a result, checked on the next line.
        list.getChildAt(0).performClick();
        assertTrue(drafts.isFinishing());
        // The draft list's result is passed to the submit screen by hand, since Robolectric does
        // not deliver it between separately built activities.
        shadowOf(other).receiveResult(open, shadowOf(drafts).getResultCode(), shadowOf(drafts).getResultIntent());
        assertEquals("种地很治愈。", ((EditText) other.findViewById(R.id.game_evaluate_content)).getText().toString());
        // The chosen draft also switches the screen to the draft's game, 1002, and not only the
        // text.
        assertEquals("像素农场", ((TextView) other.findViewById(R.id.game_name)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The evaluations tab of the game page, selected, once it shows its header and the seed's evaluation. */
    static View evaluationsTab(GameInfoActivityV2 game) throws InterruptedException {
        ((TabLayout) game.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The pager is read after the tab is selected, and the tab's page is identified by its
        // header view.
        View pager = game.findViewById(R.id.viewPager);
        // Waits for both the seeded evaluation and the header, because either may be laid out
        // first.
        UserTest.waitFor("the evaluations", () -> HomeTest.texts(pager).contains("后期有点肝。|") && pager.findViewById(R.id.errorReport) != null);
        // The returned view is the header's ancestor that the pager holds directly, which is the
        // whole page.
        View tab = pager.findViewById(R.id.errorReport);
        while (tab.getParent() != pager) tab = (View) tab.getParent();
        return tab;
    }

    /** The shown row of the evaluation {@code content} in the evaluations tab {@code pages} shows. */
    static View evaluation(View pages, String content) throws InterruptedException {
        // Polls because the row may not be laid out yet, e.g. right after a vote changes the list.
        UserTest.waitFor("the evaluation " + content, () -> find(pages, R.id.game_evaluate_content, content) != null);
        View row = find(pages, R.id.game_evaluate_content, content);
        while (row.getId() != R.id.item_layout_root) row = (View) row.getParent();
        return row;
    }

    /** "likes/disses" as the shown row of the evaluation {@code content} counts them, or null. */
    static String votes(View pages, String content) {
        // Looks the row up again on each call, with no waiting, so it always reads the views
        // currently shown.
        View row = find(pages, R.id.game_evaluate_content, content);
        // Returning null lets the polling lambdas simply fail the comparison while the row is not
        // laid out.
        if (row == null) return null;
        while (row.getId() != R.id.item_layout_root) row = (View) row.getParent();
        return ((TextView) row.findViewById(R.id.action_zan)).getText() + "/" + ((TextView) row.findViewById(R.id.action_diss)).getText();
    }

    @Test
    public void anEvaluationIsLikedThenDissedAndTheDissIsTakenBack() throws Exception {
        UserTest.logIn("13800000001", "123456");
        GameInfoActivityV2 game = openGame("1001");
        View pages = evaluationsTab(game);
        // The seeded evaluation starts with no likes and no disses.
        assertEquals("0/0", votes(pages, "后期有点肝。"));

        Thread.sleep(700);
        // The row is looked up again before each tap, because the list may rebind its views after
        // a vote.
        evaluation(pages, "后期有点肝。").findViewById(R.id.action_zan_ll).performClick();
        UserTest.waitFor("liked", () -> "1/0".equals(votes(pages, "后期有点肝。")));
        assertNotNull(Backend.server.store().find("likes", "user_id", "10001", "type", "comment", "target_id", "3002"));

        Thread.sleep(700);
        evaluation(pages, "后期有点肝。").findViewById(R.id.action_diss_ll).performClick();
        // A diss on a liked evaluation replaces the like: the counts go from "1/0" to "0/1", and
        // the like row is deleted.
        UserTest.waitFor("dissed", () -> "0/1".equals(votes(pages, "后期有点肝。")));
        assertNotNull(Backend.server.store().find("disses", "user_id", "10001", "type", "comment", "target_id", "3002"));
        assertEquals(null, Backend.server.store().find("likes", "user_id", "10001", "type", "comment", "target_id", "3002"));

        Thread.sleep(700);
        // A second diss on the same evaluation takes the diss back, returning the counts to "0/0"
        // with no rows left.
        evaluation(pages, "后期有点肝。").findViewById(R.id.action_diss_ll).performClick();
        UserTest.waitFor("taken back", () -> "0/0".equals(votes(pages, "后期有点肝。")));
        assertEquals(null, Backend.server.store().find("disses", "user_id", "10001", "type", "comment", "target_id", "3002"));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
