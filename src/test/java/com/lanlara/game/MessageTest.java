/*
 * Message centre, private chat and push tests against the shared backend, which also serves as the
 * IM relay and push service. Users log in through UserTest's helpers, messages go through the real
 * ChatActivity, and assertions read the backend's messages, im_messages and push_clients tables
 * while holding the store's lock, which keeps those reads apart from the server threads that write
 * them. Each test starts logged out and logs in itself; switching user goes through logOut, which
 * clears caches before the logout. Some tests tolerate data left by earlier tests, such as extra
 * notifications for the same user.
 */
package com.lanlara.game;

import static com.lanlara.game.UserTest.logIn;
import static com.lanlara.game.UserTest.nextStarted;
import static com.lanlara.game.UserTest.start;
import static com.lanlara.game.UserTest.startMainOnUserTab;
import static com.lanlara.game.UserTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.gm88.game.ui.set.SystemMessageListActivity;
import com.gm88.game.user.model.UserManager;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.activity.community.PostDetailActivity;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.activity.message.ChatActivity;
import com.gm88.v2.activity.message.ChatSetActivity;
import com.gm88.v2.activity.message.CreateChatActivity;
import com.gm88.v2.activity.message.MessageListActivity;
import com.gm88.v2.activity.message.MessageV2Activity;
import com.gm88.v2.activity.message.ServiceConversationListActivity;
import com.gm88.v2.activity.mission.MissionHomeActivity;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.CacheCleaner;
import com.gm88.v2.view.ShSwitchView;
import com.gm88.v2.window.queue.FloatWindowManager;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import java.io.File;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Messages: the message centre, private chat, push and notifications. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void loggedOut() {
        // Ends any session an earlier test left, so every test logs in explicitly.
        UserManager.getInstance().logout();
    }

    /** The row of the list whose text view {@code id} shows {@code text}, or null. */
    static View row(RecyclerView list, int id, String text) {
        // Only laid-out children are checked, so a row scrolled out of view gives null; callers
        // poll with waitFor instead of assuming the row is there.
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            // An exact match on the full text, so a row whose text only contains the given text is
            // not found.
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /** A logs out, B logs in and opens the message centre, where A's conversation ends with {@code last}. */
    private static MessageV2Activity centreOfB(MainActivityV2 main, String last) throws InterruptedException {
        logOut();
        logIn("13800000002", "abcdef");
        // The centre lists the logged-in IM user's conversations, so it is opened only after the
        // IM session has switched to B.
        waitFor("IM login as B", () -> "10002".equals(TIMManager.getInstance().getLoginUser()));
        MessageV2Activity centre = openCentre(main);
        RecyclerView sessions = centre.findViewById(R.id.recyclerView);
        // The last message identifies the conversation, because the row's name may differ from
        // anything A typed.
        waitFor("A's conversation", () -> row(sessions, R.id.conversation_lastMessage, last) != null);
        return centre;
    }

    static boolean unread(String msgId) {
        // Locked on the store because the server's threads update read flags while the test reads
        // them; a readed value of false means unread.
        synchronized (Backend.server.store()) {
            return !Backend.server.store().find("messages", "msg_id", msgId).get("readed").getAsBoolean();
        }
    }

    /** Taps the main screen's message button (after the click guard) and starts the centre it opens. */
    private static MessageV2Activity openCentre(MainActivityV2 main) throws InterruptedException {
        Thread.sleep(700);
        main.findViewById(R.id.main_message).performClick();
        return start(MessageV2Activity.class, nextStarted(main));
    }

    @Test
    public void messageCentreListsSystemNoticesAndMarksThemRead() throws Exception {
        MainActivityV2 main = startMainOnUserTab();
        logIn("13800000001", "123456");
        MessageV2Activity centre = openCentre(main);
        RecyclerView sessions = centre.findViewById(R.id.recyclerView);
        // The system notices row appears once the centre's requests return.
        waitFor("the system notice row", () -> row(sessions, R.id.conversation_name, "系统通知") != null);
        View notices = row(sessions, R.id.conversation_name, "系统通知");
        // The row's last message is the newest notice's title.
        assertEquals("新游上线", ((TextView) notices.findViewById(R.id.conversation_lastMessage)).getText().toString());

        Thread.sleep(700);
        // The click goes to the row's R.id.main child, which holds the listener, not to the row
        // root.
        notices.findViewById(R.id.main).performClick();
        SystemMessageListActivity list = start(SystemMessageListActivity.class, nextStarted(centre));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor("the notices", () -> row(rows, R.id.txt_notice_title, "系统维护通知") != null);
        View unreadRow = row(rows, R.id.txt_notice_title, "新游上线");
        // The unread dot on screen and the server's flag are both checked before the tap, so the
        // later change shows the tap caused it.
        assertEquals(View.VISIBLE, unreadRow.findViewById(R.id.message_prompt).getVisibility());
        assertTrue(unread("9001"));

        Thread.sleep(700);
        unreadRow.performClick();
        // Consumes the notice's started intent, so it is not left in the queue.
        nextStarted(list);
        waitFor("the notice is read on the server", () -> !unread("9001"));
        // Fetched again by title because the list rebinds its rows after the read.
        assertEquals(View.GONE, row(rows, R.id.txt_notice_title, "新游上线").findViewById(R.id.message_prompt).getVisibility());
    }

    @Test
    public void readAllClearsTheLikesOnTheServerAndTheirCounts() throws Exception {
        synchronized (Backend.server.store()) {
            // This test marks 9004 read and nothing resets it, so it is made unread first; that
            // keeps the likes count at 1 however often the test runs in one process.
            Backend.server.store().find("messages", "msg_id", "9004").addProperty("readed", false);
        }
        MainActivityV2 main = startMainOnUserTab();
        logIn("13800000001", "123456");
        MessageV2Activity centre = openCentre(main);
        waitFor("the likes count", () -> centre.findViewById(R.id.tv_zan_count).getVisibility() == View.VISIBLE
                && "1".equals(((TextView) centre.findViewById(R.id.tv_zan_count)).getText().toString()));

        Thread.sleep(700);
        centre.findViewById(R.id.rl_zan).performClick();
        MessageListActivity list = start(MessageListActivity.class, nextStarted(centre));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor("the like", () -> row(rows, R.id.txt_notice_preview, "青柠 赞了你的帖子") != null);
        // Unread likes show at full alpha; after read-all the row is dimmed, which the later wait
        // checks.
        assertEquals(1f, row(rows, R.id.txt_notice_preview, "青柠 赞了你的帖子").getAlpha(), 0f);
        Thread.sleep(700);
        // Opens the read-all confirmation popup, whose right button confirms it.
        list.findViewById(R.id.tag_test).performClick();
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.rightBtn).performClick();
        // Runs the confirmation's posted work before waiting on the server.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("read on the server", () -> !unread("9004"));
        waitFor("the row dimmed", () -> row(rows, R.id.txt_notice_preview, "青柠 赞了你的帖子").getAlpha() < 1f);
        Thread.sleep(700);
        row(rows, R.id.txt_notice_preview, "青柠 赞了你的帖子").performClick();
        // The like row opens the liked post, passed as a Posts bean under the BEAN extra.
        assertEquals("新手开荒攻略", ((Posts) nextStarted(list).getSerializableExtra("BEAN")).getTitle());
        list.finish();
        // The activities were built separately, so finishing the list does not bring the centre
        // back through its lifecycle; the explicit onResume makes the centre refresh its counts.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(centre);
        waitFor("the likes count gone", () -> centre.findViewById(R.id.tv_zan_count).getVisibility() == View.GONE);
    }

    @Test
    public void aMessageToCustomerServiceFromTheCentreReachesTheService() throws Exception {
        MainActivityV2 main = startMainOnUserTab();
        logIn("13800000001", "123456");
        waitFor("IM login as A", () -> "10001".equals(TIMManager.getInstance().getLoginUser()));
        MessageV2Activity centre = openCentre(main);
        RecyclerView sessions = centre.findViewById(R.id.recyclerView);
        // with no messages yet the service row sorts last: the user scrolls down to it
        waitFor("the service row", () -> {
            // Scrolling inside the poll repeats after every refresh, since the list may grow after
            // the first scroll.
            sessions.scrollToPosition(sessions.getAdapter().getItemCount() - 1);
            return row(sessions, R.id.conversation_name, "客服消息") != null;
        });
        Thread.sleep(700);
        row(sessions, R.id.conversation_name, "客服消息").findViewById(R.id.main).performClick();
        ServiceConversationListActivity services = start(ServiceConversationListActivity.class, nextStarted(centre));
        RecyclerView rows = services.findViewById(R.id.recyclerView);
        // Both service accounts must be listed before one is chosen.
        waitFor("both services", () -> row(rows, R.id.conversation_name, "900001") != null && row(rows, R.id.conversation_name, "900002") != null);
        // The tap below uses real coordinates, so the list must be laid out first.
        SettingsTest.laidOut(services, R.id.recyclerView);
        Thread.sleep(700);
        HomeMoreTest.tap(row(rows, R.id.conversation_name, "900001"));
        ChatActivity chat = start(ChatActivity.class, nextStarted(services));
        ((EditText) chat.findViewById(R.id.editText)).setText("礼包码用不了");
        chat.findViewById(R.id.chat_send).performClick();
        sent(chat, "礼包码用不了");
        // The relay stores messages by recipient, so this confirms the message reached the chosen
        // service and not just the screen.
        assertTrue("the relay holds it for the service", relayed("900001", "礼包码用不了"));
    }

    /** Logs the app's user (and with it the IM session) out, as the settings' logout does. */
    static void logOut() {
        // Cache clearing comes first, then the logout, which also ends the IM session.
        CacheCleaner.clear();
        UserManager.getInstance().logout();
    }

    @Test
    public void aChatMessageFromAReachesBsConversation() throws Exception {
        MainActivityV2 main = startMainOnUserTab();
        logIn("13800000001", "123456");
        waitFor("IM login as A", () -> "10001".equals(TIMManager.getInstance().getLoginUser()));
        MessageV2Activity aCentre = openCentre(main);
        // Opens the screen for picking a followed user to chat with.
        aCentre.findViewById(R.id.tag_test).performClick();
        CreateChatActivity pick = start(CreateChatActivity.class, nextStarted(aCentre));
        RecyclerView followed = pick.findViewById(R.id.recyclerView);
        waitFor("the followed users", () -> row(followed, R.id.user_name, "青柠") != null);
        row(followed, R.id.user_name, "青柠").performClick();
        ChatActivity chat = start(ChatActivity.class, nextStarted(pick));
        ((EditText) chat.findViewById(R.id.editText)).setText("周末一起开荒？");
        chat.findViewById(R.id.chat_send).performClick();
        sent(chat, "周末一起开荒？");
        // Checked at the relay before A logs out, so a failure points at sending and not at B's
        // side.
        assertTrue("the relay holds it for B", relayed("10002", "周末一起开荒？"));
        // Finished so the chat does not stay in front during the user switch.
        chat.finish();

        MessageV2Activity centre = centreOfB(main, "周末一起开荒？");
        RecyclerView sessions = centre.findViewById(R.id.recyclerView);
        View conversation = row(sessions, R.id.conversation_lastMessage, "周末一起开荒？");
        // The unread marker shows because B has not opened the conversation yet.
        assertEquals(View.VISIBLE, conversation.findViewById(R.id.conversation_notRead).getVisibility());
        Thread.sleep(700);
        conversation.findViewById(R.id.main).performClick();
        ChatActivity bChat = start(ChatActivity.class, nextStarted(centre));
        RecyclerView lines = bChat.findViewById(R.id.recyclerView);
        waitFor("the message in B's chat", () -> row(lines, R.id.message_text, "周末一起开荒？") != null);
    }

    /** Waits until the chat shows the text sent (its sending mark gone). */
    static ChatActivity sent(ChatActivity chat, String text) throws InterruptedException {
        RecyclerView lines = chat.findViewById(R.id.recyclerView);
        waitFor("sent: " + text, () -> {
            View line = row(lines, R.id.message_text, text);
            // message_status is the sending indicator; a failed send shows through the same view
            // with a failure drawable, so a gone status means the send finished.
            return line != null && line.findViewById(R.id.message_status).getVisibility() == View.GONE;
        });
        return chat;
    }

    /** True once the relay holds (or has handed on) a message with the text for the user. */
    static boolean relayed(String to, String text) {
        synchronized (Backend.server.store()) {
            // Matches text anywhere in the stored JSON, so it also finds an image's path, not only
            // message text.
            for (com.google.gson.JsonObject message : Backend.server.store().table("im_messages")) {
                if (to.equals(message.get("to").getAsString()) && message.toString().contains(text)) return true;
            }
        }
        return false;
    }

    @Test
    public void aPushedNoticeBecomesANotificationWhoseTapOpensItsPost() throws Exception {
        MainActivityV2 main = startMainOnUserTab();
        logIn("13800000002", "abcdef");
        // A push to an alias reaches a device only once its client id is bound, so the test waits
        // for the binding row.
        waitFor("the client id bound to B", () -> boundTo("10002"));
        String payload = "{\"type\":6,\"id\":\"9005\",\"title\":\"你的帖子上了精选\",\"content\":\"我的农场布局 被选入本周精选\"}";
        // pushToAlias returns true once the relay has found a bound client for the alias.
        assertTrue(Backend.server.relay().pushToAlias("10002", "你的帖子上了精选", "我的农场布局 被选入本周精选", payload));

        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("the notification", () -> !shadowOf(manager).getAllNotifications().isEmpty());
        // The notification shown first; the test starts logged out, so B should have no other
        // notifications yet.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("你的帖子上了精选", shadowOf(shown).getContentTitle().toString());

        // Firing the notification's PendingIntent acts as the user's tap.
        shown.contentIntent.send();
        Intent post = nextStarted(main);
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("我的农场布局", ((Posts) post.getSerializableExtra("BEAN")).getTitle());
        // Opening the notice marks message 9005 read on the server.
        assertTrue(!unread("9005"));
        // About a second of looper and real time, so a second start, if the tap caused one, has
        // time to reach the queue.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("one tap opens one page", null, shadowOf(main).getNextStartedActivity());
    }

    static boolean boundTo(String userId) {
        synchronized (Backend.server.store()) {
            // find returns null when no client is bound to the alias.
            return Backend.server.store().find("push_clients", "alias", userId) != null;
        }
    }

    /** Opens the chat with the peer from the main screen and sends the text. */
    static ChatActivity send(MainActivityV2 main, String peer, String text) throws InterruptedException {
        ActivityNavigator.openChat(main, peer);
        ChatActivity chat = start(ChatActivity.class, nextStarted(main));
        ((EditText) chat.findViewById(R.id.editText)).setText(text);
        chat.findViewById(R.id.chat_send).performClick();
        // Returns as soon as send is clicked; callers wait with sent or check for the failure
        // mark.
        return chat;
    }

    @Test
    public void anUnreadChatMessageCountsOnTheBadgeAndItsNotificationOpensTheChat() throws Exception {
        MainActivityV2 main = startMainOnUserTab();
        logIn("13800000002", "abcdef");
        waitFor("IM login as B", () -> "10002".equals(TIMManager.getInstance().getLoginUser()));
        // B sends to C, waits until the send finishes, then closes the chat.
        sent(send(main, "10003", "明天见"), "明天见").finish();
        assertTrue("the relay holds it for C", relayed("10003", "明天见"));

        logOut();
        // Logging in as C delivers B's message, which raises the notification and the badge.
        logIn("13800000003", "qwerty");
        TextView badge = main.findViewById(R.id.main_message_count);
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("the chat notification", () -> !shadowOf(manager).getAllNotifications().isEmpty());
        // other tests may have left C notices too: the chat adds one to what the badge shows
        int[] shown = new int[1];
        waitFor("the badge counts the message", () -> badge.getVisibility() == View.VISIBLE
                && (shown[0] = Integer.parseInt(badge.getText().toString())) >= 1);
        shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
        ChatActivity chat = start(ChatActivity.class, nextStarted(main));
        waitFor("the message", () -> row(chat.findViewById(R.id.recyclerView), R.id.message_text, "明天见") != null);
        chat.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        // Opening the chat takes one off the badge: a count of 1 hides it, a count of 3 must
        // become "2".
        waitFor("the chat leaves the badge", () -> shown[0] == 1 ? badge.getVisibility() == View.GONE
                : String.valueOf(shown[0] - 1).equals(badge.getText().toString()));
    }

    @Test
    public void aMessageToAUserWhoBlockedTheSenderFailsAndIsNotRelayed() throws Exception {
        MainActivityV2 main = startMainOnUserTab();
        logIn("13800000003", "qwerty");
        waitFor("IM login as C", () -> "10003".equals(TIMManager.getInstance().getLoginUser()));
        ActivityNavigator.openChat(main, "10001");
        ChatActivity cChat = start(ChatActivity.class, nextStarted(main));
        // The title bar's right icon opens the chat settings, whose toggle blocks the peer.
        cChat.findViewById(R.id.right_title_iv).performClick();
        ChatSetActivity settings = start(ChatSetActivity.class, nextStarted(cChat));
        ShSwitchView block = settings.findViewById(R.id.toggle);
        block.performClick();
        // Checked on the switch itself, before the user switch below.
        assertTrue(block.isOn());

        logOut();
        logIn("13800000001", "123456");
        waitFor("IM login as A", () -> "10001".equals(TIMManager.getInstance().getLoginUser()));
        // A now sends to C, who blocked A.
        ChatActivity chat = send(main, "10003", "在吗");
        RecyclerView lines = chat.findViewById(R.id.recyclerView);
        waitFor("the failure mark", () -> {
            View line = row(lines, R.id.message_text, "在吗");
            // A failed send keeps the status view but sets its background to the ic_fail drawable,
            // so the resource id the drawable came from tells failure apart from sending.
            return line != null && shadowOf(line.findViewById(R.id.message_status).getBackground()).getCreatedFromResId() == R.drawable.ic_fail;
        });
        // The relay refused the message, so nothing is held for C.
        assertFalse(relayed("10003", "在吗"));
    }

    /** The popup window shown last, or null. */
    static PopupWindow popup() {
        // Tracked by the application shadow, so it finds popups of any activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void aPushWhileTheAppIsInFrontPopsUpOnTheScreenAndItsTapOpensItsTarget() throws Exception {
        MainActivityV2 main = startMainOnUserTab();
        logIn("13800000001", "123456");
        waitFor("the client id bound to A", () -> boundTo("10001"));
        MessageV2Activity centre = openCentre(main);
        FloatWindowManager.getInstance().clear(); // windows left by earlier tests must not hold the queue
        String payload = "{\"type\":12,\"id\":\"9003\",\"title\":\"活动推送\",\"icon\":\"\",\"obj_id\":\"kate4://lanlara.com/mine_missions\"}";
        assertTrue(Backend.server.relay().pushToAlias("10001", "活动推送", "签到送金币", payload));

        // the user closes any other window in front (the start's sign-in, an ad) until the push's shows
        waitFor("the push's popup", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25)); // the queue posts it 50 ms later
            PopupWindow front = popup();
            // Nothing showing yet: keep polling.
            if (front == null || !front.isShowing()) return false;
            View name = front.getContentView().findViewById(R.id.name);
            if (name instanceof TextView && "活动推送".equals(((TextView) name).getText().toString())) return true;
            // Another window is in front of the push's; dismissing it lets the window queue show
            // the next one.
            front.dismiss();
            return false;
        });
        PopupWindow shown = popup();
        // The popup is attached to the activity in front, here the message centre.
        assertEquals(centre, shown.getContentView().getContext());
        // Showing the push on screen marks message 9003 read on the server.
        waitFor("the message read on the server", () -> !unread("9003"));
        Thread.sleep(700);
        shown.getContentView().findViewById(R.id.viewRoot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the popup closes it before it opens the push's target.
        assertFalse(shown.isShowing());
        assertEquals(MissionHomeActivity.class.getName(), nextStarted(centre).getComponent().getClassName());
    }

    /** The chat's line showing the image at {@code path}, or null. */
    static View imageLine(ChatActivity chat, String path) {
        RecyclerView lines = chat.findViewById(R.id.recyclerView);
        for (int i = 0; i < lines.getChildCount(); i++) {
            View image = lines.getChildAt(i).findViewById(R.id.message_iv);
            // Only visible image views with a message tag are checked; the tag holds the line's
            // TIMMessage, whose first element is the image with its local path.
            if (image != null && image.getVisibility() == View.VISIBLE && image.getTag(R.id.tag_obj) != null
                    && path.equals(((TIMImageElem) ((TIMMessage) image.getTag(R.id.tag_obj)).getElement(0)).getPath())) {
                return lines.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void anImageChosenInAChatReachesBsConversation() throws Exception {
        PublishTest.mediaStoreHolds("image/png", "farm.png");
        String path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM/farm.png").getAbsolutePath();
        // Writes a real 64×48 PNG at that path, so the picked file exists and can be read when it
        // is sent.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", new File(path));
        MainActivityV2 main = startMainOnUserTab();
        logIn("13800000001", "123456");
        waitFor("IM login as A", () -> "10001".equals(TIMManager.getInstance().getLoginUser()));
        ActivityNavigator.openChat(main, "10002");
        ChatActivity chat = start(ChatActivity.class, nextStarted(main));
        Thread.sleep(700);
        chat.findViewById(R.id.chat_image).performClick();
        ImageGridActivity picker = PublishTest.startForResult(chat, ImageGridActivity.class);
        PublishTest.clickRow(picker, 1); // after the camera cell
        // Hands the picker's result back to the chat, which then sends the image.
        PublishTest.returnResult(chat, picker);
        waitFor("the image sent", () -> imageLine(chat, path) != null
                && imageLine(chat, path).findViewById(R.id.message_status).getVisibility() == View.GONE);
        // The relayed message's JSON holds the image's local path, which relayed matches as text.
        assertTrue("the relay holds it for B", relayed("10002", path));
        chat.finish();

        // The conversation's last message is the image placeholder text.
        MessageV2Activity centre = centreOfB(main, "【图片】");
        RecyclerView sessions = centre.findViewById(R.id.recyclerView);
        Thread.sleep(700);
        row(sessions, R.id.conversation_lastMessage, "【图片】").findViewById(R.id.main).performClick();
        ChatActivity bChat = start(ChatActivity.class, nextStarted(centre));
        waitFor("the image in B's chat", () -> imageLine(bChat, path) != null);
        // Flushes the chat's remaining posted work before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
