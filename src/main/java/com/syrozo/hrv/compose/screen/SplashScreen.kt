/*
 * Runs the launch screen, which shows the terms consent dialog on first use and then routes to the
 * login flow or the main screen. A LaunchedEffect reads the stored consent once: if consent was
 * already given it starts navigation at once, otherwise it raises the consent dialog through
 * DialogManager's shared fields. Agreeing initializes the SDK and switches the screen from the
 * logo view to a three-page intro pager, whose button starts the same navigation routine. The
 * dialog's link text reports taps through handleAgreementLinkTap, which maps the touched character
 * to an annotation and opens a web page. PagerView draws each intro page.
 */
package com.syrozo.hrv.compose.screen

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.syrozo.hrv.R
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.common.SkiHiAppUtils
import com.syrozo.hrv.common.afterLogin
import com.syrozo.hrv.common.isLogin
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.mainColor
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.view.DialogManager
import com.syrozo.hrv.database.dao.HistoryDataDao
import com.syrozo.hrv.database.dao.SleepDisplayDao
import com.syrozo.hrv.utils.ext.finish
import com.syrozo.hrv.utils.syrozo.SPUtils
import com.syrozo.hrv.utils.sykUtils.SyroZoActivityNavUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun SplashScreen(controller: NavHostController = rememberNavController()) {
    val context = LocalContext.current
    // True while the consent dialog should be published to DialogManager; it is set only by the
    // startup effect and cleared by the dialog callback.
    var agreement by remember { mutableStateOf(false) }
    // Selects which of the two bodies below is shown: false shows the logo view, true shows the
    // intro pager. It becomes true only after the user agrees in this session, so a user who
    // agreed earlier sees only the logo until navigation finishes.
    var sdkInited by remember { mutableStateOf(false) }
    // Set by the intro button so that repeated taps start navigation only once; the automatic path
    // from the startup effect does not touch it.
    var navigating by remember { mutableStateOf(false) }
    // The pager has three pages, and the when block below maps pages 0 and 1 explicitly and sends
    // every other index to the third page.
    val pagerState = rememberPagerState(pageCount = { 3 })
    val coroutineScope = rememberCoroutineScope()
    // Launches navigation in the composition's scope, so the delays below are cancelled if the
    // screen leaves composition. Each branch finishes the hosting context after starting the next
    // screen, which removes the splash from the back stack.
    val runActivity: () -> Unit = {
        coroutineScope.launch {
            if (!isLogin()) {
                delay(300)
                context.afterLogin()
                context.finish()
            } else {
                // One-time migration guard: the flag is written only after both upgrade calls
                // return, so an exception in either leaves it unset.
                if (!SPUtils.getInstance().getBoolean("upgrade_data")) {
                    // 升级老数据
                    SleepDisplayDao.upgradeData()
                    HistoryDataDao.upgradeData()
                    // 升级成功标记
                    SPUtils.getInstance().put("upgrade_data", true)
                }
                // On the logged-in path the splash stays visible for 800 ms before the main screen
                // opens, compared with 300 ms on the login path.
                delay(800)
                SyroZoActivityNavUtil.navMain(context)
                context.finish()
            }
        }
    }
    // Keyed on Unit, so it runs once per entry into composition and not on recomposition. With
    // stored consent it skips the dialog and navigates at once; without it, it only raises the
    // dialog flag.
    LaunchedEffect(Unit) {
        if (AppData.isAgree) {
            agreement = false
            runActivity()
        } else {
            agreement = true
        }
    }
    // This block assigns DialogManager's bean and sets isConfirm on every composition while
    // agreement is true; the dialog itself is rendered elsewhere from those shared fields.
    if (agreement) {
        DialogManager.confirmDialogBean = DialogManager.confirmDialogBean.copy(
            "",
            "用户协议和隐私政策",
            "同意",
            "拒绝并退出",
            content = {
                var textLayout by remember { mutableStateOf<TextLayoutResult?>(null) }
                val annotated = buildAnnotatedString {
                    // The text is built as resource prefix, a fixed sentence, two linked titles
                    // joined by a conjunction, and then a resource suffix.
                    append(context.getString(R.string.delete_account_5))
                    append("请您认真阅读并同意")
                    // The annotation spans only the characters appended before the matching pop,
                    // so only the bracketed title is tappable and coloured; the tap handler looks
                    // up this tag and item.
                    pushStringAnnotation(
                        tag = "URL",
                        annotation = "UserAgreement",
                    )
                    withStyle(style = SpanStyle(color = mainColor)) {
                        append("《用户协议》")
                    }
                    pop()
                    append("和")
                    pushStringAnnotation(
                        tag = "URL",
                        annotation = "PrivacyPolicy",
                    )
                    withStyle(style = SpanStyle(color = mainColor)) {
                        append("《隐私政策》")
                    }
                    pop()
                    append(context.getString(R.string.delete_account_6))
                }
                Text(
                    text = annotated,
                    modifier = Modifier
                        .padding(16.dpx)
                        .pointerInput(Unit) {
                            // The gesture loop is started once, because the key is Unit, and it
                            // receives the layout value held in textLayout when it starts.
                            handleAgreementLinkTap(annotated, textLayout, context)
                        },
                    color = txtColor,
                    fontSize = 14.spx,
                    lineHeight = 20.spx,
                    onTextLayout = { result -> textLayout = result }
                )
            },
            callback = { agree ->
                agreement = false
                AppData.isAgree = agree
                if (agree) {
                    // The SDK is initialized only here, after explicit agreement in this session;
                    // the stored-consent path in the startup effect does not call it.
                    SkiHiAppUtils.application.initSDK()
                    sdkInited = true
                } else {
                    context.finish()
                }
            }
        )
        DialogManager.isConfirm = true
    }
    if (sdkInited) {
        // The diagonal gradient is given in pixels: it runs from white at the top-left to a pale
        // blue at (1000, 1000). Pixels beyond that point keep the end colour, so on a 1080 px wide
        // screen the last 80 px of the diagonal are flat.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Brush.linearGradient(
                    colors = listOf(Color(0xffffffff), Color(0xffe0e2f6)),
                    start = Offset(0.0f, 0.0f),
                    end = Offset(1000.0f, 1000.0f)
                )),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                "HRV有何魔力",
                modifier = Modifier.padding(top = 80.dpx),
                color = Color.Black,
                fontSize = 36.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                "HRV是目前唯一能够同时反映身体和精神\n状态的综合指标，我们身体和精神上的\n任何波动，都会直接反映在HRV上。",
                modifier = Modifier
                    .padding(top = 11.dpx),
                style = TextStyle(
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
            )
            // Side padding of 45.dp narrows each page to the screen width minus 90.dp; pages are
            // built lazily as the user swipes.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 45.dp, top = 60.dp, end = 45.dp)
            ) { page ->
                when (page) {
                    0 -> {
                        PagerView(
                            listOf(Color(0xff82b6ff), Color(0xff6f87ff)),
                            "HRV是唯一能够同时反映身\n体和精神状态的综合指标",
                            "我们身体和精神上的\n任何波动，都会在\nHRV上有所体现",
                            R.mipmap.ic_pager_0
                        )
                    }

                    1 -> {
                        PagerView(
                            listOf(Color(0xffff897d), Color(0xffff5387)),
                            "影响HRV的最重要因素是",
                            "体重",
                            R.mipmap.ic_pager_1
                        )

                    }

                    else -> {
                        PagerView(
                            listOf(Color(0xff6cdb71), Color(0xffb8e5b0)),
                            "你的身心状态并不取决于",
                            "你所遭遇的一切，\n而取决于你如何看待一切",
                            R.mipmap.ic_pager_2
                        )

                    }
                }
            }
            Spacer(Modifier.height(28.dpx))
            // An end point of infinite Y makes the gradient run vertically from the top to the
            // bottom of this 56.dp-tall box, whatever its measured height.
            Box(
                modifier = Modifier
                    .width(240.dp)
                    .height(56.dp)
                    .clip(RoundedCornerShape(48.dpx))
                    .background(
                        Brush.linearGradient(
                            colors = listOf(Color(0xffff8031), Color(0xfffa630a)),
                            start = Offset(0.0f, 0.0f),
                            end = Offset(0.0f, Float.POSITIVE_INFINITY),
                        )
                    )
                    .clickable {
                        // Guards against a second tap while the launched coroutine is still in its
                        // delay, which would otherwise open the next screen twice.
                        if (!navigating) {
                            navigating = true
                            runActivity()
                        }
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "我们能为你做什么",
                    modifier = Modifier
                        .wrapContentSize(Alignment.Center),
                    style = TextStyle(
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = Color.White
                    )
                )
            }

        }
    }
    // Logo view, shown from first composition until the user agrees; it sits behind the consent
    // dialog and remains the whole screen on the stored-consent path.
    if (!sdkInited) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            contentAlignment = Alignment.Center
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // RoundedCornerShape(16) takes an integer percentage, so with a 100.dpx image the
                // corners have a radius of 16.dpx.
                Image(
                    painter = painterResource(R.mipmap.app_logo),
                    contentDescription = "背景头图",
                    modifier = Modifier
                        .size(100.dpx)
                        .clip(RoundedCornerShape(16)),
                    contentScale = ContentScale.Crop,
                )
                Spacer(Modifier.height(16.dpx))
                Text(
                    color = Color.Black,
                    text = context.getString(R.string.app_name),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }

}

/**
 * Draws one intro page from top to bottom: a gradient-filled headline, a black detail line, and a
 * 400 by 304 dp card. The card is a stretched background image with a 300 dp gradient square on
 * top, and the page image sits inside that square. The caller supplies the headline gradient
 * colours, both strings, and the drawable for the page image.
 */
@Composable
fun PagerView(
    textGradientColors: List<Color>,
    textHrv: String,
    textHrvDetail: String,
    @DrawableRes imageRes: Int,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The explicit fontSize argument takes precedence over the 30.sp in the style, so the
        // headline renders at 24.sp; the detail text below renders at 20.sp the same way.
        Text(
            textHrv,
            fontSize = 24.sp,
            style = TextStyle(
                fontSize = 30.sp,
                fontWeight = FontWeight.SemiBold,
                brush = Brush.linearGradient(
                    colors = textGradientColors,
                    start = Offset(0.0f, 50f),
                    end = Offset(120f, 2.0f)
                ),
                textAlign = TextAlign.Center
            )
        )
        Text(
            textHrvDetail,
            modifier = Modifier.padding(vertical = 8.dp),
            fontSize = 20.sp,
            style = TextStyle(
                fontSize = 30.sp,
                fontWeight = FontWeight.SemiBold,
                color = Color.Black,
                textAlign = TextAlign.Center
            )
        )
        // TopStart alignment stacks both children from the top-left corner: the background image
        // fills the full 400 by 304 dp, and the square is inset by 2.dp.
        Box(
            modifier = Modifier
                .padding(vertical = 8.dp)
                .width(400.dp)
                .height(304.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painterResource(R.mipmap.ic_splash_goto_bg_1), null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds,
            )
            Box(
                modifier = Modifier
                    .padding(horizontal = 2.dp, vertical = 2.dp)
                    .size(300.dp)
                    .background(
                        Brush.linearGradient(
                            colors = listOf(Color(0xffffffff), Color(0xffb848d4)),
                            start = Offset(0.0f, 0.0f),
                            end = Offset(500.0f, 1000.0f)
                        ),
                        shape = RoundedCornerShape(16.dp)
                    ), contentAlignment = Alignment.Center
            ) {
                // The page image fills the 300 dp square except for 5.dp at the bottom; the square
                // is centred by the parent's contentAlignment.
                Image(
                    painterResource(imageRes),
                    null,
                    modifier = Modifier
                        .padding(bottom = 5.dp)
                        .fillMaxSize()
                )
            }
        }
    }
}

/**
 * Opens the agreement or privacy page for a tap on an annotated link; a tap before the first
 * layout (null layout) or on plain text opens nothing.
 */
private suspend fun PointerInputScope.handleAgreementLinkTap(
    annotated: AnnotatedString,
    layout: TextLayoutResult?,
    context: Context
) {
    // detectTapGestures suspends for as long as the pointer input is active and calls the lambda
    // once for each completed tap.
    detectTapGestures { pos ->
        layout?.let {
            // Converts the tap position in pixels to the index of the nearest character, for
            // example the index of a character inside the first bracketed title.
            val position = it.getOffsetForPosition(pos)
            // Passing the same offset as start and end returns only the URL annotations whose
            // range covers that character; taps on plain text return an empty list, and
            // firstOrNull turns that into no action.
            annotated
                .getStringAnnotations("URL", position, position)
                .firstOrNull()?.let { annotation ->
                    when (annotation.item) {
                        "UserAgreement" -> {
                            SyroZoActivityNavUtil.navWebViewActivity(
                                "https://www.app-site.example/protocal_service.html",
                                "用户协议",
                                context = context
                            )
                        }

                        "PrivacyPolicy" -> {
                            SyroZoActivityNavUtil.navWebViewActivity(
                                "https://www.app-site.example/service.html",
                                "隐私协议",
                                context = context
                            )
                        }
                    }
                }
        }
    }
}
