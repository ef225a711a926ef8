/*
 * Writes ON into the shared CECScreenStatus when the screen-on broadcast arrives. Every other
 * action, screen-off included, leaves it unchanged.
 */
package com.daltenex.lionet.base.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Records screen-on broadcasts in the CECScreenStatus it was built with.
 */
public class CECScreenBroadcastReceiver extends BroadcastReceiver {

    private final CECScreenStatus screenStatus;

    public CECScreenBroadcastReceiver(CECScreenStatus screenStatus) {
        this.screenStatus = screenStatus;
    }

    public CECScreenStatus getScreenStatus() {
        return screenStatus;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constructor accepts null. A null status makes the receiver ignore every broadcast.
        if (screenStatus != null && Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            screenStatus.setScreenStatus(CECScreenStatus.ON);
        }
    }
}
