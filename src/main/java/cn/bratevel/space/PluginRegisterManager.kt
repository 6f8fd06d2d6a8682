/*
 * Registers the app's Flutter plugins on one engine in two stages. initFirst runs from
 * MainActivity.configureFlutterEngine and adds the custom plugins, including AndroidOtherPlugin.
 * initAfterPrivacyPolicySuc runs when Dart sends init_agree_privacy_policy_suc over that plugin's
 * channel. It then adds the generated plugins and the scanner and speech-transcription plugins.
 */
package cn.bratevel.space

import cn.bratevel.space.ali_auth.AliAuthPlugin
import cn.bratevel.space.bluetooth_print.BlueThermalPrinterPlugin
import cn.bratevel.space.image_picker.ImagePickerPlugin
import cn.bratevel.space.pda.PdaScanPlugin
import cn.bratevel.space.permission.PermissionPlugin
import cn.bratevel.space.speech_trans.AliSpeechTranscriber

import dev.steenbakker.mobile_scanner.MobileScannerPlugin

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugins.GeneratedPluginRegistrant
import io.flutter.plugins.inapppurchase.InAppPurchasePlugin

import umeng.UmengCommonSdkPlugin

class PluginRegisterManager {

    fun initFirst(flutterEngine: FlutterEngine) {
        //1: 加载必须的flutter插件
        print("初始化必须的安卓插件")
        IGeneratedPluginRegistrant.registerWith(flutterEngine)
        //2: 加载自定义插件
        flutterEngine.plugins.add(AppUpgradePlugin())
        flutterEngine.plugins.add(AliAuthPlugin()) //阿里云认证插件
        flutterEngine.plugins.add(UmengCommonSdkPlugin())
        // Added in the first stage so its channel exists before consent, since that channel is
        // what triggers the second stage.
        flutterEngine.plugins.add(AndroidOtherPlugin())
        flutterEngine.plugins.add(BlueThermalPrinterPlugin())
        flutterEngine.plugins.add(PdaScanPlugin())
        flutterEngine.plugins.add(SpaceOtherPlugin())
        flutterEngine.plugins.add(InAppPurchasePlugin())
        flutterEngine.plugins.add(PermissionPlugin())
        flutterEngine.plugins.add(ImagePickerPlugin())
    }

    fun initAfterPrivacyPolicySuc(flutterEngine: FlutterEngine) {
        print("同意了隐私协议，开始初始化安卓插件")
        // Runs on the same engine that initFirst has already filled, so both stages' plugins live
        // side by side.
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        flutterEngine.plugins.add(MobileScannerPlugin())
        flutterEngine.plugins.add(AliSpeechTranscriber())
    }
}
