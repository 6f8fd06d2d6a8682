// Stand-in for the in_app_purchase Flutter plugin (billing): it serves nothing, so nothing is bought. See README.md.
package io.flutter.plugins.inapppurchase

import io.flutter.embedding.engine.plugins.FlutterPlugin

class InAppPurchasePlugin : FlutterPlugin {
    /**
     * Registers no billing channel, unlike in_app_purchase.
     */
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }
}
