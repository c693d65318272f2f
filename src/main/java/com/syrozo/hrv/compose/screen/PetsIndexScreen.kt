/*
 * Shows a flower's profile, its level skins, its growth progress and two tabs of level rights and
 * growth records, and lets the user switch the active skin. On entry a LaunchedEffect fills the
 * level list from PetsLevelDao for the current uid. It then asks PetsIndexViewModel for index
 * data, copies the reply into local snapshot state, writes the levels back through the DAO and
 * reloads them. Choosing a level may first download and unzip its skin archive; updatePetsStatus
 * then marks that one level as in use, persists the change, posts a ReplaceFragmentEvent and sets
 * isReload. A later back press reads isReload and, if it is set, starts SplashActivity in a
 * cleared task after closing this screen.
 */
package com.syrozo.hrv.compose.screen

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import coil.compose.AsyncImage
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.GrowthsRecordItemBean
import com.syrozo.hrv.bean.LevelRightBean
import com.syrozo.hrv.bean.PetsInfoDtoBean
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.common.postLogin
import com.syrozo.hrv.common.SkiHiAppUtils
import com.syrozo.hrv.compose.base.SelectButton
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.mTypography
import com.syrozo.hrv.compose.base.mainBackground
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.base.txtColor50
import com.syrozo.hrv.compose.base.txtFF6F6F6F
import com.syrozo.hrv.compose.base.colorF0F1FE
import com.syrozo.hrv.compose.base.toColorLong
import com.syrozo.hrv.compose.view.DialogManager
import com.syrozo.hrv.compose.view.TitleBar
import com.syrozo.hrv.database.bean.PetsLevelBean
import com.syrozo.hrv.database.dao.PetsLevelDao
import com.syrozo.hrv.event.ReplaceFragmentEvent
import com.syrozo.hrv.ui.activity.SplashActivity
import com.blankj.utilcode.util.Utils
import com.syrozo.hrv.utils.downloadFile
import com.syrozo.hrv.utils.getFileNameFromUrl
import com.syrozo.hrv.utils.getFileNameFromUrlNoSuffix
import com.syrozo.hrv.utils.getFilesPath
import com.syrozo.hrv.utils.isFileExists
import com.syrozo.hrv.utils.unzipFile
import com.syrozo.hrv.utils.ext.finish
import com.syrozo.hrv.utils.sykUtils.SyroZoActivityNavUtil
import com.syrozo.hrv.viewmodel.PetsIndexViewModel
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyFlowerScreen(controller: NavController = rememberNavController(),
                   model: PetsIndexViewModel = viewModel()) {
    // The context is used for finishing the screen, starting activities, resolving file paths and
    // running the download and unzip helpers.
    val context = LocalContext.current
    // This flag is set only by updatePetsStatus after a skin switch, and it is read only in the
    // back handler to decide whether to restart from SplashActivity.
    val isReload = remember { mutableStateOf(false) }
    // 顶部信息相关状态收集
    val petsInfoDto = remember { mutableStateOf(PetsInfoDtoBean()) }
    // There is one entry per page of growthsPagerState, and the page index is used directly as the
    // list index, both here and in updatePetsStatus.
    val petsLevelInfoList = remember { mutableStateListOf<PetsLevelBean>() }
    val growthsRecordList = remember { mutableStateListOf<GrowthsRecordItemBean>() }
    val levelRightList = remember { mutableStateListOf<LevelRightBean>() }

    // The size is read during composition, so the pager's page count follows the list. While the
    // list is empty the pager has zero pages, and the page content that indexes petsLevelInfoList
    // is not run.
    val totalLevels = petsLevelInfoList.size
    val growthsPagerState = rememberPagerState(
        pageCount = { totalLevels }
    )
    val scope = rememberCoroutineScope()
    // Keyed on Unit, so this runs once each time the screen enters composition. It shows the
    // cached levels at once and then replaces them after the server reply.
    LaunchedEffect(Unit) {
        petsLevelInfoList.clear()
        // The cache key is the uid converted with toString on a nullable chain, so with no
        // logged-in user the key is the literal text "null". A null DAO result becomes an empty
        // list.
        petsLevelInfoList.addAll(PetsLevelDao.getPetsListForMac(AppData.userCenterInfo?.memberInfo?.uid.toString()) ?: listOf())

        // The loading flag is cleared whatever the outcome. Only a non-null bean updates the
        // state; the success flag is not checked, so a null bean leaves the cached levels and
        // empty lists in place.
        model.getPetsIndexInfo { success, petsIndexInfoBean ->
            DialogManager.isLoading = false
            if (petsIndexInfoBean != null) {
                petsInfoDto.value = petsIndexInfoBean.petsInfoDto
                growthsRecordList.clear()
                growthsRecordList.addAll(petsIndexInfoBean.growthsRecordList)
                levelRightList.clear()
                levelRightList.addAll(petsIndexInfoBean.levelRightList)

                // The server levels are stored first and then read back from the DAO. This keeps
                // the pager showing the same source the initial load used, for the same uid key.
                PetsLevelDao.update(AppData.userCenterInfo?.memberInfo?.uid.toString(), petsIndexInfoBean.petsLevelInfoList)
                petsLevelInfoList.clear()
                petsLevelInfoList.addAll(PetsLevelDao.getPetsListForMac(AppData.userCenterInfo?.memberInfo?.uid.toString()) ?: listOf())
            }
        }
    }

    // The list is created again on every recomposition, but it has fixed contents, so the tab
    // pager always has two pages.
    val tabs = listOf("等级权益", "成长进度")
    val pagerState = rememberPagerState(pageCount = { tabs.size })
    val tabTextWidths = remember { mutableStateListOf<Int>() }

    // Lists compare by content, so a new but equal tabs list does not restart this effect. It only
    // runs again if the labels change.
    LaunchedEffect(tabs) {
        // 确保数组长度与标签数量一致
        if (tabTextWidths.size != tabs.size) {
            // The list is rebuilt with one zero for each tab, so its length always equals
            // tabs.size after this runs.
            tabTextWidths.clear()
            for (i in tabs.indices) {
                tabTextWidths.add(0)
            }
        }
    }

    Column(modifier = Modifier
        .fillMaxSize()
        .padding(0.dpx)
        .background(mainBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // The back action finishes the screen first. Only after a skin switch does it call
        // postLogin(false) and start SplashActivity. NEW_TASK together with CLEAR_TASK removes the
        // existing task, so the app starts again from the splash screen.
        TitleBar(
            modifier = Modifier.fillMaxWidth(), // 宽度充满父容器
            title = "我的花花",
            showBackIcon = true,
            onBackClick = {
                context.finish()
                if (isReload.value) {
                    postLogin(false)
                    val relaunchIntent = Intent(Utils.getApp(), SplashActivity::class.java)
                    // 可选：添加 flags 确保成为新任务栈
                    relaunchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    context.startActivity(relaunchIntent)
                }
            },
        )
        Spacer(modifier = Modifier.height(16.dpx))
        // weight(1f) gives this column all the height left under the title bar, and its own
        // vertical scroll lets the header, pager and tabs scroll as one block.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(0.dpx)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 33.dpx),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically) {
                    // The placeholder and the error drawable are the same image, so an empty or
                    // failed avatar URL looks the same as one that is still loading.
                    AsyncImage(
                        model = petsInfoDto.value.petsAvatar, // 图片的URL或资源ID
                        contentDescription = "花花头像", // 为无障碍功能提供描述
                        contentScale = ContentScale.Crop, // 设置图片如何缩放以填充容器。Crop表示裁剪以填充，保持宽高比。
                        modifier = Modifier
                            .size(50.dpx) // 设置图片的宽度和高度
                            .clip(CircleShape), // 这会让 AsyncImage 只显示圆形区域
                        placeholder = painterResource(id = R.drawable.icon_flowers_head), // 占位符
                        error = painterResource(id = R.drawable.icon_flowers_head) // 加载失败时显示的图片
                    )
                    Column(modifier = Modifier
                        .padding(start = 15.dpx)
                        .weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start) {
                        Text(text = petsInfoDto.value.petsName,
                            style = mTypography.bodyLarge.copy(color = txtColor))
                        // The value is joined to the label as plain text, with no separator or
                        // unit.
                        Text(text = "今天成长值"+petsInfoDto.value.todayGrowths, color = txtFF6F6F6F,
                            style = mTypography.bodyMedium.copy(color = txtFF6F6F6F))
                    }
                    // The drawable id comes from the view model for currentLevel. The default
                    // PetsInfoDtoBean is used before the reply arrives, so the model must map that
                    // default level to a valid resource.
                    Image(
                        painter = painterResource(model.getPetsLevelIconResId(petsInfoDto.value.currentLevel)),
                        contentDescription = "花花等级",
                        contentScale = ContentScale.Crop, // 设置图片如何缩放以填充容器。Crop表示裁剪以填充，保持宽高比。
                        modifier = Modifier
                            .wrapContentSize()
                            .background(Color.Transparent)
                            .padding(0.dpx)
                    )
                    Spacer(
                        modifier = Modifier.width(16.dpx)
                    )
                }

                Spacer(
                    modifier = Modifier.height(16.dpx)
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    // Each page shows one PetsLevelBean: its image, its name and an action button.
                    // The page number is the index into petsLevelInfoList.
                    HorizontalPager(
                        state = growthsPagerState,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(300.dpx),
                    ) { page ->
                        val bean = petsLevelInfoList[page]
                        Column(
                            modifier = Modifier
                                .fillMaxSize(),
                            verticalArrangement = Arrangement.Center, // 垂直居中
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            AsyncImage(
                                model = bean.petsLevelImage, // 图片的URL或资源ID
                                contentDescription = "Character Image", // 为无障碍功能提供描述
                                modifier = Modifier
                                    .size(200.dpx) // 设置图片的宽度和高度
                            )
                            Text(text = bean.petsLevelName,
                                modifier = Modifier.padding(top = 8.dpx),
                                style = mTypography.titleLarge.copy(fontSize =
                                18.spx, color = txtColor))

                            Spacer(modifier = Modifier.height(16.dpx))
                            // The file counts as downloaded when a file named after the URL's file
                            // name exists in the app files directory. This is not observable
                            // state, so the label only changes when the page recomposes, for
                            // example after updatePetsStatus replaces this entry.
                            val isDownloaded =
                                context.getFilesPath(bean.petsMediumUrl.getFileNameFromUrl()).isFileExists()

                            // The label is chosen in order. locked other than 1 gives 未解锁.
                            // Otherwise a non-empty URL with no local file gives 下载. Otherwise
                            // status 1 gives 使用中, and anything else gives 去使用. For example,
                            // locked=1 with the file present and status=0 gives 去使用.
                            SelectButton(text = if (bean.locked != 1) "未解锁" else if (bean.petsMediumUrl.isNotEmpty() && !isDownloaded) "下载" else if (bean.status == 1) "使用中" else "去使用",
                                modifier = Modifier.width(90.dpx),
                                selected = bean.status == 1,
                                onClick = {
                                    if (bean.locked == 1 && bean.status == 0) {
                                        // The download path is download, then unzip into
                                        // "pets_skin", and only then the status change. A null
                                        // file or a failed unzip leaves the list and the DAO
                                        // untouched. The progress callbacks are empty, so nothing
                                        // shows progress here.
                                        if (bean.petsMediumUrl.isNotEmpty() && !isDownloaded) {
                                            context.downloadFile(bean.petsMediumUrl,
                                                onProgress = {

                                                },
                                                onDownloadSuccess = {
                                                    if (it != null) {
                                                        // The skin directory passed on is the unzip
                                                        // directory plus the URL's file name without its
                                                        // suffix. The zip path is the downloaded file's
                                                        // absolute path.
                                                        context.unzipFile(it, "pets_skin", onProgress = {

                                                        }) { isSuccess, unzipDir ->
                                                            if (isSuccess) {
                                                                updatePetsStatus(petsLevelInfoList, bean, page, isReload, it.absolutePath,
                                                                    unzipDir + "/" + bean.petsMediumUrl.getFileNameFromUrlNoSuffix())
                                                            }
                                                        }
                                                    }
                                                })
                                        } else {
                                            // This branch runs when the archive is already on disk
                                            // or the level has no URL. With no URL both paths are
                                            // empty strings. Otherwise they are built from
                                            // filesDir in the same shape the download branch
                                            // produces.
                                            updatePetsStatus(
                                                petsLevelInfoList, bean, page, isReload,
                                                if (isDownloaded) context.getFilesPath(bean.petsMediumUrl.getFileNameFromUrl()) else "",
                                                if (isDownloaded) context.filesDir.absolutePath + "/" + "pets_skin" + "/" +  bean.petsMediumUrl.getFileNameFromUrlNoSuffix() else "")
                                        }
                                    }
                                }
                            )
                        }
                    }

                    // The arrow row is drawn after the pager inside the same Box, so it sits
                    // centered over the pager rather than below it.
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 48.dpx, end = 48.dpx),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically) {
                        // 左箭头图标
                        androidx.compose.material3.Icon(
                            painter = painterResource(id = R.drawable.ic_my_flower_arrow_left), // 使用项目中定义的图标资源ID
                            contentDescription = "Previous",
                            tint = Color.Gray,
                            modifier = Modifier
                                .size(38.dpx)
                                .clickable {
                                    // The target page is taken from currentPage at click time. The
                                    // guard keeps it from going below page 0.
                                    if (growthsPagerState.currentPage > 0) {
                                        val targetPage = growthsPagerState.currentPage - 1
                                        scope.launch {
                                            scrollPagerToPage(growthsPagerState, targetPage)
                                        }
                                    }
                                }
                        )
                        // 右箭头图标
                        androidx.compose.material3.Icon(
                            painter = painterResource(id = R.drawable.ic_my_flower_arrow_right), // 使用项目中定义的图标资源ID
                            tint = Color.Gray,
                            contentDescription = "Next",
                            modifier = Modifier
                                .size(38.dpx)
                                .clickable {
                                    // totalLevels is the value captured in the last composition.
                                    // With zero levels the bound is -1, so the check fails and
                                    // nothing scrolls.
                                    if (growthsPagerState.currentPage < totalLevels - 1) {
                                        val targetPage = growthsPagerState.currentPage + 1
                                        scope.launch {
                                            scrollPagerToPage(growthsPagerState, targetPage)
                                        }
                                    }
                                }
                        )
                    }
                }

                // The whole row is the click target and opens the rules page in a web view with
                // the given title.
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dpx, vertical = 16.dpx)
                    .clickable {
                        SyroZoActivityNavUtil.navWebViewActivity("https://www.flower.example/view/index_task.html",
                            "成长值规则",context)
                    },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically) {
                    // The weighted spacer pushes the label and icon to the right end of the row.
                    Spacer(modifier = Modifier.weight(1f))
                    Text(text = "成长值规则",
                        color = Color.Gray,
                        fontSize = 14.spx)
                    Icon(
                        painter = painterResource(id = R.drawable.icon_rule), // 设置图标
                        contentDescription = "Close Icon",
                        modifier = Modifier.size(28.dpx).padding(5.dpx),
                        tint = txtColor50
                    )
                }
                // 等级成长进度条
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = 30.dpx, end = 30.dpx, bottom = 30.dpx)
                    .clip(RoundedCornerShape(topStart = 25.dpx,
                        topEnd = 25.dpx, bottomEnd = 25.dp,
                        bottomStart = 25.dpx))
                    .background(
                        Brush.linearGradient(
                            colors = listOf(Color(0xFFDED8FF), Color(0xFFF5F6FE)),
                            start = Offset(0f, 0f),
                            end = Offset(0f, Float.POSITIVE_INFINITY) // 方向从上到下
                        ))
                ) {
                    // The bar reads its values straight from petsInfoDto, so it shows the defaults
                    // until the index reply replaces that state.
                    GrowthProgressBar(currentGrowths = petsInfoDto.value.currentGrowths,
                        nextNoteText = petsInfoDto.value.noteText,
                        nextGrowths = petsInfoDto.value.nextGrowths)

                    Column(modifier = Modifier
                        .fillMaxSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start)
                    {
                        // The selected tab follows the pager's current page, so a swipe updates
                        // the tab. A tab click scrolls the pager through scrollPagerToPage. The
                        // indicator is drawn by TabIndicatorDrawer from the same pagerState.
                        TabRow(selectedTabIndex = pagerState.currentPage,
                            containerColor = Color.Transparent, contentColor = Color.Transparent, // 设置标签文字的默认颜色
                            indicator = { tabPositions ->
                                TabIndicatorDrawer(
                                    tabPagerState = pagerState)(tabPositions = tabPositions)
                            }, tabs = {
                                tabs.forEachIndexed { index, title ->
                                    val interactionSource = remember { MutableInteractionSource() }
                                    // Passing indication = null with its own interaction source
                                    // means a tab click draws no ripple; the text color and weight
                                    // show the selection instead.
                                    Box(
                                        modifier = Modifier
                                            .clickable(interactionSource = interactionSource, indication = null, onClick = {
                                                scope.launch { scrollPagerToPage(pagerState, index) }
                                            })
                                            .padding(8.dpx), // 标签的填充
                                        contentAlignment = Alignment.TopStart
                                    ) {
                                        Text(text = title, modifier = Modifier.align(Alignment.Center),
                                            color = if (pagerState.currentPage == index) Color.Black else Color.Gray,
                                            fontSize = 16.spx, fontWeight =  if (pagerState.currentPage == index) FontWeight.Bold else FontWeight.Normal)
                                    }
                                }
                            })

                        // Each tab page's content is built by PagerPageContent from the shared
                        // rights list, growth records, model and petsInfoDto, and then invoked
                        // with the pager scope and the page index.
                        HorizontalPager(state = pagerState, modifier = Modifier
                            .fillMaxSize()) { page ->
                            PagerPageContent(levelRightList, model, growthsRecordList, petsInfoDto)(this, page)
                        }
                    }
                }
        }
    }
}

/**
 * Keeps at most one level with status 1. Every entry that has it is reset to 0 and persisted, and
 * then the chosen entry is written at index page with status 1 and its local paths. Afterwards it
 * posts ReplaceFragmentEvent(0) and sets isReload. The loop's local bean hides the parameter of
 * the same name only inside the loop.
 */
private fun updatePetsStatus(petsLevelInfoList: SnapshotStateList<PetsLevelBean>, bean: PetsLevelBean, page: Int, isReload: MutableState<Boolean>, localPath: String, localDir: String) {
    for (index in petsLevelInfoList.indices) {
        val bean = petsLevelInfoList[index]
        if (bean.status == 1) {
            // Elements are replaced with copies rather than changed in place, so the
            // SnapshotStateList records a change and the pager recomposes. An empty uid is filled
            // with the current user's uid text before saving.
            bean.copy(uid = bean.uid.ifEmpty { AppData.userCenterInfo?.memberInfo?.uid.toString() }, status = 0).let {
                petsLevelInfoList[index] = it
                PetsLevelDao.update(it)
            }
        }
    }
    // This copy is built from the bean captured when the page was composed, not from the list
    // entry the loop may just have replaced. The click guard means that bean had status 0.
    bean.copy(uid = bean.uid.ifEmpty { AppData.userCenterInfo?.memberInfo?.uid.toString() }, status = 1, localeZipPath = localPath , localeFileDirPath = localDir).let {
        petsLevelInfoList[page] = it
        PetsLevelDao.update(it)
    }
    // The event goes out only after both the list and the DAO hold the new selection.
    SkiHiAppUtils.send(ReplaceFragmentEvent(0))
    isReload.value = true
}

// 等级成长进度条组件
@Composable
fun GrowthProgressBar(
    currentGrowths: Int, // 当前成长值
    nextNoteText: String, // 等级描述文本
    nextGrowths: Int // 下一等级成长值要求，需外部传入
) {
    // The progress is the current value divided by the next level's target. For example, 30 of 120
    // gives 0.25. A target of zero or less gives 0, which avoids dividing by zero when there is no
    // next level.
    val progress = if (nextGrowths > 0) {
        currentGrowths.toFloat() / nextGrowths.toFloat()
    } else {
        0f // 如果没有下一等级，进度为0%
    }
    // The first padding is the outer margin, the background is drawn inside it with rounded
    // corners, and the second padding insets the content from that background.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(16.dpx)
            .background(colorF0F1FE, RoundedCornerShape(20.dpx))
            .padding(16.dpx), contentAlignment = Alignment.TopStart
    ) {
        Column(modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally) {
            Text("当前成长值 $currentGrowths", color = Color.Gray, fontSize = 14.spx)
            Spacer(modifier = Modifier.height(8.dpx))
            // The coercion handles values past the target: 150 of 120 gives 1.25, which is drawn
            // as a full bar.
            LinearProgressIndicator(
                progress = { progress.coerceIn(0f, 1f) }, // 进度范围在0到1之间
                modifier = Modifier
                    .fillMaxWidth()
                    .height(8.dpx)
                    .clip(RoundedCornerShape(4.dpx)),
                color = Color(0xFFFFA500),
                trackColor = colorF0F1FE
            )
            Spacer(modifier = Modifier.height(8.dpx))
            // The text sits under the bar as given, with no formatting added here.
            Text(nextNoteText, color = Color.Gray, fontSize = 12.spx)
        }
    }
}

// 等级权益内容
@Composable
fun LevelBenefitsContent(initialIndex: Int = 0, currLevelRightList: List<LevelRightBean>, model: PetsIndexViewModel) {
    // The list is rebuilt whenever the contents of currLevelRightList change (it is filled in
    // place by the index reply); items fetched by the arrows survive other recompositions.
    val currItems = currLevelRightList.toList()
    val levelRightList = remember(currItems) { mutableStateListOf<LevelRightBean>().apply { addAll(currItems) } }

    // There are eight fixed titles, at indices 0 to 7. The level requested from the model is
    // always selectedIndex plus one.
    val levelTitles = (1..8).map { "${it}级权益" }
    // initialIndex is read only on the first composition. Later changes to the argument do not
    // move the selection.
    var selectedIndex by remember { mutableIntStateOf(initialIndex) }

    Column(modifier = Modifier
        .fillMaxSize()
        .height(500.dpx)
        .padding(16.dpx),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // 等级标题和左右切换
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dpx),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The index is lowered before the request, so going from index 3 to index 2 asks for
            // level 3. The grid changes only if the reply succeeds with a non-null list.
            IconButton(onClick = {
                if (selectedIndex > 0) {
                    selectedIndex--
                    model.getPetsRights(selectedIndex + 1) { isSuccess, list ->
                        if (isSuccess && list != null) {
                            levelRightList.clear()
                            levelRightList.addAll(list)
                        }
                    }
                }
            }) {
                Icon(Icons.Filled.KeyboardArrowLeft, contentDescription = "上一个")
            }
            Text(
                text = levelTitles[selectedIndex],
                modifier = Modifier.padding(horizontal = 8.dpx),
                color = Color(0xFF666666), fontSize = 16.spx, fontWeight = FontWeight.Bold
            )
            // The bound is levelTitles.size - 1, which is 7, so going from index 6 to index 7 asks
            // for level 8, the last one.
            IconButton(onClick = {
                if (selectedIndex < levelTitles.size - 1) {
                    selectedIndex++
                    model.getPetsRights(selectedIndex + 1) { isSuccess, list ->
                        if (isSuccess && list != null) {
                            levelRightList.clear()
                            levelRightList.addAll(list)
                        }
                    }
                }
            }) {
                Icon(Icons.Filled.KeyboardArrowRight, contentDescription = "下一个")
            }
        }

        Spacer(modifier = Modifier.height(16.dpx))
        // 使用 LazyVerticalGrid 展示等级权益列表
        LazyVerticalGrid(
            columns = GridCells.Fixed(2), // 竖向宫格，每行显示2个
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dpx), // 宫格间的垂直间距
            horizontalArrangement = Arrangement.spacedBy(8.dpx) // 宫格间的水平间距
        ) {
            // Items are keyed by position, and each cell is drawn by LevelBenefitItemContent from
            // the whole list and the cell index.
            items(levelRightList.size) { index ->
                LevelBenefitItemContent(levelRightList)(this, index)
            }
        }
    }
}

// 权益卡片组件 - 处理带图片的特殊背景
@Composable
fun BenefitCard(
    title: String,
    description: String,
    backgroundColor: String = "#404AFF", // 描述文字颜色
    status: Int, // 0 代表待升级，1代表已达成，其他代表已过期
    imageUrl: String = "" // 可选的图片URL
) {
    // The pale fill is used only when there is no image URL. The AsyncImage is composed in both
    // cases and shows the error drawable when a load fails.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                if (imageUrl.isNotEmpty()) {
                    Color.Transparent
                } else {
                    Color(0xFFE6F7FF)
                }, RoundedCornerShape(16.dpx))
            .clip(RoundedCornerShape(16.dpx)), contentAlignment = Alignment.Center
    ) {
        AsyncImage(
            model = imageUrl, // 图片的URL或资源ID
            contentDescription = "", // 为无障碍功能提供描述
            contentScale = ContentScale.FillWidth, // 设置图片如何缩放以填充容器
            modifier = Modifier
                .fillMaxSize(),
            error = painterResource(id = R.drawable.icon_error_holder) // 加载失败时显示的图片
        )
        Column(
            modifier = Modifier.fillMaxSize().padding(16.dpx),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(title, color = txtColor, fontSize = 16.spx, fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.height(8.dpx))
            // The string is turned into a color through toColorLong, so it must be in a form that
            // function accepts; the default is "#404AFF".
            Text(description, color = Color(backgroundColor.toColorLong()), fontSize = 14.spx)
            Spacer(modifier = Modifier.height(8.dpx))
            // Status 0 gives 待升级 and status 1 gives 已达成. Status 2 and any other value both give
            // 已过期.
            val text = when (status) {
                0 -> "待升级"
                1 -> "已达成"
                2 -> "已过期"
                else -> "已过期"
            }
            // Only status 1 gets its own color. Status 0, status 2 and any other value share the
            // same badge color.
            val color = when (status) {
                0 -> Color(0xFFFFA500)
                1 -> Color(0xFF009688)
                2 -> Color(0xFFFFA500)
                else -> Color(0xFFFFA500)
            }
            Spacer(modifier = Modifier.height(12.dpx))
            Text(
                text = text,
                modifier = Modifier
                    .background(color = color, CircleShape)
                    .padding(horizontal = 8.dpx, vertical = 4.dpx),
                color = Color.White,
                fontSize = 12.spx
            )
        }
    }
}

// 成长进度内容
@Composable
fun GrowthProgressContent(growthsList: List<GrowthsRecordItemBean>) {
    // The fixed 500dp height bounds the grid, which a scrolling parent would not do. The grid's
    // own padding adds to the Box padding.
    Box(modifier = Modifier
        .fillMaxWidth()
        .height(500.dpx)
        .padding(16.dpx), contentAlignment = Alignment.TopStart) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(3), // 竖向宫格，显示3列
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dpx),
            verticalArrangement = Arrangement.spacedBy(8.dpx), // 宫格间的垂直间距
            horizontalArrangement = Arrangement.spacedBy(8.dpx) // 宫格间的水平间距
        ) {
            // Cells are keyed by position and drawn by GrowthProgressItemContent from the whole
            // list and the cell index.
            items(growthsList.size) { index -> GrowthProgressItemContent(growthsList)(this, index)
            }
        }
    }
}

// 成长进度卡片组件
@Composable
fun GrowthCard(bean: GrowthsRecordItemBean) {
    // The growth value is shown large above its name, on a white card with rounded corners.
    Box(modifier = Modifier
        .background(color = Color(0xFFFFFFFF), RoundedCornerShape(16.dpx))
        .clip(RoundedCornerShape(16.dpx))
        .fillMaxWidth()
        .wrapContentHeight()
        , contentAlignment = Alignment.Center) {
        Column(modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(8.dpx),
            verticalArrangement = Arrangement.Center, // 垂直居中
            horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                bean.growths.toString(),
                color = txtColor, fontSize = 24.spx, fontWeight = FontWeight.Bold
            )
            Text(bean.growthsName, color = txtColor, fontSize = 14.spx)
        }
    }
}
