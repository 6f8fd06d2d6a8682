// Stand-in for the Flutter embedding (the host program), not the real engine: plain calls, no
// codec and no threads. See README.md.
package io.flutter.embedding.engine

import android.content.Context

import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.embedding.engine.plugins.PluginRegistry

/**
 * Adds no plugins itself, unlike Flutter's engine.
 */
class FlutterEngine(context: Context) {
    val dartExecutor = DartExecutor()
    val plugins = PluginRegistry(context.applicationContext, this)
}
