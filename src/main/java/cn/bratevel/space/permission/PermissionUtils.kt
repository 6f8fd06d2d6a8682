/*
 * Each public method picks the permission names for its kind and the running Android level, then
 * passes them to request. request either answers at once or shows a dialog that cannot be
 * cancelled, and on OK it asks XXPermissions. An instance holds no state. A completed flow reaches
 * the listener through onGranted only when every name is granted; after a partial grant the
 * listener hears only onDenied, with the refused names.
 */
package cn.bratevel.space.permission

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.os.Build

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

/**
 * Asks for one kind of permission at a time: at once when all are granted, else after a dialog
 * that explains the request with the caller's title and message.
 */
class PermissionUtils {

    interface PermissionByDeniedListener {
        fun onGranted()

        /**
         * Receives the denied names. After cancel these are all the names asked for; after
         * Android's answer they are only the refused ones.
         */
        fun onDenied(permissions: List<String?>?)
    }

    fun requestCameraPermission(activity: Activity, title: String?, message: String?, listener: PermissionByDeniedListener) {
        request(activity, title, message, listOf(Manifest.permission.CAMERA), listener)
    }

    fun requestStoragePermission(activity: Activity, title: String?, message: String?, listener: PermissionByDeniedListener) {
        // From Android 13 (TIRAMISU) images need READ_MEDIA_IMAGES. Below that, both external
        // storage permissions are asked together.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        request(activity, title, message, permissions, listener)
    }

    fun requestAudioPermission(activity: Activity, title: String?, message: String?, listener: PermissionByDeniedListener) {
        request(activity, title, message, listOf(Manifest.permission.RECORD_AUDIO), listener)
    }

    fun requestBluetoothPermission(activity: Activity, title: String?, message: String?, listener: PermissionByDeniedListener) {
        // From Android 12 (S), scanning and connecting have their own permissions. Before that,
        // the code asks for fine location instead.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            listOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        request(activity, title, message, permissions, listener)
    }

    private fun request(activity: Activity, title: String?, message: String?, permissions: List<String>, listener: PermissionByDeniedListener) {
        // isGranted is true only when every name is granted, so with one of the two storage
        // permissions missing the dialog still shows.
        if (XXPermissions.isGranted(activity, permissions)) {
            listener.onGranted()
            return
        }
        // Back and outside touches don't close the dialog, so the user must press OK or cancel and
        // the listener always gets an answer.
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                XXPermissions.with(activity).permission(permissions).request(object : OnPermissionCallback {
                    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                        // A partial grant is not reported here. XXPermissions passes the refused
                        // names to onDenied below, so the listener hears only that.
                        if (allGranted) listener.onGranted()
                    }

                    override fun onDenied(permissions: List<String>) {
                        listener.onDenied(permissions)
                    }
                })
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> listener.onDenied(permissions) }
            .show()
    }
}
