/*
 * Shows and cancels app notifications through one lazily created instance that owns the system
 * notification manager and a map of reusable progress builders. On Android O and later the first
 * getInstance call also creates two channels, one for local messages and one for download
 * progress, which later notifications attach to by id. Download progress notifications are keyed
 * by the game id string: the first show builds and stores a builder, and later shows update only
 * its progress bar and text before posting under the same id parsed as an int. cancelNotification
 * and cancelAll drop stored builders along with the posted notifications, so the next show starts
 * a fresh builder.
 */
package app.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.gm88.v2.util.NumberUtils;
import com.jalravex.utils.download.DownloadInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 本类用于管理通知显示.配置通知渠道,显示不同类型通知.
 *
 * 使用：
 * 第一步，获取单例,参数context
 * 			NotificationHelper.getInstance(this)
 * 第二步，显示通知
 *			1.显示自定义进度类型通知
 * 				showProgressPercent(DownloadInfo item)
 * 			2.androd系统通知
 * 				showLocalNotification
 * 第三步，删除通知
 * 				cancelNotification / cancelAll
 */

public class NotificationHelper {
	public final static String TAG = "UNotificationManager";

	/**
	 * Channel used by showLocalNotification; on O and later it must exist before posting, which
	 * getInstance ensures.
	 */
	public final static String imChannelId = "CHANNEL_IM_MESSAGE";
	/**
	 * Channel id set on every progress builder; it is created together with the message channel in
	 * getInstance.
	 */
	public final static String downloadChannelId = "CHANNEL_DOWNLOAD_PROGRESS1";

	private static NotificationHelper instance;
	private NotificationManager notificationManager;
	/**
	 * Progress builders keyed by game id string, reused so repeated updates keep the same title,
	 * tap target and timestamp.
	 */
	private Map<String, Notification.Builder> builders;

	private NotificationHelper() {

	}

	public static NotificationHelper getInstance(Context context) {
		// Double-checked creation: only the first caller's context is used to fetch the manager
		// and create channels, and later contexts are ignored.
		if (instance == null) {
			synchronized (NotificationHelper.class) {
				if (instance == null) {
					instance = new NotificationHelper();
					instance.builders = new HashMap<String, Notification.Builder>();
					instance.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
						//建立im渠道
						instance.createImChannel(context, imChannelId);

						//建立下载类通知渠道
						instance.createDownloadChannel(context, downloadChannelId);
					}
				}
			}
		}
		return instance;
	}

	/**
	 * The id string must parse as an int for the posted notification to be cancelled; the stored
	 * builder is removed even when parsing fails.
	 */
	public void cancelNotification(String gameId) {
		if (notificationManager != null) {
			try {
				notificationManager.cancel(Integer.parseInt(gameId));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			builders.remove(gameId);
		}
	}

	/**
	 * Clears every notification this app posted, not only download ones, and forgets all builders.
	 */
	public void cancelAll(){
		if (notificationManager != null) {
			notificationManager.cancelAll();
			builders.clear();
		}
	}


	private Notification.Builder createProgressBuilder(Context context, DownloadInfo downloadInfo) {
		Intent intent = null;
		try {
			// The tap target activity is looked up by name; if the class is missing the error is
			// logged and the intent stays null.
			intent = new Intent(context, Class.forName("com.gm88.v2.activity.games.GameInfoActivityV2"));
			intent.putExtra("gameId", downloadInfo.getGameId());
		} catch (ClassNotFoundException e) {
			Logger.logError(TAG, "get gameinfo class error,", e);
		}
		// FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same request code, so
		// the tap carries the current game id extra.
		PendingIntent pi = PendingIntent.getActivity(context, NumberUtils.parseIntSafe(downloadInfo.getGameId()), intent, PendingIntent.FLAG_CANCEL_CURRENT);

		// The small icon is resolved by resource name "app_icon" in the app's drawables at build
		// time of the builder.
		Notification.Builder builder = new Notification.Builder(context)
				.setDefaults(Notification.FLAG_ONLY_ALERT_ONCE)
				.setSmallIcon(context.getResources().getIdentifier("app_icon", "drawable", context.getPackageName()))// 设置图标
				.setContentTitle(downloadInfo.getGameName())
				.setContentText(downloadInfo.getDownloadPercentShow())
				.setWhen(System.currentTimeMillis())// 发送时间
				.setContentIntent(pi)
				.setAutoCancel(true)// 点击后通知消失
				.setOnlyAlertOnce(true) //只在第一次弹出的时候通知;
				.setSound(null)
				.setOngoing(false); // true，不能清除，是一个后台执行程序;
		//O>=26,需要设置渠道id
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			//渠道需先创建
			builder.setChannelId(downloadChannelId);
		}
		// The progress category is set only where the platform supports it, from Lollipop on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			//5.0之后
			builder.setCategory(Notification.CATEGORY_PROGRESS);
		}
		return builder;
	}

	//android  8.0
	@RequiresApi(api = Build.VERSION_CODES.O)
	private void createDownloadChannel(@NonNull Context context, @NonNull String channelId) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The channel name and description are empty strings, and sound is turned off for every
		// notification in it.
		NotificationChannel notificationChannel = new NotificationChannel(channelId, "", NotificationManager.IMPORTANCE_DEFAULT);
		notificationChannel.setSound(null, null);
		notificationChannel.setDescription("");
		notificationManager.createNotificationChannel(notificationChannel);
	}

	//android  8.0
	@RequiresApi(api = Build.VERSION_CODES.O)
	private void createImChannel(@NonNull Context context, @NonNull String channelId) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		//创建通知渠道
		NotificationChannel channel = new NotificationChannel(channelId, "", NotificationManager.IMPORTANCE_DEFAULT);
		channel.setSound(null, null);
		channel.setDescription("");
		notificationManager.createNotificationChannel(channel);
	}

	/**
	 * 打开app通知设置
	 *
	 * @param activity 当前界面
	 */
	public void openAppNotificationSettings(Activity activity) {
		// Each branch picks a settings screen that exists on that platform level, and the same
		// intent is started at the end.
		Intent intent = new Intent();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// android 8.0引导
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// From Lollipop up to before O the app is named through the "app_package" and
			// "app_uid" extras rather than a URI.
			intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
			intent.putExtra("app_package", activity.getPackageName());
			intent.putExtra("app_uid", activity.getApplicationInfo().uid);
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setData(Uri.parse("package:" + activity.getPackageName()));
		} else {
			// Below KitKat the intent gets a new-task flag, then Gingerbread and later use the app
			// details screen.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
			} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
				// Froyo and older open the installed-app screen by explicit component, naming the
				// package in an extra.
				intent.setAction(Intent.ACTION_VIEW);
				intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
				intent.putExtra("com.android.settings.ApplicationPkgName", activity.getPackageName());
			}
		}
		activity.startActivity(intent);
	}

	@SuppressLint("WrongConstant")
	public boolean showLocalNotification(@NonNull Context context, int notificationId, @NonNull String title, @NonNull String content, @Nullable String param, int icon) {

		Logger.logWarn("showLocalNotification", title + "," + content + "," + param);

		// Returns false without posting when the user has turned off notifications for the app.
		if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
			Logger.logWarn("showLocalNotification", "");
			return false;
		}
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

		// A positive drawable id is required; zero or negative throws IllegalArgumentException
		// before anything is posted.
		if (icon > 0) {
			builder.setSmallIcon(icon);
		} else {
			throw new IllegalArgumentException("SmallIcon ==0");
		}

		// -1 has every bit set, so every default flag (sound, vibration, lights) is requested.
		int defaults = -1;
		builder.setDefaults(defaults);
		builder.setTicker(title + ":" + content);
		builder.setContentTitle(title);
		builder.setContentText(content);

		builder.setChannelId(imChannelId);

		// Passing -1 asks for a newly generated id, so each such call posts a separate
		// notification instead of replacing one.
		if (notificationId == -1) {
			notificationId = IdGenerator.nextId();
		}
		builder.setWhen(System.currentTimeMillis());//时间

		//通知点击事件
		Intent intent = new Intent("Notification_Click");
		// 0x01000000: 广播也发给后台应用的接收器
		intent.setFlags(16777216);
		// The optional param travels as "customContent" alongside the title and content, and is
		// omitted when null.
		if (param != null) {
			intent.putExtra("customContent", param);
		}
		intent.putExtra("title", title);
		intent.putExtra("content", content);

		//存在则取消之前的，创建一个新的
		builder.setContentIntent(PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT));
		builder.setAutoCancel(true);
		builder.setOngoing(false); // true，不能清除，是一个后台执行程序;
		Notification notification = builder.build();
		// Auto-cancel is set both on the builder and on the built flags, so a tap removes the
		// notification.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;// 点击后自动消失
		Logger.logWarn("showLocalNotification", "" + notificationId);
		// Posting with an id already in use replaces that notification, and its pending intent was
		// replaced above as well.
		nm.notify(notificationId, notification);
		return true;
	}

	/**
	 * 显示下载进度通知,内容为下载信息的备注
	 */
	public boolean showProgressMark(Context context, DownloadInfo downloadInfo) {
		if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
			Logger.logWarn("showLocalNotification", "");
			return false;
		}
		// A builder is created only on the first update for a game; later calls reuse it, so the
		// tap intent and title are fixed until cancelNotification or cancelAll.
		if (!builders.containsKey(downloadInfo.getGameId())) {
			builders.put(downloadInfo.getGameId(), createProgressBuilder(context, downloadInfo));
		}
		// The game id string is parsed with Integer.valueOf, so a non-numeric id throws
		// NumberFormatException here; the int cast of the percent drops any fraction on a 0–100
		// bar.
		notificationManager.notify(Integer.valueOf(downloadInfo.getGameId()).intValue(),
				builders.get(downloadInfo.getGameId())
						.setProgress(100, (int) downloadInfo.getDownloadPercent(), false)
						.setContentText(downloadInfo.getMark())
						.build());
		return true;
	}

	/**
	 * 显示下载进度通知,内容为下载百分比
	 */
	public boolean showProgressPercent(Context context, DownloadInfo downloadInfo) {
		// Same flow as showProgressMark, differing only in the text: the formatted percent instead
		// of the download note.
		if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
			Logger.logWarn("showLocalNotification", "");
			return false;
		}
		if (!builders.containsKey(downloadInfo.getGameId())) {
			builders.put(downloadInfo.getGameId(), createProgressBuilder(context, downloadInfo));
		}
		// Each call rebuilds from the shared builder and reposts under the same id, updating the
		// existing notification in place.
		notificationManager.notify(Integer.valueOf(downloadInfo.getGameId()).intValue(),
				builders.get(downloadInfo.getGameId())
						.setProgress(100, (int) downloadInfo.getDownloadPercent(), false)
						.setContentText(downloadInfo.getDownloadPercentShow())
						.build());
		return true;
	}

}
