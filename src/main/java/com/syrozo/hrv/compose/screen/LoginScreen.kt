/*
 * Builds the login screen, which offers a one-tap login through UmengManager when the device
 * supports it and an SMS verification-code form otherwise. LoginScreen holds two flags: mIsCode
 * chooses which form is shown, and mIsAgreed records whether the user accepted the agreement. Both
 * forms read and write these flags through callbacks. UmengManager is a shared singleton used by
 * both paths. Its UI listener can switch the screen to the code form, and the code form asks it to
 * send and check codes before LoginViewModel performs the login. UserAgreementPrivacyPolicy draws
 * the consent checkbox and the tappable agreement links that both forms reuse, and a successful
 * SMS login opens HomeComposeActivity.
 */
package com.syrozo.hrv.compose.screen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.syrozo.hrv.HomeComposeActivity
import com.syrozo.hrv.R
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.grayInputBgColor
import com.syrozo.hrv.compose.base.lightTextColor
import com.syrozo.hrv.compose.base.mainColor
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.view.PAGImageViewCompose
import com.syrozo.hrv.utils.UmengManager
import com.syrozo.hrv.utils.onUMEvent
import com.syrozo.hrv.utils.ext.Toast
import com.syrozo.hrv.utils.sykUtils.SyroZoActivityNavUtil
import com.syrozo.hrv.viewmodel.LoginViewModel
import java.io.Serializable
import kotlinx.coroutines.delay

/**
 * Entry composable; when no view model is passed, the default comes from viewModel(), which uses
 * the current ViewModelStoreOwner.
 */
@Composable
fun LoginScreen(navController: NavController = rememberNavController(), viewModel: LoginViewModel= viewModel()) {

    val mContext = LocalContext.current

    // Consent flag shared by both forms; it starts unchecked, so neither login path proceeds until
    // the user ticks the box.
    val mIsAgreed = remember { mutableStateOf(false) }
    // When true the SMS code form replaces the one-tap form; it is set by the UmengManager
    // listener and by the other-methods link, and cleared when the code form's one-tap link calls
    // back.
    val mIsCode = remember { mutableStateOf(false) }
    // Keyed on Unit, so the token request and the listener registration run once when the screen
    // enters composition, not on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.requestToken(context = mContext)
        // Replaces the listener on the shared singleton; only the exact code "700001" switches to
        // the code form, and every other code, as well as the message, is ignored.
        UmengManager.instance.mUmUiListener = { code, msg ->
            if (code == "700001") {
                mIsCode.value = true
            }

        }

    }



    // Paired with the registration above: when the screen leaves composition the listener is
    // swapped for a no-op, so the singleton no longer holds a lambda that writes into this
    // screen's state.
    DisposableEffect(Unit) {
        onDispose {
            UmengManager.instance.mUmUiListener = { _, _ -> }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {


        // Drawn first inside the Box so the column below stacks on top of it; FillBounds stretches
        // the image to the full size whatever its aspect ratio.
        Image(
            painter = painterResource(R.mipmap.login_bg),
            contentDescription = "背景图像",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )

        // verticalScroll lets the column scroll when its content is taller than the screen, which
        // matters mainly for the taller code form.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dpx),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {

            Spacer(modifier = Modifier.height(60.dpx))
            Text(text = "欢迎来到",
                color = Color(0xFFFF6347),
                fontSize = 24.spx,
                fontWeight = FontWeight.Bold)


            Spacer(modifier = Modifier.height(8.dpx))

            // The brush in TextStyle paints the glyphs with a three-colour linear gradient instead
            // of one flat colour.
            Text(
                text = "示例APP",
                fontSize = 32.spx,
                fontWeight = FontWeight.ExtraBold,
                style = TextStyle(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            Color(0xFFFE621F),
                            Color(0xFFE10BD8),
                            Color(0xFF045FE7),
                        )
                    )
                )
            )


            Spacer(modifier = Modifier.height(12.dpx))
            Text(
                text = stringResource(id = R.string.ai_app_login_slogan),
                color=txtColor,
                fontSize = 16.spx,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(70.dpx))

            // Both conditions must hold for the one-tap form, and without device support the code
            // form always shows. Example: support true and mIsCode false gives one-tap; support
            // true and mIsCode true gives the code form; support false gives the code form either
            // way.
            if (UmengManager.instance.isSupportOneLogin && !mIsCode.value) {
                PAGImageViewCompose(
                    "default_relaxed_and_calm_default_PAG.pag", false, 0,
                    modifier = Modifier.size(250.dpx)
                )
                Spacer(modifier = Modifier.height(50.dpx))
                // Starts the one-tap flow only after consent; without it the user gets a toast and
                // no token is queried.
                Button(
                    onClick = {
                        if (mIsAgreed.value) {
                            // No result of this call is read here; the screen hears back from
                            // UmengManager only through the listener registered above.
                            UmengManager.instance.queryLoginToken(mContext)
                        } else {
                            Toast(mContext, R.string.please_agree_user_agreement)
                        }

                    },
                    modifier = Modifier
                        .fillMaxWidth(0.7f)
                        .height(48.dpx),
                    shape = RoundedCornerShape(50.dpx),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = mainColor,
                        contentColor = Color.White
                    ),
                ) {

                }
                Spacer(modifier = Modifier.height(24.dpx))

                // Tapping this text forces the code form by setting mIsCode, even though one-tap
                // is still supported.
                Text("其他登录方式",modifier = Modifier.align(Alignment.CenterHorizontally).clickable {
                    mIsCode.value = true
                },
                    color=
                        mainColor,
                    fontSize = 14.spx,

                    fontWeight = FontWeight.Normal
                )
                Spacer(modifier = Modifier.height(24.dpx))
                // Seeded from mIsAgreed and writes each toggle back to it; hideLoginHint false
                // keeps the trailing login hint in the sentence.
                UserAgreementPrivacyPolicy(
                    checked = mIsAgreed.value,
                    onCheckedChange = { mIsAgreed.value = it },
                    hideLoginHint = false
                )

            } else {
                Spacer(modifier = Modifier.height(16.dpx))
                // The callback serves as the way back to one-tap: it clears mIsCode and copies the
                // code form's consent into mIsAgreed, so a tick given in the code form carries
                // over to the one-tap form.
                VerificationCodeLogin(
                    checked = mIsAgreed.value,
                    onCheckedChange = {
                        mIsCode.value = false
                        mIsAgreed.value = it
                    },
                    model = viewModel
                )
            }


        }
    }

}

/**
 * Consent row: a round checkbox followed by one line of text whose two bracketed titles open web
 * pages when tapped.
 */
@Composable
fun UserAgreementPrivacyPolicy(
    checked: Boolean,
    hideLoginHint: Boolean,
    onCheckedChange: (Boolean) -> Unit = {}
) {
    val context = LocalContext.current
    // Local copy seeded from checked on first composition; after that it flips on each tap, and
    // the new value reaches the caller only through onCheckedChange.
    var isChecked by remember { mutableStateOf(checked) }
    // Stores the latest text layout from onTextLayout; the tap handler needs it to turn a touch
    // position into a character offset, and taps that arrive before the first layout are ignored
    // while it is null.
    val textLayoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dpx),
        verticalAlignment = Alignment.CenterVertically,


        ) {

        // The checked state uses a two-colour gradient with a check mark, while the unchecked
        // state uses a flat light-gray gradient, so one background call serves both states.
        Box(
            modifier = Modifier
                .size(20.dpx)
                .background(
                    brush = if (isChecked) Brush.horizontalGradient(
                        listOf(
                            Color(0xFFFF6347),
                            mainColor

                        )
                    ) else Brush.horizontalGradient(colors = listOf(Color.LightGray, Color.LightGray)),
                    shape = CircleShape
                )
                .clickable {
                    // Flip first, then report, so the callback receives the new value rather than
                    // the old one.
                    isChecked = !isChecked
                    onCheckedChange(isChecked)
                },
            contentAlignment = Alignment.Center
        ) {
            if (isChecked) {
                // 打勾图标
                Text(
                    text = "\u2713", // Unicode for check mark
                    fontSize = 12.spx,
                    color = Color.White
                )
            }
        }
        Spacer(modifier = Modifier.width(2.dpx))

        // Annotated Text with Clickable Links
        val annotatedText = buildAnnotatedString {
            withStyle(style = SpanStyle(color = txtColor)) {
                append("需同意")
            }

            // Annotations tagged URL cover only the text between push and pop, here the bracketed
            // title; the annotation string is what the tap handler switches on.
            pushStringAnnotation(tag = "URL", annotation = "UserAgreement")
            withStyle(style = SpanStyle(color = mainColor)) {
                append("《用户协议》")
            }
            // pop ends the annotation range so the connector text that follows does not open
            // anything.
            pop()

            withStyle(style = SpanStyle(color = txtColor)) {
                append("与")
            }

            pushStringAnnotation(tag = "URL", annotation = "PrivacyPolicy")
            withStyle(style = SpanStyle(color = mainColor)) {
                append("《隐私政策》")
            }
            pop()

            // The code form passes true and gets the shorter sentence; the one-tap form passes
            // false and keeps the hint.
            if (!hideLoginHint) {
                withStyle(style = SpanStyle(color = txtColor)) {
                    append("才能登录")
                }
            }

        }

        // maxLines is 1, so the sentence is laid out on a single line and tap offsets always come
        // from that one line.
        Text(
            text = annotatedText,
            fontSize = 14.spx,
            color = Color.Gray,
            textAlign = TextAlign.Center,
            maxLines = 1,
            onTextLayout = { textLayoutResult.value = it },
            modifier = Modifier
                .pointerInput(Unit) {
                    // Maps the tap to a character offset and looks up URL annotations that cover
                    // exactly that offset; taps on plain text find none and do nothing. Example: a
                    // tap inside the first bracketed title yields the item UserAgreement and opens
                    // the service page.
                    detectTapGestures { pos ->
                        textLayoutResult.value?.let { layout ->
                            val position = layout.getOffsetForPosition(pos)
                            annotatedText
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
                .fillMaxWidth()
        )



    }

}


/**
 * SMS form with phone and code fields, a get-code link with a countdown, a link back to one-tap, a
 * submit button and the consent row. It keeps its own state and reports to the caller only through
 * onCheckedChange.
 */
@Composable
fun VerificationCodeLogin(
    checked: Boolean = false,
    onCheckedChange: (Boolean) -> Unit = {},
    model: LoginViewModel = viewModel()
) {
    val context = LocalContext.current
    // 状态管理
    val phone = remember { mutableStateOf("") }
    // Code text; empty until typed, and the submit button stays disabled while it is empty.
    val verificationCode = remember { mutableStateOf("") }
    // Its own consent state, seeded from checked; the submit button checks it, and the one-tap
    // link hands it back to the caller.
    var mIsAgreed = remember {
        mutableStateOf<Boolean>(
            checked
        )
    }
    // True while the get-code link may be tapped; setting it to false starts the countdown effect
    // below.
    val isButtonEnabled = remember { mutableStateOf(true) }
    // Seconds left before another code may be requested; it starts at 60.
    val countdown = remember { mutableIntStateOf(60) }

    // Keyed on isButtonEnabled, so the effect restarts whenever the flag changes. A change to
    // false runs the countdown, and a change back to true cancels any running loop. Example:
    // starting from 60 with one decrement per 1000 ms, about 60 seconds pass before the link
    // re-enables.
    LaunchedEffect(isButtonEnabled.value) {
        if (!isButtonEnabled.value) {
            while (countdown.intValue > 0) {
                delay(1000)
                countdown.intValue--
            }
            // Re-enabling and resetting to 60 after the loop leaves the link ready for the next
            // request.
            isButtonEnabled.value = true
            countdown.intValue = 60
        }
    }



    // Modifier order matters here: background and clip come before padding, so the white rounded
    // card also covers the padding area.
    Column(
        modifier = Modifier
            .wrapContentSize()
            .background(Color.White, RoundedCornerShape(24.dpx))  // 设置白色背景和圆角
            .clip(RoundedCornerShape(24.dpx))  // 用于确保圆角效果
            .padding(horizontal = 24.dpx, vertical = 35.dpx),  // 设置内边距
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Column(horizontalAlignment = Alignment.Start, modifier = Modifier.fillMaxWidth()) {
            Text("手机号", color = Color.Black, fontSize = 14.spx)
            Spacer(modifier = Modifier.height(8.dpx))
            Row(
                modifier =
                    Modifier
                        .clip(RoundedCornerShape(24.dpx))
                        .wrapContentSize()
                        .background(grayInputBgColor, RoundedCornerShape(24.dpx)),

                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "+86", // 国家代码
                    color = Color.Black,
                    fontSize = 16.spx,
                    modifier = Modifier.padding(horizontal = 16.dpx, vertical = 12.dpx)
                )
                // A new value is accepted only if every character is a digit and there are at most
                // 11 of them; otherwise the edit is dropped and the old value stays. Example:
                // typing a letter, or a twelfth digit, leaves the field unchanged.
                BasicTextField(
                    value = phone.value,
                    onValueChange = {
                        if (it.all { char -> char.isDigit() } && it.length <= 11) {
                            phone.value = it
                        }
                    },
                    textStyle = TextStyle(color = txtColor, fontSize = 16.spx),
                    modifier = Modifier
                        .weight(1f)
                        .padding(vertical = 12.dpx),
                    singleLine = true,
                    decorationBox = { innerTextField ->
                        if (phone.value.isEmpty()) {
                            // The decoration box draws the placeholder under the inner field only
                            // while the value is empty.
                            Text(
                                "请输入手机号",
                                color = lightTextColor,
                                fontSize = 16.spx
                            )
                        }
                        innerTextField()
                    }
                )
            }

            Spacer(modifier = Modifier.height(16.dpx))

            Text("验证码", color = Color.Black, fontSize = 14.spx)
            Spacer(modifier = Modifier.height(8.dpx))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        grayInputBgColor,
                        RoundedCornerShape(24.dpx)
                    )
                    .padding(horizontal = 16.dpx, vertical = 12.dpx),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Same filter as the phone field, with a limit of 8 digits; an empty string passes
                // the check, so deleting everything still works.
                BasicTextField(
                    value = verificationCode.value,
                    onValueChange = {
                        if (it.all { char -> char.isDigit() } && it.length <= 8) {
                            verificationCode.value = it
                        }
                    },
                    textStyle = TextStyle(color = txtColor, fontSize = 16.spx),
                    modifier = Modifier.weight(1f),
                    singleLine = true,
                    decorationBox = { innerTextField ->
                        if (verificationCode.value.isEmpty()) {
                            Text(
                                "请输入验证码",
                                color = lightTextColor,
                                fontSize = 16.spx
                            )
                        }
                        innerTextField()
                    }
                )

                Spacer(modifier = Modifier.width(3.dpx))

                // The divider and the link text use the same condition, so both take the main
                // colour only when a request can actually be made.
                VerticalDivider(
                    modifier = Modifier.height(12.dpx),
                    thickness = 1.dpx,
                    color = if (isButtonEnabled.value && phone.value.isNotEmpty()) mainColor else lightTextColor
                )


                Spacer(modifier = Modifier.width(3.dpx))

                // While disabled it shows the remaining seconds, for example "45 秒"; otherwise it
                // shows the request prompt.
                val buttonText =
                    if (isButtonEnabled.value) "获取验证码" else "${countdown.intValue} 秒"
                // Clickable only while enabled and after a phone number has been typed; with an
                // empty number the link does nothing.
                Text(
                    text = buttonText,
                    color = if (isButtonEnabled.value && phone.value
                            .isNotEmpty()
                    ) mainColor else lightTextColor,
                    fontSize = 14.spx,
                    modifier = Modifier.clickable(enabled = isButtonEnabled.value && phone
                        .value.isNotEmpty()) {

                        // The link is disabled before the request is made, so the countdown starts
                        // at once and further taps are ignored while it runs.
                        isButtonEnabled.value = false
                        // On success the count is set back to 60. On failure the flag is set to
                        // true again, which changes the effect key, stops the countdown and lets
                        // the user retry.
                        UmengManager.instance.getVerificationCode(phone.value) { success, token ->
                            if (success) {
                                // 验证码发送成功
                                countdown.intValue = 60
                            } else {
                                // 验证码发送失败
                                isButtonEnabled.value = true
                            }
                        }

                    }
                )
            }
        }
        Spacer(modifier = Modifier.height(16.dpx))

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()

        ) {
            // The link back to one-tap appears only when the device supports it.
            if (UmengManager.instance.isSupportOneLogin) {
                Text(
                    "一键登录", color = mainColor,
                    modifier =
                        Modifier.clickable {
                            // Passes this form's current consent to the caller, which uses the
                            // call to leave the code form.
                            onCheckedChange(mIsAgreed.value)
                        },
                    fontSize = 14.spx
                )
            }

            Spacer(modifier = Modifier.weight(1f))

            Text("遇到问题", color = lightTextColor, fontSize = 14.spx)

            Spacer(modifier = Modifier.width(4.dpx))

            Icon(
                painter = painterResource(id = R.mipmap.ic_question_mark),
                contentDescription = null,
                modifier = Modifier.size(18.dpx),
                tint = lightTextColor
            )
        }
        Spacer(modifier = Modifier.height(24.dpx))

        // Enabled only when both fields are non-empty; consent is checked on click, and missing
        // consent produces a toast.
        Button(
            onClick = {
                // 处理登录逻辑
                if (mIsAgreed.value) {
                    // Two steps in order: UmengManager checks the code, and only on success is the
                    // returned token passed to model.login, together with the smsVerify type and
                    // the phone number.
                    UmengManager.instance.verificationCode(
                        phone.value,
                        verificationCode.value
                    ) { success, token ->
                        if (success) {
                            // 验证码校验成功
                            model.login(token, "smsVerify", phone.value) { success ->

                                if (success) {
                                    // 按类型写入附加参数后跳转首页
                                    val extras = ArrayList<Pair<String, Any?>?>()
                                    val intent = Intent(context, HomeComposeActivity::class.java)
                                    for (pair in extras) {
                                        // Null entries in the extras list are skipped.
                                        if (pair != null) {
                                            val key = pair.first
                                            // Kotlin's when takes the first matching branch, so
                                            // branch order decides which putExtra overload is
                                            // used. For example, a String hits the String branch
                                            // before CharSequence or Serializable, and an Array is
                                            // cast to Serializable. A value that matches no
                                            // branch, such as null, is skipped.
                                            when (val value = pair.second) {
                                                is Int -> intent.putExtra(key, value)
                                                is Byte -> intent.putExtra(key, value)
                                                is Char -> intent.putExtra(key, value)
                                                is Short -> intent.putExtra(key, value)
                                                is Boolean -> intent.putExtra(key, value)
                                                is Long -> intent.putExtra(key, value)
                                                is Float -> intent.putExtra(key, value)
                                                is Double -> intent.putExtra(key, value)
                                                is String -> intent.putExtra(key, value)
                                                is CharSequence -> intent.putExtra(key, value)
                                                is Parcelable -> intent.putExtra(key, value)
                                                is Array<*> -> intent.putExtra(key, value as Serializable)
                                                is ArrayList<*> -> intent.putExtra(key, value)
                                                is Serializable -> intent.putExtra(key, value)
                                                is BooleanArray -> intent.putExtra(key, value)
                                                is ByteArray -> intent.putExtra(key, value)
                                                is ShortArray -> intent.putExtra(key, value)
                                                is CharArray -> intent.putExtra(key, value)
                                                is IntArray -> intent.putExtra(key, value)
                                                is LongArray -> intent.putExtra(key, value)
                                                is FloatArray -> intent.putExtra(key, value)
                                                is DoubleArray -> intent.putExtra(key, value)
                                                is Bundle -> intent.putExtra(key, value)
                                                is Intent -> intent.putExtra(key, value)
                                            }
                                        }
                                    }
                                    // The home activity is started first and updateUserCenterInfo
                                    // is requested afterwards; the completion callback passed to
                                    // it does nothing here.
                                    context.startActivity(intent)
                                    model.updateUserCenterInfo {
                                    }
                                }
                            }

                        }
                    }
                    // Called right after verificationCode is invoked and outside its callback, so
                    // the event is logged for every consented submit, whatever the verification
                    // result.
                    context.onUMEvent("user_login")


                } else {
                    // Same toast as the one-tap button; without consent no verification request is
                    // sent.
                    Toast(context, R.string.please_agree_user_agreement)
                }


            },
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dpx),
            shape = RoundedCornerShape(24.dpx),
            colors = ButtonDefaults.buttonColors(
                containerColor = mainColor,
                contentColor = Color.White
            ),
            enabled =
                if ((phone.value.isNotEmpty() && verificationCode.value.isNotEmpty())) true else false
        ) {

        }
        Spacer(modifier = Modifier.height(16.dpx))

        // Seeded from this form's own mIsAgreed and writes back only to it; the caller learns the
        // value only when the one-tap link is tapped.
        UserAgreementPrivacyPolicy(
            checked = mIsAgreed.value,
            onCheckedChange = { mIsAgreed.value = it },
            hideLoginHint = true
        )

    }

}
