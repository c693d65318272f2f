/*
 * On each true login state, starts a fresh ring connection, checks the clipboard for a group
 * invite and refreshes user data; false is ignored.
 */
package com.syrozo.hrv

import androidx.lifecycle.lifecycleScope
import com.syrozo.hrv.bluetoothring.manager.RingManager
import com.syrozo.hrv.common.isLogin
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

//状态为true时连接戒指、检查剪切板并更新用户信息
class LoginStateCollector(private val activity: HomeComposeActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            //连接戒指
            RingManager.instance.connect(activity, isReconnect = false)
            // Launched separately because checkClipboardJoin waits a second first, which would
            // otherwise hold up this collector.
            activity.lifecycleScope.launch {
                activity.checkClipboardJoin()
            }
            isLogin {
                //更新用户信息
                activity.viewModel.updateUserCenterInfo {}
                activity.meViewModel.queryUserInfo {}
            }
        }
    }
}
