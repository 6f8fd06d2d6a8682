// Stand-in for the Flutter embedding (the host program), not the real engine: plain calls, no
// codec and no threads. See README.md.
package io.flutter.plugin.common

/** Keeps each channel's handler (a MethodCallHandler or a StreamHandler) under the channel's name. */
interface BinaryMessenger {
    /**
     * Accepts any object, not BinaryMessageHandler.
     */
    fun setMessageHandler(channel: String, handler: Any?)
}
