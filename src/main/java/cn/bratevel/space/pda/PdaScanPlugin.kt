/*
 * Bridges a handheld scanner to Flutter. A method channel returns a device serial number, and an
 * event channel forwards scan broadcasts to Dart through the shared PdaBroadcastUtils singleton.
 * The application context saved when the engine attaches is the one the receiver is registered on
 * when Dart starts listening. The receiver is unregistered from that same context when Dart
 * cancels or the engine detaches.
 */
package cn.bratevel.space.pda

import android.content.Context
import android.device.DeviceManager

import com.tencent.mm.opensdk.utils.Log

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.EventChannel.EventSink
import io.flutter.plugin.common.EventChannel.StreamHandler
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/**
 * @description 手持PDA设备扫码
 */
class PdaScanPlugin : FlutterPlugin, MethodCallHandler {
  private var applicationContext: Context? = null

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
    // Stored before the channels are set up because onListen, onCancel and onDetachedFromEngine read
    // it. They register and unregister the receiver on this same application context.
    applicationContext = flutterPluginBinding.applicationContext
    MethodChannel(
      flutterPluginBinding.flutterEngine.dartExecutor,
      METHOD_CHANNEL,
    ).setMethodCallHandler(this)
    EventChannel(flutterPluginBinding.binaryMessenger, EVENT_CHANNEL)
      .setStreamHandler(object : StreamHandler {
        // Runs when Dart subscribes to the event stream. The sink is handed to the singleton
        // before its receiver is registered on the saved context.
        override fun onListen(arguments: Any?, events: EventSink) {
          PdaBroadcastUtils.getInstance().setListener(events)
          PdaBroadcastUtils.getInstance().registerReceiver(applicationContext)
          Log.d("PdaScanPlugin", "onListen")
        }

        override fun onCancel(arguments: Any?) {
          PdaBroadcastUtils.getInstance().unregisterReceiver(applicationContext)
          Log.d("PdaScanPlugin", "onCancel")
        }
      })
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    if (call.method == METHOD_GET_DEVICE_SN_NUMBER) {
      // called from Dart.
      result.success(getDeviceSnNumber())
    }
  }

  /**
   * Picks the serial source by device. SUNMI devices use SUNMIHelper, and other devices read
   * deviceId from android.device.DeviceManager. If a device lacks that API and a NoSuchMethodError
   * is thrown, it is logged and the method falls through to an empty string.
   */
  private fun getDeviceSnNumber(): String {
    try {
      return if (SUNMIHelper.isSUNMI()) {
        SUNMIHelper.getSN()
      } else {
        DeviceManager().deviceId
      }
    } catch (e: NoSuchMethodError) {
      android.util.Log.d("pdaScan", "当前设备找不到snNumber")
    }

    return ""
  }

  /**
   * Unregisters on the same stored context as onCancel, so a stream still open when the engine
   * goes away has its receiver removed.
   */
  override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
    PdaBroadcastUtils.getInstance().unregisterReceiver(applicationContext)
  }

  companion object {
    private const val EVENT_CHANNEL = "space_android_pda_scan_event_channel"
    private const val METHOD_CHANNEL = "space_android_pda_scan_method_channel"

    /**
     * 获取设备唯一标识
     */
    private const val METHOD_GET_DEVICE_SN_NUMBER = "getDeviceSnNumber"
  }
}
