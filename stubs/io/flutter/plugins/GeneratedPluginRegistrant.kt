// Stand-in for the file that the Flutter tool generates from the app's pubspec. See README.md.
package io.flutter.plugins

import dev.steenbakker.mobile_scanner.MobileScannerPlugin

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugins.inapppurchase.InAppPurchasePlugin

import umeng.UmengCommonSdkPlugin

object GeneratedPluginRegistrant {
    @JvmStatic
    fun registerWith(flutterEngine: FlutterEngine) {
        // No try-catch per plugin here, unlike Flutter's generated file.
        flutterEngine.plugins.add(InAppPurchasePlugin())
        flutterEngine.plugins.add(MobileScannerPlugin())
        flutterEngine.plugins.add(UmengCommonSdkPlugin())
    }
}
