package com.syrozo.hrv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

import com.syrozo.hrv.compose.dialog.GuidedConnectionDialog
import com.syrozo.hrv.compose.dialog.HuaHuaCareDialog
import com.syrozo.hrv.compose.dialog.TopPopup
import com.syrozo.hrv.compose.sheet.ActLastPersonSheet
import com.syrozo.hrv.compose.sheet.AddDeviceHelperBottomSheet
import com.syrozo.hrv.compose.sheet.AiAboutBottomSheet
import com.syrozo.hrv.compose.sheet.CommonBottomSheet
import com.syrozo.hrv.compose.sheet.FirstMeasureBottomSheet
import com.syrozo.hrv.compose.sheet.FlowerUnderstandListBottomSheet
import com.syrozo.hrv.compose.sheet.JoinGroupBottomSheet
import com.syrozo.hrv.compose.sheet.MeasureBottomSheet
import com.syrozo.hrv.compose.sheet.ShareBottomSheet
import com.syrozo.hrv.compose.sheet.SleepPlanTypeSelectBottomSheet
import com.syrozo.hrv.compose.sheet.SleepPlanningBottomSheet
import com.syrozo.hrv.compose.sheet.TipsBottomSheet
import com.syrozo.hrv.compose.view.BaseConfirmDialog
import com.syrozo.hrv.compose.view.BaseLoadingDialog
import com.syrozo.hrv.compose.view.BottomSheetDialog
import com.syrozo.hrv.compose.view.CommTipDialog
import com.syrozo.hrv.compose.view.DialogManager
import com.syrozo.hrv.compose.view.InputDialogContent
import com.syrozo.hrv.compose.view.PermissionPopup

/**
 * Hosts the app-wide dialogs and sheets together with the navigation graph; invoke() composes all
 * of them in one place.
 */
class HomeComposeContent(
    private val activity: HomeComposeActivity,
    private val navController: NavHostController)  {
    @Composable
    operator fun invoke() {
        // These overlays are composed outside NavHost, so changing routes does not dispose them
        // and their state survives navigation.
        BaseLoadingDialog()
        BaseConfirmDialog()
        BottomSheetDialog(items = DialogManager.bottomItems, true)
        InputDialogContent();CommTipDialog()
        // FirstMeasureBottomSheet and MeasureBottomSheet share activity.measureViewModel, so both
        // read the same measurement state.
        FirstMeasureBottomSheet(activity.measureViewModel)
        GuidedConnectionDialog()
        PermissionPopup()
        AiAboutBottomSheet()
        ActLastPersonSheet()
        TopPopup()
        FlowerUnderstandListBottomSheet()
        AddDeviceHelperBottomSheet()
        TipsBottomSheet()
        ShareBottomSheet()
        JoinGroupBottomSheet()
        CommonBottomSheet()
        HuaHuaCareDialog(activity.sleepViewModel)
        MeasureBottomSheet(activity.measureViewModel)
        // The sleep planning sheets get navController so they can open routes registered in the
        // NavHost below; they share sleepViewModel with HuaHuaCareDialog.
        SleepPlanningBottomSheet(navController,activity.sleepViewModel)//睡眠规划
        SleepPlanTypeSelectBottomSheet(navController,activity.sleepViewModel)//睡眠规划选项
        // One holder is created outside NavHost and passed to every route, so each screen keeps
        // its saveable state in the same holder across navigation.
        val saveableStateHolder = rememberSaveableStateHolder() // 1. 声明并获取 holder
        // This string must match one of the route strings registered below.
        val startDestination = "MainScreen"
        NavHost(navController = navController, startDestination = startDestination) {
            composable("MainScreen") {
                // MainScreen is the only route that also receives the activity.
                MainScreenContent(saveableStateHolder, navController,activity)
            }
            composable("MeScreen") {
                meScreenContent(saveableStateHolder, navController)
            }
            composable("RingManagerScreen") {
                RingManagerScreenContent(saveableStateHolder, navController)
            }
            composable("ProfileScreen") {
                profileScreenContent(saveableStateHolder, navController)
            }
            composable("AddDeviceScreen") {
                addDeviceScreenContent(saveableStateHolder, navController)
            }
            composable("LoginScreen") {
                loginScreenContent(saveableStateHolder, navController)
            }
            composable("MyFlowerScreen") {
                myFlowerScreenContent(saveableStateHolder, navController)
            }
            composable("FlowerMessageScreen") {
                FlowerMessageScreenContent(saveableStateHolder, navController)//kO日志
            }
            composable("CustomPanelScreen") {
                CustomPanelScreenContent(saveableStateHolder, navController)
            }
            composable("HealthyDetailScreen") {
              healthyDetailScreenContent(saveableStateHolder, navController)
            }
            composable("DeleteAccountScreen") {
               deleteAccountScreenContent(saveableStateHolder, navController)//注销账户页
            }
            composable("DeviceListScreen") {
                deviceListScreenContent(saveableStateHolder, navController)//设备列表
            }
            composable("HealthyGroupListScreen") {
                healthyGroupListScreenContent(saveableStateHolder, navController)//健康分组列表
            }
            composable("GroupMemberListScreen") {
                GroupMemberListScreenContent(saveableStateHolder, navController)//健康分组好友列表
            }
            composable("FriendsSettingScreen") {
                FriendsSettingScreenContent(saveableStateHolder, navController)//健康分组好友设置
            }
            composable("GroupMemberDetailsScreen") {
                GroupMemberDetailsScreenContent(saveableStateHolder, navController)//健康分组好友详情
            }
            composable("CreateGroupScreen") {
                CreateGroupScreenContent(saveableStateHolder, navController)//创建分组
            }
            composable("JoinGroupScreen") {
                JoinGroupScreenContent(saveableStateHolder, navController)//加入分组
            }
            composable("GroupSettingScreen") {
                GroupSettingScreenContent(saveableStateHolder, navController)//分组设置
            }
            composable("ReportImageScreen") {
                ReportImageScreenContent(saveableStateHolder, navController)//报告图片页

            }

            composable("SleepNeedScreen") {
                // SleepNeed, AiChat and Share receive only the holder and no navController.
                SleepNeedScreenContent(saveableStateHolder)//睡眠需求
            }

            composable("ActScreen") {
                ActScreenContent(saveableStateHolder,navController)//帐群互动
            }
            composable("ActDetailScreen") {
                actDetailScreenContent(saveableStateHolder,navController)//帐群互动详情
            }
            // Navigate as "FlowerMessageDetailsScreen/<value>"; data fills a single path segment,
            // so a value containing "/" must be URL-encoded or the route will not match.
            composable("FlowerMessageDetailsScreen/{data}",
                arguments = listOf(navArgument("data") { type = NavType.StringType })) {
                FlowerMessageDetailsScreenContent(saveableStateHolder,navController)
            }
            composable("AiChatScreen") {
                AIChatScreenContent(saveableStateHolder)//kO对话
            }
            composable("ShareScreen") {
                ShareScreenContent(saveableStateHolder)//分享
            }

            composable("HRVDetailsScreen") {
                hrvDetailsScreenContent(saveableStateHolder,navController)//报告详情
            }

            composable("SleepBankScreen") {
                sleepBankScreenContent(saveableStateHolder,navController)//睡眠银行
            }

            // All three arguments are query parameters read as strings, for example
            // "ReportScreen?startDate=a&endDate=b&subType=c"; their names must match the
            // placeholders in the route.
            composable("ReportScreen?startDate={startDate}&endDate={endDate}&subType={subType}",
                arguments = listOf(
                    navArgument("startDate") { type = NavType.StringType },
                    navArgument("endDate") { type = NavType.StringType },
                    navArgument("subType") { type = NavType.StringType }
                )) {
                reportScreenContent(saveableStateHolder,navController)//报告
            }

        }
    }
}
