/*
 * Boots the app the way the launcher does and reports where it ends, for a person to read, with no
 * assertions. WelcomeActivity is built and a consent dialog, if showing, is accepted.
 * AppStartTest.waitForStart then gives the next screen within 10 s, which is built and run for
 * about three seconds. The visible texts are printed, and the window is drawn with native graphics
 * into a PNG file.
 */
package com.lanlara.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gm88.v2.activity.WelcomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the test run): boots the app from the launcher, accepts the
 * consent dialog, waits out the splash, prints the activity reached and its texts, saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Test
    public void start() throws Exception {
        // Setting the startapp.log system property sends Robolectric's log output to standard
        // output.
        if (System.getProperty("startapp.log") != null) org.robolectric.shadows.ShadowLog.stream = System.out;
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Dialog consent = ShadowDialog.getLatestDialog();
        // The dialog is accepted only if one exists and is showing; otherwise the start goes on
        // without it.
        if (consent != null && consent.isShowing()) {
            System.out.println("Consent dialog: accepting");
            consent.findViewById(R.id.allow).performClick();
        }
        // If no next screen starts within the timeout, the welcome screen is what gets reported.
        Activity reached = welcome.get();
        Intent next = AppStartTest.waitForStart(welcome.get(), 10000);
        if (next != null) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            reached = Robolectric.buildActivity(type, next).setup().get();
            // 60 rounds of 50 ms of looper time, each followed by a real sleep for other threads,
            // come to about three seconds.
            for (int i = 0; i < 60; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); // delayed posts (the first tab is shown by one) and frames run
                Thread.sleep(50);
            }
        }
        System.out.println("Reached: " + reached.getClass().getName());
        View root = reached.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Texts on screen:" + texts);
        // Layout at a fixed 1080x1920 matches the bitmap size, so the whole window fits the image.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window saved to " + png.getAbsolutePath());
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A view that is not VISIBLE ends the walk for its whole subtree, so texts inside hidden
        // containers are skipped.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
