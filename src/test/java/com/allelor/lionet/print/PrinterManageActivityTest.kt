/*
 * Robolectric tests that drive PrinterManageActivity through shadow Bluetooth. They cover listing
 * paired and discovered printers, connecting over a fake RFCOMM socket, failing when the printer
 * never answers, receivers following the screen's lifecycle, and CECPrinterModule. Helpers build
 * shadow devices, open the screen with a given bonded set, deliver discovery broadcasts and read
 * the visible rows. Connections land in DeviceConnFactoryManager's static slot array, which
 * clearSlot empties after each test.
 */
package com.allelor.lionet.print

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.allelor.lionet.print.bean.DeviceInfo
import com.allelor.lionet.print.utils.DataHelper
import com.daltenex.lionet.merchant.start.AppStartRunner
import com.daltenex.lionet.reactnative.module.print.CECPrinterModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import com.printer.command.FactoryCommand
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(AppStartRunner.Host::class)
class PrinterManageActivityTest {

    /**
     * The shadow default adapter; setEnabled, setBondedDevices and isDiscovering all act on this
     * one object.
     */
    private val adapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

    @After
    fun clearSlot() {
        // The slots are static, so without this a printer connected in one test would still count
        // as connected in the next, and the module test's NOT_CONNECTED check would fail.
        DeviceConnFactoryManager.getDeviceConnFactoryManagers().fill(null)
    }

    /**
     * getRemoteDevice gives the device for the address; its name and bond state exist only on the
     * shadow, which is set here.
     */
    private fun device(name: String, address: String, bonded: Boolean): BluetoothDevice {
        val device = adapter.getRemoteDevice(address)
        shadowOf(device).setName(name)
        shadowOf(device).setBondState(if (bonded) BluetoothDevice.BOND_BONDED else BluetoothDevice.BOND_NONE)
        return device
    }

    private fun openScreen(vararg bonded: BluetoothDevice): PrinterManageActivity {
        // Bluetooth is enabled and the bonded set fixed before setup(), because the screen lists
        // paired devices and starts discovery during setup().
        shadowOf(adapter).setEnabled(true)
        shadowOf(adapter).setBondedDevices(bonded.toSet())
        return Robolectric.buildActivity(PrinterManageActivity::class.java).setup().get()
    }

    private fun found(activity: Activity, device: BluetoothDevice) {
        activity.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device))
        // Broadcast receivers run on the main looper, so the row is added only once the looper is
        // idled.
        ShadowLooper.idleMainLooper()
    }

    private fun rows(activity: Activity): List<String> {
        val rv = activity.findViewById<RecyclerView>(R.id.rvDevices)
        // Measuring and laying out make the RecyclerView create its child views; without this,
        // childCount is 0.
        rv.measure(0, 0); rv.layout(0, 0, 480, 1600)
        return (0 until rv.childCount).map {
            val row = rv.getChildAt(it)
            // Each row reads as "name|address", e.g. "GP-Paired|00:11:22:33:44:55".
            row.findViewById<TextView>(R.id.tvDeviceName).text.toString() + "|" +
                row.findViewById<TextView>(R.id.tvDeviceAddress).text
        }
    }

    private fun waitFor(condition: () -> Boolean) {
        // Gives up silently after 20 seconds; the asserts after each call then report what never
        // happened.
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            // The connection's status query times out on SystemClock, which only the looper's clock moves.
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS)
        }
    }

    @Test
    fun listsPairedAndDiscoveredPrintersOnceEach() {
        val activity = openScreen(device("GP-Paired", "00:11:22:33:44:55", true))
        // Opening the screen with Bluetooth on starts discovery right away.
        assertTrue(adapter.isDiscovering)
        assertEquals("搜索中...", activity.findViewById<TextView>(R.id.tvSearch).text.toString())

        val found = device("GP-Found", "66:77:88:99:AA:BB", false)
        found(activity, found)
        // Finding the same device twice, and then a device with no name, must add nothing beyond
        // one GP-Found row.
        found(activity, found)
        found(activity, device("", "12:34:56:78:9A:BC", false))

        // The paired device is listed before the discovered one.
        assertEquals(listOf("GP-Paired|00:11:22:33:44:55", "GP-Found|66:77:88:99:AA:BB"), rows(activity))
        // Ending discovery puts the search label back to its idle text.
        activity.sendBroadcast(Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED))
        ShadowLooper.idleMainLooper()
        assertEquals("搜索打印机", activity.findViewById<TextView>(R.id.tvSearch).text.toString())
    }

    private fun toastText(): String =
        // The connection thread's toast is posted to the main looper: none may be shown yet.
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.daltenex.lionet.base.R.id.tvMessage)?.text?.toString().orEmpty()

    private fun tapFirstRow(activity: Activity): DeviceConnFactoryManager {
        rows(activity)
        activity.findViewById<RecyclerView>(R.id.rvDevices).getChildAt(0).performClick()
        // The click puts the connection manager into slot 0, which the tests then watch.
        val slots = DeviceConnFactoryManager.getDeviceConnFactoryManagers()
        assertNotNull(slots[0])
        return slots[0]!!
    }

    @Test
    fun tapConnectsShowsConnectedAndSelfTestReachesThePrinter() {
        val printer = device("GP-Paired", "00:11:22:33:44:55", true)
        val activity = openScreen(printer)
        // Robolectric hands every RFCOMM connection the same socket: the printer answers the ESC status query.
        val socket = shadowOf(printer.createRfcommSocketToServiceRecord(java.util.UUID.randomUUID()))
        // One status reply is queued before the tap, so the query sent on connect is answered at
        // once.
        socket.inputStreamFeeder.write(0x12)
        val manager = tapFirstRow(activity)
        // The state is set on the connection thread before its broadcast reaches the main looper.
        waitFor { manager.getConnState() && toastText().isNotEmpty() }
        assertEquals(PrinterCommand.ESC, manager.currentPrinterCommand)
        assertEquals(activity.getString(R.string.str_conn_state_connected), toastText())
        assertEquals(DeviceInfo("GP-Paired", "00:11:22:33:44:55"), DataHelper.getConnectedDeviceInfo())

        val sink = socket.outputStreamSink
        sink.skip(sink.available().toLong()) // the status query
        activity.findViewById<android.view.View>(R.id.btnPrint).performClick()
        val selfTest = FactoryCommand.getSelfTest(0)
        // The bytes arrive asynchronously, so the test waits until the whole command has reached
        // the sink.
        waitFor { sink.available() >= selfTest.size }
        val sent = ByteArray(selfTest.size).also { sink.read(it) }
        assertArrayEquals(selfTest, sent)

        // Tapping the connected printer again only closes the screen.
        activity.findViewById<RecyclerView>(R.id.rvDevices).getChildAt(0).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun printerThatNeverAnswersFailsAndSelfTestAsksToConnect() {
        // No byte is fed to the socket here, so the status query goes unanswered until waitFor's
        // looper steps run its timeout.
        val activity = openScreen(device("GP-Paired", "00:11:22:33:44:55", true))
        val manager = tapFirstRow(activity)
        waitFor { ShadowToast.shownToastCount() > 0 && toastText() == activity.getString(R.string.str_conn_fail) }
        assertEquals(activity.getString(R.string.str_conn_fail), toastText())
        assertFalse(manager.getConnState())
        assertNull(DataHelper.getConnectedDeviceInfo())

        // Printing without a connection ends in the str_cann_printer toast.
        activity.findViewById<android.view.View>(R.id.btnPrint).performClick()
        waitFor { toastText() == activity.getString(R.string.str_cann_printer) }
        assertEquals(activity.getString(R.string.str_cann_printer), toastText())
    }

    @Test
    fun scanWaitsForBluetoothAndReceiversFollowTheScreen() {
        // Bluetooth starts off; the screen goes on only after the enable request's result below.
        shadowOf(adapter).setEnabled(false)
        val screen = Robolectric.buildActivity(PrinterManageActivity::class.java).setup()
        val search = screen.get().findViewById<TextView>(R.id.tvSearch)
        assertTrue(search.isEnabled)
        shadowOf(adapter).setEnabled(true)
        // The adapter is enabled before the RESULT_OK result is delivered, because discovery
        // starts on that result.
        shadowOf(screen.get()).receiveResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), Activity.RESULT_OK, null)
        assertTrue(adapter.isDiscovering)
        assertEquals("搜索中...", search.text.toString())

        fun registered() = shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers
            .count { it.broadcastReceiver.javaClass.enclosingClass == PrinterManageActivity::class.java }
        val open = registered()
        screen.pause().stop().restart().resume()
        // A stop and restart must leave the same number registered, with no second set added and
        // none lost.
        assertEquals(open, registered())
        screen.pause().stop().destroy()
        // Destroying the screen unregisters them all and cancels discovery.
        assertEquals(0, registered())
        assertFalse(adapter.isDiscovering)
    }

    @Test
    fun printerModuleOpensTheScreenAndPrintsOnlyThroughAConnectedPrinter() {
        val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
        val module = CECPrinterModule(context)
        // The name the module is registered under on the React side.
        assertEquals("ECPrinter", module.name)
        module.openPrinterManage()
        // openPrinterManage starts the screen from the application, so Robolectric records it on
        // the application's shadow.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PrinterManageActivity::class.java.name, started.component!!.className)

        val promise = RecordingPromise()
        module.print("G0AK", promise)
        // clearSlot left no connected printer, so print rejects with NOT_CONNECTED.
        assertEquals("NOT_CONNECTED", promise.rejectCode)
    }

    /**
     * Keeps only the code of the last reject; overloads without a code leave rejectCode unchanged,
     * and value is set only by resolve.
     */
    private class RecordingPromise : Promise {
        var rejectCode: String? = null
        var value: Any? = null
        override fun resolve(value: Any?) { this.value = value }
        override fun reject(code: String?, message: String?) { rejectCode = code }
        override fun reject(code: String?, throwable: Throwable?) { rejectCode = code }
        override fun reject(code: String?, message: String?, throwable: Throwable?) { rejectCode = code }
        override fun reject(throwable: Throwable?) {}
        override fun reject(throwable: Throwable?, userInfo: WritableMap?) {}
        override fun reject(code: String?, userInfo: WritableMap) { rejectCode = code }
        override fun reject(code: String?, throwable: Throwable?, userInfo: WritableMap?) { rejectCode = code }
        override fun reject(code: String?, message: String?, userInfo: WritableMap) { rejectCode = code }
        override fun reject(code: String?, message: String?, throwable: Throwable?, userInfo: WritableMap?) { rejectCode = code }
        @Deprecated("") override fun reject(message: String?) {}
    }
}
