/*
 * Holds app-wide settings and session state in one singleton, mostly backed by persistent
 * key-value storage and, for per-device flags, by the device database. Most getters load lazily:
 * while the in-memory value still equals its default (empty string, false, 0, null or an empty
 * list), they re-read storage under a lock on the AppData class, so a stored default value is read
 * again on every access. Setters update memory first and then write to the same key the getter
 * reads. The per-device flags look up the database record by deviceAddress, so that address must
 * be set before they are read or written. Several values sit in Compose state holders, so
 * composables that read them recompose when they change.
 */
package com.syrozo.hrv.common

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.syrozo.hrv.bean.CozeTokenInfo
import com.syrozo.hrv.bean.CustomPanelBean
import com.syrozo.hrv.bean.UserCenterInfo
import com.syrozo.hrv.bean.UserInfoDto
import com.syrozo.hrv.database.dao.DeviceDao
import com.blankj.utilcode.util.GsonUtils
import com.syrozo.hrv.utils.syrozo.SPUtils
import com.syrozo.hrv.utils.syrozo.TimeDateUtils

object AppData {

    // 是否已同意
    var isAgree: Boolean = false
        get() {
            // A stored false is never kept as loaded, so until the user agrees each read goes back
            // to storage; once true it is served from memory.
            if (!field) {
                synchronized(AppData::class.java) {
                    if (!field) {
                        field = SPUtils.getInstance().getBoolean("is_agree", false)
                    }
                }
            }
            return field
        }
        set(value) {
            field = value
            SPUtils.getInstance().put("is_agree", value)
        }
    // 存储当前连接设备的蓝牙地址
    private var _deviceAddress = ""
    /**
     * Besides naming the connected device, this address is the lookup key for isInitSleep,
     * isHIDDevice and isSync.
     */
    var deviceAddress: String
        get() {
            if (_deviceAddress.isEmpty()) {
                synchronized(AppData::class.java) {
                    if (_deviceAddress.isEmpty()) {
                        _deviceAddress = SPUtils.getInstance().getString("bluetooth_mac_address")
                    }
                }
            }
            return _deviceAddress
        }
        set(value) {
            _deviceAddress = value
            SPUtils.getInstance().put("bluetooth_mac_address", value)
        }
    // 存储当前连接设备的蓝牙名称
    private var _deviceName = ""
    var deviceName: String
        get() {
            if (_deviceName.isEmpty()) {
                synchronized(AppData::class.java) {
                    if (_deviceName.isEmpty()) {
                        _deviceName = SPUtils.getInstance().getString("bluetooth_mac_name")
                    }
                }
            }
            return _deviceName
        }
        set(value) {
            _deviceName = value
            SPUtils.getInstance().put("bluetooth_mac_name", value)
        }
    // 本地缓存的sessionId
    private var _sessionId = ""
    var sessionId: String
        get() {
            if (_sessionId.isEmpty()) {
                synchronized(AppData::class.java) {
                    if (_sessionId.isEmpty()) {
                        // The elvis fallback turns a null from storage into an empty string, so
                        // the String property never returns null.
                        _sessionId = SPUtils.getInstance().getString("session_id") ?: ""
                    }
                }
            }
            return _sessionId
        }
        set(value) {
            _sessionId = value
            SPUtils.getInstance().put("session_id", value)
        }
    // 存储本地的登录类型
    private var _loginType = ""
    var loginType: String
        get() {
            if (_loginType.isEmpty()) {
                synchronized(AppData::class.java) {
                    if (_loginType.isEmpty()) {
                        _loginType = SPUtils.getInstance().getString("login_type") ?: ""
                    }
                }
            }
            return _loginType
        }
        set(value) {
            _loginType = value
            SPUtils.getInstance().put("login_type", value)
        }
    // 用户信息
    private val _userCenterInfo = mutableStateOf<UserCenterInfo?>(null)
    /**
     * Never returns null: with nothing stored, "{}" is parsed into a default UserCenterInfo. isVip
     * and userId both derive their results from this value.
     */
    var userCenterInfo: UserCenterInfo
        get() {
            if (_userCenterInfo.value == null) {
                synchronized(AppData::class.java) {
                    if (_userCenterInfo.value == null) {
                        // Unlike userBaseInfo, an empty stored string is passed to the parser
                        // unchanged rather than replaced by "{}".
                        _userCenterInfo.value = GsonUtils.fromJson(
                            SPUtils.getInstance().getString("user_info") ?: "{}",
                            UserCenterInfo::class.java
                        )
                    }
                }
            }
            // Catches a null parse result, so the non-null assertion on the return below cannot
            // fail.
            if (_userCenterInfo.value == null) {
                _userCenterInfo.value = UserCenterInfo()
            }
            return _userCenterInfo.value!!
        }
        set(value) {
            _userCenterInfo.value = value
            // The whole object is stored as JSON, which the getter parses back after a restart.
            SPUtils.getInstance().put("user_info", GsonUtils.toJson(value))
        }
    // 用户基础信息
    private val _userBaseInfo = mutableStateOf<UserInfoDto?>(null)
    var userBaseInfo: UserInfoDto
        get() {
            if (_userBaseInfo.value == null) {
                synchronized(AppData::class.java) {
                    if (_userBaseInfo.value == null) {
                        // takeIf maps an empty stored string to "{}", so both a missing and an
                        // empty value yield a default UserInfoDto.
                        _userBaseInfo.value = GsonUtils.fromJson(
                            SPUtils.getInstance().getString("user_base_info")
                                ?.takeIf { it.isNotEmpty() }
                                ?: "{}",
                            UserInfoDto::class.java
                        )
                    }
                }
            }
            if (_userBaseInfo.value == null) {
                _userBaseInfo.value = UserInfoDto()
            }
            return _userBaseInfo.value!!
        }
        set(value) {
            _userBaseInfo.value = value
            SPUtils.getInstance().put("user_base_info", GsonUtils.toJson(value))
        }
    // 用户id，读取时取自会员信息
    private var _userId = "0"
    var userId: String
        get() {
            // Derived on each read from the member uid in userCenterInfo; with no member info or
            // no uid the result is "0".
            return userCenterInfo.memberInfo?.uid?.toString() ?: "0"
        }
        set(value) {
            _userId = value
        }
    // 当前设备是否已初始化睡眠
    var isInitSleep: Boolean = false
        get() {
            if (!field) {
                synchronized(AppData::class.java) {
                    if (!field) {
                        // Reads the device record keyed by the current deviceAddress; a missing
                        // record counts as not initialised.
                        val bluetoothBean =
                            DeviceDao.getBluetoothBeanForUniqueKey(deviceAddress)
                        field = bluetoothBean != null && bluetoothBean.isInitSleep
                    }
                }
            }
            return field
        }
        set(value) {
            field = value
            // apply returns the changed record itself, so the record passed to update already
            // carries the new flag.
            DeviceDao.update(DeviceDao.getBluetoothBeanForUniqueKey(deviceAddress)?.apply {
                isInitSleep = value
            })
        }
    // 保存当前设备是不是HID设备
    var isHIDDevice: Boolean = false
        get() {
            if (!field) {
                synchronized(AppData::class.java) {
                    if (!field) {
                        val bluetoothBean =
                            DeviceDao.getBluetoothBeanForUniqueKey(deviceAddress)
                        // Same lookup as isInitSleep; with no record for the address the device is
                        // treated as not HID.
                        field = bluetoothBean != null && bluetoothBean.isHidDevice
                    }
                }
            }
            return field
        }
        set(value) {
            field = value
            DeviceDao.update(DeviceDao.getBluetoothBeanForUniqueKey(deviceAddress)?.apply {
                isHidDevice = value
            })
        }
    // 保存当前设备是哪一种设备
    private var _deviceType = 0
    var deviceType: Int
        get() {
            if (_deviceType==0){
                synchronized(AppData::class.java) {
                    if (_deviceType==0){
                        // When the key is missing the default 1 is used; a stored 0 is returned
                        // but read again on the next access.
                        _deviceType = SPUtils.getInstance().getInt("bluetooth_device_type",1)
                    }
                }
            }
            return _deviceType
        }
        set(value) {
            _deviceType = value
            SPUtils.getInstance().put("bluetooth_device_type",value)
        }
    // 保存设备是否进行过同步
    var isSync: Boolean = false
        get() {
            if (!field) {
                synchronized(AppData::class.java) {
                    if (!field) {
                        // Asks the device database whether the record for deviceAddress is marked
                        // initialised; the setter writes the same flag through updateFlag.
                        field = DeviceDao.isInit(deviceAddress)
                    }
                }
            }
            return field
        }
        set(value) {
            field = value
            DeviceDao.updateFlag(deviceAddress, value)
        }
    // 首页健康数据列表
    var homeHealthyList: List<CustomPanelBean> = mutableListOf()
        get() {
            // A stored empty list leaves the field empty, so in that case storage is parsed again
            // on every access.
            if (field.isEmpty()) {
                synchronized(AppData::class.java) {
                    if (field.isEmpty()) {
                        // A null parse result becomes an empty mutable list, so callers always get
                        // a list.
                        field = GsonUtils.fromJson(
                            SPUtils.getInstance().getString("home_healthy_data") ?: "{}",
                            GsonUtils.getListType(CustomPanelBean::class.java)
                        ) ?: mutableListOf()
                    }
                }
            }
            return field
        }
        set(value) {
            field = value
            SPUtils.getInstance().put("home_healthy_data", GsonUtils.toJson(value))
        }
    /**
     * After this call, homeHealthyList returns the new list only if its in-memory list was still
     * empty; otherwise the old list stays until restart or the setter runs.
     */
    fun setHomeHealthyDataList(healthyList: List<CustomPanelBean>) {
        // 只写入本地缓存，不更新内存中的列表
        SPUtils.getInstance().put("home_healthy_data", GsonUtils.toJson(healthyList))
    }
    // ai会话id
    private var _conversationId = ""
    var conversationId: String
        get() {
            if (_conversationId.isEmpty()) {
                synchronized(AppData::class.java) {
                    if (_conversationId.isEmpty()) {
                        _conversationId =
                            SPUtils.getInstance().getString("conversation_id") ?: ""
                    }
                }
            }
            return _conversationId
        }
        set(value) {
            _conversationId = value
            SPUtils.getInstance().put("conversation_id", value)
        }
    // coze token
    var cozeToken: CozeTokenInfo? = null
        get() {
            if (field == null) {
                synchronized(AppData::class.java) {
                    if (field == null) {
                        // With nothing stored, "{}" parses into a CozeTokenInfo with default
                        // fields rather than null.
                        field = GsonUtils.fromJson(
                            SPUtils.getInstance().getString("coze_token") ?: "{}",
                            CozeTokenInfo::class.java
                        )
                    }
                }
            }
            return field
        }
        set(value) {
            field = value
            // Clearing stores an empty string instead of removing the key.
            SPUtils.getInstance().put(
                "coze_token",
                if (value != null) GsonUtils.toJson(value) else ""
            )
        }
    // 当日ai聊天次数，以 日期_次数 的形式存储
    var aiCount: Int = 0
        get() {
            // A count of 0 is treated as not loaded, so a day's count that reaches 0 is recomputed
            // from storage on every read.
            if (field == 0) {
                synchronized(AppData::class.java) {
                    if (field == 0) {
                        field = run {
                            // Stored as "date_count"; for example "D_3" where D equals
                            // TimeDateUtils.getTodayDate() yields 3.
                            val value = SPUtils.getInstance().getString("ai_chat_count")
                            // 以下划线分割成两部分
                            val split = value.split("_")
                            if (value.isNotEmpty()) {
                                val dateToday = split.getOrNull(0)
                                // A different date means the stored count belongs to an earlier
                                // day, so the daily default applies: 30 for VIP users and 5
                                // otherwise.
                                if (dateToday == TimeDateUtils.getTodayDate()) {
                                    // A missing or non-numeric part after the underscore also
                                    // falls back to the VIP-based default.
                                    val integer = split.getOrNull(1)?.toIntOrNull()
                                    return@run if (integer != null) {
                                        integer
                                    } else if (isVip()) {
                                        30
                                    } else {
                                        5
                                    }
                                } else {
                                    return@run if (isVip()) {
                                        30
                                    } else {
                                        5
                                    }
                                }
                            } else {
                                return@run if (isVip()) {
                                    30
                                } else {
                                    5
                                }
                            }
                        }
                    }
                }
            }
            return field
        }
        set(value) {
            // Each write stamps today's date, so a count set today is ignored by the getter on a
            // later day.
            field = value
            SPUtils.getInstance().put(
                "ai_chat_count",
                "${TimeDateUtils.getTodayDate()}_$value"
            )
        }
    // 是否有新的好友申请（群组首页返回，界面读取）
    val checkHasNewFriendApplications = mutableStateOf(false)
    // 是否自动播放气泡
    private val _isAutoPlayBubble = mutableStateOf(false)
    var isAutoPlayBubble: Boolean
        get() {
            // Only a false value triggers a reload, so once true the flag stays in memory until it
            // is set again.
            if (!_isAutoPlayBubble.value) {
                synchronized(AppData::class.java) {
                    if (!_isAutoPlayBubble.value) {
                        _isAutoPlayBubble.value =
                            SPUtils.getInstance().getBoolean("is_auto_play_bubble")
                    }
                }
            }
            return _isAutoPlayBubble.value
        }
        set(value) {
            _isAutoPlayBubble.value = value
            SPUtils.getInstance().put("is_auto_play_bubble", value)
        }
    // 是否可以播放ai
    private val _isCanPlayAi = mutableStateOf(true)
    var isCanPlayAi: Boolean
        get() {
            // Starts as true, so the first read does not touch storage; storage is consulted only
            // after the value has been set to false.
            if (!_isCanPlayAi.value) {
                synchronized(AppData::class.java) {
                    if (!_isCanPlayAi.value) {
                        _isCanPlayAi.value =
                            SPUtils.getInstance().getBoolean("is_can_play_ai")
                    }
                }
            }
            return _isCanPlayAi.value
        }
        set(value) {
            _isCanPlayAi.value = value
            SPUtils.getInstance().put("is_can_play_ai", value)
        }
    // 睡眠方案类型
    private val _sleepPlanType = mutableIntStateOf(0)
    var sleepPlanType: Int
        get() {
            // 0 is both the initial value and the not-loaded marker, so a stored plan type of 0 is
            // read again on each access.
            if (_sleepPlanType.intValue == 0) {
                synchronized(AppData::class.java) {
                    if (_sleepPlanType.intValue == 0) {
                        _sleepPlanType.intValue =
                            SPUtils.getInstance().getInt("sleep_Plan_Type", 0)
                    }
                }
            }
            return _sleepPlanType.intValue
        }
        set(value) {
            _sleepPlanType.intValue = value
            SPUtils.getInstance().put("sleep_Plan_Type", value)
        }
    // hrv执行时间
    var hrvExecuteTime : Long = 0
        get() {
            // 0L doubles as the not-loaded marker, so until a non-zero time is stored every read
            // goes to storage.
            if (field == 0L) {
                synchronized(AppData::class.java) {
                    if (field == 0L) {
                        field =
                            SPUtils.getInstance().getLong("hrv_execute_time", 0L)
                    }
                }
            }
            return field
        }
        set(value) {
            field = value
            SPUtils.getInstance().put("hrv_execute_time", value)
        }
}
