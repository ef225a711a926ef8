/*
 * Turns a timestamp string into a Chinese weekday label from 周一 to 周日. Calendar reads the day in
 * the device's default time zone and locale. A ten-digit value is taken as seconds and scaled to
 * milliseconds; any other length is read as milliseconds. Empty or unparseable input gives an
 * empty string.
 */
package com.daltenex.lionet.base.util;

import android.net.Uri;
import android.text.TextUtils;

import com.velrovex.ec.logger.LogUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * @Name: 星期
 */

public class CECWeekHelper {

    private CECWeekHelper() {
    }

    /**
     * @param timestamp 时间戳
     * @return 中文星期提示
     */
    public static String weekTipWithTimestamp(String timestamp) {
        if (TextUtils.isEmpty(timestamp)) {
            return Uri.EMPTY.toString();
        }

        String finalTimestamp;
        // "1700000000" becomes "1700000000000"; seconds values of any other length are not scaled.
        if (timestamp.length() == 10) {
            finalTimestamp = timestamp + "000";
        } else {
            finalTimestamp = timestamp;
        }

        try {
            int week = dayForWeek(finalTimestamp);
            if (week == 7) {
                return "周日";
            } else if (week == 6) {
                return "周六";
            } else if (week == 5) {
                return "周五";
            } else if (week == 4) {
                return "周四";
            } else if (week == 3) {
                return "周三";
            } else if (week == 2) {
                return "周二";
            } else if (week == 1) {
                return "周一";
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }

        return Uri.EMPTY.toString();
    }

    /**
     * 根据毫秒时间戳获取星期，周一为 1，周日为 7
     */
    private static int dayForWeek(String millis) throws Exception {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(Long.parseLong(millis)));
        int temp;
        // Calendar numbers Sunday 1 through Saturday 7, so subtracting one gives Monday 1 through
        // Saturday 6, and Sunday is set to 7.
        if (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            temp = cal.get(Calendar.DAY_OF_WEEK) - 1;
        } else {
            temp = 7;
        }
        return temp;
    }
}
