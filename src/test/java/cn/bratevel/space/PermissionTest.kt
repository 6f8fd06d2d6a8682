/*
 * Robolectric tests of the system_permission channel. request sends a kind with a title and
 * message, and click presses a dialog button and idles. confirmAndAnswer presses OK, then plays
 * Android's permission screen by returning a result for the intent it started. Replies are maps
 * whose status is granted or denied. The tests cover the shortcut when a permission is already
 * granted, the dialog's text and both buttons, the names each kind asks for, and the settings
 * page.
 */
package cn.bratevel.space

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PermissionTest {
    private val activity = startMainActivity().get()
    private val granted = mapOf("status" to "granted")
    private val denied = mapOf("status" to "denied")

    private fun request(permission: String): List<Any?> =
        activity.call("system_permission", "request", mapOf("permission" to permission, "title" to "Camera", "message" to "To take photos"))

    private fun click(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        idle()
    }

    /** Confirms the dialog; Android is then asked, and answers each permission with result. */
    private fun confirmAndAnswer(result: Int): List<String> {
        click(DialogInterface.BUTTON_POSITIVE)
        // The request to Android shows up as an activity started for result, whose extras list the
        // names asked.
        val asked = shadowOf(activity).nextStartedActivityForResult.intent
        val names = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        // Returning a result for that intent routes the answer back to whoever asked, with every
        // name given the same result.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(names.size) { result }))
        return names.toList()
    }

    @Test
    fun repliesGrantedAtOnceWhenGranted() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        assertEquals(listOf(granted), request("camera"))
        // No dialog is shown when the permission is already granted.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun explainsTheRequestAndRepliesTheAnswer() {
        val cancelled = request("camera")
        val dialog = shadowOf(ShadowDialog.getLatestDialog() as AlertDialog)
        assertEquals("Camera", dialog.title)
        assertEquals("To take photos", dialog.message)
        click(DialogInterface.BUTTON_NEGATIVE)
        // Cancel replies denied at once, without asking Android.
        assertEquals(listOf(denied), cancelled)

        val allowed = request("camera")
        confirmAndAnswer(PackageManager.PERMISSION_GRANTED)
        assertEquals(listOf(granted), allowed)
        val refused = request("camera")
        confirmAndAnswer(PackageManager.PERMISSION_DENIED)
        assertEquals(listOf(denied), refused)
    }

    @Test
    fun eachKindAsksForItsPermissions() {
        // These lists hold only where the Android level is 13 or later, so photos and storage both
        // ask for READ_MEDIA_IMAGES and bluetooth asks for the scan and connect pair.
        mapOf(
            "camera" to listOf(Manifest.permission.CAMERA),
            "photos" to listOf(Manifest.permission.READ_MEDIA_IMAGES),
            "storage" to listOf(Manifest.permission.READ_MEDIA_IMAGES),
            "audio" to listOf(Manifest.permission.RECORD_AUDIO),
            "bluetooth" to listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT),
        ).forEach { (kind, permissions) ->
            request(kind)
            // kind is the assertion message, so a failure names the kind that differed.
            assertEquals(kind, permissions, confirmAndAnswer(PackageManager.PERMISSION_DENIED))
        }
    }

    @Test
    fun opensTheAppSettings() {
        assertEquals(listOf(null), activity.call("system_permission", "openAppSettings"))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.action)
        // The settings page is opened for this package through a package: URI.
        assertEquals("package:cn.bratevel.space", started.dataString)
    }
}
