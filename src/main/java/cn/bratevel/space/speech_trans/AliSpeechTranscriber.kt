package cn.bratevel.space.speech_trans

import io.flutter.embedding.engine.plugins.FlutterPlugin

/**
 * A plugin with empty attach and detach hooks. The start tests expect it to be added only after
 * privacy consent.
 */
class AliSpeechTranscriber : FlutterPlugin {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }
}
