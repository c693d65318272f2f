/*
 * Builds the home screen's Compose tree. The shared dialogs and bottom sheets are composed first,
 * outside navigation, so they stay in composition whichever page is current. A NavHost then maps
 * string routes to screen entry objects. One saveable state holder is remembered here and passed
 * to each route's entry. The sheets tied to measuring and sleep planning take view models held by
 * the activity.
 */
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
 * Keeps the activity for its view models and for MainScreenNavContent. The navController is shared
 * with the sleep planning sheets and the routes.
 */
class HomeComposeContent(
    private val activity: HomeComposeActivity,
    private val navController: NavHostController)  {
    /**
     * As an operator invoke, an instance of this class can be called like a composable function.
     */
    @Composable
    operator fun invoke() {
        // These calls run on each recomposition of this content, independent of the current route.
        BaseLoadingDialog()
        BaseConfirmDialog()
        // toMutableList copies bottomItems into a new list on each recomposition, so the sheet
        // gets a snapshot rather than the live collection; the second argument is passed as true.
        BottomSheetDialog(items = DialogManager.bottomItems.toMutableList(), true)
        InputDialogContent();CommTipDialog()
        // Gets the same measureViewModel instance as MeasureBottomSheet below.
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
        // HuaHuaCareDialog and the two sleep planning sheets below share sleepViewModel; only the
        // planning sheets also get navController.
        HuaHuaCareDialog(activity.sleepViewModel)
        MeasureBottomSheet(activity.measureViewModel)
        SleepPlanningBottomSheet(navController,activity.sleepViewModel)//睡眠规划
        SleepPlanTypeSelectBottomSheet(navController,activity.sleepViewModel)//睡眠规划选项
        // Remembered across recomposition and handed to every route, so each entry keeps its
        // saveable state inside this one holder.
        val saveableStateHolder = rememberSaveableStateHolder() // 1. 声明并获取 holder
        // Must equal one of the route strings declared below.
        val startDestination = "MainScreen"
        NavHost(navController = navController, startDestination = startDestination) {
            // A new entry object is constructed whenever a destination composes, so lasting state
            // belongs in the holder or in Compose state, not in fields of these objects; it is the
            // NavBackStackEntry.
            composable("MainScreen") {
                // MainScreen is the only route that also receives the activity.
                MainScreenNavContent(saveableStateHolder, navController, activity).run { Content(it) }
            }
            composable("MeScreen") {
                MeScreenEntry(saveableStateHolder, navController).run { invoke(it) }
            }
            composable("RingManagerScreen") {
                // The (this, it) form passes the destination's animated content scope along with
                // the back stack entry.
                RingManagerEntry(saveableStateHolder, navController)(this, it)
            }
            composable("ProfileScreen") {
                ProfileEntry(saveableStateHolder, navController)(this, it)
            }
            composable("AddDeviceScreen") {
                AddDeviceEntry(saveableStateHolder, navController)(this, it)
            }
            composable("LoginScreen") {
                LoginComposableRoute(saveableStateHolder, navController)(this, it)
            }
            composable("MyFlowerScreen") {
                MyFlowerComposableRoute(saveableStateHolder, navController)(this, it)
            }
            composable("FlowerMessageScreen") {
                FlowerMessageComposableRoute(saveableStateHolder, navController)(this, it)//kO日志
            }
            composable("CustomPanelScreen") {
                CustomPanelComposableRoute(saveableStateHolder, navController)(this, it)
            }
            composable("HealthyDetailScreen") {
              HealthyDetailNavContent(saveableStateHolder, navController).run { Content(it) }
            }
            composable("DeleteAccountScreen") {
               DeleteAccountNavContent(saveableStateHolder, navController).run { Content(it) }//注销账户页
            }
            composable("DeviceListScreen") {
                DeviceListNavContent(saveableStateHolder, navController).run { Content(it) }//设备列表
            }
            composable("HealthyGroupListScreen") {
                GroupListNavContent(saveableStateHolder, navController).run { Content(it) }//健康分组列表
            }
            composable("GroupMemberListScreen") {
                // The group routes take navController before the holder, the reverse of the order
                // used by the entries above.
                GroupMemberListRoute(navController, saveableStateHolder)(this, it)//健康分组好友列表
            }
            composable("FriendsSettingScreen") {
                FriendsSettingRoute(navController, saveableStateHolder)(this, it)//健康分组好友设置
            }
            composable("GroupMemberDetailsScreen") {
                GroupMemberDetailsRoute(navController, saveableStateHolder)(this, it)//健康分组好友详情
            }
            composable("CreateGroupScreen") {
                CreateGroupRoute(navController, saveableStateHolder)(this, it)//创建分组
            }
            composable("JoinGroupScreen") {
                JoinGroupRoute(navController, saveableStateHolder)(this, it)//加入分组
            }
            composable("GroupSettingScreen") {
                GroupSettingRoute(navController, saveableStateHolder)(this, it)//分组设置
            }
            composable("ReportImageScreen") {
                ReportImageScreenEntry(saveableStateHolder, navController).run { invoke(it) }//报告图片页

            }

            composable("SleepNeedScreen") {
                // This entry, like AiChatScreen and ShareScreen, is built without navController.
                SleepNeedScreenEntry(saveableStateHolder).run { invoke(it) }//睡眠需求
            }

            composable("ActScreen") {
                ActScreenEntry(saveableStateHolder, navController).run { invoke(it) }//帐群互动
            }
            composable("ActDetailScreen") {
                ActDetailScreenEntry(saveableStateHolder, navController).run { invoke(it) }//帐群互动详情
            }
            // The path segment fills the string argument data; for example,
            // FlowerMessageDetailsScreen/42 gives data "42". A value containing a slash would not
            // match unless it is encoded.
            composable("FlowerMessageDetailsScreen/{data}",
                arguments = listOf(navArgument("data") { type = NavType.StringType })) {
                FlowerMessageDetailsEntry(saveableStateHolder, navController).run { invoke(it) }
            }
            composable("AiChatScreen") {
                AiChatScreenEntry(saveableStateHolder).run { invoke(it) }//kO对话
            }
            composable("ShareScreen") {
                ShareScreenEntry(saveableStateHolder).run { invoke(it) }//分享
            }

            composable("HRVDetailsScreen") {
                HRVDetailsEntry(saveableStateHolder, navController)(this, it)//报告详情
            }

            composable("SleepBankScreen") {
                SleepBankEntry(saveableStateHolder, navController)(this, it)//睡眠银行
            }

            // Query arguments are optional, with empty-string defaults. ReportScreen alone matches
            // with all three arguments empty, and ReportScreen?startDate=x&subType=y leaves
            // endDate empty.
            composable("ReportScreen?startDate={startDate}&endDate={endDate}&subType={subType}",
                arguments = listOf(
                    navArgument("startDate") { type = NavType.StringType; defaultValue = "" },
                    navArgument("endDate") { type = NavType.StringType; defaultValue = "" },
                    navArgument("subType") { type = NavType.StringType; defaultValue = "" }
                )) {
                ReportEntry(saveableStateHolder, navController)(this, it)//报告
            }

        }
    }
}
