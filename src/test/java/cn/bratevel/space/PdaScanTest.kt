/*
 * Robolectric tests of the PDA scan channels. One test sets system properties and the manufacturer
 * to check which serial getDeviceSnNumber replies. The other listens on the event channel through
 * the engine's Dart executor, broadcasts one code from each scanner, and counts what reaches the
 * listener. scan sends both actions with their extras and idles so they are delivered.
 */
package cn.bratevel.space

import android.content.Intent

import io.flutter.plugin.common.EventChannel

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowSystemProperties

@RunWith(RobolectricTestRunner::class)
class PdaScanTest {
    private val app = RuntimeEnvironment.getApplication()
    private val controller = startMainActivity()
    private val dart = controller.get().flutterEngine!!.dartExecutor
    private val channel = "space_android_pda_scan_event_channel"
    private val events = ArrayList<Any?>()

    private fun scan() {
        app.sendBroadcast(Intent("android.intent.ACTION_DECODE_DATA").putExtra("barcode_string", "A1"))
        app.sendBroadcast(Intent("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED").putExtra("data", "S2"))
        idle()
    }

    @Test
    fun repliesTheSerialOfSunmiOrOtherDevices() {
        ShadowSystemProperties.override("ro.sunmi.serial", "SUNMI-SN")
        ShadowSystemProperties.override("ro.serialno", "PDA-SN")
        ShadowBuild.setManufacturer("SUNMI")
        // On a SUNMI device the serial comes from ro.sunmi.serial; another maker gets ro.serialno.
        assertEquals(listOf("SUNMI-SN"), controller.get().call("space_android_pda_scan_method_channel", "getDeviceSnNumber"))
        ShadowBuild.setManufacturer("UROVO")
        assertEquals(listOf("PDA-SN"), controller.get().call("space_android_pda_scan_method_channel", "getDeviceSnNumber"))
    }

    @Test
    fun sendsEachScanWhileListenedTo() {
        dart.listen(channel, null, EventChannel.EventSink { events.add(it) })
        scan()
        assertEquals(listOf("A1", "S2"), events)
        // After cancel, scans no longer reach the sink, so the count stays at 2.
        dart.cancel(channel, null)
        scan()
        assertEquals(2, events.size)

        dart.listen(channel, null, EventChannel.EventSink { events.add(it) })
        // Destroying the activity while listened to must also stop delivery: a listener is set
        // again, yet the count stays at 2.
        controller.pause().stop().destroy()
        scan()
        assertEquals(2, events.size)
    }
}
