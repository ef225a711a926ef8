/*
 * Stands in for JPush's cn.jpush.android.service.JCommonService (the service through which the real
 * SDK keeps its connection alive), whose Android SDK Maven Central does not serve. It binds nothing.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
