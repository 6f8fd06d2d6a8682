// Small working replacement for the XXPermissions library (com.hjq.permissions), which is not
// served here: the members that PermissionPlugin and PermissionUtils call, over Android's own
// permission calls. See README.md.
package com.hjq.permissions

interface OnPermissionCallback {
    /** The granted permissions; allGranted when none was denied. */
    fun onGranted(permissions: List<String>, allGranted: Boolean)

    fun onDenied(permissions: List<String>)
}

interface OnPermissionPageCallback {
    fun onGranted()

    fun onDenied()
}
