/*
 * Formats epoch milliseconds and converts date strings between a fixed set of Chinese-style and
 * dash-style patterns chosen by the Pattern enum. Every method maps the enum to a pattern through
 * getPatternString and builds a new SimpleDateFormat with the default locale on each call, so no
 * formatter is shared between callers. Parse failures return the input string, null or 0,
 * depending on the method.
 */
package com.daltenex.lionet.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期相关的输出格式
 */
public class CECDateFormatHelper {

    private static final String PATTERN_ONLY_TO_CHINESE_YEAR = "yyyy年";

    private static final String PATTERN_ONLY_TO_CHINESE_MONTH = "yyyy年MM月";

    private static final String PATTERN_ONLY_TO_CHINESE_DAY = "yyyy年MM月dd日";

    private static final String PATTERN_COMPLETE_CHINESE_TIME = "yyyy年MM月dd日 HH:mm:ss";

    private static final String PATTERN_ONLY_TO_MATH_DAY = "yyyy-MM-dd";

    private static final String PATTERN_COMPLETE_MATH_TIME = "yyyy-MM-dd HH:mm:ss";

    private static final String PATTERN_ONLY_THE_DAY_TIME = "HH:mm:ss";

    private static final String PATTERN_ONLY_TO_HOUR_MINUTE = "HH:mm";

    /**
     * This pattern has no year, so text parsed with it gets the default year of 1970.
     */
    private static final String PATTERN_ONLY_TO_MINUTE_NOT_YEAR = "MM月dd日 HH:mm";

    /**
     * 用于格式化日期
     */
    public enum Pattern {
        /**
         * Each constant maps to one pattern in getPatternString; ONLY_THE_DAY_TIME is also the
         * default branch there.
         */
        COMPLETE_CHINESE_TIME, COMPLETE_MATH_TIME, ONLY_TO_CHINESE_DAY, ONLY_TO_CHINESE_MONTH, ONLY_TO_CHINESE_YEAR, ONLY_TO_MATH_DAY,
        ONLY_THE_DAY_TIME, ONLY_TO_HOUR_MINUTE, ONLY_TO_MINUTE_NOT_YEAR
    }

    /**
     * @param timeMillis 日期的毫秒数
     * @param formatD    需要格式化的类型
     * @return 指定格式的时间
     * @see Date#getTime()
     */
    public static String formatDate(long timeMillis, Pattern formatD) {
        String pattern = getPatternString(formatD);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        // format(Object) accepts the boxed long as milliseconds since the epoch and renders it in
        // the default time zone.
        return simpleDateFormat.format(timeMillis);
    }

    /**
     * @param strTime  日期的字符串
     * @param srcPat   需要格式化的类型
     * @param targetPt 目标的日期格式
     * @return 指定格式的时间
     */
    public static String formatString(String strTime, Pattern srcPat, Pattern targetPt) {
        Date date;
        try {
            SimpleDateFormat srcFormat = createDateFormat(srcPat);
            // parse reads from the start of the text and ignores anything left over, so text
            // carrying a time still parses under a day-only pattern.
            date = srcFormat.parse(strTime);
            SimpleDateFormat targetFormat = createDateFormat(targetPt);
            return targetFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // On a ParseException the original text comes back unchanged, so the caller cannot
            // tell a failed conversion from the input.
            return strTime;
        }
    }

    /**
     * @param dateTime 日期的字符串
     * @param formatD  需要格式化的类型
     * @return 指定格式的时间
     */
    public static Date formatDate(String dateTime, Pattern formatD) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getPatternString(formatD), Locale.getDefault());
        try {
            // A mismatch is logged and null is returned after the catch.
            return simpleDateFormat.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param dateTime 日期的字符串
     * @param formatD  需要格式化的类型
     * @return 指定格式对应的时间戳(单位秒)
     */
    public static long formatTimestamp(String dateTime, Pattern formatD) {
        // Null or empty text, and text that fails to parse, both give 0.
        if (dateTime == null || "".equals(dateTime)) {
            return 0;
        }
        Date date = formatDate(dateTime, formatD);
        if (date == null) {
            return 0;
        }
        // Milliseconds are divided down to whole seconds, truncating toward zero.
        return date.getTime() / 1000;
    }

    private static String getPatternString(Pattern formatD) {
        String pattern;
        // A null Pattern makes this enum switch throw a NullPointerException.
        switch (formatD) {
            case ONLY_TO_CHINESE_YEAR:
                pattern = PATTERN_ONLY_TO_CHINESE_YEAR;
                break;
            case ONLY_TO_CHINESE_MONTH:
                pattern = PATTERN_ONLY_TO_CHINESE_MONTH;
                break;
            case ONLY_TO_CHINESE_DAY:
                pattern = PATTERN_ONLY_TO_CHINESE_DAY;
                break;
            case COMPLETE_CHINESE_TIME:
                pattern = PATTERN_COMPLETE_CHINESE_TIME;
                break;
            case ONLY_TO_MATH_DAY:
                pattern = PATTERN_ONLY_TO_MATH_DAY;
                break;
            case COMPLETE_MATH_TIME:
                pattern = PATTERN_COMPLETE_MATH_TIME;
                break;
            case ONLY_TO_HOUR_MINUTE:
                pattern = PATTERN_ONLY_TO_HOUR_MINUTE;
                break;
            case ONLY_TO_MINUTE_NOT_YEAR:
                pattern = PATTERN_ONLY_TO_MINUTE_NOT_YEAR;
                break;
            // ONLY_THE_DAY_TIME shares the default branch, so any constant without its own case
            // formats as HH:mm:ss.
            case ONLY_THE_DAY_TIME:
            default:
                pattern = PATTERN_ONLY_THE_DAY_TIME;
                break;
        }
        return pattern;
    }

    /**
     * Public so callers can get the formatter itself; each call returns a new instance.
     */
    public static SimpleDateFormat createDateFormat(Pattern pattern) {
        String patternString = getPatternString(pattern);
        return new SimpleDateFormat(patternString, Locale.getDefault());
    }
}
