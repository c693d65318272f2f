/*
 * Links the phone app to a paired watch through the wear engine's peer-to-peer client. It sends
 * text messages and a fixed file, accepts incoming files into app storage, and collects incoming
 * JSON messages until five end markers arrive, then passes them to the ring-history sync. The
 * companion holds the one shared instance, and every method fetches the P2P client again.
 */
package com.syrozo.hrv.utils

import com.blankj.utilcode.util.GsonUtils
import android.content.Context
import android.util.Log
import androidx.lifecycle.LifecycleCoroutineScope
import com.drake.net.utils.TipUtils
import com.oplus.ocs.wearengine.WearableUnit
import com.oplus.ocs.wearengine.p2pclient.MessageEvent
import com.oplus.ocs.wearengine.p2pclient.P2pClient
import com.syrozo.hrv.bean.SendData
import com.syrozo.hrv.bluetoothring.manager.syncHistoryDataFromRing
import com.syrozo.hrv.event.HeartRotaMeasureEvent
import com.syrozo.hrv.event.syncHomeDataEvent
import com.syrozo.hrv.utils.syrozo.SPUtils
import kotlinx.coroutines.launch
import java.io.File

class OppoHelper private constructor() {




    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls still build a single
         * helper.
         */
        val instance: OppoHelper by lazy { OppoHelper() }
    }

    
    fun sendMsg(msg: String){

        val p2pClient = WearableUnit.getP2pClient()
        p2pClient.sendMessage("",msg.toByteArray(),true)
            .addOnSuccessListener { data->
                data.status.statusMessage
            }.addOnFailureListener {
            }
    }

    fun sendFile(context: Context,fileInfo:String){

        // The file sent is always test.png in the app's files directory; only the info string
        // changes between calls.
        WearableUnit.getP2pClient().sendFile(context.filesDir.absolutePath+"/test.png",fileInfo)
            .addOnFailureListener {
                TipUtils.toast("手表未连接!!")
            }
            .addOnSuccessListener {
            }
    }

    fun addMsgListener(lifecycleScope: LifecycleCoroutineScope,context: Context){

        // The listener below captures this buffer and counter, so they last across messages for
        // this registration only, and each call to this method starts with fresh state.
        val dataList = arrayListOf<SendData>()
        var index = 0
        WearableUnit.getP2pClient().addMessageListener(object : P2pClient.OnMessageReceivedListener {

            override fun onMessageReceived(messageEvent: MessageEvent) {

                val data = messageEvent.data
                val content: String =
                    if (data == null || data.isEmpty()) "" else String(data)

                Log.e("MessageAgent", "content=$content")

                // Payloads that fail to parse, including empty ones, are dropped before they can
                // touch the counter or buffer.
                val bean = runCatching { GsonUtils.fromJson(content,SendData::class.java) }.getOrNull() ?: return

                if(bean.isEnd){
                    index++
                }
                // An end-marker message counts before this check, so on the fifth marker index is
                // already 5 and that message's non-empty value is still stored before the sync
                // starts.
                if(bean.value.isNotEmpty() && index<=5){
                    dataList.add(bean)
                }

                // once the fifth end marker has arrived, sync the collected data
                if(bean.isEnd && index == 5){
                    kotlin.run {
                        lifecycleScope.launch {
                            syncHistoryDataFromRing(false, false, {}, dataList){
                                context.syncHomeDataEvent(HeartRotaMeasureEvent())
                            }
                            // The stored time and the cleared buffer come after the sync call
                            // inside the same coroutine, so the buffer is still intact when it is
                            // passed in.
                            SPUtils.getInstance().put("oppo_data_get_time",bean.endTime)
                            dataList.clear()
                        }
                    }

                }

            }
        })

    }


    fun addFileListener(context: Context){
        //接收文件
        var p2pClient = WearableUnit.getP2pClient()
        p2pClient.addFileTransferListener(object :P2pClient.OnFileTransferListener{
            override fun onTransferRequested(
                taskId: String,
                fileSize: Long,
                fileName: String,
                fileInfo: String?
            ) {
                //接受文件
                val baseDir = context.filesDir.canonicalFile
                // Canonicalizing resolves ".." parts, so a name like "../shared_prefs/a.xml" lands
                // outside filesDir, fails the prefix check, and the request is never accepted.
                val target = File(baseDir, fileName).canonicalFile
                if (!target.path.startsWith(baseDir.path + File.separator)) {
                    return
                }
                val savePath: String = context.filesDir.absolutePath + "/" + fileName
                p2pClient.receiveFile(taskId, savePath);
            }

            override fun onProgressChanged(taskId: String, progress: Int) {
                TODO("Not yet implemented")
            }

            override fun onTransferCompleted(taskId: String, fileName: String?, errorCode: Int) {
                TODO("Not yet implemented")
            }
        })
    }

}
