// Stand-in for the umeng_common_sdk Flutter plugin (analytics, OAID). See README.md.
package umeng

import io.flutter.embedding.engine.plugins.FlutterPlugin

class UmengCommonSdkPlugin : FlutterPlugin {
    /**
     * Sets up no method channel, unlike umeng_common_sdk.
     */
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }

    companion object {
        /** The device's OAID: none on a machine without an OAID provider, as here; a test may set one. */
        var oaid: String? = null

        @JvmStatic
        fun getUmengOaid(callback: (String?) -> Unit) = callback(oaid)
    }
}
