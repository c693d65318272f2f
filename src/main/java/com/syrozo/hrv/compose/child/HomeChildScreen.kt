/*
 * Draws the home screen's overlay layer: a floating icon that can be dragged and snaps to the left
 * or right edge, and a top bar with profile, level, mailbox, ring battery and connection controls.
 * Ring state comes from RingManager flows collected as Compose state, while level, unread count
 * and header alpha are read from HomeViewModel on each recomposition. The floating icon's position
 * and the measured sizes of the icon and its container live in remembered float states. Layout
 * callbacks write these states and the drag handlers read them, so the first layout pass must run
 * before snapping has real widths to work with.
 */
package com.syrozo.hrv.compose.child

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.syrozo.hrv.R
import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.common.afterLogin
import com.syrozo.hrv.common.isBind
import com.syrozo.hrv.compose.base.blue007AFF
import com.syrozo.hrv.compose.base.connectGreenColor
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.redMsgColor
import com.syrozo.hrv.compose.base.txtColor50
import com.syrozo.hrv.compose.base.txtFF3D00
import com.syrozo.hrv.compose.sheet.showUnderstandListBottom
import com.syrozo.hrv.utils.DrawableHelper
import com.syrozo.hrv.utils.onUMEvent
import com.syrozo.hrv.utils.ext.toComposeScreenActivity
import com.syrozo.hrv.viewmodel.HomeViewModel
import kotlin.math.roundToInt

/**
 * hideShare hides both the share button and the floating icon, and showProfile turns on the tinted
 * bar background and the avatar, level and mailbox icons; onShare is only called from the share
 * button.
 */
@Composable
fun HomeChildScreen(
    model: HomeViewModel = viewModel(),
    hideShare: Boolean = false,
    showProfile: Boolean = false,
    onShare: () -> Unit = {}
){
    val context = LocalContext.current
    // Starts as false until the flow emits, so the status shows as disconnected at first.
    val isSdkConnected = RingManager.instance.isSdkConnected.collectAsState(false)
    // Starts at 0 until the flow emits, which selects the gray battery text colour.
    val battery = RingManager.instance.battery.collectAsState(0)
    // Remembered without a key, so it keeps the hideShare value from the first composition even if
    // the argument changes later.
    val isVisible = remember { mutableStateOf(if (hideShare) false else true) }

    // Used as a 0..100 percentage; percentToAlphaHex clamps anything outside that range.
    val percent = model.headAlpha
    val color = "#FFFCFB"       // 部分白色
    // Builds a #AARRGGBB string; for example a percent of 50 gives alpha "80", so the string is
    // "#80FFFCFB", and substring(1) removes the second '#'.
    val argbColor = android.graphics.Color.parseColor(
        "#" + percentToAlphaHex(percent) + color.substring(1)
    )
    val bgColor = Color(argbColor)


    // Pixel offsets of the floating icon inside the padded container; a value of 0 on both axes
    // means the icon has not been placed yet.
    val offsetX = remember { mutableFloatStateOf(0f) }
    val offsetY = remember { mutableFloatStateOf(0f) }
    // 记录容器自身的宽度（关键：让吸边逻辑基于容器宽度计算）
    val boxWidth = remember { mutableFloatStateOf(150f) }
    val boxHeight = remember { mutableFloatStateOf(0f) }
    // The container size is written by its layout callback and read by the initial placement and
    // by the edge snap.
    val parentWidth = remember { mutableFloatStateOf(0f) }
    val parentHeight = remember { mutableFloatStateOf(0f) }

    /*全局*/
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopCenter  // 内容顶部居中
    ) {
        // 底部可拖动区域
        if(isVisible.value){
            // The 16.dpx horizontal padding means offset 0 and parentWidth - boxWidth fall inside
            // the padding, not at the screen edge.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dpx)
                    .onGloballyPositioned { coordinates ->
                        parentWidth.floatValue = coordinates.size.width.toFloat()
                        parentHeight.floatValue = coordinates.size.height.toFloat()
                        // Runs on every layout pass but only places the icon while both offsets
                        // are zero; for example width 1000 and height 1800 with boxWidth 150 give
                        // x=850 and y=1200, which puts it at the right edge, two thirds down.
                        if (offsetX.floatValue == 0f && offsetY.floatValue == 0f) {
                            offsetX.floatValue = parentWidth.floatValue - boxWidth.floatValue
                            offsetY.floatValue = parentHeight.floatValue * 2 / 3
                        }
                    },
                contentAlignment = Alignment.TopStart
            ) {
                // Reading the states inside the offset lambda applies drags in the layout phase
                // without recomposing the content.
                Box(
                    modifier = Modifier

                        .offset { IntOffset(offsetX.floatValue.roundToInt(), offsetY.floatValue.roundToInt()) } // 拖动偏移量
                        .wrapContentSize()
                        .onGloballyPositioned { coordinates ->
                            // 记录拖动控件的实际宽高（自适应后）
                            boxWidth.floatValue = coordinates.size.width.toFloat()
                            // Replaces the 150 default with the icon's real size, which the snap
                            // math uses on the next drag end.
                            boxHeight.floatValue = coordinates.size.height.toFloat()
                        }
                        .pointerInput(Unit) {
                            // Keyed on Unit, so the detector is not restarted; it stays current
                            // because it reads the state objects. Each drag adds its delta to both
                            // offsets with no clamping, and onDrag consumes the change so parents
                            // do not also handle it. On release, only X is adjusted.
                            detectDragGestures(
                                onDragEnd = {
                                    // 吸边核心：仅靠左或靠右，不绕右上角
                                    val screenCenter = parentWidth.floatValue / 2
                                    val currentX = offsetX.floatValue + boxWidth.floatValue / 2 // X轴中心点
                                    // 吸边目标（仅X轴）
                                    offsetX.floatValue = if (currentX < screenCenter) {
                                        // Example: parentWidth 1000 and boxWidth 150 give a centre
                                        // line at 500; offsetX 300 puts the icon's centre at 375,
                                        // so it snaps to 0.
                                        0f // 靠左吸边
                                    } else {
                                        // Example with the same sizes: offsetX 500 puts the centre
                                        // at 575, which is not below 500, so the icon snaps to 850
                                        // and its right side touches the padded edge.
                                        parentWidth.floatValue - boxWidth.floatValue // 靠右吸边（基于自身宽度）
                                    }
                                    // Y轴保持拖动后的位置（不调整）
                                },
                                onDrag = { change, dragAmount ->
                                    change.consume()
                                    offsetX.floatValue += dragAmount.x
                                    offsetY.floatValue += dragAmount.y
                                }
                            )
                        }
                        .clickable {
                            // A tap that is not a drag opens the bottom sheet and logs an
                            // analytics event.
                            showUnderstandListBottom()
                            context.onUMEvent("view_my_panda")
                        }
                    ,
                    contentAlignment = Alignment.TopStart
                ) {
                    Column(
                        modifier = Modifier
                            .wrapContentSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Column(
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally,
                            modifier = Modifier.wrapContentSize()
                        ) {
                            // Color.Unspecified draws the icon in its own colours and does no
                            // tinting.
                            Icon(
                                painter = painterResource(R.mipmap.icon_huahua_understand),
                                contentDescription = "",
                                modifier = Modifier.size(60.dpx),
                                tint = Color.Unspecified
                            )
                            // Adds a small gap below the icon inside its wrapped column.
                            Spacer(Modifier.height(2.dpx))
                        }
                    }

                }
            }
        }
        // 顶部彩色条目（关键：放在父 Box 顶部，不受底部可拖动控件影响）
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(if(!showProfile) Color.Transparent else bgColor),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 20.dpx, vertical = 10.dpx)
                    .wrapContentHeight()
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Profile, level and mailbox controls only show in profile mode.
                if(showProfile){
                    // The placeholder painter is shown while the avatar loads and again if loading
                    // fails.
                    AsyncImage(
                        model = AppData.userBaseInfo?.avatar.orEmpty(),
                        contentDescription = "",
                        modifier = Modifier
                            .size(35.dpx)
                            .clip(CircleShape)
                            .clickable {
                                // The event and the navigation both run inside afterLogin's block.
                                context.afterLogin {
                                    context.onUMEvent("view_profile_page")
                                    context.toComposeScreenActivity("MeScreen")
                                }
                            },
                        placeholder = painterResource(R.drawable.ic_avatar_placeholder),
                        error = painterResource(R.drawable.ic_avatar_placeholder)
                    )
                    Spacer(modifier = Modifier.width(18.dpx))
                    Icon(
                        modifier = Modifier
                            .size(24.dpx)
                            .clickable {
                                context.afterLogin {
                                    context.toComposeScreenActivity("MyFlowerScreen")
                                }
                            },
                        painter = painterResource(DrawableHelper.getPetsLevelIcon(model.petsCurrentLevel)),
                        contentDescription = "等級",
                        tint = Color.Unspecified
                    )
                    Spacer(modifier = Modifier.width(28.dpx))
                    Box(
                        modifier = Modifier
                    ){
                        Icon(
                            painter = painterResource(R.mipmap.icon_flower_email),
                            contentDescription = "花花信箱",
                            modifier = Modifier
                                .size(24.dpx)
                                .clickable {
                                    context.afterLogin {
                                        context.toComposeScreenActivity("FlowerMessageScreen")
                                    }
                                    // This event is logged outside afterLogin, so it is sent on
                                    // every tap, unlike the profile event.
                                    context.onUMEvent("view_panda_letterbox")
                                }
                            ,
                            tint = Color.Unspecified
                        )
                        // The badge only appears for a positive count and is capped in text; for
                        // example 150 shows "99+".
                        if(model.flowerMessageCount > 0){
                            // TopEnd alignment with an offset of +10/-2 dpx lets the badge hang
                            // over the mailbox icon's corner.
                            Text(
                                text = if(model.flowerMessageCount > 99) "99+" else model.flowerMessageCount.toString(),
                                color = Color.White,
                                fontSize = 8.spx,
                                fontWeight = FontWeight.SemiBold,
                                modifier = Modifier
                                    .offset(x =  10.dpx, y = (-2).dpx)
                                    .background(redMsgColor,shape = CircleShape)
                                    .padding(horizontal = 5.dpx, vertical = 2.dpx)
                                    .align(Alignment.TopEnd)
                            )
                        }
                    }
                    // Takes all the remaining width, pushing the ring and share controls to the
                    // end of the row.
                    Spacer(Modifier.weight(1f))// 灵活填充空间
                    Icon(
                        modifier = Modifier.width(22.dpx).wrapContentHeight().clickable {
                            // The ring icon and the battery column next to it both open the same
                            // ring screen.
                            toRingScreen(context)
                        },
                        painter = painterResource(R.mipmap.ic_little_ring),
                        contentDescription = "",
                        tint = Color.Unspecified
                    )
                    Spacer(modifier = Modifier.width(6.dpx))
                    Column(
                        modifier = Modifier.wrapContentSize().clickable {
                            toRingScreen(context)
                        } ,
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally){
                        // Colour bands: 0 is gray, 1..30 is txtFF3D00, 31..60 is blue007AFF, and
                        // anything else, including negatives and values over 100, is
                        // connectGreenColor; for example 45 gives blue007AFF.
                        Text("${battery.value}%",
                            fontSize = 8.spx,
                            color = when(battery.value){
                                in 0..<1 -> Color.Gray
                                in 1..<31 -> txtFF3D00
                                in 31..<61 -> blue007AFF
                                else -> connectGreenColor
                            },
                            textAlign = TextAlign.Center
                        )
                        Spacer(modifier = Modifier.height(4.dpx))
                        Row(
                            modifier = Modifier.wrapContentSize(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically) {
                            // The dot and the label below use the same three states: not bound
                            // gives txtFF3D00, bound and connected gives connectGreenColor, and
                            // bound but disconnected gives gray.
                            Spacer(modifier = Modifier
                                .width(5.dpx)
                                .height(8.dpx)
                                .clip(RoundedCornerShape(2.dpx))
                                .background(
                                    color = if(isBind()){
                                        if(isSdkConnected.value){
                                            connectGreenColor
                                        }else{
                                            Color.Gray
                                        }
                                    }else{
                                        txtFF3D00
                                    },
                                    shape = RoundedCornerShape(2.dpx)))
                            Spacer(modifier = Modifier.width(2.dpx))
                            Text(
                                stringResource(if(isBind()){
                                    if(isSdkConnected.value){
                                        R.string.connected
                                    }else{
                                        R.string.disconnect
                                    }
                                }else{
                                    R.string.no_bind
                                }),
                                color = if(isBind()){
                                    if(isSdkConnected.value){
                                        connectGreenColor
                                    }else{
                                        Color.Gray
                                    }
                                }else{
                                    txtFF3D00
                                },
                                fontSize = 8.spx
                            )
                        }
                    }
                    Spacer(modifier = Modifier.width(6.dpx))
                    // The divider and the share button show together, only when sharing is not
                    // hidden.
                    if(!hideShare){
                        Box(
                            modifier = Modifier
                                .width(1.dpx)
                                .height(13.dpx)
                                .background(color = txtColor50,
                                    shape = RoundedCornerShape(1.dpx))
                        )
                        Spacer(modifier = Modifier.width(6.dpx))
                        Icon(
                            modifier = Modifier
                                .size(28.dpx)
                                .clickable {
                                    onShare()
                                },
                            painter = painterResource(R.mipmap.ic_home_share),
                            contentDescription = "",
                            tint = Color.Unspecified
                        )
                    }
                }
            }
        }


    }
}

/**
 * Turns a percentage into a two-digit uppercase hex alpha: clamp to 0..100, scale to 0..255,
 * round, then pad; for example 5 gives 12.75, then 13, then "d", then "0D", while 100 gives "FF".
 */
private fun percentToAlphaHex(percent: Int): String {
    // Float division keeps the fraction so it can be rounded; integer division would cut it off.
    val alpha = (percent.coerceIn(0, 100) * 255 / 100f).roundToInt()
    return Integer.toHexString(alpha).padStart(2, '0').uppercase()
}

/**
 * Shared by the ring icon and the battery column so both go to the same screen.
 */
private fun toRingScreen(context: Context){
    context.toComposeScreenActivity("RingManagerScreen")
}
