/*
 * Extension functions on Context that ask for runtime permissions and report the outcome to the
 * caller through a nullable Boolean callback. The camera, storage and microphone requests share
 * one flow. If XXPermissions finds the permission already granted, the callback fires with true at
 * once. Otherwise XXPermissionsUtil.showPermissionDialog explains the need first, and only if the
 * user agrees does XXPermissions show the system prompt. A permanent denial leads to a second
 * dialog that can open the app's permission settings. The camera path also toggles the shared
 * PopupManager.permissionPopBean, so a banner stays up while the system prompt is showing. The
 * notification request skips the check and the first dialog, and startSensorService starts the
 * sensor foreground service.
 */
package com.syrozo.hrv.utils

import com.blankj.utilcode.util.StringUtils
import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.syrozo.hrv.R
import com.syrozo.hrv.compose.view.PopupManager
import com.syrozo.hrv.ui.service.SensorForegroundService
import com.syrozo.hrv.utils.ext.StringResUtils

/**
 * 功能：申请相机权限
 *
 * Example:
 * context.requestCamera("摄像头用于拍摄头像和图片等个性化设置",{ })
 */
fun Context.requestCamera(tip: String?, onSuccess: ((Boolean) -> Unit)?) {
    // The already-granted case reports true without showing any dialog, so callers can use this
    // call as a plain check-then-act.
    if (!XXPermissions.isGranted(
            this,
            Permission.CAMERA
        )
    ) {
        XXPermissionsUtil.showPermissionDialog(
            context = this,
            tip = tip,
            positive = StringUtils.getString(R.string.agree)
        ) { b ->
            if (b) {
                // permissionPopBean is global state read elsewhere. copy changes only these
                // fields, and content falls back to the default text when tip is null. Every exit
                // path below (granted, denied, declined) sets isShow back to false so the banner
                // never outlives the prompt.
                PopupManager.permissionPopBean = PopupManager.permissionPopBean.copy(
                    isShow = true,
                    title = "摄像头权限使用说明",
                    content = tip ?: "摄像头用于拍摄头像和图片等个性化设置",
                    icon = R.mipmap.ic_add_pic
                )
                XXPermissions.with(this)
                    // 申请单个权限
                    .permission(Permission.CAMERA)
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: List<String?>, allGranted: Boolean) {
                            PopupManager.permissionPopBean =
                                PopupManager.permissionPopBean.copy(isShow = false)
                            // This forwards the library's allGranted flag rather than a fixed
                            // true.
                            onSuccess?.invoke(allGranted)
                        }

                        override fun onDenied(permissions: List<String?>, doNotAskAgain: Boolean) {
                            PopupManager.permissionPopBean =
                                PopupManager.permissionPopBean.copy(isShow = false)
                            // The caller hears false before any settings dialog, so its flow never
                            // waits on the user visiting settings.
                            onSuccess?.invoke(false)

                            // doNotAskAgain means the system will no longer show its prompt, so
                            // the settings page is the only route left. It opens with the
                            // permissions that were just denied.
                            if (doNotAskAgain) {
                                XXPermissionsUtil.showPermissionDialog(
                                    this@requestCamera,
                                    StringUtils.getString(R.string.permission_camera_refused)
                                ) {
                                    if (it) {
                                        XXPermissions.startPermissionActivity(
                                            this@requestCamera, permissions
                                        )
                                    }
                                }
                            }
                        }
                    })
            } else {
                PopupManager.permissionPopBean =
                    PopupManager.permissionPopBean.copy(isShow = false)
                onSuccess?.invoke(false)
            }
        }
    } else {
        onSuccess?.invoke(true)
    }
}

/**
 * 功能：申请SD卡（储存）权限
 */
fun Context.requestPhoto(tip: String?, onSuccess: ((Boolean) -> Unit)?) {
    // Permission.Group.STORAGE holds several permissions. The request is skipped only when every
    // one of them is granted.
    if (!XXPermissions.isGranted(
            this, Permission.Group.STORAGE
        )
    ) {
        XXPermissionsUtil.showPermissionDialog(
            context = this,
            tip = tip,
            positive = StringUtils.getString(R.string.agree)
        ) { b ->
            if (b) {
                // Unlike requestCamera, this path leaves PopupManager untouched, so no banner goes
                // with the system prompt.
                XXPermissions.with(this)
                    // 申请多个权限
                    .permission(
                        *arrayOf(
                            Permission.Group.STORAGE
                        )
                    )
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: List<String?>, allGranted: Boolean) {
                            onSuccess?.invoke(allGranted)
                        }

                        override fun onDenied(permissions: List<String?>, doNotAskAgain: Boolean) {
                            onSuccess?.invoke(false)
                            if (doNotAskAgain) {
                                XXPermissionsUtil.showPermissionDialog(
                                    this@requestPhoto,
                                    StringUtils.getString(R.string.permission_storage_refused)
                                ) {
                                    if (it) {
                                        XXPermissions.startPermissionActivity(
                                            this@requestPhoto, permissions
                                        )
                                    }
                                }
                            }
                        }
                    })
            } else {
                onSuccess?.invoke(false)
            }
        }
    } else {
        onSuccess?.invoke(true)
    }
}

/**
 * 功能：申请麦克风录音权限
 *
 * Example:
 * context.requestRecordAudio({ })
 */
fun Context?.requestRecordAudio(
    tip: String = "为了使用语音转文字功能，需要您同意麦克风录音权限",
    onSuccess: ((Boolean) -> Unit)?
) {
    // A null receiver returns without calling onSuccess, so the caller gets no answer at all.
    // requestNotificationsPermission reports false in the same case.
    this ?: return
    val list = listOf(Permission.RECORD_AUDIO)
    if (!XXPermissions.isGranted(this, list)) {
        XXPermissionsUtil.showPermissionDialog(
            context = this,
            tip = tip
        ) { b ->
            if (b) {
                XXPermissions.with(this)
                    .permission(list)
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: List<String?>, allGranted: Boolean) {
                            onSuccess?.invoke(allGranted)
                        }

                        override fun onDenied(permissions: List<String?>, doNotAskAgain: Boolean) {
                            onSuccess?.invoke(false)
                            if (doNotAskAgain) {
                                XXPermissionsUtil.showPermissionDialog(
                                    this@requestRecordAudio,
                                    StringUtils.getString(R.string.permission_record_audio_refused)
                                ) {
                                    if (it) {
                                        XXPermissions.startPermissionActivity(
                                            this@requestRecordAudio, permissions
                                        )
                                    }
                                }
                            }
                        }
                    })
            } else {
                onSuccess?.invoke(false)
            }
        }
    } else {
        onSuccess?.invoke(true)
    }
}

/**
 * 功能：是否有通知权限
 */
fun Context?.hasNotificationsPermission(): Boolean {
    // A null context counts as not granted.
    return this?.let {
        XXPermissions.isGranted(this, Manifest.permission.POST_NOTIFICATIONS)
    } ?: false
}

/**
 * 功能：申请通知权限
 */
fun Context?.requestNotificationsPermission(
    tip: String = StringResUtils.getString(R.string.permission_notice_tips),
    onSuccess: ((Boolean) -> Unit)?
) {
    // A null receiver reports false, so callers always get an answer.
    this ?: let {
        onSuccess?.invoke(false)
        return@requestNotificationsPermission
    }
    // No grant check or explanation dialog comes first. Here tip is shown only in the settings
    // dialog after a permanent denial, with a to_enable button.
    XXPermissions.with(this)
        .permission(Manifest.permission.POST_NOTIFICATIONS)
        .request(object : OnPermissionCallback {
            override fun onGranted(permissions: List<String?>, allGranted: Boolean) {
                onSuccess?.invoke(allGranted)
            }

            override fun onDenied(permissions: List<String?>, doNotAskAgain: Boolean) {
                onSuccess?.invoke(false)
                if (doNotAskAgain) {
                    XXPermissionsUtil.showPermissionDialog(
                        this@requestNotificationsPermission, tip,
                        StringResUtils.getString(R.string.to_enable)
                    ) {
                        if (it) {
                            XXPermissions.startPermissionActivity(
                                this@requestNotificationsPermission, permissions
                            )
                        }
                    }
                }
            }
        })
}

fun Context?.startSensorService() {
    this ?: return
    // Below Android O nothing is started. A service started with startForegroundService must call
    // startForeground soon after it starts.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        startForegroundService(
            Intent(
                this,
                SensorForegroundService::class.java
            )
        )
    }
}
