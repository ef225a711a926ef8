/*
 * Wraps the input method service so callers need no null checks of their own. A null view is
 * ignored just like a null context, and status bar height forwards to XMBaseCommonExtKt.
 */
package com.daltenex.lionet.base.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.daltenex.lionet.base.common.XMBaseCommonExtKt;

/**
 * Device helpers: status bar height and the soft keyboard. A null context does nothing.
 */
public class CECDeviceHelper {

    private CECDeviceHelper() {
    }

    public static int statusBarHeightWithContext(Context context) {
        return XMBaseCommonExtKt.getStatusBarHeight(context);
    }

    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager imm = inputMethodManager(context);
        if (imm != null && view != null) {
            // The view only supplies its window token. The flags value 0 means no special hide
            // behaviour.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Focuses the view and shows the keyboard for it.
     */
    public static void openSoftKeyboard(Context context, View view) {
        InputMethodManager imm = inputMethodManager(context);
        if (imm != null && view != null) {
            // Focus is requested first because showSoftInput acts on the view that has input
            // focus. SHOW_IMPLICIT marks the request as not made directly by the user.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private static InputMethodManager inputMethodManager(Context context) {
        if (context == null) {
            return null;
        }
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
