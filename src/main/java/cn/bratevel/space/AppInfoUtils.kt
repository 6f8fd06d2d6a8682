/*
 * Reads the app's package name, version name, version code and UMENG_CHANNEL manifest meta-data
 * into a map of strings. isGoogleChannel builds that whole map on each call and uses it to decide
 * whether the install channel is a Google Play one.
 */
package cn.bratevel.space

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log

class AppInfoUtils {

    companion object {
        /**
         * 获取包名、版本名、版本号、渠道信息
         */
        @JvmStatic
        fun getAppInfo(mContext: Context?): HashMap<String, String> {
            // With a null context the map comes back empty.
            val appInfoMap = HashMap<String, String>()
            mContext?.let {
                val packageInfo = mContext.packageManager.getPackageInfo(mContext.packageName, 0)
                //包名
                val packageName = packageInfo.packageName
                appInfoMap["packageName"] = packageName
                //版本名-显示用户
                val versionName = packageInfo.versionName ?: ""
                appInfoMap["versionName"] = versionName
                //版本号-程序判断
                val versionCode = packageInfo.versionCode
                //渠道
                var packageChannel: String? = ""
                try {
                    val appInfo: ApplicationInfo = mContext.packageManager.getApplicationInfo(
                        packageInfo.packageName,
                        PackageManager.GET_META_DATA
                    )
                    val metaData: Bundle? = appInfo.metaData
                    // A missing meta-data bundle gives an empty channel, and a missing key makes
                    // getString return null, which is stored as "".
                    packageChannel = if (metaData != null) metaData.getString("UMENG_CHANNEL") else ""
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
                // The map holds only strings, so the Int version code is converted here.
                appInfoMap["versionCode"] = versionCode.toString()
                appInfoMap["packageChannel"] = packageChannel ?: ""
                Log.d("app_channel", packageChannel ?: "")
            }
            return appInfoMap
        }

        // 当前是否是google渠道
        @JvmStatic
        fun isGoogleChannel(mContext: Context): Boolean {
            val appInfoMap = getAppInfo(mContext)
            // This is a substring match: a channel such as "googleplay_intl" counts, while an
            // empty or absent channel gives false.
            return appInfoMap.get("packageChannel")?.contains("googleplay") == true
        }

    }
}
