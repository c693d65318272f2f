/*
 * Draws one report entry of a lazy message list as a rounded, tappable card, reading the
 * MessageInfo at the given index from the shared items list. The card shows the upper-cased
 * subtype label, the title, the start-to-end date range and the formatted creation time, followed
 * by an arrow icon. Read state drives two visuals: read cards are drawn at reduced alpha, and
 * unread ones get a small red dot in the top-end corner. Tapping builds a ReportItemClick from the
 * info, view model, navigation controller and index and invokes it at once.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.NavController

import com.syrozo.hrv.R
import com.syrozo.hrv.bean.MessageInfo
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.base.txtColor20
import com.syrozo.hrv.compose.base.txtColor30
import com.syrozo.hrv.compose.base.txtColor70
import com.syrozo.hrv.compose.base.redMsgColor
import com.syrozo.hrv.utils.ext.toFormattedDate
import com.syrozo.hrv.viewmodel.FlowerMessageViewModel

/**
 * Holds the list, view model and controller so the invoke operator can be called per list position
 * with only the scope and index.
 */
class FlowerMessageReportItem(
    private val items: List<*>,
    private val viewModel: FlowerMessageViewModel,
    private val navController: NavController
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The list is untyped, so each element is cast; an element that is not a MessageInfo
        // throws ClassCastException, and an index outside the list throws
        // IndexOutOfBoundsException.
        val info = items[index] as MessageInfo
        // For example, a subType of "weekly" yields the label "WEEKLY REPORT".
        val subtype = info.subType.uppercase() + " REPORT"

        // The top gradient colour is cyan only when subType equals "monthly" exactly, case
        // included; every other subtype gives a plain white card, and endY at infinity stretches
        // the gradient over the card's whole height.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dpx)
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            if (info.subType == "monthly")
                                Color(0xFFA0F7FF) else
                                Color(0xffFFFFFF),
                            Color(0xffffffff)
                        ),
                        startY = 0f,
                        endY = Float.POSITIVE_INFINITY
                    ),
                    shape = RoundedCornerShape(16.dpx),
                )
                .alpha(
                    if (!info.readOrNot) 1f else 0.7f
                )
                .clickable {
                    // A new ReportItemClick is created on every tap and invoked immediately with
                    // the same index this item was drawn for.
                    ReportItemClick(info, viewModel, navController, index)()
                },
            contentAlignment = Alignment.CenterStart
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dpx),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Text(text = subtype, color = txtColor20, fontSize = 16.spx, fontWeight = FontWeight.Bold)
                    Spacer(modifier = Modifier.height(4.dpx))
                    Text(text = info.title, color = txtColor, fontSize = 14.spx, fontWeight = FontWeight.Bold)
                    Spacer(modifier = Modifier.height(4.dpx))
                    Text(
                        text = info.startTime.toFormattedDate() + "-" + info.endTime.toFormattedDate(),
                        color = txtColor70,
                        fontSize = 12.spx
                    )
                }

                // Weight makes the timestamp take whatever width the column, spacer and icon
                // leave, and end alignment keeps it right beside the arrow.
                Text(
                    text = info.createTime.toFormattedDate("MM月dd日 HH:mm"),
                    modifier = Modifier.weight(1f),
                    color = txtColor30,
                    fontSize = 12.spx,
                    textAlign = TextAlign.End
                )
                Spacer(modifier = Modifier.width(8.dpx))
                Icon(
                    painter = painterResource(R.drawable.right_arrow_ic),
                    contentDescription = "箭头",
                    modifier = Modifier.size(24.dpx),
                    tint = Color(0xFF1E1F23)
                )
            }
            // Declared after the Row inside the Box, so the dot is drawn over the card's top-end
            // corner; it appears only while the message is unread.
            if (!info.readOrNot) {
                Box(
                    modifier = Modifier
                        .padding(top = 8.dpx, end = 16.dpx)
                        .size(5.dpx)
                        .background(
                            color = redMsgColor,
                            shape = CircleShape
                        )
                        .align(Alignment.TopEnd)
                )
            }
        }
    }
}
