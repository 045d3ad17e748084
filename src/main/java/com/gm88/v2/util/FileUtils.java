/*
 * Static helpers for reading, writing, slicing and unpacking files and for placing images and
 * videos in cache directories. None of them throws a checked IO error: failures are logged or
 * turned into false, 0, -1 or the input path, and every stream these methods open is closed in a
 * finally block, mostly through closeQuietly. Directories are created on demand before writing.
 */
package com.gm88.v2.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.jalravex.utils.download.DownloadInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.common.Logger;
import app.storage.StoragePaths;

public class FileUtils {

    private static final String TAG = FileUtils.class.getSimpleName();

    // 设备统计ID保存在外部存储，卸载重装后仍可读回
    private static final String STATISTICS_ID_FILE = File.separator + "moyouku" + File.separator + ".statistics_id";

    /**
     * Joins StoragePaths' root with the fixed hidden file path and reads it as UTF-8 text.
     */
    public static String readStatisticsId(Context context) {
        return app.storage.FileUtils.readFile(StoragePaths.getStoragePath() + STATISTICS_ID_FILE, "UTF-8");
    }

    /**
     * Writes to the same path readStatisticsId reads and returns the write's result.
     */
    public static boolean saveStatisticsId(Context context, String id) {
        return app.storage.FileUtils.writeFile(StoragePaths.getStoragePath() + STATISTICS_ID_FILE, id);
    }

    /**
     * 文件大小，文件不存在时为 0
     */
    public static long getFileSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        File file = new File(path);
        // Directories and missing paths both yield 0, so 0 does not prove an empty file exists.
        return file.exists() && file.isFile() ? file.length() : 0;
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // False both when the file is absent and when deletion fails; a directory is deleted only
        // if empty, as File.delete requires.
        return file.exists() && file.delete();
    }

    public static boolean isGifFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] header = new byte[6];
            int len = in.read(header);
            // Matches the six-byte GIF signature, GIF87a or GIF89a; a shorter read or a read error
            // gives false.
            return len == 6 && header[0] == 'G' && header[1] == 'I' && header[2] == 'F' && header[3] == '8'
                    && (header[4] == '7' || header[4] == '9') && header[5] == 'a';
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(in);
        }
    }

    public static void writeBytesToFile(File file, byte[] bytes) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // Parents are created first; if mkdirs fails, opening the stream throws, and that
            // error is logged.
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(bytes);
            out.flush();
        } catch (IOException e) {
            Logger.logError(TAG, "write file failed: " + file, e);
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * 把 source 中 [start, end) 的字节写入 target
     */
    public static void saveFileBySlice(File source, File target, long start, long end) {
        RandomAccessFile in = null;
        OutputStream out = null;
        try {
            in = new RandomAccessFile(source, "r");
            out = new FileOutputStream(target);
            // Example: start 100 and end 8292 copy 8192 bytes in one full read; if end is not
            // above start, target is still created, empty, and if the source ends early the loop
            // stops at -1.
            in.seek(start);
            byte[] buffer = new byte[8192];
            long remaining = end - start;
            while (remaining > 0) {
                // Reads no more than what is left, so the last chunk stops at end; the cast cannot
                // overflow because the minimum is at most 8192.
                int len = in.read(buffer, 0, (int) Math.min(buffer.length, remaining));
                if (len == -1) {
                    break;
                }
                out.write(buffer, 0, len);
                remaining -= len;
            }
            out.flush();
        } catch (IOException e) {
            Logger.logError(TAG, "slice file failed: " + source, e);
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    public static File saveBitmapAsPng(String fileName, Bitmap bitmap) {
        File dir = new File(FilePaths.imageCacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            Logger.logError(TAG, "save bitmap failed: " + file, e);
        } finally {
            closeQuietly(out);
        }
        return file;
    }

    /**
     * 压缩图片到缓存目录并返回新路径，无法解码时返回原路径
     */
    public static String compressImageDefault(String path) {
        Bitmap bitmap = ImageUtils.decodeSampledBitmap(path);
        if (bitmap == null) {
            return path;
        }
        File dir = new File(FilePaths.imageCacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File target = new File(dir, "compress_" + System.currentTimeMillis() + ".jpg");
        // Compresses toward ImageUtils.BYTES_LIMIT into the new file and returns its path; the
        // source file is left in place.
        ImageUtils.compressBitmapToFile(target, bitmap, ImageUtils.BYTES_LIMIT);
        return target.getAbsolutePath();
    }

    public static String newVideoFilePath() {
        File dir = new File(FilePaths.videoCacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Only builds a path named by the current millisecond in the video cache directory; the
        // file itself is not created here.
        return new File(dir, System.currentTimeMillis() + ".mp4").getAbsolutePath();
    }

    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * 单机游戏资源目录名：数据包在 Android/data，obb 包在 Android/obb
     */
    public static String getStandAloneDirName(DownloadInfo info) {
        return info.issStandAloneDataGame() ? "data" : "obb";
    }

    public static String getStandAloneDataPath(DownloadInfo info) {
        // Example: a data game gives "/Android/data/", any other gives "/Android/obb/"; the result
        // is relative, so callers prefix a storage root.
        return File.separator + "Android" + File.separator + getStandAloneDirName(info) + File.separator;
    }

    /**
     * 解压 zip 到 destDir，成功返回 0，失败返回 -1。java.util.zip 不支持加密包，调用方都传空密码。
     */
    public static int unzipFile(String zipPath, String destDir, String password) {
        File dest = new File(destDir);
        if (!dest.exists()) {
            dest.mkdirs();
        }
        ZipInputStream zis = null;
        try {
            // The trailing separator stops a sibling with the same prefix from passing the check:
            // /x/out2/a does not start with /x/out/.
            String destPath = dest.getCanonicalPath() + File.separator;
            zis = new ZipInputStream(new FileInputStream(zipPath));
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                // Entry names with .. or absolute parts resolve outside destDir and abort the
                // whole unzip with -1.
                if (!out.getCanonicalPath().startsWith(destPath)) {
                    throw new IOException("zip entry outside target dir: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                OutputStream os = new BufferedOutputStream(new FileOutputStream(out));
                try {
                    int len;
                    // zis.read returns -1 at the end of the current entry, not of the archive, so
                    // this loop copies exactly one entry and each entry overwrites any same-named
                    // file.
                    while ((len = zis.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                } finally {
                    os.close();
                }
            }
            // Reached only after every entry is written; an earlier IOException yields -1 and
            // leaves files already extracted in place.
            return 0;
        } catch (IOException e) {
            Logger.logError(TAG, "unzip failed: " + zipPath, e);
            return -1;
        } finally {
            closeQuietly(zis);
        }
    }

    /**
     * Drops close errors so a failing close in a finally block does not replace the method's own
     * result or exception.
     */
    static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
