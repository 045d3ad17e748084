/*
 * Static helpers that read device, system, network and storage facts from Android framework
 * services, the Build constants and the /proc/cpuinfo, /proc/version and /proc/meminfo text files.
 * No state is kept between calls: each method asks its source anew and, for most failures, returns
 * a fallback such as 0, an empty string or the empty slots of its result. getNetworkType3 is the
 * only method that composes others, calling is3GNetwork for mobile links without a proxy host. The
 * Context-taking methods expect a live Context, and getScreenInfo needs an Activity.
 */
package app.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 获得手机各种信息的统一接口
 *
 */
public class DeviceInfo2 {
	/**
	 * Codes returned by getNetworkType3; NETWORK_PROXY outranks the 2G/3G split whenever a default
	 * proxy host is set on a mobile link.
	 */
	public final static int NETWORK_NONE = 0; //无网络
	public final static int NETWORK_PROXY = 1; // 代理
	public final static int NETWORK_2G = 2;
	public final static int NETWORK_3G = 3;
	public final static int NETWORK_WIFI = 4;

	private static final String TAG = DeviceInfo2.class.toString();

	/* 获得设备SDK版本 */
	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/* 获得客户端版本号 */
	public static int getVersionCode(Context context) {
		// Stays 0 when the package lookup fails, so callers see 0 rather than an exception.
		int version = 0;
		try {
			version = context.getPackageManager().getPackageInfo(
					getPackageName(context), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.logError(TAG, "get version code failed", e);
		}
		return version;
	}

	/**
	 * 获取可用内存
	 *
	 * @param ctx 上下文
	 * @return 可用内存字节数
	 */
		public static long getAvailableMemory(Context ctx) {
			// The available figure comes from the system memory service, while getTotalMemory
			// reads /proc/meminfo instead.
			ActivityManager am = (ActivityManager) ctx
					.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(mi);
			return mi.availMem;
		}

	/**
	 * 手机CPU信息
	 */
	public static String getCpuInfo() {
		String str1 = "/proc/cpuinfo";
		String str2 = "";
		String[] cpuInfo = {"", ""}; //1-cpu型号 //2-cpu频率
		String[] strarray = null;
		try {
			// Only the first two lines of the file are read, so the result holds just the fields
			// found there.
			FileReader fr = new FileReader(str1);
			BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
			str2 = localBufferedReader.readLine();
			// Splitting on runs of whitespace makes index 2 the first word after the label and
			// colon: "Processor : ARMv7 Processor rev 0" gives "ARMv7 Processor rev 0 " with a
			// trailing space.
			strarray = str2.split("\\s+");
			for (int i = 2; i < strarray.length; i++) {
				cpuInfo[0] = cpuInfo[0] + strarray[i] + " ";

			}
			// The second line's third token is taken as-is, e.g. "BogoMIPS : 38.40" adds "38.40".
			str2 = localBufferedReader.readLine();
			strarray = str2.split("\\s+");
			cpuInfo[1] += strarray[2];
			localBufferedReader.close();
		} catch (IOException e) {
			// Only IOException is caught, so a read failure leaves empty slots and the result
			// becomes "{,}".
			e.printStackTrace();
		}
		return "{" + cpuInfo[0] + "," + cpuInfo[1] + "}";
	}

	/* 手机型号 */
	public static String getDeviceModel() {
		return Build.MODEL;
	}

	/* 系统固件基本信息 */
	public static String[] getSystemInfo() {
		String str1 = "/proc/version";
		String str2;
		String[] strarray = null;
		// Slots stay empty strings unless filled; slot 1 keeps "" if /proc/version cannot be read.
		String[] systemInfo = {"", "", "", "", ""}; // 0-系统型号 1-系统版本号 2-android系统版本号 3-手机修复包标识 4-API Level
		systemInfo[0] = Build.MODEL;

		try {
			FileReader fr = new FileReader(str1);
			BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
			str2 = localBufferedReader.readLine();
			// In "Linux version 3.4.0 ..." index 2 is the token after "version", here "3.4.0".
			strarray = str2.split("\\s+");
			systemInfo[1] = strarray[2];
			localBufferedReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		systemInfo[2] = Build.VERSION.RELEASE;

		systemInfo[3] = Build.DISPLAY;
		systemInfo[4] = String.valueOf(Build.VERSION.SDK_INT);

		return systemInfo;
	}

	/* IP地址，返回第一个非回环地址 */
	public static String getIpAddress() {
		// Returned unchanged when no interface has a non-loopback address or when listing
		// interfaces throws.
		String ipaddress = "";
		try {
			Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface nif = en.nextElement();
				Enumeration<InetAddress> inet = nif.getInetAddresses();
				while (inet.hasMoreElements()) {
					InetAddress ip = inet.nextElement();
					// Interfaces and addresses are walked in the order the system lists them, and
					// the first non-loopback address of any family wins, so it may be IPv4 or
					// IPv6.
					if (!ip.isLoopbackAddress()) {
						ipaddress = ip.getHostAddress().toString();
						return ipaddress;
					}
				}
			}
		} catch (SocketException ex) {
			Logger.logVerbose(TAG, "" + ex.toString());
		}
		return ipaddress;
	}

	/**
	 * wifi的mac地址
	 */
	public static String getWifiMacAddress(Context context) {
		StringBuilder sb = new StringBuilder();
		try {
			// A missing Wi-Fi service or connection info yields "", while an exception yields the
			// explanatory message built in the catch.
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			if (null != wifi) {
				WifiInfo info = wifi.getConnectionInfo();
				if (null != info) {
					return info.getMacAddress();
				}
			}
			return "";
		} catch (Exception e) {
			sb.append(" 获取本机mac地址出错,请保证是WIFI,或者请重新打开网络!\n" + e.getMessage());
		}


		return sb.toString();

	}


	/* 网络类型 */
	public static int getNetworkType3(Context context) {

		Context appContext = context.getApplicationContext();
		ConnectivityManager cm = (ConnectivityManager) appContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = cm.getActiveNetworkInfo();
		// A network that is present but not connected counts as NETWORK_NONE.
		if ((networkinfo != null) && (networkinfo.isConnected())) {
			String type = networkinfo.getTypeName();
			//如果是WIFI
			if (type.equalsIgnoreCase("WIFI")) {
				return NETWORK_WIFI;
			} else if (type.equalsIgnoreCase("MOBILE")) { //如果是MOBILE
				String proxyHost = Proxy.getDefaultHost();
				if (TextUtils.isEmpty(proxyHost)) {
					// A mobile link with no default proxy host is split by radio technology; any
					// type listed in is3GNetwork gives NETWORK_3G.
					return (is3GNetwork(appContext)) ? NETWORK_3G : NETWORK_2G;
				}
				return NETWORK_PROXY;
			} else {
				return NETWORK_NONE;
			}
		}
		return NETWORK_NONE;
	}

	/**
	 * 根据运营商编号区分：中国移动(46000， 46002，46007)、中国电信(46003)、中国联通(46001)
	 */
	public static String getSimOperator2(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String simOperator = null;
		// The operator code is returned unchanged whatever branch runs, so callers get the raw
		// numeric string or null.
		if ((simOperator = telephonyManager.getSimOperator()) != null) {
			if (simOperator.equals("46000") || simOperator.equals("46002")
					|| simOperator.equals("46007")) {
				// 中国移动
				Logger.logVerbose(TAG, "");
			}
			// 中国联通
			else if (simOperator.equals("46001")) {
				Logger.logVerbose(TAG, "");
			}
			// 中国电信
			else if (simOperator.equals("46003")) {
				Logger.logVerbose(TAG, "");
			} else {
				Logger.logVerbose(TAG, "");
			}
		}
		return simOperator;
	}

	/* 客户端包名 */
	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/* 本机号码 */
	public static String getPhoneNumber(Context context) {
		// Goes through the application context; the result is whatever the telephony service
		// reports and may be null or empty.
		TelephonyManager m = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		return m.getLine1Number();
	}

	/* 获得屏幕宽高、像素密度 */
	public static String getScreenInfo(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		// The cast needs an Activity; any other Context throws ClassCastException here.
		Activity activity = (android.app.Activity) context;
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		int densityDpi = dm.densityDpi;
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Width and height come from the default display of the window service, separately from
		// the metrics above, and are joined as "{width,height,density,densityDpi}", e.g.
		// "{1080,1920,3.0,480}".
		int screenWidth = wm.getDefaultDisplay().getWidth();
		int screenHeight = wm.getDefaultDisplay().getHeight();
		String screenInfo = "{" + screenWidth + "," + screenHeight + ","
				+ density + "," + densityDpi + "}";
		return screenInfo;

	}

   public static DisplayMetrics getDisplayMetrics(Activity activity) {
	   DisplayMetrics dm = new DisplayMetrics();
	   activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

	   return dm;
   }

	/* 获取sdcard完整路径 */
	public static String getSdcardPath() {
		// Read-only media also count as mounted, so the path returned may not be writable.
		if (isSdcardMounted()) {
			Logger.logVerbose(TAG, "");
			return android.os.Environment.getExternalStorageDirectory()
					.getPath();
		} else {
			Logger.logWarn(TAG, "there is no sdcard ...");
			return "";
		}
	}

	/**
	 * return 总内存总量
	 **/
	public static double getTotalMemory() {
		String str1 = "/proc/meminfo";
		String str2 = "";
		double totalMemorySize = 0;
		try {
			FileReader fr = new FileReader(str1);
			BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
			str2 = localBufferedReader.readLine();
			String[] arrayOfString = str2.split("\\s+");
			// The first meminfo line is "MemTotal: <n> kB"; token 1 is n in kibibytes, so
			// "MemTotal: 2048 kB" gives 2048 * 1024 = 2097152 bytes.
			totalMemorySize = Double.valueOf(arrayOfString[1]).intValue() * 1024L;
			localBufferedReader.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return totalMemorySize;

	}

	/* check是否存在sim */
	public static boolean hasSim(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		int state = tm.getSimState();
		// Any state other than absent or unknown counts as a SIM, including states such as a
		// locked card.
		boolean hasIccCard = (state != TelephonyManager.SIM_STATE_ABSENT)
				&& (state != TelephonyManager.SIM_STATE_UNKNOWN);
		Logger.logVerbose(TAG, (hasIccCard ? "" : ""));
		return hasIccCard;
	}


	/* sd卡是否存在，挂载 */
	public static boolean isSdcardMounted() {
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
	}

	public static boolean is3GNetwork(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		// Every type not listed, including the older 2G types, returns false and so maps to
		// NETWORK_2G in getNetworkType3.
		int NetworkType = tm.getNetworkType();
		switch (NetworkType) {
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			// LTE and eHRPD are grouped with the 3G types here, so a 4G link reports NETWORK_3G.
			case TelephonyManager.NETWORK_TYPE_LTE:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
				return true;
			default:
				return false;
		}
	}

}
