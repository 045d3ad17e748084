/*
 * Static helpers shared by the app's screens: installed-package checks against the list from
 * GameUpdateChecker, request parameter maps keyed by "action" (optionally with the logged-in
 * user's token), and storage of the current user as JSON under the global "userInfo" preference.
 * openGameInfo and handleFirstRunLink read APK channel metadata through ApkMetaReader and consult
 * the first-run flags in GmConfigPrefs, so each acts on a fresh install once and then clears its
 * flag. The other methods cache screen metrics in static fields, copy text to the clipboard,
 * re-lay out TabLayout children and format Unix-second timestamps as relative Chinese text.
 */
package com.gm88.game.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm88.game.bean.BnUserInfo;
import com.gm88.game.c.ApkMetaReader;
import com.gm88.game.c.ChannelInfo;
import com.gm88.game.user.model.UserManager;
import com.gm88.v2.activity.games.GameInfoActivityV2;
import com.gm88.v2.util.GameUpdateChecker;
import com.gm88.v2.util.NumberUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import app.common.AppUtils;
import app.common.Logger;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class AppHelper {
    /**
     * Passed as the log tag in setRelativeTime; it is a plain string and is never resolved as a
     * class.
     */
    private static final String className = "com.gm88.game.utils.l";

    /**
     * 判断packageName是否存在于用户手机中
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // An empty or null name skips the scan and returns false; otherwise a linear search over
        // the installed list skips null entries and stops at the first exact package-name match.
        if (!TextUtils.isEmpty(packageName)) {
            List<PackageInfo> pkgs = GameUpdateChecker.getInstalledPackages2(context);
            for (PackageInfo pkg : pkgs) {
                if (pkg != null && packageName.equals(pkg.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean[] getPackageInstallState(Context context, String packageName, int versionCode) {
        // Index 0 is set when the package is installed, index 1 when the installed versionCode is
        // below the one passed in; e.g. installed 5 and versionCode 7 give {true, true}, installed
        // 7 gives {true, false}, and not installed gives {false, false}.
        boolean[] isInstalledAndUseable = new boolean[]{false, false};
        if (!TextUtils.isEmpty(packageName)) {
            List<PackageInfo> pkgs = GameUpdateChecker.getInstalledPackages2(context);
            for (PackageInfo pkg : pkgs) {
                if (pkg != null && packageName.equals(pkg.packageName)) {
                    isInstalledAndUseable[0] = true;
                    if (pkg.versionCode < versionCode) {
                        isInstalledAndUseable[1] = true;
                    }
                    // Only the first entry with this package name is compared.
                    break;
                }
            }
        }

        return isInstalledAndUseable;
    }

    public static Map<String, String> buildActionParams(String action) {
        Map<String, String> map = new HashMap<>();
        map.put("action", action);
        return map;
    }


    public static Map<String, String> buildActionParamsWithToken(String action) {
        Map<String, String> map = new HashMap<>();
        map.put("action", action);

        // The token key is always present; logged-out callers send an empty string rather than
        // omitting it.
        if (UserManager.getInstance().isLoggedIn()) {
            map.put("token", UserManager.getInstance().getUserInfo().getToken());
        } else {
            map.put("token", "");
        }
        return map;
    }

    /**
     * 打开游戏详情
     */
    public static void openGameInfo(Activity activity) {
        // The first-run branch acts at most once per install; later launches reopen the bound game
        // only when the H5 binding flag is set.
        Boolean isFirstRun = GmConfigPrefs.isFirstRun();//判断是否是第一次运行app

        String bindId = ApkMetaReader.getDownloadId(activity);//获取联运游戏id
        String channelId = ApkMetaReader.getChannel(activity);
        if (isFirstRun) {
            //如果bid是-1表示没有联运
            //如果bid是0表示没有联运
            if (!bindId.equals("-1") && !bindId.equals("0")) {
                GmConfigPrefs.setNeedAutoDownloadOrRun(activity, true);//标记需要自动下载或者打开游戏
                Intent intent = new Intent(activity, GameInfoActivityV2.class);
                intent.putExtra("gameId", bindId);
                // A channel id of "-1" or "0" is treated like an unbound game id, so the extra is
                // left out and the detail page gets no channelId.
                if (!channelId.equals("-1") && !channelId.equals("0")) {
                    intent.putExtra("channelId", channelId);
                }
                activity.startActivityForResult(intent, 0);//打开游戏详情页
                // Stored after the detail page is requested; GmConfigPrefs.getLastGameId reads it
                // back, defaulting to "-1".
                GmConfigPrefs.setLastGameId(activity, bindId);//将这个游戏设置成最新的游戏id
            }

            // Cleared even when no game is bound, so this first-run branch never runs on a later
            // launch.
            GmConfigPrefs.setFirstRun(false);//设置成不是第一次运行
        } else {
            // Unlike the first-run branch, this path sets neither the auto-download flag nor the
            // last game id.
            if (!bindId.equals("-1") && !bindId.equals("0") && GmConfigPrefs.isBindGameH5(activity)) {
                Intent intent = new Intent(activity, GameInfoActivityV2.class);
                intent.putExtra("gameId", bindId);
                if (!channelId.equals("-1") && !channelId.equals("0")) {
                    intent.putExtra("channelId", channelId);
                }
                activity.startActivityForResult(intent, 0);
            }
        }
    }

    /**
     * 首次运行时处理渠道配置中的跳转链接
     */
    public static void handleFirstRunLink(Activity activity) {
        if (activity == null) {
            return;
        }
        Boolean isFirstRun = GmConfigPrefs.isFirstRunChannelConfig();
        ChannelInfo channelInfo = ApkMetaReader.getBindInfo(activity);
        // The flag is cleared only after a link was actually routed; if the channel info is
        // missing or has no link, the check repeats on the next call.
        if (isFirstRun && channelInfo != null && !TextUtils.isEmpty(channelInfo.getFp())) {
            DeepLinkRouter.routeUrl(activity, channelInfo.getFp());
            GmConfigPrefs.setFirstRunChannelConfig(false);
        }
    }

    public static void clearUserInfo(Context context) {
        // Writes an empty string rather than removing the key; getUserInfo treats empty as no user
        // and returns null.
        SharedPrefs.putGlobalString("userInfo", "");
    }

    /**
     * 非系统应用或已更新的系统应用返回true
     */
    public static boolean isSystemApp(ApplicationInfo info) {
        // Returns true for an updated system app or any app without the system flag; only a
        // never-updated system app gives false.
        int flag = info.flags;
        if ((flag & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)
                != 0) {
            return true;
        } else if ((flag & ApplicationInfo.FLAG_SYSTEM)
                == 0) {
            return true;
        } else {
            return false;
        }
    }

    public static Point getDrawableSize(Context context, int id) {
        Point point = new Point();
        Drawable drawable = AppUtils.getDrawableCompat(context, id);
        // Intrinsic sizes are in pixels and are -1 for drawables that have none, such as a plain
        // color.
        point.x = drawable.getIntrinsicWidth();
        point.y = drawable.getIntrinsicHeight();
        return point;
    }

    /**
     * Both caches use -1 as not-yet-read; once filled they keep the first value for the life of
     * the process, whatever Context later calls pass.
     */
    private static int statusBarHeight = -1;
    private static int actionBarSize = -1;

    public static int getStatusBarHeight(Context context) {
        if (statusBarHeight == -1) {
            // The height is looked up by name among the framework's dimen resources.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public static int getActionBarSize(Context context) {
        if (actionBarSize == -1) {
            TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
            // Taken from the current theme's actionBarSize attribute, with 0 when the theme does
            // not define it; recycle releases the TypedArray only after the value has been copied
            // out.
            actionBarSize = (int) styledAttributes.getDimension(0, 0);
            styledAttributes.recycle();
        }

        return actionBarSize;

    }

    public static BnUserInfo getUserInfo(Context context) {
        String userInfo = SharedPrefs.getGlobalString("userInfo", "");

        if (TextUtils.isEmpty(userInfo)) {
            return null;
        }
        // Reverses saveUserInfo; the stored JSON is parsed into a new BnUserInfo on every call.
        return new Gson().fromJson(userInfo, BnUserInfo.class);
    }

    public static boolean isSystemPackage(PackageInfo packageInfo) {
        if (packageInfo != null) {
            boolean isSystem = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1;
            boolean isUpdateSystem = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 1;
            return isSystem || isUpdateSystem;
        }
        return false;
    }

    public static void saveUserInfo(BnUserInfo userInfo) {
        SharedPrefs.putGlobalString("userInfo", new Gson().toJson(userInfo));
    }

    /**
     * 复制文本到剪切板
     */
    public static void copyToClipboard(Context context, String label, String text) {
        // A null context is ignored without any feedback.
        if (context == null) {
            return;
        }
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, text);
        cmb.setPrimaryClip(clip);
    }

    public static void setTabIndicatorMargins(Activity activity, TabLayout tabLayout, int leftDip, int rightDip) {
        // TabLayout keeps its tab views in the private mTabStrip field, reached by reflection; if
        // this TabLayout class has no such field, the stack trace is printed and nothing changes.
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        if (tabStrip == null) {
            return;
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Margins arrive in dp and are converted to pixels for the activity's density.
        int left = DensityUtil.dpToPx(activity, leftDip);
        int right = DensityUtil.dpToPx(activity, rightDip);

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 makes all tabs share the strip width equally; padding is
            // cleared first, so only the given left and right margins separate the tabs.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    public static void setRelativeTime(TextView textView, String time) {
        // time is a Unix timestamp in seconds as text; null is read as 0, which is far in the past
        // and ends in the full-date format.
        if (time == null) {
            time = "0";
        }
        // diff is in seconds: 59 shows 刚刚, 125 shows 2分钟前 because 125 / 60 is 2, and 3600 or more
        // goes to the calendar comparison below.
        long diff = System.currentTimeMillis() / 1000 - NumberUtils.parseLongSafe(time);
        if (diff < 60) {
            textView.setText("刚刚");
        } else if (diff < 60 * 60) {
            String minutes = (diff / 60) + "分钟";
            textView.setText(minutes + "前");
        } else {
            // Appending "000" turns the seconds string into milliseconds for Date.
            Date date = new Date(NumberUtils.parseLongSafe(time + "" + "000"));

            //set TimeZone.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
            // The default time zone set just above is process-wide, so these calendars and every
            // later default-zone date calculation in the app use GMT+8.
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            Calendar nowCal = Calendar.getInstance();
            nowCal.setTime(new Date(System.currentTimeMillis()));
            Logger.logVerbose(className, nowCal.get(Calendar.DATE) + "");
            Logger.logVerbose(className, cal.get(Calendar.DATE) + "");

            // Checks run from coarsest to finest: another year shows the full date, an earlier
            // month shows month and day, two or more days back in the same month also shows month
            // and day, one day back gives 昨天 plus the time, and anything else gives 今天 plus the
            // time.
            if (nowCal.get(Calendar.YEAR) - cal.get(Calendar.YEAR) != 0) {
                textView.setText(AppUtils.formatTimestampStringWithPattern(time, "yyyy年M月d日"));
            } else if (nowCal.get(Calendar.MONTH) - cal.get(Calendar.MONTH) > 0) {
                textView.setText(AppUtils.formatTimestampStringWithPattern(time, "M月d日"));
            } else if (nowCal.get(Calendar.DATE) - cal.get(Calendar.DATE) > 1) {
                textView.setText(AppUtils.formatTimestampStringWithPattern(time, "M月d日"));
            } else if (nowCal.get(Calendar.DATE) - cal.get(Calendar.DATE) == 1) {
                textView.setText("昨天" + AppUtils.formatTimestampStringWithPattern(time, "H:mm"));
            } else {
                textView.setText("今天" + AppUtils.formatTimestampStringWithPattern(time, "H:mm"));
            }
        }
    }
}
