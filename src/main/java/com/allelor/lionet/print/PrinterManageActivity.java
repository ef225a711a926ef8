/*
 * Lets the user find Bluetooth printers, connect to one and print a self-test page. Paired devices
 * are listed first, and a discovery scan adds unpaired devices that report both a name and an
 * address. All of it goes into one list shown by the adapter. Tapping a row builds a Bluetooth
 * connection manager in slot mId and opens its port on a thread pool. Progress comes back as
 * ACTION_CONN_STATE broadcasts, which show a loading state or a toast and store the connected
 * device. The self-test reuses the same slot and sends the bytes for whichever command set the
 * connected printer uses.
 */
package com.allelor.lionet.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.daltenex.lionet.base.ui.CECBaseActivity;
import com.daltenex.lionet.base.util.ToastUtil;
import com.daltenex.lionet.uikit.recyclerview.CECRecyclerView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.printer.command.FactoryCommand;
import com.allelor.lionet.print.adapter.DeviceAdapter;
import com.allelor.lionet.print.bean.DeviceInfo;
import com.allelor.lionet.print.utils.DataHelper;

import java.util.ArrayList;
import java.util.Set;
import java.util.Vector;

/**
 * 蓝牙搜索管理界面
 */
public class PrinterManageActivity extends CECBaseActivity {
    /**
     * Slot index into DeviceConnFactoryManager.getDeviceConnFactoryManagers(). Connecting,
     * checking the connection and printing all read this slot, and the shown code never changes it
     * from 0.
     */
    int mId = 0;
    public static final int REQUEST_CONNECT_DEVICE = 3;
    public static final int REQUEST_ENABLE_BT = 2;
    public static final String EXTRA_DEVICE_ADDRESS = "address";

    private TextView tvSearch;
    private CECRecyclerView rvDevices;
    /**
     * Backing list for the adapter, shared by the paired-device listing and the discovery
     * receiver. Each of them appends to this same list and resubmits it.
     */
    private ArrayList<DeviceInfo> devicesArray = new ArrayList<>();
    private DeviceAdapter mAdapter;
    private BluetoothAdapter mBluetoothAdapter;
    private ThreadPool threadPool;

    /**
     * Registered in onCreate and unregistered in onDestroy, so scan results keep arriving while
     * the activity is stopped.
     */
    private final BroadcastReceiver mFindBlueToothReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {// 找到设备
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Bonded devices are skipped here because getDeviceList has already added them
                // from the paired set.
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    if (!TextUtils.isEmpty(device.getName()) && !TextUtils.isEmpty(device.getAddress())) {
                        DeviceInfo deviceInfo = new DeviceInfo(device.getName(), device.getAddress());
                        // The duplicate check depends on DeviceInfo's equals, since a device can
                        // be reported more than once during one scan.
                        if (!devicesArray.contains(deviceInfo)) {
                            devicesArray.add(deviceInfo);
                        }
                    }
                }
                // Resubmits the list after every ACTION_FOUND, even when the device was filtered
                // out or already present.
                mAdapter.submitList(devicesArray);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // Restores the search button that discoveryDevice disabled, once the scan ends.
                tvSearch.setEnabled(true);
                tvSearch.setText("搜索打印机");
            }
        }
    };

    /**
     * The view is set up before the receivers are registered because the receivers use tvSearch
     * and mAdapter. Both filters point at the same receiver, so it gets found-device and
     * discovery-finished events.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer_manage);
        initView();

        // 注册Receiver来获取蓝牙设备相关的结果
        IntentFilter intent = new IntentFilter(BluetoothDevice.ACTION_FOUND);// 用BroadcastReceiver来取得搜索结果
        registerReceiver(mFindBlueToothReceiver, intent);
        intent = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(mFindBlueToothReceiver, intent);
        // initBluetooth must run before discoveryDevice, which returns early while
        // mBluetoothAdapter is null or disabled.
        initBluetooth();
        discoveryDevice();
    }

    private void initView() {
        setPageTitle("管理设备");
        tvSearch = findViewById(R.id.tvSearch);
        rvDevices = findViewById(R.id.rvDevices);
        rvDevices.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DeviceAdapter();
        rvDevices.setAdapter(mAdapter);
        mAdapter.submitList(devicesArray);
        // A tap on the device that is already connected just closes the screen. Any other tap
        // builds a new manager for slot mId with that device's MAC address and name.
        rvDevices.setOnItemClickListener((parent, view, position, id) -> {
            DeviceInfo deviceInfo = (DeviceInfo) mAdapter.getCurrentList().get(position);
            if (deviceInfo.equals(getConnectedDevice())) {
                finish();
                return;
            }
            //蓝牙
            new DeviceConnFactoryManager.Build()
                    .setId(mId)
                    //设置连接方式
                    .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.BLUETOOTH)
                    //设置连接的蓝牙mac地址
                    .setMacAddress(deviceInfo.getAddress())
                    .setDeviceName(deviceInfo.getName())
                    .build();
            Log.d("printdev", "onActivityResult: 连接蓝牙" + mId);
            // openPort runs on a pool thread rather than the main thread. Its outcome reaches this
            // screen only through the ACTION_CONN_STATE broadcast handled by receiver.
            threadPool = ThreadPool.getInstantiation();
            threadPool.addTask(new Runnable() {
                @Override
                public void run() {
                    DeviceConnFactoryManager.getDeviceConnFactoryManagers()[mId].openPort();
                }
            });
        });

        tvSearch.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            discoveryDevice();
        });

        findViewById(R.id.btnPrint).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            btnPrintSelfTest();
        });
    }

    /**
     * Returns null when slot mId has no manager yet, meaning nothing has been connected through
     * that slot.
     */
    private DeviceInfo getConnectedDevice() {
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[mId] == null)
            return null;

        return DeviceConnFactoryManager.getDeviceConnFactoryManagers()[mId].getConnectedDeviceAddress();
    }

    /**
     * Registered in onStart and unregistered in onStop, so connection-state updates are handled
     * only while the activity is visible.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            switch (action) {
                case DeviceConnFactoryManager.ACTION_CONN_STATE:
                    int state = intent.getIntExtra(DeviceConnFactoryManager.STATE, -1);
                    intent.getIntExtra(DeviceConnFactoryManager.DEVICE_ID, -1);
                    switch (state) {
                        // 连接中
                        case DeviceConnFactoryManager.CONN_STATE_CONNECTING:
                            showLoading("连接中");
                            break;
                        // 连接失败
                        case DeviceConnFactoryManager.CONN_STATE_FAILED:
                            dismissLoading();
                            ToastUtil.showToast(getString(R.string.str_conn_fail));
                            break;
                        // 已连接
                        case DeviceConnFactoryManager.CONN_STATE_CONNECTED:
                            dismissLoading();
                            ToastUtil.showToast(getString(R.string.str_conn_state_connected));
                            // On success the connected device's info is saved through DataHelper,
                            // read back from the manager in slot mId.
                            DataHelper.saveConnectedDeviceInfo(DeviceConnFactoryManager.getDeviceConnFactoryManagers()[mId].getConnectedDeviceAddress());
                            break;
                        default:
                            break;
                    }
                    break;
                case "action_query_printer_state":
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter("com.android.example.USB_PERMISSION");
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction("action_query_printer_state");
        filter.addAction(DeviceConnFactoryManager.ACTION_CONN_STATE);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(receiver);
    }

    private void discoveryDevice() {
        // With Bluetooth off no scan can start; onActivityResult starts it once the user enables it.
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            return;
        }
        // The button stays disabled until ACTION_DISCOVERY_FINISHED re-enables it, which prevents
        // overlapping taps.
        tvSearch.setEnabled(false);
        tvSearch.setText("搜索中...");
        // A scan that is already running is cancelled first, so a new search starts a fresh
        // discovery.
        if (mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }
        mBluetoothAdapter.startDiscovery();
    }

    /**
     * Exactly one of three outcomes happens: no adapter shows a toast, a disabled adapter asks the
     * user to enable Bluetooth, and an enabled adapter lists the paired devices at once.
     */
    private void initBluetooth() {
        //判断设备是否支持蓝牙
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            ToastUtil.showToast("Bluetooth is not supported by the device");
        } else if (!mBluetoothAdapter.isEnabled()) {
            //判断蓝牙是否被打开
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // Paired devices are listed and the scan starts only later, in onActivityResult, and
            // only when the user enables Bluetooth.
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        } else {
            // 如果有配对过的设备，获取设备的名称和地址
            getDeviceList();
        }
    }

    /**
     * Appends every bonded device with no duplicate check. It runs from initBluetooth or
     * onActivityResult, whichever finds Bluetooth enabled.
     */
    protected void getDeviceList() {
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                devicesArray.add(new DeviceInfo(device.getName(), device.getAddress()));
            }
            mAdapter.submitList(devicesArray);
        }
    }

    /**
     * Only the enable-Bluetooth request is handled. RESULT_OK does the listing and scanning that
     * initBluetooth skipped, and any other result only shows a toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == RESULT_OK) {
                getDeviceList();
                discoveryDevice();
            } else {
                ToastUtil.showToast("蓝牙未打开");
            }
        }
    }

    /**
     * Discovery is cancelled here because it belongs to the adapter and would otherwise keep
     * running after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.cancelDiscovery();
        }
        unregisterReceiver(mFindBlueToothReceiver);
    }

    public void btnPrintSelfTest() {
        threadPool = ThreadPool.getInstantiation();
        threadPool.addTask(new Runnable() {
            @Override
            public void run() {
                // The connection check runs on the pool thread. If slot mId is empty or not
                // connected, the work is handed to mHandler, which shows the toast on the main
                // thread.
                if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[mId] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[mId].getConnState()) {
                    byte[] buffer = null;
                    // TSC printers get FactoryCommand.getSelfTest(1) and ESC printers get
                    // getSelfTest(0). Any other command set leaves buffer null, so nothing is
                    // sent.
                    if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[mId].getCurrentPrinterCommand() == PrinterCommand.TSC) {
                        buffer = FactoryCommand.getSelfTest(1);
                    } else if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[mId].getCurrentPrinterCommand() == PrinterCommand.ESC) {
                        buffer = FactoryCommand.getSelfTest(0);
                    }

                    // Boxes each byte into a Vector<Byte> because sendDataImmediately takes that
                    // type. For example, a 3-byte buffer becomes a 3-element vector in the same
                    // order.
                    if (null != buffer) {
                        Vector<Byte> data = new Vector<Byte>(buffer.length);
                        for (int i = 0; i < buffer.length; i++) {
                            data.add(buffer[i]);
                        }
                        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[mId].sendDataImmediately(data);
                    }
                } else {
                    mHandler.obtainMessage(PrinterManageActivity.CONN_PRINTER).sendToTarget();
                }
            }
        });
    }

    /**
     * Created while the activity's fields are initialised on the main thread, so it runs
     * handleMessage there. That is why pool threads post here instead of showing toasts
     * themselves.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CONN_STATE_DISCONN:
                    if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[mId] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[mId].getConnState()) {
                        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[mId].closePort(mId);
                        ToastUtil.showToast(getString(R.string.str_disconnect_success));
                    }
                    break;
                case PRINTER_COMMAND_ERROR:
                    ToastUtil.showToast(getString(R.string.str_choice_printer_command));
                    break;
                case CONN_PRINTER:
                    ToastUtil.showToast(getString(R.string.str_cann_printer));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Message codes for mHandler. CONN_PRINTER is the one posted when the self-test finds no live
     * connection.
     */
    private static final int CONN_STATE_DISCONN = 0x007;
    private static final int PRINTER_COMMAND_ERROR = 0x008;
    private static final int CONN_PRINTER = 0x12;
    private static final int CONN_MOST_DEVICES = 0x11;
}
