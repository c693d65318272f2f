/*
 * Lets Compose screens take or pick photos and videos, optionally crop images, and hand the
 * resulting URI to callbacks. getImagePickerHelper wires picked images to an upload whose final
 * URL goes to onImgResult. SetupLaunchers registers the activity result launchers and then stores
 * lambdas in the public fields; the select and capture extensions only invoke those fields, so
 * they do nothing until that setup has run. The shouldCrop state and the temporary URIs set when a
 * request launches are read back in the matching result callback. Camera output and crops go to
 * fixed file names in the cache directory, so each new capture overwrites the previous one.
 */
package com.syrozo.hrv.utils

import com.blankj.utilcode.util.LogUtils
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import android.content.Context
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.content.FileProvider
import com.yalantis.ucrop.UCrop
import java.io.File

@Composable
fun getImagePickerHelper(
    uploadUrl: String = "/v2/medium/upload",
    onImgResult: (String) -> Unit
): MediaPickerHelper {
    val context = LocalContext.current
    // 文件上传处理器
    val handleFileUpload: (Uri) -> Unit = { uri ->
        context.uploadFile(
            uri,
            uploadUrl,
            onSuccess = { fullUrl ->
                onImgResult(fullUrl)
                LogUtils.w("sync 上传成功${fullUrl}")
            },
            onError = {
                LogUtils.w("sync 上传失败$it")
            }
        )
    }
    val handleVideoFileUpload: (Uri) -> Unit = { uri ->

    }

    // remember has no keys, so the helper and the callbacks it holds are created once and kept
    // across recompositions.
    val mediaPickerHelper = remember {
        MediaPickerHelper(
            onImagePicked = handleFileUpload,
            onVideoPicked = handleVideoFileUpload
        )
    }

    // 设置启动器
    mediaPickerHelper.SetupLaunchers()

    return mediaPickerHelper
}

fun MediaPickerHelper.selectPhoto(crop: Boolean = false) {
    // The safe call makes this a no-op while the field is still null, before the setup effect has
    // run.
    this.pickImage?.invoke(crop)
}

fun MediaPickerHelper.selectVideo() {
    this.pickVideo?.invoke()
}

fun MediaPickerHelper.selectMedia(crop: Boolean = false) {
    this.pickVisualMedia?.invoke(crop)
}

fun MediaPickerHelper.takePhoto(
    crop: Boolean = false,
    permissionText: String = "为了帮助您拍摄头像并完成个性化设置，APP需要您授权摄像头权限。如您拒绝授权，可能无法正常拍摄头像。"
) {
    this.takePicture?.invoke(crop, permissionText)
}

fun MediaPickerHelper.captureVideo(
    permissionText: String = "为了帮助您拍摄视频，APP需要您授权摄像头权限。如您拒绝授权，可能无法正常拍摄视频。"
) {
    this.captureVideo?.invoke(permissionText)
}

class MediaPickerHelper(
    private val onImagePicked: (Uri) -> Unit,
    private val onVideoPicked: (Uri) -> Unit
) {
    var takePicture: ((Boolean,String) -> Unit)? = null
    var captureVideo: ((String) -> Unit)? = null
    var pickImage: ((Boolean) -> Unit)? = null
    var pickVideo: (() -> Unit)? = null
    var pickVisualMedia: ((Boolean) -> Unit)? = null
    var context: Context? = null
    private var tempImageUri: Uri? = null
    private var tempVideoUri: Uri? = null
    /**
     * Launchers are registered here, and the public lambda fields are filled only once the
     * LaunchedEffect below runs.
     */
    @Composable
    fun SetupLaunchers(
        delayMillis: Long = 500L,
        enabled: Boolean = false
    ) {
        val context = LocalContext.current
        // Stored so the private helpers can build cache files and the crop intent; they fall back
        // to null or return early when it is unset.
        this.context = context
        // Remembered state carries the crop flag from the call that launched the picker or camera
        // to the result callback that runs after it returns.
        var shouldCrop by remember { mutableStateOf(false) }

        val cropLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val data = result.data
            if (data != null) {
                // Only a crop result that carries an output URI is delivered; otherwise nothing
                // reaches onImagePicked.
                val croppedUri = UCrop.getOutput(data)
                croppedUri?.let { onImagePicked(it) }
            }
        }

        val takePictureLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.TakePicture()
        ) { success ->
            if (success) {
                // TakePicture reports only success, and the photo is written to the URI passed at
                // launch, so that stored URI is read back here.
                tempImageUri?.let { uri ->
                    if (shouldCrop) {
                        // Start cropping
                        startCropping(uri, cropLauncher)
                    } else {
                        onImagePicked(uri)
                    }
                }
            }

        }

        val captureVideoLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.CaptureVideo()
        ) { success ->
            if (success) {
                // As with photos, CaptureVideo writes to the URI stored before launch and only
                // reports success.
                tempVideoUri?.let { uri ->
                    onVideoPicked(uri)

                }
            }
        }

        val pickImageLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri ->
            uri?.let {
                if (shouldCrop) {
                    startCropping(uri, cropLauncher)
                } else {
                    onImagePicked(uri)
                }
            }
        }

        val pickVideoLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri ->
            uri?.let {
                onVideoPicked(uri)
            }
        }

        val pickVisualMediaLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri ->
            uri?.let {
                // Anything not classed as an image is handed over as a video, and only images are
                // ever cropped.
                val isImage = context.isImageUri(uri)
                if(isImage){
                    if (shouldCrop) {
                        startCropping(uri, cropLauncher)
                    } else {
                        onImagePicked(uri)
                    }

                }else{
                    onVideoPicked(uri)
                }
            }
        }
        // Keyed on Unit, this runs once after the first composition, so the lambdas keep the
        // launchers and context from that composition.
        LaunchedEffect(Unit) {
            takePicture =
                { crop, permissionText ->
                    shouldCrop = crop
                    checkAndRequestCameraPermissions(context,permissionText) { granted ->
                        if (granted) {
                            // A temporary URI is created only after permission is granted; if no
                            // context is set it stays null and the camera is not launched.
                            tempImageUri = createTempImageUri()
                            tempImageUri?.let {
                                takePictureLauncher.launch(it)
                            }
                        }
                    }

                }

            captureVideo = { it ->
                checkAndRequestCameraPermissions(context,it) { granted ->
                    if (granted) {
                        tempVideoUri = createTempVideoUri()
                        tempVideoUri?.let {
                            captureVideoLauncher.launch(it)
                        }
                    }
                }
            }


            pickImage =
                { it ->
                    shouldCrop = it
                    pickImageLauncher.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                    )
                }

            pickVideo =
                {
                    pickVideoLauncher.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly)
                    )
                }


            pickVisualMedia =
                { it ->
                    shouldCrop = it
                    pickVisualMediaLauncher.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo)
                    )
                }
        }
    }

    private fun startCropping(sourceUri: Uri, cropLauncher: ActivityResultLauncher<Intent>) {
        // The crop always writes to the same cache file, so a new crop replaces the previous
        // result.
        val destinationUri = Uri.fromFile(File(context?.cacheDir, "cropped_image.jpg"))

        // Crops to a square and limits the result to 512 by 512 pixels.
        val crop = UCrop.of(sourceUri, destinationUri)
            .withAspectRatio(1f, 1f) // Adjust aspect ratio as needed
            .withMaxResultSize(512, 512) // Adjust max result size as needed
        // Without a context no intent can be built, so cropping is silently skipped.
        val intent = crop.getIntent(context ?: return)

        cropLauncher.launch(intent)
    }

    private fun createTempImageUri(): Uri? {
        val file = File(context?.cacheDir, "temp_image.jpg")
        return context?.let {
            // FileProvider.getUriForFile needs a provider with the authority packageName plus
            // ".provider" declared in the manifest, or it throws.
            FileProvider.getUriForFile(it, "${it.packageName}.provider", file)
        }
    }

    private fun createTempVideoUri(): Uri? {
        val file = File(context?.cacheDir, "temp_video.mp4")
        return context?.let {
            FileProvider.getUriForFile(it, "${it.packageName}.provider", file)
        }
    }

    private fun checkAndRequestCameraPermissions(
        context: Context,permissionText:String="该功能需要您授权摄像头权限，如需继续使用该功能，请允许该权限",
        onResult: (Boolean) -> Unit
    ) {
        // The grant result from requestCamera is passed to onResult unchanged.
        context.requestCamera(permissionText)
        {
            if (it) {
                onResult(true)
            } else {
                onResult(false)
            }
        }
    }

    private fun checkAndRequestStoragePermissions(
        context: Context,

        onResult: (Boolean) -> Unit
    ) {
        context.requestPhoto("该功能需要您授权存储权限才可访问相册，如需继续使用该功能，请允许该权限"){
            if (it) {
                onResult(true)
            } else {
                onResult(false)
            }
        }


    }

}
