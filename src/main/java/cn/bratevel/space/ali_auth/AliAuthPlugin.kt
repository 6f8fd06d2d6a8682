/*
 * A Flutter plugin whose attach and detach hooks are empty, so registering it sets up no channel.
 */
package cn.bratevel.space.ali_auth

import io.flutter.embedding.engine.plugins.FlutterPlugin

class AliAuthPlugin : FlutterPlugin {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }
}
