/*
 * Holds Compose-observable state for report and message screens and sends the POST requests that
 * fetch flower messages and update them. Each request method starts a coroutine with scopeNetLife
 * and passes its arguments as key-value pairs through toJson under a single data parameter. It
 * then awaits the typed Response and passes the outcome to an optional callback. None of the
 * request methods writes the lists or flags declared here. Callers fill and read that state from
 * their callbacks.
 */
package com.syrozo.hrv.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.scopeNetLife
import com.drake.net.Post
import com.syrozo.hrv.bean.FlowerMessageBean
import com.syrozo.hrv.bean.MessageInfo
import com.syrozo.hrv.bean.MessageInfoForDate
import com.syrozo.hrv.bean.Response
import com.syrozo.hrv.bean.isSuccess
import com.syrozo.hrv.network.toJson
import com.blankj.utilcode.util.LogUtils

open class FlowerMessageViewModel : BaseViewModel() {

    /**
     * These are snapshot-state lists and properties, so Compose readers recompose whenever a
     * caller changes them.
     */
    val reportInfoList: SnapshotStateList<MessageInfo> = mutableStateListOf()
    var currentReportInfo by mutableStateOf(MessageInfo())
    var isMessageRefreshing by mutableStateOf(false)
    var isMessageLoadingMore by mutableStateOf(false)

    var month by mutableStateOf("11月")

    /**
     * Paging starts at 1, the same value as the pageNo default of the fetch methods.
     * messageLastSize starts at 0, before any page has been loaded.
     */
    var messagePageIndex by mutableIntStateOf(1)
    var messageLastSize by mutableIntStateOf(0)

    val messageInfoForDateList: SnapshotStateList<MessageInfoForDate> = mutableStateListOf()
    val messageInfoList: SnapshotStateList<MessageInfo> = mutableStateListOf()

    fun requestFlowerReport(
        pageNo: Int = 1,
        callback: ((rstData: FlowerMessageBean?) -> Unit)?
    ) {
        // Runs in the ViewModel's network scope, so the request is cancelled along with the
        // ViewModel. In that case the callback never fires.
        scopeNetLife {
            // Uses the same endpoint as requestFlowerMessages. The two methods differ only in
            // sending type report instead of message.
            val rst = Post<Response<FlowerMessageBean>>("/v1/messageInfo/indexList.do") {
                param(
                    "data",
                    toJson(
                        listOf(
                            "type" to "report",
                            "pageNo" to pageNo,
                        )
                    )
                )
            }.await()

            LogUtils.w("http: 请求成功->" + rst.message + " " + rst.data)
            // Unlike the other fetchers, a non-success response still calls back, passing null.
            // The caller therefore hears back on both outcomes.
            if (rst.isSuccess()){
                callback?.invoke(rst.data)
            }else{
                callback?.invoke(null)
            }
        }
    }

    fun requestFlowerMessages(
        pageNo: Int = 1,
        callback: ((rstData: FlowerMessageBean?) -> Unit)?
    ) {
        scopeNetLife {
            val rst = Post<Response<FlowerMessageBean>>("/v1/messageInfo/indexList.do") {
                param(
                    "data",
                    toJson(
                        listOf(
                            "type" to "message",
                            "pageNo" to pageNo,
                        )
                    )
                )
            }.await()

            LogUtils.w("http: 请求成功->" + rst.message + " " + rst.data)
            // On a non-success response the callback is not invoked at all, so a caller waiting on
            // it gets no signal.
            if (rst.isSuccess()){
                callback?.invoke(rst.data)
            }
        }
    }

    fun requestFlowerMessagePeroid(
        archiveId: String,
        period: String = "month",
        callback: ((rstData: FlowerMessageBean?) -> Unit)?
    ) {
        scopeNetLife {
            // Selects messages by period and archiveId instead of by page number, and period
            // defaults to month. As with requestFlowerMessages, the callback runs only on success.
            val rst = Post<Response<FlowerMessageBean>>("/v1/messageInfo/indexPeroid.do") {
                param(
                    "data",
                    toJson(
                        listOf(
                            "type" to "message",
                            "period" to period,
                            "archiveId" to archiveId
                        )
                    )
                )
            }.await()

            LogUtils.w("http: 请求成功->" + rst.message + " " + rst.data)
            if (rst.isSuccess()){
                callback?.invoke(rst.data)
            }
        }
    }

    fun requestFlowerMessageRead(messageId:String, callback: ((success:Boolean) -> Unit)?) {
        scopeNetLife {
            val rst = Post<Response<Any>>("/v1/messageInfo/toRead.do") {
                param(
                    "data",
                    toJson(
                        listOf(
                            "messageId" to messageId
                        )
                    )
                )
            }.await()

            LogUtils.w("http: 请求成功->" + rst.message + " " + rst.data)
            // The response data is only logged. The caller receives just the success flag as a
            // Boolean.
            callback?.invoke(rst.isSuccess())
        }
    }

    fun preSyncMemberMessageInfo(
        messageId: String = "",
        type: String = "",
        callback: ((success: Boolean) -> Unit)? = null
    ) {
        scopeNetLife {
            // The type is Response<Any?> because only the success flag is read. Omitted arguments
            // are sent as their empty-string defaults.
            val rst = Post<Response<Any?>>("/v2/data/preSyncMemberMessageInfo") {
                param(
                    "data",
                    toJson(
                        listOf(
                            "type" to type,
                            "messageId" to messageId
                        )
                    )
                )
            }.await()

            callback?.invoke(rst.isSuccess())
        }
    }

    fun syncMemberMessageInfo(
        imageUrl: String = "",
        messageId: String = "",
        type: String = "",
        callback: ((success: Boolean) -> Unit)? = null
    ) {
        scopeNetLife {
            // Sends the same type and messageId as the pre-sync call, plus the image URL, to the
            // separate sync endpoint.
            val rst = Post<Response<Any?>>("/v2/data/syncMemberMessageInfo") {
                param(
                    "data",
                    toJson(
                        listOf(
                            "type" to type,
                            "image" to imageUrl,
                            "messageId" to messageId,
                        )
                    )
                )
            }.await()

            callback?.invoke(rst.isSuccess())
        }
    }
}
