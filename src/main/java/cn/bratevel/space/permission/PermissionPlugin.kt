/*
 * Exposes runtime permission requests to Flutter over the "system_permission" method channel. A
 * "request" call maps a permission name to a PermissionUtils request on the current activity. It
 * answers Dart with a status map once the listener reports granted or denied. An "openAppSettings"
 * call opens the system permission page through XXPermissions and replies with null at once. The
 * activity comes from the ActivityAware callbacks, so calls only work after the plugin has been
 * attached to an activity.
 */
package cn.bratevel.space.permission

import android.app.Activity
import android.util.Log

import com.hjq.permissions.OnPermissionPageCallback
import com.hjq.permissions.XXPermissions

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler

class PermissionPlugin : FlutterActivity(), FlutterPlugin, MethodCallHandler, ActivityAware {
    private val METHOD_CHANNEL = "system_permission"
    /**
     * Set on engine attach and cleared on detach; nothing else in this class reads it.
     */
    private var flutter: FlutterPlugin.FlutterPluginBinding? = null;
    private lateinit var mActivity: Activity

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        this.flutter = binding
        MethodChannel(binding.flutterEngine.dartExecutor, METHOD_CHANNEL).setMethodCallHandler(
            this
        )
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        this.flutter = null
    }

    /**
     * Both branches read mActivity, a lateinit field, so a call that arrives before
     * onAttachedToActivity throws instead of reaching PermissionUtils or XXPermissions.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        Log.d("permission_method", "call.method=${call.method}, call.argument=${call.argument<String>("permission")}")
        val permissionType = call.argument<String>("permission")
        when {
            call.method.equals("request") -> {
                val title = call.argument<String>("title")
                val message = call.argument<String>("message")
                // Each call gets its own listener, which captures that call's result. The reply is
                // sent through whichever callback PermissionUtils fires, as {"status": "granted"}
                // or {"status": "denied"}. The list of denied permissions is not passed back to
                // Dart.
                val listener = object : PermissionUtils.PermissionByDeniedListener {
                    override fun onGranted() {
                        result.success(mapOf("status" to "granted"))
                    }

                    override fun onDenied(permissions: List<String?>?) {
                        result.success(mapOf("status" to "denied"))
                    }

                }
                when (permissionType) {
                    "camera" -> {
                        PermissionUtils().requestCameraPermission(activity = mActivity, title = title, message = message, listener)
                    }
                    "photos" -> {
                        PermissionUtils().requestStoragePermission(activity = mActivity,title = title, message = message, listener)
                    }
                    "storage" -> {
                        PermissionUtils().requestStoragePermission(activity = mActivity,title = title, message = message, listener)
                    }
                    "audio" -> {
                        PermissionUtils().requestAudioPermission(activity = mActivity,title = title, message = message, listener)
                    }
                    "bluetooth" -> {
                        PermissionUtils().requestBluetoothPermission(activity = mActivity,title = title, message = message, listener)
                    }
                }
            }
            call.method.equals("openAppSettings") -> {
                XXPermissions.startPermissionActivity(mActivity, "",object :OnPermissionPageCallback{
                    override fun onGranted() {

                    }

                    override fun onDenied() {

                    }
                })
                // Replies right after starting the settings page, without waiting for the user to
                // return from it.
                result.success(null)
            }
        }
    }

    override fun onAttachedToActivity(activityPluginBinding: ActivityPluginBinding) {
        Log.e("onAttachedToActivity", "onAttachedToActivity$activityPluginBinding")
        // Overwritten on every attach and reattach, while the detach callbacks leave it as is. It
        // always holds the most recently attached activity.
        mActivity = activityPluginBinding.activity
    }

    override fun onDetachedFromActivity() {}

    override fun onDetachedFromActivityForConfigChanges() {}

    /**
     * Keeps the plugin pointed at the recreated activity after a configuration change such as
     * rotation.
     */
    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        mActivity = binding.activity
    }
}
