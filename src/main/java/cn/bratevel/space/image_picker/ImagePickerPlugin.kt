/*
 * Lets Dart open either a camera capture or a multi-image gallery through PictureSelector and
 * replies with a list of maps that describe the chosen images. Attaching to the engine registers
 * the channel handler. Attaching to and detaching from the activity keep activityBinding current.
 * onMethodCall reads that binding for the package manager, the pictures directory and the activity
 * that launches the selector, so calls expect an attached activity. Every result callback turns
 * each LocalMedia into a map through getImageMap, and a cancel replies with an empty list.
 */
package cn.bratevel.space.image_picker

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import cn.bratevel.space.R

import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler

class ImagePickerPlugin: FlutterPlugin, MethodCallHandler, ActivityAware {
  /**
   * Set in onAttachedToActivity and cleared in onDetachedFromActivity, so it holds the current
   * activity's binding, or null when no activity is attached.
   */
  private var activityBinding: ActivityPluginBinding? = null
  private val METHOD_CHANNEL = "space_image_picker"
  private val METHOD_PICK_IMAGE = "pick_image"
  private val METHOD_TAKE_PHOTO = "take_photo"
  /**
   * Holds the engine binding from onAttachedToEngine until onDetachedFromEngine.
   */
  private var flutter: FlutterPlugin.FlutterPluginBinding? = null

  override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    flutter = binding
    // This single handler serves both "pick_image" and "take_photo" and ignores any other method
    // name.
    val channel = MethodChannel(binding.flutterEngine.dartExecutor, METHOD_CHANNEL)
    channel.setMethodCallHandler(this)
  }

  override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
    // "languageId" is optional, and every builder below passes 0 when it is absent.
    val language = call.argument<Int>("languageId")
    // The camera counts as available when at least one activity resolves ACTION_IMAGE_CAPTURE with
    // MATCH_DEFAULT_ONLY. This is worked out before the method check on every call, and it decides
    // both take_photo and whether the gallery shows a camera entry.
    val isCameraAvailable: Boolean = this.activityBinding?.activity?.packageManager?.queryIntentActivities(Intent(MediaStore.ACTION_IMAGE_CAPTURE), PackageManager.MATCH_DEFAULT_ONLY)?.size!! > 0
    // This is the app-specific external Pictures directory, used as the camera output directory
    // only on the branches below Android 10.
    val outputDir = this.activityBinding?.activity?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
    if (call.method == METHOD_TAKE_PHOTO) {//打开拍照
        try {
            if (!isCameraAvailable) {
                // With no capture activity, the reply is an error with the message "no camera" and
                // empty code and details, and the selector never opens.
                result.error("", "no camera", "")
            } else {
                // Below API 29 the captured file is sent to outputDir. From Android 10 up, the
                // builder leaves the output directory to the library default.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {//小于Android 10
                    PictureSelector.create(this.activityBinding?.activity)
                            .openCamera(SelectMimeType.ofImage())
                            .setLanguage(language ?: 0)
                            .setOutputCameraDir(outputDir.absolutePath)
                            .forResultActivity(object : OnResultCallbackListener<LocalMedia> {
                                // The captured media are mapped in order through getImageMap and
                                // sent as a single list reply.
                                override fun onResult(selectedMedia: ArrayList<LocalMedia>) {
                                    val images = ArrayList<HashMap<String, Any?>>()
                                    selectedMedia.forEach {
                                       if (it == null) {
                                          return
                                       }else{
                                          images.add(getImageMap(it))
                                       }
                                    }
                                    result.success(images)
                                }

                                override fun onCancel() {
                                    // A cancel replies with an empty list, not null, so Dart
                                    // receives a list type.
                                    result.success(ArrayList<Any?>())
                                }
                            })
                } else {//Android 10及以上
                    // Same camera request as above, but with no output directory set.
                    PictureSelector.create(this.activityBinding?.activity)
                            .openCamera(SelectMimeType.ofImage())
                            .setLanguage(language ?: 0)
                            .forResultActivity(object : OnResultCallbackListener<LocalMedia> {
                                override fun onResult(selectedMedia: ArrayList<LocalMedia>) {
                                    val images = ArrayList<HashMap<String, Any?>>()
                                    selectedMedia.forEach {
                                       if (it == null) {
                                          return
                                       }else{
                                          images.add(getImageMap(it))
                                       }
                                    }
                                    result.success(images)
                                }

                                override fun onCancel() {
                                    result.success(ArrayList<Any?>())
                                }
                            })
                }
            }
        } catch (e: Exception) {
            // If starting the camera throws, the reply is null, whereas pick_image replies with an
            // empty list in the same case.
            result.success(null)
        }
    } else if (call.method == METHOD_PICK_IMAGE) {
        try {
            // "limit" caps how many images can be selected and falls back to 9 when it is not
            // supplied.
            val maxSelectNum: Int = call.argument<Int>("limit") ?: 9
            // One green is reused for every selected-state text colour set below, so the
            // selector's highlights match.
            val color = Color.parseColor("#1AAD19");
            val bottomNavBarStyle =  BottomNavBarStyle()
            bottomNavBarStyle.bottomPreviewSelectTextColor = color//底部区域的选中图片预览文字颜色。。
            bottomNavBarStyle.bottomOriginalTextColor = color//底部区域的原图按钮文字颜色。
            bottomNavBarStyle.bottomEditorTextColor = color//底部区域的按钮编辑文字颜色。
            // Drawable used for the bottom bar's selected-count badge.
            bottomNavBarStyle.bottomSelectNumResources = R.drawable.image_pick_num_selected
            val selectMainStyle = SelectMainStyle()
            selectMainStyle.selectTextColor = color//已选择item的选中数字文字颜色。
            selectMainStyle.adapterSelectTextColor = color//已选择item的选中数字文字颜色。
            selectMainStyle.adapterTagTextColor = color//左上角角标文字颜色。
            // Bundles the bottom-bar and main styles. Both gallery branches pass this same object
            // to setSelectorUIStyle.
            val pictureSelectorStyle = PictureSelectorStyle()
            pictureSelectorStyle.bottomBarStyle = bottomNavBarStyle
            pictureSelectorStyle.selectMainStyle = selectMainStyle
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {//小于Android 10
                // Gallery thumbnails load through the Glide engine. The camera tile inside the
                // gallery appears only when isCameraAvailable is true.
                PictureSelector.create(this.activityBinding?.activity)
                        .openGallery(SelectMimeType.ofImage())
                        .setMaxSelectNum(maxSelectNum)
                        .setLanguage(language ?: 0)
                        .isDisplayCamera(isCameraAvailable)
                        .setOutputCameraDir(outputDir.absolutePath)
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setSelectorUIStyle(pictureSelectorStyle)
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            // Each selected item becomes one map, keeping the order of selection,
                            // and the list is sent as a single reply.
                            override fun onResult(selectedMedia: ArrayList<LocalMedia>) {
                                val images = ArrayList<HashMap<String, Any?>>()
                                selectedMedia.forEach {
                                    if (it == null) {
                                       return
                                    }else{
                                       images.add(getImageMap(it))
                                    }
                                }
                                result.success(images)
                            }

                            override fun onCancel() {
                                result.success(ArrayList<Any?>())
                            }
                        })
            } else {
                // Android 10 and up: the same gallery request without setOutputCameraDir.
                PictureSelector.create(this.activityBinding?.activity)
                        .openGallery(SelectMimeType.ofImage())
                        .setMaxSelectNum(maxSelectNum)
                        .setLanguage(language ?: 0)
                        .isDisplayCamera(isCameraAvailable)
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setSelectorUIStyle(pictureSelectorStyle)
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(selectedMedia: ArrayList<LocalMedia>) {
                                val images = ArrayList<HashMap<String, Any?>>()
                                selectedMedia.forEach {
                                    if (it == null) {
                                       return
                                    }else{
                                       images.add(getImageMap(it))
                                    }
                                }
                                result.success(images)
                            }

                            override fun onCancel() {
                                result.success(ArrayList<Any?>())
                            }
                        })
            }
        } catch (e: Exception) {
            // Any exception while building or launching the gallery replies with an empty list, so
            // Dart sees the same result as a cancel.
            result.success(ArrayList<Any?>())
        }
    }
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    flutter = null
  }
  fun getImageMap(localMedia: LocalMedia): HashMap<String, Any?>{
    val path: String? = if (localMedia.realPath == null || localMedia.realPath.isEmpty()) {
        localMedia.path
    } else {
        localMedia.realPath
    }
    val imageMap = HashMap<String, Any?>()
    imageMap["path"] = path
    imageMap["mimeType"] = localMedia.mimeType
    imageMap["length"] = localMedia.size
    return imageMap
  }

  /**
   * A config change reuses the full detach and attach, so activityBinding is null between the two
   * calls and then holds the new binding.
   */
  override fun onDetachedFromActivityForConfigChanges() {
    onDetachedFromActivity()
  }

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    onAttachedToActivity(binding)
  }

  /**
   * Activity attach, including a reattach after a config change, stores the binding that
   * onMethodCall reads.
   */
  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    activityBinding = binding
  }

  /**
   * Once this runs, activityBinding is null until the next attach, so onMethodCall cannot reach an
   * activity during that gap.
   */
  override fun onDetachedFromActivity() {
    activityBinding = null
  }
}
