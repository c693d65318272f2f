/*
 * Finishes a home refresh: reloads home data and bubbles, uploads health metrics, syncs, derives
 * HRV from heart rate, updates stress, then polls upload status before ending the refresh.
 */
package com.syrozo.hrv.viewmodel

import com.syrozo.hrv.bluetoothring.manager.HRVHelper
import com.syrozo.hrv.common.dataSyncSuccess
import com.syrozo.hrv.common.isBind
import kotlinx.coroutines.delay

suspend fun HomeViewModel.refreshAllDataTail() {

    //刷新数据，上传健康数据
    initHomeData()
    generateBubble()

    uploadHealthMetric {
        statusCloud = if (it){
            2 //上传成功
        }else{
            -1 //上传失败
        }
    }

    interactionSync()

    // 由心率数据计算HRV
    HRVHelper.heartRoteToHrv()

    //如果这里涉及到上传类的需要等待几秒，否者如果没有上传最后刷新的就不是最新的
    updateStress()

    while (statusCloud == 1){
        delay(500)
    }
    delay(2000)
    // While bound, a -1 upload or phone status leaves isRefreshing true; when not bound it is
    // always cleared.
    if ((statusCloud != -1 && statusPhone != -1) || !isBind()) {
        isRefreshing = false
    }

    dataSyncSuccess()

}
