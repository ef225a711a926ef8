/*
 * Stands in for JPush's cn.jpush.android.service.JPushMessageReceiver, whose Android SDK Maven
 * Central does not serve. The real SDK calls these callbacks with the results of alias and tag
 * operations; this stand-in performs none, so they are never called.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
