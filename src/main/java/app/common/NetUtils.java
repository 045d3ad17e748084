/*
 * Classifies the active network as WiFi, mobile or none, and formats it into a string for
 * request-error reports, optionally with network detail and the device IP. Every path reads the
 * network through getActiveNetworkInfo.
 */
package app.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gm88.game.SampleApplication;

public class NetUtils {

    public enum NetworkType {
        NETWORK_WIFI,
        NETWORK_MOBILE,
        NETWORK_NO
    }

    public static NetworkType getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        // Any other connected type, such as ethernet, is reported as NETWORK_MOBILE.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.NETWORK_WIFI;
        }
        return NetworkType.NETWORK_MOBILE;
    }

    /**
     * 是否为适合自动播放视频的网络（WiFi）
     */
    public static boolean isPreferredNetwork(Context context) {
        return getNetworkType(context) == NetworkType.NETWORK_WIFI;
    }

    /**
     * 请求出错时附带的网络信息
     */
    public static String getRequestInfo(boolean withDetail) {
        Context context = SampleApplication.getAppContext();
        // Starts like "network=NETWORK_WIFI"; detail adds type, subtype and state when a network
        // exists, and the IP in every detailed case.
        StringBuilder sb = new StringBuilder("network=").append(getNetworkType(context));
        if (withDetail) {
            NetworkInfo info = getActiveNetworkInfo(context);
            if (info != null) {
                sb.append(",type=").append(info.getTypeName())
                        .append(",subtype=").append(info.getSubtypeName())
                        .append(",state=").append(info.getState());
            }
            sb.append(",ip=").append(DeviceInfo.getIpAddress());
        }
        return sb.toString();
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        // Goes through the application context; a missing service yields null, which
        // getNetworkType reports as NETWORK_NO.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
