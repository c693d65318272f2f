/*
 * Talks to a ring over Bluetooth LE by framing commands, sending them and routing the replies to
 * listeners. Each outgoing frame is built by convertToBytes as a zero byte, a random byte, the
 * command byte and the payload, and is then passed to SEND_CMD. SEND_CMD logs the frame and hands
 * it to BLEService only when BLEUtils reports a token. Replies arrive as local broadcasts, which
 * receivers registered per Context by addWLSCmdListener feed into setIBLEResponseListener. That
 * method dispatches on byte 2, either to the caller's IResponseListener or to the single
 * measurement listener stored by the matching start method. History records take a separate path:
 * they are queued in dataQueue and drained on an IO coroutine, which stores each record and a
 * daily min/max summary through DataApi's dao session. init must run first, because
 * localBroadcastManager stays null until then and every register, unregister and send is skipped
 * by the null-safe calls.
 */
package com.syrozo.hrv.bluetoothring.manager

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lm.sdk.BLEService
import com.lm.sdk.DataApi
import com.lm.sdk.LmAPI
import com.lm.sdk.OtaApi
import com.lm.sdk.greenDao.DayLastBeanDao
import com.lm.sdk.inter.IHeartListener
import com.lm.sdk.inter.IHistoryListener
import com.lm.sdk.inter.IQ2Listener
import com.lm.sdk.inter.IResponseListener
import com.lm.sdk.inter.ITempListener
import com.lm.sdk.mode.DayLastBean
import com.lm.sdk.mode.HistoryDataBean
import com.lm.sdk.utils.BLEUtils
import com.lm.sdk.utils.ByteKit
import com.lm.sdk.utils.CMDUtils
import com.lm.sdk.utils.ConvertUtils
import com.lm.sdk.utils.ImageSaverUtil
import com.lm.sdk.utils.Logger
import com.lm.sdk.utils.TimeUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.StandardCharsets
import java.util.Date
import java.util.Random
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * A singleton, so each measurement type has one listener slot, and a new start call replaces
 * whatever listener the previous call stored.
 */
object LmAPIOld {
    /**
     * Sent through the application Context rather than the local manager, so receivers outside
     * localBroadcastManager can see it; SEND_CMD fires it when a frame is dropped for lack of a
     * token.
     */
    const val UNKNOWN_COMMAND = "lm.UNKNOWN_COMMAND"
    /**
     * Command bytes sit at index 2 of both outgoing frames and replies, and
     * setIBLEResponseListener compares it[2] against them. Several operations share one byte and
     * are told apart by byte 3 or by payload length, for example sync versus read time, or reset,
     * name and collection period.
     */
    private const val CMD_SYNC_TIME = 0x10.toByte()
    private const val CMD_SOFT_VERSION = 0x11.toByte()
    private const val CMD_GET_BATTERY = 0x12.toByte()
    private const val CMD_SETTING_NUMBER = 0x19.toByte()
    private const val CMD_UPDATE_START = 0x14.toByte()
    private const val CMD_UPDATE_NEXT = 0x16.toByte()
    private const val CMD_LIGHT_STATUS_NEW = 0x1F.toByte()
    private const val CMD_LIGHT_ERROR_ALERT = 0x2E.toByte()
    private const val CMD_RGB_RESULT = 0x27.toByte()
    private const val CMD_VOICE_ERROR = 0xFF.toByte()
    private const val CMD_STEP_COUNTING = 0x35.toByte()
    private const val CMD_TEMP_RESULT = 0x34.toByte()
    private const val CMD_GET_HEART_ROTA = 0x31.toByte()
    private const val CMD_GET_HEART_Q2 = 0x32.toByte()
    private const val CMD_BREATH_LIGHT = 0x91.toByte()

    private const val CMD_GET_UN_HISTORY = 0x36.toByte()

    const val CMD_HID = 0x85.toByte()
    private const val CMD_RESET_COLLECTION = 0x37.toByte()

    private const val CMD_SPORT_TYPE = 0x38.toByte()

    private const val CMD_BLOOD_PRESSURE = 0xf2.toByte()

    /**
     * These are filled by GET_HEART_ROTA, GET_HEART_Q2, READ_TEMP and READ_HISTORY; while a slot
     * is null, the matching replies are dropped silently through the ?. calls.
     */
    private var iTempListener: ITempListener? = null
    private var iHeartListener: IHeartListener? = null
    private var iq2Listener: IQ2Listener? = null
    /**
     * Read only inside Main-dispatcher coroutines in processHistoryData, so history callbacks run
     * on the main thread even though parsing runs on IO.
     */
    internal var iHistoryListener: IHistoryListener? = null


    /**
     * 广播
     */
    private var localBroadcastManager: LocalBroadcastManager? = null
    /**
     * Keeps startDataProcessing to a single drain loop; nothing in the object sets it back to
     * false, so once started the loop lasts for the process.
     */
    private var isProcessingStarted = false
    /**
     * A null application is ignored completely, leaving localBroadcastManager, OtaApi and DataApi
     * uninitialised.
     */
    fun init(application: Application?) {
        application?.let {
            localBroadcastManager = LocalBroadcastManager.getInstance(it)
            OtaApi.init(application)
            DataApi.instance.init(application)
        }
    }

    /**
     * Launches one IO coroutine that blocks on dataQueue.take() and processes history packets
     * strictly in arrival order. Each packet's exception is caught inside the loop, so one
     * malformed record does not stop the records after it.
     */
    private fun startDataProcessing() {
        if (isProcessingStarted) return
        isProcessingStarted = true

        // The scope is created inline and never stored, so nothing outside can cancel it and
        // isActive remains true.
        CoroutineScope(Dispatchers.IO).launch {
            while (isActive) {
                try {
                    val data = dataQueue.take()
                    processHistoryData(data)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Keyed by the Context passed to addWLSCmdListener; removeWLSCmdListener and
     * clearWLSCmdListener find both receivers of a caller through that same key.
     */
    private val broadcastReceiverMap_cmd: MutableMap<Context, BroadcastReceiver> = mutableMapOf()
    private val broadcastReceiverMap_bleStare: MutableMap<Context, BroadcastReceiver> =
        mutableMapOf()

    /**
     * 添加监听---------------------------------
     */
    fun addWLSCmdListener(context: Context, ibleResponse: IResponseListener) {
        Logger.show("#############", "addWLSCmdListener" + context::class.java.simpleName)
        val broadcastReceiverCMD: BroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                intent?.let {
                    // The timeout action is matched case-insensitively; any other action that
                    // passes the filter is treated as carrying reply bytes.
                    if ("com.nokelock.y.ble_data_time_out".equals(it.action, true)) {
                        ibleResponse.timeOut()
                    } else {
                        val responseData =
                            it.getByteArrayExtra("com.nokelock.y.ble_data_byte")
                        // A missing byte extra arrives here as null, which setIBLEResponseListener
                        // ignores.
                        setIBLEResponseListener(responseData,ibleResponse)
                    }
                }
            }
        }
        val intentFilter = IntentFilter("com.nokelock.y.ble_data")
        intentFilter.addAction("com.nokelock.y.ble_data_time_out")
        localBroadcastManager?.registerReceiver(broadcastReceiverCMD, intentFilter)
        broadcastReceiverMap_cmd[context] = broadcastReceiverCMD

        val broadcastReceiverBLEStare: BroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                intent?.let {
                    val newState =
                        it.getIntExtra("com.nokelock.y.ble_connect_state", 0)
                    // Codes 1–6 are reported as connecting, 7 as success and 8–11 as failure; any
                    // other value is ignored, including the default 0 when the extra is absent.
                    when (newState) {
                        1 -> ibleResponse.lmBleConnecting(newState)
                        2 -> ibleResponse.lmBleConnecting(newState)
                        3 -> ibleResponse.lmBleConnecting(newState)
                        4 -> ibleResponse.lmBleConnecting(newState)
                        5 -> ibleResponse.lmBleConnecting(newState)
                        6 -> ibleResponse.lmBleConnecting(newState)

                        7 -> ibleResponse.lmBleConnectionSucceeded(
                            newState
                        )

                        8 -> {
                            ibleResponse.lmBleConnectionFailed(newState)
                            ibleResponse.lmBleConnectionFailed(newState)
                        }

                        9 -> ibleResponse.lmBleConnectionFailed(
                            newState
                        )

                        10 -> ibleResponse.lmBleConnectionFailed(
                            newState
                        )

                        11 -> ibleResponse.lmBleConnectionFailed(
                            newState
                        )
                    }
                }
            }
        }

        localBroadcastManager?.registerReceiver(
            broadcastReceiverBLEStare,
            IntentFilter("com.nokelock.y.ble_connect_state_change")
        )
        broadcastReceiverMap_bleStare[context] = broadcastReceiverBLEStare
    }

    /**
     * 移除并注销监听
     */
    fun removeWLSCmdListener(context: Context) {
        // Unregisters first and then drops both map entries; a Context that was never added is a
        // no-op.
        Logger.show("#############", "removeWLSCmdListener" + context::class.java.simpleName)
        broadcastReceiverMap_cmd[context]?.let {
            localBroadcastManager?.unregisterReceiver(it)
        }
        broadcastReceiverMap_bleStare[context]?.let {
            localBroadcastManager?.unregisterReceiver(it)
        }
        broadcastReceiverMap_cmd.remove(context)
        broadcastReceiverMap_bleStare.remove(context)
    }

    /**
     * 清除所有监听器
     */
    fun clearWLSCmdListener() {
        // Only the cmd map's keys are walked; the bleStare receiver is looked up with the same key
        // because addWLSCmdListener always fills both maps together.
        broadcastReceiverMap_cmd.keys.forEach { context ->
            broadcastReceiverMap_cmd[context]?.let {
                localBroadcastManager?.unregisterReceiver(it)
            }
            broadcastReceiverMap_bleStare[context]?.let {
                localBroadcastManager?.unregisterReceiver(it)
            }
        }
        broadcastReceiverMap_cmd.clear()
        broadcastReceiverMap_bleStare.clear()
    }

    /**
     * 发送广播
     *
     * @param intent 广播的Intent
     */
    fun sendBroadcast(intent: Intent?) {
        // Delivered only to receivers registered on localBroadcastManager; a null intent, or a
        // call made before init, does nothing.
        intent?.run {
            localBroadcastManager?.sendBroadcast(this)
        }
    }

    /**
     * 广播接收数据处理
     */
    internal fun setIBLEResponseListener(data: ByteArray?,ibleResponse: IResponseListener) {
        // Reply layout: byte 2 is the command, byte 3 is usually a sub-command or status, and the
        // payload follows. Every non-empty reply is handed to saveData as hex before dispatch, so
        // commands with no branch below are still saved. A reply too short for the indices its
        // branch reads throws, the outer catch prints the exception, and no callback fires for
        // that reply.
        try {
            data?.let {
                val dataHexString = CMDUtils.toHexString(it)
                if (!TextUtils.isEmpty(dataHexString)) {
                    ibleResponse.saveData(dataHexString)
                    when {
                        it[2] == CMD_HID -> {
                            when {
                                // HID sub-command 1 returns a one-byte set result and 2 returns
                                // three status bytes; any other sub-command copies a 17-byte code
                                // from index 4, so such a reply must be at least 21 bytes long.
                                it[3].toInt() == 0x01 -> {
                                    ibleResponse.SET_HID(it[4])
                                }

                                it[3].toInt() == 0x02 -> {
                                    ibleResponse.GET_HID(it[4], it[5], it[6])
                                }

                                else -> {
                                    val code = ByteArray(17)
                                    System.arraycopy(it, 4, code, 0, 17)
                                    ibleResponse.GET_HID_CODE(code)
                                }
                            }
                        }

                        it[2] == CMD_BREATH_LIGHT -> ibleResponse.breathLight(it[4])

                        it[2] == CMD_BLOOD_PRESSURE -> {
                            val endHeader = it[4]
                            val dataLength = it[5]
                            // Each blood-pressure sample is 22 bytes. For example, a count of 3
                            // copies 66 bytes starting at index 6, so the reply must be at least
                            // 72 bytes long.
                            val pureDataLength = dataLength * 22
                            val pureData =
                                ByteArray(pureDataLength)
                            System.arraycopy(it, 6, pureData, 0, pureDataLength)
                            ibleResponse.BPwaveformData(endHeader, dataLength, BPdata(pureData))

                        }

                        it[2] == CMD_GET_HEART_ROTA -> handlerHeart(it)

                        it[2] == CMD_GET_HEART_Q2 -> handlerQ2(it)

                        it[2] == CMD_SYNC_TIME -> {
                            // Only sub-command 1 carries a 9-byte time payload from index 4; every
                            // other sub-command is reported with an empty array.
                            if (it[3].toInt() == 0x01) {
                                val time = ByteArray(9)
                                System.arraycopy(it, 4, time, 0, 9)
                                ibleResponse.syncTime(it[3], time)
                            } else {
                                ibleResponse.syncTime(it[3], ByteArray(0))
                            }

                        }

                        it[2] == CMD_SOFT_VERSION -> {
                            // A fixed 10-byte field decoded as UTF-8 by Kotlin's
                            // String(ByteArray); any padding bytes in the field stay in the
                            // string.
                            val version = ByteArray(10)
                            System.arraycopy(it, 4, version, 0, 10)
                            val versionStr = String(version)
                            ibleResponse.VERSION(it[3], versionStr)
                        }

                        it[2] == CMD_GET_BATTERY -> ibleResponse.battery(it[3], it[4])

                        it[2] == CMD_TEMP_RESULT -> handlerTemp(it)

                        it[2] == CMD_STEP_COUNTING -> {
                            // Sub-command 1 passes the whole packet through, while any other
                            // sub-command passes only the two bytes at indices 4–5.
                            if (it[3].toInt() == 0x01) {
                                ibleResponse.stepCount(it)
                            } else {
                                val count = ByteArray(2)
                                System.arraycopy(it, 4, count, 0, 2)
                                ibleResponse.stepCount(count)
                            }

                        }

                        // History packets are queued rather than parsed here, so database writes
                        // happen on the IO loop and not on the broadcast thread.
                        it[2] == CMD_GET_UN_HISTORY -> handlerHistory(it)

                        it[2] == CMD_RESET_COLLECTION -> {
                            if (it[3].toInt() == 0x02) {
                                //重置
                                ibleResponse.reset(it)
                            } else if (it[3].toInt() == 0x03) {
                                //设置蓝牙名称的返回
                                ibleResponse.setBlueToolName(it[4])
                            } else if (it[3].toInt() == 0x04) {
                                //读取蓝牙名称
                                val length = it[4]
                                // The length byte drives the copy. For example, a length of 5
                                // copies bytes 5..9 as the UTF-8 name.
                                val nameByte = ByteArray(length.toInt())
                                System.arraycopy(it, 5, nameByte, 0, length.toInt())
                                ibleResponse.readBlueToolName(length, String(nameByte, StandardCharsets.UTF_8))
                            } else {
                                ibleResponse.collection(it, it[3])
                            }

                        }

                        it[2] == CMD_SPORT_TYPE -> {
                            // Sub-commands 1 and 2 pass the full packet, 3 and 4 pass null, and
                            // any other sub-command is ignored.
                            if (it[3].toInt() == 0x01 || it[3].toInt() == 0x02) {
                                ibleResponse.onSport(it[3].toInt(), it)
                            } else if (it[3].toInt() == 0x03) {
                                ibleResponse.onSport(3, null)
                            } else if (it[3].toInt() == 0x04) {
                                ibleResponse.onSport(4, null)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unbounded and created on first use. handlerHistory offers to it from the receiver side, and
     * startDataProcessing's loop takes from it.
     */
    internal val dataQueue: LinkedBlockingQueue<ByteArray> by lazy {
        LinkedBlockingQueue()
    }

    private fun handlerHistory(it: ByteArray?) {
        it?.let {
            dataQueue.offer(it)
        }

    }
    /**
     * Makes sure success fires only once per READ_HISTORY even if several end packets arrive;
     * READ_HISTORY resets it.
     */
    internal var isSuccess = false
    /**
     * Byte 3 == 0x03 reports error 3, and byte 3 == 0xFF reports the error code found in byte 4. A
     * nonzero total at 4..7 means a data record. Any other packet, where the total is zero, marks
     * the end of the transfer and triggers success.
     */
    internal fun processHistoryData(it: ByteArray) {
        LogUtils.w("" + CMDUtils.toHexString(it))
        if (it[3].toInt() == 0x03) {
            CoroutineScope(Dispatchers.Main).launch {
                iHistoryListener?.error(0x03)
            }
        } else if (it[3] == 0xff.toByte()) {
            CoroutineScope(Dispatchers.Main).launch {
                iHistoryListener?.error(it[4].toInt())
            }
        } else if (ByteKit.getInstance().parseLongFromBytes(it, 4, 4) != 0L) {
            val historyDataBean = HistoryDataBean()
            historyDataBean.mac = BLEUtils.mac
            historyDataBean.totalNumber = ByteKit.getInstance().parseLongFromBytes(it, 4, 4)
            historyDataBean.indexNumber = ByteKit.getInstance().parseLongFromBytes(it, 8, 4)
            historyDataBean.time = ByteKit.getInstance().parseLongFromBytes(it, 12, 4)
            historyDataBean.stepCount = ByteKit.getInstance().parseIntFromBytes(it, 16, 2)
            historyDataBean.heartRate = ByteKit.getInstance().parseIntFromBytes(it, 18, 1)
            historyDataBean.bloodOxygen = ByteKit.getInstance().parseIntFromBytes(it, 19, 1)

            historyDataBean.heartRateVariability = ByteKit.getInstance().parseIntFromBytes(it, 20, 1)
            historyDataBean.setStressIndex(ByteKit.getInstance().parseIntFromBytes(it, 21, 1))

            historyDataBean.setTemperature(ByteKit.getInstance().parseIntFromBytes(it, 22, 2))
            historyDataBean.exerciseIntensity = ByteKit.getInstance().parseIntFromBytes(it, 24, 1)
            historyDataBean.sleepType= ByteKit.getInstance().parseIntFromBytes(it, 25, 1)//睡眠
            historyDataBean.reserve = ByteKit.getInstance().parseIntFromBytes(it, 26, 2)
            // Byte 28 counts the RR intervals that follow, two bytes each from index 29. For
            // example, a count of 3 copies bytes 29..34 into rrBytes.
            val rrInterval = ByteKit.getInstance().parseIntFromBytes(it, 28, 1)
            historyDataBean.rrCount= rrInterval
            val RrBytes = ByteArray(2 * rrInterval)
            System.arraycopy(it, 29, RrBytes, 0, 2 * rrInterval)
            historyDataBean.rrBytes = RrBytes

            // The record is inserted before progress is posted, so a listener that queries the
            // database on progress already sees it.
            DataApi.instance.daoSession.historyDataBeanDao.insert(historyDataBean)
            // Progress is index / total × 100 in floating point. For example, index 5 of total 20
            // gives 25.0.
            val progress = historyDataBean.indexNumber.toDouble() / historyDataBean.totalNumber * 100
            CoroutineScope(Dispatchers.Main).launch { iHistoryListener?.progress(progress, historyDataBean) }
            try {
                // The daily summary is keyed by today's date at processing time, not by the
                // record's own time field, together with the ring's mac.
                val dateString = TimeUtils.date2String(Date(), TimeUtils.YYYY_MM_DD_2)
                val list = DataApi.instance.daoSession.getDayLastBeanDao()
                    .queryBuilder()
                    .where(
                        DayLastBeanDao.Properties.Date
                            .eq(dateString),
                        DayLastBeanDao.Properties.Mac.eq(BLEUtils.mac)
                    )
                    .list()
                val spo2 = historyDataBean.bloodOxygen
                val hr = historyDataBean.heartRate
                // The first record of the day seeds both the low and high values with that
                // record's readings.
                if (list.size == 0) {

                    val dayLastBean = DayLastBean()
                    dayLastBean.date = dateString
                    dayLastBean.mac = BLEUtils.mac
                    dayLastBean.highBloodOxygen = historyDataBean.bloodOxygen
                    dayLastBean.lowBloodOxygen = historyDataBean.bloodOxygen
                    dayLastBean.lowHeartRate = historyDataBean.heartRate
                    dayLastBean.highHeartRate = historyDataBean.heartRate
                    dayLastBean.stepCount = historyDataBean.stepCount
                    DataApi.instance.daoSession.getDayLastBeanDao().insert(dayLastBean)
                } else {
                    val dayLastBean = list[0]
                    if (dayLastBean.lowHeartRate > hr) {
                        dayLastBean.lowHeartRate = hr
                    }
                    if (dayLastBean.highHeartRate < hr) {
                        dayLastBean.highHeartRate = hr
                    }
                    if (dayLastBean.lowBloodOxygen > spo2) {
                        dayLastBean.lowBloodOxygen = spo2
                    }
                    if (dayLastBean.highBloodOxygen < spo2) {
                        dayLastBean.highBloodOxygen = spo2
                    }

                    // Steps are replaced, not summed, and only by a positive value, so a zero-step
                    // record leaves the stored count unchanged.
                    if (historyDataBean.stepCount > 0) {
                        dayLastBean.stepCount = historyDataBean.stepCount
                    }
                    DataApi.instance.daoSession.getDayLastBeanDao().update(dayLastBean)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // The flag is checked and set inside the same Main coroutine, so two end packets
            // queued back to back still produce a single success.
            CoroutineScope(Dispatchers.Main).launch {
                if (!isSuccess) {
                    iHistoryListener?.success()
                    isSuccess = true
                }
            }
        }
    }

    /**
     * Unlike the heart handlers, the status here is byte 4. Status 1 carries a two-byte reading at
     * indices 5–6, statuses 0, 2 and 4 are errors, and any other status is ignored.
     */
    private fun handlerTemp(it: ByteArray) {
        if (it[4].toInt() == 1) {
            iTempListener?.resultData(ByteKit.getInstance().parseIntFromBytes(it, 5, 2))
        } else if (it[4].toInt() == 0 || it[4].toInt() == 2 || it[4].toInt() == 4) {
            iTempListener?.error(it[4].toInt())
        }
    }

    /**
     * Byte 3 == 0xFF reports progress, with success once byte 4 reaches 100. Byte 3 == 0x00
     * carries a status in byte 4. Byte 3 == 0x01 carries waveform samples, whose count is in byte
     * 5.
     */
    private fun handlerQ2(it: ByteArray) {
        if (it[3] == 0xff.toByte()) {
            iq2Listener?.progress(it[4].toInt())
            if (it[4] >= 100) {
                iq2Listener?.success()
            }
        } else if (it[3].toInt() == 0x00) {
            if (it[4].toInt() == 0) {
                iq2Listener?.error(0)
            } else if (it[4].toInt() == 2) {
                iq2Listener?.error(2)
            } else if (it[4].toInt() == 3) {
                // A result reports bytes 5 and 6 plus a two-byte value read from index 7.
                val data: Int =
                    ByteKit.getInstance().parseIntFromBytes(it, 7, 2)
                iq2Listener?.resultData(it[5].toInt(), it[6].toInt(), data)
            } else if (it[4].toInt() == 4) {
                iq2Listener?.error(4)
            }
        } else if (it[3].toInt() == 0x01) {
            val dataLeg = it[5].toInt()
            // Each Q2 sample is 14 bytes. For example, a count of 4 copies 56 bytes starting at
            // index 6.
            val length = dataLeg * 14
            val data = ByteArray(length)
            System.arraycopy(it, 6, data, 0, data.size)
            val spO2Hr = spo2hr(data)
            iq2Listener?.waveformData(it[4], it[5], spO2Hr)
        }
    }

    /**
     * Splits the buffer into 14-byte little-endian samples: two ints and three shorts, 4+4+2+2+2
     * bytes. Each sample becomes one CRLF-terminated line starting with "red:", and leftover bytes
     * short of a full sample are ignored.
     */
    private fun spo2hr(array: ByteArray): String {
        var m = ""
        val dataLeg = array.size / 14
        for (i in 0 until dataLeg) {
            val bb: ByteBuffer =
                ByteBuffer.wrap(array, i * 14, 14)
            // 设置ByteBuffer的字节顺序为小端模式
            bb.order(ByteOrder.LITTLE_ENDIAN)
            m += "red:" + bb.getInt() + " " + bb.getInt() + " " + bb.getShort()
                .toInt() + " " + bb.getShort()
                .toInt() + " " + bb.getShort().toInt() + "\r\n"
        }
        return m
    }

    /**
     * Same approach as spo2hr, with 22-byte samples made of four ints and three shorts, each line
     * starting with "green1:".
     */
    private fun BPdata(array: ByteArray): String {
        var m = ""
        val dataLeg = array.size / 22
        for (i in 0 until dataLeg) {
            val bb: ByteBuffer =
                ByteBuffer.wrap(array, i * 22, 22)
            // 设置ByteBuffer的字节顺序为小端模式
            bb.order(ByteOrder.LITTLE_ENDIAN)
            m += "green1:" + bb.getInt() + " green2:" + bb.getInt() + " " +
                    bb.getInt() + " " + bb.getInt() + " " + bb.getShort()
                .toInt() + " " + bb.getShort()
                .toInt() + " " + bb.getShort()
                .toInt() + "\r\n"
        }
        return m
    }

    /**
     * Mirrors handlerQ2, except that a result carries three bytes at 5–7 plus a two-byte value at
     * 8, and waveform samples are 10 bytes each.
     */
    private fun handlerHeart(it: ByteArray?) {
        if (it == null) {
            return
        }
        if (it[3] == 0xff.toByte()) {
            iHeartListener?.progress(it[4].toInt())
            if (it[4] >= 100) {
                iHeartListener?.success()
            }
        } else if (it[3].toInt() == 0x00) {
            if (it[4].toInt() == 0) {
                iHeartListener?.error(0)
            } else if (it[4].toInt() == 2) {
                iHeartListener?.error(2)
            } else if (it[4].toInt() == 3) {
                val data: Int =
                    ByteKit.getInstance().parseIntFromBytes(it, 8, 2)
                iHeartListener?.resultData(it[5].toInt(), it[6].toInt(), it[7].toInt(), data)
            } else if (it[4].toInt() == 4) {
                iHeartListener?.error(4)
            }
        } else if (it[3].toInt() == 0x01) {
            val but1 = it[5]
            // Byte times Int yields an Int. For example, 4 samples give 40 bytes copied from index
            // 6.
            val dataLeg = but1 * 10
            val data = ByteArray(dataLeg)
            System.arraycopy(it, 6, data, 0, data.size)
            val hrHrv = hrhrv(data)
            iHeartListener?.waveformData(it[4], but1, hrHrv)
        }
    }

    /**
     * Decodes 10-byte little-endian samples, each an int followed by three shorts, into one
     * "green:" line per sample.
     */
    private fun hrhrv(array: ByteArray): String {
        var m = ""
        val dataLeg = array.size / 10
        for (i in 0 until dataLeg) {
            val bb: ByteBuffer =
                ByteBuffer.wrap(array, i * 10, 10)
            // 设置ByteBuffer的字节顺序为小端模式
            bb.order(ByteOrder.LITTLE_ENDIAN)
            m += "green:" + bb.getInt() + " " + bb.getShort()
                .toInt() + " " + bb.getShort()
                .toInt() + " " + bb.getShort()
                .toInt() + "\r\n"
        }
        return m
    }

    /**
     * 发送命令
     *
     * @param data 命令的byte数组
     */
    fun SEND_CMD(data: ByteArray) {
        val cmd = CMDUtils.toHexString(data)
        // The hex is written to command.txt before the token check, so frames that are then
        // dropped still appear in that file.
        ImageSaverUtil.saveImageToInternalStorage(Utils.getApp(),
            "" + cmd,
            "",
            "command.txt",
            true)
        com.lm.sdk.utils.Logger.show("BLEService", "" + cmd)
        // Without a token the frame is never sent; callers only learn this through the
        // UNKNOWN_COMMAND broadcast.
        if (!BLEUtils.isGetToken()) {
            Utils.getApp()?.sendBroadcast(Intent(UNKNOWN_COMMAND))
            return
        }
        BLEService.sendCmd(data)
    }

    /**
     * 不带命令类型的Hello
     */
    fun HELLO() {
        // Sends an empty array with no convertToBytes framing at all.
        val data = byteArrayOf()
        SEND_CMD(data)
    }

    /**
     * 对时
     */
    fun SYNC_TIME() {
        // The payload is 10 bytes: 0x00, the eight bytes ConvertUtils produces from the current
        // millis, and then 0x08, which gives a 13-byte frame after framing.
        val data = ByteArray(10)
        val time = ConvertUtils.longTo8Bytes(System.currentTimeMillis())
        data[0] = 0x00
        System.arraycopy(time, 0, data, 1, time.size)
        data[9] = 0x08
        SEND_CMD(convertToBytes(CMD_SYNC_TIME.toInt(), data))
    }

    /**
     * 读取手环时间
     */
    fun READ_TIME() {
        // The empty payload asks for the ring's time; the reply comes back through the
        // CMD_SYNC_TIME branch.
        SEND_CMD(convertToBytes(CMD_SYNC_TIME.toInt(), byteArrayOf()))

    }

    /**
     * 获得剩余电量的百分比
     */
    fun GET_BATTERY(type: Byte) {
        SEND_CMD(convertToBytes(CMD_GET_BATTERY.toInt(), byteArrayOf(type)))
    }

    /**
     * 读取版本号
     */
    fun GET_VERSION(type: Byte) {
        val data = byteArrayOf(type)
        SEND_CMD(convertToBytes(CMD_SOFT_VERSION.toInt(), data))
    }


    /**
     * 启动计步
     */
    fun STEP_COUNTING() {
        SEND_CMD(convertToBytes(CMD_STEP_COUNTING.toInt(), byteArrayOf()))
    }


    /**
     * 清零计步
     */
    fun CLEAR_COUNTING() {
        // Uses the same command byte as STEP_COUNTING; only the 0x01 payload separates clearing
        // from starting.
        SEND_CMD(convertToBytes(CMD_STEP_COUNTING.toInt(), byteArrayOf(0x01)))
    }


    /**
     * 启动心率检测 HRA
     * @param waveForm 0表示不获取波形数据，1表示获取波形数据
     */
    fun GET_HEART_Q2(waveForm: Byte, iq2Listener: IQ2Listener?) {
        // The listener is stored before the frame goes out, so the reply handled by handlerQ2
        // finds it in place.
        this.iq2Listener = iq2Listener
        SEND_CMD(convertToBytes(CMD_GET_HEART_Q2.toInt(), byteArrayOf()))
    }

    /**
     * 启动心率检测 HRA
     * @param waveForm 0表示不获取波形数据，1表示获取波形数据
     */
    fun GET_HEART_ROTA(
        waveForm: Byte,
        iHeartListener: IHeartListener?
    ) {
        this.iHeartListener = iHeartListener
        // 0x1E: the 30 second measurement that RingManager asks for.
        SEND_CMD(convertToBytes(CMD_GET_HEART_ROTA.toInt(), byteArrayOf(0, 0x1E, 25, waveForm, 1, 1)))
    }

    /**
     * 启动测量血压请求
     */
    fun GET_BPwaveData(
        time: Byte,
        green1: Byte,
        green2: Byte,
        ir: Byte
    ) {
        // Sends fixed bytes around the caller's time and three LED values; the reply is parsed in
        // the CMD_BLOOD_PRESSURE branch as 22-byte samples.
        SEND_CMD(
            convertToBytes(
                CMD_BLOOD_PRESSURE.toInt(), byteArrayOf(
                    0x29, time, 0x64, green1,
                    green2, ir
                )
            )
        )
    }

    /**
     * 启动温度测试
     */
    fun READ_TEMP(iTempListener: ITempListener?) {
        this.iTempListener = iTempListener
        SEND_CMD(convertToBytes(CMD_TEMP_RESULT.toInt(), byteArrayOf()))
    }

    /**
     * 启动读取历史数据
     *
     */
    fun READ_HISTORY(type: Byte, iHistoryListener: IHistoryListener?) {
        // Order matters: store the listener, clear isSuccess, and start the drain loop, all before
        // the request goes out, so the first queued packet has a consumer and a fresh success
        // flag.
        this.iHistoryListener = iHistoryListener
        isSuccess = false
        startDataProcessing()
        val data = byteArrayOf(type, 0x00, 0x00, 0x00, 0x00)
        SEND_CMD(convertToBytes(CMD_GET_UN_HISTORY.toInt(), data))
    }

    /**
     * 清除历史数据
     */
    fun CLEAN_HISTORY() {
        // Uses the same command byte as READ_HISTORY; the empty payload, instead of five bytes, is
        // the only difference.
        SEND_CMD(convertToBytes(CMD_GET_UN_HISTORY.toInt(), byteArrayOf()))
    }

    /**
     * 恢复出厂设置
     */
    fun RESET() {
        SEND_CMD(convertToBytes(CMD_RESET_COLLECTION.toInt(), byteArrayOf(0x02)))
    }

    /**
     * 设置蓝牙名称
     *
     * @param name 蓝牙名称
     */
    fun Set_BlueTooth_Name(
        name: String
    ) {
        // Payload is 0x03, a length byte, then the UTF-8 name; for example, "Ring" becomes 03 04
        // 52 69 6E 67. The length byte keeps only the low 8 bits of the size, and the reply is
        // read back through sub-command 3 of CMD_RESET_COLLECTION.
        val nameData = name.toByteArray(StandardCharsets.UTF_8)
        val data = ByteArray(2 + nameData.size)
        data.forEachIndexed { i, _ ->
            if (i == 0) {
                data[0] = 0x03
            } else if (i == 1) {
                data[1] = nameData.size.toByte()
            } else {
                data[i] = nameData[i - 2]
            }
        }
        SEND_CMD(
            convertToBytes(
                CMD_RESET_COLLECTION
                    .toInt(), data
            )
        )
    }

    /**
     * 设置采集周期
     */
    fun SET_COLLECTION(
        parseInt: Int
    ) {
        // The payload is 0x00 followed by the four bytes from ConvertUtils in reverse order; no
        // sub-command byte is added before them.
        val timeBytes = ConvertUtils.integerTo4Bytes(parseInt)
        val data = byteArrayOf(
            0x00,
            timeBytes[3],
            timeBytes[2],
            timeBytes[1],
            timeBytes[0],
        )
        SEND_CMD(
            convertToBytes(
                CMD_RESET_COLLECTION.toInt(),
                data
            )
        )
    }


    /**
     * 获取蓝牙名称
     *
     */
    fun Get_BlueTooth_Name() {
        // Delegates to the library's LmAPI, so this request skips SEND_CMD's command.txt log and
        // token check.
        LmAPI.Get_BlueTooth_Name()
    }

    /**
     * 读取采集周期
     */
    fun GET_COLLECTION() {
        SEND_CMD(convertToBytes(CMD_RESET_COLLECTION.toInt(), byteArrayOf()))
    }


    /**
     * 关闭固件
     */
    fun TURN_DFU() {
        // Sends a single raw byte with no convertToBytes framing.
        SEND_CMD(byteArrayOf(0x01))
    }


    /**
     * 设置全局呼吸灯
     *
     */
    fun BREATH_LIGHT(data: Byte) {
        SEND_CMD(convertToBytes(CMD_BREATH_LIGHT.toInt(), byteArrayOf(0x00, data)))
    }

    /**
     * 设置hid
     */
    fun SET_HID(bytes: ByteArray) {
        // The payload is 0x01 followed by the caller's bytes. Fewer than 3 bytes leaves zeros at
        // the end, and more than 3 makes arraycopy throw IndexOutOfBoundsException.
        val data = ByteArray(4)
        data[0] = 0x01
        System.arraycopy(bytes, 0, data, 1, bytes.size)

        SEND_CMD(convertToBytes(CMD_HID.toInt(), data))
    }


    /**
     * 获取 hid 设置情况
     */
    fun GET_HID() {
        SEND_CMD(convertToBytes(CMD_HID.toInt(), byteArrayOf()))
    }

    /**
     * 获取 hid 码，传入设备类型，返回hid 码
     */
    fun GET_HID_CODE(system: Byte) {
        // Sub-command 3 plus the system byte; the answer arrives in the HID else-branch as a
        // 17-byte code.
        SEND_CMD(convertToBytes(CMD_HID.toInt(), byteArrayOf(0x03, system)))
    }

    /**
     * 组装命令：0x00、随机数、命令字、数据
     */
    private fun convertToBytes(cmd: Int, data: ByteArray): ByteArray {
        // The frame is always three bytes longer than the payload. nextInt(254) gives 0..253 for
        // byte 1. For example, GET_BATTERY(1) builds [00, r, 12, 01].
        val value = ByteArray(data.size + 3)
        value[0] = 0x00
        val ran = Random()
        val r = ran.nextInt(254)
        value[1] = r.toByte() //随机数
        value[2] = cmd.toByte()
        System.arraycopy(data, 0, value, 3, data.size)
        return value
    }

    /**
     * 开始运动类型
     */
    fun START_SPORT() {
        // Replies to the sport command come back through the CMD_SPORT_TYPE branch as sub-commands
        // 1–4.
        SEND_CMD(convertToBytes(CMD_SPORT_TYPE.toInt(), byteArrayOf()))
    }

    /**
     * 请求查询历史数据
     */
    fun HIS_SPORT() {
        SEND_CMD(convertToBytes(CMD_SPORT_TYPE.toInt(), byteArrayOf()))
    }

    /**
     * 停止运动
     */
    fun STOP_SPORT() {
        SEND_CMD(convertToBytes(CMD_SPORT_TYPE.toInt(), byteArrayOf()))
    }

    /**
     * 传递蓝牙数据调试模式
     */
    var isShowLog:Boolean=false
    /**
     * Only stores the flag in isShowLog.
     */
    fun setDebug(isDebug: Boolean) {
        isShowLog = isDebug
    }
}
