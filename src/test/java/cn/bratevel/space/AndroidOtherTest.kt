/*
 * Robolectric tests of MainActivity's android_other and space_other channels. Each test uses the
 * activity started as a field, sends a method call the way Dart would through call, and checks the
 * collected replies. Shadows of the log, the location manager, started activities and package
 * metadata serve as the test inputs and outputs. setChannel rewrites the UMENG_CHANNEL metadata,
 * so a test can see how the channel value changes the replies.
 */
package cn.bratevel.space

import android.content.Context
import android.location.LocationManager
import android.provider.Settings

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

import umeng.UmengCommonSdkPlugin

import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class AndroidOtherTest {
    private val app = RuntimeEnvironment.getApplication()
    private val activity = startMainActivity().get()

    /**
     * Edits the package manager's own copy of the metadata, so later reads see the new channel.
     * Passing null stores a null value.
     */
    private fun setChannel(channel: String?) =
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData
            .putString("UMENG_CHANNEL", channel)

    @Test
    fun logsTheErrorUnderItsTag() {
        activity.call("android_other", "log_android_error", mapOf("errorLogMessage" to "boom"))
        // The message is logged under the space_android_error_log tag and nothing else, so exactly
        // one entry is expected.
        assertEquals(listOf("boom"), ShadowLog.getLogsForTag("space_android_error_log").map { it.msg })
    }

    @Test
    fun locationIsEnabledWhileAProviderIsOn() {
        val locationManager = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        // A one-element list means the handler replied synchronously during the call.
        assertEquals(listOf(true), activity.call("android_other", "check_location_is_enable"))
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        assertEquals(listOf(false), activity.call("android_other", "check_location_is_enable"))
    }

    @Test
    fun opensTheLocationSettings() {
        activity.call("android_other", "open_location_setting")
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun repliesTheOaidOrNothing() {
        // With no oaid set, the reply is an empty string rather than null.
        assertEquals(listOf(""), activity.call("android_other", "space_android_get_oaid"))
        // oaid is static and outlives this test, so finally puts it back to null for the tests
        // that follow.
        UmengCommonSdkPlugin.oaid = "oaid-1"
        try {
            assertEquals(listOf("oaid-1"), activity.call("android_other", "space_android_get_oaid"))
        } finally {
            UmengCommonSdkPlugin.oaid = null
        }
    }

    @Test
    fun asksAdjustForTheGoogleAdIdOnGooglePlayOnly() {
        val replies = activity.call("android_other", "space_android_get_google_ad_id")
        // The list is still empty right after the call, because on the googleplay channel Adjust
        // answers later from another thread. Passing replies to idle makes it wait for that
        // answer.
        assertEquals(listOf<Any?>(), replies)
        idle(replies)
        // Adjust's answer, with no Google Play services here.
        assertEquals(listOf(""), replies)

        // On any channel other than googleplay, the reply comes at once and is empty.
        setChannel("huawei")
        assertEquals(listOf(""), activity.call("android_other", "space_android_get_google_ad_id"))
    }

    @Test
    fun appInfoReadsTheManifest() {
        val info = AppInfoUtils.getAppInfo(app)
        // The values come from the test manifest. versionCode is the string "1", not an int.
        assertEquals(mapOf("packageName" to "cn.bratevel.space", "versionName" to "1.0.0", "versionCode" to "1",
            "packageChannel" to "googleplay"), info)
        assertEquals(true, AppInfoUtils.isGoogleChannel(app))
        // Without the metadata value, packageChannel becomes "" and isGoogleChannel turns false.
        setChannel(null)
        assertEquals("", AppInfoUtils.getAppInfo(app)["packageChannel"])
        assertEquals(false, AppInfoUtils.isGoogleChannel(app))
    }

    @Test
    fun repliesTheLocalTimezone() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"))
        val zone = activity.call("space_other", "getLocalTimezone").single() as Map<*, *>
        assertEquals("Asia/Shanghai", zone["zone_id"])
        // Shanghai is 8 hours ahead of GMT: 8 × 3600 = 28800 seconds, replied as a string.
        assertEquals("28800", zone["secondsFromGMT"])
        // The abbreviation depends on the platform's zone names, so the test takes it from the
        // reply instead of fixing it.
        assertEquals("Asia/Shanghai (${zone["abbreviation"]}) offset 28800", zone["description"])
    }
}
