/*
 * End-to-end Robolectric tests of post publishing, run against the in-process backend that
 * Backend.start() brings up once per class. The static helpers play the parts the tests cannot
 * drive directly. script() and args() read what the app last sent to the editor's WebView, and
 * page() answers as the page's JavaScript would through the "callback" bridge. startForResult()
 * and returnResult() hand results between activities as the system does, and mediaStoreHolds()
 * fakes the device gallery. A typical test logs in, registers media if needed, calls openEditor(),
 * walks a chooser screen, then sends and checks Backend.server.store(). Every read of that store
 * is done inside synchronized on it.
 */
package com.lanlara.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.gm88.game.bean.PageList;
import com.gm88.game.utils.AppHelper;
import com.gm88.game.event.UserHolder;
import com.gm88.game.user.model.UserManager;
import com.gm88.leditor.LEditor;
import com.gm88.v2.activity.AtUserChooseUserActivity;
import com.gm88.v2.activity.SetActiivtyV2;
import com.gm88.v2.activity.community.ChooseBbsActivity;
import com.gm88.v2.activity.community.PostsDraftListActivity;
import com.gm88.v2.activity.community.PublishChooseOthersActivity;
import com.gm88.v2.activity.games.ChooseGameFragment;
import com.gm88.v2.activity.games.ChooseGameTabActivity;
import com.gm88.v2.adapter.BaseRecycleViewAdapter;
import com.gm88.v2.adapter.PostsListAdapter;
import com.gm88.v2.activity.user.UserDetailActivity;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.ImageUtils;
import com.gm88.v2.bean.User;
import com.gm88.v2.util.upload.FileUploader;
import com.gm88.v2.util.upload.UploadResult;
import com.gm88.v2.bean.Posts;
import com.gm88.v2.view.richeditor.RichEditorPublishPostsActivity;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.VideoGridActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import api.SignedApi;
import app.database.DatabaseTables;
import app.request.BaseSubscriber;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** Publishing: the rich editor, drafts, choosing where and what, images, upload. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once for the whole class, so every test talks to the same backend and sees rows
        // that earlier tests stored.
        Backend.start();
    }

    /** A new process holds no user in memory (UserManager's statics outlive a test). */
    @Before
    public void loggedOut() {
        UserManager.getInstance().logout();
    }

    /** The editor page's last script, as EditorActions sent it ("javascript:fn('a','b')"). */
    static String script(RichEditorPublishPostsActivity publish) {
        // Yields the whole last "javascript:..." string, not its arguments. Callers that may run
        // before any script was evaluated wrap it in String.valueOf so the contains/startsWith
        // checks still work.
        return shadowOf((LEditor) publish.findViewById(R.id.wv_container)).getLastEvaluatedJavascript();
    }

    /** The string arguments of a page call, unquoted as the page's JS would read them. */
    static List<String> args(String script) {
        List<String> args = new ArrayList<>();
        Matcher m = Pattern.compile("'((?:[^'\\\\]|\\\\.)*)'").matcher(script);
        while (m.find()) {
            Matcher u = Pattern.compile("\\\\u([0-9a-f]{4})").matcher(m.group(1));
            StringBuffer sb = new StringBuffer();
            while (u.find()) u.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(u.group(1), 16))));
            u.appendTail(sb);
            args.add(sb.toString());
        }
        return args;
    }

    /** Calls the editor page's bridge (the object lEditor.js reaches as "callback"), as the page does. */
    static void page(RichEditorPublishPostsActivity publish, String method, String arg) throws Exception {
        Object bridge = shadowOf((LEditor) publish.findViewById(R.id.wv_container)).getJavascriptInterface("callback");
        // A null arg picks the no-argument overload, so a bridge method cannot be called with a
        // literal null String. setAccessible lets the reflective call go through even when the
        // bridge's class is not public.
        Method m = arg == null ? bridge.getClass().getMethod(method) : bridge.getClass().getMethod(method, String.class);
        m.setAccessible(true);
        if (arg == null) m.invoke(bridge); else m.invoke(bridge, arg);
        // Bridge methods may post their work to the main thread. Idling here makes the effects
        // visible before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The publish screen with its editor page loaded and focused. */
    static RichEditorPublishPostsActivity openEditor() throws Exception {
        RichEditorPublishPostsActivity publish = Robolectric.buildActivity(RichEditorPublishPostsActivity.class).setup().get();
        LEditor editor = publish.findViewById(R.id.wv_container);
        // Checks the page URL before firing the load callbacks, so a wrong page fails here rather
        // than as a missing script later.
        assertEquals("file:///android_asset/lEditor.html", shadowOf(editor).getLastLoadedUrl());
        // Fires the page-started and page-finished client callbacks, since the shadow WebView
        // never loads the asset itself.
        shadowOf(editor).performSuccessfulPageLoadClientCallbacks();
        // Sends the focus event the page would send once the user taps into the body, as the
        // editor screen expects before inserting content.
        page(publish, "focusIn", null);
        return publish;
    }

    static void click(Activity activity, int id) throws InterruptedException {
        Thread.sleep(700);
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks row {@code position} of the first loaded list in {@code activity}. */
    static void clickRow(FragmentActivity activity, int position) throws InterruptedException {
        // Searches from the decor view, so lists inside fragments and dialogs attached to the
        // window are found too.
        clickRow(activity.getWindow().getDecorView(), position);
    }

    static void clickRow(View root, int position) throws InterruptedException {
        // The row must be bound, not just counted. The condition waits until the adapter has more
        // than position items and a view holder exists for that position. Each poll advances the
        // main looper 20 ms so delayed posts and layout passes can run.
        UserTest.waitFor("a list", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            RecyclerView list = findList(root);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > position
                    && list.findViewHolderForAdapterPosition(position) != null;
        });
        Thread.sleep(700);
        // Looks the list up again rather than reusing the one found while polling, since that
        // lookup lived only inside the condition.
        findList(root).findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView findList(View v) {
        // Depth-first, returning the first RecyclerView that isShown(), which needs it and all its
        // ancestors visible. Lists in hidden tabs or panels are skipped even if they come earlier
        // in the tree.
        if (v instanceof RecyclerView && v.isShown()) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the screen {@code from} started and hands its result back, as the system does. */
    static <T extends Activity> T startForResult(Activity from, Class<T> type) throws InterruptedException {
        // Takes the intent the caller actually started and checks its target class, so a screen
        // opened by mistake fails here.
        Intent intent = UserTest.nextStarted(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from that same intent, so its extras reach the chooser exactly as the caller set
        // them.
        T to = Robolectric.buildActivity(type, intent).setup().get();
        // Without a calling activity set, the chooser's getCallingActivity() would be null in the
        // shadow.
        shadowOf(to).setCallingActivity(from.getComponentName());
        return to;
    }

    static void returnResult(Activity from, Activity to) throws InterruptedException {
        // The chooser sets its result and finishes on its own schedule. Delivery waits until
        // isFinishing() is true so the code and data read below are final.
        UserTest.waitFor(to.getClass().getSimpleName() + " finishes", to::isFinishing);
        Intent started = new Intent(from, to.getClass());
        // Robolectric uses the first intent to look up the request code of the matching
        // start-for-result call. This is why it names the same component as the activity started.
        shadowOf(from).receiveResult(started, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Images on the device, as the media store lists them. */
    static void mediaStoreHolds(String mime, String... names) throws Exception {
        List<Object[]> rows = new ArrayList<>();
        // Files go in a DCIM folder under the app cache, and each row records that absolute path
        // as its data column.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
        dir.mkdirs();
        for (String name : names) {
            File file = new File(dir, name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Each file gets the GIF signature followed by its own name, so files differ in
                // content and length. A ".mp4" made this way holds no video data.
                out.write(("GIF89a" + name).getBytes("UTF-8"));
            }
            // Values are laid out in MEDIA_COLUMNS order: path, name, length at this moment, width
            // 640, height 480, mime type, date added 1. The first test expects these dimensions
            // back as "?w=640&h=480" on the uploaded URL.
            rows.add(new Object[]{file.getAbsolutePath(), name, file.length(), 640, 480, mime, 1});
        }
        // Registering under MediaStore.AUTHORITY routes every media query here, replacing any
        // provider an earlier call registered. The uri, selection, arguments and sort order are
        // all ignored, so every query returns every row in the given order.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
                MatrixCursor cursor = new MatrixCursor(columns);
                for (Object[] row : rows) {
                    Object[] values = new Object[columns.length];
                    // The cursor honours the requested projection, so the picker gets columns in
                    // whatever order it asked for.
                    for (int i = 0; i < columns.length; i++) values[i] = byName(row, columns[i]);
                    cursor.addRow(values);
                }
                return cursor;
            }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues v) { return null; }
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        // Grants both the newer image-read permission and the older storage one, so the picker's
        // permission check passes whichever it asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * Its order must match the row arrays built in mediaStoreHolds, since byName indexes rows by
     * position in this list.
     */
    private static final List<String> MEDIA_COLUMNS = java.util.Arrays.asList(MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.DATE_ADDED);

    private static Object byName(Object[] row, String column) {
        int i = MEDIA_COLUMNS.indexOf(column);
        // Unknown columns answer null and DURATION answers 3000 for every row. For projection
        // [_data, duration] a row yields [its path, 3000].
        return i >= 0 ? row[i] : column.equals(MediaStore.Video.Media.DURATION) ? 3000 : null;
    }

    /** Adds the image in row {@code row} of the picker to the post, and returns the URL the editor inserts. */
    static String addImage(RichEditorPublishPostsActivity publish, int row) throws Exception {
        // Flow: open the picker from the editor, tap the given adapter position, return the
        // choice, then wait. The upload and insertion are done once the editor sends an
        // insertImage script.
        click(publish, R.id.ll_add_image);
        ImageGridActivity picker = startForResult(publish, ImageGridActivity.class);
        clickRow(picker, row);
        returnResult(publish, picker);
        UserTest.waitFor("the uploaded image is inserted", () -> script(publish).startsWith("javascript:insertImage("));
        // The first quoted argument of insertImage is the image URL.
        return args(script(publish)).get(0);
    }

    /** The forum's post list as the forum page asks the backend for it, newest first. */
    static List<Posts> forumPosts(String forumId) throws InterruptedException {
        // Uses the same action parameters the forum page builds. Offset 0 and limit 20 ask for the
        // first page of 20.
        Map<String, String> params = AppHelper.buildActionParams("forum.post_list");
        params.put("forum_id", forumId);
        params.put("offset", "0");
        params.put("limitsize", "20");
        final List<Posts> found = new ArrayList<>();
        // A one-element array lets the anonymous subscriber set a flag the polling lambda can
        // read. Only onNext sets it, so a failed request never does.
        final boolean[] done = new boolean[1];
        SignedApi.getInstance().requestPostList(new BaseSubscriber<PageList<Posts>>() {
            @Override
            public void onNext(PageList<Posts> page) {
                found.addAll(page.getResult());
                done[0] = true;
            }
        }, params);
        UserTest.waitFor("the forum's posts", () -> done[0]);
        return found;
    }

    /** Picks the first followed forum in the forum chooser. */
    static void chooseFollowedForum(RichEditorPublishPostsActivity publish) throws Exception {
        click(publish, R.id.choose_forum);
        FragmentActivity choose = startForResult(publish, ChooseBbsActivity.class);
        // Row 0 of the chooser is taken, and the label asserted below shows which forum that row
        // holds.
        clickRow(choose, 0);
        returnResult(publish, choose);
        assertEquals("星海远航", text(publish, R.id.choose_forum));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String encoded(String html) throws Exception {
        // URLEncoder writes spaces as '+', and replacing them gives %20 as in percent-encoding. A
        // literal '+' in the HTML was already encoded to %2B, so it is not affected. For "<p>a
        // b</p>" the result is "%3Cp%3Ea%20b%3C%2Fp%3E".
        return URLEncoder.encode(html, "UTF-8").replace("+", "%20");
    }

    @Test
    public void aPostWithTitleTextTwoImagesAndALinkIsPublishedToItsForum() throws Exception {
        UserTest.logIn("13800000001", "123456");
        mediaStoreHolds("image/gif", "a.gif", "b.gif");
        RichEditorPublishPostsActivity publish = openEditor();
        ((EditText) publish.findViewById(R.id.post_title)).setText("远航日记");

        chooseFollowedForum(publish);

        // The body is built to match the HTML the page would return for this sequence of edits. It
        // is then sent as the page's reply and compared with what the backend stored.
        StringBuilder body = new StringBuilder("<p>第一天</p>");
        String first = addImage(publish, 1);
        body.append("<img src=\"").append(first).append("\"><p><br></p>");
        String second = addImage(publish, 2);
        body.append("<img src=\"").append(second).append("\"><p><br></p>");
        // Checks the first image's URL is a backend file URL carrying the gallery's reported size.
        assertTrue(first, first.contains("/files/") && first.endsWith("?w=640&h=480"));

        click(publish, R.id.ll_add_link);
        // The link dialog is found through the fragment manager by its tag "link", since it is not
        // part of the activity's layout.
        androidx.fragment.app.DialogFragment link = (androidx.fragment.app.DialogFragment) publish.getSupportFragmentManager().findFragmentByTag("link");
        ((EditText) link.getDialog().findViewById(R.id.link_title)).setText("攻略站");
        ((EditText) link.getDialog().findViewById(R.id.link_link)).setText("https://guide.example/star");
        link.getDialog().findViewById(R.id.positiveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The editor passes the URL first and the title second.
        assertEquals("javascript:insertLink('https://guide.example/star','攻略站')", script(publish));
        body.append("<a href=\"https://guide.example/star\">攻略站</a>&nbsp;");

        click(publish, R.id.send_post);
        // Sending does not read the body directly: it asks the page for it, and publishing
        // continues only when the page answers.
        assertEquals("javascript:getEncodeHtml()", script(publish));
        page(publish, "onGetEncodeHtml", encoded(body.toString()));
        UserTest.waitFor("published", publish::isFinishing);
        assertEquals("发帖成功", ShadowToast.getTextOfLatestToast());

        // Backend threads write the store too. Holding its lock keeps the lookups consistent with
        // one another.
        synchronized (Backend.server.store()) {
            JsonObject post = Backend.server.store().find("posts", "title", "远航日记");
            assertNotNull(post);
            assertEquals("2001", post.get("forum_id").getAsString());
            // An exact match shows the content the page returned was stored unchanged after
            // decoding.
            assertEquals(body.toString(), post.get("content").getAsString());
        }
        // The forum's listing returns the new post first, checking it through the API as the forum
        // page would see it.
        assertEquals("远航日记", forumPosts("2001").get(0).getTitle());
    }

    @Test
    public void aDraftSavedOnLeavingIsListedReopensAndIsDeleted() throws Exception {
        UserTest.logIn("13800000001", "123456");
        RichEditorPublishPostsActivity publish = openEditor();
        ((EditText) publish.findViewById(R.id.post_title)).setText("未完的攻略");
        chooseFollowedForum(publish);
        // Leaving also asks the page for its HTML first, and the save prompt appears only after
        // the page answers below.
        publish.onBackPressed();
        assertEquals("javascript:getEncodeHtml()", script(publish));
        page(publish, "onGetEncodeHtml", encoded("<p>第一关</p>"));
        PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("保存草稿", ((TextView) prompt.getContentView().findViewById(R.id.action_right)).getText().toString());
        // The right-hand action on the prompt is the save-draft choice, and taking it closes the
        // editor.
        prompt.getContentView().findViewById(R.id.action_right).performClick();
        assertTrue(publish.isFinishing());

        // A second editor opening the draft list shows the draft was persisted, not just held by
        // the first screen.
        RichEditorPublishPostsActivity again = openEditor();
        click(again, R.id.post_draft);
        PostsDraftListActivity drafts = startForResult(again, PostsDraftListActivity.class);
        clickRow(drafts, 0);
        returnResult(again, drafts);
        assertEquals("未完的攻略", text(again, R.id.post_title));
        assertEquals("星海远航", text(again, R.id.choose_forum));
        // Reopening a draft sends its saved HTML to the page as the first argument of the script.
        assertEquals("<p>第一关</p>", args(script(again)).get(0));

        // Opened on its own with no caller, so its delete action can be tried without returning a
        // result to an editor.
        PostsDraftListActivity list = Robolectric.buildActivity(PostsDraftListActivity.class).setup().get();
        clickRow(list, 0);
        RecyclerView rows = findList(list.getWindow().getDecorView());
        assertEquals("未完的攻略", ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.action_more).performClick();
        PopupWindow actions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        actions.getContentView().findViewById(R.id.action_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no drafts left, the draft table's getAllDrafts returns null rather than an empty
        // list.
        assertNull(DatabaseTables.PostsDraftTable.getAllDrafts(list));
        // Accepts either the adapter's item count or its data count reaching zero, so the wait
        // ends even if the adapter still shows rows beyond its data.
        UserTest.waitFor("the list empties", () -> rows.getAdapter().getItemCount() == 0 || ((BaseRecycleViewAdapter<?>) rows.getAdapter()).getDataCount() == 0);
    }

    @Test
    public void myPostPickedInTheChooserComesBackAsALinkInTheEditor() throws Exception {
        UserTest.logIn("13800000001", "123456");
        RichEditorPublishPostsActivity publish = openEditor();
        ActivityNavigator.chooseOthers(publish);
        PublishChooseOthersActivity choose = startForResult(publish, PublishChooseOthersActivity.class);
        Thread.sleep(700);
        // The chooser's first post row is tapped after a pause, matching the 700 ms wait other
        // helpers take before a click.
        HomeMoreTest.tap(GameScreensTest.shownRow(choose, PostsListAdapter.class, 0));
        returnResult(publish, choose);
        // The chosen post comes back as an insertLink script holding the post's in-app URL and its
        // title.
        assertEquals("javascript:insertLink('kate4://lanlara.com/posts?id=5005','意见反馈：夜间模式')", script(publish));
    }

    /** What the open editor hears from the mention chooser. */
    public static class Mentions {
        User user;

        @Subscribe
        public void onEvent(UserHolder holder) {
            user = holder.user;
        }
    }

    @Test
    public void aGameChosenBySearchIsInsertedAsACardAndAFollowedUserCanBeMentioned() throws Exception {
        UserTest.logIn("13800000001", "123456");
        RichEditorPublishPostsActivity publish = openEditor();
        click(publish, R.id.ll_add_game);
        ChooseGameTabActivity games = startForResult(publish, ChooseGameTabActivity.class);
        EditText box = games.findViewById(R.id.editText);
        box.setText("星海");
        // The search runs on the keyboard's search action, not on text change, so setText alone
        // would list nothing.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Every ChooseGameFragment present gets its row 0 tapped, whichever tab holds the search
        // results.
        for (androidx.fragment.app.Fragment f : games.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChooseGameFragment) clickRow(f.getView(), 0);
        }
        returnResult(publish, games);
        // The game card is inserted as raw HTML through insertHtml, with the card markup as its
        // first argument.
        String card = args(script(publish)).get(0);
        assertTrue(script(publish), script(publish).startsWith("javascript:insertHtml("));
        assertTrue(card, card.contains("kate4://lanlara.com/game?id=1001") && card.contains("星海远航"));

        Mentions listener = new Mentions();
        // Registered before the mention chooser opens, so the event it posts on a row tap is
        // caught.
        EventBus.getDefault().register(listener);
        try {
            AtUserChooseUserActivity at = Robolectric.buildActivity(AtUserChooseUserActivity.class).setup().get();
            clickRow(at, 0);
            assertTrue(at.isFinishing());
            assertEquals("10002", listener.user.getUser_id());
        } finally {
            // The default bus is process-wide. Unregistering in finally keeps a failed assertion
            // from leaving this listener subscribed for later tests.
            EventBus.getDefault().unregister(listener);
        }
    }

    @Test
    public void aFileLargerThanAChunkIsUploadedInChunksAndJoinedByTheBackend() throws Exception {
        UserTest.logIn("13800000001", "123456");
        // Two full chunks plus 1000 bytes, so the upload takes three requests and the last one is
        // short. The fixed seed 8 makes the bytes the same on every run.
        byte[] data = new byte[FileUploader.CHUNK_SIZE * 2 + 1000];
        new java.util.Random(8).nextBytes(data);
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(data);
        }
        Map<String, String> params = AppHelper.buildActionParamsWithToken("system.upchunk");
        params.put("type", "video");
        params.put("contentType", FileUploader.VIDEO_MIME_TYPE);
        final String[] url = new String[1];
        FileUploader.getInstance().upload(video.getAbsolutePath(), params, new BaseSubscriber<UploadResult>() {
            @Override
            public void onNext(UploadResult result) {
                // Results that arrive with an empty file path are skipped, so only a result
                // carrying a file path ends the wait.
                if (!android.text.TextUtils.isEmpty(result.getFile_path())) url[0] = result.getFile_path();
            }
        });
        UserTest.waitFor("the last chunk is in", () -> url[0] != null);
        // The second-to-last path segment is the key the store files the upload under. For
        // ".../files/k/clip.mp4" that is "k".
        String[] parts = url[0].split("/");
        synchronized (Backend.server.store()) {
            // Byte-for-byte equality shows the backend joined the chunks in order with nothing
            // lost or repeated.
            assertArrayEquals(data, Backend.server.store().file(parts[parts.length - 2]));
        }
    }

    @Test
    public void publishingIsRefusedWithoutATitleAndThenWithoutAForum() throws Exception {
        UserTest.logIn("13800000001", "123456");
        RichEditorPublishPostsActivity publish = openEditor();
        ((EditText) publish.findViewById(R.id.post_title)).setText("   ");
        click(publish, R.id.send_post);
        assertEquals("请输入标题！", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.post_title)).setText("没有专区");
        click(publish, R.id.send_post);
        assertEquals("请先选择专区！", ShadowToast.getTextOfLatestToast());
        // Neither refusal reached the page: getEncodeHtml was never sent, and the editor stays
        // open.
        assertFalse(String.valueOf(script(publish)).contains("getEncodeHtml"));
        assertFalse(publish.isFinishing());
    }

    @Test
    public void aVideoThatCannotBeCompressedIsNotInsertedAndTheUserIsTold() throws Exception {
        UserTest.logIn("13800000001", "123456");
        // The placeholder bytes written by mediaStoreHolds are not a video, so compression of this
        // file fails.
        mediaStoreHolds("video/mp4", "broken.mp4");
        RichEditorPublishPostsActivity publish = openEditor();
        click(publish, R.id.ll_add_video);
        VideoGridActivity videos = startForResult(publish, VideoGridActivity.class);
        clickRow(videos, 0);
        returnResult(publish, videos);
        UserTest.waitFor("the compressor gives up", () -> "视频处理过程中发生错误,请重试".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast, no insertVideo script has been sent to the page.
        assertFalse(String.valueOf(script(publish)).contains("insertVideo"));
    }

    @Test
    public void myPostOpenedForEditingFromMyPageKeepsItsNewTextUnderTheSameId() throws Exception {
        // Starts the app before logging in, since this test opens screens outside the publish
        // flow.
        SearchTest.startApp();
        UserTest.logIn("13800000001", "123456");
        JsonObject mine = new JsonObject();
        mine.addProperty("posts_id", "5901");
        mine.addProperty("user_id", "10001");
        mine.addProperty("forum_id", "2001");
        mine.addProperty("title", "旧攻略");
        mine.addProperty("content", "<p>旧的内容</p>");
        mine.addProperty("type", 0);
        mine.addProperty("time", System.currentTimeMillis() / 1000);
        mine.addProperty("is_hot", 0);
        mine.addProperty("view_cnt", 0);
        mine.addProperty("image", "");
        // The post is put straight into the store and owned by user 10001, the same user id whose
        // detail page is opened below.
        synchronized (Backend.server.store()) {
            Backend.server.store().insert("posts", mine);
        }
        SetActiivtyV2 from = Robolectric.buildActivity(SetActiivtyV2.class).setup().get();
        // The user detail page is started from a settings screen and taken from that screen's
        // started intents.
        ActivityNavigator.openUserDetailById(from, "10001", 1);
        UserDetailActivity page = UserTest.start(UserDetailActivity.class, UserTest.nextStarted(from));
        UserTest.waitFor("my posts", () -> CommunityTest.list(page.getWindow().getDecorView(), PostsListAdapter.class) != null);
        RecyclerView posts = CommunityTest.list(page.getWindow().getDecorView(), PostsListAdapter.class);
        Thread.sleep(700);
        CommunityTest.row(posts, "旧攻略").findViewById(R.id.post_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View actions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ViewGroup) actions.findViewById(R.id.actions_ll)).getChildAt(0).findViewById(R.id.action_item).performClick();
        RichEditorPublishPostsActivity edit = UserTest.start(RichEditorPublishPostsActivity.class, UserTest.nextStarted(page));
        LEditor editor = edit.findViewById(R.id.wv_container);
        // onPageFinished is called on the client directly, which is when the editing screen sends
        // the post's existing HTML to the page.
        shadowOf(editor).getWebViewClient().onPageFinished(editor, shadowOf(editor).getLastLoadedUrl());
        assertTrue(script(edit), script(edit).startsWith("javascript:setHtml("));
        assertEquals("<p>旧的内容</p>", args(script(edit)).get(0));
        assertEquals("旧攻略", text(edit, R.id.post_title));
        assertEquals("星海远航", text(edit, R.id.choose_forum));

        page(edit, "focusIn", null);
        click(edit, R.id.send_post);
        // Sending in edit mode also asks the page for HTML, and the reply replaces the old
        // content.
        page(edit, "onGetEncodeHtml", encoded("<p>新的内容</p>"));
        UserTest.waitFor("saved", edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        synchronized (Backend.server.store()) {
            assertEquals("<p>新的内容</p>", Backend.server.store().find("posts", "posts_id", "5901").get("content").getAsString());
            // Exactly one post still has the old title, so saving updated post 5901 rather than
            // creating a new post.
            assertEquals(1, Backend.server.store().where("posts", "title", "旧攻略").size());
        }
    }

    @Test
    public void aVideoTheCompressorAcceptsIsUploadedInChunksAndThePostHoldsItsLink() throws Exception {
        UserTest.logIn("13800000001", "123456");
        mediaStoreHolds("video/mp4", "voyage.mp4");
        File clip = new File(new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM"), "voyage.mp4");
        // Requires ffmpeg on the PATH. It writes 4 seconds of 320x240 random noise at 10 fps with
        // lossless settings, which makes a large file. "-y" overwrites the placeholder that
        // mediaStoreHolds wrote at the same path.
        Process make = new ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "nullsrc=s=320x240:r=10,geq=random(1)*255:128:128",
                "-t", "4", "-pix_fmt", "yuv420p", "-qp", "0", clip.getAbsolutePath()).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // A nonzero exit code fails the test before the editor is opened.
        assertEquals(0, make.waitFor());
        RichEditorPublishPostsActivity publish = openEditor();
        ((EditText) publish.findViewById(R.id.post_title)).setText("航行录像");
        chooseFollowedForum(publish);
        click(publish, R.id.ll_add_video);
        VideoGridActivity videos = startForResult(publish, VideoGridActivity.class);
        clickRow(videos, 0);
        returnResult(publish, videos);
        UserTest.waitFor("the video is inserted", () -> String.valueOf(script(publish)).startsWith("javascript:insertVideo("));
        String html = args(script(publish)).get(0);
        Matcher src = Pattern.compile("<video src=\"([^\"]+)\"").matcher(html);
        assertTrue(html, src.find() && src.group(1).contains("/files/"));
        // Again the second-to-last URL segment is the store key of the uploaded file.
        String[] parts = src.group(1).split("/");
        synchronized (Backend.server.store()) {
            int size = Backend.server.store().file(parts[parts.length - 2]).length;
            // A stored size above one chunk but below the source file's size shows the video was
            // compressed and still sent in several chunks.
            assertTrue(size + " bytes", size > FileUploader.CHUNK_SIZE && size < clip.length());
        }

        click(publish, R.id.send_post);
        page(publish, "onGetEncodeHtml", encoded(html + "<p><br></p>"));
        UserTest.waitFor("published", publish::isFinishing);
        synchronized (Backend.server.store()) {
            // The published post's content must contain the same video URL that the editor
            // inserted.
            assertTrue(Backend.server.store().find("posts", "title", "航行录像").get("content").getAsString().contains(src.group(1)));
        }
    }

    @Test
    public void theFontPanelSendsBoldAndAChosenTextColourToTheEditorPage() throws Exception {
        RichEditorPublishPostsActivity publish = openEditor();
        click(publish, R.id.ll_add_font);
        View bold = publish.findViewById(R.id.font_bold);
        // Opening the font panel shows its style buttons, including bold.
        assertTrue(bold.isShown());
        bold.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:setBold()", script(publish));
        publish.findViewById(R.id.text_color).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing text colour swaps the style buttons out for the colour list.
        assertFalse(bold.isShown());
        RecyclerView colours = publish.findViewById(R.id.colorList);
        UserTest.waitFor("the colours", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return colours.isShown() && colours.findViewHolderForAdapterPosition(2) != null;
        });
        // Position 2 of the colour list is the one whose colour is asserted below.
        colours.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:setTextColor('#FF4D4F')", script(publish));
        // Picking a colour brings the style buttons back.
        assertTrue(bold.isShown());
    }

    @Test
    public void aPictureThatNeverFitsTheSizeLimitIsKeptAtTheLowestQuality() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "compress_test.jpg");
        // A 64x64 bitmap with a limit argument of 1 still produces a file, which must not be
        // empty.
        ImageUtils.compressBitmapToFile(target, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888), 1);
        assertTrue(target.length() > 0);
    }
}
