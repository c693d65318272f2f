/*
 * Holds the Compose state for health groups: the group list, the current group's members, one
 * member's reports, metrics and AI tips, and that member's sharing switches. Each method posts a
 * request inside scopeNetLife, awaits a Response, refreshes the matching state only when
 * isSuccess() holds, and then passes the success flag to an optional callback. Group-level calls
 * read groupId from currentHealthyGroupBean, and member-level calls read groupId and memberId from
 * currentGroupMember, so callers must set those first. inviteCode and commandCode are filled by
 * the list and create calls and read back by the join calls.
 */
package com.syrozo.hrv.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope

import com.drake.net.Get
import com.drake.net.Post
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.CreateGroup
import com.syrozo.hrv.bean.GroupMember
import com.syrozo.hrv.bean.GroupMemberData
import com.syrozo.hrv.bean.GroupMemberDetailsData
import com.syrozo.hrv.bean.GroupMemberListSetting
import com.syrozo.hrv.bean.HealthyGroupBean
import com.syrozo.hrv.bean.MemberHealthMetric
import com.syrozo.hrv.bean.MemberHealthMetricData
import com.syrozo.hrv.bean.MemberHealthTips
import com.syrozo.hrv.bean.MemberSetting
import com.syrozo.hrv.bean.MemberSettingData
import com.syrozo.hrv.bean.MemberSettingSwitch
import com.syrozo.hrv.bean.MetaCoze
import com.syrozo.hrv.bean.MetaUser
import com.syrozo.hrv.bean.MetricCozi
import com.syrozo.hrv.bean.MetricHealthCoze
import com.syrozo.hrv.bean.Report
import com.syrozo.hrv.bean.Response
import com.syrozo.hrv.bean.isSuccess
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.network.Api
import com.syrozo.hrv.network.toJson
import com.blankj.utilcode.util.GsonUtils
import com.syrozo.hrv.utils.ext.StringResUtils

import kotlinx.coroutines.launch

/**
 * Extends AiTextGenerateViewModel. healthAiTips, playBubbleTts and loadGroupMemberListDetail are
 * called here without being defined in this class.
 */
class GroupViewModel : AiTextGenerateViewModel() {

    //加入群组的邀请码/用于查询时使用的邀请码
    var inviteCode by mutableStateOf("")

    //加入群组的指令码/用于查询时使用的指令码
    var commandCode by mutableStateOf("")

    var editingMemberId by mutableStateOf("")

    //是否是从打开非管理员模式
    var isAdmin by mutableStateOf(false)

    /**
     * Set back to 0 each time queryMemberHealthMetric receives a new tip list, so it starts at the
     * first tip.
     */
    var healthAiTipIndex by mutableIntStateOf(0)

    /**
     * groupMemberList and groupMemberListDetail clear this before their request and set it from
     * the response. If the request fails, it stays false.
     */
    var hasNewUserApplications by mutableStateOf(false)

    //群组列表
    var groupList = mutableStateListOf<HealthyGroupBean>()

    //当前群组数据
    var currentHealthyGroupBean by mutableStateOf(HealthyGroupBean())

    //群成员列表
    val currentGroupMemberList = mutableStateListOf<GroupMember>()

    //当前群成员数据
    var currentGroupMember by mutableStateOf(GroupMember())

    /**
     * memberDataDetail fills this from the response's messageList.
     */
    val currentMemberFlowerMessageList = mutableStateListOf<Report>()

    /**
     * memberDataDetail fills this from the response's reportList.
     */
    val currentMemberReportList = mutableStateListOf<Report>()
    var currentReport by mutableStateOf(Report())
    //当然群组设置的成员卡片列表
    var settingGroupMembers = mutableStateListOf<GroupMember>()

    var settingUnReviewGroupMembers = mutableStateListOf<GroupMember>()

    var currentGroupSetting by mutableStateOf(GroupMemberListSetting())

    /**
     * setFriendMemberSetting serializes this as the outgoing setting, and getFriendMemberSetting
     * writes the server's values into its fields in place.
     */
    var currentSettingSwitch by mutableStateOf(MemberSettingSwitch())

    /**
     * queryMemberHealthMetric fills this list, together with memberLifeMetricList,
     * memberHealthTipList and isShowHuahuaTips below.
     */
    var memberActivityMetricList = mutableStateListOf<MemberHealthMetric>()

    var memberLifeMetricList = mutableStateListOf<MemberHealthMetric>()

    var memberHealthTipList = mutableStateListOf<MemberHealthTips>()

    /**
     * Becomes true only when a non-empty tip list arrives, and is reset to false on every
     * successful metric query.
     */
    var isShowHuahuaTips by mutableStateOf(false)


    /**
     * getFriendMemberSetting replaces this list with the server's list of settings.
     */
    var currentMemberSettingSettings = mutableStateListOf<MemberSetting>()

    /**
     * groupIndex and joinGroupByCode assign this.
     */
    var groupBaseInfo by mutableStateOf(CreateGroup())

    /**
     * 获取群组最新的消息列表
     */
    fun groupIndex(callback: ((Boolean) -> Unit)? = null) {
        // scopeNetLife runs the request in a coroutine. If await throws, the apply block is
        // skipped, so neither the state nor the callback is touched.
        scopeNetLife {
            Get<Response<CreateGroup>>(Api.groupIndex).await().apply {
                val baseInfo = data
                if (isSuccess() && baseInfo != null) {
                    baseInfo.run {
                        this@GroupViewModel.groupBaseInfo = baseInfo
                        this@GroupViewModel.groupList.clear()
                        // Subtracting o1 from o2 sorts newest first. For times 100 and 300, o2 -
                        // o1 for the pair (100, 300) is 200, which is positive, so 300 comes
                        // before 100.
                        this@GroupViewModel.groupList.addAll(groupList.sortedWith(Comparator { o1, o2 ->
                            o2.newestMsgTime - o1.newestMsgTime
                        }))
                        // Each group gets its own mutable state seeded with its avatar, so the UI
                        // can swap one group's image without rebuilding the list.
                        this@GroupViewModel.groupList.forEach {
                            it.imageUrlBox = mutableStateOf(it.avatar)
                        }
                        // Copies the server's new-friend-application flag into the app-wide
                        // AppData state.
                        AppData.checkHasNewFriendApplications.value = hasNewFriendApplications
                    }
                }
                // The callback is called in every case, including a success with null data.
                callback?.invoke(isSuccess())
            }
        }
    }


    /**
     * 获取群成员最新的消息列表
     */
    fun groupMemberList(callback: ((Boolean) -> Unit)? = null) {
        scopeNetLife {
            // Cleared before the request so that a stale badge does not survive a refresh.
            hasNewUserApplications = false
            // The body is a single "data" parameter whose value is the JSON made from the
            // key/value pairs.
            Post<Response<GroupMemberData>>("/v2/group/groupMemberList") {
                param(
                    "data", listOf(
                        "groupId" to currentHealthyGroupBean.groupId
                    ).toJson()
                )
            }.await().apply {
                if (isSuccess()) {
                    data?.run {
                        this@GroupViewModel.hasNewUserApplications = this.hasNewUserApplications
                        val groupMemberList = this.groupMemberList
                        //同步最新列表数据
                        currentGroupMemberList.clear()
                        currentGroupMemberList.addAll(groupMemberList.sortedByDescending {
                            it.newestMsgTime
                        })
                        // These overwrite any codes set earlier, and toJoinGroup and
                        // joinGroupByCode later send them.
                        inviteCode = commonGroup.inviteCode
                        commandCode = commonGroup.commandCode
                    }
                }
                callback?.invoke(isSuccess())
            }
        }
    }

    /**
     * 获取群成员最新的消息列表
     */
    fun groupMemberListDetail(callback: ((Boolean) -> Unit)? = null) {
        scopeNetLife {
            // A visitor gets the plain member list instead. The same callback is passed on, so it
            // is still invoked exactly once, by groupMemberList.
            if (AppData.userCenterInfo.memberInfo?.isVisitor() == true) {
                groupMemberList(callback)
                return@scopeNetLife
            }
            hasNewUserApplications = false
            Post<Response<GroupMemberData>>(Api.groupMemberListDetail) {
                param(
                    "data", listOf(
                        "groupId" to currentHealthyGroupBean.groupId
                    ).toJson()
                )
            }.await().apply {
                if (isSuccess()) {
                    data?.run {
                        this@GroupViewModel.hasNewUserApplications = this.hasNewUserApplications
                        val groupMemberList = this.groupMemberList
                        //同步最新列表数据
                        currentGroupMemberList.clear()
                        currentGroupMemberList.addAll(groupMemberList.sortedByDescending {
                            it.newestMsgTime
                        })
                        inviteCode = commonGroup.inviteCode
                        commandCode = commonGroup.commandCode
                    }
                    // GroupSettingScreen's members, applications, admin flag and codes.
                    loadGroupMemberListDetail(null)
                }
                callback?.invoke(isSuccess())
            }
        }
    }

    /**
     * 创建群组
     */
    fun createGroup(
        groupName: String,
        avatar: String,
        callback: ((Boolean, CreateGroup) -> Unit)? = null
    ) {
        scopeNetLife {
            Post<Response<CreateGroup>>(Api.CreateGroup) {
                param(
                    "data", listOf(
                        "healthyGroupName" to groupName,
                        "picture" to avatar
                    ).toJson()
                )
            }.await().apply {
                // The new group's codes, which the invite step shows and shares.
                if (isSuccess()) data?.let { inviteCode = it.inviteCode; commandCode = it.commandCode }
                // On failure or null data, the callback gets an empty CreateGroup(), so it never
                // receives null.
                callback?.invoke(isSuccess(), data ?: CreateGroup())
            }
        }
    }

    /**
     * Sends the current commandCode, which must be set before this call.
     */
    fun joinGroupByCode(callback: ((Boolean, CreateGroup) -> Unit)? = null) {
        scopeNetLife {
            Post<Response<CreateGroup>>(Api.JoinGroupByCode) {
                param(
                    "data", listOf(
                        "commandCode" to commandCode
                    ).toJson()
                )
            }.await().apply {
                // The found group, which the confirm step shows.
                if (isSuccess()) data?.let { groupBaseInfo = it }
                callback?.invoke(isSuccess(), data ?: CreateGroup())
            }
        }
    }

    /**
     * 加入群组
     */
    fun toJoinGroup(callback: ((Boolean) -> Unit)? = null) {
        // Pairs the current group's id with the current inviteCode. No local state is changed, so
        // the caller refreshes the member list if needed.
        scopeNetLife {
            Post<Response<Any?>>(Api.ToJoinGroup) {
                param(
                    "data", listOf(
                        "groupId" to currentHealthyGroupBean.groupId,
                        "inviteCode" to inviteCode
                    ).toJson()
                )
            }.await().apply {
                callback?.invoke(isSuccess())
            }
        }
    }


    /**
     * Only reports success. currentGroupMemberList is not edited here and keeps the removed member
     * until a list call runs again.
     */
    fun deleteGroupMember(memberId: String, callback: ((Boolean) -> Unit)? = null) {
        scopeNetLife {
            Post<Response<String>>(Api.DeleteGroupMember) {
                param(
                    "data", listOf(
                        "groupId" to currentHealthyGroupBean.groupId, "memberId" to memberId
                    ).toJson()
                )
            }.await().apply {
                callback?.invoke(isSuccess())
            }
        }
    }

    /**
     * Sends the new nickname as "nickName". The local member lists keep the old name until they
     * are reloaded.
     */
    fun modifyGroupMemberName(
        memberId: String,
        nickname: String,
        callback: ((Boolean) -> Unit)? = null
    ) {
        scopeNetLife {
            Post<Response<String>>(Api.ModifyGroupMemberName) {
                param(
                    "data", listOf(
                        "groupId" to currentHealthyGroupBean.groupId,
                        "memberId" to memberId,
                        "nickName" to nickname
                    ).toJson()
                )
            }.await().apply {
                callback?.invoke(isSuccess())

            }
        }
    }

    /**
     * Uses currentGroupMember's own groupId, not currentHealthyGroupBean, so currentGroupMember
     * must be chosen first.
     */
    fun memberDataDetail(callback: ((Boolean) -> Unit)? = null) {
        scopeNetLife {
            Post<Response<GroupMemberDetailsData>>("/v2/group/memberDataDetail") {
                param(
                    "data", listOf(
                        "groupId" to currentGroupMember.groupId,
                        "memberId" to currentGroupMember.memberId
                    ).toJson()
                )
            }.await().apply {
                if (isSuccess()) {
                    // The lists are cleared before the null check. A success with null data
                    // therefore empties them, while a failure leaves the old lists in place.
                    currentMemberReportList.clear()
                    currentMemberFlowerMessageList.clear()
                    data?.run {
                        if (!messageList.isNullOrEmpty()) {
                            currentMemberFlowerMessageList.addAll(messageList)
                        }
                        if (!reportList.isNullOrEmpty()) {
                            currentMemberReportList.addAll(reportList)
                        }
                    }

                }
                callback?.invoke(isSuccess())
            }
        }
    }


    /**
     * The caller's type is sent unchanged as the "relationship" field.
     */
    fun operateGroupMember(memberId: String, type: Int, callback: ((Boolean) -> Unit)? = null) {
        scopeNetLife {
            Post<Response<String>>(Api.operateGroupMember) {
                param(
                    "data", listOf(
                        "groupId" to currentHealthyGroupBean.groupId,
                        "memberId" to memberId,
                        "relationship" to type
                    ).toJson()
                )
            }.await().apply {
                callback?.invoke(isSuccess())

            }
        }
    }

    /**
     * The isAdmin parameter shadows the isAdmin property. The request sends the argument, which
     * defaults to false, not the property's value.
     */
    fun exitGroup(isAdmin: Boolean = false, callback: ((Boolean) -> Unit)? = null) {
        scopeNetLife {
            Post<Response<String>>(Api.ExitGroup) {
                param(
                    "data", listOf(
                        "groupId" to currentHealthyGroupBean.groupId,
                        "change" to isAdmin
                    ).toJson()
                )
            }.await().apply {
                callback?.invoke(isSuccess())
            }
        }
    }

    fun queryMemberHealthMetric(callback: ((Boolean) -> Unit)? = null) {
        scopeNetLife {
            Post<Response<MemberHealthMetricData>>("/v2/group/memberhealthMetric") {
                param(
                    "data", listOf(
                        "groupId" to currentGroupMember.groupId,
                        "memberId" to currentGroupMember.memberId
                    ).toJson()
                )
            }.await().apply {
                // Every successful query starts from empty metric and tip lists with the bubble
                // hidden, so no previous member's data remains.
                if (isSuccess()) {
                    memberActivityMetricList.clear()
                    memberLifeMetricList.clear()
                    memberHealthTipList.clear()
                    isShowHuahuaTips = false
                    data?.run {
                        if (activityMetricList.isNotEmpty()) {
                            memberActivityMetricList.addAll(activityMetricList)
                        }
                        if (lifeMetricList.isNotEmpty()) {
                            memberLifeMetricList.addAll(lifeMetricList)
                        }

                        // Life metrics come before activity metrics, and this order is kept in the
                        // MetricCozi list sent for tips.
                        val allMetric = mutableListOf<MemberHealthMetric>().apply {
                            addAll(lifeMetricList)
                            addAll(activityMetricList)
                        }
                        // Tips are requested only when some metric exists. Otherwise the tip list
                        // stays cleared and isShowHuahuaTips stays false.
                        if (allMetric.isNotEmpty()) {
                            // Each metric becomes strings. A null compareValue becomes the literal
                            // "无数据", while flag, sampleType and value are passed through, with
                            // flag and value converted by toString.
                            val metricCozis = mutableListOf<MetricCozi>().apply {
                                allMetric.forEach {
                                    add(
                                        MetricCozi(
                                            it.compareValue?.toString() ?: "无数据",
                                            it.flag.toString(),
                                            it.sampleType,
                                            it.value.toString()
                                        )
                                    )
                                }
                            }
                            // A null or empty nickname falls back to the no_set string resource.
                            val sourceUserName = currentGroupMember.nickName.orEmpty().ifEmpty {
                                StringResUtils.getString(R.string.no_set)
                            }
                            // A non-numeric memberId becomes 0. For example, "42" gives 42, and
                            // "12a" gives 0.
                            val sourceUserId =
                                currentGroupMember.memberId.toIntOrNull() ?: 0
                            val sourceMetaUser = MetaUser(
                                sourceUserName, sourceUserId
                            )

                            // The target user is the signed-in user from AppData. A missing member
                            // info or an empty nickname both give the no_set string, and a missing
                            // uid gives 0.
                            val tagerUserName =
                                AppData.userCenterInfo.memberInfo?.nickName?.ifEmpty { StringResUtils.getString(
                                    R.string.no_set
                                ) } ?: StringResUtils.getString(
                                    R.string.no_set
                                )
                            val tagerUserId = AppData.userCenterInfo.memberInfo?.uid ?: 0
                            val targetMetaUser = MetaUser(
                                tagerUserName, tagerUserId
                            )
                            val metaCoze = MetaCoze(sourceMetaUser, targetMetaUser)
                            // When the tips arrive, the list is replaced and the index reset. Only
                            // the first tip is played aloud, and only when the list is non-empty.
                            healthAiTips(MetricHealthCoze(metaCoze, metricCozis)){
                                healthAiTipIndex = 0
                                memberHealthTipList.clear()
                                memberHealthTipList.addAll(it)
                                if (memberHealthTipList.isNotEmpty()) {
                                    isShowHuahuaTips = true
                                    val tip = memberHealthTipList[0]
                                    // playBubbleTts runs in a separate coroutine in
                                    // viewModelScope, so speaking does not hold up the code after
                                    // it.
                                    viewModelScope.launch {
                                        playBubbleTts(tip)

                                    }
                                }else{
                                    isShowHuahuaTips = false
                                }
                            }
                        }

                    }

                }
                // The callback reports only the metric request. It is invoked right after
                // healthAiTips is called and does not wait for its result.
                callback?.invoke(isSuccess())

            }
        }
    }


    /**
     * currentSettingSwitch is serialized to a JSON string and nested as the "setting" value inside
     * the outer data JSON.
     */
    fun setFriendMemberSetting(callback: ((Boolean) -> Unit)? = null) {
        scopeNetLife {
            Post<Response<String>>("/v2/groupMember/memberSetting") {
                param(
                    "data", listOf(
                        "groupId" to currentGroupMember.groupId,
                        "memberId" to currentGroupMember.memberId,
                        "setting" to GsonUtils.toJson(currentSettingSwitch)
                    ).toJson()
                )
            }.await().apply {
                if (isSuccess()) {
                    // On success, the settings are fetched again with no callback. The callback
                    // below fires without waiting for that fetch.
                    getFriendMemberSetting()
                }
                callback?.invoke(isSuccess())
            }
        }
    }


    /**
     * Loads the member's settings and copies each entry's open flag into the matching field of
     * currentSettingSwitch.
     */
    fun getFriendMemberSetting(callback: ((Boolean) -> Unit)? = null) {
        scopeNetLife {
            Post<Response<MemberSettingData>>("/v2/groupMember/settingIndex") {
                param(
                    "data", listOf(
                        "groupId" to currentGroupMember.groupId,
                        "memberId" to currentGroupMember.memberId
                    ).toJson()
                )
            }.await().apply {
                if (isSuccess()) {
                    // Cleared on every success. A null or empty memberSettingList leaves this list
                    // empty and currentSettingSwitch unchanged.
                    currentMemberSettingSettings.clear()
                    data?.memberSettingList?.run {
                        if (isNotEmpty()) {
                            currentMemberSettingSettings.addAll(data?.memberSettingList
                                ?: listOf())
                            // Unrecognized type strings are ignored. Fields whose type is missing
                            // from the response keep their previous values.
                            currentMemberSettingSettings.forEach { memberSetting ->
                                when (memberSetting.type) {
                                    "HeartRate" -> currentSettingSwitch.heartRate = memberSetting.open
                                    "Oxygen" -> currentSettingSwitch.oxygen = memberSetting.open
                                    "StepCount" -> currentSettingSwitch.stepCount = memberSetting.open
                                    "Standup" -> currentSettingSwitch.standup = memberSetting.open
                                    "Mood" -> currentSettingSwitch.mood = memberSetting.open
                                    "Sleep" -> currentSettingSwitch.sleep = memberSetting.open
                                    "WalkingAsymmetry" -> currentSettingSwitch.walkingAsymmetry =
                                        memberSetting.open

                                    "Temperature" -> currentSettingSwitch.temperature =
                                        memberSetting.open
                                }
                            }
                        }
                    }
                }
                callback?.invoke(isSuccess())
            }
        }
    }

}
