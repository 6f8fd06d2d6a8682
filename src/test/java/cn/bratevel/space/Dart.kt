/*
 * Lets the tests stand in for Flutter's Dart code. startMainActivity creates and resumes
 * MainActivity through Robolectric. call sends a method call on the activity's engine and returns
 * a list that fills as replies arrive. idle drives the main looper so that replies posted later
 * land in that list. The usual order is call, then idle, then read the list.
 */
package cn.bratevel.space

import android.os.Looper

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

import java.time.Duration

/** Starts MainActivity as Android does. */
fun startMainActivity() = Robolectric.buildActivity(MainActivity::class.java).setup()

/**
 * Runs what the main looper holds for the next second, so that callbacks arrive; while the replies
 * given are still empty, also waits up to a second for background work (Adjust's) to post them.
 */
fun idle(awaited: List<Any?>? = null) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    // Runs at most 20 rounds of 50 ms, about one second, sleeping only while the awaited list is
    // empty. With null it never sleeps.
    repeat(20) {
        if (awaited?.isEmpty() == true) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}

/**
 * Plays the Dart side: sends a method call through the engine's Dart executor and returns the
 * replies that have come so far: success values, and errors as "error: message".
 */
fun MainActivity.call(channel: String, method: String, arguments: Map<String, Any?>? = null): List<Any?> {
    val replies = ArrayList<Any?>()
    flutterEngine!!.dartExecutor.invokeMethod(channel, MethodCall(method, arguments), object : MethodChannel.Result {
        override fun success(result: Any?) {
            replies.add(result)
        }

        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
            replies.add("error: $errorMessage")
        }
    })
    // Returned before any later reply arrives, so callers read it again after idle.
    return replies
}
