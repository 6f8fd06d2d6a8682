/*
 * Robolectric tests of the space_image_picker channel. pick clears PictureSelector's click guard
 * and calls a method, and started sets up the screen PictureSelector launched. The test then feeds
 * a result or a cancel to the listener in PictureSelector's shared config and checks the reply
 * list. installCamera registers an activity for the image-capture intent, which take_photo and the
 * gallery's camera tile depend on. photo and picked differ in realPath, which shows how the reply
 * chooses its path.
 */
package cn.bratevel.space

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.provider.MediaStore

import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImagePickerTest {
    private val activity = startMainActivity().get()
    /**
     * Its non-empty realPath is what the reply reports as path.
     */
    private val photo = LocalMedia().apply { path = "content://media/1"; realPath = "/sdcard/1.jpg"; mimeType = "image/jpeg"; size = 100 }
    private val picked = LocalMedia().apply { path = "content://media/2"; realPath = ""; mimeType = "image/png"; size = 200 }

    /**
     * Without this, no activity resolves ACTION_IMAGE_CAPTURE.
     */
    private fun installCamera() = shadowOf(activity.packageManager).addResolveInfoForIntent(
        Intent(MediaStore.ACTION_IMAGE_CAPTURE),
        ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } },
    )

    /**
     * Calls the picker past PictureSelector's guard against a call within 600 ms of the last, whose
     * static time outlives a test while Robolectric's clock starts anew.
     */
    private fun pick(method: String, arguments: Map<String, Any?>? = null): List<Any?> {
        // Reflection sets the private static lastClickTime to 0, so the guard lets this call
        // through.
        DoubleUtils::class.java.getDeclaredField("lastClickTime").run { isAccessible = true; setLong(null, 0L) }
        // Drains the main looper first, so work left from setup or an earlier call has already
        // run.
        idle()
        return activity.call("space_image_picker", method, arguments)
    }

    /** The screen that PictureSelector started, opened as Android would open it. */
    private fun started(): String {
        val intent = shadowOf(activity).nextStartedActivity
        // Builds the launched class with the same intent, which runs its creation as a real launch
        // would.
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        return intent.component!!.className
    }

    /**
     * Read through getInstance, so it holds the most recent call's settings and listener.
     */
    private fun config() = SelectorProviders.getInstance().selectorConfig

    @Test
    fun takesAPhotoWithTheCamera() {
        // With no app that handles image capture, take_photo replies an error at once and starts
        // nothing.
        assertEquals(listOf("error: no camera"), pick("take_photo"))
        installCamera()
        val replies = pick("take_photo")
        assertEquals(PictureSelectorTransparentActivity::class.java.name, started())
        config().onResultCallListener.onResult(arrayListOf(photo))
        // length is a Long, so size 100 is compared as 100L.
        assertEquals(listOf(listOf(mapOf("path" to "/sdcard/1.jpg", "mimeType" to "image/jpeg", "length" to 100L))), replies)

        val cancelled = pick("take_photo")
        config().onResultCallListener.onCancel()
        // A cancel replies an empty list, not null or an error.
        assertEquals(listOf(listOf<Any>()), cancelled)
    }

    @Test
    fun picksImagesFromTheGallery() {
        val replies = pick("pick_image", mapOf("limit" to 2))
        assertEquals(PictureSelectorSupporterActivity::class.java.name, started())
        // limit 2 sets maxSelectNum to 2. No camera is installed yet, so the gallery shows no
        // camera tile.
        assertEquals(2, config().maxSelectNum)
        assertEquals(false, config().isDisplayCamera)
        assertEquals(R.drawable.image_pick_num_selected, config().selectorStyle.bottomBarStyle.bottomSelectNumResources)
        assertEquals(Color.parseColor("#1AAD19"), config().selectorStyle.selectMainStyle.selectTextColor)
        config().onResultCallListener.onResult(arrayListOf(photo, picked))
        assertEquals(listOf(listOf(
            mapOf("path" to "/sdcard/1.jpg", "mimeType" to "image/jpeg", "length" to 100L),
            mapOf("path" to "content://media/2", "mimeType" to "image/png", "length" to 200L),
        )), replies)

        installCamera()
        val cancelled = pick("pick_image")
        // Without a limit the default is 9, and the installed camera turns the camera tile on.
        assertEquals(9, config().maxSelectNum)
        assertEquals(true, config().isDisplayCamera)
        config().onResultCallListener.onCancel()
        assertEquals(listOf(listOf<Any>()), cancelled)
    }
}
