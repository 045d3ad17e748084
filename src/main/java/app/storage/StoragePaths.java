/*
 * Returns the absolute external storage root, trimmed and without a trailing separator. It falls
 * back to a fixed default when the path is null, blank, or its lookup throws.
 */
package app.storage;

import android.os.Environment;

import java.io.File;

public final class StoragePaths {
    public static String getStoragePath() {
        try {
            File externalDir = Environment.getExternalStorageDirectory();
            String internalPath = externalDir != null ? externalDir.getAbsolutePath() : null;
            internalPath = internalPath != null ? internalPath.trim() : null;
            if (internalPath != null && internalPath.length() > 0) {
                // Only one trailing separator is removed: "/storage/emulated/0/" becomes
                // "/storage/emulated/0".
                if (internalPath.endsWith(File.separator)) {
                    internalPath = internalPath.substring(0, internalPath.length() - 1);
                }
                return internalPath;
            }
        } catch (Throwable ignored) {
        }
        return DEFAULT_INTERNAL_PATH;
    }

    /**
     * 无法取得外部存储路径时使用的默认路径
     */
    private static final String DEFAULT_INTERNAL_PATH = "/sdcard";
}
