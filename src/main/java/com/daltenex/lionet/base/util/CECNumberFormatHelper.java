/*
 * Static helpers that turn numeric strings into numbers and format amounts with thousands
 * separators and two decimals. The parsers catch any failure, log it, and return zero or a caller
 * default instead of throwing. The string overload of formatMoneyYuan parses through
 * doubleValueOf, then truncates rather than rounds.
 */
package com.daltenex.lionet.base.util;

import android.text.TextUtils;

import com.daltenex.lionet.base.R;
import com.velrovex.ec.logger.LogUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * @Name: 数字类型转换帮助类
 * @Desc: 金钱格式化处理逻辑
 */

public class CECNumberFormatHelper {

    private CECNumberFormatHelper() {

    }

    /**
     * 金钱格式化处理逻辑，( 11,147.20 )
     *
     * @param money 金钱值（单位元）
     * @return String 格式化之后的金额，空字符串返回 "0"
     */
    public static String formatMoneyYuan(String money) {
        if (TextUtils.isEmpty(money)) {
            return "0";
        }
        // Empty text returns "0", but unparseable text becomes 0 through doubleValueOf and so
        // returns "0.00".
        return formatMoneyYuan(CECNumberFormatHelper.doubleValueOf(money), false);
    }

    /**
     * @param money    数字
     * @param isHalfUp 是否四舍五入，否则截断保留两位小数
     * @return 返回带千分位、两位小数的金额，0 返回 "0.00"
     */
    public static String formatMoneyYuan(double money, boolean isHalfUp) {
        if (money == 0) {
            return "0.00";
        }

        try {
            if (!isHalfUp) {
                DecimalFormat format = new DecimalFormat("#,##0.00####", new DecimalFormatSymbols(Locale.CHINA));
                String str = format.format(money);
                if (str.indexOf(".") > 0) {
                    // The pattern always gives at least two fraction digits, so this is true only
                    // when three or more digits follow the point.
                    if (str.length() - str.indexOf(".") > 3) {
                        return str.substring(0, str.indexOf(".") + 3);
                    }
                }
                return str;
            } else {
                DecimalFormat format = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(Locale.CHINA));
                // 1.125, which is exact in binary, formats as "1.13" here but as "1.12" when
                // truncated.
                format.setRoundingMode(RoundingMode.HALF_UP);
                return format.format(money);
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }

        return "0.00";
    }

    /**
     * @param text 字符串数字
     * @return 字符转Double，当发生错误默认值为 0
     */
    public static double doubleValueOf(String text) {
        try {
            // Null and text with grouping commas such as "1,000" both throw, so they return 0.
            return Double.parseDouble(text);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return 0;
    }

    /**
     * @param text 字符串数字
     * @return 字符转Integer，当发生错误默认值为 0
     */
    public static Integer intValueOf(String text) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return 0;
    }

    /**
     * @param text 字符串数字
     * @return 字符转LONG，当发生错误默认值为 0
     */
    public static long longValueOf(String text) {
        try {
            return Long.parseLong(text);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return 0;
    }

    /**
     * @param text 字符串数字
     * @return 字符转Int，当发生错误返回 dafValue
     */
    public static int intValueOf(String text, int dafValue) {
        try {
            // The Integer result is unboxed; a null or non-numeric string returns dafValue.
            return Integer.valueOf(text);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return dafValue;
    }

    public static String convertIntToMoneyString(int money) {
        // ",###" groups by threes and the money_rmb string is prefixed, so 1234567 gives that
        // prefix followed by "1,234,567".
        DecimalFormat myFormatter = new DecimalFormat(",###");
        return String.format("%s%s", ResourceUtil.getString(R.string.money_rmb), myFormatter.format(money));
    }

    public static BigDecimal string2BigDecimal(String string) {
        if (EmptyUtil.isStringEmpty(string)) {
            string = "0";
        }
        // Only text that EmptyUtil treats as empty becomes "0"; other non-numeric text makes the
        // BigDecimal constructor throw NumberFormatException, unlike the parsers above.
        return new BigDecimal(string);
    }

}
