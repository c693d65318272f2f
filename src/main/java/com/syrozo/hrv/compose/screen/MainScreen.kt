/*
 * Builds the app's five-tab main shell and hosts two legacy Fragments inside Compose. The same
 * pagerState is passed to the bottom-bar content and the pager content, and every index emitted by
 * pagerStateIndex jumps the pager to that page. On first composition, once-a-day flags in
 * TimeDateUtils decide whether to show a watch-connection dialog (no device bound) or a top popup
 * asking for profile details (bound, but birthdate or gender missing), through global dialog beans
 * and show flags. HomeScreenFragment and SleepFragmentScreen reuse a FrameLayout cached in
 * HomeViewModel under a container id and commit their Fragment into it once per view model.
 */
package com.syrozo.hrv.compose.screen

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.AssetStreamLoader
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.common.isBind
import com.syrozo.hrv.common.pagerStateIndex
import com.syrozo.hrv.common.withActivity
import com.syrozo.hrv.compose.base.dpx
import com.syrozo.hrv.compose.base.spx
import com.syrozo.hrv.compose.base.txtColor
import com.syrozo.hrv.compose.dialog.guidedConnectionBean
import com.syrozo.hrv.compose.dialog.showGuidedConnection
import com.syrozo.hrv.compose.dialog.showTopPopup
import com.syrozo.hrv.compose.dialog.topPopupBean
import com.syrozo.hrv.ui.fragment.HomeFragment
import com.syrozo.hrv.ui.fragment.SleepFragment
import com.blankj.utilcode.util.LogUtils
import com.syrozo.hrv.utils.ext.toComposeScreenActivity
import com.syrozo.hrv.utils.syrozo.TimeDateUtils
import com.syrozo.hrv.utils.sykUtils.checkAndBluetoothEnabled
import com.syrozo.hrv.utils.sykUtils.checkAndLocationEnabled
import com.syrozo.hrv.viewmodel.HomeViewModel
import com.syrozo.hrv.viewmodel.MeViewModel
import com.syrozo.hrv.viewmodel.SleepNeedViewModel

@Composable
fun MainScreen(
    controller: NavHostController = rememberNavController(),
    viewModel: HomeViewModel = viewModel(),
    sleepNeedViewModel: SleepNeedViewModel = viewModel(),
    meViewModel: MeViewModel = viewModel()
) {

    // Passed to the bottom-bar content so it can launch coroutines bound to this composition.
    val coroutineScope = rememberCoroutineScope()

    // Captured by the dialog callbacks below to run the Bluetooth and location checks and start
    // activities.
    val context = LocalContext.current
    //设置的tab
    val tabs = listOf(
        "HomeScreen",
        "SleepScreen",
        "AiChatScreen",
        "RecoveryScreen",
        "MeScreen"
    )

    // 页面状态
    val pagerState = rememberPagerState(pageCount = {
        tabs.size
    })

    //获取底部导航 高度
    val navigationBarHeight = remember { mutableIntStateOf(0) }

    //手表连接的弹窗状态
    val isShow = remember {
        // Computed once, since remember has no key. Because && short-circuits, the daily tracker
        // under "last_reset_date_no_bind" is only checked and updated while no device is bound.
        mutableStateOf(
            !isBind() && TimeDateUtils.checkAndResetFlags(
                intervalDays = 1,
                trackerKey = "last_reset_date_no_bind"
            )
        )
    }
    val isShowSetInfo = remember {
        // Here the tracker is checked before the profile fields, so the daily flag is consumed
        // even when birthdate and gender are already set. The popup shows only when the flag
        // allows it and birthdate is empty or gender is 0.
        mutableStateOf(
            if (isBind()) {
                // 先更新标记，再判断用户信息是否缺失
                val shouldShow = TimeDateUtils.checkAndResetFlags(
                    intervalDays = 1,
                    trackerKey = "last_reset_date_no_set_info"
                )
                (AppData.userBaseInfo.birthdate.isEmpty() || AppData.userBaseInfo.gender == 0) && shouldShow
            } else {
                // Unbound users only get the connection dialog, never the profile prompt.
                false
            }
        )
    }

    //动态修改底部的导航栏
    LaunchedEffect(Unit) {
        // A single collector lives as long as MainScreen is composed; collect does not return, so
        // each emitted index is applied in order.
        pagerStateIndex.collect { index ->

            LogUtils.w("onResume -> pagerState collect $index")
            // Jumps straight to the page without animation.
            pagerState.scrollToPage(index)
        }
    }

    /**
     * 未绑定的时候，弹窗提示连接手表
     */
    LaunchedEffect(isShow.value) {

        // The global bean is rewritten before the show flag is set, so the dialog reads this
        // callback. The nested lambdas mean AddDeviceScreen opens only after the Bluetooth check
        // and then the location check call back.
        guidedConnectionBean = guidedConnectionBean.copy(onConfirm = { connectedCallback ->
            context.checkAndBluetoothEnabled {
                context.checkAndLocationEnabled {
                    context.toComposeScreenActivity(
                        "AddDeviceScreen",
                        "quick_bind" to true
                    )
                    // The dialog's callback gets false after the add-device screen has been
                    // started.
                    connectedCallback(false)
                }

            }
        })
        // Also hides the dialog when isShow is false, because the flag is always mirrored.
        showGuidedConnection = isShow.value

    }

    /**
     * 手表绑定了，但是用户没有补充用户信息，提示用户补充用户信息
     */
    LaunchedEffect(isShowSetInfo.value) {

        // Rewritten before showTopPopup so the popup's click opens ProfileScreen through this
        // composition's context.
        topPopupBean = topPopupBean.copy(
            onClick = {
                context.toComposeScreenActivity("ProfileScreen")
            },
        )
        showTopPopup = isShowSetInfo.value
    }

    // Outer full-size box; the Scaffold fills it.
    Box(
        modifier = Modifier
            .fillMaxSize(),

        contentAlignment = Alignment.Center
    ) {
        // innerPadding from the Scaffold is handed to the function returned by
        // MainScreenPagerContent, so pages can keep clear of the bottom bar.
        Scaffold(
            bottomBar = {
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {

                    NavigationBar(
                        modifier = Modifier.fillMaxWidth(),
                        containerColor = Color.White,
                    ) {
                        // The returned function is invoked with the NavigationBar's row scope.
                        // navigationBarHeight starts at 0 and is passed in as mutable state.
                        MainScreenNavigationBarContent(
                            pagerState,
                            context,
                            viewModel,
                            coroutineScope,
                            navigationBarHeight
                        )(this)
                    }
                }
            }
        ) { innerPadding ->

            MainScreenPagerContent(pagerState, tabs, controller, viewModel, sleepNeedViewModel)(innerPadding)
        }
    }
}

/**
 * Shows HomeFragment in a cached container, with an animated loading overlay until the first
 * commit, and swaps in a fresh HomeFragment on each updateTime emission.
 */
@Composable
fun HomeScreenFragment(
    viewModel: HomeViewModel
) {
    val context: Context = LocalContext.current

    // The result is used through safe calls below, so if it is null no transaction is committed.
    val supportFragmentManager = context.withActivity {
        supportFragmentManager
    }

    // Read once per composition lifetime; if the id is 0 or negative, nothing is rendered at all.
    val containerId = remember { viewModel.homeContainerId.intValue }
    if (containerId > 0) {
        //在内存中创建或者获取缓存中的FrameLayout

        // 使用viewModel中的FrameLayout，而不是重新创建
        val frameLayout = remember {
            // Reusing the view model's layout keeps the Fragment's view in the same container
            // across recompositions and page re-entries. A new layout is built with the
            // application context only when none is cached.
            viewModel.homeFrameLayout.value ?: run {
                FrameLayout(context.applicationContext).also { layout ->
                    layout.id = containerId
                    layout.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // Cached so later compositions get this same view instance back.
                    viewModel.homeFrameLayout.value = layout
                }
            }
        }
        DisposableEffect(frameLayout) {
            // A View may have only one parent, so the layout is detached here; without this,
            // handing it to AndroidView again would fail because it is still attached.
            onDispose { (frameLayout.parent as? ViewGroup)?.removeView(frameLayout) }
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            contentAlignment = Alignment.Center,
        ) {
            // The factory returns the cached layout instead of creating a view, so the committed
            // Fragment's content is preserved.
            AndroidView(
                factory = {
                    // 关键：可以直接把 Compose 里的 view 放进去
                    frameLayout
                },
                modifier = Modifier.fillMaxSize(),
                update = {


                })

            // The overlay is drawn above the container while the first commit has not yet
            // happened.
            if (!viewModel.initialHomeLoaded) {

                Column(
                    modifier = Modifier.wrapContentHeight(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // Plays an APNG from assets in an ImageView.
                    AndroidView(
                        factory = { ctx ->
                            val fileLoader = AssetStreamLoader(ctx, "platinum_force_awakening_default_PNG.png")
                            val drawable = APNGDrawable(fileLoader)
                            ImageView(ctx).apply {
                                setImageDrawable(drawable)
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(horizontal = 30.dpx),
                        update = { imageView ->
                            // 获取 APNGDrawable 并设置参数
                            val drawable = imageView.drawable as? APNGDrawable
                            drawable?.let {
                                it.setLoopLimit(-1) // 无限循环
                                // Runs on each update pass, not only on creation.
                                it.start()
                            }

                        }
                    )

                    Spacer(modifier = Modifier.height(20.dpx))
                    Text(
                        text = "努力加载中...",
                        color = txtColor,
                        fontSize = 18.spx
                    )

                }
            }
        }

        // The commit runs synchronously, so the Fragment is already in the container when the flag
        // is set to true.
        if (!viewModel.initialHomeLoaded) {
            // 使用 key 参数确保 container 改变时重新执行
            LaunchedEffect(containerId) {
                LogUtils.w("onResume -> HomeScreen: Initial LaunchedEffect ${containerId}")
                // commitNow executes the replace immediately; AllowingStateLoss lets it run even
                // after the activity has saved its state.
                supportFragmentManager?.beginTransaction()
                    ?.replace(containerId, HomeFragment())
                    ?.commitNowAllowingStateLoss()
                viewModel.initialHomeLoaded = true

                // Each emission replaces the current HomeFragment with a new instance in the same
                // container.
                viewModel.updateTime.collect {
                    //时间更新，重新加载fragment
                    supportFragmentManager?.beginTransaction()
                        ?.replace(containerId, HomeFragment())
                        ?.commitNowAllowingStateLoss()
                }

            }
        }
    }

}

/**
 * Same hosting pattern for SleepFragment, without the loading overlay.
 */
@Composable
fun SleepFragmentScreen(
    viewModel: HomeViewModel
) {
    val context = LocalContext.current

    // The context is used directly as the activity's fragment manager source.
    val supportFragmentManager = (context as AppCompatActivity).supportFragmentManager

    val containerId = remember { viewModel.sleepContainerId.intValue }
    if (containerId > 0) {

        // 使用viewModel中的FrameLayout，而不是重新创建
        val frameLayout = remember {
            viewModel.sleepFrameLayout.value ?: run {
                // Unlike the home container, this layout is built with the composition's own
                // context.
                FrameLayout(context).also { layout ->
                    layout.id = containerId
                    layout.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    viewModel.sleepFrameLayout.value = layout
                }
            }
        }
        // Factory and update only log; the cached layout is returned unchanged.
        AndroidView(
            factory = {

                LogUtils.w("onResume -> SleepScreen: factory ${containerId}")
                // 关键：可以直接把 Compose 里的 view 放进去
                frameLayout
            },
            modifier = Modifier.fillMaxSize(),
            update = {

                LogUtils.w("onResume -> SleepScreen: update ${containerId}")


            })

        if (!viewModel.initialSleepLoaded) {
            LaunchedEffect(containerId) {
                // The flag is set before the commit, the reverse of the home order, so it is
                // already true even if the transaction throws.
                viewModel.initialSleepLoaded = true

                LogUtils.w("onResume -> SleepScreen: Initial LaunchedEffect ${containerId}")

                // A one-time replace; there is no refresh collector for the sleep page.
                supportFragmentManager.beginTransaction()
                    .replace(containerId, SleepFragment())
                    .commitNowAllowingStateLoss()
            }
        }
    }

}
