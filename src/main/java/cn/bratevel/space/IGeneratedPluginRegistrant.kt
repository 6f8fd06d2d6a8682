/*
 * Registers the two plugins that may start before consent on the given engine, with new instances
 * on each call. @JvmStatic lets Java code call registerWith as a static method.
 */
package cn.bratevel.space

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugins.inapppurchase.InAppPurchasePlugin

import umeng.UmengCommonSdkPlugin

/**
 * The part of the generated registrant that may run before privacy consent; the rest, such as
 * MobileScannerPlugin, waits for GeneratedPluginRegistrant after consent.
 */
object IGeneratedPluginRegistrant {
    @JvmStatic
    fun registerWith(flutterEngine: FlutterEngine) {
        flutterEngine.plugins.add(InAppPurchasePlugin())
        flutterEngine.plugins.add(UmengCommonSdkPlugin())
    }
}
