package com.syrozo.hrv.utils

import com.blankj.utilcode.util.LogUtils
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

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

    // Created once and kept across recompositions, so the helper and its upload callbacks come
    // from the first composition.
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
    // Does nothing while pickImage is null.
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
    // permissionText is passed through with the request, for use when camera permission is asked
    // for.
    this.takePicture?.invoke(crop, permissionText)
}

fun MediaPickerHelper.captureVideo(
    permissionText: String = "为了帮助您拍摄视频，APP需要您授权摄像头权限。如您拒绝授权，可能无法正常拍摄视频。"
) {
    this.captureVideo?.invoke(permissionText)
}
