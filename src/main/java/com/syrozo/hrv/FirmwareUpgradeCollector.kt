/*
 * Reacts to each emitted string by asking the view model for firmware upgrade info, then flashing
 * the ring with a file from the cache directory, downloading it first when absent.
 */
package com.syrozo.hrv

import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.utils.downloadFile
import com.syrozo.hrv.utils.getFileNameFromUrl
import java.io.File
import kotlinx.coroutines.flow.FlowCollector

//手环升级
//监听固件升级数据
class FirmwareUpgradeCollector(private val activity: HomeComposeActivity) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        activity.viewModel.getFirmwareUpgradeInfo(value) {
            it?.let {
                if (it.isNotEmpty()) {
                    val fileName = it.getFileNameFromUrl()
                    // The cached file is matched only by the name taken from the URL, so any
                    // existing file with that name is reused without downloading.
                    val file = File(activity.cacheDir, fileName)
                    if (file.exists()) {
                        RingManager.instance.updateFirmware(activity, file.absolutePath)
                    } else {
                        // Progress is ignored, and flashing starts only when the download callback
                        // yields a non-null file.
                        activity.downloadFile(it, activity.cacheDir, onProgress = {}) {
                            it?.run {
                                RingManager.instance.updateFirmware(activity, this.absolutePath)
                            }
                        }
                    }
                }
            }
        }
    }
}
