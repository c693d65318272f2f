/*
 * Builds one Compose list item for a recovery screen. It stacks a background image with a title
 * row and a gauge on top, then an optional white tip card, a header row and four indicator rows.
 * The gauge value and the tip text come from two state holders passed in by the caller. They are
 * read through the private getters at the bottom during composition, so a change to either state
 * redraws this item. Tapping the rule icon publishes a tip through the shared DialogManager
 * fields. Tapping an indicator row builds tip content from the view model and shows it through
 * viewModel.showTip.
 */
package com.syrozo.hrv.compose.screen

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.syrozo.hrv.R
import com.syrozo.hrv.compose.base.transparentBrush
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.items.SleepRecoverIndicatorItem
import com.syrozo.hrv.compose.view.DialogManager
import com.syrozo.hrv.compose.view.RecoveryRateGauge
import com.syrozo.hrv.database.dao.SleepNeedDao
import com.blankj.utilcode.util.StringUtils
import com.syrozo.hrv.utils.TextStringUtils
import com.syrozo.hrv.utils.onUMEvent
import com.syrozo.hrv.utils.ext.StringResUtils
import com.syrozo.hrv.utils.ext.generateDateTime
import com.syrozo.hrv.viewmodel.SleepNeedViewModel

// Header item of the recovery screen: rate gauge, flower tip card and the recovery indicators.
internal class RecoverScreenItemContent(
    private val viewModel: SleepNeedViewModel,
    private val context: Context,
    private val currentRecoveryRateDelegate: MutableFloatState,
    private val flowerTipTextDelegate: MutableState<String>
) {
    /**
     * Draws the whole item on each composition. Reading currentRecoveryRate and currentFlowerTip
     * here, rather than once in the constructor, lets Compose track both states and recompose when
     * either one changes.
     */
    @Composable
    fun invoke(itemScope: LazyItemScope) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 10.dpx, bottom = 0.dpx)
                .background(Color.Transparent)
                .padding(horizontal = 30.dpx, vertical = 0.dpx)
        ) {
            // The image fills the width and wraps its height, so the image's aspect ratio sets the
            // Box height. The title row is then pinned to the top of that area and the gauge
            // column to the bottom.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(0.dpx)
            ) {
                //背景图
                Image(
                    painter = painterResource(R.mipmap.bg_rate_gauge),
                    contentDescription = "背景图像",
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    contentScale = ContentScale.FillWidth
                )
                // The title Text has weight(1f), so it takes all the width the 24dpx rule icon
                // does not need. This pushes the icon to the right edge.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .padding(horizontal = 20.dpx, vertical = 24.dpx)
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .align(Alignment.TopCenter)
                ) {
                    Text(
                        text = stringResource(id = R.string.recovery_score),
                        modifier = Modifier
                            .padding(horizontal = 8.dpx)
                            .weight(1f),
                        fontWeight = FontWeight.Normal,
                        fontSize = 20.spx,
                        color = Color.White
                    )
                    // The remember call has no keys, so the same lambda instance survives
                    // recompositions and clickable gets a stable onClick. The resource strings
                    // inside are resolved only when the icon is tapped.
                    val showRuleTip = remember {
                        {
                            // Only the third argument is filled, with the recovery rule text. The
                            // other three pieces of the annotated tip are left blank.
                            val ruleContent = TextStringUtils.buildTipAnnotated(
                                "",
                                "",
                                StringUtils.getString(R.string.recovery_rule),
                                ""
                            )
                            // tipData is replaced before isTip is set to true. Whatever reacts to
                            // isTip therefore finds the rule content already in place, and no
                            // stale tip from an earlier dialog is left over.
                            DialogManager.tipData = DialogManager.tipData.copy(
                                0,
                                StringResUtils.getString(R.string.recovery_score),
                                "",
                                transparentBrush,
                                contentAnno = ruleContent
                            )
                            DialogManager.isTip = true
                        }
                    }
                    Image(
                        painter = painterResource(R.drawable.icon_rule),
                        contentDescription = "规则图像",
                        modifier = Modifier
                            .size(24.dpx)
                            .clickable(onClick = showRuleTip)
                    )
                }
                Column(
                    modifier = Modifier
                        .padding(horizontal = 20.dpx, vertical = 0.dpx)
                        .align(Alignment.BottomCenter)
                ) {
                    Spacer(modifier = Modifier.height(20.dpx))
                    RecoveryRateGauge(currentRecoveryRate)
                    Spacer(modifier = Modifier.height(20.dpx))
                }
            }
            Spacer(modifier = Modifier.height(16.dpx))
            // The Card and the Spacer below it are both inside the condition. An empty tip string
            // therefore leaves no card and no extra 16dpx gap above the indicator header.
            if (currentFlowerTip.isNotEmpty()) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(16.dpx),
                    colors = CardDefaults.cardColors(
                        containerColor = Color.White
                    ),
                    elevation = CardDefaults.cardElevation(defaultElevation = 0.dpx)
                ) {
                    Text(text = currentFlowerTip)
                }
                Spacer(modifier = Modifier.height(16.dpx))
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = "恢复指标",
                    color = txtColor,
                    fontSize = 18.spx,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = "对比前一晚",
                    color = Color.Gray,
                    fontSize = 14.spx
                )
            }
            Spacer(modifier = Modifier.height(8.dpx))

            SleepRecoverIndicatorItem(viewModel.itemHRV) { index, title, currProgress, itemRating, successBrush ->
                //心率变异
                val min =
                    viewModel.todayRecoveryData.sleepHRVThresholds.first.toDouble().toInt()
                val max =
                    viewModel.todayRecoveryData.sleepHRVThresholds.second.toDouble().toInt()
                val baseline = viewModel.todayRecoveryData.hrvRMSSD
                // A baseline of zero or below is treated as no data for the night. The lambda
                // returns early, so no tip is shown and no analytics event is sent.
                if (baseline <= 0) {
                    return@SleepRecoverIndicatorItem
                }
                viewModel.showTip(
                    index,
                    title,
                    itemRating,
                    viewModel.getContent(
                        title,
                        R.string.sleep_hrv_tip,
                        currProgress,
                        baseline,
                        min.toDouble(),
                        max.toDouble(),
                        "ms"
                    ),
                    successBrush
                )
                // The event is logged only after showTip, so it is only recorded for taps that
                // actually showed a tip.
                context.onUMEvent("view_recover_hrv_page")
            }
            // The heart rate thresholds come from mSleepRecoveryData, not from todayRecoveryData
            // like the HRV range. They keep their fractional part, while the baseline is still
            // today's sleepRate.
            SleepRecoverIndicatorItem(viewModel.itemHeartRate2) { index, title, currProgress, itemRating, successBrush ->
                val range = viewModel.mSleepRecoveryData.sleepRateThresholds
                val min = range.first.toDouble()
                val max = range.second.toDouble()
                val baseline =
                    viewModel.todayRecoveryData.sleepRate
                if (baseline <= 0) {
                    return@SleepRecoverIndicatorItem
                }
                viewModel.showTip(
                    index,
                    title,
                    itemRating,
                    viewModel.getContent(
                        title,
                        R.string.sleep_heart_rate_tip,
                        currProgress,
                        baseline,
                        min,
                        max,
                        "bpm"
                    ),
                    successBrush
                )
                context.onUMEvent("view_recover_heartRate_page")
            }
            // Blood oxygen has no threshold data of its own. Its tip always uses the fixed range
            // 89.0 to 95.0 with a percent unit.
            SleepRecoverIndicatorItem(viewModel.itemBloodOxygen) { index, title, currProgress, itemRating, successBrush ->
                val baseline = viewModel.todayRecoveryData.bloodOxygen
                if (baseline <= 0) {
                    return@SleepRecoverIndicatorItem
                }
                viewModel.showTip(
                    index,
                    title,
                    itemRating,
                    viewModel.getContent(
                        title,
                        R.string.sleep_blood_oxygen_tip,
                        currProgress,
                        baseline,
                        89.0,
                        95.0,
                        "%"
                    ),
                    successBrush
                )
                context.onUMEvent("view_recover_oxygen_page")
            }
            SleepRecoverIndicatorItem(viewModel.itemSleepTime2) { index, title, currProgress, itemRating, successBrush ->
                //睡眠时长
                val baseline = 100 * viewModel.todayRecoveryData.sleepPerformance
                if (baseline <= 0) {
                    return@SleepRecoverIndicatorItem
                }
                // The sleep need record is looked up by the date that generateDateTime(18, 0)
                // derives from currRecoveryDate. If no record exists, 0.0 is passed as specValue.
                // Unlike the other three rows, this one logs no analytics event after showing its
                // tip.
                val needDao = SleepNeedDao.querySleepNeedAtDateFormMac(
                    date = viewModel.currRecoveryDate.generateDateTime(18, 0))
                val sleepValue =  needDao?.sleepNeed ?: 0.0

                viewModel.showTip(
                    index,
                    title,
                    itemRating,
                    viewModel.getContent(
                        title,
                        R.string.sleep_time_tip, currProgress,
                        baseline,
                        70.0,
                        85.0,
                        unit = viewModel.itemSleepTime2.unit,
                        specValue = sleepValue
                    ),
                    successBrush
                )
            }
            // This 30dpx spacer is the item's only bottom margin, because the outer Column sets
            // its bottom padding to 0.
            Spacer(modifier = Modifier.height(30.dpx))
        }
    }

    /**
     * This getter reads floatValue from the shared state on every access. When it is used inside
     * invoke, the read is registered with Compose.
     */
    private val currentRecoveryRate: Float
        get() = currentRecoveryRateDelegate.floatValue

    /**
     * Like the rate getter, this reads the state value on each call, so the tip card's visibility
     * follows the latest text.
     */
    private val currentFlowerTip: String
        get() = flowerTipTextDelegate.value
}
