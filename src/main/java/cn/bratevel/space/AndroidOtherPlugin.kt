/*
 * Exposes a Flutter method channel named android_other. Through it, Dart code logs errors, checks
 * and opens location settings, starts the post-consent plugin setup, and fetches advertising
 * identifiers. onAttachedToEngine stores the binding and application context, then registers this
 * object as the channel's handler, so mContext is set before any call can arrive. onMethodCall
 * dispatches on the method name. The identifier branches reply later from SDK callbacks, and they
 * reply with an empty string when the SDK throws or, for the Google ad ID, when the install
 * channel is not a Google Play one.
 */
package cn.bratevel.space

import android.content.Context
import android.util.Log

import cn.bratevel.space.bluetooth_print.PermissionSettingUtil

import com.adjust.sdk.Adjust
import com.adjust.sdk.OnDeviceIdsRead

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import umeng.UmengCommonSdkPlugin

class AndroidOtherPlugin: FlutterPlugin, MethodChannel.MethodCallHandler {

    /**
     * Kept so the privacy-consent branch can reach the engine later; it is null before attach and
     * after detach, and then that branch does nothing.
     */
    private var flutter: FlutterPlugin.FlutterPluginBinding? = null
    private val METHOD_CHANNEL = "android_other"
    private val METHOD_LOG_ANDROID_ERROR = "log_android_error"
    private val METHOD_INIT_AGREE_PRIVACY_POLICY_SUC = "init_agree_privacy_policy_suc"
    //检测GPS服务是否打开
    private val METHOD_CHECK_LOCATION_IS_ENABLE = "check_location_is_enable"
    //打开GPS服务设置
    private val METHOD_OPEN_LOCATION_SETTING = "open_location_setting"
    private val METHOD_GET_OAID = "space_android_get_oaid"
    private val METHOD_GET_GOOGLE_AD_ID = "space_android_get_google_ad_id"

    /**
     * Application context, not an activity's; reading it before onAttachedToEngine throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        flutter = binding
        //设置上下文
        mContext = binding.applicationContext
        MethodChannel(
            binding.flutterEngine.dartExecutor,
            METHOD_CHANNEL
        ).setMethodCallHandler(this)
    }


    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        flutter = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            METHOD_LOG_ANDROID_ERROR -> {
                // Calling toString() on a missing argument logs the text "null" instead of
                // failing.
                Log.e("space_android_error_log", call.argument<String>("errorLogMessage").toString())
            }
            METHOD_CHECK_LOCATION_IS_ENABLE -> {
                val isEnable =  PermissionSettingUtil.isLocationEnabled(mContext)
                result.success(isEnable)
            }
            METHOD_OPEN_LOCATION_SETTING -> {
                PermissionSettingUtil.openLocation(mContext)
            }
            METHOD_INIT_AGREE_PRIVACY_POLICY_SUC -> {
                //用户同意了隐私协议 开始初始化剩余的SDK
                if (flutter?.flutterEngine != null) {
                    PluginRegisterManager().initAfterPrivacyPolicySuc(flutter?.flutterEngine!!)
                }
            }
            METHOD_GET_OAID -> {
                try {
                    // The reply is sent inside the callback, whenever the SDK delivers the
                    // identifier; a null identifier is turned into an empty string.
                    UmengCommonSdkPlugin.getUmengOaid { oaid ->
                        result.success(oaid ?: "")
                        Log.d("getUmengOaid", oaid ?: "")
                    }
                } catch (e: Exception) {
                    Log.d("getOaid error", e.message.toString())
                    result.success("")
                }
            }
            METHOD_GET_GOOGLE_AD_ID -> {
                // 调用 Adjust SDK 的 getGoogleAdId 方法获取 Google 广告 ID
                if (!AppInfoUtils.isGoogleChannel(mContext)) {
                    // Non-Google channels get an empty string without asking the SDK, and return
                    // leaves onMethodCall at once.
                    result.success("")
                    return
                }
                try {
                    Adjust.getGoogleAdId(mContext, object : OnDeviceIdsRead {
                        override fun onGoogleAdIdRead(googleAdId: String?) {
                            Log.d("getGoogleAdId", googleAdId ?: "")
                            result.success(googleAdId ?: "")
                        }
                    })
                } catch (e: Exception) {
                    Log.d("getGoogleAdId error", e.message.toString())
                    result.success("")
                }
            }
        }
    }
}
