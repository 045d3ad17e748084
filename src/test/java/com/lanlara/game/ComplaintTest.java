/*
 * Drives the complaint screen end to end against the stub backend. A session is opened in the stub
 * store for user 10001 and saved as the app's logged-in user. The settings screen then asks
 * ActivityNavigator to open the complaint screen, and the intent it started is replayed into a
 * freshly built ComplaintActivity. The test commits twice: once with nothing checked and once with
 * two reasons and free text, checking the store's "complaints" table after each. Backend.start
 * must run before the app starts so that Backend.server exists when the store is read.
 */
package com.lanlara.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.gm88.game.bean.BnUserInfoV2;
import com.gm88.game.user.model.UserManager;
import com.gm88.v2.activity.ComplaintActivity;
import com.gm88.v2.activity.SetActiivtyV2;
import com.gm88.v2.util.ActivityNavigator;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/** A logged-in user's complaint about a post reaches the backend with its checked reasons. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once, before any test in the class, so Backend.server is set when startApp and the
        // store lookups run.
        Backend.start();
    }

    @After
    public void logOut() {
        UserManager.getInstance().logout(); // the user lives in a static beyond this test
    }

    @Test
    public void aComplaintNeedsAReasonAndIsFiledWithTheCheckedOnes() throws Exception {
        SearchTest.startApp();
        Store store = Backend.server.store();
        BnUserInfoV2 user = new BnUserInfoV2();
        user.setUser_id("10001");
        // The token is one the store itself issued for "10001", so the backend can tie the
        // complaint to that user, as the user_id assertion at the end checks.
        user.setToken(store.openSession("10001"));
        UserManager.getInstance().saveUserInfo(user);

        SetActiivtyV2 from = Robolectric.buildActivity(SetActiivtyV2.class).setup().get();
        ActivityNavigator.openComplaint(from, "5001", "post");
        // nextStarted hands back the intent that openComplaint started with the post id 5001 and
        // type "post". Building the activity from it is how the screen receives those arguments.
        Intent toComplaint = SearchTest.nextStarted(from);
        ComplaintActivity complaint = Robolectric.buildActivity(ComplaintActivity.class, toComplaint).setup().get();

        Thread.sleep(700); // ClickGuard drops a click within 600 ms of the one before
        complaint.findViewById(R.id.complaint_commit).performClick();
        // An empty table shows that a commit with no reason checked never reached the server.
        assertEquals("no reason, nothing is sent", 0, store.table("complaints").size());

        // Two reason boxes are checked. The stored reason is expected to hold both of their
        // labels, joined by a comma.
        complaint.findViewById(R.id.complaint_1).performClick();
        complaint.findViewById(R.id.complaint_3).performClick();
        ((EditText) complaint.findViewById(R.id.editText)).setText("标题党");
        Thread.sleep(700);
        complaint.findViewById(R.id.complaint_commit).performClick();
        // The server's reply comes back off the main thread, so the main looper is idled in 50 ms
        // steps until the activity finishes or 5 s pass.
        long end = System.currentTimeMillis() + 5000;
        while (!complaint.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("the screen closes once the complaint is filed", complaint.isFinishing());
        // Filtering by objectid finds only rows about post 5001, and there must be exactly one,
        // not one per commit.
        List<JsonObject> reports = store.where("complaints", "objectid", "5001");
        assertEquals(1, reports.size());
        assertEquals("违法违规,广告营销", Store.str(reports.get(0), "reason"));
        assertEquals("标题党", Store.str(reports.get(0), "content"));
        assertEquals("10001", Store.str(reports.get(0), "user_id"));
    }
}
