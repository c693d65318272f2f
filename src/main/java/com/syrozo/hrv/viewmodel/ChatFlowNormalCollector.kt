/*
 * Parses each JSON string from the chat stream into ChatContentData and updates the
 * AiChatViewModel state. Answer fragments are appended to the streamed reply, but only while the
 * chat status is 1. Follow-up items are appended to the follow-up list. Anything that fails to
 * parse, or has empty content, changes nothing and is not logged.
 */
package com.syrozo.hrv.viewmodel

import com.syrozo.hrv.bean.ChatContentData
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils

import kotlinx.coroutines.flow.FlowCollector

internal class ChatFlowNormalCollector(
    private val model: AiChatViewModel
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // 1. 将原始数据转换为JSON对象
        LogUtils.d("imsdk -> 原始数据转换为JSON: $value")
        val chatData = GsonUtils.fromJson(value, ChatContentData::class.java)
        // A null parse result or empty content ends the call here, so no state changes and the
        // summary log below is skipped.
        if (chatData != null && !chatData.content.isNullOrEmpty()) {
            if (chatData.type == "answer") {
                if (model.chatStatus.value == 1 && chatData.content.isNullOrEmpty().not()){
                    // This concatenates onto the stored reply: if "Hel" is stored and "lo"
                    // arrives, the result is "Hello". If nothing is stored yet, the prefix is
                    // empty.
                    chatData.content = "${model.streamResponseD.value?.content ?: ""}${chatData.content}"
                    model._streamResponseD.value = chatData
                }
            } else if (chatData.type == "follow_up") {
                if (chatData.content.isNullOrEmpty().not()){
                    val content = listOf(chatData.content ?: "")
                    // List plus list builds a new list, so the state receives a new value;
                    // duplicate questions are kept.
                    model._followList.value = model._followList.value + content
                    LogUtils.d("imsdk -> 问题: ${chatData.content} 数量:${chatData}")
                }
            }
            LogUtils.d(
                "imsdk -> 更新流式数据: ${model.streamResponseD.value?.content}" +
                        " \n问题列表:${model.followList.value.joinToString(", ")}"
            )
        }
    }
}
