/*
 * Copies plain text to the system clipboard and reads the latest text back through a Context,
 * turning any exception into false or Uri.EMPTY's string instead of throwing.
 */
package com.daltenex.lionet.base.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;

import com.velrovex.ec.logger.LogUtil;

public class CECClipboardHelper {

    private CECClipboardHelper() {
        // do nothing
    }

    /**
     * 复制内容到剪切板
     *
     * @param context     上下文
     * @param copyContent 复制的内容
     * @return 是否复制成功
     */
    public static boolean copy2ClipboardWithContext(Context context, CharSequence copyContent) {
        // Without a context there is no clipboard service, so the copy reports false.
        if (context == null) {
            return false;
        }
        boolean flag = true;
        try {
            ClipboardManager manager = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // Every copy uses the fixed clip label "Label".
            ClipData clipData = ClipData.newPlainText("Label", copyContent);
            manager.setPrimaryClip(clipData);
        } catch (Exception e) {
            // Any failure, including a NullPointerException when the service lookup gives null,
            // reports false.
            flag = false;
        }
        return flag;
    }

    /**
     * 获取剪贴板最近的一条数据返回
     *
     * @param context 上下文
     * @return 剪切板内容
     */
    public static String getClipboardClipText(Context context) {
        // A null context returns Uri.EMPTY's string rather than null, the same as the other
        // failure paths.
        if (context == null) {
            return Uri.EMPTY.toString();
        }
        String content;
        try {
            ClipboardManager manager = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            if (manager != null && manager.getPrimaryClip() != null) {
                ClipData clipData = manager.getPrimaryClip();
                // Only the first item is read; getText() returns null for a non-text clip, and the
                // resulting NullPointerException is caught below.
                content = clipData.getItemAt(0).getText().toString();
            } else {
                content = Uri.EMPTY.toString();
            }
        } catch (Exception e) {
            content = Uri.EMPTY.toString();
            LogUtil.e(e.getMessage());
        }
        return content;
    }
}
