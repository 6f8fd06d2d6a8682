// Stand-in for the Flutter embedding (the host program), not the real engine: plain calls, no
// codec and no threads. See README.md.
package io.flutter.embedding.android

import android.app.Activity
import android.os.Bundle

import io.flutter.embedding.engine.FlutterEngine

/** Creates its engine in onCreate, lets the app configure it, then attaches the plugins to itself. */
open class FlutterActivity : Activity() {
    var flutterEngine: FlutterEngine? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val engine = FlutterEngine(this)
        flutterEngine = engine
        configureFlutterEngine(engine)
        engine.plugins.attachToActivity(this)
    }

    /**
     * Empty here; Flutter's default registers the generated plugins, so overrides must add them.
     */
    open fun configureFlutterEngine(flutterEngine: FlutterEngine) {
    }

    override fun onDestroy() {
        flutterEngine?.plugins?.detachFromActivity()
        super.onDestroy()
    }
}
