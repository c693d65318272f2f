/*
 * Runs the home Compose screen and links it to the ring connection. onCreate sets a back-press
 * policy driven by the nav controller, launches coroutines in lifecycleScope that collect
 * RingManager and app flows, registers two broadcast receivers and SkiHiAppUtils, then calls
 * RingManager.init with a response listener before asking it to connect. The listener's callbacks
 * feed connection, version, battery, time and name updates back into RingManager and reset its
 * timeOutCount, while timeOut raises that count and hands off to initRingManagerTimeOut. onResume
 * repeats the watch-sync check and adds the wearable node listener at most once. onDestroy
 * releases the receivers, SkiHiAppUtils and that listener.
 */
package com.syrozo.hrv

import androidx.compose.runtime.Composable
import com.syrozo.hrv.compose.screen.AiChatScreen
import com.syrozo.hrv.compose.screen.ShareScreen
import com.syrozo.hrv.compose.screen.SleepNeedScreen
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.rememberNavController
import com.lm.sdk.inter.IResponseListener
import com.lm.sdk.mode.SystemControlBean
import com.lm.sdk.utils.BLEUtils
import com.oplus.ocs.wearengine.WearableUnit
import com.oplus.ocs.wearengine.common.utils.WESDKThreadPool
import com.oudmon.ble.base.bluetooth.BleAction
import com.oudmon.ble.base.communication.Constants
import com.syrozo.hrv.base.ComposeBaseActivity
import com.syrozo.hrv.bluetoothring.ConnectBroadcastReceiver
import com.syrozo.hrv.bluetoothring.YWBluetoothReceiver
import com.syrozo.hrv.bluetoothring.getBluetoothIntentFilter
import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.common.GlobalConfigs
import com.syrozo.hrv.common.isBind
import com.syrozo.hrv.common.onLoginFlow
import com.syrozo.hrv.common.SkiHiAppUtils
import com.syrozo.hrv.compose.base.SyroZoTheme
import com.syrozo.hrv.compose.view.DialogManager
import com.syrozo.hrv.event.NavigationViewEvent
import com.syrozo.hrv.event.ReplaceFragmentEvent
import com.syrozo.hrv.ui.fragment.HomeFragment
import com.blankj.utilcode.util.LogUtils
import com.syrozo.hrv.utils.OppoHelper
import com.syrozo.hrv.utils.OppoPermissionUtils
import com.syrozo.hrv.utils.requestNotificationsPermission
import com.syrozo.hrv.utils.startSensorService
import com.syrozo.hrv.utils.StatusBarUtil
import com.syrozo.hrv.utils.ToastHelper
import com.syrozo.hrv.utils.ext.toLong
import com.syrozo.hrv.utils.ext.toLongLite
import com.syrozo.hrv.utils.ext.toTimestamp
import com.syrozo.hrv.utils.ext.toDateTime
import com.syrozo.hrv.utils.syrozo.SPUtils
import com.syrozo.hrv.utils.syrozo.TimeDateUtils
import com.syrozo.hrv.utils.sykUtils.getPairedDeviceOfName
import com.syrozo.hrv.utils.sykUtils.isBluetoothDeviceConnected
import com.syrozo.hrv.viewmodel.HomeViewModel
import com.syrozo.hrv.viewmodel.MeViewModel
import com.syrozo.hrv.viewmodel.MeasureViewModel
import com.syrozo.hrv.viewmodel.SleepNeedViewModel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Top-level values, so each of these three screen wrappers is a single lambda instance that takes
 * no arguments and passes nothing to its screen.
 */
internal val homeSleepNeedContent = @Composable { SleepNeedScreen() }

internal val homeAiChatContent = @Composable { AiChatScreen() }

internal val homeShareContent = @Composable { ShareScreen() }

class HomeComposeActivity : ComposeBaseActivity() {
    /**
     * Set back to 0 when lmBleConnectionSucceeded reports status 7.
     */
    private var lmBleConnectionFailedCount = 0

    // 添加一个变量来跟踪上次点击返回键的时间
    private var lastBackPressedTime by mutableStateOf(0L)

    // 设置双击返回键最大间隔时间
    private val doubleBackToExitDuration = 2000L // 2秒

    /**
     * Built on first access, which is the registerReceiver call in onCreate, and unregistered in
     * onDestroy; it listens for the intents in BleAction's device filter.
     */
    private val bondReceiver by lazy {
        ConnectBroadcastReceiver()
    }

    // deviceType 1 (oudmon SDK) link callbacks: connection, service discovery, versions
    private val ywReceiver by lazy {
        YWBluetoothReceiver()
    }

    // Node listener registered with the wearable SDK; added once and removed in onDestroy
    private var oppoNodeListener: OppoNodeListener? = null

    //viewModel
    val viewModel: HomeViewModel by viewModels()
    /**
     * Like viewModel above, each is scoped to the activity by viewModels(): it is created on first
     * access and kept across configuration changes. All four are public, so code holding this
     * activity can reach them.
     */
    val sleepViewModel: SleepNeedViewModel by viewModels()
    val meViewModel: MeViewModel by viewModels()
    val measureViewModel: MeasureViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val navController = rememberNavController()
            // The two BackHandlers below use opposite enabled flags, so at most one of them
            // handles a given back press.
            val canGoBack = navController.previousBackStackEntry != null
            // Handle system back button press
            BackHandler(enabled = canGoBack) {
                navController.navigateUp()
            }
            // Back stack empty: press back twice to go to the home screen
            BackHandler(enabled = !canGoBack) {
                val currentTime = System.currentTimeMillis()
                // Worked case: lastBackPressedTime starts at 0, so the first press at t=10000
                // stores 10000 and shows the toast. A second press at t=11500 gives 1500 < 2000
                // and opens the home screen. A press at t=12500 instead gives 2500, which only
                // restarts the window.
                if (currentTime - lastBackPressedTime < doubleBackToExitDuration) {
                    // Launches the home screen with a HOME intent and does not call finish(), so
                    // this activity is only moved to the background.
                    val i = Intent(Intent.ACTION_MAIN)
                    i.addCategory(Intent.CATEGORY_HOME)
                    i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(i)

                } else {
                    lastBackPressedTime = currentTime
                    com.syrozo.hrv.utils.ext.Toast(R.string.double_back_to_exit_message)
                }
            }
            SyroZoTheme {
                // HomeComposeContent is called with the activity and the nav controller, and its
                // result, a composable function, is invoked right away inside the theme.
                HomeComposeContent(this@HomeComposeActivity, navController)()
            }
        }
        OppoHelper.instance.addMsgListener(lifecycleScope,this)
        lifecycleScope.launch {
            // Lives as long as lifecycleScope. Each false emission calls saveData with an empty
            // string, and true emissions only log.
            RingManager.instance.isSdkConnected.collect {
                LogUtils.e("device package: ${this@HomeComposeActivity.packageName}")

                if (!it) RingManager.instance.saveData("")

            }

        }

        lifecycleScope.launch {
            // One-off sync covering today, from the zero timestamp to the end timestamp that
            // TimeDateUtils gives for the current day.
            RingManager.instance.syncBloodOxygen(
                TimeDateUtils.getThisDayZeroTimestamp(TimeDateUtils.getCurrentDay()),
                TimeDateUtils.getThisDayEndTimestamp(TimeDateUtils.getCurrentDay()),
                4
            )
        }

        lifecycleScope.launch {
            // With no bound device, the firmware revision that SystemControl last stored under the
            // same SPUtils key is handed to updateVersion before collection starts.
            if (!isBind()) {
                RingManager.instance.updateVersion(SPUtils.getInstance().getString(Constants.CHAR_FIRMWARE_REVISION.toString()))
            }
            RingManager.instance.hardwareVersion.collect() { hardwareVersion ->
                LogUtils.e("device hardwareVersion $hardwareVersion")
                // Each emission builds a new FirmwareUpgradeCollector for this activity and
                // forwards the value to it.
                FirmwareUpgradeCollector(this@HomeComposeActivity).emit(hardwareVersion)
            }
        }

        lifecycleScope.launch {
            SkiHiAppUtils.isForeground.collect() {
                // Every true emission starts a ring scan, and false emissions do nothing.
                if (it) {
                    SkiHiAppUtils.scanRingDevices()
                }
            }
        }

        lifecycleScope.launch {
            RingManager.instance.battery.collect {
                LogUtils.e("device battery_2: $it")
            }
        }

        // 登录状态、低电量、SDK连接（测量状态）和添加设备Sheet关闭的监听
        lifecycleScope.launch {
            // collect suspends for as long as it runs, so each flow gets its own launch. A second
            // collect in the same coroutine would not start until the first one ended.
            onLoginFlow.collect(LoginStateCollector(this@HomeComposeActivity))
        }
        lifecycleScope.launch {
            RingManager.instance.battery.collect(LowBatteryCollector(this@HomeComposeActivity))
        }
        lifecycleScope.launch {
            RingManager.instance.isSdkConnected.collect(MeasureStatusCollector(this@HomeComposeActivity))
        }
        lifecycleScope.launch {
            collectAddDeviceDismiss()
        }
        val filter = BleAction.getDeviceIntentFilter()

        // The flagged registerReceiver overload and Context.RECEIVER_EXPORTED exist only from API
        // 33 (TIRAMISU), hence the branch. On those versions both receivers accept broadcasts from
        // other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(bondReceiver, filter, Context.RECEIVER_EXPORTED)
            registerReceiver(ywReceiver, getBluetoothIntentFilter(), Context.RECEIVER_EXPORTED)
        } else {
            registerReceiver(bondReceiver, filter)
            registerReceiver(ywReceiver, getBluetoothIntentFilter())
        }
        SkiHiAppUtils.register(this)
        // init installs the listener before the connect call that follows, so the listener is in
        // place when the connection attempt begins.
        initRingManager()


        // Reconnect the ring
        RingManager.instance.connect(this, null, AppData.isHIDDevice, false)

        // 运动传感器前台服务（步态、行走不对称）：先请求通知权限再启动
        requestNotificationsPermission { startSensorService() }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every return to the foreground, so the check repeats each time; the
        // listener is registered only once.
        oppoDataSync()
    }

    /**
     * Acts only if the given package is installed and a paired device of the given name exists. In
     * that case it shows the tip when the stored date differs from today's, stores today's date,
     * checks the wear engine permission and registers the node listener if none is held yet. The
     * permission check after the if block runs either way.
     */
    private fun oppoDataSync() {
        val context = this
        if (isAppInstalled(context, "com.heytap.health") && context.getPairedDeviceOfName(
                "OPPO WATCH"
            )!=null
        ) {
            // Show the tip at most once a day
            val lastModifyDateTip = SPUtils.getInstance().getString(
                "oppo_tips_evely_day",
                ""
            )
            val todayDate = TimeDateUtils.getTodayDate()
            // Example: if the stored string is the previous day's date, it differs from
            // getTodayDate(), so the toast shows and today's value is saved. A later resume on the
            // same day finds the two equal and skips it. The default used when the key is absent
            // also counts as not shown.
            if (lastModifyDateTip.isEmpty() || lastModifyDateTip != todayDate) {
                ToastHelper.show(
                    context, "\u6253\u5f00OPPO\u6b22\u592a\u5065\u5eb7\u540e\u53ef\u4ee5\u540c\u6b65\u624b\u8868\u5929\u60a6\u5eb7\u5eb7\u6570\u636e\u54e6!", Gravity.BOTTOM, true
                )
                SPUtils.getInstance().put("oppo_tips_evely_day", todayDate)
            }
            OppoPermissionUtils.checkWearEnginePermission(context)
            // Because of this null check, repeated resumes add only one listener. The field is set
            // on the calling thread before the add is queued, so a quick second resume already
            // sees it as non-null.
            if (oppoNodeListener == null) {
                val listener = OppoNodeListener(this)
                oppoNodeListener = listener
                // The add runs on the wearable SDK's thread pool, not on the calling thread.
                WESDKThreadPool._execute {
                WearableUnit.getNodeClient().addListener(listener)
                }
            }

        }
        OppoPermissionUtils.checkWearEnginePermission(context)
    }


    /**
     * Returns whether the app with [packageName] is installed.
     */
    fun isAppInstalled(context: Context, packageName: String): Boolean {
        // getPackageInfo throws NameNotFoundException for a package it cannot find, which maps to
        // false. Any return without that exception gives true.
        try {
            context.packageManager.getPackageInfo(packageName, 0)
        } catch (finalE: PackageManager.NameNotFoundException) {
            return false
        }
        return true
    }

    fun initRingManager() {
        // Turns SDK callbacks into RingManager state. Several success callbacks (status 7,
        // VERSION, syncTime, battery and a non-empty name) reset timeOutCount to 0, while timeOut
        // increments it. The counter therefore holds the number of timeouts since the last of
        // those replies.
        RingManager.instance.init(this, object : IResponseListener {
            override fun saveData(result: String?) {
            }

            override fun lmBleConnectionSucceeded(connect_status: Int) {
                DialogManager.isLoading = false
                // Only status 7 marks the link as up: it sets the token flag, clears both counters
                // and sets the SDK and connection flags. For any status the loading dialog is
                // hidden first.
                if (connect_status == 7) {
                    BLEUtils.setGetToken(true)
                    lmBleConnectionFailedCount = 0
                    RingManager.instance.timeOutCount = 0
                    RingManager.instance.updateSdkConnected(true)
                    RingManager.instance.updateConnected(true)
                }
            }

            override fun lmBleConnecting(connect_status: Int) {
            }

            override fun lmBleConnectionFailed(connect_status: Int) {
                LogUtils.e("device:-> \u8bbe\u5907\u94fe\u63a5\u8fde\u63a5\u72b6\u6001 ->lmBleConnectionFailed\uff1a$connect_status")
                // The token flag is cleared for every device type, and the state updates below
                // apply only when deviceType is 0.
                BLEUtils.setGetToken(false)
                if (AppData.deviceType == 0) {
                    DialogManager.isLoading = false
                    RingManager.instance.updateSdkConnected(false)
                    // updateConnected(false) is sent only while isBluetoothDeviceConnected reports
                    // the device at AppData.deviceAddress as connected.
                    if (this@HomeComposeActivity.isBluetoothDeviceConnected(
                            AppData.deviceAddress
                        )
                    ) {
                        RingManager.instance.updateConnected(false)
                    }
                }

            }

            override fun VERSION(type: Byte, value: String?) {
                // A null version is stored as "--". battery() calls getVersion and this callback
                // then calls readTime, so one battery reply leads to a version request and then a
                // time request.
                RingManager.instance.updateVersion(value ?: "--")
                RingManager.instance.readTime()
                RingManager.instance.timeOutCount = 0
            }

            override fun SystemControl(readDeviceSettingsResponse: SystemControlBean?) {
                RingManager.instance.readTime()
                // Null fields become "--" for firmware and 0 for battery. The firmware string is
                // also persisted under the CHAR_FIRMWARE_REVISION key that onCreate reads back
                // when no device is bound.
                RingManager.instance.updateVersion(readDeviceSettingsResponse?.firmwareVersion ?: "--")
                RingManager.instance.updateBattery(readDeviceSettingsResponse?.battery?.toInt() ?: 0)
                SPUtils.getInstance().put(
                    Constants.CHAR_FIRMWARE_REVISION.toString(),
                    readDeviceSettingsResponse?.firmwareVersion ?: "--"
                )
            }

            override fun syncTime(an: Byte, data: ByteArray?) {
                // The same bytes are decoded three ways for the log: toLong divided by 1000 and
                // passed to toDateTime, then toLongLite, then toTimestamp.
                val dateTime = (data.toLong() / 1000).toDateTime()
                val liteTimestamp = data?.toLongLite()
                val timestamp = data?.toTimestamp()
                LogUtils.e(
                    "device \u65f6\u95f4-> P0=$an" + "\n 1::" + dateTime + "\n 2::" + liteTimestamp + "\n 3::" + timestamp
                )

                // Forwards the toLong value without the division by 1000. Null data sends null.
                RingManager.instance.updateDateTime(data?.toLong())
                RingManager.instance.timeOutCount = 0
            }

            override fun battery(isUsb: Byte, value: Byte) {
                // value is a signed Byte, so toInt stays within -128..127. The same number goes to
                // RingManager and to GlobalConfigs under "query_battery_success".
                RingManager.instance.updateBattery(value.toInt())
                LogUtils.e("device \u6307\u73af\u7535\u6c60\u7535\u91cf: $value \u662f\u5426\u5145\u7535\uff1a$isUsb")
                RingManager.instance.getVersion()
                RingManager.instance.timeOutCount = 0
                GlobalConfigs.put("query_battery_success", value.toInt())
            }

            override fun onSport(data: Int, data1: ByteArray?) {
            }

            override fun readBlueToolName(an: Byte, data: String?) {
                LogUtils.d("device \u84dd\u7259\u540d\u79f0\uff1a$data ", " \u5b57\u8282:$an")
                // A null or empty name returns early, leaving AppData.deviceName, the stored name
                // and the timeout counter unchanged.
                if (data.isNullOrEmpty()) return
                AppData.deviceName = data
                RingManager.instance.updateName(data)
                RingManager.instance.timeOutCount = 0
            }

            override fun setBlueToolName(status: Byte) {
            }

            override fun stopBloodPressure(status: Byte) {
            }

            override fun CONTROL_AUDIO(data: ByteArray?) {
            }

            override fun stopRealTimeBP(status: Byte) {
            }

            override fun BPwaveformData(bt: Byte, bl: Byte, data: String?) {
            }

            override fun GET_HID(type: Byte, data: Byte, data1: Byte) {
            }

            override fun SET_HID(data: Byte) {
            }

            override fun GET_HID_CODE(data: ByteArray?) {
            }

            override fun GET_ECG(data: ByteArray?) {
            }

            override fun timeOut() {
                LogUtils.e("device timeOut")
                // The assignment stores the pre-incremented value, so the count rises by exactly
                // one. The follow-up runs in lifecycleScope, so it is not started once the
                // activity is destroyed.
                RingManager.instance.timeOutCount = ++RingManager.instance.timeOutCount
                lifecycleScope.launch {
                    initRingManagerTimeOut(this@HomeComposeActivity)
                }
            }

            override fun reset(data: ByteArray?) {
            }

            override fun clearStepCount(p0: Byte) {
            }

            override fun cleanHistory(p0: Byte) {
            }

            override fun stepCount(p0: ByteArray?) {
            }

            override fun breathLight(p0: Byte) {
            }

            override fun collection(p0: ByteArray?, p1: Byte) {
            }

            override fun motionCalibration(p0: Byte) {
            }

            override fun setAudio(p0: Short, p1: Int, p2: ByteArray?) {
            }

            override fun stopHeart(p0: Byte) {
            }

            override fun stopQ2(p0: Byte) {
            }
        })
    }

    override fun initView() {
        StatusBarUtil.setStatusBarColor(
            this@HomeComposeActivity, resources.getColor(R.color.transparent)
        )
        initBottomView()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateFragment(event: ReplaceFragmentEvent) {
        // Handled on the main thread. Only index 0 does anything: it updates the home time in
        // viewModel before calling replaceFragmentAt, and other indices are ignored.
        if (event.index == 0) {
            viewModel.updateTime(System.currentTimeMillis()) //更新首页时间
            replaceFragmentAt(0, HomeFragment())
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        SkiHiAppUtils.unregister(this)
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered. onCreate registers both receivers, so both must be released here.
        unregisterReceiver(bondReceiver)
        unregisterReceiver(ywReceiver)
        // The removal is queued on the SDK pool with the captured listener, so clearing the field
        // right afterwards does not affect it.
        oppoNodeListener?.let { listener ->
            WESDKThreadPool._execute {
            WearableUnit.getNodeClient().removeListener(listener)
            }
        }
        oppoNodeListener = null
    }

    private fun initBottomView() {

    }

    fun replaceFragmentAt(index: Int, newFragment: Fragment) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateNavigationView(event: NavigationViewEvent) {

    }
}
