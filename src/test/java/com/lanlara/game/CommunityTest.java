/*
 * Drives the community screens under Robolectric against the StubServer that Backend starts,
 * checking both what the UI shows and which rows the server's store holds afterwards. A test
 * builds an activity, follows each started intent with UserTest.nextStarted and UserTest.start,
 * and polls with UserTest.waitFor because lists and actions finish asynchronously. Every read or
 * write of Backend.server.store() is wrapped in synchronized on the store. The store lives for the
 * whole JVM, so tests seed the rows they need and remove the likes, follows and comments they add.
 * The 700 ms sleeps keep each tap outside the click guard's window described in AppStartTest.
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
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gm88.game.user.model.UserManager;
import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.activity.community.BbsActivity;
import com.gm88.v2.activity.community.BbsListActivity;
import com.gm88.v2.activity.community.PostDetailActivity;
import com.gm88.v2.activity.ComplaintActivity;
import com.gm88.v2.activity.ReplyLzActivity;
import com.gm88.v2.activity.user.UserDetailActivity;
import com.gm88.v2.activity.user.MyAttentionActivity;
import com.gm88.v2.activity.user.UserListActivity;
import com.gm88.v2.activity.user.UserListByTabActivity;
import com.gm88.v2.activity.MasterListActivity;
import com.gm88.v2.activity.PostReplyDetailActivity;
import com.gm88.v2.adapter.UserAdapter;
import androidx.fragment.app.DialogFragment;
import com.gm88.v2.activity.user.UserLoginActivity;
import com.gm88.v2.activity.SetActiivtyV2;
import com.gm88.v2.adapter.PostsListAdapter;
import com.gm88.v2.adapter.ActivityAdapter;
import com.gm88.v2.adapter.MainCommunityItemAdapter2;
import com.gm88.v2.activity.WebViewActivity;
import com.gm88.v2.activity.community.ActivityTabPager;
import com.gm88.v2.activity.community.MineActivityPager;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.fragment.FragmentPostsList;
import com.gm88.v2.fragment.FragmentRecommendForum;
import com.gm88.v2.fragment.FragmentCommunityV3;
import com.google.android.material.tabs.TabLayout;
import com.gm88.v2.fragment.FragmentPostsListInCommunityV3;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The community: its tab, forums, posts and comments, like / follow / favourite / delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class CommunityTest {

    /**
     * Backend.start only starts the server once, so every test class can call it safely. It must
     * run before any activity loads data.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /**
     * UserManager is a singleton that outlives a test, so each test begins logged out and logs in
     * explicitly. The logged-out like test depends on this.
     */
    @Before
    public void loggedOut() {
        UserManager.getInstance().logout();
    }

    /** The items of the first list fragment of {@code type} (at any depth) once loaded. */
    static <T> List<T> listed(FragmentManager fm, Class<?> type) throws InterruptedException {
        // A one-element array lets the lambda hand back the list it found, since a lambda can only
        // capture effectively final locals. The result comes from the last successful poll.
        final List<T>[] found = new List[1];
        UserTest.waitFor(type.getSimpleName() + " lists items", () -> (found[0] = items(fm, type)) != null);
        return found[0];
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> items(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            // A matching fragment must have a view that holds a view with id recyclerView.
            if (type.isInstance(f) && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.recyclerView);
                BaseRecycleViewAdapter<T> adapter = (BaseRecycleViewAdapter<T>) list.getAdapter();
                if (adapter != null && adapter.getDataCount() > 0) return adapter.getItems();
            }
            // The child manager is read only for added fragments, because getChildFragmentManager
            // throws for a fragment that is not attached.
            if (f.isAdded()) {
                List<T> inner = items(f.getChildFragmentManager(), type);
                if (inner != null) return inner;
            }
        }
        return null;
    }

    /**
     * Keeps list order, so the results can be compared with List.of to check sorting.
     */
    static List<String> titles(List<Posts> posts) {
        List<String> titles = new ArrayList<>();
        for (Posts p : posts) titles.add(p.getTitle());
        return titles;
    }

    @Test
    public void theCommunityTabListsTheNewestPosts() throws Exception {
        SearchTest.startApp();
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        main.findViewById(R.id.tab_community).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The posts list in the community tab is nested inside other fragments, which is why
        // listed searches at any depth. Index 0 is the newest post.
        List<Posts> posts = listed(main.getSupportFragmentManager(), FragmentPostsListInCommunityV3.class);
        assertEquals("通关感想", posts.get(0).getTitle());
        assertTrue(titles(posts).contains("新手开荒攻略"));
    }

    /** The community tab's first post row (通关感想, by 阿澈), shown in the window laid out at 1080x1920. */
    static View firstCommunityRow(MainActivityV2 main) throws InterruptedException {
        // The tab click and 100 ms of looper time let the community fragment attach before its
        // rows are looked up.
        main.findViewById(R.id.tab_community).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View post = GameScreensTest.shownRow(main, PostsListAdapter.class, 0);
        // HomeTest.texts ends each label with "|", as the expected strings in this file show.
        // Matching "title|" therefore matches a whole label ending in the title, not a prefix of a
        // longer one.
        assertTrue(HomeTest.texts(post).contains("通关感想|"));
        return post;
    }

    @Test
    public void aTapOnTheLikeOfACommunityRowLikesThePostThere() throws Exception {
        SearchTest.startApp();
        UserTest.logIn("13800000002", "abcdef");
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        View post = firstCommunityRow(main);
        Thread.sleep(700);
        HomeMoreTest.tap(post.findViewById(R.id.action_zan_ll));
        // Success is read from the store row, keyed by user 10002 and post 5006, rather than from
        // the UI alone.
        UserTest.waitFor("liked", () -> row("likes", "user_id", "10002", "type", "post", "target_id", "5006") != null);
        assertEquals("1", ((TextView) post.findViewById(R.id.action_zan)).getText().toString());
        // A tap on the like area must stay there: the row's own click, which opens the post, must
        // not fire.
        assertEquals("the post stays closed", null, shadowOf(main).getNextStartedActivity());
        // The like is removed so that post 5006 has no likes left.
        // aLikeWhenLoggedOutOpensTheLoginAndSendsNothing asserts exactly that, whatever order the
        // tests run in.
        synchronized (Backend.server.store()) {
            Backend.server.store().remove("likes", "type", "post", "target_id", "5006");
        }
    }

    @Test
    public void aTapOnTheAuthorOfACommunityRowOpensTheirPageAndOneOnTheTitleThePost() throws Exception {
        SearchTest.startApp();
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        View post = firstCommunityRow(main);
        Thread.sleep(700);
        // The avatar opens the author's page. The title, tapped later on the same row, opens the
        // post instead.
        HomeMoreTest.tap(post.findViewById(R.id.post_photo));
        UserDetailActivity author = UserTest.start(UserDetailActivity.class, UserTest.nextStarted(main));
        UserTest.waitFor("their name", () -> "阿澈".equals(text(author, R.id.user_name)));
        // The second tap lands on the same MainActivityV2, so it needs its own gap from the first.
        Thread.sleep(700);
        HomeMoreTest.tap(post.findViewById(R.id.post_title));
        assertEquals(PostDetailActivity.class.getName(), UserTest.nextStarted(main).getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theRecommendPagesHotActivitiesOpenTheActivityListWhoseRowOpensItsActivity() throws Exception {
        SearchTest.startApp();
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        main.findViewById(R.id.tab_community).performClick();
        // The block is found through its adapter's row index, here 1. On this screen size the
        // block is already laid out.
        View block = GameScreensTest.shownRow(main, MainCommunityItemAdapter2.class, 1); // after 官方
        // The whole label sequence is compared, so it fixes the order of the block's heading,
        // count, and each activity's name and participant count.
        assertEquals("热门活动|2个活动|星海远航开服庆典|0人正在参与|晒截图赢蘑菇|0人正在参与|", HomeTest.texts(block));
        Thread.sleep(700);
        HomeMoreTest.tap(block.findViewById(R.id.index_item_more));
        ActivityTabPager list = UserTest.start(ActivityTabPager.class, UserTest.nextStarted(main));
        View row = GameScreensTest.shownRow(list, ActivityAdapter.class, 0);
        assertTrue(HomeTest.texts(row).contains("晒截图赢蘑菇|"));
        Thread.sleep(700);
        HomeMoreTest.tap(row);
        Intent page = UserTest.nextStarted(list);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The activity row opens a web page whose address travels in the KEY_STRING1 extra.
        assertEquals("https://static.example/activity/2.html", page.getStringExtra(ActivityNavigator.KEY_STRING1));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aFavouriteActivityIsDeletedFromMyActivities() throws Exception {
        SearchTest.startApp();
        UserTest.logIn("13800000001", "123456");
        // The favourite row is inserted before the pager is built, so its first load already lists
        // activity 2 for user 10001.
        JsonObject favourite = new JsonObject();
        favourite.addProperty("user_id", "10001");
        favourite.addProperty("type", "activity");
        favourite.addProperty("target_id", "2");
        favourite.addProperty("time", 1716300000);
        synchronized (Backend.server.store()) {
            Backend.server.store().insert("favorites", favourite);
        }
        MineActivityPager mine = Robolectric.buildActivity(MineActivityPager.class).setup().get();
        View row = GameScreensTest.shownRow(mine, ActivityAdapter.class, 0);
        assertTrue(HomeTest.texts(row).contains("晒截图赢蘑菇|"));
        // The title-bar button comes first, then the row, then the delete button. Only the store
        // row disappearing proves the deletion reached the server.
        HomeMoreTest.tap(SettingsTest.laidOut(mine, R.id.rightTitle));
        Thread.sleep(700);
        HomeMoreTest.tap(row);
        HomeMoreTest.tap(SettingsTest.laidOut(mine, R.id.delete));
        UserTest.waitFor("the favourite is deleted", () -> row("favorites", "user_id", "10001", "type", "activity", "target_id", "2") == null);
    }

    /** The shown view under {@code root} holding a TextView with {@code text}, as its row in a list. */
    static View row(ViewGroup list, String text) throws InterruptedException {
        // The lambda can only report whether a row exists, so the row is looked up once more after
        // the wait succeeds.
        UserTest.waitFor("a row with " + text, () -> shownRow(list, text) != null);
        return shownRow(list, text);
    }

    /**
     * Only direct children are checked. For a RecyclerView these are just the rows it has laid
     * out, so a row scrolled out of the window is not found. It returns the first match, or null.
     */
    static View shownRow(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (HomeTest.texts(list.getChildAt(i)).contains(text + "|")) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Returns the first row of the table whose fields equal the key and value pairs, or null.
     * Holding the store's lock matches how every other access in these tests is made.
     */
    static JsonObject row(String table, String... keysAndValues) {
        synchronized (Backend.server.store()) {
            return Backend.server.store().find(table, keysAndValues);
        }
    }

    @Test
    public void aForumIsFollowedFromTheForumListAndItsPageListsItsPostsInTheChosenOrder() throws Exception {
        SearchTest.startApp();
        UserTest.logIn("13800000002", "abcdef");
        // An empty Intent is passed because the forum list is opened without extras here.
        BbsListActivity forums = Robolectric.buildActivity(BbsListActivity.class, new Intent()).setup().get();
        View forum = row(forums.findViewById(R.id.recyclerView), "星海远航");
        TextView follow = forum.findViewById(R.id.bbs_attention);
        assertEquals("关注", follow.getText().toString());
        Thread.sleep(700);
        follow.performClick();
        // Forum 2001 is the one named in the row just tapped. The follow has to reach the store
        // before the button text is checked.
        UserTest.waitFor("followed", () -> row("follows", "user_id", "10002", "type", "forum", "target_id", "2001") != null);
        // The row is looked up again rather than reusing forum, because the list may rebind after
        // the change.
        UserTest.waitFor("the button shows it", () -> HomeTest.texts(shownRow(forums.findViewById(R.id.recyclerView), "星海远航")).contains("已关注|"));

        Thread.sleep(700);
        forum.performClick();
        BbsActivity page = UserTest.start(BbsActivity.class, UserTest.nextStarted(forums));
        // In the default order, 求组队 is listed before 新手开荒攻略.
        assertEquals(List.of("求组队", "新手开荒攻略"), titles(listed(page.getSupportFragmentManager(), FragmentPostsList.class)));
        assertEquals("星海远航", ((TextView) page.findViewById(R.id.txt_title_v2)).getText().toString());

        Thread.sleep(700);
        page.findViewById(R.id.rightTitle).performClick();
        // The sort menu is a PopupWindow, taken from the application shadow. Idling before
        // clicking lets the popup finish showing.
        View sorts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(Looper.getMainLooper()).idle();
        sorts.findViewById(R.id.sort2).performClick();
        // After choosing sort2, the test waits until 新手开荒攻略 leads the list. The first item
        // switching proves that the list reloaded in the new order.
        UserTest.waitFor("newest replies first", () -> {
            List<Posts> posts = items(page.getSupportFragmentManager(), FragmentPostsList.class);
            return posts != null && "新手开荒攻略".equals(posts.get(0).getTitle());
        });
        // The title-bar button takes on the name of the chosen sort.
        assertEquals("最新回复", ((TextView) page.findViewById(R.id.rightTitle)).getText().toString());
    }

    /**
     * The view with that id must be a TextView.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens a post from its forum's page, as a reader taps it there. */
    static PostDetailActivity openPost(String forumId, String title) throws InterruptedException {
        // The forum id travels in the STRING extra. The click goes to postlist_item_rl inside the
        // row, which is the view that opens the post.
        BbsActivity forum = Robolectric.buildActivity(BbsActivity.class, new Intent().putExtra("STRING", forumId)).setup().get();
        View item = row(forum.findViewById(R.id.recyclerView), title);
        Thread.sleep(700);
        item.findViewById(R.id.postlist_item_rl).performClick();
        return UserTest.start(PostDetailActivity.class, UserTest.nextStarted(forum));
    }

    @Test
    public void aPostOpensWithItsBodyAndCommentsAndAReplyShowsUnderIt() throws Exception {
        SearchTest.startApp();
        UserTest.logIn("13800000003", "qwerty");
        PostDetailActivity post = openPost("2001", "新手开荒攻略");
        assertEquals("新手开荒攻略", text(post, R.id.post_title));
        // The post body is rendered in a WebView, the first child of post_content_rl. Its HTML is
        // read from the last loadDataWithBaseURL call.
        WebView body = (WebView) ((ViewGroup) post.findViewById(R.id.post_content_rl)).getChildAt(0);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("先升级引擎，再去第二星域。"));
        ViewGroup comments = post.findViewById(R.id.recyclerView);
        row(comments, "感谢分享");
        row(comments, "第二星域好难");

        Thread.sleep(700);
        post.findViewById(R.id.reply_ll).performClick();
        ReplyLzActivity reply = UserTest.start(ReplyLzActivity.class, UserTest.nextStarted(post));
        ((EditText) reply.findViewById(R.id.feel)).setText("我也来补充一句");
        Thread.sleep(700);
        reply.findViewById(R.id.rightTitle).performClick();
        // The reply screen finishing is taken as the sign that the send completed. The stored row
        // is checked right afterwards.
        UserTest.waitFor("the reply is sent", reply::isFinishing);
        // The stored comment ties the title 新手开荒攻略 to post 5001 and the logged-in user to 10003.
        assertNotNull(row("comments", "posts_id", "5001", "user_id", "10003", "content", "我也来补充一句"));
        row(comments, "我也来补充一句");
        // The count covers the two comments shown above plus the new one: 2 + 1 = 3.
        assertEquals("全部回复  3", text(post, R.id.comment_cnt));
    }

    /** A view of the post page's bottom bar (the comment rows above hold views of the same ids). */
    static <T extends View> T bar(PostDetailActivity post, int id) {
        // The first child of android.R.id.content is the layout root, and the bar is taken to be
        // its last child. The lookup is limited to the bar so that the same ids inside comment
        // rows are never hit.
        ViewGroup root = (ViewGroup) ((ViewGroup) post.findViewById(android.R.id.content)).getChildAt(0);
        return root.getChildAt(root.getChildCount() - 1).findViewById(id);
    }

    @Test
    public void likeFavouriteAndFollowTheAuthorOfAPostAndTheStateHoldsOnASecondOpening() throws Exception {
        SearchTest.startApp();
        UserTest.logIn("13800000003", "qwerty");
        PostDetailActivity post = openPost("2002", "我的农场布局");
        // Post 5002 starts with one like and one favourite in the seeded data.
        assertEquals("1", ((TextView) bar(post, R.id.action_zan)).getText().toString());
        assertEquals("1", ((TextView) bar(post, R.id.action_fav)).getText().toString());
        TextView follow = post.findViewById(R.id.post_attention);
        assertEquals("关注", follow.getText().toString());

        Thread.sleep(700);
        // Like, favourite and follow are each awaited in turn, both on screen and in the store,
        // before the next tap is made.
        bar(post, R.id.action_zan_ll).performClick();
        UserTest.waitFor("liked", () -> "2".equals(((TextView) bar(post, R.id.action_zan)).getText().toString()));
        assertNotNull(row("likes", "user_id", "10003", "type", "post", "target_id", "5002"));
        Thread.sleep(700);
        bar(post, R.id.action_fav_ll).performClick();
        UserTest.waitFor("favourited", () -> "2".equals(((TextView) bar(post, R.id.action_fav)).getText().toString()));
        assertNotNull(row("favorites", "user_id", "10003", "type", "post", "target_id", "5002"));
        Thread.sleep(700);
        follow.performClick();
        UserTest.waitFor("following", () -> "已关注".equals(follow.getText().toString()));
        // Following from a post follows its author, user 10002, with type user.
        assertNotNull(row("follows", "user_id", "10003", "type", "user", "target_id", "10002"));

        // A fresh page shows the counts and follow state loaded back from the store, not state
        // held in the first page.
        PostDetailActivity again = openPost("2002", "我的农场布局");
        assertEquals("2", ((TextView) bar(again, R.id.action_zan)).getText().toString());
        assertEquals("2", ((TextView) bar(again, R.id.action_fav)).getText().toString());
        assertEquals("已关注", text(again, R.id.post_attention));
        Thread.sleep(700);
        bar(again, R.id.action_zan_ll).performClick();
        UserTest.waitFor("unliked", () -> "1".equals(((TextView) bar(again, R.id.action_zan)).getText().toString()));
        // A second like on the same post removes the store row and brings the count back from 2 to
        // 1.
        assertEquals(null, row("likes", "user_id", "10003", "type", "post", "target_id", "5002"));
    }

    @Test
    public void aLikeWhenLoggedOutOpensTheLoginAndSendsNothing() throws Exception {
        SearchTest.startApp();
        PostDetailActivity post = openPost("2003", "通关感想");
        Thread.sleep(700);
        // With no user logged in, tapping like opens the login screen instead.
        bar(post, R.id.action_zan_ll).performClick();
        assertEquals(UserLoginActivity.class.getName(), UserTest.nextStarted(post).getComponent().getClassName());
        // The label keeps its text and gains no count, and no like row exists for post 5006.
        assertEquals("赞", ((TextView) bar(post, R.id.action_zan)).getText().toString());
        synchronized (Backend.server.store()) {
            assertTrue(Backend.server.store().where("likes", "type", "post", "target_id", "5006").isEmpty());
        }
    }

    @Test
    public void thePostsMoreMenuOpensTheComplaintPage() throws Exception {
        SearchTest.startApp();
        UserTest.logIn("13800000003", "qwerty");
        PostDetailActivity post = openPost("2003", "通关感想");
        Thread.sleep(700);
        // The more menu is a popup. There is one gap before opening it and another before choosing
        // the complaint item.
        post.findViewById(R.id.rightTitle).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(700);
        menu.findViewById(R.id.tousu).performClick();
        Intent complaint = UserTest.nextStarted(post);
        assertEquals(ComplaintActivity.class.getName(), complaint.getComponent().getClassName());
        // The complaint screen receives the post id 5006 in the STRING extra.
        assertEquals("5006", complaint.getStringExtra("STRING"));
    }

    @Test
    public void aBlankReplyIsNotSent() throws Exception {
        SearchTest.startApp();
        UserTest.logIn("13800000001", "123456");
        PostDetailActivity post = openPost("2003", "通关感想");
        Thread.sleep(700);
        post.findViewById(R.id.reply_ll).performClick();
        ReplyLzActivity reply = UserTest.start(ReplyLzActivity.class, UserTest.nextStarted(post));
        ((EditText) reply.findViewById(R.id.feel)).setText("   ");
        Thread.sleep(700);
        reply.findViewById(R.id.rightTitle).performClick();
        // Half a second of looper time gives any send a chance to run before the test checks that
        // nothing happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(reply.isFinishing());
        assertTrue("the button can be pressed again", reply.findViewById(R.id.rightTitle).isEnabled());
        synchronized (Backend.server.store()) {
            // No comment may exist for post 5006. aReplyWithAPickedImageIsStoredWithItAndShowsIt
            // removes its comments on that post for the same reason.
            assertTrue(Backend.server.store().where("comments", "posts_id", "5006").isEmpty());
        }
    }

    /** The shown list under {@code view} whose adapter is of {@code adapterType}. */
    static RecyclerView list(View view, Class<?> adapterType) {
        // Searches the view tree depth first. It returns the first RecyclerView whose adapter is
        // of the given type, or null when there is none.
        if (view instanceof RecyclerView && adapterType.isInstance(((RecyclerView) view).getAdapter())) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i), adapterType);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void myPostIsDeletedFromMyPageAndIsGoneFromTheListAndTheStandInsData() throws Exception {
        SearchTest.startApp();
        UserTest.logIn("13800000001", "123456");
        SetActiivtyV2 from = Robolectric.buildActivity(SetActiivtyV2.class).setup().get();
        // Opens the page of user 10001, the user who is logged in, so that their posts come with
        // delete actions.
        ActivityNavigator.openUserDetailById(from, "10001", 1);
        UserDetailActivity page = UserTest.start(UserDetailActivity.class, UserTest.nextStarted(from));
        UserTest.waitFor("my posts", () -> list(page.getWindow().getDecorView(), PostsListAdapter.class) != null);
        RecyclerView posts = list(page.getWindow().getDecorView(), PostsListAdapter.class);
        Thread.sleep(700);
        // post_action opens a popup of actions. The second entry in actions_ll is used, and then
        // action_left in the confirm popup that follows it.
        row(posts, "意见反馈：夜间模式").findViewById(R.id.post_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View actions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ViewGroup) actions.findViewById(R.id.actions_ll)).getChildAt(1).findViewById(R.id.action_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.action_left).performClick();
        UserTest.waitFor("gone from the list", () -> shownRow(posts, "意见反馈：夜间模式") == null);
        // Post 5005 is deleted from the store, not just hidden.
        assertEquals(null, row("posts", "posts_id", "5005"));
        // The other posts on the page are left in place.
        assertTrue(titles(((PostsListAdapter) posts.getAdapter()).getItems()).contains("新手开荒攻略"));
    }

    @Test
    public void myReviewIsDeletedFromMyPageAndIsGoneFromTheStandInsData() throws Exception {
        SearchTest.startApp();
        // The review is seeded before login and before the page opens, so the first load of user
        // 10002's page includes review 3901.
        synchronized (Backend.server.store()) {
            JsonObject review = new JsonObject();
            review.addProperty("comment_id", "3901");
            review.addProperty("game_id", "1002");
            review.addProperty("user_id", "10002");
            review.addProperty("content", "种田太治愈了");
            review.addProperty("score", 4);
            review.addProperty("source", "");
            review.addProperty("time", 1716150000);
            Backend.server.store().insert("evaluates", review);
        }
        UserTest.logIn("13800000002", "abcdef");
        SetActiivtyV2 from = Robolectric.buildActivity(SetActiivtyV2.class).setup().get();
        ActivityNavigator.openUserDetailById(from, "10002", 2);
        UserDetailActivity page = UserTest.start(UserDetailActivity.class, UserTest.nextStarted(from));
        UserTest.waitFor("my reviews", () -> list(page.getWindow().getDecorView(), com.gm88.v2.adapter.UserEvaluateAdapter.class) != null);
        RecyclerView reviews = list(page.getWindow().getDecorView(), com.gm88.v2.adapter.UserEvaluateAdapter.class);
        // This waits for the review list to show its first row before a row is looked up by text.
        GameScreensTest.shownRow(page, com.gm88.v2.adapter.UserEvaluateAdapter.class, 0);
        Thread.sleep(700);
        HomeMoreTest.tap(row(reviews, "种田太治愈了").findViewById(R.id.evaluate_action));
        shadowOf(Looper.getMainLooper()).idle();
        View actions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ViewGroup) actions.findViewById(R.id.actions_ll)).getChildAt(1).findViewById(R.id.action_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.action_left).performClick();
        UserTest.waitFor("gone from the list", () -> shownRow(reviews, "种田太治愈了") == null);
        assertEquals(null, row("evaluates", "comment_id", "3901"));
    }

    /** Sets whether {@code userId} follows the user {@code targetId} in the stand-in's data. */
    static void follows(String userId, String targetId, boolean follows) {
        synchronized (Backend.server.store()) {
            Backend.server.store().remove("follows", "user_id", userId, "type", "user", "target_id", targetId);
            if (follows) {
                JsonObject follow = new JsonObject();
                follow.addProperty("user_id", userId);
                follow.addProperty("type", "user");
                follow.addProperty("target_id", targetId);
                follow.addProperty("time", System.currentTimeMillis() / 1000);
                Backend.server.store().insert("follows", follow);
            }
        }
    }

    static RecyclerView users(Activity activity) throws InterruptedException {
        // Waits for a list backed by UserAdapter, then finds it again to return it.
        UserTest.waitFor("a user list", () -> list(activity.getWindow().getDecorView(), UserAdapter.class) != null);
        return list(activity.getWindow().getDecorView(), UserAdapter.class);
    }

    @Test
    public void myFollowsListAFollowedUserAndUnfollowingThereDropsThem() throws Exception {
        SearchTest.startApp();
        // User 10002 is made to follow both 10003 and 10001, so the list has one row to unfollow
        // and one that must stay.
        follows("10002", "10003", true);
        follows("10002", "10001", true);
        UserTest.logIn("13800000002", "abcdef");
        SetActiivtyV2 from = Robolectric.buildActivity(SetActiivtyV2.class).setup().get();
        ActivityNavigator.openMyAttention(from);
        MyAttentionActivity mine = UserTest.start(MyAttentionActivity.class, UserTest.nextStarted(from));
        RecyclerView users = users(mine);
        TextView follow = row(users, "阿澈").findViewById(R.id.user_attention);
        assertEquals("已关注", follow.getText().toString());
        Thread.sleep(700);
        follow.performClick();
        UserTest.waitFor("unfollowed", () -> row("follows", "user_id", "10002", "type", "user", "target_id", "10003") == null);
        // The row is looked up again because the list may rebind after the change.
        UserTest.waitFor("the button shows it", () -> "关注".equals(((TextView) shownRow(users, "阿澈").findViewById(R.id.user_attention)).getText().toString()));
        // Idling lets pending work finish before a second list screen is opened.
        shadowOf(Looper.getMainLooper()).idle();

        ActivityNavigator.openMyAttention(from);
        MyAttentionActivity again = UserTest.start(MyAttentionActivity.class, UserTest.nextStarted(from));
        row(users(again), "星野");
        // A freshly opened list no longer has the unfollowed user, while the user still followed
        // is listed.
        assertEquals(null, shownRow(users(again), "阿澈"));
    }

    @Test
    public void myNewFollowersAreListedAndFollowedBackFromThere() throws Exception {
        SearchTest.startApp();
        // User 10003 follows 10001, so 10003 shows among 10001's fans. Clearing the reverse follow
        // makes the button start as not followed.
        follows("10003", "10001", true);
        follows("10001", "10003", false);
        UserTest.logIn("13800000001", "123456");
        SetActiivtyV2 from = Robolectric.buildActivity(SetActiivtyV2.class).setup().get();
        ActivityNavigator.openUserList(from, "10001");
        UserListActivity fans = UserTest.start(UserListActivity.class, UserTest.nextStarted(from));
        RecyclerView users = users(fans);
        TextView follow = row(users, "阿澈").findViewById(R.id.user_attention);
        assertEquals("关注", follow.getText().toString());
        Thread.sleep(700);
        follow.performClick();
        UserTest.waitFor("followed back", () -> row("follows", "user_id", "10001", "type", "user", "target_id", "10003") != null);
        UserTest.waitFor("the button shows it", () -> "已关注".equals(((TextView) shownRow(users, "阿澈").findViewById(R.id.user_attention)).getText().toString()));
        shadowOf(Looper.getMainLooper()).idle();
        // Both follows are cleared so that later tests start from no follows between 10001 and
        // 10003.
        follows("10003", "10001", false);
        follows("10001", "10003", false);
    }

    @Test
    public void theMastersListShowsTheUsersAndOneIsFollowedThere() throws Exception {
        SearchTest.startApp();
        // The follow is cleared first so the button for user 10001 starts as not followed.
        follows("10003", "10001", false);
        UserTest.logIn("13800000003", "qwerty");
        SetActiivtyV2 from = Robolectric.buildActivity(SetActiivtyV2.class).setup().get();
        ActivityNavigator.openMasterList(from);
        MasterListActivity masters = UserTest.start(MasterListActivity.class, UserTest.nextStarted(from));
        RecyclerView users = users(masters);
        row(users, "青柠");
        View star = row(users, "星野");
        // Row 阿澈 is user 10003, who is logged in. On their own row the follow button is hidden.
        assertEquals(View.GONE, row(users, "阿澈").findViewById(R.id.user_attention).getVisibility());
        TextView follow = star.findViewById(R.id.user_attention);
        TextView fans = star.findViewById(R.id.user_fans_count);
        // The count is parsed by removing the suffix, so "12粉丝" gives 12. After the follow, the
        // expected text is "13粉丝".
        int before = Integer.parseInt(fans.getText().toString().replace("粉丝", ""));
        assertEquals("关注", follow.getText().toString());
        Thread.sleep(700);
        follow.performClick();
        UserTest.waitFor("followed", () -> row("follows", "user_id", "10003", "type", "user", "target_id", "10001") != null);
        UserTest.waitFor("the button shows it", () -> "已关注".equals(((TextView) shownRow(users, "星野").findViewById(R.id.user_attention)).getText().toString()));
        assertEquals((before + 1) + "粉丝", ((TextView) shownRow(users, "星野").findViewById(R.id.user_fans_count)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        follows("10003", "10001", false);
    }

    @Test
    public void aCommentOpensItsRepliesPageAndIsAnsweredThere() throws Exception {
        SearchTest.startApp();
        UserTest.logIn("13800000003", "qwerty");
        PostDetailActivity post = openPost("2002", "我的农场布局");
        Thread.sleep(700);
        // Tapping a comment row opens its replies page. The text 学到了 belongs to comment 6003, as
        // the parent_id checked below shows.
        row(post.findViewById(R.id.recyclerView), "学到了").performClick();
        PostReplyDetailActivity page = UserTest.start(PostReplyDetailActivity.class, UserTest.nextStarted(post));
        assertEquals("学到了", text(page, R.id.reply_detail_item_content));
        assertEquals("星野", text(page, R.id.reply_detail_item_name));

        Thread.sleep(700);
        page.findViewById(R.id.bottomInputView).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The input is a DialogFragment added with the tag "reply". The 200 ms idle lets it attach
        // before its view is used.
        DialogFragment input = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("reply");
        ((EditText) input.getView().findViewById(R.id.commit_edittext)).setText("同感");
        Thread.sleep(700);
        HomeMoreTest.tap(input.getView().findViewById(R.id.btn_comment));
        // The answer is stored as a comment whose parent is 6003, sent by user 10003.
        UserTest.waitFor("the reply is sent", () -> row("comments", "parent_id", "6003", "user_id", "10003", "content", "同感") != null);
        UserTest.waitFor("listed", () -> shownRow(list(page.getWindow().getDecorView(), com.gm88.v2.adapter.PostsCommnetAdapter.class), "同感") != null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aReplyOnACommentsPageIsLiked() throws Exception {
        SearchTest.startApp();
        // A reply to comment 6003 on post 5002 is seeded, so the replies page has a row at index 0
        // to like.
        synchronized (Backend.server.store()) {
            JsonObject reply = new JsonObject();
            reply.addProperty("comment_id", "6101");
            reply.addProperty("posts_id", "5002");
            reply.addProperty("user_id", "10002");
            reply.addProperty("content", "布局很巧妙");
            reply.addProperty("parent_id", "6003");
            reply.addProperty("root_id", "6003");
            reply.addProperty("time", 1716260000);
            Backend.server.store().insert("comments", reply);
        }
        UserTest.logIn("13800000003", "qwerty");
        PostDetailActivity post = openPost("2002", "我的农场布局");
        Thread.sleep(700);
        row(post.findViewById(R.id.recyclerView), "学到了").performClick();
        PostReplyDetailActivity page = UserTest.start(PostReplyDetailActivity.class, UserTest.nextStarted(post));
        View reply = GameScreensTest.shownRow(page, com.gm88.v2.adapter.PostsCommnetAdapter.class, 0);
        Thread.sleep(700);
        HomeMoreTest.tap(reply.findViewById(R.id.action_zan_ll));
        // Likes on a reply are stored with the type postcomment and the reply's id.
        UserTest.waitFor("liked", () -> row("likes", "user_id", "10003", "type", "postcomment", "target_id", "6101") != null);
        UserTest.waitFor("the count shows it", () -> "1".equals(((TextView) reply.findViewById(R.id.action_zan)).getText().toString()));
    }

    @Test
    public void theFollowingTabListsWhatTheFollowedUsersPosted() throws Exception {
        SearchTest.startApp();
        // The follow from 10001 to 10003 is cleared before the following tab loads. The test then
        // checks that 第三案的线索 is missing from it.
        follows("10001", "10003", false);
        UserTest.logIn("13800000001", "123456");
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        main.findViewById(R.id.tab_community).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TabLayout tabs = main.findViewById(R.id.rangking_tabs);
        // Tab 0 of the community's tab bar is treated here as the following tab.
        tabs.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> posts = titles(listed(main.getSupportFragmentManager(), FragmentRecommendForum.class));
        assertFalse(posts.contains("第三案的线索"));
        FragmentCommunityV3 community = null;
        // If more than one FragmentCommunityV3 is attached, the last one in the manager's list is
        // used.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentCommunityV3) community = (FragmentCommunityV3) f;
        }
        // The posts are read from the first page fragment's own recyclerView.
        ViewGroup shown = community.fragments.get(0).getView().findViewById(R.id.recyclerView);
        row(shown, "求组队");
        row(shown, "我的农场布局");
    }

    @Test
    public void theFollowingTabOfAUserFollowingNoOneRecommendsUsersAndForumsToFollowAllAtOnce() throws Exception {
        SearchTest.startApp();
        synchronized (Backend.server.store()) {
            // All of user 10003's follows of users and forums are removed, so the tab shows its
            // recommend panel.
            Backend.server.store().remove("follows", "user_id", "10003", "type", "user");
            Backend.server.store().remove("follows", "user_id", "10003", "type", "forum");
        }
        UserTest.logIn("13800000003", "qwerty");
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        main.findViewById(R.id.tab_community).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((TabLayout) main.findViewById(R.id.rangking_tabs)).getTabAt(0).select();
        FragmentCommunityV3 community = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentCommunityV3) community = (FragmentCommunityV3) f;
        }
        View tab = community.fragments.get(0).getView();
        row(tab.findViewById(R.id.recommend_user_list), "青柠");
        row(tab.findViewById(R.id.recommend_forum_list), "迷雾侦探");
        assertEquals(View.VISIBLE, tab.findViewById(R.id.recommend_ll).getVisibility());

        Thread.sleep(700);
        // One tap follows everything recommended. The test waits for forum 2003, then checks user
        // 10002 too.
        tab.findViewById(R.id.attention_all).performClick();
        UserTest.waitFor("all followed", () -> row("follows", "user_id", "10003", "type", "forum", "target_id", "2003") != null);
        assertNotNull(row("follows", "user_id", "10003", "type", "user", "target_id", "10002"));
        row(tab.findViewById(R.id.recyclerView), "求组队");
        // Once follows exist, the tab lists posts and hides the recommend panel.
        assertEquals(View.GONE, tab.findViewById(R.id.recommend_ll).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // All of user 10003's follows are removed again, so later tests see none.
        synchronized (Backend.server.store()) {
            Backend.server.store().remove("follows", "user_id", "10003", "type", "user");
            Backend.server.store().remove("follows", "user_id", "10003", "type", "forum");
        }
    }

    @Test
    public void myFollowsForumTabListsTheFollowedForums() throws Exception {
        SearchTest.startApp();
        UserTest.logIn("13800000001", "123456");
        SetActiivtyV2 from = Robolectric.buildActivity(SetActiivtyV2.class).setup().get();
        ActivityNavigator.openMyAttention(from);
        MyAttentionActivity mine = UserTest.start(MyAttentionActivity.class, UserTest.nextStarted(from));
        ((TabLayout) mine.findViewById(R.id.tabLayout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        UserTest.waitFor("a forum list", () -> list(mine.getWindow().getDecorView(), com.gm88.v2.adapter.BbsAdapter.class) != null);
        RecyclerView forums = list(mine.getWindow().getDecorView(), com.gm88.v2.adapter.BbsAdapter.class);
        row(forums, "星海远航");
        // 迷雾侦探 is not followed by user 10001, so it must not be listed.
        assertEquals(null, shownRow(forums, "迷雾侦探"));
    }

    /** The user list on tab {@code tab} of a user's follows-and-fans screen, once that tab is chosen. */
    static RecyclerView tabList(UserListByTabActivity lists, int tab) throws InterruptedException {
        ((TabLayout) lists.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        // The page fragment is taken from the pager's adapter by tab index, and the test waits
        // until it has a view holding a UserAdapter list.
        Fragment page = ((androidx.fragment.app.FragmentPagerAdapter) ((ViewPager) lists.findViewById(R.id.viewPager)).getAdapter()).getItem(tab);
        UserTest.waitFor("the list of tab " + tab, () -> page.getView() != null && list(page.getView(), UserAdapter.class) != null);
        return list(page.getView(), UserAdapter.class);
    }

    @Test
    public void anotherUsersFollowsAndFansAreListedFromTheirPageAndOneIsFollowedThere() throws Exception {
        SearchTest.startApp();
        // The follow is cleared first so the fans list shows user 10002 as not followed.
        follows("10003", "10002", false);
        UserTest.logIn("13800000003", "qwerty");
        SetActiivtyV2 from = Robolectric.buildActivity(SetActiivtyV2.class).setup().get();
        // The page opened is that of user 10001, not the user who is logged in.
        ActivityNavigator.openUserDetailById(from, "10001", 1);
        UserDetailActivity page = UserTest.start(UserDetailActivity.class, UserTest.nextStarted(from));
        UserTest.waitFor("their name", () -> "星野".equals(text(page, R.id.user_name)));
        Thread.sleep(700);
        page.findViewById(R.id.gotoUserList).performClick();
        UserListByTabActivity lists = UserTest.start(UserListByTabActivity.class, UserTest.nextStarted(page));
        // Tab 0 lists who the user follows and tab 1 lists their fans. 青柠, user 10002, is in both.
        row(tabList(lists, 0), "青柠");
        RecyclerView fans = tabList(lists, 1);
        TextView follow = row(fans, "青柠").findViewById(R.id.user_attention);
        assertEquals("关注", follow.getText().toString());
        Thread.sleep(700);
        follow.performClick();
        UserTest.waitFor("followed", () -> row("follows", "user_id", "10003", "type", "user", "target_id", "10002") != null);
        UserTest.waitFor("the button shows it", () -> "已关注".equals(((TextView) shownRow(fans, "青柠").findViewById(R.id.user_attention)).getText().toString()));
        shadowOf(Looper.getMainLooper()).idle();
        // The follow made by this test is removed.
        follows("10003", "10002", false);
    }

    @Test
    public void theVideoTabListsTheVideoPostsAndATapOpensThePost() throws Exception {
        SearchTest.startApp();
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        main.findViewById(R.id.tab_community).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((TabLayout) main.findViewById(R.id.rangking_tabs)).getTabAt(3).select();
        View videos = main.findViewById(R.id.viewPages);
        UserTest.waitFor("the video post", () -> HomeTest.texts(videos).contains("第三案的线索|"));
        // The first posts_info_ll under the pager is the card of the video post.
        View card = videos.findViewById(R.id.posts_info_ll);
        Thread.sleep(700);
        card.performClick();
        PostDetailActivity post = UserTest.start(PostDetailActivity.class, UserTest.nextStarted(main));
        UserTest.waitFor("the post", () -> "第三案的线索".equals(text(post, R.id.post_title)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aReplyWithAPickedImageIsStoredWithItAndShowsIt() throws Exception {
        SearchTest.startApp();
        UserTest.logIn("13800000002", "abcdef");
        PostDetailActivity post = openPost("2003", "通关感想");
        Thread.sleep(700);
        post.findViewById(R.id.reply_ll).performClick();
        ReplyLzActivity reply = UserTest.start(ReplyLzActivity.class, UserTest.nextStarted(post));
        Thread.sleep(700);
        reply.findViewById(R.id.image1).performClick();
        // The image tap starts the picker for a result. Its intent is captured so a result can be
        // delivered to it.
        Intent picker = shadowOf(reply).getNextStartedActivityForResult().intent;
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "reply.png");
        // An 8x8 PNG is written to the cache directory so the picked item points at a real file.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        com.lzy.imagepicker.bean.ImageItem item = new com.lzy.imagepicker.bean.ImageItem();
        item.path = photo.getAbsolutePath();
        ArrayList<com.lzy.imagepicker.bean.ImageItem> picked = new ArrayList<>();
        picked.add(item);
        // The same item is added twice to give two picked images. One of them is deleted below.
        picked.add(item);
        // The result is delivered with request code 1004 and the picked items under
        // extra_result_items.
        shadowOf(reply).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", picked));
        Thread.sleep(700);
        HomeMoreTest.tap(reply.findViewById(R.id.delete1)); // two picked, one deleted
        // After one of two images is deleted, the second slot's delete button hides, leaving one
        // image.
        assertEquals(View.GONE, reply.findViewById(R.id.delete2).getVisibility());

        ((EditText) reply.findViewById(R.id.feel)).setText("附上截图");
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        reply.findViewById(R.id.rightTitle).performClick();
        UserTest.waitFor("the reply is sent", reply::isFinishing);
        // The stored comment's image field holds an http address, not the local file path.
        String image = row("comments", "posts_id", "5006", "content", "附上截图").get("image").getAsString();
        assertTrue(image, image.startsWith("http"));
        ViewGroup images = row(post.findViewById(R.id.recyclerView), "附上截图").findViewById(R.id.reply_main_imgs);
        assertEquals(View.VISIBLE, images.getVisibility());
        // The image view's tag holds the list of image addresses, here the single one that was
        // stored.
        assertEquals(List.of(image), images.getChildAt(0).getTag(R.id.tag_obj));
        shadowOf(Looper.getMainLooper()).idle();
        synchronized (Backend.server.store()) {
            // Every comment on post 5006 is removed, so aBlankReplyIsNotSent finds none whichever
            // order the tests run in.
            Backend.server.store().remove("comments", "posts_id", "5006");
        }
    }
}
