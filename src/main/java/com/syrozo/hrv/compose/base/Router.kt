/*
 * Defines string constants that name pages and screens. Only their text matters to whatever
 * compares against them, and every value here is distinct. The PAGE_ values are short words, while
 * the others mostly end in "Screen".
 */
package com.syrozo.hrv.compose.base

/**
 * The key "page" itself, kept apart from the page values below.
 */
const val page = "page"

/**
 * "SleepBank" differs from SLEEP_BANK's "SleepBankScreen", so the two do not match each other.
 */
const val PAGE_SLEEP_BANK = "SleepBank"

const val PAGE_STRESS = "Stress"

const val PAGE_ACTIVITY = "Activity"

/**
 * "Report" is distinct from REPORT's "ReportScreen".
 */
const val PAGE_REPORT = "Report"
const val PAGE_GUARD = "Guard"

// 群组
const val GROUP_FRIENDS_SETTING = "FriendsSettingScreen" //群好友设置
const val GROUP_SETTING = "GroupSettingScreen" //群设置
const val GROUP_MEMBER_LIST = "GroupMemberListScreen" //群成员列表
const val GROUP_MEMBER_DETAILS = "GroupMemberDetailsScreen" //群成员数据
/**
 * Unlike the other group entries, the value has no "Group" prefix.
 */
const val GROUP_MEMBER_REPORT_IMAGE = "ReportImageScreen" //群成员报告图片
const val JOIN_GROUP = "JoinGroupScreen" //加入群聊
const val CREATE_GROUP = "CreateGroupScreen"  //创建群聊
const val FLOWER_MESSAGE_DETAILS = "FlowerMessageDetailsScreen" //花花留言详情
const val FLOWER_MESSAGE = "FlowerMessageScreen" //花花留言

// 首页Home
const val LOGIN_SCREEN = "LoginScreen" //登录
const val MAIN = "MainScreen" //主界面
const val SPLASH = "SplashScreen" //启动页面
/**
 * The constant is named FRAGMENT, but its value is "HomeScreen".
 */
const val HOME_FRAGMENT = "HomeScreen" //首页
const val MY_FLOWER_SCREEN = "MyFlowerScreen" //我的花花
const val DELETE_ACCOUNT = "DeleteAccountScreen" //删除账号
const val AI_CHAT = "AiChatScreen" //AI聊天
const val SHARE_PAGE = "ShareScreen" //分享界面
const val CUSTOM_PANEL = "CustomPanelScreen" //自定义面板
const val REPORT = "ReportScreen" //报告界面
const val HRV_SCREEN = "HRVScreen" // HRV页面

//复原fragment
const val RECOVERY_FRAGMENT = "RecoveryScreen"
//活动的fragment
const val ACTIVITY_LIST = "ActScreen"
//睡眠的fragment
const val SLEEP_FRAGMENT = "SleepScreen"
//健康群fragment
const val HEALTHY_GROUP = "HealthyGroupListScreen"
//个人中心
const val ME_FRAGMENT = "MeScreen"
const val SLEEP_NEED = "SleepNeedScreen"
const val SLEEP_BANK = "SleepBankScreen"
const val SETTINGS = "SettingsScreen"
const val RING_MANAGER = "RingManagerScreen" //戒指管理
const val PROFILE_SCREEN = "ProfileScreen" //个人信息
const val HEALTHY_DETAIL = "HealthyDetailScreen" //健康详情
const val DEVICE_LIST = "DeviceListScreen" //设备列表
const val ADD_DEVICE_SCREEN = "AddDeviceScreen"//添加设备
const val HRV_DETAILS = "HRVDetailsScreen" //HRV详情
/**
 * "ActDetailScreen" uses the same "Act" stem as ACTIVITY_LIST's "ActScreen", not "Activity".
 */
const val ACTIVITY_DETAIL = "ActDetailScreen" //活动详情
const val VIP_INFO_PAY = "VipScreen" //VIP页面
