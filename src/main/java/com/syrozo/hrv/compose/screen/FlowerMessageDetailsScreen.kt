/*
 * Renders the detail view of one flower message as a title bar with a guarded back action,
 * followed by a scrollable letter card when a MessageInfo is supplied. The card is a Box that
 * layers a StretchableImage background under a text column. The column measures itself on every
 * layout pass and writes its height into remembered state, which the image reads as its height, so
 * the background grows with the letter. When info is null, only the gradient background and the
 * title bar are shown.
 */
package com.syrozo.hrv.compose.screen

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import coil.compose.AsyncImage
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.MessageInfo
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.common.safePopBackStack
import com.syrozo.hrv.compose.base.colorF0F1FE
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.view.StretchableImage
import com.syrozo.hrv.compose.view.TitleBar
import com.syrozo.hrv.viewmodel.ReportViewModel

@Composable
fun FlowerMessageDetailsScreen(
    controller: NavController = rememberNavController(),
    info: MessageInfo? = null
) {
    // The context is only used to decide which ViewModelStoreOwner supplies the view model.
    // Without an AppCompatActivity, viewModel() falls back to the owner found in the composition.
    val context = LocalContext.current
    // Scope the view model to the activity when hosted directly in one
    val mViewModel: ReportViewModel =
        if (context is AppCompatActivity) viewModel(viewModelStoreOwner = context) else viewModel()
    val scope = rememberCoroutineScope()
    // The remembered flag survives recomposition and is never reset here. After the first back tap
    // it stays true, so a quick double tap cannot pop two destinations off the stack.
    val isBackOnce = remember { mutableStateOf(false) }

    // The vertical gradient ends at an infinite y offset, which Compose treats as the bottom edge
    // of the drawing area. The fade therefore spans the full screen height whatever its size.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.linearGradient(
                    listOf(
                        Color(0xFFFFF1FE),
                        colorF0F1FE
                    ),
                    start = Offset(0f, 0f),
                    end = Offset(0f, Float.POSITIVE_INFINITY)
                )
            )
    ) {
        // The title text is a fixed literal. The back handler pops only while isBackOnce is still
        // false.
        TitleBar(
            modifier = Modifier.fillMaxWidth(),
            title = "花花来信",
            showBackIcon = true,
            onBackClick = {
                if (!isBackOnce.value) {
                    isBackOnce.value = true
                    controller.safePopBackStack()
                }

            }) {

        }
        // This state is declared outside info?.let, so it exists even without a message. It starts
        // at 0, so the background image is given height 0 until the text column has been measured
        // once.
        val centerImageHeightPXState = remember { mutableIntStateOf(0) }
        val localDensity = LocalDensity.current
        // Everything below depends on info. A null message leaves the area under the title bar
        // empty.
        info?.let {
            // weight(1f) gives this column all the height left below the title bar, and
            // verticalScroll lets a long letter scroll inside that space.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
            ) {
                // The Box stacks its children. The image is drawn first, so it sits behind the
                // text column.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dpx)
                        .background(color = Color.Transparent)
                ) {
                    // The height passed here comes from the previous layout pass. Changing the
                    // state recomposes this call, so the image catches up one frame after the
                    // column's size changes.
                    StretchableImage(
                        imageRes = R.mipmap.bg_flower_details,
                        height = centerImageHeightPXState.intValue
                    )
                    Column(
                        modifier = Modifier
                            .padding(end = 18.dpx)
                            .fillMaxWidth()
                            .onGloballyPositioned {
                                // The pixel height is divided by the screen density and truncated.
                                // For example, 1801 px at density 3.0 gives 600.33, which is
                                // stored as 600. Writing an equal int does not invalidate snapshot
                                // state, so recomposition stops once the height settles.
                                centerImageHeightPXState.intValue =
                                    (it.size.height / localDensity.density).toInt()
                            },
                    ) {
                        // This fixed gap leaves the top 270 units of the card empty above the
                        // greeting.
                        Spacer(modifier = Modifier.height(270.dpx))
                        // The greeting row reads "Hi", then the message avatar, then the user's
                        // nickname, all centred vertically.
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier
                                .padding(horizontal = 30.dpx)
                                .fillMaxWidth()
                                .wrapContentHeight()
                        ) {
                            // The text is painted with a vertical orange gradient brush instead of
                            // a solid colour. The same brush is repeated for the nickname.
                            Text(
                                text = "Hi",
                                modifier = Modifier.wrapContentHeight(),
                                fontSize = 16.spx,
                                style = TextStyle(
                                    brush = Brush.linearGradient(
                                        listOf(
                                            Color(0xFFFF5C00),
                                            Color(0xFFFFA267)
                                        ),
                                        start = Offset(0f, 0f),
                                        end = Offset(0f, Float.POSITIVE_INFINITY)
                                    )
                                ),
                            )

                            // Coil loads the avatar asynchronously from the message's avatar
                            // value. The image is 24 units square and has no content description.
                            AsyncImage(
                                model = it.avatar,
                                contentDescription = null,
                                modifier = Modifier.size(24.dpx)
                            )
                            // Falls back to the literal when either userBaseInfo or its nickName
                            // is null.
                            Text(
                                text = AppData.userBaseInfo?.nickName ?: "宝贝",
                                modifier = Modifier.wrapContentHeight(),
                                fontSize = 16.spx,
                                style = TextStyle(
                                    brush = Brush.linearGradient(
                                        listOf(
                                            Color(0xFFFF5C00),
                                            Color(0xFFFFA267)
                                        ),
                                        start = Offset(0f, 0f),
                                        end = Offset(0f, Float.POSITIVE_INFINITY)
                                    )
                                ),
                            )
                        }
                        Spacer(modifier = Modifier.height(16.dpx))
                        // The three content parts are joined in order without separators. The four
                        // leading spaces act as a first-line indent.
                        Text(
                            text = "    ${it.content1}${it.content2}${it.content3}",
                            modifier = Modifier
                                .padding(horizontal = 30.dpx)
                                .wrapContentHeight(),
                            color = txtColor,
                            fontSize = 16.spx,
                            lineHeight = 24.spx,
                        )
                        Spacer(modifier = Modifier.height(16.dpx))

                        // CenterEnd pins the decorative image to the right edge inside the 30-unit
                        // horizontal padding.
                        Box(
                            contentAlignment = Alignment.CenterEnd,
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .padding(horizontal = 30.dpx)
                        ) {
                            Image(
                                painter = painterResource(id = R.mipmap.ic_flower_details_bottom),
                                contentDescription = null,
                                modifier = Modifier.wrapContentSize(),
                                contentScale = ContentScale.FillWidth
                            )
                        }

                        // createTime is shown as stored, with no formatting, and is right-aligned
                        // to match the decoration above it.
                        Text(
                            text = it.createTime,
                            modifier = Modifier
                                .padding(horizontal = 30.dpx)
                                .fillMaxWidth()
                                .wrapContentHeight(),
                            color = Color.Gray,
                            fontSize = 14.spx,
                            textAlign = TextAlign.End
                        )

                        // This trailing space counts toward the measured column height, so the
                        // stretched background extends 250 units below the timestamp.
                        Spacer(modifier = Modifier.height(250.dpx))

                    }
                }
                // Adds a gap below the card inside the scrolling area, so the card's bottom edge
                // can be scrolled clear of the screen edge.
                Spacer(modifier = Modifier.height(20.dpx))
            }
        }


    }
}
