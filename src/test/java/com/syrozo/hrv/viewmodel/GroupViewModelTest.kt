/*
 * Drives GroupViewModel against the server that SignedInStandIn starts and signs in as
 * 13800000001, covering group creation, joining by code, member lists, member detail, friend
 * switches and leaving a group. Each test first runs createAndOpen, which creates a group, reloads
 * the list with groupIndex and puts that group in currentHealthyGroupBean, since the later member
 * calls work on the chosen group. A second user is made by login with another phone, and the first
 * user returns by putting the saved sessionId back into AppData, so one model instance serves both
 * users. call and waitFor turn each asynchronous callback into a blocking Boolean.
 */
package com.syrozo.hrv.viewmodel

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.syrozo.hrv.bean.CreateGroup
import com.syrozo.hrv.common.AppData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** Groups of friends, as GroupListScreen, CreateGroupScreen, JoinGroupScreen and the member and setting screens use them. */
@RunWith(AndroidJUnit4::class)
class GroupViewModelTest : SignedInStandIn() {
    private val model by lazy { model<GroupViewModel>() }

    /**
     * Turns a view-model call that reports through a Boolean callback into a return value: ok
     * stays null until the callback fires, and waitFor blocks on that. A callback that never fires
     * fails in waitFor with "timed out", so the non-null assertion below it always holds.
     */
    private fun call(block: ((Boolean) -> Unit) -> Unit): Boolean {
        var ok: Boolean? = null
        block { ok = it }
        waitFor { ok != null }
        return ok!!
    }

    /** CreateGroupScreen's step 1, then GroupListScreen's list, with the new group chosen. */
    private fun createAndOpen(name: String = "跑步小组"): CreateGroup {
        var created: CreateGroup? = null
        model.createGroup(name, "${server.base}/img/g.png") { ok, group -> assertTrue(ok); created = group }
        waitFor { created != null }
        // groupIndex refreshes groupList from the server; without it the new group would not be
        // found by the lookup below.
        assertTrue(call { model.groupIndex(it) })
        // single throws if zero or several listed groups carry that id, so a missing or duplicated
        // group fails here.
        model.currentHealthyGroupBean = model.groupList.single { it.groupId == created!!.groupId }
        return created!!
    }

    @Test fun createdGroupShowsItsInviteCodesAndIsListed() {
        val group = createAndOpen()
        assertTrue(group.inviteCode.isNotEmpty())
        // CreateGroupScreen's step 2 shows and shares these.
        assertEquals(group.inviteCode, model.inviteCode)
        assertEquals(group.commandCode, model.commandCode)
        // Only the one created group is listed, so a fresh account starts with no groups.
        assertEquals(listOf("跑步小组"), model.groupList.map { it.groupName })
    }

    @Test fun joinByCodeFindsTheGroupAndTheAdminSeesTheApplication() {
        val group = createAndOpen()
        // Saved so the test can return to the creator's session later without logging in again.
        val admin = AppData.sessionId
        // A new phone makes a second account, whose session replaces the admin's in AppData.
        login("13800000002")
        model.inviteCode = group.inviteCode // typed into JoinGroupScreen
        model.commandCode = model.inviteCode // as its join button does
        var found: CreateGroup? = null
        // A failed lookup stores a placeholder group named "failed", so waitFor still ends and the
        // name check below fails instead of timing out.
        model.joinGroupByCode { ok, g -> if (ok) found = g else found = CreateGroup(groupName = "failed") }
        waitFor { found != null }
        assertEquals("跑步小组", found!!.groupName)
        assertEquals("跑步小组", model.groupBaseInfo.groupName) // step 2 shows it
        // This only sends an application; the admin still has to approve it, as
        // aMemberWhoExitsNoLongerListsTheGroup shows.
        assertTrue(call { model.toJoinGroup(it) })

        AppData.sessionId = admin
        // Back as the admin, reloading the member list is what sets hasNewUserApplications.
        assertTrue(call { model.groupMemberListDetail(it) })
        assertTrue(model.hasNewUserApplications)
    }

    @Test fun memberListHoldsTheMembersAndTheGroupsCodes() {
        val group = createAndOpen()
        // Cleared first, so the check below proves that groupMemberListDetail writes the group's
        // invite code back into inviteCode.
        model.inviteCode = ""
        assertTrue(call { model.groupMemberListDetail(it) })
        assertEquals(listOf("用户0001"), model.currentGroupMemberList.map { it.nickName })
        // The creator is the only member and is marked as the signed-in user.
        assertTrue(model.currentGroupMemberList.single().myself)
        assertEquals(group.inviteCode, model.inviteCode)
    }

    @Test fun settingScreenGetsItsMembersAndTheAdminFlag() {
        val group = createAndOpen()
        // The same load also fills isAdmin, settingGroupMembers and currentGroupSetting, which the
        // setting screen reads.
        assertTrue(call { model.groupMemberListDetail(it) }) // as GroupSettingScreen loads
        assertTrue(model.isAdmin)
        assertEquals(listOf("用户0001"), model.settingGroupMembers.map { it.nickName })
        assertEquals(group.commandCode, model.currentGroupSetting.commandCode)
    }

    @Test fun memberDetailShowsTheLettersTheMemberShared() {
        createAndOpen()
        // A second view model from the same store; the letter it uploads is what the member detail
        // reads back.
        val flowers = model<ReportViewModel>()
        assertTrue(call { flowers.syncMemberMessageInfo("${server.base}/img/letter.png", "msg-1", "message", it) })
        assertTrue(call { model.groupMemberListDetail(it) })
        // memberDataDetail works on the member held here, so it must be set before the call.
        model.currentGroupMember = model.currentGroupMemberList.single()
        assertTrue(call { model.memberDataDetail(it) })
        assertEquals(listOf("msg-1"), model.currentMemberFlowerMessageList.map { it.messageId })
    }

    @Test fun aSwitchTurnedOffInFriendSettingsStaysOff() {
        createAndOpen()
        assertTrue(call { model.groupMemberListDetail(it) })
        model.currentGroupMember = model.currentGroupMemberList.single()
        assertTrue(call { model.getFriendMemberSetting(it) })
        // Switches start at 1, and the member's settings are fetched before any are changed.
        assertEquals(1, model.currentSettingSwitch.heartRate)
        model.currentSettingSwitch.heartRate = 0
        assertTrue(call { model.setFriendMemberSetting(it) })
        // Saving and then reloading checks that only heartRate turned 0 while oxygen stayed at 1.
        assertTrue(call { model.getFriendMemberSetting(it) })
        assertEquals(0, model.currentSettingSwitch.heartRate)
        assertEquals(1, model.currentSettingSwitch.oxygen)
    }

    @Test fun aMemberWhoExitsNoLongerListsTheGroup() {
        val group = createAndOpen()
        val admin = AppData.sessionId
        login("13800000002")
        model.inviteCode = group.inviteCode
        // This goes straight to toJoinGroup with the typed code, without the joinGroupByCode
        // lookup.
        assertTrue(call { model.toJoinGroup(it) })
        AppData.sessionId = admin
        assertTrue(call { model.groupMemberListDetail(it) })
        // The applicant is the only unreviewed member; single fails if the application did not
        // arrive.
        val applicant = model.settingUnReviewGroupMembers.single()
        // Operation 1 lets the applicant in: afterwards the second account lists exactly one
        // group.
        assertTrue(call { model.operateGroupMember(applicant.memberId, 1, it) })

        login("13800000002")
        assertTrue(call { model.groupIndex(it) })
        assertEquals(1, model.groupList.size)
        // After the exit, the reload shows no groups for this account.
        assertTrue(call { model.exitGroup(false, it) })
        assertTrue(call { model.groupIndex(it) })
        assertEquals(0, model.groupList.size)
    }
}
