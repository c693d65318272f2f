/*
 * Analytics event names held as constant strings in one object and grouped by screen: app start
 * and login, home, HRV measurement, recovery, sleep, the panda letterbox, profile, rankings,
 * comment likes, home banners and membership. Each value is snake_case text, so renaming a
 * constant keeps the same event name, but editing its string produces a new one. Several events
 * come as pairs, a tap and its completion or a start and its stop.
 */
package com.syrozo.hrv.constant

object EventConstants {
    const val EVENT_APP_START = "app_start" //App 开始
    const val EVENT_USER_LOGIN = "user_login" //用户登录

    const val EVENT_VIEW_HOME_PAGE = "view_home_page"//主页面
    /**
     * Tap on share; the next constant is the completed share.
     */
    const val EVENT_CLICK_SHARE_HOME_PAGE = "click_share_home_page"//首页分享
    const val EVENT_SHARE_HOME_PAGE = "share_home_page"//分享成功

    const val EVENT_VIEW_HRV_PAGE = "view_hrv_page"//HRV首页
    const val EVENT_SELECT_HEALTH_INDICATOR = "select_health_indicator"//选择健康指标
    const val EVENT_CLICK_HRV_TREND = "click_hrv_trend"//点击 HRV 趋势
    const val EVENT_CLICK_HRV_STATUS = "click_hrv_status"//点击 HRV 状态
    /**
     * First of three measurement events, with the early-end and remeasure taps just below.
     */
    const val EVENT_CLICK_HRV_MEASURE = "click_hrv_measure"//点击开始测量
    const val EVENT_VIEW_HRV_MEASURE_PAGE = "view_hrv_measure_page"//心率计算页面
    const val EVENT_CLICK_END_HRV_MEASURE = "click_end_hrv_measure"//点击提前结束测量
    const val EVENT_CLICK_HRV_REMEASURE = "click_hrv_remeasure" //再测一次
    /**
     * Each page with the sprite has its own click event (HRV, recovery, sleep and index), told
     * apart only by the page part of the value.
     */
    const val EVENT_CLICK_REBOT_FROM_HRV_PAGE = "click_rebot_from_hrv_page" //“熊猫京京“小精灵点击（HRV页面）
    const val EVENT_VIEW_HISTORICAL_HRV = "view_historical_hrv"  //查看历史HRV
    const val EVENT_VIEW_CURRENT_HRV = "view_current_hrv"  //查看当前的HRV
    const val EVENT_VIEW_7_DAY_HRV = "view_7_day_hrv"  //查看7天HRV

    const val EVENT_VIEW_RECOVER_PAGE = "view_recover_page"//恢复页面
    const val EVENT_CLICK_RECOVER_HOME_PAGE = "click_recover_home_page"//点击恢复
    /**
     * The value keeps camel-case heartRate inside snake_case text, as the sleep heart-rate event
     * does; string matching is case-sensitive, so write it exactly like this.
     */
    const val EVENT_VIEW_RECOVER_HEARTRATE_PAGE = "view_recover_heartRate_page"//恢复页面-心率页面
    const val EVENT_VIEW_RECOVER_HRV_PAGE = "view_recover_hrv_page"//恢复页面-HRV
    const val EVENT_VIEW_RECOVER_BREATHE_RATE_PAGE = "view_recover_breathe_rate_page"//恢复页面-呼吸率
    const val EVENT_VIEW_RECOVER_OXYGEN_PAGE = "view_recover_oxygen_page"//恢复页面-血氧
    const val EVENT_VIEW_RECOVER_CONSISTENCE_PAGE = "view_recover_consistence_page"//恢复页面-恢复一致性
    const val EVENT_CLICK_REBOT_FROM_RECOVER_PAGE = "click_rebot_from_recover_page" //“熊猫京京“小精灵点击（恢复页面）
    /**
     * Start and stop of the home recovery animation, sent as a pair.
     */
    const val EVENT_HOME_RECOVER_ANIMATION_START = "home_recover_animation_start"//首页恢复动画开始
    const val EVENT_HOME_RECOVER_ANIMATION_STOP = "home_recover_animation_stop"//首页恢复动画结束
    const val EVENT_VIEW_HISTORICAL_RECOVER = "view_historical_recover"  //查看历史恢复
    const val EVENT_VIEW_7_DAY_RECOVER = "view_7_day_recover"  //查看7天恢复

    /**
     * Sleep view events: the page itself, one view per sleep metric tab, the historical and 7-day
     * ranges, the panel and mindfulness.
     */
    const val EVENT_VIEW_SLEEP_PAGE = "view_sleep_page"//睡眠页面
    const val EVENT_CLICK_REBOT_FROM_SLEEP_PAGE = "click_rebot_from_sleep_page" //“熊猫京京“小精灵点击（睡眠页面）
    const val EVENT_VIEW_SLEEP_DURATION_PAGE = "view_sleep_duration_page"//睡眠页面-睡眠时长
    const val EVENT_VIEW_SLEEP_CONSISTENCE_PAGE = "view_sleep_consistence_page"//睡眠页面-睡眠一致性
    const val EVENT_VIEW_SLEEP_RESTORATIVE_PAGE = "view_sleep_restorative_page"//睡眠页面-深睡比率
    const val EVENT_VIEW_SLEEP_HEARTRATE_PAGE = "view_sleep_heartRate_page"//睡眠页面-心率
    const val EVENT_VIEW_SLEEP_HRV_PAGE = "view_sleep_hrv_page"//睡眠页面-HRV
    const val EVENT_VIEW_SLEEP_DEMAND_PAGE = "view_sleep_demand_page"//睡眠页面-满足需求
    const val EVENT_VIEW_SLEEP_BANK_PAGE = "view_sleep_bank_page"//睡眠页面-睡眠台账
    const val EVENT_VIEW_HISTORICAL_SLEEP = "view_historical_sleep"  //查看历史睡眠
    const val EVENT_VIEW_7_DAY_SLEEP = "view_7_day_sleep"  //查看7天睡眠
    const val EVENT_VIEW_SLEEP_PANEL = "view_sleep_panel"  //睡眠面板点击查看
    const val EVENT_VIEW_MINDFULNESS = "view_mindfulness"  //查看正念

    const val EVENT_VIEW_MY_PANDA = "view_my_panda" //查看我的熊猫功能页面
    /**
     * Completed share of a panda letter; the tap that begins it is the click_share variant further
     * down.
     */
    const val EVENT_SHARE_PANDA_MASSAGE = "share_panda_massage"  // 熊猫信件分享成功
    const val EVENT_VIEW_PANDA_LETTERBOX = "view_panda_letterbox" //点击查看（熊猫消息信箱）
    /**
     * The three letterbox detail events match the HRV, recovery and sleep sections, one each.
     */
    const val EVENT_CLICK_PANDA_MESSAGE_DETAIL_HRV =
        "click_panda_message_detail_hrv" //熊猫消息信箱-查看HRV详情
    const val EVENT_CLICK_PANDA_MESSAGE_DETAIL_RECOVER =
        "click_panda_message_detail_recover" //熊猫消息信箱-查看恢复详情
    const val EVENT_CLICK_PANDA_MESSAGE_DETAIL_SLEEP =
        "click_panda_message_detail_sleep" //熊猫消息信箱-查看睡眠详情
    const val EVENT_CLICK_SHARE_PANDA_MASSAGE = "click_share_panda_massage"  // 点击熊猫信件分享

    const val EVENT_CLICK_PANDA = "click_panda"//点击熊猫状态

    const val EVENT_VIEW_PROFILE_PAGE = "view_profile_page"//用户信息

    const val EVENT_CLICK_KEYWORD_WIKI_PAGE = "click_keyword_wiki_page"//词条点击进入

    const val EVENT_CLICK_READ_LETTER = "click_read_letter"//开始阅读手书

    const val EVENT_RANKING_INDEX_PAGE = "ranking_index_page"//排行榜
    /**
     * The numeric suffix appears in both name and value; keep the two identical.
     */
    const val EVENT_RANKING_DETAIL_20240927 = "ranking_detail_20240927"//打开今日排行榜详情
    const val EVENT_RANKING_DETAIL_SHARE = "ranking_detail_share"//打开今日排行榜里的排名详情并点击分享

    /**
     * Like and unlike are two separate events, not one toggled event.
     */
    const val EVENT_CLICK_COMMENT_LIKE = "click_comment_like" //点赞

    const val EVENT_CLICK_COMMENT_NOLIKE = "click_comment_nolike" //取消点赞

    /**
     * Eight keyword banner events numbered 01 to 08, differing only in the two-digit suffix; each
     * trailing comment names the keyword it opens.
     */
    const val EVENT_CLICK_ACTIVITY_BANNER_HOME_PAGE_KEYWORD_01 =
        "click_activity_banner_home_page_keyword_01" //打开活动：当前词条（神经波动）

    const val EVENT_CLICK_ACTIVITY_BANNER_HOME_PAGE_KEYWORD_02 =
        "click_activity_banner_home_page_keyword_02" //打开活动：心流词条

    const val EVENT_CLICK_ACTIVITY_BANNER_HOME_PAGE_KEYWORD_03 =
        "click_activity_banner_home_page_keyword_03" //打开活动：情绪管理词条

    const val EVENT_CLICK_ACTIVITY_BANNER_HOME_PAGE_KEYWORD_04 =
        "click_activity_banner_home_page_keyword_04" //打开活动：心力词条

    const val EVENT_CLICK_ACTIVITY_BANNER_HOME_PAGE_KEYWORD_05 =
        "click_activity_banner_home_page_keyword_05" //打开活动：愤怒词条

    const val EVENT_CLICK_ACTIVITY_BANNER_HOME_PAGE_KEYWORD_06 =
        "click_activity_banner_home_page_keyword_06" //打开活动：自洽

    const val EVENT_CLICK_ACTIVITY_BANNER_HOME_PAGE_KEYWORD_07 =
        "click_activity_banner_home_page_keyword_07" //打开活动：关键词-驻波

    const val EVENT_CLICK_ACTIVITY_BANNER_HOME_PAGE_KEYWORD_08 =
        "click_activity_banner_home_page_keyword_08" //打开活动：关键词-电波

    /**
     * Beta activity suffixes appear as 07, 09, 08; only the string value matters, not declaration
     * order.
     */
    const val EVENT_CLICK_ACTIVITY_BANNER_HOME_PAGE_ACTIVITY_BETA_07 =
        "click_activity_banner_home_page_activity_beta_07" //打开活动1

    const val EVENT_CLICK_ACTIVITY_BANNER_HOME_PAGE_ACTIVITY_BETA_09 =
        "click_activity_banner_home_page_activity_beta_09" //打开活动：心力项目咨询

    const val EVENT_CLICK_ACTIVITY_BANNER_HOME_PAGE_ACTIVITY_BETA_08 =
        "click_activity_banner_home_page_activity_beta_08" //打开活动：私密咨询

    const val EVENT_CLICK_STATUS_KEYWORD_HOME_PAGE = "click_status_keyword_home_page"  //词条点击

    /**
     * One membership tap, logged under two names by page: profile here, home in the next constant.
     */
    const val EVENT_CLICK_MEMBERSHIP_PROFILE_PAGE = "click_membership_profile_page"//点击”心流常驻“（个人主页上）

    const val EVENT_CLICK_MEMBERSHIP_HOME_PAGE = "click_membership_home_page"//点击”心流常驻“（首页上）

    const val EVENT_CLICK_REBOT_FROM_INDEX_PAGE = "click_rebot_from_index_page"  //熊猫点击


}
