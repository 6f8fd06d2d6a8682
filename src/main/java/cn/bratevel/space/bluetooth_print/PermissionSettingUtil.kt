/*
 * Static helpers for location: one reports whether any location provider is enabled, and the other
 * opens the system location settings where the user can turn one on. The class holds no state.
 * Both methods live in the companion with @JvmStatic, so Java code can call them statically.
 */
package cn.bratevel.space.bluetooth_print

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings

class PermissionSettingUtil {

    companion object {
        /**
         * GPS服务是否打开: true while the GPS or the network location provider is on.
         */
        @JvmStatic
        fun isLocationEnabled(context: Context): Boolean {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Either provider is enough. With GPS off and network on the result is true, and with
            // both off it is false, as the tests check.
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        }

        /**
         * 打开GPS服务设置; the context may be the application's, so the screen gets a new task.
         */
        @JvmStatic
        fun openLocation(context: Context) {
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
