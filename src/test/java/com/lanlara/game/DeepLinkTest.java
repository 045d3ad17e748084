package com.lanlara.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.gm88.v2.activity.MainActivityV2;
import com.gm88.v2.activity.WelcomeActivity;
import com.gm88.v2.activity.community.PostDetailActivity;
import com.gm88.v2.bean.Posts;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A kate4:// link opened from outside reaches the app's start and opens what it names. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @BeforeClass
    public static void backend() throws Exception {
        // The stub server must be up before startApp, since the app start and the post lookup both
        // talk to it.
        Backend.start();
    }

    @Test
    public void aPostLinkStartsTheAppAndOpensItsPost() throws Exception {
        SearchTest.startApp();
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("kate4://lanlara.com/posts?id=5001"));
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        // Flags of 0 mean resolution rests on the manifest's intent filters. A null result means
        // no filter matches the scheme, host and path together.
        ResolveInfo handler = app.getPackageManager().resolveActivity(link, 0);
        assertNotNull("the manifest routes the link", handler);
        assertEquals(WelcomeActivity.class.getName(), handler.activityInfo.name);

        // Setting the component makes the intent explicit, the form in which the resolved activity
        // would receive it.
        link.setComponent(new ComponentName(app, handler.activityInfo.name));
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, link).setup().get();
        // The 8000 ms limit covers the welcome screen's own start-up work before it moves on.
        Intent toMain = AppStartTest.waitForStart(welcome, 8000);
        assertNotNull(toMain);
        assertEquals(MainActivityV2.class.getName(), toMain.getComponent().getClassName());
        // Equal data shows the welcome screen forwards the link itself rather than opening the
        // main screen bare.
        assertEquals(link.getData(), toMain.getData());

        Robolectric.buildActivity(MainActivityV2.class, toMain).setup();
        Intent toPost = null;
        long end = System.currentTimeMillis() + 5000;
        // Each round idles the main looper, then takes the next started intent. Intents for any
        // other screen are consumed and dropped, so only PostDetailActivity ends the loop before
        // the 5 s deadline.
        while (toPost == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && PostDetailActivity.class.getName().equals(next.getComponent().getClassName())) toPost = next;
            else Thread.sleep(50);
        }
        assertNotNull("the post is opened", toPost);
        // The post travels as a serialized bean under "BEAN". The title check shows the bean
        // carries the stored post, not only the id taken from the link.
        Posts post = (Posts) toPost.getSerializableExtra("BEAN");
        assertEquals("5001", post.getPosts_id());
        assertEquals("新手开荒攻略", post.getTitle());
    }
}
