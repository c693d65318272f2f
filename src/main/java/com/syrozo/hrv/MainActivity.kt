/*
 * MainActivity hosts five pages in a ViewPager2 that is kept in step with a bottom navigation bar,
 * and turns ring Bluetooth callbacks into state on the RingManager singleton. onCreate registers
 * the Bluetooth broadcast receiver, registers with SkiHiAppUtils and installs the callback
 * listener; onDestroy undoes the first two. Replies from the ring form a chain: a battery reply
 * requests the version, and a version reply requests the time. Each successful reply resets
 * RingManager.timeOutCount. Timeouts raise that count, and past 20 the activity marks the SDK link
 * down and may reconnect. Bottom-bar taps move the pager, page changes select the matching bar
 * item, and EventBus-style @Subscribe methods let other screens switch or rebuild pages.
 */
package com.syrozo.hrv

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.lm.sdk.inter.IResponseListener
import com.lm.sdk.mode.SystemControlBean
import com.lm.sdk.utils.BLEUtils
import com.oudmon.ble.base.bluetooth.BleAction
import com.syrozo.hrv.base.BaseActivity
import com.syrozo.hrv.bluetoothring.ConnectBroadcastReceiver
import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.common.GlobalConfigs
import com.syrozo.hrv.common.SkiHiAppUtils
import com.syrozo.hrv.common.isBind
import com.syrozo.hrv.compose.view.DialogManager
import com.syrozo.hrv.databinding.ActivityMainBinding
import com.syrozo.hrv.event.NavigationViewEvent
import com.syrozo.hrv.event.ReplaceFragmentEvent
import com.syrozo.hrv.ui.adapter.ViewPage2Adapter
import com.syrozo.hrv.ui.fragment.HomeFragment
import com.syrozo.hrv.ui.fragment.MeFragment
import com.syrozo.hrv.ui.fragment.RecoverCurrentFragment
import com.syrozo.hrv.ui.fragment.SleepFragment
import com.blankj.utilcode.util.LogUtils
import com.syrozo.hrv.utils.StatusBarUtil
import com.syrozo.hrv.utils.ext.Toast
import com.syrozo.hrv.utils.ext.toDateTime
import com.syrozo.hrv.utils.ext.toLong
import com.syrozo.hrv.utils.ext.toLongLite
import com.syrozo.hrv.utils.ext.toTimestamp
import com.syrozo.hrv.utils.sykUtils.SyroZoActivityNavUtil
import com.syrozo.hrv.utils.sykUtils.isBluetoothDeviceConnected
import com.syrozo.hrv.widget.helper.BottomNavigationViewHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity<ActivityMainBinding>() {

    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press always takes the else branch, because 0 + 2000 is far below the current
     * time.
     */
    private var backPressedTime: Long = 0
    private val doubleBackToExitDuration = 2000L // 2 seconds in milliseconds

    /*** 设备或者 手机蓝牙连接状态的广播接收
     */
    private val bondReceiver by lazy {
        // Registered in onCreate and unregistered in onDestroy. Unregistering a receiver that was
        // never registered throws, so the two calls must stay paired.
        ConnectBroadcastReceiver()
    }

    private var lmBleConnectionFailedCount = 0

    /**
     * List order fixes the page indexes that both when blocks in initBottomView map to menu item
     * ids, so the list and the mappings must change together.
     */
    private val mFragmentList: MutableList<Fragment> by lazy {
        mutableListOf()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //注册receiver
        val filter = BleAction.getDeviceIntentFilter()
        // From Android 13, a receiver registered at runtime must declare whether it is exported.
        // Older versions use the overload without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            registerReceiver(bondReceiver, filter,Context.RECEIVER_EXPORTED)
        }else{
            registerReceiver(bondReceiver, filter)
        }
        SkiHiAppUtils.register(this)
        // Installs the listener before any ring traffic arrives, so connection state and replies
        // are never missed.
        initRingManager()
    }


    fun initRingManager(){
        // Many callbacks below are left empty on purpose. Only connection, version, timeout,
        // battery, name, time and system-control replies update RingManager.
        RingManager.getInstance().init(this, object : IResponseListener {
            override fun lmBleConnecting(status: Int) {

            }

            override fun lmBleConnectionSucceeded(status: Int) {
                DialogManager.isLoading = false
               // Only status 7 marks the ring as connected, sets the token flag and clears both
               // counters. Any other status only hides the loading state.
               if (status == 7) {
                    BLEUtils.setGetToken(true)
                    lmBleConnectionFailedCount = 0
                    RingManager.getInstance().timeOutCount = 0
                   RingManager.getInstance().updateSdkConnected(true)
                   RingManager.getInstance().updateConnected(true)
                }
            }


            override fun lmBleConnectionFailed(code: Int) {

                LogUtils.e("device:-> 设备链接连接状态 ->lmBleConnectionFailed：$code")
                BLEUtils.setGetToken(false)
                // Only deviceType 0 updates connection state on failure. The SDK flag is cleared
                // unconditionally for that type, but the link flag is cleared only when
                // isBluetoothDeviceConnected reports the stored address as connected.
                if (AppData.deviceType==0){
                    DialogManager.isLoading = false
                    RingManager.getInstance().updateSdkConnected(false)
                    if(this@MainActivity.isBluetoothDeviceConnected(AppData.deviceAddress))
                            RingManager.getInstance().updateConnected(false)
                    }

            }

            override fun VERSION(type: Byte, version: String?) {
                // A null version is shown as "--". The time is then requested, which continues the
                // battery → version → time chain.
                RingManager.getInstance().updateVersion(version?:"--")
                RingManager.getInstance().readTime()
                RingManager.getInstance().timeOutCount = 0
            }

            override fun timeOut() {
                LogUtils.e("device timeOut", )
                // The counter grows on every timeout and returns to 0 only when a later reply
                // arrives, so consecutive timeouts accumulate.
                RingManager.getInstance().timeOutCount = (RingManager.getInstance().timeOutCount)+1

                lifecycleScope.launch {
                    if (AppData.deviceType==0) {
                        // The check is strictly greater than 20, so the 21st consecutive timeout
                        // triggers it. The counter is not reset here, so every further timeout
                        // repeats the reconnect, one second apart at most once per timeout.
                        if (RingManager.getInstance().timeOutCount > 20) {

                            // HID devices are never reconnected from here. Both kinds of device
                            // are still marked as SDK-disconnected.
                            if (!AppData.isHIDDevice) {
                                delay(1 * 1000)
                                RingManager.getInstance().connect(this@MainActivity, isHIDDevice = AppData.isHIDDevice)
                            }
                            RingManager.getInstance().updateSdkConnected(false)
                        }
                    }
                }



                //这个方法返回超时， 可能是数据交互没连接上，可以debug时打断点看SDK 连接状态，然会重新连接
            }

            override fun battery(state: Byte, level: Byte) {
                // Battery level is stored, then the version is requested, and its reply arrives in
                // VERSION above. The level is also saved under "query_battery_success" so other
                // code can read the last successful battery reading.
                RingManager.getInstance().updateBattery(level.toInt())
                LogUtils.e("device 指环电池电量: ${level.toInt()} 是否充电：${state.toInt()}")
                RingManager.getInstance().getVersion()
                RingManager.getInstance().timeOutCount = 0
                GlobalConfigs.put("query_battery_success", level.toInt())
            }

            override fun cleanHistory(type: Byte) {

            }

            override fun clearStepCount(type: Byte) {

            }

            override fun setAudio(state: Short, type: Int, data: ByteArray?) {

            }

            override fun CONTROL_AUDIO(data: ByteArray?) {

            }

            override fun GET_HID_CODE(data: ByteArray?) {

            }

            override fun SET_HID(type: Byte) {

            }

            override fun GET_HID(type: Byte, hid: Byte, hidValue: Byte) {

            }

            override fun setBlueToolName(type: Byte) {

            }

            override fun readBlueToolName(type: Byte, data: String?) {
                LogUtils.d("device 蓝牙名称：$data "," 字节:$type")
                // A null or empty name is ignored, so the stored name and the timeout counter keep
                // their previous values.
                if (!data.isNullOrEmpty()){
                    AppData.deviceName = data
                    RingManager.getInstance().updateName(data)
                    RingManager.getInstance().timeOutCount = 0
                }

            }

            override fun syncTime(type: Byte, datetime: ByteArray?) {
                val datetime1 = datetime.toLong()
                // Logs three interpretations of the same bytes, but only the toLong value is
                // passed to RingManager.
                LogUtils.e("device 时间-> P0=${type.toInt()}\n 1::${(datetime1 / 1000).toDateTime()}\n 2::${datetime?.toLongLite()}\n 3::${datetime?.toTimestamp()}")
                RingManager.getInstance().updateDateTime(datetime?.toLong())
                RingManager.getInstance().timeOutCount = 0
            }

            override fun onSport(p: Int, data: ByteArray?) {

            }

            override fun SystemControl(bean: SystemControlBean?) {
                RingManager.getInstance().readTime()
                // A null bean yields version "--" and battery 0, and the time is read again.
                RingManager.getInstance().updateVersion(bean?.firmwareVersion?:"--")
                RingManager.getInstance().updateBattery((bean?.battery?:0).toInt())
            }

            override fun reset(data: ByteArray?) {

            }

            override fun stepCount(data: ByteArray?) {

            }

            override fun GET_ECG(data: ByteArray?) {

            }

            override fun saveData(data: String?) {

            }

            override fun breathLight(type: Byte) {

            }

            override fun motionCalibration(type: Byte) {

            }

            override fun collection(data: ByteArray?, type: Byte) {


            }

            override fun BPwaveformData(p: Byte, data: Byte, message: String?) {

            }

            override fun stopQ2(type: Byte) {

            }

            override fun stopBloodPressure(state: Byte) {

            }

            override fun stopHeart(state: Byte) {

            }

            override fun stopRealTimeBP(state: Byte) {

            }


        })
    }

    override fun createDataBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }


    override fun initView() {
        // Makes the status bar transparent before the bottom navigation and pager are built.
        StatusBarUtil.setStatusBarColor(this,resources.getColor(R.color.transparent))

        initBottomView()
    }


    private fun setBottomCentreBtn() {

        // Child 0 of the BottomNavigationView is expected to be its menu view, and index 2 is the
        // centre item of five. A different layout makes these casts throw a ClassCastException.
        val mBottomNavigationMenuView: BottomNavigationMenuView = mBinding?.bottomNav?.getChildAt(0) as BottomNavigationMenuView
        val mBottomNavigationItemView: BottomNavigationItemView = mBottomNavigationMenuView.getChildAt(2) as BottomNavigationItemView
        mBottomNavigationItemView.setIconSize(215)
        mBottomNavigationItemView.setShifting(false)
        // A non-checkable centre item with its own click listener opens the HRV screen instead of
        // switching the pager to index 2.
        mBottomNavigationItemView.setCheckable(false)
        mBottomNavigationItemView.setSelected(true)
        mBottomNavigationItemView.setOnClickListener {
            SyroZoActivityNavUtil.navHRVActivity(this)
        }
    }


    private fun setRedDot() {
        //为首页图标添加数字角标
        val badge = mBinding?.bottomNav?.getOrCreateBadge(R.id.nav_home)
        // Shows a fixed count of 10 on the home item's badge.
        badge?.setNumber(10)
    }

    private fun initBottomView() {
        mFragmentList.add(HomeFragment())
        mFragmentList.add(SleepFragment())
        // Index 2 is a bare placeholder Fragment that keeps positions aligned with the five menu
        // items. The HRV screen itself is opened as an activity.
        mFragmentList.add(Fragment())
        mFragmentList.add(RecoverCurrentFragment())
        mFragmentList.add(MeFragment())
        mBinding?.viewPager?.setAdapter(ViewPage2Adapter(this, mFragmentList))
        // Swiping is disabled, so only the bottom bar or events change the page.
        mBinding?.viewPager?.setUserInputEnabled(false)
        // A limit of 4 with five pages keeps every page created, so switching tabs does not
        // rebuild fragments.
        mBinding?.viewPager?.setOffscreenPageLimit(4)
        mBinding?.viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                when (position) {
                    // Calling setSelectedItemId fires the item listener below, which posts a
                    // setCurrentItem to the same position.
                    0 -> mBinding?.bottomNav?.setSelectedItemId(R.id.nav_home)
                    1 -> mBinding?.bottomNav?.setSelectedItemId(R.id.nav_sleep)
                    2 -> mBinding?.bottomNav?.setSelectedItemId(R.id.nav_hrv)
                    3 -> mBinding?.bottomNav?.setSelectedItemId(R.id.nav_exercise)
                    4 -> mBinding?.bottomNav?.setSelectedItemId(R.id.nav_me)
                }

            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }
        })
        BottomNavigationViewHelper.disableShiftMode(mBinding?.bottomNav)
        mBinding?.bottomNav?.setOnItemSelectedListener { item ->
            mBinding?.viewPager?.post {
                when (item.getItemId()) {
                    R.id.nav_home -> mBinding?.viewPager?.setCurrentItem(0, false)
                    R.id.nav_sleep -> mBinding?.viewPager?.setCurrentItem(1, false)
                    R.id.nav_hrv -> mBinding?.viewPager?.setCurrentItem(2, false)
                    R.id.nav_exercise -> mBinding?.viewPager?.setCurrentItem(3, false)
                    R.id.nav_me -> mBinding?.viewPager?.setCurrentItem(4, false)
                }
            }
            true
        }
    }


    override fun initListener() {
        mBinding?.btnHrv?.setOnClickListener {
            if (!isBind()){
                Toast(R.string.ring_not_pair)
                return@setOnClickListener
            }
            // Three gates run in order: paired, link connected, SDK connected. Each failure shows
            // its own toast. The `!!` throws if the LiveData has not received a value yet.
            if (!RingManager.getInstance().isConnected().value!!){
                Toast(R.string.ring_not_connected)
                return@setOnClickListener
            }
            if (!RingManager.getInstance().isSdkConnected().value!!){
                Toast(R.string.ring_not_init)
                return@setOnClickListener
            }

            SyroZoActivityNavUtil.navHRVActivity(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateNavigationView(event: NavigationViewEvent) {
        // Selecting the item id goes through the item listener, so the pager follows the bar.
        mBinding?.bottomNav?.setSelectedItemId(event.id)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateFragment(event: ReplaceFragmentEvent) {
        // Only index 0 is handled. It swaps in a fresh HomeFragment; other indexes are ignored.
        if(event.index == 0){
            replaceFragmentAt(0, HomeFragment())
        }
    }

    fun replaceFragmentAt(index: Int, newFragment: Fragment) {
        // If the adapter is not a ViewPage2Adapter, the safe cast gives null and no swap happens,
        // but the old fragment is still removed.
        val adapter = mBinding?.viewPager?.adapter as? ViewPage2Adapter
        adapter?.replaceFragmentAt(index, newFragment)
        // 可以选择性地移除旧的 Fragment
        val oldFragment = supportFragmentManager.findFragmentByTag("f$index")
        oldFragment?.let {
            supportFragmentManager.beginTransaction()
                .remove(it)
                .commitNowAllowingStateLoss()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Mirrors the registrations in onCreate so the activity is not kept alive by SkiHiAppUtils
        // or the system receiver list.
        SkiHiAppUtils.unregister(this)
        // 取消注册
        unregisterReceiver(bondReceiver)
    }


    override fun onBackPressed() {
        // For example, a first press at t=10000 stores 10000. A press at 11500 passes because
        // 12000 > 11500 and opens the home screen. A press at 12500 fails the check, stores 12500
        // and shows the toast again.
        if (backPressedTime + doubleBackToExitDuration > System.currentTimeMillis()) {
            // Double-press back key is detected within the duration
            val homeIntent = Intent(Intent.ACTION_MAIN)
            homeIntent.addCategory(Intent.CATEGORY_HOME)
            // Opens the launcher instead of finishing, so this activity stays in its task.
            // backPressedTime is not cleared, so coming back and pressing within two seconds goes
            // straight home again.
            homeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(homeIntent)
        } else {
            backPressedTime = System.currentTimeMillis()
            Toast(R.string.double_back_to_exit_message)
        }
    }

}
