/*
 * Draws a resource image across a full-width box by cutting it into three horizontal bands and
 * stretching only the middle band vertically. The decoded bitmap is split at 40% and 80% of its
 * height. The top and bottom bands keep their source pixel height, and the middle band fills
 * whatever height the canvas has left. All three bands are scaled to the canvas width. A preview
 * composable renders it with a bundled image.
 */
package com.syrozo.hrv.compose.view

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import com.syrozo.hrv.R
import com.syrozo.hrv.compose.base.dpx

/**
 * 可拉伸图片组件（顶部区域不压缩）
 *
 * @param imageRes 图片资源ID
 * @param height 图片高度
 */
@Composable
fun StretchableImage(imageRes: Int, height: Int = 500) {
    val context = LocalContext.current
    val bitmap = BitmapFactory.decodeResource(context.resources, imageRes)

    // 计算原始图片的尺寸
    val bitmapWidth = bitmap.width
    val bitmapHeight = bitmap.height

    // 计算三部分的高度
    val topHeight = (bitmapHeight * 0.4f).toInt()
    // The middle band takes the next 40% of rows, so the slices cover 0–40%, 40–80% and 80–100%;
    // for example, a 1000 px tall bitmap gives bands of 400, 400 and 200 rows.
    val middleHeight = topHeight  // 中间区域与上方区域等高
    // toInt truncates, so with a height of 1001 the bands are 400, 400 and 200 and the final row
    // is not drawn.
    val bottomHeight = (bitmapHeight * 0.2f).toInt()

    // 预先创建所有需要的Bitmap，避免在drawScope中重复创建
    val topImageBitmap =
        Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, topHeight).asImageBitmap()
    // Starts at row topHeight, directly below the top slice; the bottom slice then starts at
    // topHeight + middleHeight.
    val middleImageBitmap =
        Bitmap.createBitmap(bitmap, 0, topHeight, bitmapWidth, middleHeight).asImageBitmap()
    val bottomImageBitmap =
        Bitmap.createBitmap(bitmap, 0, topHeight + middleHeight, bitmapWidth, bottomHeight)
            .asImageBitmap()

    // The requested height is clamped to 500..3000 before dpx is applied, so any smaller value,
    // the default included, is drawn at 500.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height((height.coerceIn(500, 3000)).dpx),
    ) {
        Canvas(
            modifier = Modifier.matchParentSize(),
        ) {
            // Top and bottom bands are drawn at their bitmap pixel height but stretched to the
            // canvas width, so only their width changes with the layout.
            val canvasWidth = size.width
            val canvasHeight = size.height

            // 计算各部分在画布上的位置和尺寸
            val topCanvasHeight = topHeight  // 上方部分保持原始尺寸
            val bottomCanvasHeight = bottomHeight  // 下方部分保持原始尺寸
            // The middle band takes the remaining height: a 1500 px canvas with 400 and 200 px
            // bands gives 900, drawn from y=400, and the bottom band then starts at y=1300.
            val middleCanvasHeight =
                (canvasHeight - topCanvasHeight - bottomCanvasHeight).toInt()  // 中间部分拉伸

            // 绘制上方部分（保持原尺寸）
            drawImage(
                image = topImageBitmap,
                dstSize = IntSize(canvasWidth.toInt(), topCanvasHeight),
            )

            // 绘制中间部分（拉伸）
            drawImage(
                image = middleImageBitmap,
                dstOffset = IntOffset(x = 0, y = topCanvasHeight),
                dstSize = IntSize(
                    canvasWidth.toInt(),
                    middleCanvasHeight,
                ),
            )

            // 绘制下方部分（保持原尺寸）
            drawImage(
                image = bottomImageBitmap,
                dstOffset = IntOffset(x = 0, y = topCanvasHeight + middleCanvasHeight),
                dstSize = IntSize(
                    canvasWidth.toInt(),
                    bottomCanvasHeight,
                ),
            )
        }
    }
}


@Preview
@Composable
fun StretchableImagePreview() {
    StretchableImage(imageRes = R.mipmap.bg_flower_details, 500)
}
