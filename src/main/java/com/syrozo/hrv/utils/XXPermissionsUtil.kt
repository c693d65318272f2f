/*
 * Wraps Android runtime permission requests in a two-step flow built on XXPermissions. When the
 * permissions are not yet granted, an explanation CommonDialog comes first, and the system request
 * is issued only if the user presses its positive button; when they are already granted, the
 * caller's callback gets true at once. After a permanent denial, a second dialog offers to open
 * the app's permission settings page. The Bluetooth flow also rewrites the shared
 * PopupManager.permissionPopBean, and the remaining members are plain checks or requests that hand
 * a caller's OnPermissionCallback straight to XXPermissions.
 */
package com.syrozo.hrv.utils

import com.blankj.utilcode.util.StringUtils
import android.content.Context
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.syrozo.hrv.R
import com.syrozo.hrv.compose.view.PopupManager
import com.syrozo.hrv.ui.dialog.CommonDialog

/**
 * Keeps no state of its own: each call builds a fresh dialog and a fresh request, so the only
 * shared state touched here is PopupManager.permissionPopBean in requestBluetooth.
 */
object XXPermissionsUtil {

    /**
     * Shows the explanation dialog with a fixed title and reports the user's choice through
     * agrees: true for the positive button, false for the negative one. The positive label is read
     * from resources on every call unless a caller passes one. The request helpers pass the agree
     * string for the first prompt and keep the default for the settings prompt. A null agrees
     * drops the answer.
     */
    fun showPermissionDialog(
        context: Context,
        tip: String?,
        positive: String = StringUtils.getString(R.string.authorization),
        agrees: ((Boolean) -> Unit)?,
    ) {
        // The anonymous listener turns the two buttons into a single Boolean, so callers only ever
        // deal with one lambda.
        CommonDialog(context, object : CommonDialog.OnButtonClickListener {
            override fun onPositive() {
                agrees?.invoke(true)
            }

            override fun onNagative() {
                agrees?.invoke(false)
            }
        }).setTitle(
            StringUtils.getString(R.string.common_open_permissions_tip)
        ).setContent(
            tip
                ?: StringUtils.getString(R.string.you_need_to_agree_to_permissions_continue)
        ).setPositiveButton(
            positive,
        ).show()
    }

    /**
     * Storage flow: granted already gives onSuccess(true); otherwise explanation, then system
     * request, then an optional settings prompt. For example, if the user agrees and then denies
     * with "don't ask again", onSuccess(false) fires, and only after that does the settings offer
     * appear. onSuccess is never called if the explanation dialog is dismissed without pressing
     * either button.
     */
    fun requestPhoto(context: Context, tip: String?, onSuccess: ((Boolean) -> Unit)?) {
        // Uses the library's storage group array rather than single permission strings, so the
        // check and the request cover the same set.
        val permissions = Permission.Group.STORAGE
        // isGranted on a group is true only if every member is granted, so a partly granted group
        // still goes through the dialog.
        if (!XXPermissions.isGranted(context, permissions)) {
            showPermissionDialog(context, tip, positive = StringUtils.getString(R.string.agree)) {
                // it is the answer to the explanation dialog, not the system result; the system
                // prompt only appears after a positive answer.
                if (it) {
                    XXPermissions.with(context)
                        .permission(permissions)
                        .request(object : OnPermissionCallback {
                            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                                // allGranted can be false here when only part of the group was
                                // granted, so callers must not treat entering onGranted as full
                                // success.
                                onSuccess?.invoke(allGranted)
                            }

                            override fun onDenied(
                                permissions: MutableList<String>,
                                doNotAskAgain: Boolean,
                            ) {
                                // The caller gets false before any settings dialog is shown.
                                // Returning from the settings page does not call onSuccess again,
                                // so callers must check again themselves.
                                onSuccess?.invoke(false)
                                // doNotAskAgain means the system will no longer show its prompt,
                                // so the settings page is the only remaining way to grant.
                                if (doNotAskAgain) {
                                    showPermissionDialog(
                                        context,
                                        StringUtils.getString(R.string.permission_storage_refused),
                                    ) {
                                        if (it) {
                                            // permissions here is the onDenied parameter, which
                                            // hides the outer value, so the settings page is
                                            // opened for the denied permissions only.
                                            XXPermissions.startPermissionActivity(context, permissions)
                                        }
                                    }
                                }
                            }
                        })
                } else {
                    // A negative answer to the explanation is reported as false without ever
                    // contacting the system.
                    onSuccess?.invoke(false)
                }
            }
        } else {
            onSuccess?.invoke(true)
        }
    }

    /**
     * Same flow for MANAGE_EXTERNAL_STORAGE, which Android grants through a settings screen rather
     * than a runtime prompt. XXPermissions handles that screen itself, and the result still comes
     * back through the same callback.
     */
    fun requestManageExternalStorage(context: Context, tip: String?, onSuccess: ((Boolean) -> Unit)?) {
        if (!XXPermissions.isGranted(context, Permission.MANAGE_EXTERNAL_STORAGE)) {
            showPermissionDialog(context, tip, positive = StringUtils.getString(R.string.agree)) {
                if (it) {
                    XXPermissions.with(context)
                        .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                        .request(object : OnPermissionCallback {
                            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                                onSuccess?.invoke(allGranted)
                            }

                            override fun onDenied(
                                permissions: MutableList<String>,
                                doNotAskAgain: Boolean,
                            ) {
                                onSuccess?.invoke(false)
                                if (doNotAskAgain) {
                                    showPermissionDialog(
                                        context,
                                        StringUtils.getString(R.string.permission_storage_refused),
                                    ) {
                                        if (it) {
                                            XXPermissions.startPermissionActivity(context, permissions)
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
     * Camera variant of the same flow; only the permission and the refusal text differ from
     * requestPhoto.
     */
    fun requestCamera(context: Context, tip: String?, onSuccess: ((Boolean) -> Unit)?) {
        if (!XXPermissions.isGranted(context, Permission.CAMERA)) {
            showPermissionDialog(context, tip, positive = StringUtils.getString(R.string.agree)) {
                if (it) {
                    XXPermissions.with(context)
                        .permission(Permission.CAMERA)
                        .request(object : OnPermissionCallback {
                            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                                onSuccess?.invoke(allGranted)
                            }

                            override fun onDenied(
                                permissions: MutableList<String>,
                                doNotAskAgain: Boolean,
                            ) {
                                onSuccess?.invoke(false)
                                if (doNotAskAgain) {
                                    showPermissionDialog(
                                        context,
                                        StringUtils.getString(R.string.permission_camera_refused),
                                    ) {
                                        if (it) {
                                            XXPermissions.startPermissionActivity(context, permissions)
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
     * CALL_PHONE variant of the same flow, with its own refusal text for the settings prompt.
     */
    fun requestCallPhone(context: Context, tip: String?, onSuccess: ((Boolean) -> Unit)?) {
        if (!XXPermissions.isGranted(context, Permission.CALL_PHONE)) {
            showPermissionDialog(context, tip, positive = StringUtils.getString(R.string.agree)) {
                if (it) {
                    XXPermissions.with(context)
                        .permission(Permission.CALL_PHONE)
                        .request(object : OnPermissionCallback {
                            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                                onSuccess?.invoke(allGranted)
                            }

                            override fun onDenied(
                                permissions: MutableList<String>,
                                doNotAskAgain: Boolean,
                            ) {
                                onSuccess?.invoke(false)
                                if (doNotAskAgain) {
                                    showPermissionDialog(
                                        context,
                                        StringUtils.getString(R.string.permission_call_phone_refused),
                                    ) {
                                        if (it) {
                                            XXPermissions.startPermissionActivity(context, permissions)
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
     * Requests camera, write storage and read storage as one set: onSuccess(true) needs all three,
     * and a denial of any one of them leads to the camera refusal text.
     */
    fun requestStorageAndCamera(context: Context, tip: String?, onSuccess: ((Boolean) -> Unit)?) {
        val set: List<String> = listOf(
            Permission.CAMERA,
            Permission.WRITE_EXTERNAL_STORAGE,
            Permission.READ_EXTERNAL_STORAGE
        )

        // Fast path: true only when all three listed permissions are already granted.
        if (!XXPermissions.isGranted(context, set)) {
            showPermissionDialog(context, tip, positive = StringUtils.getString(R.string.agree)) {
                if (it) {
                    XXPermissions.with(context)
                        .permission(set)
                        .request(object : OnPermissionCallback {
                            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                                onSuccess?.invoke(allGranted)
                            }

                            override fun onDenied(
                                permissions: MutableList<String>,
                                doNotAskAgain: Boolean,
                            ) {
                                onSuccess?.invoke(false)
                                if (doNotAskAgain) {
                                    showPermissionDialog(
                                        context,
                                        StringUtils.getString(R.string.permission_camera_refused),
                                    ) {
                                        if (it) {
                                            XXPermissions.startPermissionActivity(context, permissions)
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
     * Bluetooth flow. Unlike the other request helpers, it also drives PopupManager's permission
     * popup, and it defaults tip to the Bluetooth explanation string and onSuccess to null.
     */
    fun requestBluetooth(
        context: Context,
        tip: String = context.getString(R.string.permission_bluetooth_tip),
        onSuccess: ((Boolean) -> Unit)? = null
    ) {
        // The set depends on the running SDK. Devices on API 31 and above ask for scan and connect
        // as raw permission strings, while older devices ask for fine location instead.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12+ 使用新的蓝牙权限
            listOf(
                "android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_CONNECT"
            )
        } else {
            // Android 12 以下仍需定位权限
            listOf(
                "android.permission.ACCESS_FINE_LOCATION"
            )
        }

        // On the already-granted path the popup state is never touched, so it keeps whatever value
        // it had before.
        if (!XXPermissions.isGranted(context, permissions)) {
            // The popup state is set only after the user answers the explanation dialog, whatever
            // the answer. Every branch below resets isShow to false, so any new branch
            // must reset it too or the popup stays up.
            showPermissionDialog(context, tip, positive = StringUtils.getString(R.string.agree)) {
                // 蓝牙权限说明
                PopupManager.permissionPopBean = PopupManager.permissionPopBean.copy(
                    isShow = true,
                    title = "蓝牙权限使用说明",
                    content = tip,
                    icon = R.drawable.ic_blutooth
                )
                if (it) {
                    XXPermissions.with(context)
                        .permission(permissions)
                        .request(object : OnPermissionCallback {
                            override fun onGranted(
                                permissions: MutableList<String>,
                                allGranted: Boolean,
                            ) {
                                // Hiding the popup before calling onSuccess means a callback that
                                // reads permissionPopBean already sees isShow false.
                                PopupManager.permissionPopBean =
                                    PopupManager.permissionPopBean.copy(isShow = false)
                                onSuccess?.invoke(allGranted)
                            }

                            override fun onDenied(
                                permissions: MutableList<String>,
                                doNotAskAgain: Boolean,
                            ) {
                                PopupManager.permissionPopBean =
                                    PopupManager.permissionPopBean.copy(isShow = false)
                                onSuccess?.invoke(false)
                                if (doNotAskAgain) {
                                    // Passes the lambda by its parameter name, which behaves the
                                    // same as the trailing-lambda form used in the other helpers.
                                    showPermissionDialog(
                                        context,
                                        StringUtils.getString(R.string.permission_bluetooth_refused),
                                        agrees = {
                                            if (it) {
                                                XXPermissions.startPermissionActivity(
                                                    context,
                                                    permissions
                                                )
                                            }
                                        })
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
     * 询问电话权限
     * @param activity
     */
    fun requestCallPhonePermission(activity: FragmentActivity, requestCallback: OnPermissionCallback) {
        // Requests five phone-related permissions in one system call, with no explanation dialog
        // and no settings fallback. The caller's callback receives the raw granted and denied
        // results.
        XXPermissions.with(activity)
            .permission(Permission.READ_PHONE_STATE)
            .permission(Permission.READ_CALL_LOG)
            .permission(Permission.CALL_PHONE)
            .permission(Permission.READ_CONTACTS)
            .permission(Permission.ANSWER_PHONE_CALLS)
            .request(requestCallback)
    }

    /**
     * Checks the same five permissions that requestCallPhonePermission asks for, so a true result
     * means that request would have nothing left to grant.
     */
    fun hasCallPhonePermission(activity: FragmentActivity): Boolean {
        val permissionGroup = ArrayList<String>()
        permissionGroup.add(Permission.READ_PHONE_STATE)
        permissionGroup.add(Permission.READ_CALL_LOG)
        permissionGroup.add(Permission.CALL_PHONE)
        permissionGroup.add(Permission.READ_CONTACTS)
        permissionGroup.add(Permission.ANSWER_PHONE_CALLS)

        return XXPermissions.isGranted(activity, permissionGroup)
    }

    /**
     * A one-element list behaves the same as checking CAMERA alone; it is true only when the
     * camera permission is granted.
     */
    fun hasCameraPermission(context: Context): Boolean {
        val permissionGroup = ArrayList<String>()
        permissionGroup.add(Permission.CAMERA)
        return XXPermissions.isGranted(context, permissionGroup)
    }

    /**
     * Requires both READ_SMS and RECEIVE_SMS, matching the pair requested by requestSMSPermission.
     */
    fun hasSMSPermission(activity: FragmentActivity): Boolean {
        val permissionGroup = ArrayList<String>()
        permissionGroup.add(Permission.READ_SMS)
        permissionGroup.add(Permission.RECEIVE_SMS)
        return XXPermissions.isGranted(activity, permissionGroup)
    }

    //是否有读联系人权限
    fun hasContactPermission(activity: FragmentActivity): Boolean {
        // Only read access to contacts is checked; write access is not part of this result.
        return XXPermissions.isGranted(activity, Permission.READ_CONTACTS)
    }

    /**
     * 精确定位权限是否要同意
     * @param activity
     */
    fun hasLocationPermission(activity: FragmentActivity): Boolean {
        return XXPermissions.isGranted(activity, Permission.ACCESS_FINE_LOCATION)
    }

    fun hasBgLocationPermission(activity: FragmentActivity): Boolean {
        // Checks background location alone; a true result here says nothing about the foreground
        // location permissions.
        return XXPermissions.isGranted(
            activity,
            Permission.ACCESS_BACKGROUND_LOCATION)
    }

    /**
     * 通话任务权限
     * @param activity
     */
    fun hasCallPermission(activity: FragmentActivity): Boolean {
        // Same set as hasCallPhonePermission minus READ_CONTACTS, matching what
        // requestCallPermission asks for.
        val permissionGroup = ArrayList<String>()
        permissionGroup.add(Permission.READ_PHONE_STATE)
        permissionGroup.add(Permission.READ_CALL_LOG)
        permissionGroup.add(Permission.CALL_PHONE)
        permissionGroup.add(Permission.ANSWER_PHONE_CALLS)
        return XXPermissions.isGranted(activity, permissionGroup)
    }

    /**
     * Passes both SMS permissions to the caller's callback in one request, with no explanation
     * dialog and no settings fallback.
     */
    fun requestSMSPermission(activity: FragmentActivity, requestCallback: OnPermissionCallback) {
        XXPermissions.with(activity)
            .permission(Permission.READ_SMS)
            .permission(Permission.RECEIVE_SMS)
            .request(requestCallback)
    }

    /**
     * Location flow asking for coarse and fine location together. isGranted is true only when both
     * are granted, so a device with coarse location only still sees the dialog.
     */
    fun requestLocationPermission(context: Context, tip: String = "", onSuccess: ((Boolean) -> Unit)? = null) {
        val permissions = arrayListOf(
            Permission.ACCESS_COARSE_LOCATION,
            Permission.ACCESS_FINE_LOCATION
        )
        if (!XXPermissions.isGranted(context, permissions)) {
            showPermissionDialog(context, tip, positive = StringUtils.getString(R.string.agree)) {
                if (it) {
                    XXPermissions.with(context)
                        .permission(permissions)
                        .request(object : OnPermissionCallback {
                            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                                onSuccess?.invoke(allGranted)
                            }

                            override fun onDenied(
                                permissions: MutableList<String>,
                                doNotAskAgain: Boolean,
                            ) {
                                onSuccess?.invoke(false)
                                if (doNotAskAgain) {
                                    // The refusal text used here is the generic explanation.
                                    showPermissionDialog(
                                        context,
                                        null,
                                    ) {
                                        if (it) {
                                            // As in the other helpers, only the denied location
                                            // permissions are handed to the settings page.
                                            XXPermissions.startPermissionActivity(context, permissions)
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
     * 请求蓝牙权限
     * Android 12 (S) 及以上需要额外权限：
     * - BLUETOOTH_SCAN: 扫描蓝牙设备
     * - BLUETOOTH_CONNECT: 连接已配对设备
     * - BLUETOOTH_ADVERTISE: 广播蓝牙信号
     */
    fun requestBluetoothPermission(context: Context, callback: (() -> Unit)?) {
        // Asks for all four permissions whatever the SDK level, unlike requestBluetooth. callback
        // takes no arguments and runs only when every permission was granted, so callers hear
        // nothing on a partial grant or a denial.
        XXPermissions.with(context)
            .permission(Permission.BLUETOOTH_SCAN)
            .permission(Permission.BLUETOOTH_CONNECT)
            .permission(Permission.BLUETOOTH_ADVERTISE)
            .permission(Permission.ACCESS_FINE_LOCATION)
            .request(object : OnPermissionCallback {
                // With all false, nothing is reported to the caller even though some permissions
                // may have been granted.
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (all) {
                        callback?.invoke()
                    }
                }
                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    // Runs the interface's default onDenied before this helper's own handling.
                    super.onDenied(permissions, never)
                    // On a permanent denial the settings page opens at once, with no explanation
                    // dialog in between, and only for the denied permissions.
                    if (never) {
                        XXPermissions.startPermissionActivity(context, permissions)
                    }
                }
            })
    }


    /**
     * 询问电话权限
     * @param activity
     */
    fun requestCallPermission(activity: FragmentActivity, requestCallback: OnPermissionCallback) {
        // Same as requestCallPhonePermission without READ_CONTACTS. The result goes straight to
        // the caller's callback.
        XXPermissions.with(activity)
            .permission(Permission.READ_PHONE_STATE)
            .permission(Permission.READ_CALL_LOG)
            .permission(Permission.CALL_PHONE)
            .permission(Permission.ANSWER_PHONE_CALLS)
            .request(requestCallback)
    }

    //询问联系人权限
    fun requestContactPermission(activity: FragmentActivity, requestCallback: OnPermissionCallback) {
        // Single-permission request for reading contacts. The caller's callback receives the
        // system result unchanged.
        XXPermissions.with(activity)
            .permission(Permission.READ_CONTACTS)
            .request(requestCallback)
    }

    //请求后台定位权限
    fun requestBgLocation(activity: FragmentActivity, requestCallback: OnPermissionCallback) {
        // Asks for foreground and background location in one call, so coarse and fine location are
        // part of the same request as background access.
        XXPermissions.with(activity)
            .permission(Permission.ACCESS_COARSE_LOCATION)
            .permission(Permission.ACCESS_FINE_LOCATION)
            .permission(Permission.ACCESS_BACKGROUND_LOCATION)
            .request(requestCallback)
    }

    /**
     * Requests the overlay permission, which Android grants through a settings screen. The empty
     * onGranted and the inherited onDenied mean the caller learns nothing from this call and must
     * check the permission afterwards.
     */
    fun requestAlertWindowPermission(activity: FragmentActivity) {
        //悬浮窗
        XXPermissions.with(activity)
            .permission(Permission.SYSTEM_ALERT_WINDOW)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                }
            })
    }

}
