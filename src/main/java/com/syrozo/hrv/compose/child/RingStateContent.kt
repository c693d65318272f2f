/*
 * Shows the ring's connection and battery state as a small icon above a status label and a battery
 * percentage. The values come from two flows on RingManager.instance and from isBind(). The flows
 * are collected as Compose state, so the view recomposes whenever they emit. Tapping the icon or
 * the label column passes the same "RingManagerScreen" name to toComposeScreenActivity.
 */
package com.syrozo.hrv.compose.child

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.syrozo.hrv.R
import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.common.isBind
import com.syrozo.hrv.compose.base.blue007AFF
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.base.txtFF3D00
import com.syrozo.hrv.utils.ext.toComposeScreenActivity

@Composable
fun RingStateContent(
    modifier: Modifier = Modifier,
) {
    val mContext = LocalContext.current
    // Until the flow emits, the state reads false, so the first frame shows the disconnected look.
    val deviceConnected = RingManager.instance.isSdkConnected.collectAsState(false)
    // The starting value of 0 is read as "no reading": the battery text stays empty and grey until
    // a real level arrives.
    val battery = RingManager.instance.battery.collectAsState(0)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon depends only on the connection flag, so an unbound ring still shows the
        // disconnected icon.
        Icon(
            painter = painterResource(id = if (deviceConnected.value) R.mipmap.ic_little_ring_connect else R.mipmap.ic_little_ring_no_connect),
            contentDescription = "",
            modifier = Modifier
                .width(22.dpx)
                .wrapContentHeight()
                .clickable {
                    mContext.toComposeScreenActivity("RingManagerScreen")
                },
            tint = Color.Unspecified
        )

        Spacer(modifier = Modifier.height(2.dpx))

        //戒指
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .wrapContentSize()
                .clickable {
                    mContext.toComposeScreenActivity("RingManagerScreen")
                }
        ) {
            // Binding is checked first. Unbound shows no_bind in txtFF3D00 whatever the connection
            // is. Bound and connected shows connected in txtColor. Bound but not connected shows
            // disconnect in grey.
            Text(
                text = stringResource(
                    id = if (isBind()) {
                        if (deviceConnected.value) R.string.connected
                        else R.string.disconnect
                    } else {
                        R.string.no_bind
                    }
                ),
                color = if (isBind()) if (deviceConnected.value) txtColor else Color.Gray
                else txtFF3D00,
                fontSize = 8.spx
            )


            Spacer(modifier = Modifier.height(2.dpx))
            //电量
            Text(
                text = if (battery.value == 0) "" else battery.value.toString() + "%",
                color = if (battery.value in 0..0) {
                    Color.Gray
                } else if (battery.value in 1..30) {
                    txtFF3D00
                } else if (battery.value in 31..60) {
                    blue007AFF
                } else
                    txtColor,
                fontSize = 8.spx,
                textAlign = TextAlign.Center
            )
        }

    }
}
