/*
 * Builds the opening AI chat message for a question. The text is always built locally by
 * AiChatTextHelper. The view model then fetches the thought chain for questionId, and the finished
 * AiMessageBean goes to callback. Its title, type and list come from the remote data when that
 * data is present.
 */
package com.syrozo.hrv.viewmodel

import com.syrozo.hrv.bluetoothring.manager.AiChatTextHelper
import com.syrozo.hrv.database.bean.AiMessageBean

internal fun buildFirstMessage(
    value: Int,
    type: String,
    flowerText: String,
    model: AiChatViewModel,
    questionId: Int,
    callback: (AiMessageBean) -> Unit
){
    val firstText = AiChatTextHelper.getAiFirstText(value, type,flowerText)
    model.getThoughtChainSearchIndex(
        questionId
    ){ thoughtChainHrvBean ->
        val thoughtList = thoughtChainHrvBean?.thoughtChainList
        val thoughtChain = thoughtChainHrvBean?.thoughtChain
        // A null response or a missing thoughtChain falls back to local data: an empty title, the
        // caller's type and no list.
        if(thoughtChainHrvBean == null || thoughtChain == null){//接口数据异常，使用本地数据
            AiMessageBean().apply {
                this.content = firstText
                this.title = ""
                this.msgId = questionId.toString()
                this.self = false
                this.createTime = System.currentTimeMillis()
                this.type = type
                this.chatType = 0
                this.showList = false
                this.uniqueKey = this.generateUniqueKey()
                callback(this)
            }
        }else{
            AiMessageBean().apply {
                this.content = firstText
                this.title = thoughtChain.title?:""
                this.msgId = questionId.toString()
                this.self = false
                this.createTime = System.currentTimeMillis()
                this.type = thoughtChain.type?:""
                this.chatType = 0
                // showList is true only when the returned list has at least one item; content
                // stays the local text in both branches.
                this.showList =  !thoughtList.isNullOrEmpty()
                this.thoughtChainList = thoughtChainHrvBean.thoughtChainList
                this.uniqueKey = this.generateUniqueKey()
                callback(this)
            }
        }
    }
}
