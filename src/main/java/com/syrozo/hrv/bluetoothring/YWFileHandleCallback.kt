package com.syrozo.hrv.bluetoothring

import com.oudmon.ble.base.communication.dfu_temperature.TemperatureEntity
import com.oudmon.ble.base.communication.dfu_temperature.TemperatureOnceEntity
import com.oudmon.ble.base.communication.file.ICallback
import com.oudmon.ble.base.communication.file.PlateEntity
import com.blankj.utilcode.util.LogUtils

/**
 * Implements the SDK's file callback with empty bodies, so a subclass can override only the events
 * it needs. Of all these events, only the temperature list is handled here, and it is just logged.
 */
open class YWFileHandleCallback: ICallback {



    override fun onFileNames(fileNames: java.util.ArrayList<String>?) {
    }

    override fun onUpdateTemperature(ent: TemperatureEntity?) {
    }

    override fun onUpdateTemperatureList(result: MutableList<TemperatureOnceEntity>?) {
        // A null list turns the safe call into null, so the log then shows the word null instead
        // of data.
        LogUtils.i("sync -> onUpdateTemperature: 数据: ${result?.joinToString(",") { t ->
            "${t.toString()}"
        }}")
    }

    override fun onUpdatePlate(listPlate: MutableList<PlateEntity>?) {
    }

    override fun onUpdatePlateError(reasonCode: Int) {
    }

    override fun onDeletePlate() {
    }

    override fun onDeletePlateError(reasonCode: Int) {
    }

    override fun onRequestAGPS() {
    }

    override fun onProgress(progress: Int) {
    }

    override fun onActionResult(action: Int, reasonCode: Int) {
    }

    override fun onComplete() {
    }
}
