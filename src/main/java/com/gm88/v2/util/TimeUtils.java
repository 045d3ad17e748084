/*
 * Formats epoch timestamps with shared SimpleDateFormat patterns, builds relative-time and weekday
 * labels, computes local-calendar boundaries such as today's midnight or fixed hours, and keeps an
 * estimate of server time. syncNetworkTime reads the Date header of an HTTPS response on a
 * background thread. It stores that value in networkTimeBase and the local clock at that moment in
 * elapsedBaseMillis. getServerTimeMillis then adds the local time elapsed since then. Most
 * formatters take seconds and multiply by 1000, while formatRelativeTime, formatDuration and the
 * day-boundary helpers work in milliseconds.
 */
package com.gm88.v2.util;

import android.text.format.DateUtils;

import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 */
public class TimeUtils extends DateUtils {

    /**
     * Shared pattern instances used by the formatters below, which callers can also pass as the
     * pattern argument; they use the default locale and time zone in effect when the class loads.
     */
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    public static final SimpleDateFormat chineseYearMonthFormat = new SimpleDateFormat("yyyy年MM月");
    public static final SimpleDateFormat chineseMonthDayFormat = new SimpleDateFormat("MM月dd日");
    public static final SimpleDateFormat dateMinuteFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
    public static final SimpleDateFormat yearMonthFormat = new SimpleDateFormat("yyyy-MM");
    public static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM.dd");
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    public static final SimpleDateFormat minuteSecondFormat = new SimpleDateFormat("mm:ss");
    public static final SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");
    public static final SimpleDateFormat dayOfMonthFormat = new SimpleDateFormat("d");
    /**
     * Both fields start from the local clock, so before any sync getServerTimeMillis gives start +
     * (now - start), which is plain local time.
     */
    private static long networkTimeBase = System.currentTimeMillis();
    private static long elapsedBaseMillis = System.currentTimeMillis();

    /**
     * A timestamp of 0 seconds gives "", since the Date then holds 0 ms; any other value,
     * including a negative one, is formatted as yyyy-MM-dd HH:mm:ss.
     */
    public static String formatTimestamp(long timestamp){
        Date date = new Date(timestamp * 1000);
        if (date.getTime() == 0){
            return "";
        }
        String dateString = dateTimeFormat.format(date.getTime());
        return dateString;
    }

    /**
     * Same as formatTimestamp, but for a decimal string; null, empty or non-numeric input returns
     * "" after the stack trace is printed.
     */
    public static String formatTimestampString(String timestamp){
        try {
            long time = Long.parseLong(timestamp);
            Date date = new Date(time * 1000);
            if (date.getTime() == 0){
                return "";
            }
            return dateTimeFormat.format(date);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String formatWithPattern(long timestamp, SimpleDateFormat pattern){
        Date date = new Date(timestamp * 1000);
        if (date.getTime() == 0){
            return "";
        }
        String dateString = pattern.format(date);
        return dateString;
    }

    /**
     * Like formatWithPattern, but returns defaultValue instead of "" when the timestamp is zero.
     */
    public static String formatWithDefault(long timestamp, SimpleDateFormat pattern, String defaultValue){
        Date date = new Date(timestamp * 1000);
        if (date.getTime() == 0){
            return defaultValue;
        }
        String dateString = pattern.format(date);
        return dateString;
    }

    public static String formatStringWithPattern(String timestamp, SimpleDateFormat pattern){
        try {
            long time = Long.parseLong(timestamp);
            Date date = new Date(time * 1000);
            if (date.getTime() == 0){
                return "";
            }
            return pattern.format(date);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 根据时长格式化时间
     * @param duration 时长, 毫秒
     */
    public static String formatDuration(long duration){
        // Durations of one hour or more use HH:mm:ss. The fields are computed from the duration
        // itself, so the time zone does not affect them.
        long seconds = duration / 1000;
        // Example: 3,725,000 ms is 3725 s, which gives 01:02:05, while 125,000 ms gives 02:05.
        // Hours are not wrapped, so 100 hours prints 100:00:00.
        if (duration >= DateUtils.HOUR_IN_MILLIS){
            return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60 % 60, seconds % 60);
    }

    /**
     * Takes milliseconds. Times from today's local midnight onward are shown relative to server
     * time: more than an hour shows whole hours, so a 150-minute gap gives "2小时前"; more than five
     * minutes shows whole minutes; anything shorter, including a time in the future, gives "刚刚".
     * Earlier times use yyyy.MM.dd HH:mm.
     */
    public static String formatRelativeTime(long time){
        // 今天不显示自定义格式
        if (time >= getTodayStartMillis()){
            long currentMillis = getServerTimeMillis();
            long delta = currentMillis - time;
            if (delta > DateUtils.HOUR_IN_MILLIS){
                return delta / DateUtils.HOUR_IN_MILLIS + "小时前";
            } else if (delta > 5 * DateUtils.MINUTE_IN_MILLIS){ // 大于5分钟后才说几分钟
                return delta / DateUtils.MINUTE_IN_MILLIS + "分钟前";
            }
            return "刚刚";
        }
        return dateMinuteFormat.format(time);
    }

    public static String getTodayDate(){
        String dateString = dateFormat.format(getServerTimeMillis());
        return dateString;
    }

    /**
     * 获取当前服务器的时间
     */
    public static long getServerTimeMillis(){
        // A zero base falls back to the local clock. Otherwise the synced time is moved forward by
        // local elapsed time: a base of 1,000,000 stored when the local clock read 400,000 gives
        // 1,005,000 when the local clock reads 405,000.
        if (networkTimeBase == 0){
            return System.currentTimeMillis();
        }
        return networkTimeBase + (System.currentTimeMillis() - elapsedBaseMillis);
    }

    public static String getCurrentWeekday(){
        long date = getServerTimeMillis() / 1000;
        return weekdayOf(date);
    }

    /**
     * @param timestamp 秒为单位
     */
    public static String weekdayOf(long timestamp) {
        // Calendar numbers DAY_OF_WEEK from 1 for Sunday to 7 for Saturday, and the chain maps
        // each number to its Chinese day character; the result keeps a leading space before 星期.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp * 1000);
        String week = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(week)) {
            week = "日";
        } else if ("2".equals(week)) {
            week = "一";
        } else if ("3".equals(week)) {
            week = "二";
        } else if ("4".equals(week)) {
            week = "三";
        } else if ("5".equals(week)) {
            week = "四";
        } else if ("6".equals(week)) {
            week = "五";
        } else if ("7".equals(week)) {
            week = "六";
        }
        return " 星期" + week;
    }

    /**
     * Each call starts a new thread. sync calls itself again while the Date header reads 0, for at
     * most six requests, because retryCount reaches 6 before the guard stops it; any exception
     * ends the attempts and leaves the stored base unchanged.
     */
    public static void syncNetworkTime(){
        new Thread(){
            int retryCount;
            private void sync() {
                if (retryCount > 5) return;
                retryCount += 1;
                //取得资源对象
                try {
                    URL url = new URL("https://m.gamecenter.example/gateway/v1/");
                    //生成连接对象
                    URLConnection uc;
                    uc = url.openConnection();
                    //发出连接
                    uc.connect();
                    //取得网站日期时间
                    long ld = uc.getDate();
                    if (uc.getInputStream() != null) {
                        uc.getInputStream().close();
                    }
                    LogUtil.logDebug("网络时间:" + ld);
                    // The base and its local reference are written together, so the elapsed offset
                    // in getServerTimeMillis counts from this moment.
                    if (ld > 0){
                        networkTimeBase = ld;
                        elapsedBaseMillis = System.currentTimeMillis();
                    } else {
                        sync();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void run() {
                sync();
            }
        }.start();
    }

    /**
     * Keeps the first ten characters of formatTimestamp, the yyyy-MM-dd part, using the local
     * clock rather than server time.
     */
    public static  String getTodayString() {
        String dateString = TimeUtils.formatTimestamp((int) (new Date().getTime() / 1000));
        return dateString.substring(0, 10);
    }

    /**
     * Returns 21:00:00.000 of the current local day in milliseconds, whether or not that moment
     * has already passed.
     */
    public static long getEveningTimeMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 21);//小时  24小时天时钟
        calendar.set(Calendar.SECOND, 0);//秒
        calendar.set(Calendar.MINUTE, 0);//分
        calendar.set(Calendar.MILLISECOND, 0);//毫秒
        return calendar.getTimeInMillis();
    }

    /**
     * 获取7点钟以后的时间戳毫秒数
     */
    public static long getMorningTimeMillis() {
        // Returns 07:00:00.000 of the current local day in milliseconds.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 7);//小时  24小时天时钟
        calendar.set(Calendar.SECOND, 0);//秒
        calendar.set(Calendar.MINUTE, 0);//分
        calendar.set(Calendar.MILLISECOND, 0);//毫秒
        return calendar.getTimeInMillis();
    }

    /**
     * 获取今天的00:00:00的毫秒数
     */
    public static long getTodayStartMillis(){
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);//小时  24小时天时钟
        calendar.set(Calendar.SECOND, 0);//秒
        calendar.set(Calendar.MINUTE, 0);//分
        calendar.set(Calendar.MILLISECOND, 0);//毫秒
        return calendar.getTimeInMillis();
    }

    /**
     * Takes milliseconds and returns local midnight of that day; setting DAY_OF_MONTH to its own
     * value leaves the date unchanged.
     */
    public static long getDayStartMillis(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));//天
        calendar.set(Calendar.HOUR_OF_DAY, 0);//小时  24小时天时钟
        calendar.set(Calendar.SECOND, 0);//秒
        calendar.set(Calendar.MINUTE, 0);//分
        calendar.set(Calendar.MILLISECOND, 0);//毫秒
        return calendar.getTimeInMillis();
    }

    /**
     * @param timestamp 秒为单位
     * @param latestTimstamp -1 表示与当天同一天格式不同, 否则表示与上一个timestamp在同一天可以为空, 不相同为相应的格式yyyy-MM-dd
     */
    public static String formatDateLabel(long timestamp, long latestTimstamp) {
        // With -1, a time strictly after today's local midnight shows 今日, and any other time,
        // including exactly midnight, shows yyyy-MM-dd. Otherwise both values are in seconds, and
        // null is returned when they format to the same date.
        if (latestTimstamp == -1) { // 与当天同一天格式不同
            if (timestamp * 1000 > TimeUtils.getTodayStartMillis()) {
                return "今日";
            } else {
                return TimeUtils.formatWithPattern(timestamp, TimeUtils.dateFormat);
            }

        } else { // 与上一个timestamp在同一天可以为空, 不相同为相应的格式
            String currentTimestampStr = TimeUtils.formatWithPattern(timestamp, dateFormat);
            String latestTimestampStr = TimeUtils.formatWithPattern(latestTimstamp, dateFormat);
            return currentTimestampStr.equals(latestTimestampStr) ? null : currentTimestampStr;

        }
    }

    /**
     * Returns January 1 at 00:00:00.000 of the current local year, in milliseconds.
     */
    private static long getYearStartMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        calendar.set(Calendar.DAY_OF_MONTH, 1);//天
        calendar.set(Calendar.HOUR_OF_DAY, 0);//小时  24小时天时钟
        calendar.set(Calendar.SECOND, 0);//秒
        calendar.set(Calendar.MINUTE, 0);//分
        calendar.set(Calendar.MILLISECOND, 0);//毫秒
        return calendar.getTimeInMillis();
    }

    /**
     * 返回秒为单位
     */
    public static long parseToUnixSeconds(String timeString, SimpleDateFormat simpleDateFormat) {
        // Null input returns 0 without parsing, and a ParseException also returns 0; milliseconds
        // are truncated to whole seconds.
        if (timeString == null) return 0;
        try {
            Date date = simpleDateFormat.parse(timeString);
            return date.getTime() / 1000;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static  String nullString(String timeString){
        return null;
    }
}
