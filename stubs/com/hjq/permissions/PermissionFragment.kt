// Small working replacement for the XXPermissions library (com.hjq.permissions), which is not
// served here: the members that PermissionPlugin and PermissionUtils call, over Android's own
// permission calls. See README.md.
package com.hjq.permissions

import android.app.Fragment
import android.content.pm.PackageManager
import android.os.Bundle

/** Headless: asks Android for the permissions once added, and removes itself when answered. */
class PermissionFragment : Fragment() {
    var permissions: List<String> = emptyList()
    var callback: OnPermissionCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestPermissions(permissions.toTypedArray(), REQUEST_CODE)
    }

    /**
     * Any request code is taken as this fragment's answer here, whereas XXPermissions' own
     * fragment ignores results for other codes.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        val (granted, denied) = permissions.indices.partition { grantResults[it] == PackageManager.PERMISSION_GRANTED }
        if (granted.isNotEmpty()) callback?.onGranted(granted.map { permissions[it] }, denied.isEmpty())
        if (denied.isNotEmpty()) callback?.onDenied(denied.map { permissions[it] })
    }

    companion object {
        const val TAG = "PermissionFragment"
        private const val REQUEST_CODE = 1025
    }
}
