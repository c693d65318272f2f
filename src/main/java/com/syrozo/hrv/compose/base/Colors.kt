/*
 * Holds the app's shared Compose palette as top-level Color values written as ARGB hex, with alpha
 * in the top byte, grouped by area: base, navigation, gradients, semantic and business colours. A
 * few values are aliases or repeat another value's hex, so editing one entry does not update its
 * twin. The last function parses a "#RRGGBB" or "#AARRGGBB" string into an ARGB Long.
 */
package com.syrozo.hrv.compose.base

import androidx.compose.ui.graphics.Color

// -----------------------------------------------------------------------------
// 1. 基础部分
// -----------------------------------------------------------------------------

// 主色
val mainColor = Color(0xFFFF8031)

// Material Design 标准色
val Purple200 = Color(0xFFBB86FC)
val Purple500 = Color(0xFF6200EE)
val Purple700 = Color(0xFF3700B3)
val Teal200 = Color(0xFF03DAC5)
val Teal700 = Color(0xFF018786)

// 基础功能色
val Black = Color(0xFF000000)
val White = Color(0xFFFFFFFF)
/**
 * Alpha 0x80 is 128 of 255, about 50% opacity over white.
 */
val White50 = Color(0x80FFFFFF)
/**
 * Alpha is zero, so the RGB bytes have no visible effect.
 */
val Transparent = Color(0x00000000)

// -----------------------------------------------------------------------------
// 2. 导航与背景
// -----------------------------------------------------------------------------

// 底部导航栏颜色
val MainNvSelect = Black
val MainNvNotSelect = Color(0xFF717171)
val MainNvBg = Color(0xFFF9F9F9)

/**
 * Same hex as TitleBarLeft and TitleBarCenter, but a separate value.
 */
val MainNvTextBg = Color(0xFF2F2E41)

// 分割线与标题栏
val MainLine1 = Color(0xFFADADAD)
val TitleBarLeft = Color(0xFF2F2E41)
val TitleBarCenter = Color(0xFF2F2E41)
val TitleBarRight = Color(0xFFFF6A00)
val TitleBarLine = Color(0xFFEDEDED)

// -----------------------------------------------------------------------------
// 3. 渐变背景配色
// -----------------------------------------------------------------------------

// 底部导航未选中/选中
val BottomNoSelect = Color(0xFF979797)
val BottomSelect = Color(0xFFFF6208)

// 主页背景渐变
val mainBgStart = Color(0xFF86D7FF)    // 主页渐变起始
val mainBgCenter = Color(0xFFCBE7FE)   // 主页渐变中间
val mainBgEnd = Color(0xFFEDF1FF)      // 主页渐变结束


// 测量页面背景渐变
val measureBgStart = Color(0xFFFFAABD)
val measureBgCenter = Color(0xFFE8E1FF)
/**
 * Repeats the measureBgCenter and measureBgStart hex values rather than referring to them, so the
 * two gradients can drift apart.
 */
val huahuaBgCenter = Color(0xFFE8E1FF)
val huahuaBgStart = Color(0xFFFFAABD)

// 排行榜页面背景渐变
val rankBgStart = Color(0xFFEC6C37)
/**
 * With rankBgStart these form a three-stop gradient, from orange through magenta to blue.
 */
val rankBgCenter = Color(0xFFCE2FD1)
val rankBgEnd = Color(0xFF285DDF)

// -----------------------------------------------------------------------------
// 4. 功能性语义色
// -----------------------------------------------------------------------------

// --- 状态/仪表盘渐变 (Gradient Colors) ---
val stateGoodColorStart = Color(0xFF32DEAA)
/**
 * Each state below comes as a Start/End pair of gradient stops.
 */
val stateGoodColorEnd = Color(0xFF03B07C)

val StateExcellentColorStart = Color(0xFFB346FD)
val StateExcellentColorEnd = Color(0xFFFE814B)

val StatePoolColorStart = Color(0xFF7C7C7C)
val StatePoolColorEnd = Color(0xFFC6C6C6)

val StateStableColorStart = Color(0xFF6793B2)
val StateStableColorEnd = Color(0xFF5682B1)

val MeasureColorStart = Color(0xFFFF650C)
val MeasureColorEnd = Color(0xFFFF863A)

val WaveColorStart = Color(0xFF7CB8FF)
val WaveColorEnd = Color(0xFF1890FF)

// --- 文本颜色 (Text Colors) ---
val txtColorSub = Color(0xFFA3A5BB)  // 辅助文本
val txtColor = Color(0xFF202020)  // 主要文本

// --- 基础透明度文本 (Text Opacity) ---
val TxtColor3 = Color(0x08202020)
/**
 * The txtColorN values reuse txtColor's 202020 with alpha set to about N% of 255. For example,
 * 0x1A is 26, about 10%, and 0x80 is 128, about 50%. TxtColor3 above uses 0x08, which is 8, about
 * 3%.
 */
val txtColor5 = Color(0x0D202020)
val txtColor10 = Color(0x1A202020)
val txtColor20 = Color(0x33202020)
val txtColor30 = Color(0x4D202020)
val txtColor40 = Color(0x66202020)
val txtColor50 = Color(0x80202020)
val txtColor70 = Color(0xB3202020)
val txtColor80 = Color(0xCC202020)
val txtColor90 = Color(0xE6202020)
/**
 * Alpha 0xE0 is 224, about 87.8%, which rounds to the 88 in the name.
 */
val TxtColor88 = Color(0xE0202020)

// --- 背景透明度配色 (Background Opacity) ---
val BgColor8 = Color(0x14323ED5)
/**
 * These names carry the RGB and then the alpha percent. BgColorDD3E3E8 is DD3E3E at 0x14, which is
 * 20, about 8%, and BgColorECBA0830 uses 0x4D, about 30%.
 */
val BgColorDD3E3E8 = Color(0x14DD3E3E)
val BgColorECBA0830 = Color(0x4DECBA08)
val BgColorECBA088 = Color(0x14ECBA08)
/**
 * Fully opaque, so the name holds the whole ARGB value.
 */
val BgColorFF28D79E = Color(0xFF28D79E)

/**
 * Alpha 0x7A is 122, about 48%.
 */
val TxtColor48 = Color(0x7A202020)

// --- 线条与其它 (Lines & Others) ---
val LineBg = Color(0xFFCED1FF)       // 线条背景/边框
val txtColor060606 = Color(0xFF060606) // 深色文本

// --- 遮罩与半透明背景 (Overlays) ---
val SolidBg75 = Color(0xBFC6C7DF)    // 75% 不透明灰蓝

// --- 其它语义色 ---
val TxtHealthSleepColor = Color(0xFF8978E4)
val TxtExerciseColor = Color(0xFFFE814B)
val PanelBg = Color(0xFFF1F1FB)
val DataBg = Color(0xFFF6F7FF)
/**
 * DataBg at alpha 0x80, about 50%.
 */
val DataBg50 = Color(0x80F6F7FF)
val GreenBg = Color(0xFF05AD71)
val YellowBg = Color(0xFFF4DC01)
val PinkBg = Color(0xFFFF9B70)
/**
 * Same 323ED5 as BgColor8. Here 0x4D gives about 30%, and the next value uses 0x26, which is 38,
 * about 15%.
 */
val RangeColorBg = Color(0x4D323ED5)
val RangeColorBg15 = Color(0x26323ED5)
val TxtNumber = Color(0xFF4C3426)
val Line = Color(0xFF9AB068)
val TxtColorMeasure = Color(0xFF292627)
/**
 * The name is the RGB 252525 followed by alpha 0x80.
 */
val Txt25252580 = Color(0x80252525)
val TxtFF5D18 = Color(0xFFFF5D18)
val Txt57ABF9 = Color(0xFF57ABF9)
val TxtFF5C5C = Color(0xFFFF5C5C)
val txtFF3D00 = Color(0xFFFF3D00)
val TxtEFF0FC = Color(0xFFEFF0FC)
val txtFF6F6F6F = Color(0xFF6F6F6F)

// 圆环/仪表盘背景与颜色
val CircularBgColor = Color(0xFFF8F4F3)
/**
 * Three stops from cyan through yellow to red-orange; CircularBgColor is the track behind them.
 */
val CircularStartColor = Color(0xFF00F0FF)
val CircularCenterColor = Color(0xFFF0CF22)
val CircularEndColor = Color(0xFFFF4004)

// -----------------------------------------------------------------------------
// 5. 工具与特定业务色
// -----------------------------------------------------------------------------

val ColorPrimary = Color(0xFF191F48)
val ColorPrimaryDark = Color(0xFF1B1D25)
val ColorAccent = Color(0xFF03DAC5)
val LanSe = Color(0xFF4C56F5)
/**
 * LanSe at alpha 0x55, which is 85, about 33%, for the pressed state.
 */
val LanSePress = Color(0x554C56F5)

// 特定业务功能色
val blue007AFF = Color(0xFF007AFF)
val highRatioColor = Color(0xFFFFDC60)
val normalRatioColor = Color(0xFF3EE8B5)
val lowRatioColor = Color(0xFFCECECE)
val connectGreenColor = Color(0xFF19CD16)
/**
 * Holds 21C493; the 19CD16 value is connectGreenColor.
 */
val checkInColor19CD16 = Color(0xFF21C493)
val GreenColor00A045 = Color(0xFF00A045)

// 文本与背景色
val gray999999 = Color(0xFF999999)
val lightTextColor = Color(0xFFC8C8C8)
val grayInputBgColor = Color(0xFFF1F1FD)
val Color0A89FE = Color(0xFF0A89FE)
val colorGray8c8c8c = Color(0xFF8C8C8C)
val colorBaseGrayF5F5F5 = Color(0xFFF5F5F5)
val colorF38364 = Color(0xFFf38364)
val lightGrayE0DEDE = Color(0xFFE0DEDE)
val redMsgColor = Color(0xFFFF416A)
val colorF0F1FE = Color(0xFFF0F1FE)

/**
 * Turns a hex colour string into an ARGB Long, keyed only on the digit count after stripping the
 * prefix.
 */
fun String.toColorLong(): Long {
    // removePrefix strips one leading "#" only; a string without it is used as is.
    val hex = this.removePrefix("#")
    // Six digits get an opaque alpha OR-ed in, so "#1890FF" becomes 0xFF1890FF. Non-hex characters
    // make toLong throw NumberFormatException.
    return if (hex.length == 6) {
        (hex.toLong(16) or 0xFF000000)
    } else if (hex.length == 8) {
        // Eight digits are taken as ARGB unchanged, so "80FFFFFF" keeps alpha 0x80.
        hex.toLong(16)
    } else {
        // Any other length, including empty, returns 0, which as ARGB is fully transparent black.
        0
    }
}
