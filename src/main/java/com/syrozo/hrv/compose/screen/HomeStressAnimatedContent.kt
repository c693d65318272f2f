/*
 * Draws the home screen's stress tip as a speech bubble: a title with a mute toggle, the tip text,
 * and one or two action buttons. Everything it shows comes from HomeViewModel.currBubble, so when
 * that value changes the bubble redraws and its autoplay effect runs again. Audio goes through the
 * MediaPlayerHelper held in a shared MutableState, and the on/off setting lives in the global
 * AppData.isAutoPlayBubble flag. Action buttons mark the current bubble as read in
 * viewModel.bubbleList, then ask the view model to generate the next bubble. Some buttons also
 * open a bottom sheet or the AI chat screen.
 */
package com.syrozo.hrv.compose.screen

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.ThoughtChainType
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.compose.base.Black
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.lookBrush
import com.syrozo.hrv.compose.sheet.showUnderstandListBottom
import com.syrozo.hrv.compose.view.toDpValue
import com.syrozo.hrv.utils.MediaPlayerHelper
import com.syrozo.hrv.utils.TextStringUtils
import com.syrozo.hrv.utils.onUMEvent
import com.syrozo.hrv.utils.sykUtils.SyroZoActivityNavUtil
import com.syrozo.hrv.viewmodel.AiChatViewModel
import com.syrozo.hrv.viewmodel.HomeViewModel

/**
 * Holds everything the bubble needs, so a caller can build it once and call it like a composable
 * function through invoke.
 */
internal class HomeStressAnimatedContent(
    private val viewModel: HomeViewModel,
    private val aiViewModel: AiChatViewModel,
    private val context: Context,
    private val mediaPlayerState: MutableState<MediaPlayerHelper>,
    private val density: Density
) {

    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // The key is the bubble value itself, so a different bubble cancels the previous effect
        // coroutine and starts a new autoplay pass. A bubble equal to the last one does not
        // restart it.
        LaunchedEffect(viewModel.currBubble) {
            autoPlayLatestBubble(viewModel, aiViewModel, context, mediaPlayerState)
        }
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(horizontal = 20.dpx),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Measured height of the bubble text; the background grows with it
                    var height by remember { mutableFloatStateOf(0f) }
                    // The bubble image is sized from the measured height of the text column plus
                    // 220, then converted by density.toDpValue. On the first frame the measured
                    // height is still 0, so only the 220 base is used. Once the column reports,
                    // for example, 300, the value 520 is converted. The image is 0.83 of the width
                    // while the text is 0.6, which leaves a visible margin around the text.
                    Image(
                        painter = painterResource(R.mipmap.bg_home_bubble),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth(0.83f)
                            .height(density.toDpValue(height + 220).dp)
                            .align(Alignment.Center),
                        contentScale = ContentScale.FillBounds
                    )
                    // The offset shifts where the column is drawn but does not change its measured
                    // size, so the height reported below is the true height of the title, text and
                    // buttons.
                    Column(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxWidth(0.6f)
                            .offset(y = 10.dpx)
                            .onGloballyPositioned {
                                // Writing the same float again does not recompose anything. The
                                // column's own size does not depend on the image, so this
                                // measure-and-resize loop settles after one extra pass.
                                height = it.size.height.toFloat()
                            },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // With no current bubble the title is empty rather than failing.
                            Text(
                                text = viewModel.currBubble?.title ?: "", modifier = Modifier.padding(
                                    0.dpx
                                ), style = TextStyle(
                                    Color(0xFF419BDD),
                                    fontSize = 18.spx,
                                    fontWeight = FontWeight.Bold
                                )
                            )
                            // The icon follows the autoplay flag: ic_no_mute while autoplay is on,
                            // ic_mute while it is off.
                            Icon(
                                painter = painterResource(id = if (AppData.isAutoPlayBubble) R.mipmap.ic_no_mute else R.mipmap.ic_mute),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(start = 4.dpx)
                                    .size(24.dpx)
                                    .clickable {
                                        // The flag is flipped first, so the branch below tests the
                                        // new value. Turning autoplay on speaks the current bubble
                                        // at once, and turning it off stops the shared player.
                                        AppData.isAutoPlayBubble = !AppData.isAutoPlayBubble
                                        if (AppData.isAutoPlayBubble) {
                                            viewModel.currBubble?.let {
                                                // The identifier passed to playTTS is the bubble id,
                                                // an underscore, and the MD5 of the content. For
                                                // example, id 2 gives "2_" followed by that hash, so
                                                // the same text under the same id always gives the
                                                // same identifier, while edited text gives a new
                                                // one.
                                                playTTS(
                                                    aiViewModel,
                                                    context,
                                                    mediaPlayerState,
                                                    it.id.toString() + "_" + TextStringUtils.generateMD5(
                                                        it.content
                                                    ), it.content
                                                )
                                            }
                                        } else {
                                            // This stops the player held in the shared state,
                                            // which is the same instance every other user of
                                            // mediaPlayerState reaches.
                                            mediaPlayerState.value.stop()
                                        }
                                    })
                        }
                        Text(
                            text = viewModel.currBubble?.content ?: "",
                            modifier = Modifier.padding(top = 4.dpx),
                            style = TextStyle(Black, fontSize = 12.spx, lineHeight = 20.spx)
                        )
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .padding(top = 10.dpx)
                        ) {
                            // A bubble with id 3 shows the R.string.ok label. The same id also
                            // makes this button stop playback and sends the second button to the
                            // chat screen instead of the sheet.
                            Text(
                                text = stringResource(if (viewModel.currBubble?.id == 3L) R.string.ok else R.string.next_tips),
                                modifier = Modifier
                                    .border(1.dpx, Color.Gray, RoundedCornerShape(10.dpx))
                                    .padding(horizontal = 12.dpx, vertical = 4.dpx)
                                    .clickable {
                                        // Playback is stopped here only for bubble 3; for other
                                        // bubbles the audio keeps playing when the next bubble is
                                        // requested.
                                        if (viewModel.currBubble?.id == 3L) {
                                            mediaPlayerState.value.stop()
                                        }
                                        // The list entry with the same id is replaced by a copy
                                        // marked read. If no entry matches, the list is left
                                        // unchanged. This runs before generateBubble, so the read
                                        // state is already in the list when the next bubble is
                                        // chosen.
                                        viewModel.currBubble?.copy(isRead = true)?.let {
                                            val indexOfFirst =
                                                viewModel.bubbleList.indexOfFirst { b -> b.id == it.id }
                                            if (indexOfFirst != -1) {
                                                viewModel.bubbleList[indexOfFirst] = it
                                            }
                                        }
                                        // This runs on every tap, even when currBubble is null and
                                        // nothing was marked.
                                        viewModel.generateBubble()
                                    }, style = TextStyle(Color.Gray, fontSize = 10.spx)
                            )
                            // Bubble 1 shows only the first button; every other id also gets the
                            // second one.
                            if (viewModel.currBubble?.id != 1L) {
                                Spacer(modifier = Modifier.width(15.dpx))
                                // Here clickable comes before padding, so the whole pill, padding
                                // included, responds to taps. In the first button the padding
                                // comes before clickable, so only the area inside the padding
                                // reacts.
                                Text(text = stringResource(R.string.look),
                                    modifier = Modifier
                                        .background(brush = lookBrush, shape = RoundedCornerShape(10.dpx))
                                        .clickable {
                                            // For any bubble except 3, the tap logs the
                                            // "view_my_panda" event and opens the understanding
                                            // list sheet. For bubble 3 it opens the AI chat screen
                                            // with the view model's current thought-chain question
                                            // and title, the heart rate variability state, the HRV
                                            // chain type and the bubble's ask text, using an empty
                                            // string when that text is missing.
                                            if (viewModel.currBubble?.id != 3L) {
                                                context.onUMEvent(
                                                    "view_my_panda"
                                                )
                                                showUnderstandListBottom()
                                            } else {
                                                SyroZoActivityNavUtil.navChartAiActivity(
                                                    context,
                                                    viewModel.currentThoughtChainBean.questionId,
                                                    viewModel.currentThoughtChainBean.title,
                                                    viewModel.mHeartRateVariabilityState,
                                                    ThoughtChainType.HRV.type,
                                                    viewModel.currBubble?.ask ?: ""
                                                )
                                            }
                                        }
                                        .padding(horizontal = 12.dpx, vertical = 4.dpx),
                                    style = TextStyle(Color.White, fontSize = 10.spx)
                                )
                            }
                        }
                    }
                }
                // Fully transparent, only takes up space below the bubble
                Image(
                    painter = painterResource(R.mipmap.ic_thinking),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.End)
                        .padding(end = 70.dpx)
                        .alpha(0f)
                )
            }
        }

    }
}
