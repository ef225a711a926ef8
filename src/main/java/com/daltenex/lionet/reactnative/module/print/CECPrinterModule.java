/*
 * Printer bridge for JS. Every call works on the connection manager in one slot of
 * DeviceConnFactoryManager's array, and an empty slot counts as no connection. openPrinterManage
 * opens the screen where the user picks and connects a printer. getConnectedPrinter reports the
 * live connection, or else the device that DataHelper saved. print checks the connection, decodes
 * the base64 payload on the calling thread, and sends the bytes as a task on ThreadPool. The
 * promise from print settles only when that task has sent the data.
 */
package com.daltenex.lionet.reactnative.module.print;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.allelor.lionet.print.DeviceConnFactoryManager;
import com.allelor.lionet.print.PrinterManageActivity;
import com.allelor.lionet.print.ThreadPool;
import com.allelor.lionet.print.bean.DeviceInfo;
import com.allelor.lionet.print.utils.DataHelper;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import java.util.Vector;

/**
 * Exposed to JavaScript as "ECPrinter": opens the printer management screen, tells which printer
 * is connected, and sends print commands to it. Uses slot 0, as the screen does.
 */
public class CECPrinterModule extends ReactContextBaseJavaModule {
    private static final String MODULE_NAME = "ECPrinter";
    /**
     * The index into DeviceConnFactoryManager.getDeviceConnFactoryManagers() that currentManager
     * reads.
     */
    private static final int PRINTER_ID = 0;

    public CECPrinterModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void openPrinterManage() {
        Activity activity = getCurrentActivity();
        // With no current activity, the application context starts the screen; Android requires
        // such a start to carry FLAG_ACTIVITY_NEW_TASK.
        Context context = activity != null ? activity : getReactApplicationContext();
        Intent intent = new Intent(context, PrinterManageActivity.class);
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Resolves {name, address, connected} of the last connected printer, or null if there is none.
     */
    @ReactMethod
    public void getConnectedPrinter(Promise promise) {
        DeviceConnFactoryManager manager = currentManager();
        // With a live connection, the device comes from the manager. Otherwise the device saved by
        // DataHelper is reported with connected false, so JS can still show the last printer while
        // it is offline.
        DeviceInfo info = manager != null && manager.getConnState()
                ? manager.getConnectedDeviceAddress() : DataHelper.getConnectedDeviceInfo();
        if (info == null) {
            promise.resolve(null);
            return;
        }
        WritableMap map = Arguments.createMap();
        map.putString("name", info.getName());
        map.putString("address", info.getAddress());
        map.putBoolean("connected", manager != null && manager.getConnState());
        promise.resolve(map);
    }

    /**
     * Sends base64-encoded printer commands (ESC/POS or TSC, as the printer speaks) to the
     * connected printer. Rejects with "NOT_CONNECTED" when no printer is connected.
     */
    @ReactMethod
    public void print(String base64Data, Promise promise) {
        DeviceConnFactoryManager manager = currentManager();
        // Checked before decoding, so a disconnected printer is reported as NOT_CONNECTED even
        // when the data is also bad.
        if (manager == null || !manager.getConnState()) {
            promise.reject("NOT_CONNECTED", "printer not connected");
            return;
        }
        final byte[] bytes;
        try {
            // Android's decoder throws IllegalArgumentException on malformed input, and a null
            // string fails with NullPointerException; both reject with BAD_DATA, and nothing is
            // sent.
            bytes = Base64.decode(base64Data, Base64.DEFAULT);
        } catch (IllegalArgumentException | NullPointerException e) {
            promise.reject("BAD_DATA", "data is not base64");
            return;
        }
        // Sending runs on the pool's thread and not on the bridge thread. The manager is the one
        // captured when print was called, so this job keeps using it even if the slot changes
        // afterwards.
        ThreadPool.getInstantiation().addTask(() -> {
            // Boxes each byte into the Vector<Byte> that sendDataImmediately takes; a 3-byte
            // payload becomes a Vector of 3 Byte objects, in order.
            Vector<Byte> data = new Vector<>(bytes.length);
            for (byte b : bytes) {
                data.add(b);
            }
            manager.sendDataImmediately(data);
            // Resolves with the connection state read after sending, so true means the printer was
            // still connected then; it does not confirm that anything printed.
            promise.resolve(manager.getConnState());
        });
    }

    private DeviceConnFactoryManager currentManager() {
        // Null when the slot holds no manager; every caller checks for that.
        return DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PRINTER_ID];
    }
}
