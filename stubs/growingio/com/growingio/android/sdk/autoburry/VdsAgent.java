/*
 * Stands in for GrowingIO's VdsAgent (GrowingIO Android SDK 2.x, com.growingio.android:vds-android-agent),
 * which Maven Central does not serve. The code calls these hooks right after the real call they
 * report (toast or dialog shown, visibility set, popup shown, click handled, notification posted,
 * pending intent made); without the analytics
 * SDK they report nothing and do nothing.
 */
package com.growingio.android.sdk.autoburry;

import android.app.Dialog;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.widget.PopupWindow;
import android.widget.Toast;

public class VdsAgent {

    private VdsAgent() {
    }

    public static void showToast(Toast toast) {
    }

    public static void showDialog(Dialog dialog) {
    }

    public static void onSetViewVisibility(View view, int visibility) {
    }

    public static void showAtLocation(PopupWindow popupWindow, View parent, int gravity, int x, int y) {
    }

    public static void onClick(Object listener, View view) {
    }

    public static void lambdaOnClick(View view) {
    }

    public static void onBroadcastReceiver(android.content.BroadcastReceiver receiver, android.content.Context context, android.content.Intent intent) {
    }

    public static void showDialogFragment(DialogFragment fragment, FragmentManager manager, String tag) {
    }

    public static void onNotify(android.app.NotificationManager manager, int id, android.app.Notification notification) {
    }

    public static void onPendingIntentGetActivityShortBefore(android.content.Context context, int requestCode, android.content.Intent intent, int flags) {
    }

    public static void onPendingIntentGetActivityShortAfter(android.content.Context context, int requestCode, android.content.Intent intent, int flags, android.app.PendingIntent pendingIntent) {
    }
}
