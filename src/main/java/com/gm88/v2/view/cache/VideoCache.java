package com.gm88.v2.view.cache;

import android.content.Context;

import com.google.android.exoplayer2.b5.e_2;
import com.google.android.exoplayer2.j5.f1.c_2;
import com.google.android.exoplayer2.j5.f1.s;
import com.google.android.exoplayer2.j5.f1.v;

/**
 * Single shared video cache for the app, created on first use.
 */
public class VideoCache {
    private VideoCache() {

    }

    static c_2 cache;

    public static c_2 getCache(Context context) {
        // Not synchronized, so it should be first called from one thread only.
        if (cache == null) {
            // Capped at 200 MB (200 * 1024 * 1024 bytes) in the app's cache directory.
            cache = new v(context.getCacheDir(), new s(200 * 1024 * 1024L), new e_2(context));
        }
        return cache;
    }
}
