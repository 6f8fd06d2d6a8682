// Stand-in for the PDA maker's device SDK (a device). See README.md.
package android.device

import android.os.SystemProperties

class DeviceManager {
    /** The device's serial number. */
    val deviceId: String
        get() = SystemProperties.get("ro.serialno")
}
