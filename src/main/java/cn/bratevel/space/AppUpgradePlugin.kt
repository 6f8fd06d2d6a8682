/*
 * Registers as a Flutter plugin but does nothing on attach or detach; the private
 * registerViewFactory extension has an empty body.
 */
package cn.bratevel.space

import io.flutter.embedding.engine.plugins.FlutterPlugin

private fun Any.registerViewFactory(viewType: String){
}

class AppUpgradePlugin : FlutterPlugin {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }
}
