/*
 * Defines the app's Compose look (typography, a light color scheme, shapes and gradient brushes)
 * and a size-scaling system built around it. SyroZoTheme turns a persisted font-size slider level
 * and the screen's shape into one scale factor. It provides that factor through LocalScaleFactor,
 * together with a no-op click indication, to everything it wraps. The dpx and spx extensions read
 * the factor during composition. The scale extensions instead multiply by the plain global
 * calculateScaleFactor, so they only change when some caller assigns that variable.
 */
package com.syrozo.hrv.compose.base

import android.content.Context
import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.compose.rememberNavController
import com.syrozo.hrv.utils.syrozo.SPUtils

/**
 * 字体
 */
private val SyroZoFontFamily = FontFamily.Default

// Set of Material typography styles to start with
val mTypography: Typography = Typography(
    displayLarge = TextStyle(
        fontFamily = SyroZoFontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = 34.sp,
        color = Color.Black
    ),
    headlineLarge = TextStyle(
        //主标题
        fontFamily = SyroZoFontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = 24.sp,
        color = Color.Black
    ),
    titleLarge = TextStyle(
        //标题1
        fontFamily = SyroZoFontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = 20.sp,
        color = Color.Black
    ),
    bodyLarge = TextStyle(
        //内容1
        fontFamily = SyroZoFontFamily,
        fontSize = 16.sp,
        color = Color.Black
    ),
    bodyMedium = TextStyle(
        //内容2
        fontFamily = SyroZoFontFamily,
        fontSize = 14.sp,
        color = Color.Gray
    ),
    bodySmall = TextStyle(
        //内容3
        fontFamily = SyroZoFontFamily,
        fontSize = 12.sp,
        color = Color.Gray
    )
)

val LightColorScheme = lightColorScheme(
    primary = Color(0xFF6200EE), // 品牌色
    onPrimary = Color.White,
    secondary = Color(0xFF03DAC6), // 次要品牌色
    onSecondary = Color.Black,
    background = Color(0xFFF9F9F9), // 背景色
    onBackground = Color.Black,
    surface = Color.White, // 卡片/表面颜色
    onSurface = Color.Black,
)

//brush
val mainBackground = Brush.linearGradient(
    colorStops = arrayOf(
        0f to mainBgStart,
        0.3f to mainBgCenter,
        1f to mainBgEnd
    ),
    start = Offset(0f, 0f),                // 渐变起点（顶部）
    end = Offset(0f, Float.POSITIVE_INFINITY) // 渐变终点（底部）
)
/**
 * Float.POSITIVE_INFINITY as an end coordinate is resolved by Compose to the size of the area
 * being drawn, so this gradient and the other vertical ones stretch over the full height of
 * whatever they fill.
 */
val measureBackground = Brush.linearGradient(
    colorStops = arrayOf(
        0f to measureBgStart,
        0.17f to measureBgCenter,
        0.95f to Color.White,
        1f to Color.White
    ),
    start = Offset(0f, 0f),                // 渐变起点（顶部）
    end = Offset(0f, Float.POSITIVE_INFINITY) // 渐变终点（底部）
)

val sleepPlanBackground = Brush.linearGradient(
    colorStops = arrayOf(
        0f to Color(0xFFA6E7FF),
        0.5f to Color(0xFFFFF4F3),
        1f to Color.White
    ),
    start = Offset(0f, 0f),                // 渐变起点（顶部）
    end = Offset(0f, Float.POSITIVE_INFINITY) // 渐变终点（底部）
)

val sleepBankBackground = Brush.linearGradient(
    colorStops = arrayOf(
        0f to Color(0xFFFFF0D6),
        1f to Color(0xFFFBF5F3)
    ),
    start = Offset(0f, 0f),                // 渐变起点（顶部）
    end = Offset(0f, Float.POSITIVE_INFINITY) // 渐变终点（底部）
)

val sleepBankBalanceBackground = Brush.linearGradient(
    colorStops = arrayOf(
        0f to Color(0xFFA9CDFF).copy(alpha = 0.7f),
        0.6f to Color.White,
        1f to Color.White
    ),
    start = Offset(0f, 0f),                // 渐变起点（顶部）
    end = Offset(0f, Float.POSITIVE_INFINITY) // 渐变终点（底部）
)

/**
 * This gradient runs left to right rather than top to bottom, which suits painting text from one
 * end of a word to the other.
 */
val rankTextColor = Brush.linearGradient(
    colorStops = arrayOf(
        0f to rankBgStart,
        0.6f to rankBgCenter,
        1f to rankBgEnd
    ),
    start = Offset(0f, 0f),                // 渐变起点（左侧）
    end = Offset(Float.POSITIVE_INFINITY, 0f) // 渐变终点（右侧）
)

val huahuaBackground = Brush.linearGradient(
    colorStops = arrayOf(
        0f to huahuaBgStart,
        0.05f to huahuaBgCenter,
        0.95f to Color.White,
        1f to Color.White
    ),
    start = Offset(0f, 0f),                // 渐变起点（顶部）
    end = Offset(0f, Float.POSITIVE_INFINITY) // 渐变终点（底部）
)

/**
 * With plain colors instead of stops, the two colors sit at 0 and 1 and blend evenly across the
 * whole height.
 */
val measureScreenBackground  = Brush.linearGradient(
    colors = listOf(measureBgCenter, Color.White), // 颜色数组
    start = Offset(0f, 0f),          // 起点（顶部）
    end = Offset(0f, Float.POSITIVE_INFINITY) // 终点（底部）
)

//shape
val Shapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(8.dp),
    large = RoundedCornerShape(16.dp)
)

//字体大小
var sliderScale by mutableFloatStateOf(SPUtils.getInstance().getFloat("font_resize_value", 1F))

/**
 * Defaults to 1f when no SyroZoTheme is above the reader. Because it is compositionLocalOf,
 * composables that read it recompose when the provided factor changes.
 */
val LocalScaleFactor = compositionLocalOf() {  1f }

/**
 * This is an ordinary variable, not Compose state, so assigning it does not recompose anything.
 * Only values read after the assignment see the new factor.
 */
var calculateScaleFactor = 1f // 默认缩放因子

// 创建一个无效果的 Indication
@Composable
fun noIndication(): Indication {
    // The factory's node draws nothing, so pressed or hovered elements show no ripple or
    // highlight. Equality is by identity, so objects from separate calls never compare equal.
    return object : IndicationNodeFactory {
        override fun create(interactionSource: InteractionSource): DelegatableNode = object : Modifier.Node() {}
        override fun equals(other: Any?) = other === this
        override fun hashCode() = System.identityHashCode(this)
    }
}

@Composable
fun SyroZoTheme(
    content: @Composable () -> Unit
) {
    val navController = rememberNavController()
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current.density

    // 根据滑块值设置缩放比例
    val resizeScale = when (sliderScale) {
        // Slider levels 0 to 3 map to 0.9, 1.0, 1.1 and 1.25. Any other stored value, such as 1.5
        // or 4, falls back to 1.0.
        0F -> 0.9f
        1F -> 1.0f
        2F -> 1.1f
        3F -> 1.25f
        else -> 1.0f
    }

    // Despite its name, this value is in pixels. Density cancels out in the ratio and the division
    // below, so only the dp proportions matter.
    val screenWidthDp = configuration.screenWidthDp * density
    var scale = 1F
    // 宽高比不超过 0.65 时按 390 设计宽度缩放
    if (!(screenWidthDp / (configuration.screenHeightDp * density) > 0.65f)) {
        // Worked example: a 360×800 dp portrait screen has a ratio of 0.45, so scale becomes
        // 360/390 ≈ 0.923. With slider level 3 the final factor is about 1.154. Screens whose
        // width/height ratio exceeds 0.65 keep a scale of 1.
        scale = screenWidthDp / (390f * density)
    }
    // 根据滑块值计算缩放比例
    val scaleFactor = resizeScale * scale

    // 使用浅色主题
    val colorScheme = LightColorScheme

    // The providers sit inside MaterialTheme's content, so wrapped composables see both the
    // Material values and the custom locals.
    MaterialTheme(
        //顶层定义对应的主题，然后可以在后面自定义自己的主题下的色系
        colorScheme = colorScheme,
        shapes = Shapes,
        typography = mTypography,
        content = {
            CompositionLocalProvider(
                LocalIndication provides noIndication(),
                LocalScaleFactor provides scaleFactor
            ) {
                content()
            }
        }
    )
}

/**
 * Outside SyroZoTheme, LocalScaleFactor keeps its default of 1f, so dpx and spx equal plain dp and
 * sp there.
 */
val Float.dpx: Dp
    /**
     * Worked example: with a factor of 1.154, 16.dpx gives about 18.46.dp.
     */
    @Composable
    get() = (this * LocalScaleFactor.current).dp
val Int.dpx: Dp
    @Composable
    get() {
        return this.toFloat().dpx
    }

/**
 * The result is still in sp, so the system font-scale setting multiplies on top of the slider and
 * screen factor.
 */
val Float.spx: TextUnit
    @Composable
    get() = (this * LocalScaleFactor.current).sp
val Int.spx: TextUnit
    @Composable
    get() {
        return this.toFloat().spx
    }

/**
 * Returns the ratio of the physical screen width to the design width, for example 1080 px / 360f =
 * 3.0. It does not store the result in the same-named property; a caller has to assign it there.
 */
fun calculateScaleFactor(context: Context, designWidthPx: Float): Float {
    val displayMetrics = context.resources.displayMetrics
    return displayMetrics.widthPixels / designWidthPx
}

val Float.scale: Float
    get(){
        return this * calculateScaleFactor
    }

val Int.scale: Int
    get() {
        // Conversion to Int truncates toward zero: 10 with a factor of 1.55 gives 15.5, which
        // becomes 15.
        return (this * calculateScaleFactor).toInt()
    }

/**
 * 将px转为dp
 */
val Float.dspValue: Float
    @Composable
    get() {
        val density = LocalDensity.current.density
        // Worked example: 300 px at density 3.0 gives 100f. The result is a bare Float, not a Dp.
        return (this / density)
    }
val Int.dspValue: Float
    @Composable
    get() = this.toFloat().dspValue
