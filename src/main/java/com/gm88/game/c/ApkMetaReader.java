/*
 * Reads tags stored as entry names under META-INF in the app's installed APK and caches each one
 * in a static field. Every getter calls readMetaValue, which opens the APK as a zip, takes the
 * first entry named "META-INF/" plus a prefix, and returns the text after its last underscore, or
 * "-1". Reading the channel entry also parses its content as JSON into bindInfo. That is why
 * getBindInfo triggers the channel read before it returns.
 */
package com.gm88.game.c;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.common.AppUtils;

import com.gm88.v2.util.LogUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApkMetaReader {
    public static final int LIMIT = 10;
    public static final String TEMP_IMAGE_NAME = "gmTemp.jpg";
    /**
     * 记录渠道号
     */
    private static String channel = null;
    private static String sid = null;
    private static String thirdSdk = null;
    /**
     * Set only as a side effect of readMetaValue with CHANNEL_PREFIX; it stays null if that entry
     * is absent or its JSON fails to parse.
     */
    private static ChannelInfo bindInfo;
    private static boolean enabled = true;

    private static String downloadId;

    private static String sourceTag;

    private static final String CHANNEL_PREFIX = "channel_";
    private static final String SID_PREFIX = "sid_";
    private static final String DOWNLOAD_ID_PREFIX = "downloadid_";

    /**
     * Caches the result and rereads the APK only while AppUtils.isEmpty reports the cached value
     * empty.
     */
    public static String getChannel(Context ctx) {
        if (AppUtils.isEmpty(channel)) {
            channel = readMetaValue(ctx, CHANNEL_PREFIX);
        }
        return channel;
    }

    public static String getDownloadId(Context ctx) {
        if (AppUtils.isEmpty(downloadId)) {
            downloadId = readMetaValue(ctx, DOWNLOAD_ID_PREFIX);
        }
        return downloadId;
    }

    /**
     * 读取APK中META-INF下以prefix开头的条目，返回其名称最后一个"_"之后的内容，未找到时返回"-1"
     *
     * @param prefix 字符前缀
     */
    private static String readMetaValue(Context ctx, String prefix) {
        // Stays "" unless a matching entry is found. The later check turns "" into "-1" and any
        // entry name into its last-underscore suffix.
        ZipFile zipfile = null;
        String metaValue = "";
        try {
            ApplicationInfo appinfo = ctx.getApplicationInfo();
            String sourceDir = appinfo.sourceDir;
            String key = "META-INF/" + prefix;

            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();

            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // Only the first entry in the zip's enumeration order whose name starts with the
                // key is used; the break stops the scan there.
                if (entryName.startsWith(key)) {
                    metaValue = entryName;
                    if (prefix.equals(CHANNEL_PREFIX)) {
                        String channel_content = readEntryText(zipfile, entry);
                        LogUtil.logDebug("channel_content-->" + channel_content);
                        // A JSON or read failure here jumps to a catch after metaValue is already
                        // set, so the channel value is still returned while bindInfo stays unset.
                        bindInfo = new Gson().fromJson(channel_content, ChannelInfo.class);
                    }
                    break;
                }
            }
        } catch (IOException e) {
            LogUtil.logDebug("getBindInfoFromApk error -> " + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            LogUtil.logDebug("getBindInfoFromApk error -> " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (metaValue != "") {
            LogUtil.logDebugTag("getBindInfoFromApk", prefix + "|" + metaValue);
            // Example: entry "META-INF/channel_abc" gives "abc". With prefix "third_sdk", entry
            // "META-INF/third_sdk_gdt" gives "gdt".
            metaValue = metaValue.substring(metaValue.lastIndexOf("_") + 1);
        } else {
            metaValue = "-1";
        }
        return metaValue;
    }

    public static boolean isJrttSdk(Context ctx) {
        if (thirdSdk == null) {
            thirdSdk = readMetaValue(ctx, "third_sdk");
        }
        // thirdSdk is cached on null only, so the first read's result, including "-1", fixes the
        // answer for all four SDK checks.
        return thirdSdk.equals("jrtt") ? true : false;
    }

    public static boolean isGdtSdk(Context ctx) {
        if (thirdSdk == null) {
            thirdSdk = readMetaValue(ctx, "third_sdk");
        }
        return thirdSdk.equals("gdt") ? true : false;
    }

    public static boolean isKsSdk(Context ctx) {
        if (thirdSdk == null) {
            thirdSdk = readMetaValue(ctx, "third_sdk");
        }
        return thirdSdk.equals("ks") ? true : false;
    }

    public static boolean isUcSdk(Context ctx) {
        if (thirdSdk == null) {
            thirdSdk = readMetaValue(ctx, "third_sdk");
        }
        return thirdSdk.equals("uc") ? true : false;
    }

    public static String getSid(Context ctx) {
        if (AppUtils.isEmpty(sid)) {
            sid = readMetaValue(ctx, SID_PREFIX);
        }
        return sid;
    }

    public static ChannelInfo getBindInfo(Context ctx) {
        if (AppUtils.isEmpty(channel)) {
            channel = readMetaValue(ctx, CHANNEL_PREFIX);
        }

        // Falls back to an empty ChannelInfo, with fp null and simple_mode false, so callers never
        // receive null.
        if (bindInfo == null) {
            bindInfo = new ChannelInfo();
        }

        return bindInfo;
    }

    /**
     * Decodes as UTF-8 the bytes from a single read call into a 4096-byte buffer, then closes the
     * stream before decoding.
     */
    private static String readEntryText(ZipFile zipfile, ZipEntry entry) throws IOException {
        InputStream inputStream = zipfile.getInputStream(entry);
        byte[] buf = new byte[1024 * 4];
        int len = inputStream.read(buf);
        inputStream.close();
        String retstr = new String(Arrays.copyOf(buf, len), "utf-8");
        return retstr;
    }

    public static String getSourceTag() {
        return sourceTag;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        ApkMetaReader.enabled = enabled;
    }

    public static void setSourceTag(String sourceTag) {
        ApkMetaReader.sourceTag = sourceTag;
    }
}
