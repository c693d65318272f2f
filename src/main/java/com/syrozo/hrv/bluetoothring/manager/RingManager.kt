/*
 * Runs one app-wide manager for a smart ring that may be driven by either of two ring SDKs, picked
 * on every call by AppData.deviceType: 0 goes through the LmAPI calls, 1 through
 * BleOperateManager, CommandHandle and DfuHandle. The ring state (battery, charging, versions,
 * name, clock, link flags) lives in private MutableStateFlows that only the update* setters write,
 * and read-only StateFlows expose it to the UI. Commands are sent without waiting for an answer,
 * and results come back through listeners registered in init or passed in on each call. Most
 * deviceType 0 commands do nothing until updateSdkConnected(true) has run, and connect only starts
 * a link while that flag is false. disconnect unbinds the ring and resets every published value.
 */
package com.syrozo.hrv.bluetoothring.manager

import android.bluetooth.BluetoothDevice
import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.lm.sdk.OtaApi
import com.lm.sdk.inter.IHeartListener
import com.lm.sdk.inter.IQ2Listener
import com.lm.sdk.inter.IResponseListener
import com.lm.sdk.inter.ITempListener
import com.lm.sdk.utils.BLEUtils
import com.lm.sdk.utils.ImageSaverUtil
import com.oudmon.ble.base.bluetooth.BleOperateManager
import com.oudmon.ble.base.bluetooth.ListenerKey
import com.oudmon.ble.base.communication.CommandHandle
import com.oudmon.ble.base.communication.DfuHandle
import com.oudmon.ble.base.communication.ICommandResponse
import com.oudmon.ble.base.communication.file.FileHandle
import com.oudmon.ble.base.communication.req.RestoreKeyReq
import com.oudmon.ble.base.communication.req.SimpleKeyReq
import com.oudmon.ble.base.communication.rsp.BatteryRsp
import com.oudmon.ble.base.communication.rsp.SetTimeRsp
import com.oudmon.ble.base.communication.rsp.StartHeartRateRsp
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.BaseHealthyBean
import com.syrozo.hrv.bean.SleepBeanForSyroZo
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.common.isBind
import com.syrozo.hrv.common.setBind
import com.syrozo.hrv.common.SkiHiAppUtils
import com.syrozo.hrv.common.withActivity
import com.syrozo.hrv.compose.sheet.allMeasureStatus
import com.syrozo.hrv.compose.view.DialogManager
import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean
import com.syrozo.hrv.database.dao.HealthSleepDao
import com.syrozo.hrv.database.dao.HistoryDataDao
import com.syrozo.hrv.database.dao.RecoveryDao
import com.syrozo.hrv.database.dao.SleepDataDao
import com.syrozo.hrv.database.dao.SleepDisplayDao
import com.syrozo.hrv.database.dao.SleepNeedDao
import com.syrozo.hrv.event.BluetoothEvent
import com.syrozo.hrv.event.HeartRotaMeasureEvent
import com.blankj.utilcode.util.LogUtils
import com.syrozo.hrv.utils.syrozo.SPUtils
import com.blankj.utilcode.util.StringUtils
import com.syrozo.hrv.utils.ext.StringResUtils
import com.syrozo.hrv.utils.ext.Toast
import com.syrozo.hrv.utils.ext.generateDateTime
import com.syrozo.hrv.utils.ext.toDateTime
import com.syrozo.hrv.utils.syrozo.TimeDateUtils
import com.syrozo.hrv.utils.sykUtils.checkBluetoothPermission
import com.syrozo.hrv.utils.sykUtils.getBluetoothAdapter
import com.syrozo.hrv.utils.sykUtils.getDeviceRssi
import com.syrozo.hrv.utils.sykUtils.isBluetoothDeviceConnected
import com.syrozo.hrv.utils.sykUtils.pairedDevice
import com.syrozo.hrv.utils.sykUtils.scanBluetoothDevice
import com.syrozo.hrv.utils.sykUtils.unpairDevice
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 指环管理类 - 包含蓝牙连接、版本、温度、血氧、心率、HRV、OTA升级
 */
class RingManager {


    companion object {
        @Volatile
        private var sInstance: RingManager? = null

        var timeRsp: SetTimeRsp? = null

        /**
         * The JvmName lets Java callers use RingManager.Companion.instance() and still reach the
         * same object that getInstance returns.
         */
        @get:JvmName("instance")
        val instance: RingManager get() = getInstance()

        fun getInstance(): RingManager {
            return sInstance ?: synchronized(this) {
                sInstance ?: RingManager().also { sInstance = it }
            }
        }
    }

    // 内部状态管理
    // 充电状态
    private val _chargingState = MutableStateFlow<Int>(0)
    /**
     * 0 means not charging, 1 charging, 2 full, as set by updateBattery from the raw level.
     */
    val chargingState: StateFlow<Int> = _chargingState.asStateFlow()

    // 当前电量状态
    private val _battery = MutableStateFlow<Int>(0)
    /**
     * Always held within 0..100, because updateBattery clamps the raw level before storing it.
     */
    val battery: StateFlow<Int> = _battery.asStateFlow()

    // 版本
    private val _deviceVersion = MutableStateFlow("--")
    val deviceVersion: StateFlow<String> = _deviceVersion.asStateFlow()

    // 设备名称
    private val _deviceName = MutableStateFlow("--")
    val deviceName: StateFlow<String> = _deviceName.asStateFlow()

    // 硬件版本
    private val _hardwareVersion = MutableStateFlow("")
    val hardwareVersion: StateFlow<String> = _hardwareVersion.asStateFlow()

    // 戒指时间
    private val _dateTime = MutableStateFlow<String>("--:--:--")
    /**
     * Holds a formatted string, not a timestamp; updateDateTime fills it from milliseconds divided
     * by 1000.
     */
    val dateTime: StateFlow<String> = _dateTime.asStateFlow()

    // 实例状态：是否连接
    private val _isConnected = MutableStateFlow(false)
    val isConnected: StateFlow<Boolean> = _isConnected.asStateFlow()
    /**
     * The property getter for isConnected already has the JVM name isConnected, so this function
     * needs a different JVM name to avoid a signature clash; Java callers see it as
     * isConnectedFlow().
     */
    @JvmName("isConnectedFlow")
    fun isConnected(): StateFlow<Boolean> = isConnected

    // 系统状态：连接状态，只有设备连接时才能同步戒指数据
    private val _isSdkConnected = MutableStateFlow(false)
    /**
     * Nearly every deviceType 0 command, the history sync and syncBloodOxygen check this flag
     * before they talk to the ring.
     */
    val isSdkConnected: StateFlow<Boolean> = _isSdkConnected.asStateFlow()
    /**
     * Renamed on the JVM for the same reason as isConnectedFlow: the property getter already takes
     * the name isSdkConnected.
     */
    @JvmName("isSdkConnectedFlow")
    fun isSdkConnected(): StateFlow<Boolean> = isSdkConnected

    // 是否已配对
    private val _isPaired = MutableStateFlow(false)
    val isPaired: StateFlow<Boolean> = _isPaired.asStateFlow()
    /**
     * The JvmName avoids a clash with the isPaired property getter, which keeps its is-prefixed
     * name on the JVM.
     */
    @JvmName("isPairedFlow")
    fun isPaired(): StateFlow<Boolean> = isPaired

    // 连接失败次数发送通道
    internal val _lmBleConnectionFailedCount = MutableSharedFlow<Int>()
    /**
     * A SharedFlow with the default replay of 0, so a count sent while nothing is collecting is
     * dropped and not replayed to a later collector.
     */
    val lmBleConnectionFailedCount = _lmBleConnectionFailedCount.asSharedFlow()

    var timeOutCount = 0

    /**
     * 初始化回调 搜索注册
     */
     fun init(context: Context, listener: IResponseListener?) {
        // 注册数据回调监听
        if (listener != null) {
            // The same listener is added to both LmAPI and com.lm.sdk.LmAPI, so replies from
            // either one reach the caller; reset removes both.
            LmAPI.addWLSCmdListener(context, listener)
            com.lm.sdk.LmAPI.addWLSCmdListener(context, listener) //蓝牙库 注册
        }
        // This runs whatever deviceType is set, so device notifications and the temperature file
        // callback are registered even when the LmAPI listener is skipped because listener is
        // null.
        BleOperateManager.getInstance().addOutDeviceListener(ListenerKey.All, DeviceNotifyHandler())
        FileHandle.getInstance().registerCallback(TemperatureCallback(context))
        // registerCallback comes before initRegister, so the temperature callback is already in
        // place when the FileHandle registration starts.
        FileHandle.getInstance().initRegister()
    }

    /**
     * 清除注册
     */
    fun reset(context: Context) {
        // Only deviceType 0 has listeners to remove; for 1 nothing is undone here, including the
        // BleOperateManager and FileHandle registrations made in init.
        when(AppData.deviceType) {
            0 -> {
                // Listeners are cleared first and then removed for this context, on both LmAPI and
                // com.lm.sdk.LmAPI.
                LmAPI.clearWLSCmdListener()
                com.lm.sdk.LmAPI.clearWLSCmdListener() //蓝牙库 注册
                //移除监听
                LmAPI.removeWLSCmdListener(context)
                com.lm.sdk.LmAPI.removeWLSCmdListener(context)
            }
            1 -> {

            }
        }
    }

    /**
     * 连接戒指
     */
    fun connect(context: Context?,
                macAddress: String? = "",
                isHIDDevice: Boolean = false,
                isReconnect: Boolean = true,
                callback: (Boolean) -> Unit = {}) {
        // A null context returns at once without calling callback, so a caller waiting on the
        // callback will not hear back in this case.
        if (context == null) return
        // With no binding and no MAC given, there is no address to use, so the attempt fails at
        // once.
        if(!isBind() && macAddress.isNullOrEmpty()) {
            callback(false)
            return
        }
        // An empty or null macAddress falls back to the stored AppData.deviceAddress. For example,
        // connect(ctx) on a bound ring uses the saved address.
        val mac = macAddress.orEmpty().ifEmpty { AppData.deviceAddress }
        try {
            // An active SDK link is reported as false, not as success, so callers cannot tell
            // "already linked" apart from "failed" by the Boolean alone.
            if (isSdkConnected.value) {
                callback(false)
                return
            }
            val isDeviceConnected = context.isBluetoothDeviceConnected(mac)
            // A system-level link, or a call with isReconnect false, skips the scan and builds the
            // device straight from the MAC. Otherwise the ring has to be found by scanning first.
            if (isDeviceConnected || !isReconnect) {
                val device: BluetoothDevice? = getBluetoothAdapter(context)?.getRemoteDevice(mac)
                if (device == null) {
                    callback(false)
                    return
                }
                LogUtils.d("device:-> 已连接 ->重连SDK-> name：${device.name} address:${device.address}")
                deviceFoundAndConnect(isHIDDevice, context, mac, callback, device, isDeviceConnected)
                return
            }
            LogUtils.w("device:-> 未连接,查询设备开始")
            // The lambda runs once the scan finds the device, which may be after this method has
            // returned. It carries the isDeviceConnected value captured before the scan, which is
            // false on this path.
            val scanResult = context.scanBluetoothDevice(mac) { device ->
                LogUtils.w("device:-> 查询设备成功,开始重连-> name：${device.name} address:${device.address}")
                deviceFoundAndConnect(isHIDDevice, context, mac, callback, device, isDeviceConnected)
            }
            // When the scan call returns true, callback gets false at once. The found-device
            // lambda can still call callback later, so a caller may be called more than once.
            if (scanResult) {
                callback(false)
            }
        }catch (e: Exception) {
            callback(false)
            LogUtils.e("sync: 指环连接失败-> " + e.message)
            Toast("连接失败: " + (e.message ?: "设备异常"))
            // BluetoothAdapter.getRemoteDevice throws IllegalArgumentException for a malformed
            // address. Any exception whose message mentions "address" clears the binding, so the
            // next connect without a MAC stops early at the isBind check.
            if (e.message?.contains("address") == true) {
                setBind(false)
            }
        }
    }

    /**
     * callback(true) here means the connect request was issued, not that the link is up. Link
     * success is published later through the connection StateFlows.
     */
    private fun deviceFoundAndConnect(isHidDevice: Boolean, context: Context, mac: String, callback: (Boolean) -> Unit, device: BluetoothDevice, isDeviceConnected: Boolean) {
        // For a HID ring, the connect only starts after pairing succeeds; a failed pairing reports
        // false and no connect is tried.
        if (isHidDevice) {   // HID 设备 --- 先配对
            context.pairedDevice(mac) { state: Boolean ->
                if (state) {
                    when(AppData.deviceType) {
                        // DeviceConnectTask runs in the activity's lifecycleScope, so it is
                        // cancelled if that activity is destroyed before it finishes.
                        0 -> context.withActivity {
                            lifecycleScope.launch {
                                DeviceConnectTask(context, device).run()
                            }
                        }
                        1 -> BleOperateManager.getInstance().connectDirectly(device.address).also {
                            LogUtils.w("device:-> 正在连接雅为-> address:${device.address}")
                        }
                    }
                    // Reached for every deviceType once pairing succeeds, including values other
                    // than 0 and 1 that start no connect at all.
                    callback(true)
                } else {
                    callback(false)
                }
            }
        } else {     // 非 HID 设备 --- 直接连接
            when(AppData.deviceType) {
                0 -> context.run {
                    // For deviceType 0 and any unknown type, the BLE connect is only started while
                    // the app is in the foreground. In the background nothing is started, but
                    // callback(true) is still called below.
                    if (SkiHiAppUtils.isForeground.value) {
                        BLEUtils.connectLockByBLE(context, device)
                    }
                }.also { LogUtils.w("device:-> 正在连接勇芯-> address:${device.address}") }
                1 -> BleOperateManager.getInstance().connectDirectly(device.address).also {
                    LogUtils.w("device:-> 正在连接雅为-> address:${device.address}")
                }
                else -> context.run {
                    if (SkiHiAppUtils.isForeground.value) {
                        BLEUtils.connectLockByBLE(context, device)
                    }
                }
            }
            callback(true)
        }
    }

    /**
     * 断开连接
     */
    fun disconnect(context: Context) {
        // An unbound ring is left alone. When bound, the radio calls run only if Bluetooth
        // permission is granted, but the local state below is reset either way.
        if (isBind()) {
            if (context.checkBluetoothPermission()) {
                // The LmAPI BLE link is dropped, then BleOperateManager disconnects and unbinds,
                // and finally the Android bond for the saved address is removed.
                disconnectBLE(context)
                BleOperateManager.getInstance().disconnect()
                BleOperateManager.getInstance().unBindDevice()
                context.unpairDevice(AppData.deviceAddress)
            }
            AppData.also {
                it.isInitSleep = false
                it.isSync = false
                it.isHIDDevice = false
            }
            setBind(false)
            AppData.deviceName = ""
            updateHardwareVersion("")
            updateVersion("")
            updateConnected(false)
            updateSdkConnected(false)
            // Setting 0 also moves chargingState back to 0, because 0 falls in the level <= 100
            // branch of updateBattery.
            updateBattery(0)
        }
    }

    /**
     * 断开BLE连接
     */
    fun disconnectBLE(context: Context) {
        // Only deviceType 0 has a separate BLE link to drop here; for 1, disconnect handles the
        // link through BleOperateManager.
        if (AppData.deviceType == 0) {
            BLEUtils.disconnectBLE(context)
        } else if (AppData.deviceType == 1) {

        }
    }

    /**
     * 系统控制
     */
    fun systemControl() {
        // For deviceType 1 this is a battery read with no connection check, and the result reaches
        // updateBattery through getBattery's response.
        if (AppData.deviceType == 0) {
            if (!isSdkConnected.value) return
            com.lm.sdk.LmAPI.SYSTEM_CONTROL()
        } else if (AppData.deviceType == 1) {
            getBattery()
        }
    }

    /**
     * Android同步时间
     */
    fun syncTime() {
        if (AppData.deviceType == 0) {
            if (!isSdkConnected.value) return
            // The time is pushed to both LmAPI and com.lm.sdk.LmAPI; updateDateTime calls this
            // when the ring clock drifts.
            LmAPI.SYNC_TIME()  //同步时间
            com.lm.sdk.LmAPI.SYNC_TIME() //蓝牙库同步时间
        } else if (AppData.deviceType == 1) {

        }
    }

    /**
     * 读取时间
     */
    fun readTime() {
        if (AppData.deviceType == 0) {
            if (!isSdkConnected.value) return
            LmAPI.READ_TIME()  //读取时间，用于设备时间和手机时间进行比较
        } else if (AppData.deviceType == 1) {

        }
    }

    /**
     * 获取软件版本号
     */
    fun getVersion() {
        if (AppData.deviceType == 0) {
            if (!isSdkConnected.value) return
            LmAPI.GET_VERSION(0x00.toByte()) //获取软件版本号
        } else if (AppData.deviceType == 1) {

        }
    }

    /**
     * 获取电量
     */
    fun getBattery() {
        if (AppData.deviceType == 0) {
            if (!isSdkConnected.value) return
            LmAPI.GET_BATTERY(0x00.toByte())
        } else if (AppData.deviceType == 1) {
            // The battery reply is applied only when status is 0; any other status leaves the
            // current battery and charging values as they are.
            CommandHandle.getInstance().executeReqCmd(SimpleKeyReq(3.toByte()),
                object : ICommandResponse<BatteryRsp> {
                    override fun onDataResponse(resultEntity: BatteryRsp) {
                        if (resultEntity.status == 0) {
                            updateBattery(resultEntity.batteryValue)
                        }
                    }
                })
        }
    }

    /**
     * 设置设备名称
     */
    fun setDeviceName(name: String?) {
        // A null or empty name is ignored before any device check, so no command is sent for it.
        if (name.isNullOrEmpty()) return
        if (AppData.deviceType == 0) {
            if (!isSdkConnected.value) return
            LmAPI.Set_BlueTooth_Name(name)
        } else if (AppData.deviceType == 1) {

        }
    }

    /**
     * 获取设备名称
     */
    fun getDeviceName() {
        if (AppData.deviceType == 0) {
            if (!isSdkConnected.value) return
            LmAPI.Get_BlueTooth_Name()
        } else if (AppData.deviceType == 1) {
        }
    }

    /**
     * 读取设备温度
     */
    fun getReadTemp(iTempListener: ITempListener) {
        if (AppData.deviceType == 0) {
            // Without an SDK link, the listener gets error code 4, the same code the measure
            // methods use for "no link" and for unexpected SDK errors.
            if (!isSdkConnected.value) {
                iTempListener.error(4)
                return
            }
            LmAPI.READ_TEMP(iTempListener)
        } else if (AppData.deviceType == 1) {
        }
    }

    /**
     * 步数计算
     */
    fun getStepCount() {
        if (AppData.deviceType == 0) {
            if (!isSdkConnected.value) return
            LmAPI.STEP_COUNTING()  //请求步数
        } else if (AppData.deviceType == 1) {

        }
    }

    /**
     * 停止指环心率测量
     */
    fun stopHeart() {
        if (AppData.deviceType == 0) {
            if (!isSdkConnected.value) return
            com.lm.sdk.LmAPI.STOP_HEART()
        } else if (AppData.deviceType == 1) {
        }
    }


    /**
     * O2 血氧控制
     * 停止指环血氧测量
     */
    fun stopO2() {
        if (AppData.deviceType == 0) {
            if (!isSdkConnected.value) return
            com.lm.sdk.LmAPI.STOP_Q2()
        } else if (AppData.deviceType == 1) {
        }
    }

    /**
     * HRV
     * 开始HRV采集
     * @param coroutineScope 协程作用域
     * @param iHeartListener 回调
     */
    fun measureHrv(coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO), waveForm: Byte, iHeartListener: IHeartListener) {
        if (AppData.deviceType == 0) {
            if (!isSdkConnected.value) {
                iHeartListener.error(4)
                return
            }
            // The waveForm argument goes through unchanged; heart rate uses the same call with
            // 0x01.
            LmAPI.GET_HEART_ROTA(waveForm, 0X1E.toByte(), iHeartListener) //启动心率
        } else if (AppData.deviceType == 1) {
            // The hardware version is read once at the start. If it is still the empty default, it
            // does not contain "RY10", so the manual HRV mode below is used.
            val hardVersion = hardwareVersion.value
            val rriList = mutableListOf<Int>()  //存储RRi
            val hrvList = mutableListOf<Int>()
            // The collector coroutine starts before the manual mode and shares rriList and
            // hrvList, which the SDK callbacks below fill during the measurement.
            coroutineScope.launch {
                measureHrv(hardVersion,iHeartListener, rriList, hrvList)
            }

            // 手动测量HRV逻辑
            if (!hardVersion.contains("RY10")) {
                BleOperateManager.getInstance().manualModeHrv({rsp:StartHeartRateRsp?->
                    if (rsp != null) {
                        if (rsp.errCode == 0) {
                            LogUtils.d("measure", "检测HRV值: ${rsp.value}")
                            coroutineScope.launch(Dispatchers.IO){
                                measureHrvRsp(rsp, hrvList)
                            }
                        } else {
                            // errCode 1 is reported as 0 and every other non-zero code as 4; a
                            // null response also gives 4.
                            iHeartListener.error(if(rsp.errCode == 1) 0 else 4)
                        }
                    } else {
                        iHeartListener.error(4)
                    }
                }, false)
            } else {
                // 使用雅为提供的RRI数据转换为HRV值
                BleOperateManager.getInstance().manualModeHeart({ rsp ->
                    if (rsp != null) {
                        if (rsp.errCode == 0) {
                            LogUtils.d("measure 检测rri值: ${rsp.rri}")
                            // Only positive RR intervals are stored, so zero or missing beats are
                            // left out of the list the collector coroutine reads.
                            if (rsp.rri > 0) {
                                rriList.add(rsp.rri) //存储RRI值
                            }
                        } else {
                            iHeartListener.error(if(rsp.errCode == 1) 0 else 4)
                        }
                    } else {
                        iHeartListener.error(4)
                    }
                }, false)
            }
        }
    }
    /**
     * 心率测量 ---- 开始指环心率测量，测量时间30秒
     * @param coroutineScope 协程作用域
     * @param callback       回调事件
     */
    fun measureHeartRate(coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO), callback: ((BaseHealthyBean?, BaseHealthyBean?, Int, Int) -> Unit)?) {
        if (AppData.deviceType == 0) {
            if (!isSdkConnected.value) {
                // The final -1 in the callback marks "no link" for deviceType 0. The deviceType 1
                // path uses 200 for a reading and 0 or 4 for SDK errors.
                callback?.invoke(null, null, 0, -1)
                return
            }
            val heartData = mutableListOf<Double>()
            // For deviceType 0, readings are gathered into heartData through HeartRateListener,
            // which receives the caller's callback.
            LmAPI.GET_HEART_ROTA(0x01.toByte(), 0X1E.toByte(), HeartRateListener(heartData, callback))
        } else if (AppData.deviceType == 1) {
            // 1、雅为指环开启心率测量模式
            val progress = Ref.IntRef()
            val heartRateList = mutableListOf<BaseHealthyBean>()
            // The progress IntRef is shared with the coroutine, so each reading below is reported
            // with whatever progress value the coroutine has set by then.
            coroutineScope.launch { measureHeartRate(progress, heartRateList, callback) }
            // 2、手动测量
            allMeasureStatus = 1
            BleOperateManager.getInstance().manualModeHeart({ rsp ->
                if (rsp != null) {
                    if (rsp.errCode == 0) { // 有数值返回
                        LogUtils.d("measure 检测心率值: ${rsp.value}")
                        if (rsp.value > 0) {
                            val heartBean = BaseHealthyBean(rsp.value, TimeDateUtils.currentTime())
                            heartRateList.add(heartBean)
                            // 200 marks a valid reading; the second bean is always null on this
                            // path.
                            callback?.invoke(heartBean, null, progress.element, 200)
                        }
                    } else {
                        allMeasureStatus = -1
                        // Unlike measureHrv, a null response is ignored here, so only non-zero
                        // errCodes reach the callback as errors.
                        callback?.invoke(null, null, 0, if(rsp.errCode == 1) 0 else 4)
                    }
                }
            }, false)
        }
    }

    /**
     * 血氧测量 ---- 开始指环血氧数值测量
     * @param coroutineScope 协程作用域
     * @param callback       回调事件
     */
    fun measureBloodOxygen(coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO), callback: ((BaseHealthyBean?, Int, Int) -> Unit)?) {
        if (AppData.deviceType == 0) {
            // For deviceType 0 there is no link check callback, and BloodOxygenListener is built
            // without the caller's callback, so on this path results do not reach callback.
            if (!isSdkConnected.value) return
            LmAPI.GET_HEART_Q2(0x01.toByte(), BloodOxygenListener())
        } else if (AppData.deviceType == 1) {
            // 1、雅为指环开启血氧测量模式
            allMeasureStatus = 3
            val progress = Ref.IntRef()
            var lastO2 = BaseHealthyBean(0, 0L)
            // BloodOxygenProgressTask shares the progress IntRef with the SpO2 callback below,
            // which reports the latest positive reading with the current progress and 200.
            coroutineScope.launch { BloodOxygenProgressTask(progress, callback).run() }
            BleOperateManager.getInstance().manualModeSpO2({ rsp ->
                if (rsp != null) {
                    if (rsp.errCode == 0) { // 有数值返回
                        LogUtils.d("measure 检测血氧值: ${rsp.value}")
                        if (rsp.value > 0) {
                            lastO2 = BaseHealthyBean(rsp.value, TimeDateUtils.currentTime())
                            callback?.invoke(lastO2, progress.element, 200)
                        }
                    } else {
                        allMeasureStatus = -1
                        // Same error mapping as heart rate: errCode 1 gives 0 and any other code
                        // gives 4, after allMeasureStatus is set to -1.
                        callback?.invoke(null, 0, if(rsp.errCode == 1) 0 else 4)
                    }
                }
            }, false)
        }
    }

    /**
     * 体温测量 ---- 开始指环体温数值测量
     * @param waveForm 测试类型
     * @param iQ2Listener       回调事件
     */
    fun getMeasureTemperature(waveForm: Byte, iQ2Listener: IQ2Listener) {
        if (AppData.deviceType == 0) {
            if (!isSdkConnected.value) return
            LmAPI.GET_HEART_Q2(waveForm, iQ2Listener)
        } else if (AppData.deviceType == 1) {

        }
    }

    /**
     * 历史数据
     * 读取指环历史数据
     * @param all 是否重置上一次同步时间
     * @param isProgress 是否显示进度
     * @param progress 进度回调
     * @param historyListener 回调 接口
     */
    suspend fun syncHistoryDataFromRing(all: Boolean = false, isProgress: Boolean = false, progress: (Double) -> Unit = {}, historyListener: ((List<SyroZoHistoryDataBean>) -> Unit)?) {
        if (all){
            // Clears the stored lastResetDate before checkAndResetFlags reads the daily flags.
            SPUtils.getInstance().put("lastResetDate", "")
        }
        val isFirstToday = TimeDateUtils.checkAndResetFlags(true)
        LogUtils.e("sync 当天是否第一次进入APP：$isFirstToday")
        // AppData.isSync is updated even when the ring turns out not to be linked just below.
        AppData.isSync = !isFirstToday// 当天第一次进入同步睡眠
        val isSync = AppData.isSync
        if (!isSdkConnected.value) {
            // Without a link, the listener still gets one call, with an empty list, so callers
            // waiting on it are released.
            historyListener?.invoke(emptyList())
            return
        }
        if (AppData.deviceType == 0) {
            val data = mutableListOf<SyroZoHistoryDataBean>()
            // The first read uses 0x00 when isSync is true and 0x01 otherwise. A second read
            // always uses 0x00 on com.lm.sdk.LmAPI, and its results go to EmptyHistoryListener.
            LmAPI.READ_HISTORY(if (isSync) 0x00.toByte() else 0x01.toByte(), SyncHistoryListener(historyListener, progress, data))
            com.lm.sdk.LmAPI.READ_HISTORY(
                0x00.toByte(),
                EmptyHistoryListener()
            )
        } else if (AppData.deviceType == 1) {
            if (isProgress) {
                // Only the deviceType 1 path shows a loading dialog, and only when isProgress is
                // set.
                DialogManager.showLoading("正在同步数据")
            }
            // The deviceType 1 sync runs on the IO dispatcher, and this suspend call returns only
            // after it finishes.
            withContext(Dispatchers.IO) {
                SyncHistoryDataFromRing(isSync, historyListener).syncHistoryDataFromRing()
            }
        }
    }


    /**
     * 血氧同步 ---- 读取指环 startTime..endTime（秒）之间的每小时血氧并保存
     * The activity calls this as it starts, before the ring is linked: it waits for the SDK link
     * for up to [attempts] periods of 5 s and gives up quietly after that. Only deviceType 1 keeps
     * hourly blood oxygen apart; deviceType 0 brings it with READ_HISTORY's records.
     */
    suspend fun syncBloodOxygen(startTime: Long, endTime: Long, attempts: Int) {
        // A StateFlow's first { it } returns at once if the link is already up. For example,
        // attempts = 3 waits up to 15000 ms; attempts = 0 or less returns null at once, so nothing
        // is synced even on a live link.
        val linked = withTimeoutOrNull(attempts * 5_000L) { isSdkConnected.first { it } } ?: false
        if (!linked) return
        if (AppData.deviceType == 1) {
            SyncHistoryDataFromRing.syncBloodOxygen(startTime, endTime)
        }
    }

    /**
     * 清理数据
     */
    fun cleanData(address: String = "") {
        // A blank address falls back to the saved ring address. If both are empty, nothing is
        // deleted and a "not connected" toast is shown.
        val mac = address.ifBlank { AppData.deviceAddress }
        if (mac.isNotEmpty()) {
            HistoryDataDao.deleteData(mac)
            SleepDisplayDao.deleteData(mac)
            // Only history and sleep display rows are deleted by MAC. The sleep data, sleep need,
            // recovery and health sleep tables are cleared completely.
            SleepDataDao.clear()
            SleepNeedDao.clean()
            RecoveryDao.clean()
            HealthSleepDao.clean()
            // HeartRotaMeasureEvent is sent after the deletes, so a screen that reloads on that
            // event reads the emptied tables.
            SkiHiAppUtils.send(HeartRotaMeasureEvent())
            Toast(StringUtils.getString(R.string.clean_data_success))
        }else{
            Toast(StringUtils.getString(R.string.ring_not_connected))
        }
    }

    /**
     * 恢复出厂设置
     */
    fun restoreFactorySettings(address: String = "") {
        val mac = address.ifBlank { AppData.deviceAddress }
        // With no address at all, the method returns without a toast, unlike the "not linked" case
        // below.
        if (mac.isNotEmpty()) {
            if (!isSdkConnected.value){
                Toast(StringResUtils.getString(R.string.ring_not_connected))
                return
            }
            if (AppData.deviceType == 0) {
                LmAPI.CLEAN_HISTORY()
            } else if (AppData.deviceType == 1) {
                // The success toast is shown right after the request is sent, without waiting for
                // the ring's reply, whose handler is empty.
                CommandHandle.getInstance().executeReqCmd(RestoreKeyReq(-1)) { resultEntity -> }
                Toast(StringResUtils.getString(R.string.reset_to_factory_success))
            }
        }
    }


    /**
    * 获取日常睡眠数据
    */
    suspend fun getSleepData(date: String = TimeDateUtils.getCurrentDateTimeString(18),
                             hour: Int = 18,
                             type: Int = 0): SleepBeanForSyroZo? {
        // With no logged-in user there is nothing to look up, so the result is null for every
        // deviceType.
        if(AppData.userId.isEmpty()) return null
        return when(AppData.deviceType) {
            // deviceType 0 computes sleep from the stored data, using the date at the given hour
            // (default 18:00) as its time point. deviceType 1 reads the prepared sleep display for
            // the same date and hour.
            0 -> SleepHelper.calculateSleep(date.generateDateTime(hour, 0), AppData.userId)
            1 -> SleepHelper.getSyroZoSleepDisplay(date, hour, AppData.userId)
            else -> null
        }
    }

    /**
     * 戒指固件升级
     * @param context 上下文
     * @param firmwarePath 固件路径
     */
    fun updateFirmware(context: Context, firmwarePath: String) {
        if (AppData.deviceType == 0) {
            // The firmware file is set before the device and RSSI are looked up, so startUpdate
            // uses this path.
            OtaApi.setUpdateFile(firmwarePath)
            getBluetoothAdapter(context)?.let { adapter ->
                adapter.getRemoteDevice(AppData.deviceAddress).also { device ->
                    if(device != null) {
                        // The update starts only once a non-null RSSI comes back. A null RSSI, a
                        // missing adapter or no device means no update and no error shown.
                        context.getDeviceRssi(device.address) { rssiValue ->
                            rssiValue?.let {
                                DialogManager.isLoading = true
                                OtaApi.startUpdate(device, it ,FirmwareUpdateCallback())
                            }
                        }
                    }
                }
            }
        } else if (AppData.deviceType == 1) {
            DfuHandle.getInstance().also {
                // initCallback runs before checkFile, and start runs only when the file check
                // passes. A failed check gives the caller no feedback here.
                it.initCallback()
                if (it.checkFile(firmwarePath)) {
                    it.start(FirmwareDfuResultListener(it, context)) //升级回调
                }
            }
        }
    }

    /**
     * 连接失败次数发送到UI层
     *
     */
    fun postConnectionFailedCount(context: Context, count: Int = 0){
        // The count is passed to the single-argument postConnectionFailedCount in the activity's
        // lifecycleScope, so the call is cancelled if that activity is destroyed.
        context.withActivity {
            lifecycleScope.launch {
                this@RingManager.postConnectionFailedCount(count)
            }
        }
    }


    /**
     * 保存指环数据 ---- 空字符串清空已保存的数据
     */
    fun saveData(data: String) {
        // The last argument is true only for non-empty data, which is how an empty string clears
        // the saved file.
        ImageSaverUtil.saveImageToInternalStorage(com.lm.sdk.LmAPI.application, data, "", "data.txt", data.isNotEmpty())
    }

    /**
     * Raw levels above 100 are status codes, not percentages. For example, level 101 sets
     * chargingState 1 and stores battery 100; level -5 sets chargingState 0 and stores 0.
     */
    fun updateBattery(level: Int) {
        // 101 充电中，102 已充满
        when {
            level <= 100 -> _chargingState.value = 0
            // A level above 102 matches no branch, so chargingState keeps its last value while
            // battery is clamped to 100.
            level == 101 -> _chargingState.value = 1
            level == 102 -> _chargingState.value = 2
        }
        _battery.value = level.coerceIn(0, 100)
    }

     fun updateConnected(isConnected: Boolean) {
        _isConnected.value = isConnected
    }

    /**
     * BluetoothEvent is sent before the StateFlow changes, and updateSdkConnected is the only
     * place this class writes isSdkConnected.
     */
    fun updateSdkConnected(connected: Boolean) {
        SkiHiAppUtils.send(BluetoothEvent(connected))
        _isSdkConnected.value = connected
    }

    fun updatePaired(isPaired: Boolean) {
        _isPaired.value = isPaired
    }

    fun updateVersion(version: String) {
        _deviceVersion.value = version
    }

    fun updateName(name: String) {
        _deviceName.value = name
    }

    fun updateHardwareVersion(version: String) {
        _hardwareVersion.value = version
    }

    /**
     * The timestamp is in milliseconds. A null timestamp leaves both the shown time and the clock
     * check unchanged.
     */
    fun updateDateTime(timestamp: Long?) {
        timestamp?.let {
            _dateTime.value = (it / 1000).toDateTime()
            val differ = it - System.currentTimeMillis()
            // Drift is measured against the phone clock with a 120000 ms limit each way. For
            // example, a ring 3 minutes ahead gives 180000, which is over the limit, so syncTime
            // runs; 90 s of drift does not.
            if(differ > 1000 * 60 * 2 || differ < -1000 * 60 * 2) {
                LogUtils.e("device 时间偏差2分钟，需要同步时间-> 1:${it}\n \n${(it/1000).toDateTime()}}")
                // syncTime only acts for deviceType 0 with a live SDK link, so drift on a
                // deviceType 1 ring is logged but not corrected.
                syncTime() //2分钟内的时间误差不需要修正时间
            }
        }
    }
}
