/*
 * Decodes each JSON chunk passed in by the producer into a ChatWorkflowData and folds it into the
 * view model's streaming state, choosing what to do by the chunk's node title. Reply chunks are
 * appended to the text streamed so far. Status chunks replace it. End chunks are split into
 * follow-up questions and appended to the follow list. Reply and status chunks are applied only
 * while chatStatus is 1, which the producer sets from event lines before it emits the data lines
 * that follow them.
 */
package com.syrozo.hrv.viewmodel

import com.syrozo.hrv.bean.ChatWorkflowData
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.flow.FlowCollector

internal class ChatFlowCollector(private val viewModel: AiChatViewModel) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        LogUtils.d("imsdk -> 原始数据转换为JSON: $value")

        // If parsing gives null, the chunk is dropped without any state change.
        val chatWorkflowData = GsonUtils.fromJson(
            value,
            ChatWorkflowData::class.java
        ) ?: return
        if (chatWorkflowData.content.isNullOrEmpty() || chatWorkflowData.content == "\n\n") {
            return
        }
        // replace removes every "\n\n" in the content, not only the leading one, so "\n\nA\n\nB"
        // becomes "AB".
        if (chatWorkflowData.content?.startsWith("\n\n") == true) {
            chatWorkflowData.content = chatWorkflowData.content?.replace("\n\n", "")
        }

        LogUtils.d("imsdk -> Content内容: ${chatWorkflowData.content}")
        when {
            chatWorkflowData.node_title.contains("模型回复内容") -> {
                if (viewModel.chatStatus.value == 1 && !chatWorkflowData.content.isNullOrEmpty()) {
                    LogUtils.w("streamResponse: $chatWorkflowData 状态: ${viewModel.chatStatus.value}")
                    val contentStr = when {
                        // When the previous chunk was a status message, the reply starts fresh
                        // instead of being appended after the status text.
                        viewModel.streamResponse.value?.node_title?.contains("状态输出") == true -> chatWorkflowData.content
                        else -> (viewModel.streamResponse.value?.content ?: "") + chatWorkflowData.content
                    }
                    chatWorkflowData.content = contentStr
                    viewModel._streamResponse.value = chatWorkflowData

                    viewModel.streamCallBack?.invoke(chatWorkflowData)
                }
            }

            chatWorkflowData.node_title.contains("状态输出") -> {
                if (viewModel.chatStatus.value == 1 && !chatWorkflowData.content.isNullOrEmpty()) {
                    LogUtils.w("streamResponse: $chatWorkflowData 状态: ${viewModel.chatStatus.value}")
                    chatWorkflowData.node_is_finish = false
                    viewModel._streamResponse.emit(chatWorkflowData)
                    viewModel.streamCallBack?.invoke(chatWorkflowData)
                }
            }

            chatWorkflowData.node_title.contains("结束") -> {
                if (!chatWorkflowData.content.isNullOrEmpty()) {
                    val questions =
                        chatWorkflowData.content.orEmpty().split("#").filter { it.isNotBlank() }
                    viewModel._followList.emit(viewModel._followList.value + questions)
                }
            }
        }

        LogUtils.d(
            "imsdk -> 更新流式数据: ${viewModel.streamResponse.value?.content} " +
                    "\n问题列表:${viewModel.followList.value.joinToString(", ")}"
        )
    }
}
