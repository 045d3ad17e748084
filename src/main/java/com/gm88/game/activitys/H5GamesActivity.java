/*
 * launch is the entry point: it drops an empty url, adds the channel to the url, and packs the
 * title, url and icon into the extras WebViewActivity expects.
 */
package com.gm88.game.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.gm88.v2.activity.WebViewActivity;

/**
 * Plays a web (type 2) game: the game's page runs in the app's web view, with the JS bridge and
 * login token that WebViewActivity provides.
 */
public class H5GamesActivity extends WebViewActivity {

    /**
     * The image is the game's icon, kept with the launch for the screen's extras; a non-empty sid
     * (channel) is handed to the game page as the "sid" query parameter.
     */
    public static void launch(Context context, String url, String image, String sid) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!TextUtils.isEmpty(sid)) {
            // appendQueryParameter encodes sid and keeps any existing query, so a url ending in
            // ?a=1 with sid 7 ends in ?a=1&sid=7.
            url = Uri.parse(url).buildUpon().appendQueryParameter("sid", sid).build().toString();
        }
        Intent intent = new Intent(context, H5GamesActivity.class);
        // WebViewActivity reads the title under STRING and the url under STRING1.
        intent.putExtra("STRING", "");
        intent.putExtra("STRING1", url);
        intent.putExtra("image", image);
        // A non-activity context, such as the application, cannot start an activity without
        // NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
