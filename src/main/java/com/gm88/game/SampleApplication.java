/*
 * Its static accessors forward to SampleApplicationLike, letting code with no Context reach the
 * application context and the delegate instance.
 */
package com.gm88.game;

import android.content.Context;

import com.tencent.tinker.loader.TinkerLoader;
import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * The application named in the manifest. Tinker creates SampleApplicationLike from it and hands
 * on every lifecycle call, so the start-up itself runs in SampleApplicationLike.
 */
public class SampleApplication extends TinkerApplication {

    public static boolean simpleMode;

    public SampleApplication() {
        // Enables every Tinker patch type, names the delegate and loader classes by string, and
        // passes false to skip Tinker's load verification; the delegate string must stay equal to
        // that class's full name.
        super(ShareConstants.TINKER_ENABLE_ALL, "com.gm88.game.SampleApplicationLike",
                TinkerLoader.class.getName(), false);
    }

    public static Context getAppContext() {
        return SampleApplicationLike.getApplicationContent();
    }

    /**
     * Returns the same context as getAppContext.
     */
    public static Context getApplicationContent() {
        return SampleApplicationLike.getApplicationContent();
    }

    public static SampleApplicationLike getSelf() {
        return SampleApplicationLike.getSelf();
    }
}
