/*
 * Compares two strings after trimming surrounding whitespace; null stays null, so TextUtils.equals
 * finds null equal only to null.
 */
package com.daltenex.lionet.base.util;

import android.text.TextUtils;

/**
 * @Name: 对系统TextUtils的补充
 */

public class CECTextUtils {

    private CECTextUtils() {

    }

    /**
     * 判断两个字符串去除两端的空格之后是否相等
     */
    public static boolean trimEquals(String left, String right) {
        String leftAfter = left != null ? left.trim() : left;
        String rightAfter = right != null ? right.trim() : right;
        return TextUtils.equals(leftAfter, rightAfter);
    }
}
