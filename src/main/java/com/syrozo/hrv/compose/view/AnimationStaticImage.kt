/*
 * Shows a still image of an animation's first frame. The composable picks a decoding route from
 * the first file's extension, decodes off the main thread, and passes the resulting bitmap to an
 * image view. PAG files from assets are rendered by a PAG decoder into an ARGB bitmap, while APNG
 * drawables are drawn onto a canvas-backed bitmap. The bitmap is held in remembered state, so the
 * view first renders with a null model and recomposes once decoding stores a result.
 */
package com.syrozo.hrv.compose.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import com.github.penfeizhou.animation.apng.APNGDrawable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.libpag.PAGDecoder
import org.libpag.PAGFile

@Composable
fun AnimationStaticImage(
    files: List<String> = listOf(
        "default_carefree_default_PAG.pag",
        "default_carefree_interaction_PAG.pag",
    ),
    modifier: Modifier = Modifier.fillMaxSize()
) {
    val context = LocalContext.current
    // Only files[0] is ever used, so later entries never affect the image; an empty list leaves
    // the image null.
    val isApngFile = files.isNotEmpty() && files[0].endsWith(".png")
    val bitmap = remember {
        mutableStateOf<ImageBitmap?>(null)
    }
    // Keyed on Unit, so decoding runs once when the composable enters composition; a later change
    // to files does not restart it.
    LaunchedEffect(Unit) {
        withContext(Dispatchers.IO) {
            if (isApngFile) {
                val drawable = getAPNGFromFilePath(context, files[0])
                bitmap.value = convertFirstFrameToBitmap(drawable).asImageBitmap()
            } else if (files.isNotEmpty() && files[0].endsWith(".pag")) {
                val dBitmap = getPagFirstFrame(context, files[0])
                // When the PAG route yields null, the state stays null and the box shows no image.
                if (dBitmap != null) {
                    bitmap.value = dBitmap.asImageBitmap()
                }
            }
        }
    }
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The bitmap itself is the model, and FillWidth scales it to the box width whatever its
        // height.
        AsyncImage(
            model = bitmap.value,
            contentDescription = "PAG First Frame",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillWidth
        )
    }
}

fun getPagFirstFrame(context: Context, pagFilePathInAssets: String): Bitmap? {
    // Any exception in loading, allocating or decoding is swallowed here and falls through to the
    // null return.
    try {
        // 从assets目录加载PAG文件
        val pagFile: PAGFile = PAGFile.Load(context.assets, pagFilePathInAssets)
        val width = pagFile.width()
        val height = pagFile.height()

        // 创建Bitmap
        val firstFrameBitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        // 创建PAGDecoder实例并获取第一帧
        val pagDecoder: PAGDecoder = PAGDecoder.Make(pagFile)
        // Index 0 selects the first frame, drawn at the width and height read from the PAG file.
        pagDecoder.copyFrameTo(firstFrameBitmap, 0)

        // 返回生成的Bitmap
        return firstFrameBitmap
    } catch (e: Exception) {
        // 忽略加载或渲染过程中可能出现的异常，返回null
    }
    return null
}


/**
 * 将APNGDrawable的第一帧转换为Bitmap。
 *
 * @param drawable APNGDrawable对象，代表一个APNG动画。
 * @return 返回APNG动画首帧渲染到的Bitmap对象。如果APNG没有帧或帧尺寸无效，你可以自己确保APNG有效或进行额外的错误处理。
 */
fun convertFirstFrameToBitmap(drawable: APNGDrawable): Bitmap {
    // 创建一个透明背景的 Bitmap
    val bitmap = Bitmap.createBitmap(
        drawable.intrinsicWidth, // 获取APNG的宽度
        drawable.intrinsicHeight, // 获取APNG的高度
        Bitmap.Config.ARGB_8888 // 使用ARGB8888配置，支持透明通道
    )

    // 创建一个Canvas对象，准备在新创建的Bitmap上绘制
    val canvas = Canvas(bitmap)

    // 设置drawable的边界，以匹配canvas的尺寸，这样可以确保APNG首帧正确绘制到整个Bitmap上
    drawable.setBounds(0, 0, canvas.width, canvas.height)

    // 将准备好的drawable绘制到canvas上，即绘制到Bitmap上
    // 这个过程会根据APNG的配置和尺寸绘制其首帧，包括可能的透明部分
    drawable.draw(canvas)

    // 返回创建的Bitmap
    return bitmap
}
