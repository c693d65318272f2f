/*
 * When a wearable peer connects, checks that the companion app is installed, wakes it on the UI
 * thread, then sends a message requesting data from a start time up to now; disconnects are
 * ignored.
 */
package com.syrozo.hrv

import com.oplus.ocs.wearengine.WearableUnit
import com.oplus.ocs.wearengine.nodeclient.Node
import com.oplus.ocs.wearengine.nodeclient.NodeClient
import com.syrozo.hrv.utils.OppoHelper
import com.syrozo.hrv.utils.syrozo.SPUtils

class OppoNodeListener(private val activity: HomeComposeActivity) : NodeClient.OnNodeChangedListener {
    override fun onPeerConnected(node: Node) {
        // 检查应用是否已安装
        WearableUnit.getCapabilityClient().checkInstalled(true).addOnSuccessListener { status ->
            if (status.isSuccess()) {
                activity.runOnUiThread {
                    // 尝试唤醒APP，当APP未启动时直接从此处启动了APP。
                    WearableUnit.getCapabilityClient().tryAwaken("com.oplus.ocs.wearengine.wear.shyhi.AWAKEN", 0, "test_extra_name", "start wear activity", true).addOnSuccessListener {
                        // A stored value of 0, the default when nothing is saved, means there is
                        // no earlier fetch time.
                        val time = SPUtils.getInstance().getLong("oppo_data_get_time", 0L)
                        val currentTime = System.currentTimeMillis() / 1000
                        // Times are in seconds: 86400 * 30 is 30 days, so with currentTime
                        // 1,000,000,000 the start is 997,408,000.
                        val startTime = if (time == 0L) (currentTime - (86400 * 30)) else time
                        OppoHelper.instance.sendMsg("{isSend:true,startTime:$startTime,endTime:$currentTime}")
                    }
                }
            }
        }
    }

    override fun onPeerDisconnected(node: Node) {

    }
}
