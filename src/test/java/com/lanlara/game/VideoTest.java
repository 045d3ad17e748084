/*
 * Robolectric tests that play the app's videos against the local Backend, started once per class.
 * They cover a card on the forum video tab, the full-screen player opened through a web page's JS
 * bridge, quality choice for a game's HLS video, a video file that cannot be found, and auto-play
 * turned off. Before each test, freshVideoCache drops the player's static cache. find walks the
 * view tree to reach players built after setup. play moves the main looper's clock forward until
 * the player reaches a state, and latestPopup reads the quality popup by reflection.
 */
package com.lanlara.game;

import static com.lanlara.game.UserTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gm88.game.utils.SharedPrefs;
import com.gm88.v2.activity.PlayVideoFullScreenActivity;
import com.gm88.v2.activity.SetCommonUseActivity;
import com.gm88.v2.activity.SetVideoAutoPlayActivity;
import com.gm88.v2.activity.WebViewActivity;
import com.gm88.v2.activity.community.ForumVideoActivity;
import com.gm88.v2.activity.games.GameInfoActivityV2;
import com.gm88.v2.util.JSBrige;
import com.gm88.v2.view.VideoView;
import com.gm88.v2.view.VideoViewInForum;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Video playback: the video tab, a post's video, full screen, quality choice, errors. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /** The player's cache lives in a test's own cache folder, which is gone in the next test: a new process makes a new one. */
    @org.junit.Before
    public void freshVideoCache() throws Exception {
        // Reflection reaches the private static field, so the test can release the SimpleCache
        // before clearing it. ExoPlayer lets only one SimpleCache hold a folder, and this release
        // frees it.
        java.lang.reflect.Field cache = com.gm88.v2.view.cache.VideoCache.class.getDeclaredField("cache");
        cache.setAccessible(true);
        if (cache.get(null) != null) ((com.google.android.exoplayer2.upstream.cache.SimpleCache) cache.get(null)).release();
        cache.set(null, null);
    }

    /**
     * Depth-first search that checks the root itself first, then the children in index order, and
     * returns the first match. It returns null when nothing in the tree is an instance of type.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main looper and its clock (the player's loop runs on it) until {@code done} holds. */
    static void play(String what, com.google.android.exoplayer2.Player player, java.util.function.BooleanSupplier done) throws InterruptedException {
        // Each of the 200 rounds idles 50 ms of the looper clock and then sleeps 25 ms of real
        // time, so the player's background threads can load. That gives up after about 10 s of
        // simulated time, and the condition is checked after every idle.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (done.getAsBoolean()) return;
            Thread.sleep(25);
        }
        // The failure message carries the playback state, the player error and its cause, so a
        // timeout shows why playback stopped.
        throw new AssertionError("timed out: " + what + " state=" + player.getPlaybackState() + " error=" + player.getPlayerError()
                + (player.getPlayerError() != null ? " cause=" + player.getPlayerError().getCause() : ""));
    }

    @Test
    public void theVideoTabPlaysTheServedVideo() throws Exception {
        ForumVideoActivity activity = Robolectric.buildActivity(ForumVideoActivity.class).setup().get();
        // A one-element array lets the lambda store the card it finds, since a lambda may only
        // capture effectively final locals.
        VideoViewInForum[] card = new VideoViewInForum[1];
        // The lookup is repeated inside waitFor because the card and its player only exist once
        // the list has loaded.
        waitFor("a video card with a player", () -> (card[0] = find(activity.getWindow().getDecorView(), VideoViewInForum.class)) != null && card[0].player != null);
        assertEquals(Backend.server.baseUrl() + "video/clip.mp4", card[0].videoUrl);
        // 3 is ExoPlayer's STATE_READY.
        play("the player is ready", card[0].player, () -> card[0].player.getPlaybackState() == 3);
        assertEquals(View.VISIBLE, card[0].playerView.getVisibility());
        // The position is read once the player is ready and must then grow. This shows playback
        // actually advances, not just that buffering finished.
        long start = card[0].player.getCurrentPosition();
        play("the position moves", card[0].player, () -> card[0].player.getCurrentPosition() > start);
    }

    /**
     * Builds the game page with the id under GAME_ID and runs it through its full setup lifecycle.
     */
    static GameInfoActivityV2 gamePage(String id) {
        Intent intent = new Intent().putExtra(GameInfoActivityV2.GAME_ID, id);
        return Robolectric.buildActivity(GameInfoActivityV2.class, intent).setup().get();
    }

    @Test
    public void theFullScreenPlayerOpensFromAPageAndHandsThePositionBack() throws Exception {
        SearchTest.startApp();
        SetCommonUseActivity common = Robolectric.buildActivity(SetCommonUseActivity.class).setup().get();
        Thread.sleep(700);
        common.findViewById(R.id.layout_set_user_protocol1).performClick();
        // The intent started by the terms click builds the web page, so its WebView and bridge are
        // the ones the app made.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, SearchTest.nextStarted(common)).setup().get();
        WebView web = page.findViewById(R.id.webView);
        JSBrige bridge = (JSBrige) shadowOf(web).getJavascriptInterface("Native");

        String clip = Backend.server.baseUrl() + "video/clip.mp4";
        // The JSON is sent the way the page would send it. The check further down expects
        // "current":1 to start playback at 1000 ms or later.
        bridge.webkitEnterFullscreen("{\"url\":\"" + clip + "\",\"current\":1,\"duration\":3,\"blockId\":\"b7\"}");
        // Runs the main-thread work the bridge call left behind, so the full-screen intent has
        // been started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent toFull = SearchTest.nextStarted(page);
        PlayVideoFullScreenActivity full = UserTest.start(PlayVideoFullScreenActivity.class, toFull);
        VideoView video = full.findViewById(R.id.videoView);
        assertEquals(clip, video.videoUrl);
        // In the full-screen activity the player's own full-screen toggle is hidden.
        assertEquals(View.GONE, video.videoMediaControllerTimeFullscreen.getVisibility());
        play("the player is ready", video.player, () -> video.player.getPlaybackState() == 3);
        assertTrue("it starts where the page was", video.player.getCurrentPosition() >= 1000);

        full.onBackPressed();
        assertTrue(full.isFinishing());
        // Back finishes the activity and calls exitFullSreen on the page with the block id and the
        // url. Only that prefix is checked, so the trailing arguments may hold any value.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("javascript:exitFullSreen('b7','" + clip + "','"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theQualityChoiceOfTheGameVideoCapsItsBitrate() throws Exception {
        SearchTest.startApp();
        // The state1 auto-play value lets the game video build its player without a tap. The
        // auto-play test below chooses state3 and sees no player until a tap.
        SharedPrefs.putGlobalString("video_auto_play", "state1");
        GameInfoActivityV2 game = gamePage("1001");
        VideoView video = game.findViewById(R.id.game_video);
        waitFor("the game's video has a player", () -> video.player != null);
        play("the game's HLS video plays", video.player, () -> video.player.getPlaybackState() == 3);
        assertEquals(Backend.server.baseUrl() + "video/hls/master.m3u8", video.videoUrl);
        TextView list = video.findViewById(R.id.video_media_controller_list);
        // The quality label reads 180P only after the HLS master playlist's variants are known.
        waitFor("the qualities are known", () -> "180P".equals(list.getText().toString()));

        Thread.sleep(700);
        // Entering full screen asks for landscape and shows the quality list that was hidden
        // before.
        HomeMoreTest.tap(video.videoMediaControllerTimeFullscreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
        assertEquals(View.VISIBLE, list.getVisibility());
        Thread.sleep(700);
        list.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup opened by the list click is read from VideoView's private popupWindow field.
        PopupWindow window = latestPopup(video);
        LinearLayout rows = window.getContentView().findViewById(R.id.LL);
        // Two rows: picking the first one switches the label to 90P and caps maxVideoBitrate at
        // 60000 in the player's track selection parameters.
        assertEquals(2, rows.getChildCount());
        Thread.sleep(700);
        rows.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the list closes", window.isShowing());
        assertEquals("90P", list.getText().toString());
        assertEquals(60000, video.player.getTrackSelectionParameters().maxVideoBitrate);

        Thread.sleep(700);
        // The close icon must have a drawable before the tap. Closing returns to portrait and puts
        // the view in small mode.
        assertNotNull("the close shows", ((ImageView) video.findViewById(R.id.video_close)).getDrawable());
        HomeMoreTest.tap(video.findViewById(R.id.video_close));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.getRequestedOrientation());
        assertTrue(video.smallMode);
    }

    /**
     * Returns whatever popup VideoView last stored in the field, or null if none has been shown.
     */
    static PopupWindow latestPopup(VideoView video) throws Exception {
        java.lang.reflect.Field field = VideoView.class.getDeclaredField("popupWindow");
        field.setAccessible(true);
        return (PopupWindow) field.get(video);
    }

    @Test
    public void aMissingVideoFileShowsTheRetryPanel() throws Exception {
        // The post is a row of the Backend's shared store, which lives beyond this test. The
        // finally block puts back the served url even when an assertion fails.
        JsonObject post = Backend.server.store().find("posts", "posts_id", "5003");
        String served = post.get("video_url").getAsString();
        post.addProperty("video_url", Backend.server.baseUrl() + "video/gone.mp4");
        try {
            ForumVideoActivity activity = Robolectric.buildActivity(ForumVideoActivity.class).setup().get();
            VideoViewInForum[] card = new VideoViewInForum[1];
            waitFor("a video card with a player", () -> (card[0] = find(activity.getWindow().getDecorView(), VideoViewInForum.class)) != null && card[0].player != null);
            View error = card[0].findViewById(R.id.errorLL);
            // The error is reported through the player's loop, so the looper is driven until the
            // error panel shows.
            play("the error panel", card[0].player, () -> error.getVisibility() == View.VISIBLE);
            // While the error panel is up, the progress bar cannot be dragged.
            assertFalse(card[0].findViewById(R.id.video_media_controller_time_progress).isEnabled());
        } finally {
            post.addProperty("video_url", served);
        }
    }

    @Test
    public void withAutoPlayOffTheGameVideoWaitsForATap() throws Exception {
        SearchTest.startApp();
        SetVideoAutoPlayActivity settings = Robolectric.buildActivity(SetVideoAutoPlayActivity.class).setup().get();
        Thread.sleep(700);
        // Choosing state3 turns auto-play off. The idle lets the choice take effect before the
        // game page is built.
        settings.findViewById(R.id.state3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GameInfoActivityV2 game = gamePage("1001");
        VideoView video = game.findViewById(R.id.game_video);
        // Only the url is waited for here, because with auto-play off the player stays null.
        waitFor("the game's video is set", () -> video.videoUrl != null);
        assertNull("no player before a tap", video.player);
        assertEquals(View.VISIBLE, video.findViewById(R.id.video_play).getVisibility());

        Thread.sleep(700);
        video.findViewById(R.id.video_play).performClick();
        // The tap's work runs on the main looper and must finish before the player is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the tap builds the player", video.player);
        play("the tap plays it", video.player, () -> video.player.getPlaybackState() == 3);
    }
}
