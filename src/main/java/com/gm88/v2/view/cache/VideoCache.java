/*
 * Lazily creates one ExoPlayer SimpleCache for video data in a "video_cache" folder under the app
 * cache directory, with least-recently-used eviction and a standalone database for its index, and
 * hands that same instance to every later caller.
 */
package com.gm88.v2.view.cache;

import android.content.Context;

import java.io.File;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

public class VideoCache {
    private VideoCache() {

    }

    static Cache cache;

    public static Cache getCache(Context context) {
        if (cache == null) {
            // Capped at 200 MB (200 * 1024 * 1024 bytes) in a dedicated subdirectory of the app's cache directory.
            cache = new SimpleCache(new File(context.getCacheDir(), "video_cache"), new LeastRecentlyUsedCacheEvictor(200 * 1024 * 1024L), new StandaloneDatabaseProvider(context));
        }
        return cache;
    }
}
