/*
 * Registers the "space_other" method channel when the plugin attaches to an engine and answers
 * "getLocalTimezone" with a string-only map describing the device's default time zone.
 * onMethodCall reads the zone from Calendar, converts its raw offset from milliseconds to whole
 * seconds and fills the map. Any other method name gets no reply.
 */
package cn.bratevel.space

import android.content.Context

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler

import java.util.Calendar
import java.util.TimeZone

class SpaceOtherPlugin: FlutterPlugin, MethodCallHandler {
    private var flutter: FlutterPlugin.FlutterPluginBinding? = null
    private lateinit var mContext: Context
    private val METHOD_CHANNEL = "space_other"
    private val METHOD_GET_LOCAL_TIMEZONE = "getLocalTimezone"
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        flutter = binding
        mContext = binding.applicationContext
        val channel = MethodChannel(binding.flutterEngine.dartExecutor, METHOD_CHANNEL)
        channel.setMethodCallHandler(this)
    }
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        flutter = null
    }
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == METHOD_GET_LOCAL_TIMEZONE) {//获取时区
            val timeZone = Calendar.getInstance().timeZone
            // rawOffset is the standard offset and leaves out daylight saving, e.g. a UTC+8 zone
            // gives 28800000 ms, so sec becomes "28800".
            val rawOffset = timeZone.rawOffset
            val map = HashMap<String, String>()
            val sec = (rawOffset / 1000).toString()
            // Passing false asks for the standard-time short name, so it matches the raw offset
            // and not the summer offset.
            val name = timeZone.getDisplayName(false, TimeZone.SHORT)
            map["zone_id"] = timeZone.id
            // "city" carries the zone id as well; nothing here splits it into a separate city
            // name.
            map["city"] = timeZone.id
            map["abbreviation"] = name
            map["secondsFromGMT"] = sec
            map["description"] = "${timeZone.id} ($name) offset $sec"
            result.success(map)
        }
    }
}
