/*
 * Measures and clears the app's internal cache directory and, when the SD card is mounted, its
 * external cache directory as well. getCacheSize sums both trees with getFileSize and turns the
 * byte count into short text with formatSize. clearCache walks the same roots with
 * deleteRecursive. The mounted check is made on each call, so sizing and clearing cover the same
 * roots.
 */
package com.gm88.game.ui.set;

import android.content.Context;

import app.common.DeviceInfo2;
import app.common.Logger;

import java.io.File;
import java.math.BigDecimal;

/**
 * des: App缓存和清除工具类
 */
public class CacheUtil {


    /**
     * Log tag passed to Logger when getCacheSize fails.
     */
    private static final String tag = CacheUtil.class.toString();

    /**
     * 清除缓存
     */
    public static void clearCache(Context context) {
        //清除自己的缓存数据
        deleteRecursive(context.getCacheDir());

        //判断SD卡是否存在
        if (DeviceInfo2.isSdcardMounted()) {
            // The results of both deletions are ignored, so a clear that only partly succeeded is
            // not reported to the caller.
            deleteRecursive(context.getExternalCacheDir());
        }
    }

    /**
     * 递归删除文件和文件夹
     */
    private static boolean deleteRecursive(File fileOrDirectory) {

        //如果是一个目录，获取目录下的内容清空内容
        if (fileOrDirectory != null && fileOrDirectory.isDirectory())
            for (String childName : fileOrDirectory.list()) {
                //使用递归去子目录文件和文件夹内容
                boolean succ = deleteRecursive(new File(fileOrDirectory, childName));
                // Stops at the first child that cannot be deleted, leaving the remaining siblings
                // and this directory in place.
                if (!succ) {
                    return false;
                }
            }

        // A directory is removed only after its children, because File.delete fails on a non-empty
        // directory. The root passed in, the cache directory itself, is deleted too, and a null
        // argument yields false.
        return fileOrDirectory != null && fileOrDirectory.delete();
    }

    /**
     * 获取文件夹大小
     */
    public static long getFileSize(File f) throws Exception {
        long size = 0;
        try {
            // Recurses into subdirectories and adds the lengths of plain files. If listFiles
            // returns null, the exception is caught and the sum so far is returned, so an
            // unreadable directory counts as 0.
            File flist[] = f.listFiles();
            for (int i = 0; i < flist.length; i++) {
                size += flist[i].isDirectory() ? getFileSize(flist[i]) : flist[i].length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位
     */
    public static String formatSize(double size) {
        double kiloByte = size / 1024;
        // Below 1024 bytes the result is the bare string "0" with no unit.
        if (kiloByte < 1) {
            return "0";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Example: 1536 bytes is 1.5 KB, rounded half-up to two decimals as "1.50K". 5242880
            // bytes skips this branch and gives "5.00M" below.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    /**
     * 获取缓存大小
     */
    public static String getCacheSize(Context context) {
        long fileSize = 0;
        try {
            String cacheSize = "0";
            fileSize = getFileSize(context.getCacheDir());
            if (DeviceInfo2.isSdcardMounted()) {
                fileSize += getFileSize(context.getExternalCacheDir());
            }

            cacheSize = formatSize(fileSize);
            return cacheSize;
        } catch (Exception e) {
            Logger.logError(tag,"获取缓存出错",e);
        }

        // Reached only after an exception: formats whatever was summed before the failure, so the
        // caller still gets a size string.
        return formatSize(fileSize);
    }
}
