/*
 * Opens the dialer with the number filled in; ACTION_DIAL leaves the user to place the call, and a
 * null context or empty number does nothing.
 */
package com.daltenex.lionet.base.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.velrovex.ec.logger.LogUtil;

/**
 * @Name: 拨打电话帮助类
 */

public class CECPhoneHelper {

    private CECPhoneHelper() {

    }

    /**
     * 拨打电话
     *
     * @param context - 上下文
     * @param phone   - 电话号码
     */
    public static void callPhone(Context context, String phone) {
        if (context != null && !TextUtils.isEmpty(phone)) {
            try {
                // Failures such as no activity handling the dial intent are logged and swallowed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                context.startActivity(intent);
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        }
    }
}
