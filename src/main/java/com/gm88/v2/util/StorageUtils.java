/*
 * Reports free bytes on storage partitions through StatFs, with every lookup funnelled through
 * getFreeSpace. getFreeSpace turns an unreadable path into 0 instead of an exception.
 * getAvailableSize measures the app's external private "app" directory and falls back to the
 * internal data partition when that directory is unavailable.
 */
package com.gm88.v2.util;

import android.os.Environment;
import android.os.StatFs;

import com.gm88.game.SampleApplication;

import java.io.File;

/**
 * 存储空间（字节）
 */
public class StorageUtils {

    /**
     * 游戏下载目录（外部私有目录）所在分区的可用空间
     */
    public static long getAvailableSize() {
        // getExternalFilesDir returns null when shared storage is not available, which is why the
        // internal partition is used as a fallback.
        File dir = SampleApplication.getAppContext().getExternalFilesDir("app");
        if (dir == null) {
            return getInternalFreeSpace();
        }
        return getFreeSpace(dir);
    }

    public static long getInternalFreeSpace() {
        return getFreeSpace(Environment.getDataDirectory());
    }

    public static long getSdCardFreeSpace() {
        // When external storage is not mounted, the method reports 0 free bytes rather than
        // querying a path that cannot be read.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0;
        }
        return getFreeSpace(Environment.getExternalStorageDirectory());
    }

    private static long getFreeSpace(File dir) {
        try {
            StatFs statFs = new StatFs(dir.getAbsolutePath());
            return statFs.getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
