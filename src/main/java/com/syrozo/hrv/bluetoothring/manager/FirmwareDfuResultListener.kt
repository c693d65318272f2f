/*
 * Drives a DfuHandle firmware upgrade as a chain of steps. Each successful stage result starts the
 * next handle step, while the shared DialogManager loading dialog shows progress.
 */
package com.syrozo.hrv.bluetoothring.manager

import android.content.Context
import com.oudmon.ble.base.communication.DfuHandle
import com.syrozo.hrv.compose.view.DialogManager
import com.syrozo.hrv.utils.ext.Toast

class FirmwareDfuResultListener(
    private val fuHandle: DfuHandle,
    private val context: Context,
) : DfuHandle.IOpResult {

    override fun onActionResult(stage: Int, status: Int) {
        // 任何阶段状态不为0，代表此阶段失败
        if (status != 0) {
            Toast(context, "固件升级失败: $status，请重试")
            DialogManager.hideLoading("固件升级失败")
            return
        }
        // This runs before the stage switch, so the dialog is re-shown on every successful stage
        // result.
        DialogManager.showLoading("升级中\n请勿退出APP")

        // Stage 1 triggers init, 2 sendPacket, 3 check, and 4 ends the upgrade.
        when (stage) {
            1 -> fuHandle.init()
            2 -> fuHandle.sendPacket()
            3 -> fuHandle.check()
            4 -> {
                DialogManager.hideLoading()
                fuHandle.endAndRelease()
                Toast("固件升级成功，请等待设备重连")
            }
        }
    }

    override fun onProgress(progress: Int) {
        // Values of 99 and above are not shown, so the last percentage stays on screen until stage
        // 4 hides the dialog.
        if (progress < 99) {
            DialogManager.showLoading("升级中$progress%\n请勿退出APP")
        }
    }
}
