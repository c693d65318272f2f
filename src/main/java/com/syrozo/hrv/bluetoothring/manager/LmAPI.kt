/*
 * Bridges an app and a smart ring over Bluetooth: it builds command frames, sends them, and turns
 * reply packets into listener callbacks. Commands share one frame shape: byte 0 is zero, byte 1 is
 * random, byte 2 is the command code and the payload follows. Replies arrive as local broadcasts
 * and reach setIBLEResponseListener, which switches on byte 2 and then usually on byte 3. History
 * records take a longer path: they are queued, parsed on a background coroutine, stored in the
 * database and folded into a per-day summary. init must run first, because SEND_CMD and every
 * broadcast call check the application and LocalBroadcastManager and silently skip when they are
 * unset.
 */
package com.syrozo.hrv.bluetoothring.manager

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lm.sdk.BLEService
import com.lm.sdk.DataApi
import com.lm.sdk.OtaApi
import com.lm.sdk.greenDao.DayLastBeanDao
import com.lm.sdk.inter.IHeartListener
import com.lm.sdk.inter.IHistoryListener
import com.lm.sdk.inter.IQ2Listener
import com.lm.sdk.inter.IRealTimePPGBpListener
import com.lm.sdk.inter.IResponseListener
import com.lm.sdk.inter.ITempListener
import com.lm.sdk.mode.DayLastBean
import com.lm.sdk.mode.HistoryDataBean
import com.lm.sdk.mode.SystemControlBean
import com.lm.sdk.utils.BLEUtils
import com.lm.sdk.utils.BitOperator
import com.lm.sdk.utils.ByteKit
import com.lm.sdk.utils.CMDUtils
import com.lm.sdk.utils.ConvertUtils
import com.lm.sdk.utils.ImageSaverUtil
import com.lm.sdk.utils.Logger
import com.lm.sdk.utils.TimeUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.StandardCharsets
import java.util.Date
import java.util.HashMap
import java.util.Random
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The constructor is private and every member is in the companion object, so all listeners, maps
 * and the history queue are shared by the whole process.
 */
class LmAPI private constructor() {

    companion object {
        const val needHardconnection = "NeedHardconnection"
        const val UNKNOWN_COMMAND = "lm.UNKNOWN_COMMAND"
        /**
         * Stays null until init runs; every register, unregister and send call checks it and does
         * nothing while it is null.
         */
        private var localBroadcastManager: LocalBroadcastManager? = null
        private var application: Application? = null
        /**
         * Each of these five listener slots holds one listener, set by the matching start call
         * (GET_HEART_ROTA, GET_HEART_Q2, READ_HISTORY, READ_TEMP, GET_REAL_TIME_BP). A later call
         * replaces the earlier listener, so replies go to whoever asked last.
         */
        private var iHeartListener: IHeartListener? = null
        private var iq2Listener: IQ2Listener? = null
        private var iHistoryListener: IHistoryListener? = null
        private var iTempListener: ITempListener? = null
        private var iRealTimePPGBpListener: IRealTimePPGBpListener? = null
        /**
         * Both maps are keyed by the Context passed to addWLSCmdListener, so that
         * removeWLSCmdListener can find and unregister the two receivers made for that caller.
         */
        private val broadcastReceiverMap_cmd: MutableMap<Context, BroadcastReceiver> = HashMap()
        private val broadcastReceiverMap_bleStare: MutableMap<Context, BroadcastReceiver> = HashMap()
        /**
         * Stores the application and its LocalBroadcastManager before initialising the OTA and
         * data helpers. The data helper's daoSession is used later by processHistoryData.
         */
        fun init(app: Application) {
            LmAPI.application = app
            localBroadcastManager = LocalBroadcastManager.getInstance(app)
            OtaApi.init(app)
            DataApi.instance.init(app)
        }

        var isShowLog = false

        fun setDebug(isDebug: Boolean) {
            isShowLog = isDebug
        }

        /**
         * Guards startDataProcessing so that at most one consumer loop drains dataQueueX, however
         * many times READ_HISTORY is called.
         */
        private var isProcessingStarted = false
        private val handler = Handler(Looper.getMainLooper())

        /**
         * Unbounded queue of raw history packets. handlerHistory fills it on the broadcast thread,
         * and the IO coroutine empties it in arrival order.
         */
        private val dataQueueX by lazy {
            LinkedBlockingQueue<ByteArray>()
        }

        /**
         * Starts the history consumer on the IO dispatcher. Each pass parses one packet, and any
         * exception from it, including an interrupted take, is printed rather than ending the
         * loop.
         */
        private fun startDataProcessing() {
            if (isProcessingStarted) return
            isProcessingStarted = true

            CoroutineScope(Dispatchers.IO).launch {
                // Start processing loop in background thread
                while (isActive) {
                    try {
                        processHistoryData()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        /**
         * Blocks until one history packet is queued, then decodes it and stores it. The fields are
         * fixed offsets: total at bytes 4-7, index at 8-11, time at 12-15, steps at 16-17, then
         * one byte each for heart rate, oxygen, variability and stress, two bytes for temperature,
         * and so on up to byte 27.
         */
        @Throws(InterruptedException::class)
        fun processHistoryData() {
            val historyDataBeanList = arrayListOf<HistoryDataBean>()
            val data = dataQueueX.take()
            val bean = HistoryDataBean()
            bean.mac = BLEUtils.mac
            bean.totalNumber = ByteKit.getInstance().parseLongFromBytes(data, 4, 4)
            bean.indexNumber = ByteKit.getInstance().parseLongFromBytes(data, 8, 4)
            bean.time = ByteKit.getInstance().parseLongFromBytes(data, 12, 4)
            bean.stepCount = ByteKit.getInstance().parseIntFromBytes(data, 16, 2)
            bean.heartRate = ByteKit.getInstance().parseIntFromBytes(data, 18, 1)
            bean.bloodOxygen = ByteKit.getInstance().parseIntFromBytes(data, 19, 1)
            bean.heartRateVariability = ByteKit.getInstance().parseIntFromBytes(data, 20, 1)
            bean.stressIndex = ByteKit.getInstance().parseIntFromBytes(data, 21, 1)
            bean.temperature = ByteKit.getInstance().parseIntFromBytes(data, 22, 2)
            bean.exerciseIntensity = ByteKit.getInstance().parseIntFromBytes(data, 24, 1)
            bean.sleepType = ByteKit.getInstance().parseIntFromBytes(data, 25, 1)
            bean.reserve = ByteKit.getInstance().parseIntFromBytes(data, 26, 2)
            // Byte 28 counts the RR values, two bytes each, that follow from byte 29. For a count
            // of 3, bytes 29 to 34 are copied; a packet shorter than that throws and is skipped by
            // the loop's catch.
            val i = ByteKit.getInstance().parseIntFromBytes(data, 28, 1)
            bean.rrBytes = data.copyOfRange(29, 29 + i * 2)

            // Progress as a percentage of the announced total; index 5 of total 20 gives 25.0. A
            // zero total gives NaN or infinity, not an exception.
            val progress = bean.indexNumber.toDouble() / bean.totalNumber.toDouble() * 100
            historyDataBeanList.add(bean)
            // The record is written before the listener hears of it; insertOrReplace lets a record
            // that arrives again overwrite the stored row instead of failing.
            DataApi.instance.daoSession.historyDataBeanDao.insertOrReplaceInTx(bean)
            iHistoryListener?.progress(progress, bean)
            // Completion is reported when the packet's own index reaches the total, so success
            // comes from the last record rather than from a separate end packet.
            if (bean.indexNumber >= bean.totalNumber) {
                iHistoryListener?.success()
            }

            // Keeps one summary row per date string and device MAC. Any database error here is
            // printed and does not undo the history insert above.
            try {
                val currentDate =
                    TimeUtils.date2String(Date(), TimeUtils.YYYY_MM_DD_2)
                val lastListBeans =
                    DataApi.instance.daoSession.dayLastBeanDao.queryBuilder().where(
                        DayLastBeanDao.Properties.Date.eq(currentDate),
                        DayLastBeanDao.Properties.Mac.eq(
                            BLEUtils.mac
                        )
                    ).list()

                // 根据查询结果决定插入还是更新
                if (lastListBeans.isEmpty()) {
                    // 没有找到当天记录，创建新记录
                    val item = historyDataBeanList.first()
                    // The first record seen for today seeds the row, and its single heart-rate and
                    // oxygen readings become both the low and the high values.
                    val dayLastBean = DayLastBean()
                    dayLastBean.date = currentDate
                    dayLastBean.mac = BLEUtils.mac
                    dayLastBean.highBloodOxygen = item.bloodOxygen
                    dayLastBean.lowBloodOxygen = item.bloodOxygen
                    dayLastBean.lowHeartRate = item.heartRate
                    dayLastBean.highHeartRate = item.heartRate
                    dayLastBean.stepCount = item.stepCount
                    DataApi.instance.daoSession.dayLastBeanDao.insert(dayLastBean)
                } else {
                    // 找到当天记录，更新数据
                    val existingBean = lastListBeans.first() // 获取第一条记录
                    // Widens the stored low and high heart rate and oxygen to include this record.
                    // Steps are replaced rather than added, and only by a positive count, so a
                    // zero reading keeps the last nonzero total.
                    for (item in historyDataBeanList) {
                        val todaySpo2 = item.bloodOxygen
                        val todayHeartRate = item.heartRate
                        // 更新心率最小值
                        if (existingBean.lowHeartRate > todayHeartRate) {
                            existingBean.lowHeartRate = todayHeartRate
                        }
                        // 更新心率最大值
                        if (existingBean.highHeartRate < todayHeartRate) {
                            existingBean.highHeartRate = todayHeartRate
                        }
                        // 更新血氧最小值
                        if (existingBean.lowBloodOxygen > todaySpo2) {
                            existingBean.lowBloodOxygen = todaySpo2
                        }
                        // 更新血氧最大值
                        if (existingBean.highBloodOxygen < todaySpo2) {
                            existingBean.highBloodOxygen = todaySpo2
                        }
                        // 更新步数（步数大于0时）
                        if (item.stepCount > 0) {
                            existingBean.stepCount = item.stepCount
                        }
                    }
                    // 保存更新后的记录
                    DataApi.instance.daoSession.dayLastBeanDao.update(existingBean)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        /**
         * Add BLE Response Listener
         */
        fun addWLSCmdListener(context: Context, ibleResponse: IResponseListener) {
            // Creates two receivers for one caller: one for data and timeout actions, one for
            // connection-state changes. Both call the given IResponseListener.
            Logger.show("#############", "addWLSCmdListener " + context.javaClass.simpleName)
            val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent?) {
                    if (intent != null) {
                        val response = ibleResponse
                        val action = intent.action

                        Logger.show("#############", "action=$action")
                        // A timeout broadcast carries no bytes and goes straight to timeOut. A
                        // data broadcast with a missing byte extra is dropped here, so
                        // setIBLEResponseListener's null branch is not reached from this path.
                        if (action == "com.nokelock.y.ble_data_time_out") {
                            response.timeOut()
                        } else if (action == "com.nokelock.y.ble_data") {
                            val value =
                                intent.getByteArrayExtra("com.nokelock.y.ble_data_byte")
                            if (value != null) setIBLEResponseListener(
                                value,
                                response
                            )
                        }
                    }
                }
            }
            val filter_cmd = IntentFilter("com.nokelock.y.ble_data")
            filter_cmd.addAction("com.nokelock.y.ble_data_time_out")
            // Without init the receiver is still stored in the map but is never registered, so no
            // callbacks fire.
            if (localBroadcastManager != null) {
                localBroadcastManager!!.registerReceiver(broadcastReceiver, filter_cmd)
            }
            broadcastReceiverMap_cmd[context] = broadcastReceiver
            val mBLEStateChangeBroadcast: BroadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent?) {
                    if (intent != null) {
                        val response = ibleResponse
                        // A missing extra reads as 0, which falls outside every branch below and
                        // is ignored.
                        val state =
                            intent.getIntExtra("com.nokelock.y.ble_connect_state", 0)
                        // States 1 to 6 mean connecting, 7 means connected and 8 to 11 mean
                        // failed. Any other value gets no callback, and the raw state number is
                        // passed through for the caller to tell cases apart.
                        when (state) {
                            1, 2, 3, 4, 5, 6 -> {
                                response.lmBleConnecting(state)
                            }

                            7 -> {
                                response.lmBleConnectionSucceeded(state)
                            }

                            8, 9, 10, 11 -> {
                                response.lmBleConnectionFailed(state)
                            }
                        }
                    }
                }
            }
            if (localBroadcastManager != null) {
                localBroadcastManager!!.registerReceiver(
                    mBLEStateChangeBroadcast,
                    IntentFilter("com.nokelock.y.ble_connect_state_change")
                )
            }
            broadcastReceiverMap_bleStare[context] = mBLEStateChangeBroadcast
        }

        /**
         * Unregisters both receivers stored for this context and forgets them. An unknown context
         * finds no entries, so nothing happens.
         */
        fun removeWLSCmdListener(context: Context) {
            Logger.show("#############", "removeWLSCmdListener " + context.javaClass.simpleName)
            val receiver_cmd = broadcastReceiverMap_cmd[context]
            if (receiver_cmd != null) {
                if (localBroadcastManager != null) localBroadcastManager!!.unregisterReceiver(
                    receiver_cmd
                )
            }

            val receiver_bleStare = broadcastReceiverMap_bleStare[context]
            if (receiver_bleStare != null) {
                if (localBroadcastManager != null) localBroadcastManager!!.unregisterReceiver(
                    receiver_bleStare
                )
            }

            broadcastReceiverMap_cmd.remove(context)
            broadcastReceiverMap_bleStare.remove(context)
        }

        /**
         * Unregisters the receivers of every registered context, then empties both maps. The maps
         * are cleared only after the loop, so the key iteration is not disturbed mid-way.
         */
        fun clearWLSCmdListener() {
            for (context in broadcastReceiverMap_cmd.keys) {
                val receiver_cmd = broadcastReceiverMap_cmd[context]
                if (receiver_cmd != null) {
                    if (localBroadcastManager != null) localBroadcastManager!!.unregisterReceiver(
                        receiver_cmd
                    )
                }

                val receiver_bleStare = broadcastReceiverMap_bleStare[context]
                if (receiver_bleStare != null) {
                    if (localBroadcastManager != null) localBroadcastManager!!.unregisterReceiver(
                        receiver_bleStare
                    )
                }
            }
            broadcastReceiverMap_cmd.clear()
            broadcastReceiverMap_bleStare.clear()
        }

        /**
         * Sends only within the app through LocalBroadcastManager; the call is dropped when init
         * has not run.
         */
        fun sendBroadcast(intent: Intent) {
            if (localBroadcastManager != null) {
                localBroadcastManager!!.sendBroadcast(intent)
            }
        }

        /**
         * 将数据包通知监听器
         */
        fun setIBLEResponseListener(data: ByteArray?, ibleResponse: IResponseListener) {
            // A null packet is treated as a lost reply: the history listener gets error 3 and the
            // caller gets timeOut.
            try {
                if (data == null) {
                    iHistoryListener?.error(3)
                    ibleResponse.timeOut()
                    return
                }
                val hex = CMDUtils.toHexString(data)

                Logger.show("BLEService", "" + hex)
                val response = ibleResponse
                if (TextUtils.isEmpty(hex)) {
                    return
                }
                // The whole packet is saved as hex before it is parsed, so data is kept even when
                // parsing throws below.
                response.saveData(hex)
                // Byte 2 of a reply repeats the command code sent at byte 2 of the request, and
                // byte 3 is usually a sub-type. Any index past the packet's end throws and is
                // caught at the bottom, so a short packet produces no callback.
                val cmd = data[2]
                if (cmd == CMD_HID) {
                    // Sub-type 1 confirms a set with one status byte, 2 returns three bytes, and
                    // any other sub-type returns a 17-byte code from bytes 4 to 20.
                    if (data[3] == 1.toByte()) {
                        response.SET_HID(data[4])
                    } else if (data[3] == 2.toByte()) {
                        response.GET_HID(data[4], data[5], data[6])
                    } else {
                        //Customized code
                        val hidCode =
                            data.copyOfRange(4, 21)
                        response.GET_HID_CODE(hidCode)
                    }
                } else if (cmd == CMD_BREATH_LIGHT) {
                    response.breathLight(data[4])
                } else if (cmd == CMD_BLOOD_PRESSURE) {
                    // Byte 5 counts 22-byte wave groups starting at byte 6. With 2 groups, bytes 6
                    // to 49 go to BPdata, which formats one line per group.
                    val action = data[4]
                    val packetNo = data[5]
                    val BPwave = data.copyOfRange(6, 6 + packetNo * 22)
                    response.BPwaveformData(
                        action,
                        packetNo,
                        BPdata(BPwave)
                    )
                } else if (cmd == CMD_SPORT_TYPE) {
                    // Sub-types 1 and 2 pass the whole packet on. Sub-types 3 and 4 pass only
                    // their number, and other sub-types get no callback.
                    if (data[3] == 1.toByte() || data[3] == 2.toByte()) {
                        response.onSport(data[3].toInt(), data)
                    } else if (data[3] == 3.toByte()) {
                        response.onSport(3, null)
                    } else if (data[3] == 4.toByte()) {
                        response.onSport(4, null)
                    }
                } else if (cmd == STAR_ECG) {
                    response.GET_ECG(data)
                } else if (cmd == CMD_SYNC_TIME) {
                    // Only sub-type 1 carries time bytes, nine of them from byte 4. Other
                    // sub-types report an empty array.
                    if (data[3] == 1.toByte()) {
                        val bytesTime =
                            data.copyOfRange(4, 13)
                        response.syncTime(data[3], bytesTime)
                    } else {
                        response.syncTime(data[3], byteArrayOf())
                    }
                } else if (cmd == CMD_SOFT_VERSION) {
                    // Byte 3 says which version was asked for, as sent by GET_VERSION. The ten
                    // bytes after it are decoded as UTF-8 without trimming, so any padding bytes
                    // stay in the string.
                    val hardOrBt =
                        data[3]
                    val str =
                        data.copyOfRange(4, 14)
                    val version = String(str, StandardCharsets.UTF_8)
                    response.VERSION(hardOrBt, version)
                } else if (cmd == CMD_GET_BATTERY) {
                    response.battery(data[3], data[4])
                } else if (cmd == CMD_GET_HEART_ROTA) {
                    // Sub-type 4 reports the heart measurement stopping. The packet still goes to
                    // handlerHeart, which has no branch for 4 and so adds nothing.
                    if (data[3].compareTo(4) == 0) {
                        response.stopHeart(1)
                    }
                    handlerHeart(data)
                } else if (cmd == CMD_GET_HEART_Q2) {
                    // For the Q2 measurement, sub-type 6 plays the same stop role; handlerQ2 still
                    // runs afterwards.
                    if (data[3].compareTo(6) == 0) {
                        response.stopQ2(1)
                    }
                    handlerQ2(data)

                } else if (cmd == CMD_TEMP_RESULT) {
                    handlerTemp(data)
                } else if (cmd == CMD_STEP_COUNTING) {
                    // Sub-type 1 gets the full packet. Otherwise only the two total-step bytes, 4
                    // and 5, are passed on.
                    if (data[3] == 1.toByte()) {
                        response.stepCount(data)
                    } else {
                        val bytesTotalStep =
                            data.copyOfRange(4, 6)
                        response.stepCount(bytesTotalStep)
                    }
                } else if (cmd == CMD_GET_UN_HISTORY) {
                    handlerHistory(data)
                } else if (cmd == CMD_SYSTEM_CONTROL) {
                    // Sub-types 2, 3 and 4 answer RESET, Set_BlueTooth_Name and
                    // Get_BlueTooth_Name. 0xA0 answers SYSTEM_CONTROL, and any other sub-type,
                    // such as a SET_COLLECTION reply, goes to collection with the sub-type.
                    if (data[3] == 2.toByte()) {
                        response.reset(data)
                    } else if (data[3] == 3.toByte()) {
                        response.setBlueToolName(data[4])
                    } else if (data[3] == 4.toByte()) {
                        // Byte 4 is the name length and the name starts at byte 5; a length of 4
                        // copies bytes 5 to 8.
                        val length = data[4]
                        val bytes =
                            data.copyOfRange(
                                5,
                                5 + length
                            )
                        val blueToolName =
                            String(bytes, StandardCharsets.UTF_8)
                        response.readBlueToolName(length, blueToolName)
                    } else if (data[3] == 0xA0.toByte()) {
                        // Status packet with a fixed layout: firmware text at bytes 4-13, hardware
                        // text at 14-23, battery 24, charging 25, interval 26-29 as hex, two
                        // two-byte counters, a 17-byte HID code at 34-50 and three mode bytes at
                        // 51-53. Single-byte fields follow up to byte 63, so the packet needs at
                        // least 64 bytes.
                        val bean =
                            SystemControlBean()
                        val firmwareVersion =
                            data.copyOfRange(4, 14)
                        bean.firmwareVersion = String(firmwareVersion, StandardCharsets.UTF_8)
                        val hardwareVersion =
                            data.copyOfRange(14, 24)
                        bean.hardwareVersion = String(hardwareVersion, StandardCharsets.UTF_8)
                        bean.battery = data[24]
                        bean.chargingStatus = data[25]
                        //data acquisition interval
                        bean.collectionInterval = ConvertUtils.bytes2HexString(
                            data.copyOfRange(
                                26,
                                30
                            )
                        )
                        bean.stepCounting = BitOperator().byteToInteger(
                            data.copyOfRange(
                                30,
                                32
                            )
                        )

                        bean.keyTest = BitOperator().byteToInteger(
                            data.copyOfRange(
                                32,
                                34
                            )
                        )
                        val hidCode =
                            data.copyOfRange(34, 51)
                        bean.setHID_CODE(hidCode)
                        bean.setHID_MODE(
                            data.copyOfRange(51, 54)
                        )
                        bean.heartRate = data[54]
                        bean.blood = data[55]
                        bean.variability = data[56]
                        bean.pressure = data[57]
                        bean.temperature = data[58]
                        bean.womenHealth = data[59]
                        bean.variability = data[60]
                        bean.electrocardiogram = data[61]
                        bean.microphone = data[62]
                        bean.sport = data[63]
                        response.SystemControl(bean)
                    } else {
                        response.collection(data, data[3])
                    }
                } else if (cmd == CMD_REALTIME_BP) {
                    // Sub-type 3 reports the real-time blood pressure measurement stopping; every
                    // other sub-type is handled by realtimeBP.
                    if (data[3] == 3.toByte()) {
                        response.stopRealTimeBP(1)
                    } else {
                        realtimeBP(data)
                    }
                } else if (cmd == CMD_AUDIO) {
                    // Bytes 4-5 give the audio payload length, and the payload starts at byte 10,
                    // which leaves bytes 6 to 9 out of the copy. Only the copied bytes reach
                    // CONTROL_AUDIO.
                    val date =
                        data.copyOfRange(10, 10 + ByteKit.getInstance()
                            .parseIntFromBytes(
                                data,
                                4,
                                2
                            ))
                    val shortArray = ConvertUtils.byteArrayToShortArray(date)
                    response.CONTROL_AUDIO(date)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Handle real-time blood pressure data processing
         */
        private fun realtimeBP(data: ByteArray) {

            // Byte 3 picks the reply kind. Byte 4 is the progress value for 0xff and the result
            // value for 0x01; sub-type 0x00 and unknown sub-types are ignored.
            val type = data[3]
            val progress = data[4]

            when (type) {
                0xff.toByte() -> { // Progress
                    iRealTimePPGBpListener?.progress(progress)
                }

                0x00.toByte() -> {
                }

                0x01.toByte() -> { // Final result
                    iRealTimePPGBpListener?.bpResult(progress)
                }

                0x02.toByte() -> { // Original data
                    // Byte 5 counts 4-byte samples starting at byte 6; 3 samples copy bytes 6 to
                    // 17, giving three lines of text.
                    val measurementData = data.copyOfRange(6, 6 + data[5] * 4)
                    val result = parseBPData(measurementData)
                    iRealTimePPGBpListener?.resultData(result)
                }

                else -> {
                }
            }
        }

        /**
         * Sub-type 3 and 0xff are error replies; 0xff carries its own error code in byte 4. Any
         * other packet is read as a record whose first field, the total at bytes 4-7, decides the
         * path.
         */
        private fun handlerHistory(data: ByteArray) {
            if (data[3] == 3.toByte()) {
                iHistoryListener?.error(3)
            } else {
                if (data[3] == 0xff.toByte()) {
                    iHistoryListener?.error(data[4].toInt())
                } else {
                    val value = ByteKit.getInstance().parseLongFromBytes(data, 4, 4)
                    // A nonzero total means a real record, which is queued for the IO loop. A
                    // total of zero means the ring has nothing to send, so success is reported at
                    // once without touching the database.
                    if (value == null || value != 0L) {
                        dataQueueX.offer(data)
                    } else {
                        iHistoryListener?.success()

                    }

                }
            }

        }

        /**
         * The status is in byte 4. Status 1 carries a two-byte reading at bytes 5-6; statuses 0, 2
         * and 4 report themselves as error codes, and any other status gets no callback.
         */
        private fun handlerTemp(data: ByteArray) {
            val status = data[4]
            if (status == 0.toByte()) {
                iTempListener?.error(status.toInt())
            } else if (status == 1.toByte()) {
                val value = ByteKit.getInstance().parseIntFromBytes(data, 5, 2)
                iTempListener?.resultData(value)
            } else if (status == 2.toByte()) {
                iTempListener?.error(status.toInt())
            } else if (status == 4.toByte()) {
                iTempListener?.error(status.toInt())
            }
        }

        /**
         * 0xff packets carry progress, and a value of 100 or more also reports success. Sub-type 0
         * is a result, where byte 4 is 3 for values and 0, 2 or 4 for errors. Sub-type 1 carries
         * 14-byte wave groups.
         */
        private fun handlerQ2(data: ByteArray) {
            if (data[3] == 0xff.toByte()) {
                //测量进度
                val progress = data[4].toInt()
                iq2Listener?.progress(progress)
                if (progress >= 100) {
                    iq2Listener?.success()
                }
            } else if (data[3].compareTo(0) == 0) {
                //测量结果
                if (data[4].compareTo(0) == 0) {
                    iq2Listener?.error(0)
                } else if (data[4].compareTo(2) == 0) {
                    iq2Listener?.error(2)
                } else if (data[4].compareTo(3) == 0) {
                    // Oxygen and heart rate come from single bytes 5 and 6 and are widened with
                    // toInt, so a byte above 127 turns negative. The HRV value takes two bytes
                    // from byte 7.
                    val bloodOxygen = data[5]
                    val heartRate = data[6]
                    val hrv = ByteKit.getInstance().parseIntFromBytes(data, 7, 2)
                    iq2Listener?.resultData(bloodOxygen.toInt(), heartRate.toInt(), hrv)
                } else if (data[4].compareTo(4) == 0) {
                    iq2Listener?.error(4)
                }
            } else if (data[3].compareTo(1) == 0) {
                val value_type = data[4].toInt()
                //包号
                val packetNo = data[5].toInt()
                //原始数据
                val rawData = data.copyOfRange(6, 6 + packetNo * 14)
                iq2Listener?.waveformData(value_type.toByte(), packetNo.toByte(), spo2hr(rawData))
            }

        }

        /**
         * Formats each 14-byte group as one line: two 4-byte ints and three 2-byte shorts, read
         * little-endian. Bytes left over after the last full group are dropped.
         */
        private fun spo2hr(rawData: ByteArray): String {
            val sb = StringBuilder()
            val buffer = ByteBuffer.wrap(rawData).order(ByteOrder.LITTLE_ENDIAN)
            while (buffer.remaining() >= 14) {
                sb.append("red:")
                sb.append(buffer.getInt()).append(" ").append(buffer.getInt()).append(" ")
                    .append(buffer.getShort().toInt()).append(" ")
                    .append(buffer.getShort().toInt()).append(" ")
                    .append(buffer.getShort().toInt()).append("\r\n")
            }
            return sb.toString()
        }

        /**
         * Each 22-byte group holds four little-endian ints and three shorts, printed as one line.
         * A trailing partial group is ignored.
         */
        private fun BPdata(rawData: ByteArray): String {
            val sb = StringBuilder()
            val buffer = ByteBuffer.wrap(rawData).order(ByteOrder.LITTLE_ENDIAN)
            while (buffer.remaining() >= 22) {
                sb.append("green1:")
                sb.append(buffer.getInt()).append(" green2:").append(buffer.getInt()).append(" ")
                    .append(buffer.getInt()).append(" ").append(buffer.getInt()).append(" ")
                    .append(buffer.getShort().toInt()).append(" ")
                    .append(buffer.getShort().toInt()).append(" ")
                    .append(buffer.getShort().toInt()).append("\r\n")
            }
            return sb.toString()
        }

        /**
         * One signed little-endian int per line; up to three trailing bytes are ignored.
         */
        private fun parseBPData(rawData: ByteArray): String {
            val sb = StringBuilder()
            val buffer = ByteBuffer.wrap(rawData).order(ByteOrder.LITTLE_ENDIAN)
            while (buffer.remaining() >= 4) {
                sb.append(buffer.getInt()).append("\r\n")
            }
            return sb.toString()
        }

        /**
         * Follows the handlerQ2 pattern: sub-type 0 is a result or error and 0xff is progress.
         * Sub-type 1 carries 10-byte wave groups, and sub-type 2 carries 2-byte RR values.
         */
        private fun handlerHeart(data: ByteArray) {
            if (data[3].compareTo(0) == 0) {
                //测量结果
                if (data[4].compareTo(0) == 0) {
                    iHeartListener?.error(0)
                } else if (data[4].compareTo(2) == 0) {
                    iHeartListener?.error(2)
                } else if (data[4].compareTo(3) == 0) {
                    // Unlike Q2, this result has a stress byte at 7, so the two HRV bytes move to
                    // 8-9.
                    val bloodOxygen = data[5]
                    val heartRate = data[6]
                    val stress = data[7]
                    val hrv = ByteKit.getInstance().parseIntFromBytes(data, 8, 2)
                    iHeartListener?.resultData(bloodOxygen.toInt(), heartRate.toInt(), stress.toInt(), hrv)
                } else if (data[4].compareTo(4) == 0) {
                    iHeartListener?.error(4)
                }
            } else if (data[3].compareTo(1) == 0) {
                val value_type = data[4].toInt()
                //包号
                val packetNo = data[5].toInt()
                //原始数据
                val rawData = data.copyOfRange(6, 6 + packetNo * 10)
                iHeartListener?.waveformData(value_type.toByte(), packetNo.toByte(), hrhrv(rawData))
            } else if (data[3].compareTo(2) == 0) {
                val value_type = data[4].toInt()
                //包号
                val packetNo = data[5].toInt()
                //原始数据
                val rawData = data.copyOfRange(6, 6 + packetNo * 2)
                iHeartListener?.rriData(value_type.toByte(), packetNo.toByte(), convertToRR(rawData))
            } else if (data[3] == 0xff.toByte()) {
                //测量进度
                val progress = data[4].toInt()
                iHeartListener?.progress(progress)
                if (progress >= 100) {
                    iHeartListener?.success()
                }
            }
        }

        /**
         * Each 10-byte group is one little-endian int and three shorts on one line.
         */
        private fun hrhrv(rawData: ByteArray): String {
            val sb = StringBuilder()
            val buffer = ByteBuffer.wrap(rawData).order(ByteOrder.LITTLE_ENDIAN)
            while (buffer.remaining() >= 10) {
                sb.append("green:")
                sb.append(buffer.getInt()).append(" ").append(buffer.getShort().toInt()).append(" ")
                    .append(buffer.getShort().toInt()).append(" ")
                    .append(buffer.getShort().toInt()).append("\r\n")
            }
            return sb.toString()
        }

        /**
         * Each pair of bytes becomes one signed little-endian short per line, so an odd trailing
         * byte is dropped.
         */
        private fun convertToRR(rawData: ByteArray): String {
            val sb = StringBuilder()
            val buffer = ByteBuffer.wrap(rawData).order(ByteOrder.LITTLE_ENDIAN)
            while (buffer.remaining() >= 2) {
                sb.append(buffer.getShort().toInt()).append("\r\n")
            }

            return sb.toString()
        }

        /**
         * Send Command
         */
        fun SEND_CMD(data: ByteArray) {
            // Every outgoing frame is written as hex to command.txt before the token check, so
            // frames that are refused are logged too.
            val hex = CMDUtils.toHexString(data)
            ImageSaverUtil.saveImageToInternalStorage(
                application,
                "" + hex,
                "",
                "command.txt",
                true
            )

            Logger.show("BLEService", "" + hex)
            // Until the SDK reports a token, frames are not sent. Instead a global broadcast with
            // UNKNOWN_COMMAND goes out through the application, not through the local manager used
            // for replies.
            if (!BLEUtils.isGetToken()) {
                if (application != null) application!!.sendBroadcast(Intent(UNKNOWN_COMMAND))
                return
            }
            BLEService.sendCmd(data)
        }

        /**
         * Handshake
         */
        fun HELLO() {
            // Sends an empty frame directly, without the header that convertToBytes adds.
            SEND_CMD(byteArrayOf())
        }

        /**
         * Synchronous Time
         */
        fun SYNC_TIME() {
            // The 10-byte payload is a zero, the eight bytes from longTo8Bytes and a trailing 8;
            // with the 3-byte header the frame is 13 bytes.
            val convertedTime =
                ConvertUtils.longTo8Bytes(
                    System.currentTimeMillis()
                )
            val data = ByteArray(10)
            data[0] = 0
            System.arraycopy(convertedTime, 0, data, 1, convertedTime.size)
            data[9] = 8
            SEND_CMD(convertToBytes(CMD_SYNC_TIME.toInt(), data))
        }

        /**
         * The same command with no payload; its reply uses the CMD_SYNC_TIME branch, where
         * sub-type 1 carries nine time bytes.
         */
        fun READ_TIME() {
            SEND_CMD(convertToBytes(CMD_SYNC_TIME.toInt(), byteArrayOf()))
        }

        /**
         * Get Status
         */
        fun GET_BATTERY(type: Byte) {
            SEND_CMD(convertToBytes(CMD_GET_BATTERY.toInt(), byteArrayOf(type)))
        }

        fun GET_VERSION(type: Byte) {
            SEND_CMD(convertToBytes(CMD_SOFT_VERSION.toInt(), byteArrayOf(type)))
        }

        fun STEP_COUNTING() {
            SEND_CMD(convertToBytes(CMD_STEP_COUNTING.toInt(), byteArrayOf()))
        }

        fun CLEAR_COUNTING() {
            SEND_CMD(convertToBytes(CMD_STEP_COUNTING.toInt(), byteArrayOf(1)))
        }

        fun GET_HEART_Q2(waveForm: Byte, listener: IQ2Listener) {
            iq2Listener = listener
            SEND_CMD(convertToBytes(CMD_GET_HEART_Q2.toInt(), byteArrayOf()))
        }

        /**
         * Test Data
         */
        fun GET_HEART_ROTA(waveForm: Byte, acqTime: Byte, listener: IHeartListener) {
            // The payload is 0, the capture time, 25, the wave flag, 1 and 1. Replies come back
            // under CMD_GET_HEART_ROTA and go to this listener.
            iHeartListener = listener
            SEND_CMD(
                convertToBytes(
                    CMD_GET_HEART_ROTA.toInt(),
                    byteArrayOf(0, acqTime, 25, waveForm, 1, 1)
                )
            )
        }

        fun READ_TEMP(listener: ITempListener) {
            iTempListener = listener
            SEND_CMD(convertToBytes(CMD_TEMP_RESULT.toInt(), byteArrayOf()))
        }

        /**
         * Historical Data
         */
        fun READ_HISTORY(type: Byte, listener: IHistoryListener) {
            // The listener is set and the consumer loop started before the request goes out, so
            // queued records have a reader as soon as replies arrive. The payload is the type byte
            // followed by four zero bytes.
            iHistoryListener = listener
            startDataProcessing()
            SEND_CMD(
                convertToBytes(
                    CMD_GET_UN_HISTORY.toInt(), byteArrayOf(
                        type,
                        0, 0, 0, 0
                    )
                )
            )
        }

        fun CLEAN_HISTORY() {
            SEND_CMD(convertToBytes(CMD_GET_UN_HISTORY.toInt(), byteArrayOf()))
        }

        /**
         * System Control
         */
        fun RESET() {
            SEND_CMD(convertToBytes(CMD_SYSTEM_CONTROL.toInt(), byteArrayOf(2)))
        }

        fun SET_COLLECTION(parseInt: Int) {
            // The four bytes from integerTo4Bytes are sent in reverse order after a leading 0
            // sub-type.
            val convertedTime = ConvertUtils.integerTo4Bytes(parseInt)
            SEND_CMD(
                convertToBytes(
                    CMD_SYSTEM_CONTROL.toInt(), byteArrayOf(
                        0, convertedTime[3],
                        convertedTime[2],
                        convertedTime[1],
                        convertedTime[0]
                    )
                )
            )
        }

        fun GET_COLLECTION() {
            SEND_CMD(convertToBytes(CMD_SYSTEM_CONTROL.toInt(), byteArrayOf()))
        }

        /**
         * Get blood pressure waveform data
         */
        fun GET_BPwaveData(time: Byte, green1: Byte, green2: Byte, ir: Byte) {
            // Uses command 0xF2, the same code as CMD_BLOOD_PRESSURE, so wave replies are parsed
            // in that branch. The payload is 0x29, the time, 100 and the three channel bytes.
            SEND_CMD(
                convertToBytes(
                    0xf2, byteArrayOf(
                        0x29,
                        time,
                        100.toByte(),
                        green1, green2, ir
                    )
                )
            )
        }

        fun TURN_DFU() {
            // Sends a bare single byte with no header, outside the usual frame shape.
            SEND_CMD(byteArrayOf(0x01))
        }

        /**
         * Set Breathing Lights
         */
        fun BREATH_LIGHT(data: Byte) {
            SEND_CMD(convertToBytes(CMD_BREATH_LIGHT.toInt(), byteArrayOf(0, data)))
        }

        /**
         * HID CODE
         */
        fun SET_HID(bytes: ByteArray) {
            // Sub-type 1 followed by the caller's bytes, which must be at most three long or
            // arraycopy throws; shorter input leaves trailing zeros.
            val data = ByteArray(4)
            data[0] = 1.toByte()
            System.arraycopy(bytes, 0, data, 1, bytes.size)
            SEND_CMD(convertToBytes(CMD_HID.toInt(), data))
        }

        fun GET_HID() {
            SEND_CMD(convertToBytes(CMD_HID.toInt(), byteArrayOf()))
        }

        fun GET_HID_CODE(system: Byte) {
            // Sub-type 3 with a system byte. The reply has byte 3 other than 1 or 2, so it reaches
            // the 17-byte code branch.
            SEND_CMD(convertToBytes(CMD_HID.toInt(), byteArrayOf(3.toByte(), system)))
        }

        /**
         * Set audio
         */
        fun SET_AUDIO(data: Byte) {
            SEND_CMD(convertToBytes(CMD_AUDIO.toInt(), byteArrayOf(0, data)))
        }

        /**
         * Get Blood Pressure
         *
         * @param time measuring time, 30 when not positive
         */
        fun GET_REAL_TIME_BP(
            time: Byte,
            isWave: Byte,
            isProgress: Byte,
            listener: IRealTimePPGBpListener
        ) {
            iRealTimePPGBpListener = listener
            // Byte comparison is signed, so zero and every value from 0x80 to 0xFF count as not
            // positive and become 0x1e, which is 30.
            val timeData = if (time <= 0) 0x1e.toByte() else time
            SEND_CMD(convertToBytes(CMD_REALTIME_BP.toInt(), byteArrayOf(0, timeData, isWave, isProgress)))
        }


        /**
         * Stop Blood Pressure
         */
        fun STOP_REAL_TIME_BP() {
            SEND_CMD(convertToBytes(CMD_REALTIME_BP.toInt(), byteArrayOf()))
        }

        /**
         * Bluetooth Name
         */
        fun Set_BlueTooth_Name(name: String) {
            // The name is encoded as UTF-8 and sent as sub-type 3, one length byte and the bytes;
            // "Ring" gives payload 3, 4 and four letters, a 9-byte frame.
            val value = name.toByteArray()
            val data = ByteArray(value.size + 2)
            data[0] = 3
            data[1] = value.size.toByte()
            System.arraycopy(value, 0, data, 2, value.size)
            SEND_CMD(convertToBytes(CMD_SYSTEM_CONTROL.toInt(), data))
        }

        fun Get_BlueTooth_Name() {
            // Sub-type 4 asks for the name; the reply's byte 4 holds the length, as read in
            // setIBLEResponseListener.
            SEND_CMD(convertToBytes(CMD_SYSTEM_CONTROL.toInt(), byteArrayOf(4)))
        }

        /**
         * Stop Heart Rate
         */
        fun STOP_HEART() {
            SEND_CMD(convertToBytes(CMD_GET_HEART_ROTA.toInt(), byteArrayOf()))
        }

        fun STOP_Q2() {
            SEND_CMD(convertToBytes(CMD_GET_HEART_Q2.toInt(), byteArrayOf()))
        }

        /**
         * Convert to byte data
         */
        private fun convertToBytes(cmd: Int, value: ByteArray): ByteArray {
            // Builds the 3-byte header in front of a copy of the payload; a 2-byte payload gives a
            // 5-byte frame. Byte 1 is a fresh random value from 0 to 253 on each call, and cmd is
            // cut to its low byte.
            val random = Random()
            val data = ByteArray(value.size + 3)
            data[0] = 0
            data[1] = random.nextInt(254).toByte()
            data[2] = cmd.toByte()
            System.arraycopy(value, 0, data, 3, value.size)
            return data
        }

        /**
         * sport
         */
        fun START_SPORT() {
            SEND_CMD(convertToBytes(CMD_SPORT_TYPE.toInt(), byteArrayOf()))
        }

        fun HIS_SPORT() {
            SEND_CMD(convertToBytes(CMD_SPORT_TYPE.toInt(), byteArrayOf()))
        }

        fun STOP_SPORT() {
            SEND_CMD(convertToBytes(CMD_SPORT_TYPE.toInt(), byteArrayOf()))
        }

        /**
         * Electrocardiogram
         */
        fun STAR_ELECTROCARDIOGRAM() {
            // The two ECG frames are sent raw, with the code in byte 0 instead of the usual
            // header.
            SEND_CMD(byteArrayOf(0xC2.toByte(), 0x00.toByte()))
        }

        fun STOP_ELECTROCARDIOGRAM() {
            SEND_CMD(byteArrayOf(0xC3.toByte(), 0x00.toByte()))
        }

        /**
         * System Control
         */
        fun SYSTEM_CONTROL() {
            // Sub-type 0xA0, eight time bytes, 8 and 0; the reply is the 64-byte status packet
            // parsed in the 0xA0 branch.
            val convertedTime = ConvertUtils.longTo8Bytes(System.currentTimeMillis())
            SEND_CMD(
                convertToBytes(
                    CMD_SYSTEM_CONTROL.toInt(),
                    byteArrayOf(
                        0xA0.toByte(),
                        convertedTime[0],
                        convertedTime[1],
                        convertedTime[2],
                        convertedTime[3],
                        convertedTime[4],
                        convertedTime[5],
                        convertedTime[6],
                        convertedTime[7],
                        8,
                        0
                    )
                )
            )
        }

        /**
         * Requests widen these codes with toInt for convertToBytes, and replies compare byte 2
         * with them as Bytes, so codes above 0x7F such as 0xF2 still match in both directions.
         */
        private const val CMD_GET_BATTERY: Byte = 0x12.toByte()
        private const val CMD_LIGHT_STATUS_NEW: Byte =
            0x1f.toByte()
        private const val CMD_SYNC_TIME: Byte = 0x10.toByte()
        private const val CMD_SETTING_NUMBER: Byte = 0x19.toByte()
        private const val CMD_LIGHT_ERROR_ALERT: Byte = 0x2e.toByte()
        private const val CMD_SPORT_TYPE: Byte = 0x38.toByte()
        private const val CMD_BLOOD_PRESSURE: Byte = 0xF2.toByte()

        private const val CMD_GET_HEART_ROTA: Byte = 0x31.toByte()
        private const val CMD_GET_HEART_Q2: Byte = 0x32.toByte()

        private const val CMD_GET_UN_HISTORY: Byte = 0x36.toByte()
        private const val CMD_VOICE_ERROR: Byte = 0xFF.toByte()
        private const val CMD_SYSTEM_CONTROL: Byte = 0x37.toByte()

        //实时血压
        private const val CMD_REALTIME_BP: Byte =
            0x3A.toByte()

        /**
         * CMD_HID, CMD_AUDIO and STAR_ECG are public, unlike the other codes. STAR_ECG is the code
         * that replies carry in byte 2 for the ECG branch.
         */
        const val CMD_HID: Byte = 0x85.toByte()
        private const val CMD_STEP_COUNTING = 0x35.toByte()

        const val CMD_AUDIO: Byte = 0x71.toByte()
        private const val CMD_SOFT_VERSION: Byte = 0x11.toByte()
        private const val CMD_BREATH_LIGHT: Byte = 0x91.toByte()
        private const val CMD_TEMP_RESULT: Byte = 0x34.toByte()
        private const val CMD_UPDATE_NEXT: Byte = 0x16.toByte()
        private const val CMD_UPDATE_START: Byte = 0x14.toByte()
        private const val CMD_RGB_RESULT: Byte = 0x27.toByte()

        const val STAR_ECG: Byte = 0x04.toByte()
    }
}
