/*
 * Hosts one Compose navigation graph whose start route comes from the "page" intent extra. Before
 * the NavHost, inside the same theme, it places the shared overlays: loading, confirm, bottom
 * list, input, permission and the bottom sheets. Each route builds its screen with the same
 * navController. Two routes take arguments: FlowerMessageDetailsScreen reads a JSON path segment,
 * and ReportScreen reads optional query parameters that default to empty strings.
 */
package com.syrozo.hrv

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.syrozo.hrv.compose.screen.AiChatScreen
import com.syrozo.hrv.compose.screen.ShareScreen
import com.syrozo.hrv.compose.screen.SleepNeedScreen
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.syrozo.hrv.base.ComposeBaseActivity
import com.syrozo.hrv.bean.MessageInfo
import com.syrozo.hrv.compose.base.SyroZoTheme
import com.syrozo.hrv.compose.screen.ActDetailScreen
import com.syrozo.hrv.compose.screen.ActScreen
import com.syrozo.hrv.compose.screen.AddDeviceScreen
import com.syrozo.hrv.compose.screen.CreateGroupScreen
import com.syrozo.hrv.compose.screen.CustomPanelScreen
import com.syrozo.hrv.compose.screen.DeleteAccountScreen
import com.syrozo.hrv.compose.screen.DeviceListScreen
import com.syrozo.hrv.compose.screen.FlowerMessageDetailsScreen
import com.syrozo.hrv.compose.screen.FlowerMessageScreen
import com.syrozo.hrv.compose.screen.FriendsSettingScreen
import com.syrozo.hrv.compose.screen.GroupListScreen
import com.syrozo.hrv.compose.screen.GroupMemberDetailsScreen
import com.syrozo.hrv.compose.screen.GroupMemberListScreen
import com.syrozo.hrv.compose.screen.GroupSettingScreen
import com.syrozo.hrv.compose.screen.HRVDetailsScreen
import com.syrozo.hrv.compose.screen.HealthyDetailScreen
import com.syrozo.hrv.compose.screen.JoinGroupScreen
import com.syrozo.hrv.compose.screen.LoginScreen
import com.syrozo.hrv.compose.screen.MeScreen
import com.syrozo.hrv.compose.screen.MyFlowerScreen
import com.syrozo.hrv.compose.screen.ProfileScreen
import com.syrozo.hrv.compose.screen.ReportImageScreen
import com.syrozo.hrv.compose.screen.ReportScreen
import com.syrozo.hrv.compose.screen.RingManagerScreen
import com.syrozo.hrv.compose.screen.SettingsScreen
import com.syrozo.hrv.compose.screen.SleepBankScreen
import com.syrozo.hrv.compose.screen.VipScreen
import com.syrozo.hrv.compose.sheet.ActLastPersonSheet
import com.syrozo.hrv.compose.sheet.AddDeviceHelperBottomSheet
import com.syrozo.hrv.compose.sheet.AiAboutBottomSheet
import com.syrozo.hrv.compose.sheet.CommonBottomSheet
import com.syrozo.hrv.compose.sheet.JoinGroupBottomSheet
import com.syrozo.hrv.compose.sheet.ShareBottomSheet
import com.syrozo.hrv.compose.sheet.TipsBottomSheet
import com.syrozo.hrv.compose.view.BaseConfirmDialog
import com.syrozo.hrv.compose.view.BaseLoadingDialog
import com.syrozo.hrv.compose.view.BottomSheetDialog
import com.syrozo.hrv.compose.view.DialogManager
import com.syrozo.hrv.compose.view.InputDialogContent
import com.syrozo.hrv.compose.view.PermissionPopup
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.syrozo.hrv.viewmodel.GroupViewModel

/**
 * Typed as the full content lambda that composable() expects, with an AnimatedContentScope
 * receiver and a NavBackStackEntry parameter, so each can be passed as content= directly. The
 * entry is ignored, so these routes read no arguments.
 */
internal val mainSleepNeedContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    @Composable { SleepNeedScreen() }

internal val mainAiChatContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    @Composable { AiChatScreen() }

internal val mainShareContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    @Composable { ShareScreen() }

class MainComposeActivity : ComposeBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val currentPage =// 动态获取起始页面，默认登录页
                intent.getStringExtra("page") ?: "LoginScreen"
            LogUtils.d("onResume 当前Compose页面: $currentPage")

            // Remembered across recompositions, so the back stack survives them. Every screen
            // below receives this same instance.
            val navController = rememberNavController()

// -------------------------- 拦截返回键 --------------------------
            BackHandler(enabled = false) { // enabled=true 生效
                // 逻辑1：如果有返回栈，先返回上一页
                val popResult = navController.popBackStack()
                // 逻辑2：popBackStack()返回false → 已在首页，销毁Activity
                if (!popResult) {
                    finish() // 销毁当前Activity，退出Compose全屏容器
                }
            }
// -------------------------------------------------------------------
            SyroZoTheme {
                // These overlays are emitted here, outside the NavHost, so they stay in
                // composition whatever route is shown.
                BaseLoadingDialog() // Overlay 自动处理显示
                BaseConfirmDialog() // Overlay
                // toMutableList makes a new copy of bottomItems on each recomposition, so changes
                // to that copy do not reach DialogManager.bottomItems.
                BottomSheetDialog(
                    items = DialogManager.bottomItems.toMutableList(), // 动态加载数据
                    showCancelButton = true
                )
                InputDialogContent()
                PermissionPopup()
                AiAboutBottomSheet()
                AddDeviceHelperBottomSheet()
                TipsBottomSheet()
                ShareBottomSheet()
                JoinGroupBottomSheet()
                CommonBottomSheet()
                ActLastPersonSheet()

                //群组导航视图模型
                val healthyGroupListScreen = if (currentPage == "HealthyGroupListScreen")
                    // Outside the NavHost the default ViewModelStoreOwner is the activity, so this
                    // fetches or creates an activity-scoped GroupViewModel. It happens only when
                    // the start page is HealthyGroupListScreen.
                    viewModel<GroupViewModel>() else null

                // ✅ 设置导航 Host，并传递 Compose 构建的页面
                NavHost(
                    navController = navController, startDestination = currentPage
                ) {
                    // The start page and every navigate call must use these route strings exactly.
                    // Navigating to a route that is not in the graph throws
                    // IllegalArgumentException.
                    composable("MeScreen") { MeScreen(navController) }
                    composable("RingManagerScreen") { RingManagerScreen(navController) }
                    composable("ProfileScreen") { ProfileScreen(navController) }
                    composable("AddDeviceScreen") { AddDeviceScreen(navController) }
                    composable("LoginScreen") { LoginScreen(navController) }
                    composable("MyFlowerScreen") { MyFlowerScreen(navController) }
                    composable("FlowerMessageScreen") { FlowerMessageScreen(navController) }
                    composable("CustomPanelScreen") { CustomPanelScreen(navController) }
                    composable("HealthyDetailScreen") { HealthyDetailScreen(navController) }
                    composable("DeleteAccountScreen") { DeleteAccountScreen(navController) }
                    composable("DeviceListScreen") { DeviceListScreen(navController) }
                    composable("HealthyGroupListScreen") {
                        GroupListScreen(navController)
                    }
                    composable("GroupMemberListScreen") {
                        GroupMemberListScreen(navController)
                    }
                    composable("GroupMemberDetailsScreen") {
                        GroupMemberDetailsScreen(navController)
                    }
                    composable("FriendsSettingScreen") { FriendsSettingScreen(navController) }
                    composable("CreateGroupScreen") { CreateGroupScreen(navController) }
                    composable("JoinGroupScreen") { JoinGroupScreen(navController) }
                    composable("GroupSettingScreen") { GroupSettingScreen(navController) }
                    composable("ReportImageScreen") { ReportImageScreen(navController) }
                    // SleepNeedScreen (mainSleepNeedContent) receives no navController.
                    composable("SleepNeedScreen", content = mainSleepNeedContent)
                    composable("ActScreen") { ActScreen(navController) }
                    composable("ActDetailScreen") { ActDetailScreen(navController) }
                    composable("SettingsScreen") { SettingsScreen(navController) }
                    // The data argument is a path segment holding JSON. Callers must URL-encode
                    // it, because a raw "/" or "?" inside the JSON would break route matching. It
                    // arrives here already decoded by Navigation and is parsed as is.
                    composable("FlowerMessageDetailsScreen" + "/{data}", arguments = listOf(
                        navArgument("data") { type = androidx.navigation.NavType.StringType }
                    )) { backStackEntry ->
                        val dataJson = backStackEntry.arguments?.getString("data")
                        // Missing or empty data gives a null MessageInfo to the screen. Malformed
                        // JSON is not caught here.
                        val data = if (dataJson?.isNotEmpty() == true)
                            GsonUtils.fromJson(
                                dataJson,
                                MessageInfo::class.java
                            ) else null
                        FlowerMessageDetailsScreen(navController, data)
                    }
                    composable("AiChatScreen", content = mainAiChatContent)
                    composable("ShareScreen", content = mainShareContent)
                    composable("HRVDetailsScreen") { HRVDetailsScreen(navController) }
                    composable("SleepBankScreen") { SleepBankScreen(navController) }
                    composable("VipScreen") { VipScreen(navController) }
                    // The query parameters are optional. Example: "ReportScreen?subType=x" gives
                    // startDate "", endDate "" and subType "x", and plain "ReportScreen" gives all
                    // three as "".
                    composable(
                        "ReportScreen" + "?startDate={startDate}&endDate={endDate}&subType={subType}",
                        arguments = listOf(
                            navArgument("startDate") { type = androidx.navigation.NavType.StringType; defaultValue = "" },
                            navArgument("endDate") { type = androidx.navigation.NavType.StringType; defaultValue = "" },
                            navArgument("subType") { type = androidx.navigation.NavType.StringType; defaultValue = "" }
                        )
                    ) { backStackEntry ->
                        val startDate = backStackEntry.arguments?.getString("startDate") ?: ""
                        val endDate = backStackEntry.arguments?.getString("endDate") ?: ""
                        val subType = backStackEntry.arguments?.getString("subType") ?: ""
                        // ReportScreen takes subType before the two dates, which differs from the
                        // order of the parameters in the route.
                        ReportScreen(navController, subType, startDate, endDate)
                    }
                }
            }
        }
    }
}
