/*
 * Static helpers used across the app: MD5 of a string or a file rendered as lowercase hex through
 * toHex, random alphanumeric strings, input checks for phone numbers, passwords and ID numbers,
 * file-name cleaning, timestamp formatting, reading the package's version and manifest meta-data,
 * and firing intents that install, uninstall or open apps. The only shared state is the
 * precompiled patterns, the ID check tables and one SecureRandom, and no method changes any of
 * them. Hashing and package lookups log failures through Logger and return an empty string instead
 * of throwing.
 */
package app.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.gm88.v2.util.FileUtils;
import com.gm88.v2.util.TimeUtils;
import com.jalravex.utils.download.DownloadInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

public class AppUtils {

    private static final String TAG = AppUtils.class.getSimpleName();

    private static final String ALPHANUMERIC = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * Shared by every randomAlphanumeric call; a SecureRandom may be used from several threads at
     * once.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Exactly eleven digits with a leading 1; isPhoneNumber trims first, so surrounding spaces
     * still pass.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");
    // 6-16 位，不含空白字符
    private static final Pattern PASSWORD_PATTERN = Pattern.compile("^\\S{6,16}$");
    /**
     * Fifteen-digit numbers are accepted on format alone; no checksum is computed for them.
     */
    private static final Pattern ID_CARD_15 = Pattern.compile("^\\d{15}$");
    /**
     * Seventeen digits, then a digit or an X in either case; only strings of this shape reach the
     * checksum.
     */
    private static final Pattern ID_CARD_18 = Pattern.compile("^\\d{17}[\\dXx]$");
    private static final int[] ID_CARD_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum mod 11, so it must keep exactly 11 entries.
     */
    private static final char[] ID_CARD_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Null is hashed as the empty string and the text is encoded as UTF-8, so the result is 32 hex
     * characters, or "" if MD5 is unavailable.
     */
    public static String md5(String str) {
        if (str == null) {
            str = "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHex(digest.digest(str.getBytes(Charset.forName("UTF-8"))));
        } catch (NoSuchAlgorithmException e) {
            Logger.logError(TAG, "md5 failed", e);
            return "";
        }
    }

    /**
     * Feeds the file through the digest in 8 KB chunks, so a large file is never held in memory
     * whole. A null, missing or unreadable file makes the open or the read throw, which is caught,
     * logged and returned as "".
     */
    public static String getFileMd5(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            Logger.logError(TAG, "file md5 failed", e);
            return "";
        } finally {
            // in stays null when getInstance or the open failed, so only a stream that was opened
            // gets closed; a close error is dropped because the hash is already decided.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask undoes sign extension: byte 0xAB is -85, -85 >> 4 is -6, and its low four
            // bits 0xa give 'a'; the next line gives 'b', so 0xAB becomes "ab".
            sb.append(Character.forDigit((b >> 4) & 0x0f, 16));
            sb.append(Character.forDigit(b & 0x0f, 16));
        }
        return sb.toString();
    }

    /**
     * Draws each character independently from the 62 in ALPHANUMERIC; length 0 gives "", and a
     * negative length makes the StringBuilder constructor throw NegativeArraySizeException.
     */
    public static String randomAlphanumeric(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(ALPHANUMERIC.charAt(RANDOM.nextInt(ALPHANUMERIC.length())));
        }
        return sb.toString();
    }

    /**
     * item 是否为逗号分隔列表中的一项
     */
    public static boolean isInCommaList(String item, String commaList) {
        if (TextUtils.isEmpty(item) || TextUtils.isEmpty(commaList)) {
            return false;
        }
        // Only the list entries are trimmed: "a, b" contains "b" but not " b". An empty entry, as
        // in "a,,b", never matches because item is non-empty.
        for (String s : commaList.split(",")) {
            if (item.equals(s.trim())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPhoneNumber(CharSequence phone) {
        return phone != null && PHONE_PATTERN.matcher(phone.toString().trim()).matches();
    }

    public static boolean isValidPassword(CharSequence password) {
        // Unlike isPhoneNumber there is no trim, so a leading or trailing space fails the
        // no-whitespace rule.
        return password != null && PASSWORD_PATTERN.matcher(password).matches();
    }

    /**
     * 身份证号校验：15 位纯数字，或 18 位且校验码正确
     */
    public static boolean isIdCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        idCard = idCard.trim();
        if (ID_CARD_15.matcher(idCard).matches()) {
            return true;
        }
        if (!ID_CARD_18.matcher(idCard).matches()) {
            return false;
        }
        // Weighted digit sum: seventeen 1s give 7+9+10+5+8+4+2+1+6+3+7+9+10+5+8+4+2 = 100, and 100
        // % 11 = 1, so the last character must be ID_CARD_CHECK_CODES[1], which is '0'.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_CARD_WEIGHTS[i];
        }
        // toUpperCase lets a lowercase x match the 'X' entry.
        return Character.toUpperCase(idCard.charAt(17)) == ID_CARD_CHECK_CODES[sum % 11];
    }

    /**
     * 去掉文件名中不允许的字符
     */
    public static String formatFileName(String name) {
        if (name == null) {
            return "";
        }
        // Strips backslash, slash, colon, asterisk, question mark, double quote, angle brackets,
        // pipe and all whitespace: "my game: v2.apk" becomes "mygamev2.apk".
        return name.replaceAll("[\\\\/:*?\"<>|\\s]", "");
    }

    /**
     * @param time 秒级时间戳
     */
    public static String formatTimestampStringWithPattern(String time, String pattern) {
        // SimpleDateFormat is not thread-safe, and creating one per call means no instance is
        // shared between callers; an invalid pattern throws IllegalArgumentException here.
        return TimeUtils.formatStringWithPattern(time, new SimpleDateFormat(pattern));
    }

    public static int getVersionCode(Context context) {
        return DeviceInfo.getVersionCode(context);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logError(TAG, "get version name failed", e);
            return "";
        }
    }

    public static String getMetaDataString(Context context, String key) {
        try {
            // Without GET_META_DATA, metaData comes back null and every key would read as missing.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || metaData.get(key) == null) {
                return "";
            }
            // String.valueOf turns non-string values into text, so an integer entry 100 comes back
            // as "100".
            return String.valueOf(metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logError(TAG, "get meta data failed", e);
            return "";
        }
    }

    public static int getDrawableId(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        // getIdentifier returns 0 when no drawable has that name, the same value an empty name
        // gets, so callers test for 0.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static Drawable getDrawableCompat(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    public static void installApk(Context context, DownloadInfo info) {
        // No info or no path returns silently; a path whose file is gone is logged and nothing is
        // started.
        if (info == null || TextUtils.isEmpty(info.getFilePath())) {
            return;
        }
        File apk = new File(info.getFilePath());
        if (!apk.exists()) {
            Logger.logWarn(TAG, "apk not found: " + apk.getAbsolutePath());
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-activity context, such as the application, start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 24 the installer is given a read grant on the uri that FileUtils builds; older
        // versions skip the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(FileUtils.getFileUri(context, apk), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static void uninstallApk(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开已安装的应用，未安装时不做任何事
     */
    public static void openInstalledApk(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        // Null when the package is not installed or has no launcher activity; that case is logged
        // and nothing is started.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            Logger.logWarn(TAG, "no launch intent for " + packageName);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
