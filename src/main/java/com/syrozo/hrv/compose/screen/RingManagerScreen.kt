/*
 * Drives the ring settings screen. It reads connection, battery, version, name, clock and charge
 * state as flows from the RingManager singleton. On entry it either looks for and connects an
 * unbound ring or reconnects a bound one. Bind state comes from isBind(), and the device identity
 * comes from AppData; the screen writes the address and name back into AppData when it finds a
 * device. Actions in the bottom list show a DialogManager confirm or input dialog before they call
 * RingManager or the view model. handleScannedDevice filters scan results, and SettingOption draws
 * each row of that list.
 */
package com.syrozo.hrv.compose.screen

import android.bluetooth.BluetoothDevice
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.syrozo.hrv.R
import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.common.isBind
import com.syrozo.hrv.common.setBind
import com.syrozo.hrv.compose.base.SyroZoTheme
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.mTypography
import com.syrozo.hrv.compose.base.mainBackground
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.stateGoodColorStart
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.base.txtColorSub
import com.syrozo.hrv.compose.view.ConfirmDialogBean
import com.syrozo.hrv.compose.view.DialogManager
import com.syrozo.hrv.compose.view.InputDialogBean
import com.syrozo.hrv.compose.view.TitleBar
import com.syrozo.hrv.compose.view.showConfirm
import com.syrozo.hrv.compose.view.showInputDialog
import com.syrozo.hrv.event.HeartRotaMeasureEvent
import com.syrozo.hrv.event.syncHomeDataEvent
import com.syrozo.hrv.utils.downloadFile
import com.syrozo.hrv.utils.getFileNameFromUrl
import com.syrozo.hrv.utils.ext.Toast
import com.syrozo.hrv.utils.ext.finish
import com.syrozo.hrv.utils.sykUtils.SyroZoActivityNavUtil
import com.syrozo.hrv.utils.sykUtils.checkAndBluetoothEnabled
import com.syrozo.hrv.utils.sykUtils.checkAndLocationEnabled
import com.syrozo.hrv.utils.sykUtils.getPairedDeviceOfName
import com.syrozo.hrv.utils.sykUtils.isBluetoothDeviceConnected
import com.syrozo.hrv.utils.sykUtils.scanPairedDevice
import com.syrozo.hrv.viewmodel.RingManagerViewModel
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Both parameters have defaults, so the preview at the end of the file can call it with no
 * arguments; the view model is only used by the unbind and firmware rows.
 */
@Composable
fun RingManagerScreen(
    controller: NavController = rememberNavController(),
    model: RingManagerViewModel = viewModel()
) {
    val context = LocalContext.current
    // Starts as false until the flow emits, and it gates most of the UI below: status text,
    // refresh icon, battery, edit icon and the "not connected" toasts.
    val isSdkConnected by RingManager.getInstance().isSdkConnected.collectAsState(false)

    // Local display copy of the address; "--" stands for no address and is also restored on
    // unbind. Discovery, the connected branch below and unbind all overwrite it.
    var mac: String by remember { mutableStateOf(if (AppData.deviceAddress.isEmpty()) "--" else AppData.deviceAddress) }

    // These initial values show until each flow emits; battery starting at 0 keeps the battery bar
    // hidden, because the bar needs a value above 1.
    val battery by RingManager.getInstance().battery.collectAsState(0)
    val appVersion by RingManager.getInstance().deviceVersion.collectAsState("--")
    val appName by RingManager.getInstance().deviceName.collectAsState("--")
    val lastTime by RingManager.getInstance().dateTime.collectAsState("--:--:--")
    val chargeStatus by RingManager.getInstance().chargingState.collectAsState(0)
    // Tied to this composition, so coroutines started from click handlers and dialog callbacks are
    // cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()

    // Keyed on Unit, so it runs once per entry into composition and does not rerun when
    // isSdkConnected or the bind state changes later.
    LaunchedEffect(Unit) {
        if (!isBind()) {
            // Seeds the manager's connected state from the system's view of the stored address
            // before any connect attempt is made.
            RingManager.getInstance().updateConnected(
                context.isBluetoothDeviceConnected(
                    AppData.deviceAddress
                )
            )

            // Device type 1 looks up an already paired device by name; any other type scans
            // instead. If no paired device is found, nothing else happens in this branch.
            if (AppData.deviceType == 1) {
                val dev = context.getPairedDeviceOfName()
                if (dev != null) {
                    mac = dev.address
                    AppData.deviceAddress = dev.address
                    AppData.deviceName = dev.name
                    if (mac.isNotEmpty())
                        // The connect callback's value is passed straight to setBind, so the
                        // persisted bind state follows the result of this connect.
                        RingManager.getInstance()
                            .connect(context, mac, true, false) {
                                setBind(it)
                            }
                }
            } else {
                // For each device the scan reports, the address is recorded only if the name check
                // passes, and a connect is then requested with the current mac.
                context.scanPairedDevice {
                    // The lambda updates mac before the check on the next line reads it, so the
                    // connect uses the scanned address.
                    val isRing = handleScannedDevice(it) { scanned -> mac = scanned }
                    if (isRing && mac.isNotEmpty())
                        RingManager.getInstance()
                            .connect(context, mac, true, false) { bound ->
                                setBind(bound)
                            }
                }
            }
        } else {
            // Bound path: the stored name is republished so the name flow shows it even before the
            // ring reports its own.
            RingManager.getInstance().updateName(AppData.deviceName)
            // This reads isSdkConnected as it was on the first composition; connect is called
            // without an address, and the HID flag comes from AppData.
            if (!isSdkConnected)
                RingManager.getInstance()
                    .connect(context, isHIDDevice = AppData.isHIDDevice)
        }
    }
    // Plain composition code rather than an effect, so while connected every recomposition copies
    // the address and name from AppData again.
    if (isSdkConnected) {
        mac = "${AppData.deviceAddress}"
        RingManager.getInstance().updateName(AppData.deviceName)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(0.dpx)
            .background(mainBackground)
    ) {
        // The right-hand text has three states: unbound opens DeviceListScreen, bound but
        // disconnected opens a help page in a web view, and bound and connected hides it through
        // showRightText.
        TitleBar(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(id = R.string.my_ring),
            rightText = if (!isBind()) stringResource(id = R.string.my_device) else if (isBind() && !isSdkConnected) "连不上?" else "",
            showBackIcon = true,
            showRightIcon = false,
            onBackClick = {
                context.finish()
            },
            onRightTextClick = {
                if (!isBind())
                    navigateTo(controller, "DeviceListScreen")
                else if (isBind() && !isSdkConnected) {
                    SyroZoActivityNavUtil.navWebViewActivity(
                        "https://help.example/ring/connection",
                        "连接问题",
                        context
                    )
                }
            },
            showRightText = !isBind() || (isBind() && !isSdkConnected)
        )
        // weight(1f) takes all height left over after the title bar and the settings panel, which
        // keeps the panel pinned to the bottom.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.Center
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {

                Image(
                    painter = painterResource(id = R.mipmap.ic_ring_image1),
                    contentDescription = "指环图片",
                    modifier = Modifier.size(120.dpx),
                    contentScale = ContentScale.Fit
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Remembered only inside this row; it drives the "connecting" label and the
                    // spin, and it does not depend on the real connection result.
                    var isConnecting by remember { mutableStateOf(false) }
                    // Label choice, for example: bound, not connected and isConnecting true gives
                    // R.string.connecting; unbound always gives R.string.no_bind.
                    Text(
                        text = stringResource(
                            id = if (isBind()) {
                                if (isSdkConnected) R.string.connected
                                else if (isConnecting) R.string.connecting
                                else R.string.disconnect
                            } else R.string.no_bind
                        ),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium.copy(
                            color = if (isSdkConnected) stateGoodColorStart else txtColorSub,
                            fontSize = 12.spx,
                            fontWeight = FontWeight.Normal
                        )
                    )
                    if (!isSdkConnected && isBind()) {
                        Spacer(Modifier.width(4.dpx))
                        // Runs 0 to 360 degrees every 1000 ms with linear easing, all the time,
                        // but it is only applied while isConnecting is true; otherwise the
                        // rotation is 0.
                        val rotation by rememberInfiniteTransition().animateFloat(
                            initialValue = 0f,
                            targetValue = 360f,
                            animationSpec = infiniteRepeatable(
                                animation = tween(1000, easing = LinearEasing),
                                repeatMode = RepeatMode.Restart
                            )
                        )
                        Icon(
                            painter = painterResource(id = R.mipmap.ic_refresh),
                            contentDescription = "连接图标",
                            modifier = Modifier
                                .size(16.dpx)
                                .clickable {
                                    // Connect is requested only when no 3-second window is active;
                                    // the window coroutine below is still launched on every tap.
                                    if (!isConnecting)
                                        RingManager.getInstance().connect(context, isHIDDevice = false)
                                    // Sets a fixed 3-second visual window: true, wait 3000 ms,
                                    // then false, whatever the connection outcome.
                                    scope.launch {
                                        isConnecting = true
                                        delay(3000)
                                        isConnecting = false
                                    }
                                }
                                .graphicsLayer(rotationZ = if (isConnecting) rotation else 0f),
                            tint = txtColorSub
                        )
                    }
                }
                Spacer(Modifier.height(16.dpx))
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.wrapContentSize()
                    ) {
                        Text(
                            text = appName,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleMedium
                        )
                        if (isSdkConnected) {
                            Spacer(Modifier.width(8.dpx))
                            // The rename icon appears only when connected and the device type is
                            // not 1.
                            if (AppData.deviceType != 1) {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_edit),
                                    contentDescription = "修改图标",
                                    modifier = Modifier
                                        .size(20.dpx)
                                        .clickable {
                                            // Pre-filled with the current name, at most 10
                                            // characters. The regex accepts CJK ideographs, ASCII
                                            // letters and digits, and because of the * it also
                                            // accepts an empty string.
                                            showInputDialog(
                                                InputDialogBean(
                                                    appName,
                                                    "修改设备名称",
                                                    "输入设备名(10个内英文数字)",
                                                    "修改",
                                                    limit = 10,
                                                    regex = Regex("^[\u4e00-\u9fa5a-zA-Z0-9]*$"),
                                                    onClosed = {}
                                                ) { value ->
                                                    scope.launch {
                                                        // The dialog's value goes to setDeviceNameDelayed
                                                        // from a coroutine in the screen scope, so it is
                                                        // dropped if the screen leaves composition first.
                                                        setDeviceNameDelayed(value)
                                                    }
                                                }
                                            )
                                        }
                                )
                            }
                        }
                    }
                    // Hidden when not connected or when battery is 0 or 1, which includes the
                    // flow's initial value.
                    if (battery > 1 && isSdkConnected) {
                        Spacer(Modifier.height(12.dpx))
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Box(
                                modifier = Modifier
                                    .width(32.dpx)
                                    .height(12.dpx)
                                    .clip(RoundedCornerShape(4.dpx))
                                    .background(Color.LightGray)
                                    .border(1.dpx, Color(0xFF828283), RoundedCornerShape(4.dpx))
                            ) {
                                // The fill width is the battery fraction of the 32-unit box; for
                                // example, 45 gives fillMaxWidth(0.45), about 14.4 units of green.
                                Box(
                                    Modifier
                                        .fillMaxWidth(battery / 100f)
                                        .height(12.dpx)
                                        .background(Color(0xFF4CAF50))
                                )
                                // A charge status of 1 or 2 shows a charging or finished label
                                // instead of the percentage; any other value shows "$battery%".
                                Text(
                                    text = if (chargeStatus == 1) "充电中" else if (chargeStatus == 2) "完成" else "$battery%",
                                    modifier = Modifier.align(Alignment.Center),
                                    style = TextStyle(color = Color.White, fontSize = 8.sp)
                                )
                            }
                        }
                    }
                    Spacer(Modifier.height(20.dpx))
                    // Shown as is, including the "--" placeholder when no address is known.
                    Text(text = mac, style = MaterialTheme.typography.bodyMedium)
                    Spacer(Modifier.height(8.dpx))
                    Text(text = "时间:$lastTime", style = MaterialTheme.typography.bodyMedium)
                    Spacer(Modifier.height(8.dpx))
                    Text(text = "版本号:$appVersion", style = MaterialTheme.typography.bodyMedium)
                }
            }
        }
        // Bottom panel with only its top corners rounded by 30 units, sitting under the weighted
        // box above.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(30.dpx, 30.dpx, 0.dpx, 0.dpx))
                .padding(horizontal = 28.dpx)
        ) {
            Spacer(Modifier.height(10.dpx))
            SettingOption(
                title = if (isBind()) "解除绑定该设备" else "绑定新设备",
                icon = R.drawable.ic_unlink,
                onClick = {
                    if (!isBind()) {
                        // The checks are chained: navigation to AddDeviceScreen happens only once
                        // the Bluetooth callback and then the location callback both run.
                        context.checkAndBluetoothEnabled {
                            context.checkAndLocationEnabled {
                                navigateTo(controller, "AddDeviceScreen")
                            }
                        }
                    } else {
                        // onClosed clears DialogManager.isConfirm, so closing the dialog hides it
                        // whether or not it was confirmed.
                        showConfirm(
                            ConfirmDialogBean(
                                "该操作会解除绑定该设备，确定吗？",
                                "解绑设备",
                                context.getString(R.string.unbind),
                                context.getString(R.string.cancel),
                                onClosed = { DialogManager.isConfirm = false }
                            ) { confirmed ->
                                if (confirmed) {
                                    // Order on confirm: report the unbind through the view model,
                                    // disconnect the ring, reset the local mac and the published
                                    // name to "--", then post the home-data event.
                                    model.deviceBindOrNot(AppData.deviceName, AppData.deviceAddress, false)
                                    RingManager.getInstance().disconnect(context)
                                    mac = "--"
                                    RingManager.getInstance().updateName("--")
                                    scope.launch {
                                        context.syncHomeDataEvent(HeartRotaMeasureEvent())
                                    }
                                }
                            }
                        )
                    }
                }
            )
            Spacer(Modifier.height(4.dpx))
            SettingOption(
                title = "同步设备数据",
                icon = R.mipmap.ic_sync_data,
                onClick = {
                    if (!isSdkConnected) {
                        Toast(context, R.string.ring_not_connected)
                    } else {
                        // The bean is assigned before isConfirm is raised, so the dialog reads
                        // this bean when it shows; the same pattern is used by the rows below.
                        DialogManager.confirmDialogBean = ConfirmDialogBean(
                            "是否同步设备所有数据到手机中，预计耗时30秒，确定同步？",
                            "同步数据",
                            "同步",
                            "取消"
                        ) { confirmed ->
                            if (confirmed) {
                                scope.launch {
                                    context.syncHomeDataEvent(HeartRotaMeasureEvent())
                                }
                            }
                        }
                        DialogManager.isConfirm = true
                    }
                }
            )
            Spacer(Modifier.height(4.dpx))
            SettingOption(
                title = "检查固件更新",
                icon = R.drawable.ic_firmware_update,
                onClick = {
                    fun confirmUpdate(file: File) {
                        // copy keeps any fields of the current bean not named here and replaces
                        // the first three positional values and the callback.
                        DialogManager.confirmDialogBean = DialogManager.confirmDialogBean.copy(
                            context.getString(R.string.update_firmware_tip),
                            context.getString(R.string.update_firmware),
                            context.getString(R.string.update)
                        ) { confirmed ->
                            if (confirmed) {
                                RingManager.getInstance().updateFirmware(context, file.absolutePath)
                            }
                        }
                        DialogManager.isConfirm = true
                    }

                    if (!isSdkConnected) {
                        Toast(context, R.string.ring_not_connected)
                    } else if (isBind() && appVersion.isNotEmpty()) {
                        // Device type 1 asks the manager for its hardware version; every other
                        // type uses the same fixed string.
                        val hardwareVersion = when (AppData.deviceType) {
                            0 -> "Z3K"
                            1 -> RingManager.getInstance().hardwareVersion.value
                            else -> "Z3K"
                        }
                        // If the response, or its ringUpgradeInfo, is null, the callback does
                        // nothing and no toast is shown.
                        model.firmwareUpgrade(hardwareVersion) { upgrade ->
                            upgrade?.ringUpgradeInfo?.let { info ->
                                if (info.firmwareVersion.equals(
                                        RingManager.getInstance().deviceVersion.value,
                                        ignoreCase = true
                                    )
                                ) {
                                    Toast(context, "已是最新固件")
                                } else if (info.firmwareUrl.isNotEmpty()) {
                                    // The cache file name is taken from the URL, so a firmware
                                    // that was downloaded before maps to the same path.
                                    val file = File(context.cacheDir, info.firmwareUrl.getFileNameFromUrl())
                                    // If the file is already cached, the confirm dialog opens at
                                    // once; the download below still runs and, on success, sets
                                    // the same dialog again.
                                    if (file.exists()) {
                                        confirmUpdate(file)
                                    }
                                    context.downloadFile(info.firmwareUrl, context.cacheDir) { downloaded ->
                                        if (downloaded == null) {
                                            Toast(context, "下载固件失败，请稍后再试")
                                        } else {
                                            // Uses the path computed from the URL, not the
                                            // callback's value; only a null result is treated as
                                            // failure.
                                            confirmUpdate(file)
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        Toast(context, "获取新版本失败，请稍后再试")
                    }
                }
            )
            // The clock sync row is offered only for device type 0.
            if (AppData.deviceType == 0) {
                Spacer(Modifier.height(4.dpx))
                SettingOption(
                    title = "同步设备时间",
                    icon = R.mipmap.ic_update_device_time,
                    onClick = {
                        if (!isSdkConnected) {
                            Toast(context, R.string.ring_not_connected)
                        } else {
                            RingManager.getInstance().syncTime()
                            Toast(context, "已同步设备时间")
                        }
                    }
                )
            }
            Spacer(Modifier.height(4.dpx))
            // Positional arguments are title, icon and color, with onClick as the trailing lambda;
            // Color.Red also turns the icon red.
            SettingOption(
                context.getString(R.string.clean_data),
                R.drawable.ic_delete_device,
                Color.Red
            ) {
                DialogManager.confirmDialogBean = DialogManager.confirmDialogBean.copy(
                    context.getString(R.string.clean_data_tip),
                    context.getString(R.string.clean_data),
                    context.getString(R.string.clean)
                ) { confirmed ->
                    if (confirmed) {
                        RingManager.getInstance().cleanData()
                        // Posts the same HeartRotaMeasureEvent used by the unbind and sync rows,
                        // here called directly inside the dialog callback.
                        context.syncHomeDataEvent(HeartRotaMeasureEvent())
                    }
                }
                DialogManager.isConfirm = true
            }
            Spacer(Modifier.height(4.dpx))
            SettingOption(
                context.getString(R.string.reset_to_factory_settings),
                R.drawable.ic_reset_to_factory_settings,
                Color.Red
            ) {
                // A fresh bean with only three strings, unlike the clean-data row, which copies
                // the existing bean.
                DialogManager.confirmDialogBean = ConfirmDialogBean(
                    context.getString(R.string.reset_to_factory_settings_tip),
                    context.getString(R.string.reset_to_factory_settings),
                    context.getString(R.string.confirm)
                ) { confirmed ->
                    if (confirmed) {
                        RingManager.getInstance().restoreFactorySettings()
                    }
                }
                DialogManager.isConfirm = true
            }
            Spacer(Modifier.height(10.dpx))
        }
    }
}

/**
 * Stores the address and name of a scanned device that looks like a ring
 * (name starting with "R" or "Syrozo") and returns whether it does.
 */
private fun handleScannedDevice(dev: BluetoothDevice?, onFound: (String) -> Unit): Boolean {
    // Examples: "R7" or "syrozo-x" pass, because the match ignores case; a null device or null
    // name fails, because the check compares with true.
    val isRing = dev?.name?.startsWith("R", ignoreCase = true) == true ||
            dev?.name?.startsWith("Syrozo", ignoreCase = true) == true
    // The address is reported and stored only when it is non-empty and the name check passed;
    // onFound runs before AppData is written.
    dev?.address?.takeIf { it.isNotEmpty() && isRing }?.let { address ->
        onFound(address)
        AppData.deviceAddress = address
    }
    // The name is stored and published on its own, so a ring whose address is empty can still
    // update the name.
    dev?.name?.takeIf { it.isNotEmpty() && isRing }?.let { name ->
        AppData.deviceName = name
        RingManager.getInstance().updateName(name)
    }
    return isRing
}

/**
 * Navigates by route string; the routes used here are DeviceListScreen and AddDeviceScreen.
 */
private fun navigateTo(controller: NavController, route: String) {
    controller.navigate(route)
}


/**
 * One row of the settings list: icon, title and a trailing arrow. The whole row is the click
 * target, and a null onClick makes taps do nothing.
 */
@Composable
fun SettingOption(
    title: String = "",
    icon: Int,
    color: Color = txtColor,
    onClick: (() -> Unit)? = null,
) {
    val modifier = Modifier
        .fillMaxWidth()
        .padding(vertical = 12.dpx)
        .clickable {
            onClick?.invoke()
        }

    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = painterResource(id = icon),
            contentDescription = title,
            modifier = Modifier.size(24.dpx),
            tint = if (color == txtColor) Color.Unspecified else color
        )
        Spacer(Modifier.width(16.dpx))
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            style = mTypography.titleLarge
                .copy(
                    color = color,
                    fontSize = 18.spx
                )
        )
        Icon(
            painter = painterResource(id = R.drawable.right_arrow_ic),
            contentDescription = "箭头",
            modifier = Modifier.alpha(0.8f),
            tint = Color(0xFF1E1F23)
        )
    }
}

/**
 * Renders the screen with its default controller and view model, so it still goes through the
 * RingManager singleton and AppData.
 */
@Preview(showBackground = true)
@Composable
fun RingManagerScreenPreview() {
    SyroZoTheme {
        RingManagerScreen()
    }
}
