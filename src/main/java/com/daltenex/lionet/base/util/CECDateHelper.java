/*
 * Converts between timestamp strings, epoch milliseconds, yyyy-MM-dd text and durations in
 * seconds, and checks whether a timestamp falls today or in the current year. A timestamp string
 * of exactly ten characters is treated as seconds and padded with three zeros to make
 * milliseconds; any other length is taken as milliseconds. Formatters are created on each call
 * with the default locale and time zone. Month lengths follow the Gregorian leap-year rule in
 * isLeap.
 */
package com.daltenex.lionet.base.util;

import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;

import com.velrovex.ec.logger.LogUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间戳工具类
 *
 */
public class CECDateHelper {

    /**
     * 年月日
     */
    public static final String YEAR_MONTH_DAY = "yyyy-MM-dd";

    private CECDateHelper() {
        // do nothing.
    }

    /**
     * 时间戳转日期 yyyy-MM-dd格式
     *
     * @param timestamp 时间戳
     * @return 日期
     */
    public static String timestamp2Date(String timestamp) {
        // Passing null makes the two-argument version fall back to yyyy-MM-dd.
        return timestamp2Date(timestamp, null);
    }

    /**
     * 时间戳转日期
     *
     * @param timestamp   时间戳
     * @param datePattern 格式
     * @return 日期
     */
    public static String timestamp2Date(String timestamp, String datePattern) {
        String date;
        // Null or empty input returns Uri.EMPTY's string.
        if (TextUtils.isEmpty(timestamp)) {
            return Uri.EMPTY.toString();
        }

        // 10 位秒级时间戳补齐为毫秒
        String millis = timestamp.length() == 10 ? timestamp + "000" : timestamp;

        // A null or empty pattern selects YEAR_MONTH_DAY.
        String pattern = TextUtils.isEmpty(datePattern) ? YEAR_MONTH_DAY : datePattern;

        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        try {
            // Non-numeric text makes parseLong throw, which is caught below; an invalid custom
            // pattern throws in the constructor above, which is outside the try.
            date = formatter.format(new Date(Long.parseLong(millis)));
        } catch (Exception e) {
            // On failure the raw timestamp text is returned, not a formatted value.
            date = timestamp;
        }

        return date;
    }

    /**
     * 字符串转毫秒数
     *
     * @param dateTime 日期字符串
     * @return 毫秒数
     */
    public static long getTimeMillion(String dateTime) {
        long timemillions;
        // The current time is the fallback: if parsing fails, the method returns now in
        // milliseconds.
        Date date = new Date();
        DateFormat format = new SimpleDateFormat(YEAR_MONTH_DAY);
        try {
            date = format.parse(dateTime);
        } catch (ParseException e) {
            LogUtil.e(e.getMessage());
        }
        // A parsed day gives its local midnight in milliseconds.
        timemillions = date.getTime();
        return timemillions;
    }

    /**
     * 毫秒转日期
     *
     * @param times 毫秒数
     * @return 日期
     */
    public static String timeLong2Data(long times, String datePattern) {
        // A null or empty pattern falls back to the full date and time.
        String format = TextUtils.isEmpty(datePattern) ? "yyyy-MM-dd HH:mm:ss" : datePattern;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(times));
    }

    /**
     * 秒数转时分秒
     *
     * @param second second
     * @return 时分秒
     */
    public static String timeLong2HMS(long second) {
        String hor;
        String min;
        String sec;
        // For example, 3725 seconds gives hours 1, then minutes 62 - 60 = 2, then seconds 3725 -
        // 3600 - 120 = 5, which renders as 01:02:05.
        long hours = second / 3600;
        hor = "" + hours;
        long temp = second / 60;

        long minutes = temp - hours * 60;
        min = "" + minutes;

        long seconds = second - hours * 60 * 60 - minutes * 60;
        sec = "" + seconds;

        // Each part below 10 gets one leading zero; hours of 100 or more print in full.
        if (hours < 10) {
            hor = "0" + hours;
        }

        if (minutes < 10) {
            min = "0" + minutes;
        }

        if (seconds < 10) {
            sec = "0" + seconds;
        }

        return hor + ":" + min + ":" + sec;
    }

    /**
     * 秒数转分秒
     *
     * @param second second
     * @return 分秒
     */
    public static String timeLong2MS(long second) {
        String hor;
        String min;
        String sec;
        long hours = second / 3600;
        hor = "" + hours;
        long temp = second / 60;

        long minutes = temp - hours * 60;
        min = "" + minutes;

        long seconds = second - hours * 60 * 60 - minutes * 60;
        sec = "" + seconds;

        if (hours < 10) {
            hor = "0" + hours;
        }

        if (minutes < 10) {
            min = "0" + minutes;
        }

        if (seconds < 10) {
            sec = "0" + seconds;
        }
        // The split is the same as in timeLong2HMS, but the hour part is dropped when it is zero
        // or less; for example, 125 seconds gives 02:05, while 3725 still gives 01:02:05.
        if (hours <= 0) {
            return min + ":" + sec;
        } else {
            return hor + ":" + min + ":" + sec;
        }
    }

    /**
     * 获取年月日
     * 格式 ：yyyyMMdd
     *
     * @return 年月日
     */
    public static String getYearMonthDay() {
        // Gives today's date in the default time zone as eight digits with no separators.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(new Date());
    }

    /**
     * 判断给定的时间戳是不是今天
     *
     * @param timestamp 时间戳
     * @return 结果
     */
    public static boolean isSameDayWithTimestamp(String timestamp) {
        boolean isSameDay = false;
        if (TextUtils.isEmpty(timestamp)) {
            return false;
        }

        // Uses the same ten-character seconds rule as timestamp2Date; non-digit text makes
        // parseLong throw a NumberFormatException, which is not caught here.
        if (timestamp.length() == 10) {
            timestamp += "000";
        }

        // DateUtils.isToday compares against the current day in the device's time zone.
        isSameDay = DateUtils.isToday(Long.parseLong(timestamp));
        return isSameDay;
    }

    /**
     * 判断给定的时间戳是不是今年
     *
     * @param timestamp 时间戳
     * @return 结果
     */
    public static boolean isSameYearWithTimestamp(String timestamp) {
        boolean isSameYear = false;
        if (TextUtils.isEmpty(timestamp)) {
            return false;
        }

        if (timestamp.length() == 10) {
            timestamp += "000";
        }

        Time time1 = new Time();
        // Time.set(long) splits the milliseconds into local calendar fields; only the year is then
        // compared with the current year.
        time1.set(Long.parseLong(timestamp));
        int targetYear = time1.year;

        Time time2 = new Time();
        time2.set(System.currentTimeMillis());
        int currentYear = time2.year;
        isSameYear = targetYear == currentYear;
        return isSameYear;
    }

    /**
     * 判断闰年
     * 公历闰年判定遵循的规律为：四年一闰，百年不闰，四百年再闰。即符合下面两个条件的年份是闰年：
     * 1.能被4整除但不能被100整除；2.能被400整除。
     *
     * @param year year
     * @return 是否闰年
     */
    private static boolean isLeap(int year) {
        // For example, 1900 is divisible by 100 but not by 400, so it is not a leap year; 2000
        // passes the first clause and 1996 passes the second.
        return ((year % 100 == 0) && (year % 400 == 0)) || ((year % 100 != 0) && (year % 4 == 0));
    }

    /**
     * 给定日期的天数
     *
     * @param year  year
     * @param month month
     * @return 给定日期的天数
     */
    public static int getDaysOfMonth(int year, int month) {
        // Months run from 1 to 12, and any other value returns 0.
        int days = 0;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                days = 30;
                break;
            case 2:
                // February has 29 days in a leap year and 28 otherwise.
                days = isLeap(year) ? 29 : 28;
                break;
            default:
                break;
        }

        return days;
    }
}
