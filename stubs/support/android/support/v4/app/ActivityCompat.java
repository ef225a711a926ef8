/*
 * Stands in for the old support library's ActivityCompat (com.android.support:support-compat), which
 * ARouter 1.5.2 (arouter-api) calls to start the routed activity. The app is on AndroidX, whose
 * resources clash with the support library's, and no jetifier rewrites ARouter here, so these two
 * calls are handed to androidx.core's ActivityCompat.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityCompat {

    private ActivityCompat() {
    }

    public static void startActivity(Context context, Intent intent, Bundle options) {
        androidx.core.app.ActivityCompat.startActivity(context, intent, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }
}
