/*
 * Reads the file named by the steps system property and skips blank lines. Each remaining line is
 * echoed, split into at most four words, and its trailing JSON word parsed. The step then runs
 * against the activity's engine or the application, after which the test idles and prints any
 * replies. Events from listen steps are printed as they arrive.
 */
package cn.bratevel.space

import android.content.Intent

import io.flutter.plugin.common.EventChannel

import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import java.io.File

/**
 * The start example (mvn -q -Pstart test -Dsteps=FILE): does the host's part under Robolectric,
 * starting MainActivity as Android does, then plays the Dart side, one step a line of FILE:
 * call CHANNEL METHOD [JSON], listen CHANNEL, cancel CHANNEL, broadcast ACTION [JSON], destroy.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun run() {
        val controller = startMainActivity()
        val activity = controller.get()
        val dart = activity.flutterEngine!!.dartExecutor
        File(System.getProperty("steps")).readLines().filter { it.isNotBlank() }.forEach { line ->
            println("> $line")
            // limit 4 keeps JSON with spaces whole: call ch m {"a": 1} splits into call, ch, m and
            // the rest.
            val words = line.trim().split(Regex("\\s+"), limit = 4)
            // A call step carries its JSON fourth and the other steps carry it second. No JSON
            // word gives null.
            val json = words.getOrNull(if (words[0] == "call") 3 else 2)?.let { JSONObject(it) }
            var replies: List<Any?>? = null
            // Keys become call arguments with the values JSONObject parsed, so numbers stay
            // numbers.
            when (words[0]) {
                "call" -> replies = activity.call(words[1], words[2], json?.let { j -> j.keys().asSequence().associateWith { j.get(it) } })
                "listen" -> dart.listen(words[1], null, EventChannel.EventSink { println("event: $it") })
                "cancel" -> dart.cancel(words[1], null)
                "broadcast" -> RuntimeEnvironment.getApplication().sendBroadcast(
                    Intent(words[1]).apply { json?.keys()?.forEach { putExtra(it, json.getString(it)) } }
                )
                "destroy" -> controller.pause().stop().destroy()
                else -> error("unknown step: $line")
            }
            // Only call steps have replies to wait for; for the other steps idle just runs the
            // looper.
            idle(replies)
            replies?.let { println(if (it.isEmpty()) "no reply" else "reply: ${it.joinToString()}") }
        }
    }
}
