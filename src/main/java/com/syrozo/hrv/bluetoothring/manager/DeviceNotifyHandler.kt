/*
 * Handles notifications from the ring by logging each payload after the base listener has run,
 * then decoding fields by dataType. Type 12 reads a packet kind and a total packet count, and type
 * 18 reads three three-byte values for step, calorie and mileage.
 */
package com.syrozo.hrv.bluetoothring.manager

import com.oudmon.ble.base.bluetooth.ListenerKey
import com.oudmon.ble.base.communication.responseImpl.DeviceNotifyListener
import com.oudmon.ble.base.communication.rsp.DeviceNotifyRsp
import com.oudmon.ble.base.communication.utils.BLEDataFormatUtils
import com.oudmon.ble.base.communication.utils.ByteUtil
import com.blankj.utilcode.util.LogUtils

class DeviceNotifyHandler : DeviceNotifyListener() {

    override fun onDataResponse(resultEntity: DeviceNotifyRsp?) {
        super.onDataResponse(resultEntity)
        // A null entity falls back to an empty array, which is used here only for the log line.
        val loadData = resultEntity?.loadData ?: byteArrayOf()
        val dataType = resultEntity?.dataType
        LogUtils.i("sync -> DeviceNotify: 类型: $dataType  数据: ${ByteUtil.bytesToString(loadData)}")

        // A null entity gives a null dataType, which can match only else, so the numbered branches
        // can read resultEntity directly.
        when (resultEntity?.dataType) {
            ListenerKey.Heart -> {
            }

            12 -> {
                // Needs at least 3 bytes of loadData. A value of zero or less at index 2 marks the
                // packet that carries the total count at index 1.
                val type = BLEDataFormatUtils.bytes2Int(byteArrayOf(resultEntity.loadData[2]))
                if (type <= 0) {
                    //总包数
                    val allNum = BLEDataFormatUtils.bytes2Int(byteArrayOf(resultEntity.loadData[1]))

                    return
                }
            }

            18 -> {
                // Needs at least 10 bytes of loadData. Index 0 is skipped, and bytes 1–3, 4–6 and
                // 7–9 each form one three-byte value.
                val step = BLEDataFormatUtils.bytes2Int(
                    byteArrayOf(
                        resultEntity.loadData[1],
                        resultEntity.loadData[2],
                        resultEntity.loadData[3]
                    )
                )
                //卡路里
                val calorie = BLEDataFormatUtils.bytes2Int(
                    byteArrayOf(
                        resultEntity.loadData[4],
                        resultEntity.loadData[5],
                        resultEntity.loadData[6]
                    )
                )
                //距离
                val mileage = BLEDataFormatUtils.bytes2Int(
                    byteArrayOf(
                        resultEntity.loadData[7],
                        resultEntity.loadData[8],
                        resultEntity.loadData[9]
                    )
                )
            }

            else -> {}
        }
    }
}
