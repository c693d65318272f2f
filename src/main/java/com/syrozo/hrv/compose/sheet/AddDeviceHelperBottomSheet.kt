/*
 * Shows a modal bottom sheet that helps the user add a ring, in one of three layouts picked by a
 * status number. Any code can open it with showDeviceHelperBottom and close it with
 * dismissDeviceHelperSheet; both only flip top-level Compose state that AddDeviceHelperBottomSheet
 * reads. When the user dismisses the sheet, the status it was showing is emitted on
 * onDismissEvent. Status 2 shows the connected ring with live battery and charging state from
 * RingManager. Status 1 shows the not-activated and low-battery hints, and any other status shows
 * a searching layout.
 */
package com.syrozo.hrv.compose.sheet

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.syrozo.hrv.R
import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.mainBackground
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.base.txtColor70
import com.syrozo.hrv.compose.base.txtColorSub

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Top-level snapshot state shared by the whole process, so there is only one such sheet;
 * AddDeviceHelperBottomSheet recomposes whenever it changes.
 */
private var showDeviceHelperBottomSheet by mutableStateOf(false)

/**
 * Every dismissal reaches the collectors, the same status twice in a row too; a collector that
 * starts later sees only later dismissals.
 */
private val _onDismissEvent = MutableSharedFlow<Int>(extraBufferCapacity = 1)
val onDismissEvent = _onDismissEvent.asSharedFlow()
/**
 * Lets other code push a status into the same stream that user dismissals use.
 */
suspend fun postDismissEvent(state: Int) {
    _onDismissEvent.emit(state)
}

/**
 * 添加设置-扫描底部菜单的状态显示
 * 1 未匹配口令显示
 * 2 已连接显示
 */
private var deviceHelperStatus by mutableIntStateOf(1)

/**
 * Sets the status before showing the sheet; calling it while the sheet is already open swaps the
 * layout in place without reopening.
 */
fun showDeviceHelperBottom(status: Int = 1) {
    deviceHelperStatus = status
    showDeviceHelperBottomSheet = true
}

/**
 * Hides the sheet without emitting on onDismissEvent; only a user dismissal through
 * onDismissRequest emits.
 */
fun dismissDeviceHelperSheet() {
    showDeviceHelperBottomSheet = false
}

/**
 * Must be placed once in the screen's composition; it draws nothing until the show flag is true.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddDeviceHelperBottomSheet() {
    // Everything below is composed only while the flag is true, so the scope, the flow collection
    // and the sheet state are rebuilt each time the sheet opens.
    if (showDeviceHelperBottomSheet) {
        val scope = rememberCoroutineScope()

        //当前手环电池电量百分比
        val batterPercent by RingManager.instance.battery.collectAsState(0)
        //当前手环充电状态：0-未充电、1-充电中、2-已充满
        val powerState by RingManager.instance.chargingState.collectAsState(0)

        // Skipping the partial state makes the sheet open straight to fully expanded.
        val sheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = true
        )

        // The container colour is Unspecified and the drag handle is empty because the content
        // column paints its own rounded background and drag handle.
        ModalBottomSheet(
            onDismissRequest = {
                showDeviceHelperBottomSheet = false
                scope.launch {
                    // Reports which layout the user closed, e.g. 1 after closing the not-activated
                    // hints, so collectors can react per status.
                    _onDismissEvent.emit(deviceHelperStatus)
                }
            },
            sheetState = sheetState,
            containerColor = Color.Unspecified,
            contentColor = Color.Unspecified,
            dragHandle = {}
        ) {
            // Battery and charging values start at 0 until RingManager's flows emit.
            AddDeviceHelperContent(batterPercent, powerState)
        }
    }
}

//主要内容
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AddDeviceHelperContent(
    batterPercent: Int = 0,
    powerState: Int = 0
) {
    // The top corners are rounded here to stand in for the sheet's own container shape.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = mainBackground,
                shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        //拖动条
        BottomSheetDefaults.DragHandle(color = txtColorSub)

        // The title appears for every status except 2; status 1 uses no_seach_device and any other
        // value uses huahua_tips.
        if (deviceHelperStatus != 2) {
            Text(
                text = stringResource(if (deviceHelperStatus == 1) R.string.no_seach_device else R.string.huahua_tips),
                modifier = Modifier.fillMaxWidth(),
                style = TextStyle(color = txtColor, fontSize = 22.spx, fontWeight = FontWeight.SemiBold),
                textAlign = TextAlign.Center,
            )
        }


        // Status 1 gets the not-activated hint, other non-connected statuses get the searching
        // icon, and status 2 gets neither.
        if (deviceHelperStatus == 1) {
            //未配对-未匹配到口令提示
            Text(
                text = stringResource(R.string.ring_no_active),
                modifier = Modifier.padding(top = 20.dpx),
                style = TextStyle(color = txtColor, fontSize = 16.spx, fontWeight = FontWeight.SemiBold),
                textAlign = TextAlign.Center,
            )
        } else if (deviceHelperStatus != 2) {
            Icon(
                painterResource(R.mipmap.ic_seaching),
                contentDescription = null,
                modifier = Modifier.padding(top = 20.dpx),
                tint = Color.Unspecified,
            )
        }


        // Status 2 is the only connected layout; every other value falls to the else branch.
        if (deviceHelperStatus == 2) {
            //已经连接
            Icon(
                painterResource(R.mipmap.ic_ring_image1),
                contentDescription = "指环图片",
                modifier = Modifier
                    .size(156.dpx)
                    .padding(top = 8.dpx),
                tint = Color.Unspecified
            )

            // The battery gauge is drawn from boxes rather than from an image.
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The padding comes after the border, so the green fill is inset 0.5 dpx inside
                // the grey outline.
                Box(
                    modifier = Modifier
                        .width(32.dpx)
                        .height(14.dpx)
                        .clip(RoundedCornerShape(4.dpx))
                        .background(Color.LightGray)
                        .border(1.dpx, Color(0xFF828283), RoundedCornerShape(4.dpx))
                        .padding(0.5f.dpx),
                    contentAlignment = Alignment.TopStart
                ) {
                    //填充
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(batterPercent / 100f)
                            .height(14.dpx)
                            .background(Color(0xFF4CAF50))
                    )

                    //文本
                    Text(
                        text = if (powerState == 1) "充电中" else if (powerState == 2) "完成" else "${batterPercent}%",
                        style = TextStyle(color = Color.White, fontSize = 8.sp),
                        modifier = Modifier.align(Alignment.Center),
                    )
                }
            }

            // The ring image, battery gauge, event icon and placement text stack in this order
            // under the centred column.
            Icon(
                painterResource(R.mipmap.ic_connected_event),
                contentDescription = "指环图片",
                modifier = Modifier
                    .padding(top = 22.dpx),
                tint = Color.Unspecified
            )

            Text(
                text = stringResource(R.string.sensor_placement_instruction),
                modifier = Modifier.padding(top = 8.dpx),
                color = txtColor70,
                fontSize = 14.spx,
                textAlign = TextAlign.Center,
                lineHeight = 24.spx
            )

        } else {
            // Every non-connected status shares this charging icon.
            Icon(
                painterResource(R.mipmap.ic_charge_active),
                contentDescription = "空状态",
                modifier = Modifier
                    .size(150.dpx)
                    .padding(top = 8.dpx),
                tint = Color.Unspecified,
            )

            // Status 1 uses no_device_found_message1 and any other non-connected status uses
            // no_device_found_message.
            Text(
                text = stringResource(if (deviceHelperStatus == 1) R.string.no_device_found_message1 else R.string.no_device_found_message),
                modifier = Modifier.padding(top = 8.dpx),
                color = txtColor70,
                fontSize = 14.spx,
                textAlign = TextAlign.Center,
                lineHeight = 24.spx
            )

            // The low-battery hint block appears only when the status is 1.
            if (deviceHelperStatus == 1) {
                //未配对-电量过低提示
                Text(
                    text = stringResource(R.string.ring_battery_low),
                    modifier = Modifier.padding(top = 30.dpx),
                    style = TextStyle(color = txtColor, fontSize = 16.spx, fontWeight = FontWeight.SemiBold),
                    textAlign = TextAlign.Center,
                )

                Icon(
                    painterResource(R.mipmap.ic_low_battery),
                    contentDescription = null,
                    modifier = Modifier.padding(top = 20.dpx),
                    tint = Color.Unspecified,
                )

                Text(
                    text = stringResource(R.string.ring_battery_low_tips),
                    modifier = Modifier.padding(top = 20.dpx),
                    color = txtColor70,
                    fontSize = 14.spx,
                    textAlign = TextAlign.Center,
                    lineHeight = 24.spx
                )
            }
        }

        // Keeps space at the bottom so the last item does not sit on the screen edge.
        Spacer(
            modifier = Modifier.height(30.dpx)
        )
    }
}
