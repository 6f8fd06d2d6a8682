// Stand-in for the Flutter embedding (the host program), not the real engine: plain calls, no
// codec and no threads. See README.md.
package io.flutter.plugin.common

/**
 * argument on list arguments: null here, Flutter throws.
 */
class MethodCall(val method: String, val arguments: Any?) {
    /** The argument under key, when the arguments are a map. */
    @Suppress("UNCHECKED_CAST")
    fun <T> argument(key: String): T? = (arguments as? Map<*, *>)?.get(key) as T?
}
