/*
 * Collects device, app and network facts from Android system services, Build fields and /proc
 * files, and returns them as strings or numbers or adds them to string maps. collectDeviceInfo
 * calls most of the other getters to fill one new map, while addIdentifiers and addGameParams add
 * entries to a map the caller already owns. getDeviceIdentifier chooses an identifier in this
 * order: the OAID from getOaid, then the telephony device ID (only with READ_PHONE_STATE and below
 * API 29), then the UUID from getStoredDeviceId. Two public static fields cache the OAID and the
 * stored UUID for the life of the process and are shared by every caller.
 */
package app.common;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.gm88.game.c.ApkMetaReader;
import com.gm88.game.utils.SharedPrefs;
import com.gm88.v2.util.FileUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DeviceInfo {

    /**
     * These are the codes getNetworkType2 returns. 0 also covers having no active connection, and
     * 3 is returned for LTE as well, because isThirdGenerationNetwork answers true for it.
     */
    public static final int NET_UNKNOWN = 0;//未知
    public static final int NET_MOBILE_PROXY = 1;//WAP网络
    public static final int NET_MOBILE_2G = 2;//2G移动网络
    public static final int NET_MOBILE_3G = 3;//3G移动网络
    public static final int NET_WIFI = 4;//wifi网络

    /**
     * This is only passed to Logger methods, whose bodies are empty, so it produces no visible
     * output.
     */
    private static final String TAG = DeviceInfo.class.toString();

    /**
     * getOaid fills this cache from the global preference "device_oaid" and rereads it only while
     * it is empty. Because the field is public it can also be assigned directly, and getOaid then
     * returns that value as long as it is non-empty.
     */
    public static String oaid = null;
    /**
     * getStoredDeviceId sets this at the end. It stays unset when the id came from the statistics
     * file, so that path reads the file again on each call.
     */
    public static String cachedDeviceId = null;

    /**
     * Does nothing unless both arguments are non-null. "oaid" can be an empty string when no OAID
     * is stored; in that case "device_no" falls back through the other sources in
     * getDeviceIdentifier.
     */
    public static void addIdentifiers(Context paramContext, Map<String, String> paramMap) {
        if (paramMap != null && paramContext != null) {
            String str = getOaid(paramContext);
            paramMap.put("device_no", getDeviceIdentifier(paramContext));
            paramMap.put("oaid", str);
        }
    }


    /**
     * Each key is put only when its value is non-empty, so a missing download id or channel leaves
     * the key absent rather than blank. Each ApkMetaReader getter runs twice: once for the test
     * and once for the value.
     */
    public static void addGameParams(Context paramContext, Map<String, String> paramMap) {
        if (paramMap != null && paramContext != null) {
            if (!AppUtils.isEmpty(ApkMetaReader.getDownloadId(paramContext))) {
                paramMap.put("_game_id", ApkMetaReader.getDownloadId(paramContext));
            }
            if (!TextUtils.isEmpty(ApkMetaReader.getChannel(paramContext))) {
                paramMap.put("promote", ApkMetaReader.getChannel(paramContext));
            }
        }
    }


    /**
     * Builds a new map on each call. Numbers become text through String.valueOf, and total memory
     * is a double: 4,000,000 kB gives 4,096,000,000 bytes and the text "4.096E9". getScreenInfo
     * casts the context to Activity, so passing an application context throws ClassCastException.
     * "operator" may hold null, and "phone" may be empty or null.
     */
    public static Map<String, String> collectDeviceInfo(Context context) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("devid", getDeviceIdentifier(context));
        map.put("appname", getAppPackageName(context));
        map.put("appver", String.valueOf(getVersionCode(context)));
        map.put("dev_mod", getDeviceModel());//android 机器型号
        map.put("cpu", getCpuInfo());
        map.put("mem", String.valueOf(getTotalMemory()));//机器总内存
        map.put("ava_mem", String.valueOf(getAvailableMemory(context)));//当前可用内存
        // sys_mod and pb are fixed values, not read from the device.
        map.put("sys_mod", "1");
        map.put("sys_ver", String.valueOf(getSdkVersion()));//os版本
        map.put("pb", "0");
        map.put("reso", getScreenInfo(context));
        map.put("net_mod", String.valueOf(getNetworkType2(context)));
        map.put("operator", getOperatorName(context));//运营商
        map.put("phone", getPhoneNumber(context));//手机号
        return map;
    }

    /**
     * 获取当前API版本
     */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取版本代号
     */
    public static int getVersionCode(Context context) {
        // Stays 0 when the package is not found. The error goes to Logger.logError, which has an
        // empty body, so the failure is silent.
        int code = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(getAppPackageName(context), 0);
            code = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logError(TAG, "get version code failed", e);
        }

        return code;
    }

    public static long getAvailableMemory(Context context) {
        // Returns the free memory in bytes, read fresh from ActivityManager.MemoryInfo.availMem on
        // each call.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    /**
     * Looks up in this order: the in-memory cache; then, with both storage permissions, the
     * statistics file; then the "DeviceId" entry in the private preferences "DeviceIdfile"; and
     * finally a new random UUID.
     */
    public static String getStoredDeviceId(Context context) {
        if (!TextUtils.isEmpty(cachedDeviceId)) {
            return cachedDeviceId;
        }

        String uuid;

        // Both read and write storage permissions are required. With only one of them granted, the
        // preferences-only branch below runs.
        if ((ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                &&
                (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                ) {
            String statisticsId = FileUtils.readStatisticsId(context);
            if (!TextUtils.isEmpty(statisticsId)) {
                return statisticsId;
            }

            SharedPreferences sharedPreferences = context.getSharedPreferences("DeviceIdfile", 0);
            uuid = sharedPreferences.getString("DeviceId", "");
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString();
            }

            // In this branch the UUID, whether new or taken from preferences, is written to the
            // statistics file but not to preferences. A later call without storage permission
            // therefore finds no preference entry, unless an earlier call saved one, and generates
            // a different UUID.
            FileUtils.saveStatisticsId(context, uuid);
        } else { // 如果没有存储权限
            SharedPreferences sharedPreferences = context.getSharedPreferences("DeviceIdfile", 0);
            uuid = sharedPreferences.getString("DeviceId", "");
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString();

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("DeviceId", uuid);
                // commit writes synchronously, so the value is stored before the method returns.
                editor.commit();
            }
        }


        cachedDeviceId = uuid;
        return uuid;
    }

    /**
     * 获取CPU信息
     *
     * @return 形如 {CPU型号,CPU频率} 的字符串
     */
    public static String getCpuInfo() {
        // Reads only the first two lines of /proc/cpuinfo. From a first line such as "Processor :
        // AArch64 Processor rev 4", the tokens from index 2 onward are joined, each followed by a
        // space, into "AArch64 Processor rev 4 ". From the second line only token 2 is kept. On
        // IOException both parts stay empty and the result is "{,}".
        String[] cpuInfo = {"", ""};
        final int CPU_TYPE_INDEX = 0;
        final int CPU_HZ_INDEX = 1;
        String[] arrayOfString;

        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader localBufferedReader = new BufferedReader(fr, 8192);

            //获取CPU型号
            arrayOfString = localBufferedReader.readLine().split("\\s+");
            // Starting at index 2 skips the field name and the colon token.
            for (int i = 2; i < arrayOfString.length; i++) {
                cpuInfo[CPU_TYPE_INDEX] = cpuInfo[CPU_TYPE_INDEX] + arrayOfString[i] + " ";
            }

            //获取CPU频率
            arrayOfString = localBufferedReader.readLine().split("\\s+");
            // Only IOException is caught. A missing line (readLine returning null) or a line with
            // fewer than three tokens throws out of the method.
            cpuInfo[CPU_HZ_INDEX] = cpuInfo[CPU_HZ_INDEX] + arrayOfString[2];

            localBufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "{" + cpuInfo[CPU_TYPE_INDEX] + "," + cpuInfo[CPU_HZ_INDEX] + "}";
    }

    /**
     * An empty OAID and an empty telephony ID both fall through to the next source. Every other
     * route ends in getStoredDeviceId.
     */
    public static String getDeviceIdentifier(Context context) {
        String oaidValue = getOaid(context);
        if (!TextUtils.isEmpty(oaidValue)) {
            return oaidValue;
        }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return getStoredDeviceId(context);
        }

        // From API 29 on, the telephony device ID is not read even when READ_PHONE_STATE is
        // granted.
        if (Build.VERSION.SDK_INT >= 29) {
            return getStoredDeviceId(context);
        }

        TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        String tmDevice = tm.getDeviceId();
        if (!TextUtils.isEmpty(tmDevice)) {
            return tmDevice;
        }

        return getStoredDeviceId(context);
    }

    /**
     * @return 设备的型号
     */
    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    public static String[] getSystemInfo() {
        // Five slots are filled by index. Slot 1 stays "" when /proc/version cannot be read.
        String[] strings = {"", "", "", "", ""};
        final int DEVICE_MODEL_INDEX = 0;
        final int SYSTEM_VERION_INDEX = 1;
        final int VERSION_RELEASE_INDEX = 2;
        final int VERSION_DISPLAY_INDEX = 3;
        final int VERSION_SDK_INT_INDEX = 4;

        // 获取设备的型号
        strings[DEVICE_MODEL_INDEX] = android.os.Build.MODEL;

        // 获取系统的版本
        try {
            FileReader fr = new FileReader("/proc/version");
            BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
            // Takes the third whitespace token of the first line, so "Linux version 4.14.117 ..."
            // gives "4.14.117".
            strings[SYSTEM_VERION_INDEX] = localBufferedReader.readLine().split("\\s+")[2];
            localBufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        strings[VERSION_RELEASE_INDEX] = Build.VERSION.RELEASE;
        strings[VERSION_DISPLAY_INDEX] = Build.DISPLAY;
        strings[VERSION_SDK_INT_INDEX] = String.valueOf(Build.VERSION.SDK_INT);

        return strings;
    }


    /**
     * 可调试（debug）包视为开发设备
     */
    public static boolean isDevelopmentDevice(Context context) {
        // Tests this app's FLAG_DEBUGGABLE bit, so the answer depends on how the app was built,
        // not on the device.
        return (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getDeviceNumber(Context context) {
        // Returns the same value as getDeviceIdentifier and adds no logic of its own.
        return getDeviceIdentifier(context);
    }

    public static String getIpAddress() {
        try {
            // Returns the first non-loopback address of the first interface that has one, IPv4 or
            // IPv6 depending on enumeration order. Returns "" when there is none or when a
            // SocketException occurs.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            Logger.logVerbose(TAG, "WifiPreference IpAddress" + ex.toString());
        }
        return "";
    }

    /**
     * 获得 mac地址
     */
    public static String getMacAddress(Context context) {
        try {
            WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

            // Returns "" when the Wi-Fi service or its connection info is null.
            if(wifiMgr != null){
                WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                if(wifiInfo != null){
                    return wifiInfo.getMacAddress();
                }else{
                    return "";
                }
            }
            return "";


        } catch (Exception e) {
            // On any exception this returns a fixed message text followed by the exception
            // message, not "", so a non-empty result does not prove a real address was read.
            return " 获取本机mac地址出错,请保证是WIFI,或者请重新打开网络!\n" + e.getMessage();
        }
    }

    /**
     * 得到当前网络的类型
     */
    public static int getNetworkType2(Context context) {
        // Trace: connected Wi-Fi gives 4. Mobile with a default proxy host gives 1. Mobile without
        // one gives 3 or 2, decided by isThirdGenerationNetwork. Any other type name, or no
        // connected network, gives 0.
        Context mContext = context.getApplicationContext();
        ConnectivityManager connMgr = (ConnectivityManager) mContext.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            String type = activeNetwork.getTypeName();
            if (type.equalsIgnoreCase("WIFI")) {
                return NET_WIFI;
            } else if (type.equalsIgnoreCase("MOBILE")) {
                String proxyHost = android.net.Proxy.getDefaultHost();
                if (TextUtils.isEmpty(proxyHost)) {
                    if (isThirdGenerationNetwork(mContext)) {
                        return NET_MOBILE_3G;
                    } else {
                        return NET_MOBILE_2G;
                    }
                } else {
                    return NET_MOBILE_PROXY;
                }
            } else {
                return NET_UNKNOWN;
            }
        } else {
            return NET_UNKNOWN;
        }
    }


    /**
     * 获取oaid设备标识
     */
    public static String getOaid(Context context) {
        // A null context gives null rather than an empty string, although the context is not
        // otherwise used.
        if (context == null) {
            return null;
        }
        // Once the cache is non-empty it is kept, and later changes to the stored value are not
        // seen. While the stored value is empty, every call reads preferences again.
        if (TextUtils.isEmpty(oaid)) {
            oaid = SharedPrefs.getGlobalString("device_oaid", "");
        }
        return oaid;
    }

    /**
     * 获取移动运营商
     */
    public static String getOperatorName(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The getSimOperator value is returned unchanged. The comparisons only feed
        // Logger.logVerbose, which is empty, so they do not affect the result.
        String IMSI = telephonyManager.getSimOperator();
        if (IMSI != null) {
            if (IMSI.equals("46000") || IMSI.equals("46002") || IMSI.equals("46007")) {
                // 中国移动
                Logger.logVerbose(TAG, "中国移动");
            } else if (IMSI.equals("46001")) {
                // 中国联通
                Logger.logVerbose(TAG, "中国联通");
            } else if (IMSI.equals("46003")) {
                // 中国电信
                Logger.logVerbose(TAG, "中国电信");
            } else {
                Logger.logVerbose(TAG, "未知运营商");
            }
        }
        return IMSI;
    }

    /**
     * 获取当前APP的包名
     */
    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getPhoneNumber(Context context) {

            TelephonyManager telManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Returns "" only when READ_SMS, READ_PHONE_NUMBERS and READ_PHONE_STATE are all
            // denied. If any one is granted, getLine1Number is called, and it may return null or
            // an empty string.
            if (
                    (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED)
                            &&
                            (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED)
                            &&
                            (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                    ) {
                return "";
            }
            else {
                return telManager.getLine1Number();
            }
    }

    public static String getScreenInfo(Context context) {

        // Filling these metrics requires an Activity context, and they supply only density and
        // densityDpi.
        DisplayMetrics dm = new DisplayMetrics();
        (((Activity) context).getWindowManager()).getDefaultDisplay().getMetrics(dm);
        float density = dm.density; // 屏幕密度（0.75 / 1.0 / 1.5）
        int densityDpi = dm.densityDpi; // 屏幕密度dpi（120 / 160 / 240）

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // Width and height come from the window manager's default display, separately from the
        // metrics above. A result looks like "{1080,2160,3.0,480}".
        int widthRaw = display.getWidth();
        int heightRaw = display.getHeight();

        return "{" + widthRaw + "," + heightRaw + "," + String.valueOf(density) + "," + String.valueOf(densityDpi) + "}";
    }

    /**
     * 获得外置SD卡的路径
     *
     * @return 外置SD卡的路径
     */
    public static String getExternalStoragePath() {
        // Read-only media counts as mounted, so the returned path may not be writable.
        if (isExternalStorageMounted()) {
            Logger.logVerbose(TAG, "has external storage");
            return Environment.getExternalStorageDirectory().getPath();
        }
        Logger.logWarn(TAG, "there is no sdcard ...");
        return "";

    }

    /**
     * 获得设备的总内存
     *
     * @return 设备的总内存
     */
    public static double getTotalMemory() {
        // From a first line such as "MemTotal: 3898560 kB", token 1 is the number, and 3898560 *
        // 1024 gives 3992125440 bytes. Returns 0 on IOException.
        final int MEM_INDEX = 1;
        double totalMemory = 0;
        String[] arrayOfString;

        try {
            FileReader localFileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
            arrayOfString = localBufferedReader.readLine().split("\\s+");
            // meminfo 以 kB 为单位，换算为字节
            totalMemory = Double.valueOf(arrayOfString[MEM_INDEX]).intValue() * 1024L;
            localBufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return totalMemory;
    }

    /**
     * 判断sd卡是不是存在的
     *
     * @return sd卡存在为true，否则为false
     */
    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        return (Environment.MEDIA_MOUNTED.equals(state)) || (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state));
    }

    public static boolean isThirdGenerationNetwork(Context mContext) {
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        int networkType = telephonyManager.getNetworkType();
        // Unknown and 2G types answer false, and 3G types and LTE answer true. Any type not
        // listed, such as NETWORK_TYPE_NR, reaches default and answers false, which
        // getNetworkType2 then reports as 2.
        switch (networkType) {
            // Unknown
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                // 2G
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GSM:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            // 3G
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return true;
            // 4G
            case TelephonyManager.NETWORK_TYPE_LTE:
                return true;
            default:
                return false;
        }
    }
}
