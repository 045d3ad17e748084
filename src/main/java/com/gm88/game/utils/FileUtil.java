/*
 * Creates the image cache, video cache and image storage directories named by FilePaths. A warning
 * is logged for any directory that is missing and cannot be made.
 */
package com.gm88.game.utils;

import android.content.Context;

import com.gm88.v2.util.FilePaths;
import com.gm88.v2.util.LogUtil;

import java.io.File;

/**
 * 启动时建好 FilePaths 中的各个目录
 */
public class FileUtil {

    public static void init(Context context) {
        mkdirs(FilePaths.imageCacheDir);
        mkdirs(FilePaths.videoCacheDir);
        mkdirs(FilePaths.imageStorageDir);
    }

    private static void mkdirs(String path) {
        File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtil.logWarningTag("FileUtil", "mkdirs failed: " + path);
        }
    }
}
