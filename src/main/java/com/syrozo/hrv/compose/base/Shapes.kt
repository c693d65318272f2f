/*
 * Defines shared Compose styling values as top-level vals: one rounded corner shape, many gradient
 * Brush objects, and a small composable that draws a clipped, colored box. Each val is built once
 * and reused by every caller. The gradients follow three layouts. Vertical brushes run from the
 * top to an infinite y, horizontal ones from the left to an infinite x, and the rest use fixed
 * pixel offsets. That choice decides whether a brush stretches with the drawn area or keeps a
 * fixed span. Some brushes reuse named color constants from the same package instead of literal
 * colors.
 */
package com.syrozo.hrv.compose.base

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * RoundedCornerShape is immutable, so one instance can back every use of a 20.dp corner.
 */
val CornerRadius20 = RoundedCornerShape(20.dp)

/**
 * An infinite end coordinate makes Compose place the end point at the bottom edge of the drawn
 * area, so the two stops always span the full height at any size.
 */
val sleepBackground = Brush.linearGradient(
    colorStops = arrayOf(
        0.0f to Color(0xFFD3D6FF), // #d3d6ff
        1.0f to colorF0F1FE  // #f0f1fe
    ),
    start = Offset(0f, 0f), // 混合从顶部开始
    end = Offset(0f, Float.POSITIVE_INFINITY) // 混合到底部结束
)

val recoveryBackground = Brush.linearGradient(
    colorStops = arrayOf(
        0.0f to Color(0xFFD3FFDC), // #d3ffdc
        1.0f to colorF0F1FE  // #f0f1fe
    ),
    start = Offset(0f, 0f), // 混合从顶部开始
    end = Offset(0f, Float.POSITIVE_INFINITY) // 混合到底部结束
)

/**
 * Both colors are fully transparent, so this brush can be passed wherever a Brush is required
 * without drawing anything visible.
 */
val transparentBrush = Brush.linearGradient(
    colors = listOf(Color.Transparent, Color.Transparent), // 渐变为透明
    start = Offset(0f, 0f), // 渐变起点
    end = Offset(100f, 100f) // 渐变终点
)

/**
 * The end is a fixed 100 px along each axis, not the area's size. The blend therefore finishes
 * about 141 px along the diagonal, and the default clamp tile mode keeps the second color beyond
 * that.
 */
val goodGradientBrush = Brush.linearGradient(
    colors = listOf(Color(0xFF32DEAA), Color(0xFF03B07C)),
    start = Offset(0f, 0f),
    end = Offset(100f, 100f)
)

/**
 * Start and end are swapped compared with the other vertical brushes, so the first color lies at
 * the bottom edge and the second at the top.
 */
val poorGradientBrush = Brush.linearGradient(
    colors = listOf(
        Color(0xFF7C7C7C),
        Color(0xFFC6C6C6)
    ),
    start = Offset(0f, Float.POSITIVE_INFINITY),
    end = Offset(0f, 0f)
)

val excellentGradientBrush = Brush.linearGradient(
    colors = listOf(Color(0xFFB346FD), Color(0xFFFE814B)),
    start = Offset(0f, 0f),
    end = Offset(100f, 100f)
)

/**
 * horizontalGradient without explicit bounds runs from x = 0 to the full width of the drawn area.
 */
val surplusBgColor = Brush.horizontalGradient(listOf(Color(0xFF0788FE), Color(0xFF46CDFD)))

val debtBgColor =
    Brush.horizontalGradient(listOf(Color(0xFFFF6107), Color(0xFFFF863B)))

/**
 * verticalGradient defaults likewise span the full height, from top to bottom.
 */
val DialogBackgroundBrush = Brush.verticalGradient(
    colors = listOf(Color(0xFFFFFFFF), Color(0xFFF6FFFB))
)

/**
 * This uses the same two colors as debtBgColor, blended top to bottom instead of left to right.
 */
val mainBrush = Brush.linearGradient(
    colors = listOf(Color(0xFFFF6107), Color(0xFFFF863B)),
    // Define the gradient's start and end offsets
    start = Offset(0f, 0f),
    end = Offset(0f, Float.POSITIVE_INFINITY)
)

/**
 * Ending at an infinite x makes this a full-width, left-to-right blend. The button and status
 * brushes below use the same direction.
 */
val cyanGradientBgColor = Brush.linearGradient(
    colors = listOf(Color(0xFF03B07C), Color(0xFF32DEAA)),
    start = Offset(0f, 0f),
    end = Offset(Float.POSITIVE_INFINITY, 0f)
)

val AiChatBgColor =
    Brush.horizontalGradient(listOf(Color(0xFF5E00FF), Color(0xFFFF00AA)))

// 按钮渐变色

val newButtonBrush = Brush.linearGradient(
    colors = listOf(Color(0xFFFF5A19), Color(0xFFFFAB75)),
    // Define the gradient's start and end offsets
    start = Offset(0f, 0f),
    end = Offset(Float.POSITIVE_INFINITY, 0f)
)
val grayButtonBrush = Brush.linearGradient(
    colors = listOf(gray999999, lightGrayE0DEDE),
    // Define the gradient's start and end offsets
    start = Offset(0f, 0f),
    end = Offset(Float.POSITIVE_INFINITY, 0f)
)

val newCyanButtonBrush = Brush.linearGradient(
    colors = listOf(Color(0xFF00D494), Color(0xFF08CC3C)),
    // Define the gradient's start and end offsets
    start = Offset(0f, 0f),
    end = Offset(Float.POSITIVE_INFINITY, 0f)
)

/**
 * Both stops share one RGB value and differ only in alpha, so text drawn with this brush fades
 * from partly transparent at the left to opaque at the right.
 */
val textBrush = Brush.linearGradient(
    colors = listOf(
        Color(0x99202020), // #99202020
        Color(0xFF202020) // #202020
    ),
    start = Offset(0f, 0f), // 从左侧开始
    end = Offset(Float.POSITIVE_INFINITY, 0f) // 到右侧结束
)
val lookBrush =
    Brush.linearGradient(
        listOf(Color(0xFFFF136D), Color(0xFFFFB413)), // #FF136D
        start = Offset(0f, 0f),
        end = Offset(Float.POSITIVE_INFINITY, 0f)
    )

/**
 * The eight hrvStatusBrush values differ only in their color pairs.
 */
val hrvStatusBrush1 =
    Brush.linearGradient(
        listOf(lightGrayE0DEDE, gray999999),
        start = Offset(0f, 0f),
        end = Offset(Float.POSITIVE_INFINITY, 0f)
    )
val hrvStatusBrush2 =
    Brush.linearGradient(
        listOf(Color(0xFFD9C6B9), Color(0xFFA0846A)),
        start = Offset(0f, 0f),
        end = Offset(Float.POSITIVE_INFINITY, 0f)
    )
val hrvStatusBrush3 =
    Brush.linearGradient(
        listOf(Color(0xFFFFABAB), Color(0xFFE75454)),
        start = Offset(0f, 0f),
        end = Offset(Float.POSITIVE_INFINITY, 0f)
    )
val hrvStatusBrush4 =
    Brush.linearGradient(
        listOf(Color(0xFFFFCCF0), Color(0xFFFF4DAA)),
        start = Offset(0f, 0f),
        end = Offset(Float.POSITIVE_INFINITY, 0f)
    )
val hrvStatusBrush5 =
    Brush.linearGradient(
        listOf(Color(0xFF79F4FF), Color(0xFF00CFBD)),
        start = Offset(0f, 0f),
        end = Offset(Float.POSITIVE_INFINITY, 0f)
    )
val hrvStatusBrush6 =
    Brush.linearGradient(
        listOf(Color(0xFF73B6FF), Color(0xFF1A71FF)),
        start = Offset(0f, 0f),
        end = Offset(Float.POSITIVE_INFINITY, 0f)
    )
val hrvStatusBrush7 =
    Brush.linearGradient(
        listOf(Color(0xFFC595FF), Color(0xFF8555FF)),
        start = Offset(0f, 0f),
        end = Offset(Float.POSITIVE_INFINITY, 0f)
    )
val hrvStatusBrush8 =
    Brush.linearGradient(
        listOf(Color(0xFFFFAB75), Color(0xFFFF5A19)),
        start = Offset(0f, 0f),
        end = Offset(Float.POSITIVE_INFINITY, 0f)
    )

val newYellowBlueBrush = Brush.linearGradient(
    colors = listOf(Color(0xFFFFF3D1), Color(0xFF9EFCFF)),
    // Define the gradient's start and end offsets
    start = Offset(0f, 0f),
    end = Offset(Float.POSITIVE_INFINITY, 0f)
)
/**
 * Like mainBrush, this is a top-to-bottom blend across the full height.
 */
val newMainBrush =
    Brush.linearGradient(listOf(Color(0xFFFF4A02), Color(0xFFFFC157)), start = Offset(0f, 0f), end = Offset(0f, Float.POSITIVE_INFINITY))

/**
 * copy(alpha = 0.5f) halves the opacity of both ends, so whatever lies behind shows through the
 * whole gradient.
 */
val stressSleepBrush = Brush.linearGradient(
    listOf(Color(0xFF91D2F6).copy(alpha = 0.5f), Color.White.copy(alpha = 0.5f)),
    start = Offset(0f, 0f),
    end = Offset(0f, Float.POSITIVE_INFINITY)
)

/**
 * Offsets are fixed pixels, so the line runs from (0, 1000) to (1000, 0), about 1414 px long. The
 * first color holds to 60 percent of it and blends into the second by 85 percent. On a 400 px
 * square card, the corners project to between 30 and 70 percent, so only the top-right corner
 * reaches the blend.
 */
val thisWeekBankBrush = Brush.linearGradient(
    colorStops = arrayOf(
        0.0f to Color(0xFFFFF3F3),
        0.6f to Color(0xFFFFF3F3),
        0.85f to Color(0xFFFFC3AB)
    ),
    start = Offset(0f, 1f * 1000), // 混合从左下开始
    end = Offset(1f * 1000, 0f) // 混合到右上结束
)

/**
 * This has the same geometry and stop positions as thisWeekBankBrush, with a different color pair.
 */
val streakAchievedBrush = Brush.linearGradient(
    colorStops = arrayOf(
        0.0f to Color(0xFFF6FFFB),
        0.6f to Color(0xFFF6FFFB),
        0.85f to Color(0xFFA7FFC6)
    ),
    start = Offset(0f, 1f * 1000), // 混合从左下开始
    end = Offset(1f * 1000, 0f) // 混合到右上结束
)

/**
 * This is laid out like sleepBackground and recoveryBackground, but both stop colors are literals.
 */
val vipBackground = Brush.linearGradient(
    colorStops = arrayOf(
        0.0f to Color(0xFFBEAEFF), // #beaeff
        1.0f to Color(0xFFF2F4FF)  // #f2f4ff
    ),
    start = Offset(0f, 0f), // 混合从顶部开始
    end = Offset(0f, Float.POSITIVE_INFINITY) // 混合到底部结束
)

/**
 * Draws a filled rounded box at a fixed size of 100.dpx, whatever modifier is passed.
 */
@Composable
fun RoundedShape(
    color: Color = Color.White,
    cornerRadius: Dp = 20.dpx, // 默认圆角半径
    modifier: Modifier = Modifier
) {
    // clip comes before background so the fill is cut to the rounded shape; swapping the two would
    // paint square corners. The size comes after the caller's modifier, so any size constraints
    // the caller sets earlier in the chain still bound it.
    Box(
        modifier = modifier
            .size(100.dpx) // 形状尺寸
            .clip(RoundedCornerShape(cornerRadius)) // 应用圆角效果
            .background(color) // 使用背景色属性
    )
}
