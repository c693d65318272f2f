package com.syrozo.hrv.screens

import com.syrozo.hrv.startAppWithServer
import android.content.Intent
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.syrozo.hrv.MainComposeActivity
import com.syrozo.hrv.bean.CreateGroup
import com.syrozo.hrv.bean.HealthyGroupBean
import com.syrozo.hrv.screens.Screens.app
import com.syrozo.hrv.viewmodel.GroupViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import standin.server.StandInServer

/**
 * Health groups: a created group is listed for its owner; another user joins it by its invite code; the owner admits
 * the applicant on the group's settings; a member's health details lead to the friend settings, which are saved.
 */
@RunWith(AndroidJUnit4::class)
class GroupScreensTest {
    private lateinit var server: StandInServer

    @Before fun setUp() {
        server = startAppWithServer()
    }

    @After fun tearDown() = server.stop()

    private fun page(name: String) = Intent(app, MainComposeActivity::class.java).putExtra("page", name)

    /** The owner creates a group through the app's view model (the screen's avatar comes from the photo picker). */
    private fun createGroup(name: String): CreateGroup {
        Screens.login("13800000041")
        var created: CreateGroup? = null
        GroupViewModel().createGroup(name, "${server.base}/files/avatar.png") { ok, group -> if (ok) created = group }
        assertTrue(Screens.waitFor { created != null })
        return created!!
    }

    @Test fun createdGroupIsListedForItsOwner() {
        createGroup("家人小组")
        Screens.launch(page("HealthyGroupListScreen")).use {
            assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.shows("家人小组") })
        }
    }

    @Test fun joinByInviteCode() {
        val group = createGroup("跑步小组")
        Screens.login("13800000042")
        Screens.launch(page("JoinGroupScreen")).use {
            assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.shows("请输入小组邀请码") })
            Screens.type(0, group.inviteCode)
            Screens.click("加入小组")
            assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.shows("是否加入该小组？") })
            Screens.click("Confirm")
            Screens.pump(1000)
        }
        // The application now waits for the owner: a second one is refused.
        var second: Boolean? = null
        GroupViewModel().apply { inviteCode = group.inviteCode }.toJoinGroup { second = it }
        assertTrue(Screens.waitFor { second != null })
        assertEquals(false, second)
    }

    /** The owner's group with one application from another user; the owner is signed in again. */
    private fun groupWithApplicant(name: String): CreateGroup {
        val group = createGroup(name)
        Screens.login("13800000043")
        var applied: Boolean? = null
        GroupViewModel().apply { inviteCode = group.inviteCode }.toJoinGroup { applied = it }
        assertTrue(Screens.waitFor { applied == true })
        Screens.login("13800000041")
        return group
    }

    @Test fun ownerAdmitsAnApplicantOnTheSettings() {
        groupWithApplicant("散步小组")
        Screens.launch(page("HealthyGroupListScreen")).use {
            assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.shows("散步小组") })
            Screens.click("散步小组")
            assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.shows("有新用户申请加入！") })
            Screens.click("有新用户申请加入！")
            assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.shows("申请加入") && Screens.shows("用户0043") })
            Screens.click("Confirm", exact = true)
            // The applicant moves from the applications into the members.
            assertTrue(Screens.texts().toString(), Screens.waitFor { !Screens.shows("申请加入") && Screens.shows("用户0043") })
        }
    }

    @Test fun memberDetailsLeadToFriendSettingsWhichAreSaved() {
        val group = groupWithApplicant("骑行小组")
        val owner = GroupViewModel().apply { currentHealthyGroupBean = HealthyGroupBean(groupId = group.groupId) }
        var listed = false
        owner.groupMemberListDetail { listed = it }
        assertTrue(Screens.waitFor { listed })
        var admitted = false
        owner.operateGroupMember(owner.settingUnReviewGroupMembers.single().memberId, 1) { admitted = it }
        assertTrue(Screens.waitFor { admitted })
        listed = false
        owner.groupMemberListDetail { listed = it }
        assertTrue(Screens.waitFor { listed })
        val member = owner.currentGroupMemberList.first { it.nickName == "用户0043" }
        Screens.launch(page("HealthyGroupListScreen")).use {
            assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.shows("骑行小组") })
            Screens.click("骑行小组")
            assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.shows("用户0043") })
            Screens.click("用户0043")
            assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.shows("健康详情") && Screens.shows("生命体征") })
            Screens.click("亲友设置")
            assertTrue(Screens.texts().toString(), Screens.waitFor { Screens.shows("全部开启") && Screens.shows("情绪") && !Screens.shows("生命体征") })
            Screens.clickBefore("情绪") // the heart-rate switch, the row above
            Screens.pump(1000)
        }
        // The server keeps the member's heart rate closed.
        var got = false
        GroupViewModel().apply { currentGroupMember = member }.also { m ->
            m.getFriendMemberSetting { got = it }
            assertTrue(Screens.waitFor { got })
            assertEquals(0, m.currentSettingSwitch.heartRate)
            assertEquals(1, m.currentSettingSwitch.mood)
        }
    }
}
