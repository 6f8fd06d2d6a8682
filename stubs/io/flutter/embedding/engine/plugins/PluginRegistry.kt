// Stand-in for the Flutter embedding (the host program), not the real engine: plain calls, no
// codec and no threads. See README.md.
package io.flutter.embedding.engine.plugins

import android.app.Activity
import android.content.Context

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding

/** The engine's plugins, one a class; ActivityAware ones get the activity while one is attached. */
class PluginRegistry(private val context: Context, private val engine: FlutterEngine) {
    private val plugins = LinkedHashMap<Class<*>, FlutterPlugin>()
    private var activity: ActivityPluginBinding? = null

    fun add(plugin: FlutterPlugin) {
        if (has(plugin.javaClass)) return
        plugins[plugin.javaClass] = plugin
        plugin.onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(context, engine, engine.dartExecutor))
        activity?.let { (plugin as? ActivityAware)?.onAttachedToActivity(it) }
    }

    fun has(pluginClass: Class<out FlutterPlugin>): Boolean = plugins.containsKey(pluginClass)

    fun attachToActivity(activity: Activity) {
        val binding = ActivityPluginBinding(activity)
        this.activity = binding
        plugins.values.filterIsInstance<ActivityAware>().forEach { it.onAttachedToActivity(binding) }
    }

    /**
     * Always calls onDetachedFromActivity, so the config-change callbacks never run here, unlike
     * Flutter, which uses them when the activity is recreated.
     */
    fun detachFromActivity() {
        activity = null
        plugins.values.filterIsInstance<ActivityAware>().forEach { it.onDetachedFromActivity() }
    }
}
