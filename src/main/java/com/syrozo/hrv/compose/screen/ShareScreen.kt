/*
 * Hosts a share page whose body is supplied by the caller, captures that body as an image and
 * passes it to the share target the user picks. startShareScreen writes the content, result
 * callback, click hook and hardware flag into top-level Compose state and then opens the route, so
 * ShareScreen reads whatever the latest call stored. ShareScreen tracks both the whole column
 * height and a height the content may report. It hides its own title bar and button while
 * capturing. Depending on the share tag it produces either a PNG uri or an in-memory bitmap.
 */
package com.syrozo.hrv.compose.screen

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.ViewGroup
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.syrozo.hrv.R
import com.syrozo.hrv.common.withActivity
import com.syrozo.hrv.compose.base.SyroZoNormalButton
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.sheet.showShareBottom
import com.syrozo.hrv.compose.view.TitleBar
import com.blankj.utilcode.util.LogUtils
import com.syrozo.hrv.utils.ShareUtils
import com.blankj.utilcode.util.StringUtils
import com.syrozo.hrv.utils.getBitmap
import com.syrozo.hrv.utils.saveViewAsLongPng
import com.syrozo.hrv.utils.ext.finish
import com.syrozo.hrv.utils.ext.shareImageWithText
import com.syrozo.hrv.utils.ext.toComposeScreenActivity
import com.syrozo.hrv.viewmodel.HomeViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Set by startShareScreen and invoked during composition with a callback through which the content
 * reports its own height; the title bar back action clears it.
 */
private var shareContentView: (@Composable (callback: (Int) -> Unit) -> Unit)? by mutableStateOf(
   null
)

/**
 * All four assignments replace shared top-level state, so a later call overrides the values used
 * by any ShareScreen already shown.
 */
fun Context.startShareScreen(
   content: @Composable (callback: (Int) -> Unit) -> Unit,
   isHardware: Boolean = true,
   onClick: (() -> Unit)? = null,
   callback: ((ActivityResult?) -> Unit)? = null
) {
   shareContentView = content
   shareCallback = callback
   onShareClick = onClick
   allowHardware = isHardware
   toComposeScreenActivity("ShareScreen")
}

/**
 * Receives the launcher's activity result after the system share, and null once the
 * shareXiaoHongShu callback fires.
 */
private var shareCallback: ((ActivityResult?) -> Unit)? by mutableStateOf(null)

val shareCallBack: ((ActivityResult?) -> Unit)? get() = shareCallback

private var onShareClick: (() -> Unit)? by mutableStateOf(null)

/**
 * Forwarded to saveViewAsLongPng; it stays true unless a caller passes isHardware = false.
 */
private var allowHardware: Boolean by mutableStateOf(true)

@Composable
fun ShareScreen(controller: NavController = rememberNavController()) {
   val context = LocalContext.current
   val coroutineScope = rememberCoroutineScope()
   val model = viewModel<HomeViewModel>()
   // The callback runs and a growth is recorded for every returned result, whatever its result
   // code.
   val launcher = rememberLauncherForActivityResult(
      contract = ActivityResultContracts.StartActivityForResult(),
      onResult = { result ->
         shareCallback?.invoke(result)
         model.addGrowths { }
      }
   )
   // Set to false during capture so the title bar and share button are left out of the image.
   val showSystemView = remember { mutableStateOf(true) }
   // Stays 0 unless the content reports a non-zero height; 0 makes the capture fall back to
   // parentHeight.
   val contentHeight = remember { mutableIntStateOf(0) }
   val parentHeight = remember { mutableIntStateOf(0) }
   // 主界面
   Column(
      Modifier
         .background(Color.White)
         .fillMaxWidth()
         .onGloballyPositioned {
            // Full column height, used as the capture height when the content reports nothing.
            parentHeight.intValue = it.size.height
            LogUtils.w("sync -> 主布局高度: ${parentHeight.intValue}")
         }) {
      // 标题栏
      if (showSystemView.value) {
         TitleBar(
            title = stringResource(id = R.string.share),
            showBackIcon = true,
            onBackClick = {
               context.finish()
               shareContentView = null
            },
         )
      }
      // 可自由控制范围的转态盒子
      Box(
         modifier = Modifier.fillMaxWidth(),
         contentAlignment = Alignment.TopStart,
      ) {
         // 内容
         shareContentView?.invoke {
            // A reported 0 is ignored, so it cannot erase a height reported earlier.
            if (it != 0)
               contentHeight.intValue = it
         }
         // 分享按钮
         if (showSystemView.value) {
            val shareLabel = stringResource(id = R.string.share)
            SyroZoNormalButton(text = shareLabel, modifier = Modifier
               .padding(bottom = 50.dpx)
               .fillMaxWidth(0.6f)
               .align(Alignment.BottomCenter), onClick = {
               showShareBottom { shareTag ->
                  onShareClick?.invoke()
                  // The wait after hiding the system views lets a frame without the title bar and
                  // button be drawn before the view is captured.
                  coroutineScope.launch {
                     delay(50)
                     showSystemView.value = false
                     delay(100)
                     val decorView = context.withActivity { window.decorView }
                     val androidView =
                        decorView?.findViewById<ViewGroup>(android.R.id.content)
                     // If the first child of the content root is not a ComposeView, contentView is
                     // null and no image is made, so tags 0 and 1 share nothing.
                     val contentView =
                        androidView?.getChildAt(0) as? ComposeView
                     // For example, if the content reported 2400 px the capture is 2400 tall; if
                     // it reported nothing and the column measured 1800, the capture uses 1800.
                     var height =
                        if (contentHeight.intValue <= 0) parentHeight.intValue
                        else contentHeight.intValue
                     var bitmap: Bitmap? = null
                     var uri: Uri? = null
                     // Tag 1 needs a bitmap in memory, and every other tag gets a PNG uri.
                     if (shareTag != 1) {
                        uri = contentView?.saveViewAsLongPng(
                           context,
                           height,
                           allowHardware
                        )
                     } else {
                        bitmap = contentView?.getBitmap(height)
                     }
                     delay(50)
                     // Brings the title bar and button back once capture is finished, before
                     // sharing begins.
                     showSystemView.value = true
                     LogUtils.d("share -> 分享的图片生成完毕: $uri")
                     // Tag 0 shares the uri through shareXiaoHongShu, tag 1 shares the bitmap
                     // through shareWX1, and any other tag starts the launcher with the uri and
                     // the app description.
                     when (shareTag) {
                        0 -> {
                           uri?.let { fileUri ->
                              ShareUtils.shareXiaoHongShu(context, fileUri) { shareIsSuccess ->
                                 shareCallback?.invoke(null)
                                 // A growth is added only when the share reports success; the
                                 // callback runs either way.
                                 if (shareIsSuccess) model.addGrowths { }
                              }
                           }
                        }
                        1 -> {
                           // context as? Activity yields null when the context is not an Activity,
                           // and that null is passed on to shareWX1.
                           bitmap?.let { image ->
                              ShareUtils.shareWX1(context as? Activity, image)
                           }
                        }
                        else -> {
                           val shareDesc = StringUtils.getString(R.string.app_desc)
                           launcher.shareImageWithText(uri, shareDesc)
                        }
                     }
                  }
               }
            })
         }
      }
   }
}
