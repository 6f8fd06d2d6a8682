// Stand-in for the mobile_scanner Flutter plugin (a camera scanner): it serves nothing. See README.md.
package dev.steenbakker.mobile_scanner

import io.flutter.embedding.engine.plugins.FlutterPlugin

class MobileScannerPlugin : FlutterPlugin {
    /**
     * Sets up no channels, unlike mobile_scanner.
     */
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }
}
