/*
 * Key strings for stored values: device binding and connection details, AI request ids and token,
 * fetch times, display, consent and login settings, and cached user and health data. They live in
 * a companion object, so code reads them as SPKeyConstants.NAME without creating an instance.
 */
package com.syrozo.hrv.constant

class SPKeyConstants {

    companion object {

        //    是否绑定了手环(设备登录了)
        const val BLUETOOTH_IS_BIND = "bluetooth_is_bind"

        //    连接蓝牙的设备的mac地址
        const val CONNECT_BLUETOOTH_MAC_ADDRESS = "bluetooth_mac_address"

        //    连接蓝牙的设备的mac地址名称
        const val CONNECT_BLUETOOTH_MAC_NAME = "bluetooth_mac_name"

        //    连接蓝牙的设备的类型
        const val CONNECT_BLUETOOTH_DEVICE_TYPE = "bluetooth_device_type"

        //    镜像hid设备名
        const val HID_DEVICE = "hid_device"

        // 时间段HRV时间的缓存
        const val MEASURE_DAYS = "measure_days"

        // hid声音是否自动播放
        const val IS_AUTO_PLAY_BUBBLE = "is_auto_play_bubble"

        //流优化过的心声数据上传标签
        const val FLOWER_UNDERSTAND_DATA_TAG = "flower_understand_tag"

        //     流优化过的心声数据获取时间
        const val FLOWER_UNDERSTAND_DATA_TIME = "flower_understand_data_time"

        //    oppo数据上次获取时间
        const val OPPO_DATA_GET_TIME = "oppo_data_get_time"

        //    浏览协议

        const val IS_AGREE = "is_agree"

        //    字体的缩放尺寸

        const val FONT_RESIZE_VALUE = "font_resize_value"

        //    登录使用用户名还是密码 smsVerify短信验证（手机号或邮箱或者用户名）authVerify账号认证（手机号或用户名）

        const val LOGIN_TYPE = "login_type"
        /**
         * This and the next constant are not keys but the values stored under LOGIN_TYPE: SMS
         * verification or account authentication.
         */
        const val LOGIN_TYPE_SMS = "smsVerify"
        const val LOGIN_TYPE_AUTH = "authVerify"

        //    请求ai时候需要两个id做网络请求

        const val REQUEST_CONVERSATION_ID = "conversation_id" //对话id

        /**
         * An AI request needs this session id together with the conversation id above.
         */
        const val REQUEST_SESSION_ID = "session_id" //会话id

        //    请求ai时候多次对话的聊天数量
        const val REQUEST_AI_CHAT_COUNT = "ai_chat_count"

        //    coze的token缓存
        const val COZE_TOKEN = "coze_token"

        //    OPPO设备每天tips的缓存
        const val OPPO_TIPS_EVELY_DAY = "oppo_tips_evely_day"

        //    上传手环的时间
        const val HRV_EXECUTE_TIME = "hrv_execute_time"

        //       oppo手表计划和类型  针对今天

        const val SLEEP_PLAN_TYPE = "sleep_Plan_Type"

        //请求用户信息的用户名
        const val REQUEST_USER_INFO = "user_info"

        //请求用户用户id
        const val REQUEST_USER_BASE_INFO = "user_base_info"

        /**
         * Its string differs from HEALTHY_DATA_LIST in Constants.kt, so the two keys do not name
         * the same entry.
         */
        const val HOME_HEALTHY_DATA_LIST = "home_healthy_data" //首页通过应用通知获取健康数据并存储

        const val IS_CAN_PLAY_AI = "is_can_play_ai"  // 判断是否可以播放ai音频
    }
}
