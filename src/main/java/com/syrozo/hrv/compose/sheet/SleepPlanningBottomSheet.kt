/*
 * Shows a tall modal bottom sheet that explains the user's planned time in bed. Its values come
 * from a SleepNeedViewModel and from the shared AppData.sleepPlanType flag. Visibility is held in
 * a private file-level Compose state. showSleepPlanning sets it to true and the sheet's dismiss
 * callback sets it back to false, so SleepPlanningBottomSheet must already be placed in a
 * composition for the call to show anything. While the flag is false the composable returns at
 * once. When it is true the sheet draws a fixed header, then a scrolling column with the
 * recommended duration, a tip card and a breakdown card whose two help rows open showTipsBottom.
 */
package com.syrozo.hrv.compose.sheet

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.syrozo.hrv.R
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.mainBackground
import com.syrozo.hrv.compose.base.stateGoodColorEnd
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.base.txtColor50
import com.syrozo.hrv.compose.base.txtColorSub
import com.syrozo.hrv.compose.view.DottedLine
import com.syrozo.hrv.utils.ext.toHoursMinutes
import com.syrozo.hrv.viewmodel.SleepNeedViewModel

/**
 * Snapshot-backed flag at file scope. Because SleepPlanningBottomSheet reads it, every write from
 * showSleepPlanning or from the dismiss callback recomposes each place where that composable is
 * used. It is private, so those two writers in this file are the only code that changes it.
 */
private var showSleepPlanningBottomSheet by mutableStateOf(false)

/**
 * Needs no composable context, so click handlers can call it. It only flips the flag. Calling it
 * while the sheet is already open writes the same value and changes nothing.
 */
fun showSleepPlanning() {
    showSleepPlanningBottomSheet = true
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SleepPlanningBottomSheet(
    controller: NavHostController = rememberNavController(),
    model: SleepNeedViewModel = viewModel(),
) {
    // Returning before the remember calls drops the sheet state while the sheet is hidden. Each
    // new opening therefore builds a fresh state instead of reusing an earlier one.
    if (!showSleepPlanningBottomSheet) return
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // skipPartiallyExpanded = true stops the sheet from resting at a half-height position, so it
    // is either fully open or dismissed.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Container and content colors are left unspecified, and the default drag handle is replaced
    // by an empty slot. The visible panel, its rounded top corners and its handle all come from
    // the Column below rather than from the sheet itself.
    ModalBottomSheet(
        onDismissRequest = {
            showSleepPlanningBottomSheet = false
        },
        sheetState = sheetState,
        containerColor = Color.Unspecified,
        contentColor = Color.Unspecified,
        dragHandle = {}
    ) {
        // Takes 93% of the height the sheet offers. Together with the background rounded only at
        // the top, this Column forms the panel the user sees.
        Column(
            Modifier
                .fillMaxWidth()
                .fillMaxHeight(.93f)
                .background(
                    mainBackground,
                    RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
                ), horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Drawn here because the sheet's own handle slot is emptied above. It uses the app's
            // sub text color.
            BottomSheetDefaults.DragHandle(color = txtColorSub)
            // The title and the first paragraph both switch on AppData.sleepPlanType. Value 1
            // selects the habit-based strings and any other value selects the general planning
            // strings. The title is held to one line and cut with an ellipsis when it is too long.
            Text(
                stringResource(if (AppData.sleepPlanType == 1) R.string.habit_planning_bed_time_duration else R.string.sleep_planning_time),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(color = txtColor, fontSize = 30.spx)
            )
            Spacer(modifier = Modifier.height(12.dpx))
            // Only this column scrolls, so the handle and title above stay visible while the cards
            // move.
            Column(
                Modifier
                    .verticalScroll(rememberScrollState())
                    .fillMaxWidth()
                    .padding(horizontal = 20.dpx)
            ) {
                Text(
                    stringResource(if (AppData.sleepPlanType == 1) R.string.based_on_your_sleep_habits_over_the_past_7_days else R.string.recommended_bedtime_duration),
                    modifier = Modifier.padding(top = 20.dpx),
                    color = colorResource(R.color.txt_color),
                    fontSize = 18.spx,
                    fontWeight = FontWeight.Normal
                )
                Spacer(modifier = Modifier.height(22.dpx))
                // The recommended duration goes through the toHoursMinutes extension with two
                // hardcoded unit labels and a true flag. The same model value is shown again at
                // the bottom of the breakdown card in a colon-separated form.
                Text(
                    model.recommendedBedtimeDuration.toHoursMinutes(
                        "小时", "分钟", true
                    ),
                    color = colorResource(R.color.txt_color),
                    fontSize = 22.spx
                )
                Spacer(modifier = Modifier.height(25.dpx))
                // Tip card with an icon and text on a half-transparent white rounded background.
                // The image has a null content description, so accessibility services treat it as
                // decorative.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .background(Color.White.copy(alpha = 0.5f), RoundedCornerShape(16.dp))
                        .padding(22.dpx),
                ) {
                    Image(
                        painterResource(R.drawable.icon_flowers_head),
                        contentDescription = null,
                        modifier = Modifier.size(33.dpx)
                    )
                    Spacer(modifier = Modifier.width(10.dpx))
                    Text(
                        stringResource(R.string.sleep_planning_tips),
                        color = colorResource(R.color.txt_color),
                        fontSize = 14.spx,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 24.spx,
                    )
                }
                Spacer(modifier = Modifier.height(18.dpx))
                // Breakdown card listing the model's sleep-need parts. Each part is a label and a
                // value on one row. The first row is the headline figure, and the indented rows
                // beneath it use the sub text color.
                Column(
                    Modifier
                        .fillMaxWidth()
                        .background(Color(0x80DFFFFD), RoundedCornerShape(16.dp))
                        .padding(22.dpx)
                ) {
                    // Resolved once here and reused by the indented rows below, so they all share
                    // one color lookup.
                    val txtSubColor = colorResource(R.color.txt_color_sub)
                    Row(
                        Modifier
                            .fillMaxWidth(), verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f) lets the label take all leftover width, which pushes the
                        // value text to the right edge of the row.
                        Text(
                            "睡眠需求",
                            modifier = Modifier.weight(1f),
                            color = colorResource(R.color.txt_color),
                            fontSize = 16.spx,
                            fontWeight = FontWeight.Bold
                        )
                        // Passed straight to Text, as are the other state values below. Their
                        // formatting therefore happens in the model, not here.
                        Text(
                            model.sleepNeedMainTimeState,
                            color = colorResource(R.color.txt_color),
                            fontSize = 16.spx,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    Spacer(modifier = Modifier.height(12.dpx))
                    DottedLine(
                        thickness = 1, color = stateGoodColorEnd.copy(alpha = .5f), horizontal = false
                    )
                    Spacer(modifier = Modifier.height(27.dpx))
                    // Start padding of 10 indents these rows under the headline row above.
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(start = 10.dpx), verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            "睡眠基线",
                            modifier = Modifier.weight(1f),
                            color = txtSubColor,
                            fontSize = 16.spx,
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            model.sleepBaseTimeState,
                            color = txtSubColor,
                            fontSize = 16.spx,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    Spacer(modifier = Modifier.height(27.dpx))
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(start = 10.dpx), verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            "近期睡眠债务",
                            modifier = Modifier.weight(1f),
                            color = txtSubColor,
                            fontSize = 16.spx,
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            model.sleepDebtState,
                            color = txtSubColor,
                            fontSize = 16.spx,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    Spacer(modifier = Modifier.height(27.dpx))
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(start = 10.dpx), verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            "昨日身体耗能",
                            modifier = Modifier.weight(1f),
                            color = txtSubColor,
                            fontSize = 16.spx,
                            fontWeight = FontWeight.Bold
                        )
                        // energySecond is divided by 60.0 and then truncated by toInt. For
                        // example, 125 gives 2.08 and then 2, and 59 gives 0.
                        val tempInt = (model.energySecond / 60.0).toInt()
                        // Pads single digits with a leading zero so the value reads like clock
                        // minutes: 2 becomes "02" and shows as "+0:02", while 12 stays "12".
                        val tempStr = if (tempInt < 10) "0$tempInt" else tempInt.toString()
                        Text(
                            "+0:$tempStr",
                            color = txtSubColor,
                            fontSize = 16.spx,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    Spacer(modifier = Modifier.height(27.dpx))
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(start = 10.dpx), verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            "昨日小憩",
                            modifier = Modifier.weight(1f),
                            color = txtSubColor,
                            fontSize = 16.spx,
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            "-0:00",
                            color = txtSubColor,
                            fontSize = 16.spx,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    Spacer(modifier = Modifier.height(27.dpx))
                    DottedLine(
                        thickness = 1, color = stateGoodColorEnd.copy(alpha = .5f), horizontal = false
                    )
                    // Tapping anywhere in this row opens showTipsBottom with a title and an
                    // explanation. The strings come from context.getString because the click
                    // lambda is not composable and cannot call stringResource. The context
                    // captured from LocalContext at the top serves both help rows.
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(top = 27.dpx)
                            .clickable {
                                showTipsBottom(
                                    context.getString(R.string.huahua_tips),
                                    context.getString(R.string.sleep_duration_target_tips)
                                )
                            }, verticalAlignment = Alignment.CenterVertically
                    ) {
                        // sleepTargetPerformance is scaled by 100 and truncated, so 0.85 shows as
                        // 85%. toInt drops any fraction rather than rounding it.
                        Text(
                            "睡眠表现目标${(model.sleepTargetPerformance * 100).toInt()}%",
                            color = colorResource(R.color.txt_color),
                            fontSize = 16.spx,
                            fontWeight = FontWeight.Bold
                        )
                        Icon(
                            painterResource(R.drawable.icon_rule),
                            contentDescription = "卧床时间帮助",
                            Modifier
                                .padding(start = 4.dpx)
                                .size(16.dpx),
                            tint = txtColor50
                        )
                        // Here the weighted spacer pushes the duration to the right, instead of a
                        // weighted label. This keeps the help icon directly after the label text.
                        Spacer(Modifier.weight(1f))
                        // Formatted through toHoursMinutes with a colon separator plus the noZero
                        // and noHours options. The final total row passes only the separator.
                        Text(
                            model.sleepTargetDuration.toHoursMinutes(":", noZero = false, noHours = true),
                            color = colorResource(R.color.txt_color),
                            fontSize = 16.spx,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    // Same tap-to-explain pattern as the row above, this time showing the average
                    // nightly awake duration text.
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(top = 27.dpx)
                            .clickable {
                                showTipsBottom(
                                    context.getString(R.string.huahua_tips),
                                    context.getString(R.string.average_nightly_awake_duration)
                                )
                            }, verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            "一般夜间清醒时长",
                            color = colorResource(R.color.txt_color),
                            fontSize = 16.spx,
                            fontWeight = FontWeight.Bold
                        )
                        Icon(
                            painterResource(R.drawable.icon_rule),
                            contentDescription = "卧床时间帮助",
                            Modifier
                                .padding(start = 4.dpx)
                                .size(16.dpx),
                            tint = txtColor50
                        )
                        Spacer(Modifier.weight(1f))
                        Text(
                            model.averageAwakeDuration.toHoursMinutes(":", noZero = false, noHours = true),
                            color = colorResource(R.color.txt_color),
                            fontSize = 16.spx,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    // A solid divider closes the breakdown. The total row beneath it stands out
                    // with the good-state end color and larger type.
                    HorizontalDivider(
                        modifier = Modifier.padding(top = 27.dpx),
                        thickness = 1.dpx,
                        color = colorResource(R.color.txt_color_10)
                    )
                    Spacer(modifier = Modifier.height(27.dpx))
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        // Both texts in this row also align themselves to the vertical center,
                        // repeating the row's own CenterVertically setting.
                        Text(
                            stringResource(R.string.target_bed_time_duration),
                            modifier = Modifier
                                .weight(1f)
                                .align(Alignment.CenterVertically),
                            color = colorResource(R.color.state_good_color_end),
                            fontSize = 18.spx,
                            fontWeight = FontWeight.Bold
                        )
                        // The same recommendedBedtimeDuration shown near the top, here with only
                        // the colon separator and at 40.spx, the largest text in the sheet.
                        Text(
                            model.recommendedBedtimeDuration.toHoursMinutes(":"),
                            modifier = Modifier.align(Alignment.CenterVertically),
                            color = colorResource(R.color.state_good_color_end),
                            fontSize = 40.spx,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
        }
    }
}
