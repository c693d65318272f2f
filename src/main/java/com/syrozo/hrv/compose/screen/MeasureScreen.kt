/*
 * Builds the measuring page out of top-level Compose state, so any code that assigns one of these
 * holders redraws the page. Each of the three MeasureItemAdvance rows reads one BaseHealthyBean
 * holder and writes a new copy back to it through its callback. The start button reads
 * allMeasureStatus and AppData.deviceType during composition to pick its text, brush and whether
 * it can be clicked. On click it checks the status again before it runs the caller's callback and
 * logs an analytics event. The result flag picks a plain title or TitleBar and turns the page
 * background on or off.
 */
package com.syrozo.hrv.compose.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.viewmodel.compose.viewModel
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.BaseHealthyBean
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.measureScreenBackground
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.base.txtColor5
import com.syrozo.hrv.compose.base.txtColor70
import com.syrozo.hrv.compose.base.txtColorSub
import com.syrozo.hrv.compose.base.txtFF6F6F6F
import com.syrozo.hrv.compose.base.newButtonBrush
import com.syrozo.hrv.compose.base.newCyanButtonBrush
import com.syrozo.hrv.compose.items.MeasureItemAdvance
import com.syrozo.hrv.compose.sheet.allMeasureStatus
import com.syrozo.hrv.compose.sheet.bloodOxygenProgress
import com.syrozo.hrv.compose.sheet.heartRateList
import com.syrozo.hrv.compose.sheet.heartRateProgress
import com.syrozo.hrv.compose.sheet.hrvProgress
import com.syrozo.hrv.compose.view.TitleBar
import com.syrozo.hrv.utils.ext.StringResUtils
import com.syrozo.hrv.utils.onUMEvent
import com.syrozo.hrv.viewmodel.MeasureViewModel

/**
 * Top-level state that holds the latest HRV reading; it starts from a BaseHealthyBean made with
 * its no-argument constructor, and any assignment recomposes every reader.
 */
var measureScreenHrvItem by mutableStateOf(BaseHealthyBean())

/** 最近一次测量的血氧 用于在测量页展示 */
var measureScreenBloodOxygenItem by mutableStateOf(BaseHealthyBean())

/** 最近一次测量的心率 用于在测量页展示 */
var measureScreenHeartRateItem by mutableStateOf(BaseHealthyBean())

/** HRV参考数据 */
var hrvReferenceData by mutableStateOf<Triple<Int,Int,List<Int>>>(Triple(0,0, ArrayList()))

/**
 * Twenty tip strings, measure_tips1 to measure_tips20 in that order, are resolved through
 * StringResUtils once, when this top-level value is first initialised.
 */
val measureTipsList = mutableStateListOf(StringResUtils.getString(R.string.measure_tips1),StringResUtils.getString(R.string.measure_tips2),StringResUtils.getString(R.string.measure_tips3),StringResUtils.getString(R.string.measure_tips4),StringResUtils.getString(R.string.measure_tips5),StringResUtils.getString(R.string.measure_tips6),StringResUtils.getString(R.string.measure_tips7),StringResUtils.getString(R.string.measure_tips8),StringResUtils.getString(R.string.measure_tips9),StringResUtils.getString(R.string.measure_tips10),StringResUtils.getString(R.string.measure_tips11),
    StringResUtils.getString(R.string.measure_tips12),StringResUtils.getString(R.string.measure_tips13),StringResUtils.getString(R.string.measure_tips14),StringResUtils.getString(R.string.measure_tips15),StringResUtils.getString(R.string.measure_tips16),StringResUtils.getString(R.string.measure_tips17),StringResUtils.getString(R.string.measure_tips18),StringResUtils.getString(R.string.measure_tips19),StringResUtils.getString(R.string.measure_tips20))

/**
 * Starts empty, so the tips Text below shows nothing until some code assigns a tip.
 */
var currMeasureTips by mutableStateOf("")

/**
 * 测量Screen
 */
@Composable
fun MeasureScreen(result: Boolean = false, model: MeasureViewModel = viewModel(),callback: (()->Unit)?=null) {
    // Read during composition so that the click lambda can use it later for onUMEvent.
    val context = LocalContext.current
    // When result is true, the gradient runs between two transparent colours, so nothing is
    // painted and whatever lies behind the screen shows through.
    val mainModifier = Modifier
        .fillMaxSize()
        .background(brush = if (result) Brush.linearGradient(listOf(Color.Transparent,Color.Transparent)) else measureScreenBackground)
    Column(
        modifier = mainModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // In result mode a single centred line of text stands in for TitleBar, and longer titles
        // end in an ellipsis.
        if (result){
            val titleTxtStyle = TextStyle(
                color = txtColor,
                fontSize = 22.spx
            )
            Text(
                text = stringResource(id = R.string.txt_measure),
                style = titleTxtStyle,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        } else TitleBar(title = stringResource(id = R.string.txt_measure))

        // weight(1f) gives this scrolling column all the height left under the title, which keeps
        // verticalScroll inside a bounded height.
        Column(modifier = Modifier
            .weight(1f)
            .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally){
            // The image sits at the bottom end and the tip text at the bottom centre of the same
            // Box, so the text is drawn over the image's row.
            Box(Modifier
                .fillMaxWidth()){
                Image(
                    painter = painterResource(id = R.mipmap.icon_huahua_hello),
                    contentDescription = "Close Icon",
                    modifier = Modifier
                        .height(82.dpx)
                        .align(Alignment.BottomEnd),
                    contentScale = ContentScale.FillHeight
                )
                //温馨提示
                Text(
                    text = stringResource(id = R.string.measure_title_tips),
                    modifier = Modifier
                        .padding(top = 20.dpx)
                        .padding(horizontal = 20.dpx)
                        .align(Alignment.BottomCenter),
                    color = txtColor70,
                    fontSize = 14.spx,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
            }
            //3个单项测量列表：心率、HRV、血氧
            Spacer(modifier = Modifier.height(10.dpx))
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dpx, vertical = 12.dpx)
                .background(color = txtColor5, shape = RoundedCornerShape(18.dpx))
                .padding(12.dpx),
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {

                // Heart rate row, type 0, with heartRateList as its reference list; the callback
                // drops its middle argument and assigns a new bean, e.g. value 72 and time t give
                // copy(72, t) with dataList kept, and that reassignment is what triggers
                // recomposition.
                MeasureItemAdvance(measureScreenHeartRateItem.value,measureScreenHeartRateItem.time,heartRateList,historyList = measureScreenHeartRateItem.dataList,progress = heartRateProgress, type = 0) { value, _, time ->
                    measureScreenHeartRateItem = measureScreenHeartRateItem.copy(value,time)
                }
                Spacer(modifier = Modifier.height(12.dpx))
                // HRV row, type 1, takes no reference list but receives the hrvReferenceData
                // triple; results go back through copy in the same way as the heart rate row.
                MeasureItemAdvance(measureScreenHrvItem.value,measureScreenHrvItem.time,emptyList(),historyList = measureScreenHrvItem.dataList,triple = hrvReferenceData, progress = hrvProgress, type = 1) { value, _, time ->
                    measureScreenHrvItem = measureScreenHrvItem.copy(value,time)
                }
                Spacer(modifier = Modifier.height(12.dpx))
                // Blood oxygen row, type 2, with neither a reference list nor a triple, and it
                // shows bloodOxygenProgress.
                MeasureItemAdvance(measureScreenBloodOxygenItem.value,measureScreenBloodOxygenItem.time,emptyList(),historyList = measureScreenBloodOxygenItem.dataList, progress = bloodOxygenProgress,type = 2) { value, _, time ->
                    measureScreenBloodOxygenItem = measureScreenBloodOxygenItem.copy(value,time)
                }

            }
            // Reading currMeasureTips here makes this composition depend on it, so a new tip
            // redraws the text.
            val tips : String = currMeasureTips
             Text(
                 text = tips,
                 modifier = Modifier
                     .padding(top = 10.dpx)
                     .padding(horizontal = 20.dpx),
                 color = txtFF6F6F6F,
                 fontSize = 12.spx,
                 fontWeight = FontWeight.SemiBold,
                 lineHeight = 28.spx
             )
            // 测量状态 1、2、3为测量中；-1、0、4时可开始测量
            val measureType = allMeasureStatus
            // Clicks are allowed only for deviceType 1 and a status of -1, 0 or 4; e.g. status 4
            // on device 1 gives true and newButtonBrush, while status 2 gives false, the cyan
            // brush and the measuring text. A status outside both sets, such as 5, shows the start
            // text but stays disabled.
            val canClick = AppData.deviceType == 1 && (measureType == -1 || measureType == 0 || measureType == 4 )
            val text = if (measureType == 1 || measureType == 2 || measureType == 3) stringResource(id = R.string.txt_measure_ing) else stringResource(id = R.string.txt_start_measure)
            //开始测量按钮
            Text(text = text,
                modifier = Modifier
                    .background(
                        brush = if (canClick)
                            newButtonBrush else newCyanButtonBrush,
                        shape = RoundedCornerShape(18.dpx))
                    .padding(vertical = 12.dpx)
                    .fillMaxWidth(0.7f)
                    .clickable(canClick) {
                        // The status is read again at click time, because it may have changed
                        // since the composition that set canClick; deviceType is not checked again
                        // here.
                        if (allMeasureStatus == -1 || allMeasureStatus == 0 || allMeasureStatus == 4) {
                            // When callback is null nothing runs here, but the event below is
                            // still logged.
                            callback?.invoke()
                            context.onUMEvent("click_hrv_remeasure")
                        }
                    }, color = Color.White,
                fontSize = 18.spx,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            // Space between the start button and the note under it.
            Spacer(modifier = Modifier.height(12.dpx))
            // A small note under the button, in the subdued txtColorSub colour.
            Text(
                text = stringResource(id = R.string.leave_this_page_without_affecting_measurement),
                modifier = Modifier.padding(0.dpx),
                color = txtColorSub,
                fontSize = 10.spx,
                fontWeight = FontWeight.Normal
            )
            // Trailing space so the last note does not sit flush against the end of the scroll
            // area.
            Spacer(modifier = Modifier.height(30.dpx))
        }
    }
}
