/*
 * Builds three directory paths once when the class loads, each ending in a separator so callers
 * can append a file name.
 */
package com.gm88.v2.util;

import android.os.Environment;

import com.gm88.game.SampleApplication;

import java.io.File;

public class FilePaths {
    public static String imageCacheDir = SampleApplication.getAppContext().getExternalCacheDir() +
            File.separator + "image" + File.separator;
    /**
     * Lies on shared external storage, not in an app-specific directory.
     */
    public static String imageStorageDir = Environment.getExternalStorageDirectory() +
            File.separator + "moyouku" + File.separator + "image" + File.separator;
    public static String videoCacheDir = SampleApplication.getAppContext().getCacheDir() +
            File.separator + "video" + File.separator;

}
