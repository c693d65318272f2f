/*
 * Draws a full-width title bar under the status bar, with optional items at each side and a
 * single-line title centred across the whole width. A Box stacks the title Text on top of a Row
 * that holds the left items (back icon, left text, left slot) and the right items (right text,
 * right icon, right slot). A built-in item appears only when its show flag is true, and a text
 * item also needs a non-null string. A slot appears whenever it is passed. Click callbacks are
 * optional and are called only when set. The bar's measured height in pixels is reported through
 * onHeightChanged.
 */
package com.syrozo.hrv.compose.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.syrozo.hrv.R
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx

/**
 * 自定义 TitleBar 组件，支持显示标题、返回按钮、右侧文字/图标等
 *
 * @param modifier 应用在外层容器上的自定义 Modifier
 * @param title 标题文字（居中显示，单行，超出显示省略号）
 * @param titleColor 标题颜色
 * @param titleSize 标题字体大小（单位 sp，经 getSpx 转换）
 * @param leftText 左侧文字（可选）
 * @param rightText 右侧文字（可选）
 * @param rightIconRes 右侧图标资源 id，默认为 R.mipmap.ic_move_back_white
 * @param showBackIcon 是否显示左侧返回图标
 * @param showRightIcon 是否显示右侧图标
 * @param onBackClick 点击返回图标回调
 * @param onRightTextClick 点击右侧文字回调
 * @param onRightIconClick 点击右侧图标回调
 * @param showLeftText 是否显示左侧文字
 * @param showRightText 是否显示右侧文字
 * @param backgroundColor 背景色
 * @param onHeightChanged 整个 TitleBar 的高度回调（px）
 * @param rightContent 自定义右侧内容插槽（与 showRightIcon/showRightText 不互斥）
 * @param leftContent 自定义左侧内容插槽（与 showBackIcon/showLeftText 不互斥）
 */
@Composable
fun TitleBar(
    modifier: Modifier = Modifier,
    title: String = "",
    titleColor: Color = Color.Black,
    titleSize: Int = 22,
    leftText: String? = null,
    rightText: String? = null,
    rightIconRes: Int = R.mipmap.ic_move_back_white,
    showBackIcon: Boolean = false,
    showRightIcon: Boolean = false,
    onBackClick: (() -> Unit)? = null,
    onRightTextClick: (() -> Unit)? = null,
    onRightIconClick: (() -> Unit)? = null,
    showLeftText: Boolean = false,
    showRightText: Boolean = false,
    backgroundColor: Color = Color.Transparent,
    onHeightChanged: ((Int) -> Unit)? = null,
    rightContent: @Composable (() -> Unit)? = null,
    leftContent: @Composable (() -> Unit)? = null,
) {
    // Modifier order matters here. background comes before statusBarsPadding, so the colour also
    // fills the area behind the status bar. onGloballyPositioned comes after the padding, so the
    // height it reports covers only the bar's content and not the status bar inset. The callback
    // can fire on every layout pass, so callers may receive the same value more than once.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .statusBarsPadding()
            .onGloballyPositioned { coordinates ->
                onHeightChanged?.invoke(coordinates.size.height)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title is drawn over the Row and centred on the full width, so it can overlap
        // the side items.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            contentAlignment = Alignment.Center
        ) {
            // 左侧区域（返回按钮、左侧文字、左侧自定义内容） + 右侧区域（右侧文字、右侧图标、右侧自定义内容）
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(0.dpx),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 返回按钮（带区域点击效果）
                if (showBackIcon) {
                    // 图标点击区域尺寸
                    val iconModifier = Modifier.size(48.dpx)

                    // 图标 + 内边距，整体区域可点击、可涟漪
                    Icon(
                        painter = painterResource(R.drawable.ic_navigate_before_black_44dp),
                        contentDescription = "Back",
                        modifier = iconModifier
                            .clickable(
                                onClick = { onBackClick?.invoke() }
                            )
                            .padding(12.dpx),
                        tint = Color.Unspecified
                    )
                }
                // 左侧文字
                if (showLeftText && leftText != null) {
                    // The left text has no click handler, and its black colour and 18-unit size
                    // are fixed. It ignores titleColor and titleSize.
                    Text(
                        text = leftText,
                        modifier = Modifier.padding(start = 8.dpx),
                        style = TextStyle(color = Color.Black, fontSize = 18.spx)
                    )
                }
                // 左侧自定义内容插槽
                if (leftContent != null) {
                    // The slot is drawn after the built-in left items and does not replace them.
                    // For example, showBackIcon = true together with a leftContent shows both,
                    // icon first.
                    leftContent()
                }
                // The weighted spacer takes all the width the other children leave over, which
                // pushes every following item to the right edge. If the side items already fill
                // the row, the spacer gets zero width.
                Spacer(Modifier.weight(1f))
                // 右侧文字
                if (showRightText && rightText != null) {
                    // clickable is applied before padding, so the 8-unit end gap is part of the
                    // tap target.
                    Text(
                        text = rightText,
                        modifier = Modifier
                            .clickable(onClick = { onRightTextClick?.invoke() })
                            .padding(end = 8.dpx),
                        style = TextStyle(color = Color.Gray, fontSize = 18.spx)
                    )
                }
                // 右侧图标（带区域点击效果）
                if (showRightIcon) {
                    // 图标点击区域尺寸
                    val iconModifier = Modifier.size(48.dpx)

                    // This icon uses the same sizing as the back icon: a 48-unit box with 12 units
                    // of padding on each side leaves 24 units for the image, and the whole 48-unit
                    // box responds to taps. Color.Unspecified draws the resource in its own
                    // colours instead of tinting it.
                    Icon(
                        painter = androidx.compose.ui.res.painterResource(rightIconRes),
                        contentDescription = "more",
                        modifier = iconModifier
                            .clickable(
                                onClick = { onRightIconClick?.invoke() }
                            )
                            .padding(12.dpx),
                        tint = Color.Unspecified
                    )
                }
                // 右侧自定义内容插槽
                if (rightContent != null) {
                    // The right slot comes after the right text and icon, so custom content sits
                    // nearest the trailing edge. Only the fixed gap below follows it.
                    rightContent()
                }
                // This 12-unit trailing gap is always added, even when no right item is shown.
                Spacer(Modifier.width(12.dpx))
            }
            // 标题文字（居中）
            Text(
                text = title,
                style = TextStyle(color = titleColor, fontSize = titleSize.spx),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
