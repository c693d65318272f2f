/*
 * Draws a sync-progress strip of ring, phone and cloud icons joined by two connectors, with a
 * status message underneath. RingPullRefresh lays out the strip and message; RingPullState draws
 * one connector from an integer status. Status -1 is drawn in orange with the error icon, 2 in
 * blue, and 1 replaces the connector with a looping PAG animation. The ring SDK's connection state
 * is collected from RingManager so that the ring-failure message can note a dropped connection.
 */
package com.syrozo.hrv.compose.child

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.viewinterop.AndroidView
import com.syrozo.hrv.R
import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.txtColor
import org.libpag.PAGFile
import org.libpag.PAGImageView

@Composable
fun RingPullRefresh(ringStatus: Int = 0, phoneStatus: Int = 0, modifier: Modifier = Modifier) {
    // Reads false until the flow first emits; each later emission recomposes this function, which
    // can switch the error message.
    val isSdkConnected = RingManager.instance.isSdkConnected().collectAsState(false)
    Column(modifier, Arrangement.Top, Alignment.CenterHorizontally) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A tint of Color.Unspecified draws the mipmap in its own colors instead of tinting
            // it.
            Icon(
                painter = painterResource(id = R.mipmap.ic_little_ring),
                contentDescription = "",
                modifier = Modifier
                    .width(28.dpx),
                tint = Color.Unspecified
            )
            // ringStatus drives the connector between the ring and phone icons, and phoneStatus
            // the one between the phone and cloud icons.
            RingPullState(ringStatus)
            Icon(
                painter = painterResource(id = R.mipmap.ic_sync_phone),
                contentDescription = "",
                modifier = Modifier
                    .width(28.dpx),
                tint = Color.Unspecified
            )
            RingPullState(phoneStatus)
            Icon(
                painter = painterResource(id = R.mipmap.ic_syne_cloud),
                contentDescription = "",
                modifier = Modifier
                    .width(28.dpx),
                tint = Color.Unspecified
            )

        }
        // The message appears only on a failure or when both stages report 2; for example,
        // ringStatus 2 with phoneStatus 1 shows no text.
        if (phoneStatus == -1 || ringStatus == -1 || (ringStatus == 2 && phoneStatus == 2)) {
            val message = when {
                // A phone failure wins over a ring failure, so with both at -1 the generic error
                // is shown even if the SDK is disconnected.
                phoneStatus == -1 || ringStatus == -1 -> {
                    if (phoneStatus == -1) "数据同步出现错误"
                    else {
                        //RingStatus=-1 同步失败（若蓝牙断开则在拉取失败文案后面备注‘设备已断开’）
                        if (ringStatus == -1 && !isSdkConnected.value)
                            "同步错误，设备已断开" else "数据同步出现错误"
                    }
                }
                //RingStatus 2，phoneStatus 2 同步成功
                ringStatus==2 && phoneStatus==2->"数据同步成功"
                else -> {
                    "数据同步出现错误"
                }
            }
            // Sits under the icon row, centered by the Column's horizontal alignment.
            Text(
                text = message,
                modifier = Modifier.padding(top = 8.dpx),
                color = txtColor,
                fontSize = 12.spx
            )
        }

    }
}


@Composable
private fun RingPullState(status: Int = 0, modifier: Modifier = Modifier) {
    // One color is shared by both line segments; 0, 1 and any unlisted value fall back to
    // txtColor.
    val lineColor = when (status) {
        -1 -> Color(0xFFFF692B)
        1, 0 -> {
            txtColor
        }
        2 -> {
            Color(0xFF2A8DFF)
        }
        else -> {
            txtColor
        }
    }
    // The animation is 46 wide, the same as the static row (12 + 2 + 18 + 2 + 12), so the icons
    // beside it do not shift when the status changes.
    if (status == 1) {
        //正在同步
        AndroidView(
            factory = { context ->
                PAGImageView(context).apply {
                    // The factory runs only when the view is created, so the asset is loaded once
                    // per view and not on every recomposition.
                    composition = PAGFile.Load(
                        context.assets,
                        "refresh_animation_1.pag"
                    )
                    // libpag treats a repeat count of 0 as looping without end, so the animation
                    // keeps running while the status stays 1.
                    repeatCount = 0
                }
            },
            modifier
                .width(46.dpx)
                .height(6.dpx), {
                // The update block runs on recomposition; calling play only when stopped avoids
                // restarting an animation that is already running.
                if (!it.isPlaying) {
                    it.play()
                }
            })
    } else {
        Row(
            modifier,
            Arrangement.Start,
            Alignment.CenterVertically
        ) {
            Spacer(
                modifier = Modifier
                    .width(12.dpx)
                    .height(1.5f.dpx)
                    .clip(RoundedCornerShape(1.dpx))
                    .background(lineColor, RoundedCornerShape(1.dpx))
            )
            // Only -1 picks the error icon and every other status the success icon; the tint is
            // orange for -1, blue for 2, and the icon's own colors otherwise.
            Icon(
                painter = painterResource(
                    id = when (status) {
                        -1 -> R.mipmap.ic_sync_error
                        1, 0 -> {
                            R.mipmap.ic_sync_success
                        }
                        2 -> {
                            R.mipmap.ic_sync_success
                        }
                        else -> {
                            R.mipmap.ic_sync_success
                        }
                    }
                ), contentDescription = "",
                modifier = Modifier
                    .padding(horizontal = 2.dpx)
                    .width(18.dpx),
                tint =
                when (status) {
                    -1 -> Color(0xFFFF692B)
                    1, 0 -> {
                        Color.Unspecified
                    }
                    2 -> {
                        Color(0xFF2A8DFF)
                    }
                    else -> {
                        Color.Unspecified
                    }
                }
            )
            // Mirrors the leading segment so the icon stays centered between two equal lines.
            Spacer(
                modifier = Modifier
                    .width(12.dpx)
                    .height(1.5f.dpx)
                    .clip(RoundedCornerShape(1.dpx))
                    .background(lineColor, RoundedCornerShape(1.dpx))
            )
        }
    }
}
