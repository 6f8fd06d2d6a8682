/*
 * The Flutter host activity: it hands engine setup to PluginRegisterManager.initFirst, and when it
 * is destroyed it unregisters the scan broadcast receiver through PdaBroadcastUtils.
 */
package cn.bratevel.space

import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle

import cn.bratevel.space.pda.PdaBroadcastUtils

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

class MainActivity : FlutterActivity() {
    private val TAG: String = "MainActivity"
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        // Only the first-stage plugins are added here; the rest are added after AndroidOtherPlugin
        // receives the privacy-consent call.
        PluginRegisterManager().initFirst(flutterEngine)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the scan broadcast receiver that PdaScanPlugin registered on the application
        // context.
        PdaBroadcastUtils.getInstance()
            .unregisterReceiver(applicationContext)//解注册扫码广播
    }

    /**
     * This is the overload that takes a PersistableBundle, which Android calls only for activities
     * declared to persist across reboots.
     */
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        val intent: Intent = this.intent
        val result = intent.action
        val data = intent.data
    }

}
