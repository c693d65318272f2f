/*
 * Draws the app's shared Compose controls: gradient pill buttons, a selectable pill, a round check
 * box, a plain text button and two animated sliding switches. Each one draws its look with
 * Modifier chains on a Box or Text and hands taps back through a callback lambda. MainButton,
 * LittleButton and SelectButton all use the same fallback gradient when disabled. SwitchButton
 * keeps no state of its own, so the caller must pass the new value back in. SyroZoCheckBox and
 * SwitchTextButton keep their own state and only report changes.
 */
package com.syrozo.hrv.compose.base

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * 主按钮组件
 */
@Composable
fun MainButton(
    text: String = "主按钮",
    enabled: Boolean = true,
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight(),
    onClick: () -> Unit = {}
){
    // When disabled, the theme brush is replaced by a lightTextColor-to-LightGray gradient, the
    // label switches to txtColorSub, and clickable is turned off. Clip comes before clickable so
    // the press ripple stays inside the rounded shape. Padding comes after clickable, so the
    // padded area also takes taps.
    val brush = if (enabled) mainBrush else Brush.horizontalGradient(colors = listOf(lightTextColor,Color.LightGray))
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(35.dpx))
            .background(brush = brush, shape = RoundedCornerShape(35.dpx))
            .clickable(enabled = enabled , onClick = onClick)
            .padding(vertical = 10.dpx),
        contentAlignment = Alignment.Center
    ) {
        Text(
            modifier = Modifier.padding(horizontal = 20.dpx),
            text = text,
            color = if (enabled) Color.White else txtColorSub,
            fontSize = 16.spx,
            fontWeight = FontWeight.Bold,
        )
    }
}

/**
 * 小按钮组件
 */
@Composable
fun LittleButton(
    text: String = "小按鈕",
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // Same enabled/disabled brush rule as MainButton, but the Box only wraps its content, with
    // smaller corners, padding and text.
    val brush = if (enabled) mainBrush else Brush.horizontalGradient(colors = listOf(lightTextColor,Color.LightGray))
    Box(
        modifier = modifier
            .wrapContentSize()
            .clip(RoundedCornerShape(14.dpx))
            .background(brush = brush, shape = RoundedCornerShape(14.dpx))
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 12.dpx, vertical = 6.dpx),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = if (enabled) Color.White else txtColorSub,
            fontSize = 12.spx,
            fontWeight = FontWeight.Medium
        )
    }
}

@Composable
fun SelectButton(
    text: String = "使用中",
    enabled: Boolean = true,
    selected: Boolean = false,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // Enabled takes priority over selected. A disabled button always gets the grey fallback,
    // whatever selected is. When enabled, unselected uses mainBrush and selected uses
    // cyanGradientBgColor.
    val brush = if (enabled) if (!selected) mainBrush else cyanGradientBgColor else Brush.horizontalGradient(colors = listOf(lightTextColor,Color.LightGray))
    Box(
        modifier = modifier
            .wrapContentSize()
            .clip(RoundedCornerShape(15.dpx))
            .background(brush = brush, shape = RoundedCornerShape(14.dpx))
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 12.dpx, vertical = 6.dpx),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = if (enabled) Color.White else txtColorSub,
            fontSize = 12.spx,
            fontWeight = FontWeight.Medium
        )
    }
}

@Composable
fun SyroZoCheckBox(
    checked: Boolean = false,
    size: Int = 20,
    colors:List<Color> = listOf(Color(0xFFFF6347), mainColor),
    onCheckedChange: (Boolean) -> Unit = {}
) {
    // Local state is seeded from checked only once, because remember has no key. If a caller later
    // passes a different checked, the box does not change. Only taps change it.
    var isChecked by remember { mutableStateOf(checked) }

    Box(
        modifier = Modifier
            .size(size.dpx)
            .background(
                if (isChecked) {
                    Brush.horizontalGradient(colors)
                } else {
                    Brush.horizontalGradient(listOf(Color.LightGray, Color.LightGray))
                },
                shape = CircleShape
            )
            .clickable {
                // The state is flipped first, so the callback receives the new value. For example,
                // a tap on an unchecked box calls onCheckedChange(true).
                isChecked = !isChecked
                onCheckedChange(isChecked)
            },
        contentAlignment = Alignment.Center
    ) {
        // The tick is shown only while checked. When unchecked, the circle is a flat LightGray,
        // drawn as a two-stop gradient of the same color.
        if (isChecked) {
            Text(
                text = "✓",
                color = Color.White,
                fontSize = 12.spx,
            )
        }
    }
}

@Composable
fun SyroZoNormalButton(
    text: String = "确定",
    color: Color = Color.White,
    fontSize : Int = 18,
    enabled: Boolean = true,
    brush:Brush = newButtonBrush,
    cornerRadius:Int = 18,
    verticalPadding:Int = 12,
    modifier: Modifier = Modifier.fillMaxWidth(0.7f),
    onClick: () -> Unit = {},
) {
    // The Text itself acts as the button, with no wrapping Box. When disabled, alpha halves the
    // opacity of the whole thing (background and label) instead of swapping the brush, and
    // clickable is turned off.
    Text(
        modifier = modifier
            .alpha(if (enabled) 1f else 0.5f)
            .background(
                brush = brush,
                shape = RoundedCornerShape(cornerRadius.dpx)
            )
            .padding(vertical = verticalPadding.dpx)
            .clickable(
                enabled = enabled,
                onClick = onClick
            )
        ,
        text = text,
        textAlign = TextAlign.Center,
        color = color,
        fontSize = fontSize.spx,
        fontWeight = FontWeight.Bold
    )
}

@Composable
fun SwitchButton(
    checked: Boolean = false,
    onCheckedChange: (Boolean) -> Unit = {}
) {
    // The thumb animates toward the position implied by the checked parameter over 300 ms. Nothing
    // here stores the toggled value. The thumb moves only after the caller passes the new checked
    // back in.
    val thumbOffset by animateDpAsState(
        targetValue = if (checked) 20.dpx else 0.dp,
        animationSpec = tween(durationMillis = 300),
        label = ""
    )

    // The track uses a green two-color gradient when on and a Gray-to-LightGray gradient when off.
    // It switches at once, while the thumb slides.
    val trackBrush = if (checked) {
        Brush.linearGradient(listOf(Color(0xFF00D494), Color(0xFF08CC3C)))
    } else {
        Brush.linearGradient(listOf(Color.Gray, Color.LightGray))
    }

    // Tapping anywhere on the 48 by 28 track asks for the opposite of the current checked value.
    // CenterStart pins the thumb to the left edge before the offset is applied.
    Box(
        modifier = Modifier
            .width(48.dpx)
            .height(28.dpx)
            .clip(RoundedCornerShape(15.dpx))
            .background(trackBrush)
            .clickable { onCheckedChange(!checked) },
        contentAlignment = Alignment.CenterStart
    ) {
        // A transparent 27.5 holder centers a 25.5 white circle, which leaves a 1-unit margin on
        // each side (27.5 − 25.5 = 2). The offset moves the holder and the circle together.
        Box(
            modifier = Modifier
                .size(27.5f.dpx)
                .offset(x = thumbOffset)
                .clip(CircleShape)
                .background(Color.Transparent),
            contentAlignment = Alignment.Center
        ) {
            Box(
                modifier = Modifier
                    .size(25.5f.dpx)
                    .clip(CircleShape)
                    .background(Color.White))
        }
    }
}

@Composable
fun SwitchTextButton(
    leftText: String = "日",
    rightText: String = "周",
    onCheckedChange: (Boolean) -> Unit = {}
) {
    // The switch keeps its own state and always starts on the left option. selectedText is a
    // separate state, so the thumb label changes only when the slide ends, not at the moment of
    // the tap.
    var checked by remember { mutableStateOf(false) }
    var selectedText by remember { mutableStateOf(leftText) }

    // Travel is 36 for a 44-wide thumb on an 80-wide track: 36 + 44 = 80, so the thumb ends flush
    // with the right end. finishedListener then sets the label to rightText, or back to leftText.
    val thumbOffset by animateDpAsState(
        targetValue = if (checked) 36.dpx else 0.dp,
        animationSpec = tween(durationMillis = 300),
        finishedListener = {
            selectedText = if (!checked) leftText else rightText
        },
        label = ""
    )

    // Both gradient stops are the same color at 0.1 alpha, which gives a flat, translucent track.
    val trackBrush = Brush.linearGradient(listOf(Color(0xFF202020).copy(0.1f), Color(0xFF202020).copy(0.1f)))

    Box(
        modifier = Modifier
            .width(80.dpx)
            .height(30.dpx)
            .clip(RoundedCornerShape(50.dpx))
            .background(trackBrush)
            .clickable {
                // The local value is flipped before the callback, so onCheckedChange gets true
                // when moving to the right option.
                checked = !checked
                onCheckedChange(checked)
            },
        contentAlignment = Alignment.CenterStart
    ) {
        // The two weighted labels split the 80-wide track into two 40-wide halves. The faint texts
        // show both choices under the thumb.
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier.weight(1f),
                text = leftText,
                color = txtColor.copy(0.28f),
                fontSize = 14.spx,
                textAlign = TextAlign.Center
            )
            Text(
                modifier = Modifier.weight(1f),
                text = rightText,
                color = txtColor.copy(0.28f),
                fontSize = 14.spx,
                textAlign = TextAlign.Center
            )
        }
        // This thumb is declared after the Row, so it draws on top of whichever faint label it
        // covers. It shows selectedText in black on a white pill.
        Box(
            modifier = Modifier
                .size(44f.dpx,30f.dpx)
                .offset(x = thumbOffset)
                .clip(CircleShape)
                .background(Color.Transparent),
            contentAlignment = Alignment.Center
        ) {
            Box(
                modifier = Modifier
                    .size(44f.dpx,30f.dpx)
                    .clip(CircleShape)
                    .background(Color.White))

            Text(
                text = selectedText,
                color = Color.Black,
                fontSize = 14.spx,
            )
        }
    }
}
