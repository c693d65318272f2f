/*
 * Stores one AI chat message as an ObjectBox entity, with the owner's uid filled in from the
 * current user info when the message is created. The thought-chain list lives in a JSON string
 * field and is exposed as a typed list through a Gson-backed property.
 */
package com.syrozo.hrv.database.bean

import com.syrozo.hrv.bean.ThoughtChainBean
import com.syrozo.hrv.common.AppData
import com.blankj.utilcode.util.GsonUtils
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Transient

// 关于AI聊天
@Entity
data class AiMessageBean(
    @Id(assignable = true) var id: Long = 0,
    var content: String = "",
    var title: String = "",
    var userId: String = "${AppData.userCenterInfo?.memberInfo?.uid ?: ""}",
    var msgId: String = "",
    var uniqueKey: String = "",
    var self: Boolean = false,
    var createTime: Long = 0,
    var type: String = "",
    var chatType: Int = 0,
    var chatStatus: Int? = 0,
    var showList:Boolean = false,
    @Transient var _thoughtChainList: String? = null,//思维链列表的JSON
    @Transient
    var playing:Boolean = false
) {
    /**
     * Every read parses the JSON again, and a null string yields an empty list; assigning a list
     * replaces the stored JSON.
     */
    var thoughtChainList: List<ThoughtChainBean>
        get() = _thoughtChainList?.let {
            GsonUtils.fromJson<List<ThoughtChainBean>>(it, GsonUtils.getListType(ThoughtChainBean::class.java))
        } ?: emptyList()
        set(value) {
            _thoughtChainList = GsonUtils.toJson(value)
        }

    /**
     * Joins the user id and message id with a hyphen, so "u1" and "m9" give "u1-m9".
     */
    fun generateUniqueKey():String{
        return userId+"-"+msgId
    }
}
