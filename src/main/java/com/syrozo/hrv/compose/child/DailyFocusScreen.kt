/*
 * Draws a scrolling health page for a group member. On entry it asks the GroupViewModel to load
 * metrics, then shows up to three sections, each only when its data is present: a tip bubble, a
 * vital-signs card and a sideways-scrolling activity row. The bubble pages through
 * model.memberHealthTipList by model.healthAiTipIndex, and its speaker icon flips
 * AppData.isAutoPlayBubble and posts the current tip text to postPlayTTSFlow. The bubble
 * background takes its height from the measured text column, so it reaches its final size one
 * layout pass after the text is placed.
 */
package com.syrozo.hrv.compose.child

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.layout.ContentScale
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import androidx.navigation.NavHostController
import com.syrozo.hrv.R
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.common.postPlayTTSFlow
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.items.ActStatusItem
import com.syrozo.hrv.compose.items.VitalSignsItem
import com.syrozo.hrv.compose.view.PAGImageViewCompose
import com.syrozo.hrv.compose.view.toDpValue
import com.syrozo.hrv.viewmodel.GroupViewModel
import kotlinx.coroutines.launch

@Composable
fun DailyFocusScreen(controller: NavHostController = rememberNavController(),
                     model:GroupViewModel = viewModel()) {
    val context = LocalContext.current
    val conScope = rememberCoroutineScope()
    val density = LocalDensity.current

    // Keyed on Unit, so the query runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        model.queryMemberHealthMetric()
    }
    val scrollState = rememberScrollState()
    Column(modifier = Modifier
        .verticalScroll(scrollState)
        .fillMaxWidth()) {

        // Shows or hides the whole tip block, including the PAG animation below it, from
        // model.isShowHuahuaTips, and animates the change; pressing the confirm button sets this
        // flag to false.
        AnimatedVisibility(model.isShowHuahuaTips){
            Column (modifier = Modifier.fillMaxWidth()){
                Box(
                    modifier = Modifier
                        .padding(top = 20.dpx)
                        .fillMaxWidth()
                        .padding(horizontal = 50.dpx),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Measured height of the text block, used to size the bubble background
                    var bubbleHeight = remember { mutableFloatStateOf(0f) }
                    // The background height is the measured text height plus 220, passed through
                    // density.toDpValue and used as dp. For example, a 300 px text column gives
                    // 520 before conversion. On the first frame bubbleHeight is still 0, so the
                    // image starts at the base size, and the state write in onGloballyPositioned
                    // triggers a recomposition with the real height.
                    Image(
                        painter = painterResource(id = R.mipmap.bg_home_bubble),
                        contentDescription = null,
                        modifier=Modifier.fillMaxWidth(0.83f).height((density.toDpValue(bubbleHeight.floatValue+220)).dp).align(Alignment.Center),
                        contentScale = ContentScale.FillBounds,
                    )
                    // getOrNull returns null instead of throwing when the list is empty or the
                    // index is past the end; a null tip gives an empty title and the fallback body
                    // text.
                    var tips = model.memberHealthTipList.getOrNull(model.healthAiTipIndex)
                    Column(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxWidth(0.6f)
                            .offset(y = 10.dpx)
                            .onGloballyPositioned { coordinates ->
                                bubbleHeight.floatValue = coordinates.size.height.toFloat()
                            },
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                            // The mute image is chosen when auto-play is off and the no-mute image
                            // when it is on, read from AppData.isAutoPlayBubble at composition
                            // time.
                            var isAutoPlayImage = painterResource(id = if(!AppData.isAutoPlayBubble) R.mipmap.ic_mute else R.mipmap.ic_no_mute)
                            Text(text = tips?.title ?: "", modifier = Modifier.padding(0.dpx),
                                style = TextStyle(color = Color(0xFF419BDD), fontSize = 18.spx, fontWeight = FontWeight.Bold))
                            Icon(painter = isAutoPlayImage,
                                modifier = Modifier.padding(start = 4.dpx).size(24.dpx).clickable{
                                    // The flag is flipped before the coroutine starts, so
                                    // postPlayTTSFlow receives the new setting together with the
                                    // tip text. When there is no tip at the current index, nothing
                                    // is posted, but the flag still changes.
                                    AppData.isAutoPlayBubble = !AppData.isAutoPlayBubble
                                    conScope.launch {
                                        tips?.let {
                                            postPlayTTSFlow(it.content, AppData.isAutoPlayBubble)
                                        }
                                    }
                                }, contentDescription = null)
                        }
                        // ifEmpty turns an empty content string into null, so the built-in
                        // fallback sentence shows both when the tip is missing and when its
                        // content is blank.
                        Text(
                            text = tips?.content?.ifEmpty { null } ?: "你的亲人目前数据一切正常",
                            modifier = Modifier.padding(top = 4.dpx),
                            style =
                            TextStyle(color = txtColor, fontSize = 12.spx, fontWeight = FontWeight.SemiBold)
                        )
                        Row(modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 16.dpx), verticalAlignment = Alignment.Top) {
                            // Looks one tip ahead. A non-null result means another tip exists, so
                            // the button reads next_tips and advances; otherwise it reads confirm.
                            var moreTips = model.memberHealthTipList.getOrNull(model.healthAiTipIndex+1)
                            Text(
                                text = if (moreTips == null) stringResource(id = R.string.confirm) else stringResource(id = R.string.next_tips),
                                modifier = Modifier.border(
                                    1.dpx, Color.Gray, RoundedCornerShape(10.dpx)
                                ).padding(horizontal = 12.dpx, vertical = 4.dpx).clickable {
                                        // With three tips at index 2, getOrNull(3) is null, so the
                                        // click hides the bubble and resets the index to 0. The
                                        // next time the bubble shows, it starts again from the
                                        // first tip.
                                        if (moreTips != null) {
                                            model.healthAiTipIndex++
                                        } else {
                                            model.isShowHuahuaTips = false
                                            model.healthAiTipIndex = 0
                                        }
                                    },
                                style =
                                TextStyle(color = Color.Gray, fontSize = 10.spx)
                            )
                        }
                    }
                }
                // The looping character animation sits below the bubble at a fixed 190 dpx square
                // and is tied to the same visibility as the bubble.
                PAGImageViewCompose(pagName = "default_relaxed_and_calm_default_PAG.pag", modifier = Modifier
                    .size(190.dpx).align(Alignment.CenterHorizontally))
            }

        }
        // When the list is empty, the heading and card are both left out, so no empty section
        // appears.
        if(model.memberLifeMetricList.isNotEmpty()){
            Text(text = "生命体征", modifier = Modifier.padding(top = 25.dpx).padding(horizontal = 18.dpx)
                , color = txtColor, fontSize = 20.spx, fontWeight = FontWeight.Bold)
            Column(
                modifier = Modifier.padding(top = 6.dpx)
                                .padding(horizontal = 18.dpx)
                    .fillMaxWidth()
                    .background(
                        Color.White.copy(alpha = 0.6f), RoundedCornerShape(18.dpx))
                        .padding(10.dpx),
                verticalArrangement = Arrangement.spacedBy(10.dpx),
                horizontalAlignment = Alignment.Start,) {
                // One VitalSignsItem per metric, in list order, stacked 10 dpx apart inside the
                // translucent rounded card.
                for (metric in model.memberLifeMetricList){
                    VitalSignsItem(metric){
                    }
                }
            }
        }
        if (model.memberActivityMetricList.isNotEmpty()) {
            Text(text = "活动情况", modifier = Modifier.padding(top = 25.dpx).padding(horizontal = 18.dpx)
                , color = txtColor, fontSize = 20.spx, fontWeight = FontWeight.Bold)
            // The row has its own scroll state, separate from the page's vertical scroll. Its
            // start and end padding are zero so items can scroll to the screen edges.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = 15.dpx,
                        start = 0.dp,
                        end = 0.dp,
                        bottom = 20.dpx
                    )
                    .horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(15.dpx),
                verticalAlignment = Alignment.Top
            ) {
                // The half-dpx spacers before the first item and after the last one also pick up
                // spacedBy(15), so the outer gap is 15.5 dpx. For example, the first item starts
                // 15.5 dpx from the edge. With a single item, index 0 is also the last index, so
                // both spacers appear.
                model.memberActivityMetricList.forEachIndexed{index,metric->
                    if(index == 0) Spacer(Modifier.width(0.5f.dpx))
                    ActStatusItem(metric)
                    if(index == model.memberActivityMetricList.size - 1) Spacer(Modifier.width(0.5f.dpx))
                }
            }
        }
    }

}
