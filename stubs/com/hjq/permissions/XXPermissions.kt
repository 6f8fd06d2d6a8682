// Small working replacement for the XXPermissions library (com.hjq.permissions), which is not
// served here: the members that PermissionPlugin and PermissionUtils call, over Android's own
// permission calls. See README.md.
package com.hjq.permissions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

class XXPermissions private constructor(private val activity: Activity) {
    private var permissions: List<String> = emptyList()

    fun permission(permissions: List<String>) = apply { this.permissions = permissions }

    /** Asks Android for the permissions through a headless fragment, which reports the answer. */
    fun request(callback: OnPermissionCallback) {
        val fragment = PermissionFragment()
        fragment.permissions = permissions
        fragment.callback = callback
        activity.fragmentManager.beginTransaction().add(fragment, PermissionFragment.TAG).commitAllowingStateLoss()
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity) = XXPermissions(activity)

        /**
         * Every name goes through checkSelfPermission here, whereas XXPermissions checks special
         * permissions, such as overlay, through their own system APIs.
         */
        @JvmStatic
        fun isGranted(context: Context, permissions: List<String>) =
            permissions.all { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }

        /**
         * Opens the app's details settings page, where its permissions are switched. The stand-in
         * reports no answer from the page: its one caller's callback does nothing with one.
         */
        @JvmStatic
        fun startPermissionActivity(activity: Activity, permission: String, callback: OnPermissionPageCallback) {
            // The permission argument is ignored: the app's details page always opens.
            activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
            )
        }
    }
}
