/*
 * Checks which plugins MainActivity's engine holds right after start and after the privacy-consent
 * call. The first set must be present at once. MobileScannerPlugin and AliSpeechTranscriber must
 * appear only after init_agree_privacy_policy_suc is called on android_other.
 */
package cn.bratevel.space

import cn.bratevel.space.ali_auth.AliAuthPlugin
import cn.bratevel.space.bluetooth_print.BlueThermalPrinterPlugin
import cn.bratevel.space.image_picker.ImagePickerPlugin
import cn.bratevel.space.pda.PdaScanPlugin
import cn.bratevel.space.permission.PermissionPlugin
import cn.bratevel.space.speech_trans.AliSpeechTranscriber

import dev.steenbakker.mobile_scanner.MobileScannerPlugin

import io.flutter.plugins.inapppurchase.InAppPurchasePlugin

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import umeng.UmengCommonSdkPlugin

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun startRegistersTheFirstPluginsAndConsentTheRest() {
        val activity = startMainActivity().get()
        val plugins = activity.flutterEngine!!.plugins
        listOf(
            InAppPurchasePlugin::class.java, UmengCommonSdkPlugin::class.java, AppUpgradePlugin::class.java,
            AliAuthPlugin::class.java, AndroidOtherPlugin::class.java, BlueThermalPrinterPlugin::class.java,
            PdaScanPlugin::class.java, SpaceOtherPlugin::class.java, PermissionPlugin::class.java,
            ImagePickerPlugin::class.java,
        ).forEach { assertTrue(it.name, plugins.has(it)) }
        assertFalse(plugins.has(MobileScannerPlugin::class.java))
        assertFalse(plugins.has(AliSpeechTranscriber::class.java))
        // The activity-aware image picker got the activity: without a camera app it says so.
        assertEquals(listOf("error: no camera"), activity.call("space_image_picker", "take_photo"))

        // No idle follows, because the remaining plugins must be registered while this call is
        // handled.
        activity.call("android_other", "init_agree_privacy_policy_suc")
        assertTrue(plugins.has(MobileScannerPlugin::class.java))
        assertTrue(plugins.has(AliSpeechTranscriber::class.java))
    }
}
