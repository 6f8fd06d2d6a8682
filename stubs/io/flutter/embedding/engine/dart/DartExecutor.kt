// Stand-in for the Flutter embedding (the host program), not the real engine: plain calls, no
// codec and no threads. See README.md.
package io.flutter.embedding.engine.dart

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/** The messenger between Android and Dart; its last three members are the Dart side's calls. */
class DartExecutor : BinaryMessenger {
    private val handlers = HashMap<String, Any>()

    override fun setMessageHandler(channel: String, handler: Any?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }

    /**
     * An unknown channel throws here; Flutter instead sends the Dart side an empty reply.
     */
    private fun handler(channel: String): Any = handlers[channel] ?: error("No handler on channel $channel")

    fun invokeMethod(channel: String, call: MethodCall, result: MethodChannel.Result) =
        (handler(channel) as MethodChannel.MethodCallHandler).onMethodCall(call, result)

    fun listen(channel: String, arguments: Any?, events: EventChannel.EventSink) =
        (handler(channel) as EventChannel.StreamHandler).onListen(arguments, events)

    fun cancel(channel: String, arguments: Any?) = (handler(channel) as EventChannel.StreamHandler).onCancel(arguments)
}
