/*
 * Collects the server addresses and request paths the app uses. Most entries are relative paths
 * beginning with a slash, while a few are absolute page addresses. The Coze and TTS addresses are
 * rebuilt from SERVER on each read, so the one syrozo.server property redirects all of them.
 */
package com.syrozo.hrv.network

/**
 * Description: 接口声明
 */
object Api {
    /**
     * 正式环境
     */
    const val BASE_URL = "https://api.vendor.example"

    /**
     * 成长值配置表
     */
    const val URL_CHENG_ZHANG_ZHI = "https://www.vendor.example/view/index_task.html"

    /**
     * 本地开发环境
     */
    const val BASE_URL_TEST = "http://192.168.0.4:8010"

    /**
     * The one setting for every server the app calls: the backend, Coze and TTS. It comes from the
     * system property syrozo.server and defaults to the stand-in server on this machine.
     */
    val SERVER: String = System.getProperty("syrozo.server") ?: "http://127.0.0.1:8010"

    /**
     * Paths under /v1 end in .do, while most /v2 paths from URL_DEVICE_CHECK on have no suffix, so
     * match the style of the version used.
     */
    const val HOME_INDEX = "/v1/index/index.do"
    const val LIKE_FOLLOW = "/v1/index/like.do"
    const val PETS_MESSAGE = "/v1/index/petsMessage.do"
    /**
     * Unlike its neighbours this is a full address rather than a path.
     */
    const val URL_HRV_RULE = "https://www.vendor.example/keywords/android/10016.html"

    /**
     * Login, token and account-deletion paths sit under /sso with no version segment.
     */
    const val USER_PHONE_QUICK_LOGIN = "/sso/loginByPhone.do"
    const val USER_CENTER_INFO = "/v1/memberInfo/index.do"
    const val USER_INFO = "/v1/userOauth/userInfo.do"
    const val USER_VIP_CENTER_INFO = "/v1/memberInfo/memberIndex.do"
    const val USER_MODIFY_AVATAR = "/v1/userOauth/modifyAvatar.do"
    const val UPDATE_USER_INFO = "/v1/userOauth/modifyUser.do"
    const val DELETE_ACCOUNT = "/sso/terminate.do"
    const val REQUEST_SECRET = "/sso/loginToken.do"

    const val URL_VERSION_UPDATE = "/v1/version/update.do"

    const val URL_DEVICE_CHECK = "/v2/device/check"
    const val URL_DEVICE_TO_BIND_OR_NOT = "/v2/device/toBindOrNot"

    const val URL_FILE_UPLOAD = "/v2/medium/upload"

    const val URL_CREATE_GROUP = "/v2/group/createGroup"
    const val URL_JOIN_GROUP_BY_CODE = "/v2/group/joinGroupByCode"
    const val URL_TO_JOIN_GROUP = "/v2/group/toJoinGroup"
    const val URL_GROUP_INDEX = "/v2/group/groupIndex"
    const val URL_SYNC_MEMBER_MESSAGE_INFO = "/v2/data/syncMemberMessageInfo"
    const val URL_PRE_SYNC_MEMBER_MESSAGE_INFO = "/v2/data/preSyncMemberMessageInfo"
    /**
     * A /v1 .do path placed among the v2 paths.
     */
    const val URL_FIRMWARE_UPGRADE = "/v1/ring/firmwareUpgrade.do"
    const val URL_GROUP_MEMBER_LIST = "/v2/group/groupMemberList"
    const val URL_GROUP_MEMBER_LIST_DETAIL = "/v2/group/groupMemberListDetail"
    const val URL_OPERATE_GROUP_MEMBER = "/v2/group/operateGroupMember"
    const val URL_MODIFY_GROUP_MEMBER_NAME = "/v2/group/modifyGroupMemberName"
    const val URL_QUIT_FROM_GROUP_MEMBER = "/v2/group/quitFromGroupMember"
    const val URL_DELETE_GROUP_MEMBER = "/v2/group/deleteGroupMember"
    const val URL_DISBAND_GROUP_MEMBER = "/v2/group/disbandGroupMember"
    const val URL_PARSE_COMMAND = "/v2/command/parseCommand"
    const val URL_GROUP_MEMBER_DATA_DETAIL = "/v2/group/memberDataDetail"
    const val URL_UPLOAD_HEALTH_METRIC = "/v2/data/quantity"
    const val URL_MEMBER_HEALTH_METRIC = "/v2/group/memberhealthMetric"
    const val URL_QUANTITY_SYNC_TIME = "/v2/sync/quantitySyncTime"
    const val URL_INTERACTION_SYNC = "/v2/interaction/sync"
    // GroupViewModel's names for the group paths above.
    const val groupIndex = URL_GROUP_INDEX
    /**
     * Like groupIndex, each alias takes the value of its URL_ constant, so editing a URL_ value
     * changes both names at once.
     */
    const val groupMemberListDetail = URL_GROUP_MEMBER_LIST_DETAIL
    const val CreateGroup = URL_CREATE_GROUP
    const val JoinGroupByCode = URL_JOIN_GROUP_BY_CODE
    const val ToJoinGroup = URL_TO_JOIN_GROUP
    const val DeleteGroupMember = URL_DELETE_GROUP_MEMBER
    const val ModifyGroupMemberName = URL_MODIFY_GROUP_MEMBER_NAME
    const val operateGroupMember = URL_OPERATE_GROUP_MEMBER
    const val ExitGroup = URL_QUIT_FROM_GROUP_MEMBER
    /**
     * These two paths sit under /v2/groupMember rather than /v2/group.
     */
    const val URL_FRIEND_MEMBER_SETTING = "/v2/groupMember/settingIndex"
    const val URL_UPDATE_FRIEND_MEMBER_SETTING = "/v2/groupMember/memberSetting"

    const val URL_FLOWER_MESSAGE_INFO = "/v1/messageInfo/indexList.do"
    const val URL_FLOWER_MESSAGE_PEROID = "/v1/messageInfo/indexPeroid.do"
    const val URL_FLOWER_MESSAGE_TO_READ = "/v1/messageInfo/toRead.do"

    const val URL_RANK_LIST_MORE = "/v1/ranking/joinerListByPage.do"
    const val URL_RANK_DETAIL = "/v1/ranking/detail.do"
    const val URL_JOIN_RANK = "/v1/ranking/joinActive.do"
    const val URL_LIKE_RANK = "/v1/ranking/like.do"
    const val URL_LAST_RANK = "/v1/ranking/winnerList.do"
    const val URL_LEVEL_LIST = "/v1/ranking/index.do"

    /**
     * THOUGHT_CHAIN_INT and URL_THOUGHT_CHAIN_INT hold the same path as separate constants, so
     * editing one leaves the other unchanged.
     */
    const val THOUGHT_CHAIN_INT = "/v1/thoughtChain/init.do"
    const val URL_THOUGHT_CHAIN_INT = "/v1/thoughtChain/init.do"
    const val URL_THOUGHT_CHAIN_INDEX = "/v1/thoughtChain/index.do"
    const val URL_THOUGHT_CHAIN_SEARCH = "/v1/thoughtChain/search.do"

    /**
     * A relative backend path, unlike the Coze request addresses below, which their getters make
     * absolute.
     */
    const val URL_COZE_TOKEN = "/v1/coze/token.do"
    /**
     * A plain val, not const, because SERVER is read at runtime; it is fixed when Api is first
     * initialized, so changing syrozo.server afterwards has no effect here.
     */
    val COZE_AI_BASE_URL = SERVER
    /**
     * Same value as COZE_AI_BASE_URL, so Coze and TTS requests go to one server.
     */
    val AI_TTS_BASE_URL = SERVER

    const val GROWTHS_ADD = "/v1/growths/add.do"

    const val URL_PETS_INDEX = "/v1/pets/index.do"

    /**
     * PETS_RIGHTS and URL_PETS_RIGHTS are identical, as are PETS_MESSAGE and URL_PETS_MESSAGE;
     * keep each pair in step when a route changes.
     */
    const val PETS_RIGHTS = "/v1/pets/rights.do"

    const val URL_PETS_RIGHTS = "/v1/pets/rights.do"

    const val URL_PETS_MESSAGE = "/v1/index/petsMessage.do"

    const val URL_WECHAT_KF = "https://work.weixin.qq.com/kfid/KF_ID_PLACEHOLDER"

    // Getters always return the full fixed address; the stored value is not used.
    var COZE_CONVERSATION_CREATE = ""
        get() = "$COZE_AI_BASE_URL/v1/conversation/create"
    /**
     * With syrozo.server set to a base B, this reads as B/v1/conversation/retrieve; assigning a
     * new value changes only the backing field.
     */
    var COZE_CONVERSATION_RETRIEVE = "/v1/conversation/retrieve"
        get() = "$COZE_AI_BASE_URL/v1/conversation/retrieve"
    var COZE_CHAT = "/v3/chat"
        get() = "$COZE_AI_BASE_URL/v3/chat"
    /**
     * The stream workflow route, built on each read from COZE_AI_BASE_URL like the others.
     */
    var COZE_CHAT_WORKFLOW = "/v1/workflow/stream_run"
        get() = "$COZE_AI_BASE_URL/v1/workflow/stream_run"

    /**
     * Reads as AI_TTS_BASE_URL followed by /api/v1/tts, so it follows the same server setting as
     * the Coze addresses.
     */
    var BYTE_DANCE_TTS = "/api/v1/tts"
        get() = "$AI_TTS_BASE_URL/api/v1/tts"
}
