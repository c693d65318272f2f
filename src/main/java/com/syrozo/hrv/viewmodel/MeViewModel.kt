/*
 * A view model for the "me" screen that calls server endpoints inside scopeNetLife coroutines and
 * returns results through optional callbacks. Compose state holds the membership info, which
 * starts as a free-tier default until queryUserVipInfo replaces it. queryUserInfo refreshes the
 * shared AppData.userBaseInfo, and updateUserInfo builds its request from a copy of that value, so
 * profile edits start from whatever it last held. Of these calls, only updateUserInfo shows the
 * loading dialog.
 */
package com.syrozo.hrv.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.scopeNetLife
import com.drake.net.Post
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.MemberInfo
import com.syrozo.hrv.bean.MemberVipData
import com.syrozo.hrv.bean.ParseCommandData
import com.syrozo.hrv.bean.Response
import com.syrozo.hrv.bean.UserInfo
import com.syrozo.hrv.bean.UserInfoDto
import com.syrozo.hrv.bean.UserProfile
import com.syrozo.hrv.bean.isSuccess
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.compose.view.DialogManager
import com.syrozo.hrv.network.toJson
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.syrozo.hrv.utils.ext.StringResUtils
import com.syrozo.hrv.utils.ext.Toast
import com.syrozo.hrv.utils.ext.isJsonString
import kotlin.coroutines.cancellation.CancellationException

open class MeViewModel : BaseViewModel() {

    var initialLoaded by mutableStateOf(false)

    /**
     * This default stays in place until a successful response carries a non-null
     * memberMessageInfo, and a failed or empty response leaves the current value as it is.
     */
    var vipMemberInfo by mutableStateOf(
        MemberInfo("", "", 0, "", "", "免费会员", "", "", "", "免费会员权益", 0, false)
    )

    fun queryUserInfo(callback: ((UserInfoDto?) -> Unit)?) {
        scopeNetLife {
            val response = Post<Response<UserInfo>>("/v1/userOauth/userInfo.do").await()
            val userInfo = response.data?.userInfo
            // A missing userInfo resets the shared profile to an empty UserInfoDto instead of
            // keeping the old one, while the callback still receives null.
            AppData.userBaseInfo = userInfo ?: UserInfoDto()
            callback?.invoke(userInfo)
        }
    }

    //获取用户会员信息
    fun queryUserVipInfo() {
        scopeNetLife {
            val response = Post<Response<MemberVipData?>>("/v1/memberInfo/memberIndex.do").await()
            if (response.isSuccess()) {
                response.data?.memberMessageInfo?.let {
                    vipMemberInfo = it
                }
            }
        }
    }

    /**
     * 同步用户资料
     */
    fun updateUserInfo(
        type: UserProfile,
        value: Any?,
        callback: ((isSuccess: Boolean, dto: UserInfoDto?) -> Unit)?
    ) {
        // A null value reports failure before any dialog is shown or request is sent.
        if (value == null) {
            callback?.invoke(false, null)
            return
        }
        DialogManager.loadingText = StringUtils.getString(R.string.requesting)
        DialogManager.showLoading(StringResUtils.getString(R.string.requesting))
        // The change is applied to a copy, so AppData.userBaseInfo is not touched here even when
        // the request succeeds.
        val dto = AppData.userBaseInfo.copy()
        dto.update(type, value)
        val sync = GsonUtils.toJson(dto)
        LogUtils.w("sync-> $sync")
        scopeNetLife {
            val response = try {
                Post<Response<String>>("/v1/userOauth/modifyUser.do") {
                    param("data", sync)
                }.await()
            } catch (e: Exception) {
                DialogManager.hideLoading()
                // Cancellation is rethrown without calling the callback. Other errors report
                // failure first and then propagate to the scope.
                if (e !is CancellationException) callback?.invoke(false, null)
                throw e
            }
            var userInfo: UserInfo? = null
            // The response data is parsed as UserInfo only when it looks like JSON. Otherwise the
            // callback receives the locally edited copy.
            response.data.isJsonString { userInfo = GsonUtils.fromJson(response.data, UserInfo::class.java) }
            callback?.invoke(response.isSuccess(), userInfo?.userInfo ?: dto)
            // The dialog closes only after the callback has run.
            DialogManager.hideLoading()
        }
    }

    /**
     * 申请注销
     */
    fun deleteAccount(callback: ((isSuccess: Boolean,reason:String?) -> Unit)? = null) {
        scopeNetLife {
            val response = Post<Response<String>>("/sso/terminate.do") { }.await()
            // The response data string is passed to the callback as the reason.
            callback?.invoke(response.isSuccess(),response.data)
        }
    }

    /**
     * 解析命令
     */
    fun parseCommand(command: String = "", callback: ((ParseCommandData?) -> Unit)? = null) {
        scopeNetLife {
            val response = Post<Response<ParseCommandData?>>("/v2/command/parseCommand") {
                param("data", listOf("command" to command).toJson())
            }.await()
            response.message
            response.code
            // The callback runs only on success, so callers are not notified when the request
            // fails.
            if (response.isSuccess()) {
                callback?.invoke(response.data)
            }
        }
    }

    /**
     * 定向加群
     */
    fun toJoinGroup(
        inviteCode: String = "",
        groupId: String = "",
        callback: ((Boolean) -> Unit)? = null
    ) {
        scopeNetLife {
            val response = Post<Response<Any?>>("/v2/group/toJoinGroup") {
                param(
                    "data",
                    listOf("inviteCode" to inviteCode, "groupId" to groupId).toJson()
                )
            }.await()
            response.message
            response.code
            if (response.isSuccess()) {
                "${response.data ?: ""}".takeIf { it.isNotEmpty() }?.let { Toast(it) }
            }
            // Once the request returns, the callback always runs with the success flag, whether or
            // not a toast was shown.
            callback?.invoke(response.isSuccess())
        }
    }
}
