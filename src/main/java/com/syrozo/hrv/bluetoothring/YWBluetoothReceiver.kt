/*
 * Extends the SDK's QC callback receiver to mirror GATT events into RingManager and to configure
 * the ring once it is ready. connectStatue sets or clears the connected flags, and the
 * SDK-connected flag is raised only when services are discovered. After discovery the receiver
 * asks the ring for its time reply first, and only when that reply arrives does it store the
 * ring's capabilities, record the phone time and send the HRV, pressure, heart rate, blood oxygen
 * and sugar-lipids settings. Characteristic reads deliver the firmware and hardware version
 * strings, and only the firmware string is saved to SPUtils.
 */
package com.syrozo.hrv.bluetoothring

import android.bluetooth.BluetoothDevice
import com.oudmon.ble.base.bluetooth.DeviceManager
import com.oudmon.ble.base.bluetooth.QCBluetoothCallbackCloneReceiver
import com.oudmon.ble.base.communication.CommandHandle
import com.oudmon.ble.base.communication.Constants
import com.oudmon.ble.base.communication.LargeDataHandler
import com.oudmon.ble.base.communication.req.BloodOxygenSettingReq
import com.oudmon.ble.base.communication.req.HeartRateSettingReq
import com.oudmon.ble.base.communication.req.HrvSettingReq
import com.oudmon.ble.base.communication.req.PressureSettingReq
import com.oudmon.ble.base.communication.req.SetTimeReq
import com.oudmon.ble.base.communication.req.SugarLipidsSettingReq
import com.oudmon.ble.base.communication.rsp.HRVSettingRsp
import com.oudmon.ble.base.communication.rsp.SetTimeRsp
import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.compose.view.DialogManager
import com.blankj.utilcode.util.LogUtils
import com.syrozo.hrv.utils.syrozo.SPUtils

class YWBluetoothReceiver : QCBluetoothCallbackCloneReceiver() {

    override fun connectStatue(device: BluetoothDevice?, connected: Boolean) {
        LogUtils.d("device"," connectStatue 蓝牙设备连接状态变更 Connect: " + connected)
        // A connected report without a device takes the else branch and clears both flags as if
        // disconnected.
        if (device != null && connected) {
            // A null name keeps whatever deviceName was stored before.
            if (device.name != null) {
                DeviceManager.getInstance().deviceName = device.name
            }
            RingManager.getInstance().updateConnected(true)

        } else {
            // Every disconnect clears the SDK-connected flag too, so here it is true only from
            // service discovery until the next disconnect.
            RingManager.getInstance().updateConnected(false)
            RingManager.getInstance().updateSdkConnected(false)
        }

    }


    override fun onServiceDiscovered() {
        // These three steps run before the time request, so loading is hidden and the SDK flag is
        // set even if the ring never answers.
        LargeDataHandler.getInstance().initEnable()

        DialogManager.hideLoading()
        RingManager.getInstance().updateSdkConnected(true)

        CommandHandle.getInstance().executeReqCmd(  //设备连接之后获取数据
            SetTimeReq(0)
        ) { baseRspCmd ->
            if (baseRspCmd != null){
                // The cast is unchecked, so any non-null reply to SetTimeReq must be a SetTimeRsp
                // or this line throws.
                val rsp = baseRspCmd as SetTimeRsp

                // Kept on RingManager's companion so the mSupport capability flags logged below
                // can be read elsewhere later.
                RingManager.timeRsp = rsp

                LogUtils.d("device","雅为是否支持HRV: ${rsp.mSupportHrv}")
                LogUtils.d("device","雅为是否支持温度: ${rsp.mSupportTemperature}")
                LogUtils.d("device","雅为是否支持血氧: ${rsp.mSupportBloodOxygen}")
                LogUtils.d("device","雅为是否支持血压: ${rsp.mSupportBloodPressure}")
                // Records the phone's current time at the moment the ring's time reply is
                // received.
                RingManager.getInstance().updateDateTime(System.currentTimeMillis())

                //获取 是否开启连续hrv设置
                CommandHandle.getInstance().executeReqCmd(
                    HrvSettingReq.getReadInstance()
                ) { bleCmd ->
                    if (bleCmd is HRVSettingRsp) {
                        LogUtils.d("device","雅为是否开启连续HRV设置: ${bleCmd.isEnable}")

                    }
                }

                //设置hrv开启
                CommandHandle.getInstance().executeReqCmd(
                    HrvSettingReq(true)
                ) { baseRspCmd ->

                }

                //开启压力
                CommandHandle.getInstance().executeReqCmd(
                    PressureSettingReq.getWriteInstance(true)
                ) { baseRspCmd ->

                }

                //开启心率
                CommandHandle.getInstance().executeReqCmd(
                    HeartRateSettingReq.getWriteInstance(true,5)
                ) { baseRspCmd ->

                }

                CommandHandle.getInstance().executeReqCmd(
                    BloodOxygenSettingReq.getWriteInstance(true)
                ) { baseRspCmd ->

                }

                //开启血糖-脂质测量
                CommandHandle.getInstance().executeReqCmd(
                    SugarLipidsSettingReq.getWriteInstance(3,true,0)
                ) { baseRspCmd ->

                }
            }
        }
        // This log runs as soon as executeReqCmd returns, whether or not the time reply has
        // arrived yet.
        LogUtils.d("device"," onServiceDiscovered 雅为初始化完成")
    }

    override fun onCharacteristicRead(uuid: String?, data: ByteArray?) {
        // Reads with a null UUID or null data are dropped.
        if (uuid == null || data == null) return
        // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
        val string = String(data)
        if (uuid == Constants.CHAR_FIRMWARE_REVISION.toString()) {
            LogUtils.d("device  雅为软件版本: $string")
            // The firmware version is saved under its characteristic UUID string as the key; the
            // hardware version below is only passed to RingManager, and reads of any other UUID
            // are ignored.
            SPUtils.getInstance().put(Constants.CHAR_FIRMWARE_REVISION.toString(), string)
            RingManager.getInstance().updateVersion(string)


        } else if (uuid == Constants.CHAR_HW_REVISION.toString()) {
            RingManager.getInstance().updateHardwareVersion(string)
            LogUtils.d("device 雅为硬件版本: $string")
        }
    }

    override fun onCharacteristicChange(address: String?, uuid: String?, data: ByteArray?) {

    }
}
