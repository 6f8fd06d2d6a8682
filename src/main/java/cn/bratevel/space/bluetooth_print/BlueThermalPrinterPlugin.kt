/*
 * Registered like any other plugin, but its attach and detach hooks are empty, so it sets up no
 * channel or state.
 */
package cn.bratevel.space.bluetooth_print

import io.flutter.embedding.engine.plugins.FlutterPlugin

class BlueThermalPrinterPlugin : FlutterPlugin {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }
}
