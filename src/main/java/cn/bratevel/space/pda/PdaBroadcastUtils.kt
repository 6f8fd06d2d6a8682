/*
 * Turns scanner broadcasts into Flutter events. A single shared instance holds the receiver and
 * the current EventSink: setListener stores the sink, registerReceiver subscribes to both scanner
 * actions, and unregisterReceiver undoes that once. The sink and the registered flag are the only
 * state, and every caller of getInstance shares them. Set the listener before scans arrive,
 * because codes that come while the sink is null are dropped.
 */
package cn.bratevel.space.pda

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

import io.flutter.plugin.common.EventChannel.EventSink

/**
 * Receives the codes that a PDA's scanner broadcasts and hands each one to the event sink.
 */
class PdaBroadcastUtils private constructor() {
    private var eventSink: EventSink? = null
    /**
     * Guards unregisterReceiver, because Android throws when it is asked to unregister a receiver
     * that is not registered.
     */
    private var registered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The SUNMI action carries its code under data and any other action under
            // barcode_string. A missing extra gives null, and null is still sent to the sink.
            val code = if (intent.action == ACTION_SUNMI_SCAN) {
                intent.getStringExtra(EXTRA_SUNMI_SCAN)
            } else {
                intent.getStringExtra(EXTRA_DECODE_DATA)
            }
            eventSink?.success(code)
        }
    }

    fun setListener(events: EventSink) {
        eventSink = events
    }

    fun registerReceiver(context: Context?) {
        // A null context registers nothing and leaves registered false.
        if (context == null) return
        val filter = IntentFilter(ACTION_DECODE_DATA)
        filter.addAction(ACTION_SUNMI_SCAN)
        // The scanner is another app, so the receiver is exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }
        registered = true
    }

    /** Does nothing while no receiver is registered. */
    fun unregisterReceiver(context: Context?) {
        if (registered && context != null) {
            context.unregisterReceiver(receiver)
            registered = false
        }
    }

    companion object {
        // The DeviceManager devices' scanner, and SUNMI's.
        private const val ACTION_DECODE_DATA = "android.intent.ACTION_DECODE_DATA"
        private const val EXTRA_DECODE_DATA = "barcode_string"
        private const val ACTION_SUNMI_SCAN = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED"
        private const val EXTRA_SUNMI_SCAN = "data"

        private val instance = PdaBroadcastUtils()

        @JvmStatic
        fun getInstance(): PdaBroadcastUtils = instance
    }
}
