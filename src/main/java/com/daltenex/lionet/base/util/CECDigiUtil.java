/*
 * Stateless conversions that forward to CECNumberFormatHelper and CECDateHelper. Only meter2km
 * computes its result here, using BigDecimal so the rounding is exact in decimal.
 */
package com.daltenex.lionet.base.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number and text conversions for amounts, distances and day keys.
 */
public class CECDigiUtil {

    private CECDigiUtil() {
    }

    /**
     * @return the int value of text; null, empty, "null" or other non-numeric text gives 0
     */
    public static int parseInt(String text) {
        return CECNumberFormatHelper.intValueOf(text, 0);
    }

    /**
     * @param yuan an amount already in yuan
     * @return the amount with two decimals, rounded half up, e.g. 12.3 gives "12.30"
     */
    public static String toYuan(double yuan) {
        return CECNumberFormatHelper.formatMoneyYuan(yuan, true);
    }

    /**
     * @return the distance in kilometres with at most two decimals, e.g. 1250 gives "1.25km"
     */
    public static String meter2km(int meters) {
        // Divides to scale 2 with HALF_UP, then strips trailing zeros. For example, 1250 gives
        // 1.25, 1005 gives 1.01, and 2000 gives 2.00, which becomes 2. toPlainString avoids
        // exponent notation.
        BigDecimal km = new BigDecimal(meters).divide(new BigDecimal(1000), 2, RoundingMode.HALF_UP);
        return km.stripTrailingZeros().toPlainString() + "km";
    }

    /**
     * @return the day of the time, as yyyy-MM-dd
     */
    public static String formatTime(long timeMillis) {
        return CECDateHelper.timeLong2Data(timeMillis, CECDateHelper.YEAR_MONTH_DAY);
    }
}
