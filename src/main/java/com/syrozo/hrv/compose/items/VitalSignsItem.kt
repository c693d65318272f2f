/*
 * Renders one health-metric row as a Compose card, with an icon at the left, the title and an
 * optional status badge, a comparison line under the title, and the current value at the right.
 * All text comes from the one MemberHealthMetric passed in. A sample type of "WalkingAsymmetry"
 * gives the card a tinted, bordered background, shows 100 minus the value, and replaces the
 * day-to-day comparison with a fall-risk line.
 */
package com.syrozo.hrv.compose.items

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.AsyncImage
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.MemberHealthMetric
import com.syrozo.hrv.bluetoothring.manager.getHealthState
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.base.txtColor40

@Composable
fun VitalSignsItem(
    item: MemberHealthMetric = MemberHealthMetric(),
    onHistoryClick: () -> Unit = {},
) {
    val ctx = LocalContext.current


    // Background and border use the same rounded shape. The border width drops to 0 for other
    // sample types, so only WalkingAsymmetry cards get a visible frame. Padding comes after both,
    // so it insets the content and not the decoration.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                if (item.sampleType == "WalkingAsymmetry") Color(0xFFFFC0C3) else Color.Transparent,
                RoundedCornerShape(18.dpx)
            )
            .border(
                (if (item.sampleType == "WalkingAsymmetry") 1 else 0).dpx,
                if (item.sampleType == "WalkingAsymmetry") Color(0xFFFE8D25) else Color.Transparent,
                RoundedCornerShape(18.dpx)
            )
            .padding(horizontal = 10.dpx, vertical = 18.dpx)
    ) {
        ConstraintLayout(Modifier.fillMaxWidth()) {
            val (img, txt1, txt2, txt3, more_iv, extra) = createRefs()

            //icon
            AsyncImage(
                model = item.icon,
                modifier = Modifier
                    .size(38.dpx)
                    .constrainAs(img) {
                        // Linking both the top and the bottom to the parent centres the icon
                        // vertically in the row.
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                contentDescription = "Arrow",
                placeholder = painterResource(id = R.drawable.icon_error_holder),
                error = painterResource(id = R.drawable.icon_error_holder),
            )


            Text(
                text = item.title,
                color = txtColor,
                fontSize = 16.spx,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.constrainAs(txt1) {
                    // The title starts 12 dp after the icon, and the comparison line reuses the
                    // title's start so both left edges align.
                    start.linkTo(img.end, 12.dp)
                    top.linkTo(parent.top)
                }
            )


            // A null compareValue always gives "--". For WalkingAsymmetry, a value of 12.0 gives
            // 88.0, which is below 90, so the line shows the fall-risk text. Otherwise 0.0 reads
            // as unchanged from yesterday. A value of 2.5 with units "ms" gets an explicit "+" and
            // reads "+2.5ms", while -3.0 already carries its sign.
            Text(
                text = if (item.compareValue == null) "--" else if (item.sampleType == "WalkingAsymmetry") (if (100 - item.value < 90) "有摔倒风险" else "无摔倒风险") else if (item.compareValue == 0.0) "与昨天持平" else "与昨天对比${if ((item.compareValue ?: 0.0) > 0) "+${item.compareValue}" else item.compareValue.toString()}${item.units}",
                color = txtColor40,
                fontSize = 12.spx,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.constrainAs(txt2) {
                    start.linkTo(txt1.start)
                    top.linkTo(txt1.bottom, 4.dp)
                }
            )

            val pair = getHealthState(item.flag)
            // The badge is only composed when getHealthState returns a non-empty label. Its chip
            // colour is the second element of the pair.
            if (pair.first.isNotEmpty()) {
                Text(
                    text = pair.first,
                    color = Color.White,
                    fontSize = 8.spx,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier
                        .constrainAs(txt3) {
                            // Linking the top and bottom to the title centres the badge on the
                            // title line, 11 dp after it.
                            start.linkTo(txt1.end, 11.dp)
                            top.linkTo(txt1.top)
                            bottom.linkTo(txt1.bottom)
                        }
                        .background(
                            pair.second,
                            RoundedCornerShape(2.dpx),
                        )
                        .padding(horizontal = 4.dpx, vertical = 2.dpx)
                )
            }

            // A value of exactly 0.0 shows "--" but still has the units appended. WalkingAsymmetry
            // shows 100 minus the value, so 12.0 becomes 88.0 here too.
            Text(
                text = "${if (item.value == 0.0) "--" else if (item.sampleType == "WalkingAsymmetry") 100 - item.value else item.value}${item.units}",
                color = txtColor,
                fontSize = 20.spx,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.constrainAs(more_iv) {
                    // The value keeps 7 dp from the right edge and is centred vertically, with 4
                    // dp margins at the top and bottom.
                    end.linkTo(parent.end, margin = 7.dp)
                    top.linkTo(parent.top, margin = 4.dp)
                    bottom.linkTo(parent.bottom, margin = 4.dp)
                }
            )
        }
    }
}
