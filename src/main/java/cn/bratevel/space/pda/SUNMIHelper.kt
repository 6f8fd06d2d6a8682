/*
 * Two static checks for SUNMI devices. isSUNMI compares the manufacturer ignoring case, so "sunmi"
 * also matches. getSN reads the serial system property through reflection.
 */
package cn.bratevel.space.pda

import android.os.Build

class SUNMIHelper {

    companion object {
        @JvmStatic
        fun isSUNMI(): Boolean = Build.MANUFACTURER.equals("SUNMI", ignoreCase = true)

        /**
         * The serial that SUNMI devices publish in the system property ro.sunmi.serial, "" when it is
         * absent. SystemProperties is hidden from apps, so it is reached by reflection.
         */
        @JvmStatic
        fun getSN(): String {
            val systemProperties = Class.forName("android.os.SystemProperties")
            // invoke gets null as its receiver because get is a static method.
            return systemProperties.getMethod("get", String::class.java).invoke(null, "ro.sunmi.serial") as String
        }
    }
}
