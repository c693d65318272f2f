/*
 * Builds the health details screen for one group member, plus several item composables that only
 * draw the data passed to them and report clicks through a callback. GroupMemberDetailsScreen
 * reads everything from a GroupViewModel, mainly its currentGroupMember. It asks that model to
 * load data once when the screen enters composition, and again as each pager page is composed. The
 * tab bar and the HorizontalPager share one PagerState: tapping a tab scrolls the pager, and the
 * pager's current page sets which tab is highlighted. The item composables keep no remembered
 * state.
 */
package com.syrozo.hrv.compose.screen

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import coil.compose.AsyncImage
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.GroupMemberHealthy
import com.syrozo.hrv.bean.MemberExceptionHealthy
import com.syrozo.hrv.bean.Report
import com.syrozo.hrv.common.navigateSafe
import com.syrozo.hrv.common.navigateUpSafe
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.mainBackground
import com.syrozo.hrv.compose.base.mTypography
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.base.txtColor10
import com.syrozo.hrv.compose.base.txtColor30
import com.syrozo.hrv.compose.base.txtColor50
import com.syrozo.hrv.compose.base.txtColor060606
import com.syrozo.hrv.compose.base.lightTextColor
import com.syrozo.hrv.compose.view.TitleBar
import com.syrozo.hrv.utils.DrawableHelper
import com.syrozo.hrv.utils.ext.toChineseWeekday
import com.syrozo.hrv.utils.ext.toFormattedDate
import com.syrozo.hrv.utils.ext.toSpecDateString
import com.syrozo.hrv.compose.child.DailyFocusScreen
import com.syrozo.hrv.compose.child.LongTermObservationScreen
import com.syrozo.hrv.viewmodel.GroupViewModel
import kotlinx.coroutines.launch

/**
 * @Description: 集团对应的成员健康详情
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalTextApi::class)
@Composable
fun GroupMemberDetailsScreen(
    controller: NavHostController = rememberNavController(),
) {
    val context = LocalContext.current
    // This scope is tied to the composition, so a tab-click scroll still running is cancelled when
    // the screen leaves composition; it exists because scrollToPage is a suspend call and cannot
    // run directly inside a click lambda.
    val coroutineScope = rememberCoroutineScope()
    // When hosted in an AppCompatActivity, the model is scoped to the activity, so every
    // composable that asks the same activity gets this instance and sees the same
    // currentGroupMember; otherwise the default owner from LocalViewModelStoreOwner is used.
    val groupViewModel: GroupViewModel =
        if (context is AppCompatActivity) {
            viewModel(viewModelStoreOwner = context)
        } else {
            viewModel()
        }
    // The list order fixes the page indices: 0 is the daily focus page and 1 the long-term
    // observation page, matching the when branches in the pager below.
    val tabs = listOf(stringResource(R.string.daily_focus), stringResource(R.string.long_term_observation))
    // pageCount reads tabs.size, so the pager has exactly two pages and starts on page 0 with no
    // partial offset.
    val pagerState = rememberPagerState(initialPage = 0,
        initialPageOffsetFraction = 0f,
        pageCount = { tabs.size })
    // Keyed on Unit, this runs once each time the screen enters composition, not on recomposition;
    // the page-level effects below can issue the same two loads again when their page is composed.
    LaunchedEffect(Unit) {
        groupViewModel.memberDataDetail()
        groupViewModel.queryMemberHealthMetric()
        // interactionSync runs only for a member whose myself flag is false, using that member's
        // groupId and memberId.
        if (groupViewModel.currentGroupMember.myself.not()) {
            groupViewModel.interactionSync(
                groupViewModel.currentGroupMember.groupId,
                groupViewModel.currentGroupMember.memberId
            )
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(brush = mainBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Back uses navigateUpSafe(true); the right-hand gear item navigates by the literal route
        // string "FriendsSettingScreen".
        TitleBar(
            title = "健康详情",
            modifier = Modifier.fillMaxWidth(),
            showBackIcon = true,
            onBackClick = { controller.navigateUpSafe(true) },
            rightContent = {
                FriendsSettingItem {
                    controller.navigateSafe("FriendsSettingScreen")
                }
            }
        )
        //=======顶部用户名=======
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dpx),
            contentAlignment = Alignment.TopStart
        ) {
            // Duration in milliseconds, shared by the enter and exit transitions through one
            // tween.
            val slideInEffect = 300
            // The slide distance is this fraction of the image's own height in pixels: for an
            // image 820 px high, (820 * 0.1).toInt() gives an 82 px offset.
            val slideInFraction = 0.1f
            // Typed as IntOffset because slide transitions animate an IntOffset.
            val animationSpec = tween<IntOffset>(slideInEffect)
            // The image starts one tenth of its height below its resting place and slides up while
            // appearing.
            val enterTransition = slideInVertically(
                animationSpec, initialOffsetY = { (it * slideInFraction).toInt() })
            // Exit mirrors enter: the image slides down by the same distance while disappearing.
            val exitTransition = slideOutVertically(
                animationSpec, targetOffsetY = { (it * slideInFraction).toInt() }
            )
            // Fully qualified so the top-level AnimatedVisibility is called; unqualified, the call
            // would resolve to the ColumnScope extension of the outer Column. The image shows only
            // while isShowHuahuaTips is false and sits at the bottom-end corner of the header Box.
            androidx.compose.animation.AnimatedVisibility(
                visible = groupViewModel.isShowHuahuaTips.not(),
                enter = enterTransition,
                exit = exitTransition,
                modifier = Modifier.align(Alignment.BottomEnd)
            ) {
                // Because the image is visible only while the flag is false, a tap always flips it
                // to true, which plays the exit slide.
                Image(
                    painter = painterResource(R.mipmap.icon_huahua_hello),
                    contentDescription = "Close Icon",
                    modifier = Modifier
                        .height(82.dpx)
                        .clickable {
                            groupViewModel.isShowHuahuaTips = groupViewModel.isShowHuahuaTips.not()
                        },
                    contentScale = ContentScale.FillHeight
                )
            }
            // Declared after the AnimatedVisibility, so inside the Box this row is drawn above the
            // image where they overlap.
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Coil loads the avatar from the member's avatar value; the same placeholder
                // drawable appears while loading and on failure. Clipping comes before the border,
                // so the white ring is drawn on the circle, and the 1 dp padding keeps the picture
                // inside it.
                AsyncImage(
                    model = groupViewModel.currentGroupMember.avatar,
                    contentDescription = "用户头像",
                    modifier = Modifier
                        .size(72.dpx, 72.dpx)
                        .clip(CircleShape)
                        .border(1.dpx, Color.White, CircleShape)
                        .padding(1.dpx),
                    placeholder = painterResource(id = R.drawable.ic_avatar_placeholder),
                    error = painterResource(id = R.drawable.ic_avatar_placeholder),
                    contentScale = ContentScale.Crop // 添加裁剪效果
                )
                Spacer(modifier = Modifier.width(16.dpx))
                // weight(1f) gives the name column all the width left after the avatar and spacer.
                Column(modifier = Modifier.weight(1f)) {
                    // A null or empty nickname falls back to the fixed "未知用户" label.
                    Text(
                        text = groupViewModel.currentGroupMember.nickName.takeIf { it.isNullOrEmpty().not() }
                            ?: "未知用户",
                        color = txtColor,
                        style = mTypography.titleLarge.copy(
                            fontSize = 18.spx,
                            fontWeight = FontWeight.Bold
                        )
                    )
                    // If warnMessage or its time is null, the safe calls yield null, takeIf also
                    // yields null, and the elvis turns the line into a blank string.
                    Text(
                        text = groupViewModel.currentGroupMember.warnMessage?.time?.toSpecDateString()
                            .takeIf { it.isNullOrEmpty().not() } ?: "",
                        style = mTypography.bodyMedium,
                    )
                }
            }
        }
        // ========= 一周数据显示 ===========
        groupViewModel.currentGroupMember.interactionList.takeIf { it.isNullOrEmpty().not() }
            ?.let { items2 ->
            Row(
                modifier = Modifier
                    .padding(18.dpx, 0.dpx)
                    .fillMaxWidth()
                    .background(
                        color = Color.White.copy(alpha = 0.6f), // 背景颜色
                        shape = RoundedCornerShape(18.dpx) // 圆角
                    )
                    .padding(16.dpx),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Each interaction item gets one column of equal weight, so the row width is split
                // evenly by the item count; seven items each take a seventh.
                items2.forEach { item ->
                    Column(
                        modifier = Modifier.weight(1f),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Only the entry flagged currentDay gets the tinted pill behind its
                        // weekday label; the rest stay transparent.
                        Text(
                            text = item.date.toChineseWeekday(),
                            modifier = Modifier
                                .background(
                                    color = if (item.currentDay) txtColor10 else Color.Transparent,
                                    shape = RoundedCornerShape(18.dpx) // 圆角
                                )
                                .padding(horizontal = 10.dpx, vertical = 2.dpx)
                            ,
                            style = TextStyle(
                                color = txtColor50,
                                fontSize = 12.spx,
                                fontWeight = FontWeight.Medium
                            ),
                        )
                        // DrawableHelper maps the item's type and flag to a drawable id; the
                        // mapping itself lives in that helper.
                        Image(
                            painter = painterResource(
                                id = DrawableHelper.getHealthStateTextIcon(
                                    item.type, item.flag
                                )
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(top = 4.dpx)
                                .size(32.dpx)
                        )
                    }
                }
            }
        }
        //====== tab  按钮 =====
        Box(
            modifier = Modifier
                .padding(top = if (groupViewModel.currentGroupMember.interactionList.isNullOrEmpty().not()) 20.dpx else 0.dpx)
                .fillMaxWidth()
                .padding(horizontal = 32.dpx)
                .clip(RoundedCornerShape(6.dpx))
                .background(
                    color = txtColor.copy(alpha = 0.05f), // 背景颜色
                    shape = RoundedCornerShape(6.dpx) // 圆角
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // The 2 dp padding leaves a thin strip of the grey track visible around the selected
            // white chip.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(2.dpx, 2.dpx)
                    .wrapContentHeight()
                    .clip(RoundedCornerShape(6.dpx)), // 整体圆角
                verticalAlignment = Alignment.CenterVertically
            ) {
                // isSelected reads pagerState.currentPage, which also changes when the user
                // swipes, so the highlight follows swipes as well as taps.
                tabs.forEachIndexed { index, title ->
                    val isSelected = pagerState.currentPage == index
                    // The background is drawn with the 6 dp shape; the 24 dp clip that follows
                    // affects only what is drawn after it, namely the click ripple.
                    Box(
                        modifier = Modifier
                            .weight(1f) // 平均分配宽度
                            .background(
                                if (isSelected) Color.White.copy(alpha = 0.7f) else Color.Transparent,
                                shape = RoundedCornerShape(6.dpx)
                            )
                            .clip(RoundedCornerShape(24.dpx)) // 每个按钮本身的圆角
                            .clickable {
                                coroutineScope.launch {
                                    // scrollToPage jumps straight to the page without an animated
                                    // scroll.
                                    pagerState.scrollToPage(index)
                                }
                            }
                        , contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = title,
                            color = if (isSelected) txtColor else txtColor30,
                            fontSize = 14.spx,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.padding(vertical = 5.dpx)
                        )
                    }
                }
            }
        }
        // Pages are composed only as needed, so an effect inside a page runs each time that page
        // enters composition again, refetching its data after the page has been disposed.
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth()) { index ->
            when (index) {
                0 -> {
                    // On first display this repeats the metric query already made by the
                    // screen-level effect.
                    LaunchedEffect(Unit) {
                        groupViewModel.queryMemberHealthMetric()
                    }
                    // The page receives the same view model instance, so it reads the data loaded
                    // above.
                    DailyFocusScreen(
                        model = groupViewModel,
                        controller = controller,
                    )
                }

                1 -> {
                    // Runs when page 1 first enters composition, such as after a tab tap or a
                    // swipe.
                    LaunchedEffect(Unit) {
                        groupViewModel.memberDataDetail()
                    }
                    // Receives the shared model and controller, like the daily focus page.
                    LongTermObservationScreen(
                        controller = controller,
                        model = groupViewModel,
                    )
                }
            }
        }
    }
}

/**
 * @Description: 共享组群信件消息item
 */
@Composable
fun FlowerMessageItem(report: Report, function: (Report) -> Unit = {}) {
    // The whole column is the touch target and hands the same report back to the caller.
    Column(
        modifier = Modifier.clickable {
            function.invoke(report)
        }, verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The fixed 220 dp width sets the envelope size; its height follows the image's aspect
        // ratio through FillWidth.
        Box(
            modifier = Modifier
                .width(220.dpx)
                .wrapContentHeight()
                .background(Color.Transparent),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = painterResource(id = R.mipmap.ic_envelope_background),
                contentDescription = "信件封面",
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                contentScale = ContentScale.FillWidth
            )
            // The seal image is centred on the envelope and switches between the read and unread
            // drawables on report.readOrNot.
            Image(
                painter = if (report.readOrNot) painterResource(id = R.mipmap.ic_read_mail)
                else painterResource(id = R.mipmap.ic_unread_mail),
                contentDescription = "封泥",
                modifier = Modifier
                    .width(50.dpx)
                    .wrapContentHeight(),
                contentScale = ContentScale.FillWidth
            )
        }
        Spacer(modifier = Modifier.height(8.dpx))
        // Only the subTypes "welcome" and "7_days" get fixed labels; any other value, including an
        // empty one, shows the flower_message string. An end offset of positive infinity makes the
        // gradient run from the top to the bottom of the text's drawn size.
        Text(
            text = when (report.subType) {
                "welcome" -> "欢迎信"
                "7_days" -> "7天信"
                else -> stringResource(R.string.flower_message)
            },
            fontSize = 30.spx,
            fontWeight = FontWeight.Bold,
            style = TextStyle(
                brush = Brush.linearGradient(
                    colors = listOf(
                        Color(0xFFFF5C00),
                        Color(0xFFFFA267)
                    ),
                    start = Offset(0f, 0f),
                    end = Offset(0f, Float.POSITIVE_INFINITY)
                )
            )
        )
        Spacer(modifier = Modifier.height(8.dpx))
        // createTime is shown as given, without formatting. The border comes before the padding,
        // so the grey outline surrounds the padded text.
        Text(
            text = report.createTime,
            modifier = Modifier
                .border(
                    1.dpx,
                    Color.Gray,
                    shape = RoundedCornerShape(16.dpx)
                )
                .padding(horizontal = 16.dpx, vertical = 6.dpx),
            color = Color.Gray,
            fontSize = 13.spx,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * @Description: 组群更多健康详情小数据item
 */
@Composable
fun GroupMemberHealthyItem(
    healthy: GroupMemberHealthy = GroupMemberHealthy(),
    function: () -> Unit = {},
) {
    // The full-width card is the touch target and calls the callback with no arguments.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                function.invoke()
            },
        shape = RoundedCornerShape(16.dpx),
        colors = CardDefaults.cardColors(
            containerColor = Color(0xFFF6F5FF)
        )
    ) {
        // The text column and the trailing empty Box both have weight 1f, so the text is limited
        // to about half the row after the 16 dp spacer.
        Row(
            modifier = Modifier.padding(16.dpx),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Label
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    text = healthy.healthyName,
                    color = txtColor,
                    fontSize = 16.spx,
                    fontWeight = FontWeight.Normal,
                    style = MaterialTheme.typography.titleMedium
                )
                // Time with bold font
                Spacer(modifier = Modifier.height(4.dpx))
                Text(
                    text = healthy.time,
                    color = txtColor,
                    fontSize = 18.spx,
                    fontWeight = FontWeight.Bold
                )
                // Status description
                Spacer(modifier = Modifier.height(4.dpx))
                // Text beyond three lines is cut off, since no overflow style is given.
                Text(
                    text = healthy.statusDesc,
                    color = Color.Gray,
                    fontSize = 14.spx,
                    maxLines = 3, // 限制显示最大三行内容
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Spacer(modifier = Modifier.width(16.dpx))
            // An empty box that only reserves the right half of the row.
            Box(modifier = Modifier.weight(1f))
        }
    }
}

/**
 * @Description: 长期观察报表列表的item
 */
@Composable
fun ReportItem(report: Report = Report(), function: () -> Unit = {}) {
    // Monthly reports get a pink-to-white vertical gradient; any other subType has white at both
    // ends, so it shows plain white. An endY of infinity stretches the gradient over the full
    // height.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dpx)
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        if (report.subType == "monthly") Color(0xFFFBBBBB) else Color.White,
                        Color.White
                    ),
                    startY = 0f,
                    endY = Float.POSITIVE_INFINITY
                ),
                shape = RoundedCornerShape(16.dpx)
            )
            .clickable {
                function.invoke()
            },
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dpx),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                // The raw subType is uppercased, so "monthly" reads "MONTHLY REPORT".
                Text(
                    text = "${report.subType.uppercase()} REPORT",
                    color = lightTextColor,
                    fontSize = 16.spx,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(4.dpx))
                // Any subType other than "monthly" is labelled as a weekly report.
                Text(
                    text = if (report.subType == "monthly") "月报" else "周报",
                    color = txtColor,
                    fontSize = 14.spx,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(4.dpx))
                // Both ends use toFormattedDate's default pattern, joined by a hyphen.
                Text(
                    text = "${report.startTime.toFormattedDate()}-${report.endTime.toFormattedDate()}",
                    color = txtColor060606,
                    fontSize = 12.spx
                )
            }
            // Weight 1f with End alignment pushes the creation time against the arrow on the
            // right.
            Text(
                text = report.createTime.toFormattedDate("MM月dd日 HH:mm"),
                color = lightTextColor,
                fontSize = 12.spx,
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.End
            )
            Spacer(modifier = Modifier.width(8.dpx))
            Icon(
                painter = painterResource(id = R.drawable.right_arrow_ic),
                contentDescription = "箭头",
                tint = Color(0xFF1E1F23),
                modifier = Modifier.size(24.dpx)
            )
        }
    }
}

/**
 * @Description: 集团下成员今日异常数据的item
 */
@Composable
fun ExceptionHealthyItem(
    healthy: MemberExceptionHealthy = MemberExceptionHealthy(),
    function: () -> Unit = {},
) {
    // The whole white card is clickable and calls the no-argument callback.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                function.invoke()
            },
        shape = RoundedCornerShape(8.dpx),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        )
    ) {
        Row(
            modifier = Modifier.padding(16.dpx, 10.dpx),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The weighted time text takes the free width, pushing the name and value to the right
            // edge.
            Text(
                text = healthy.time,
                color = txtColor,
                fontSize = 16.spx,
                modifier = Modifier.weight(1f)
            )
            // The trailing space adds a gap before the spacer that follows.
            Text(
                text = "${healthy.healthyName} ",
                color = Color.Red,
                fontSize = 16.spx
            )
            Spacer(modifier = Modifier.width(16.dpx))
            // Value and unit are joined by one space and shown in red, like the name.
            Text(
                text = "${healthy.value} ${healthy.unit}",
                color = Color.Red,
                fontSize = 14.spx
            )
        }
    }
}

/**
 * @Description: 组群详情设置图片title的item
 */
@Composable
fun FriendsSettingItem(
    function: (() -> Unit)? = null,
) {
    // Padding comes before clickable, so the 16 by 10 dp margin is outside the touch area.
    Row(
        modifier = Modifier
            .padding(16.dpx, 10.dpx)
            .clickable {
                // With a null callback a tap does nothing apart from the ripple.
                function?.invoke()
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(
            painter = painterResource(id = R.mipmap.ic_friends_setting),
            contentDescription = "齿轮",
            tint = Color(0xFF1E1F23),
            modifier = Modifier.size(24.dpx)
        )
        Spacer(modifier = Modifier.width(2.dpx))
        Text(
            text = "亲友设置",
            color = txtColor,
            fontSize = 16.spx,
            modifier = Modifier
        )
    }
}
