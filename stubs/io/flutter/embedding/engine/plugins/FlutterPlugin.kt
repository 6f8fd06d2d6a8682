// Stand-in for the Flutter embedding (the host program), not the real engine: plain calls, no
// codec and no threads. See README.md.
package io.flutter.embedding.engine.plugins

import android.content.Context

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.BinaryMessenger

interface FlutterPlugin {
    fun onAttachedToEngine(binding: FlutterPluginBinding)

    fun onDetachedFromEngine(binding: FlutterPluginBinding)

    /**
     * Lacks the real binding's texture and asset members.
     */
    class FlutterPluginBinding(
        val applicationContext: Context,
        val flutterEngine: FlutterEngine,
        val binaryMessenger: BinaryMessenger,
    )
}
