package com.syrozo.hrv.screens

import android.content.Intent
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.syrozo.hrv.MainComposeActivity
import com.syrozo.hrv.agreeAndStartSdk
import com.syrozo.hrv.bean.CreateGroup
import com.syrozo.hrv.screens.Screens.app
import com.syrozo.hrv.viewmodel.GroupViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import standin.server.StandInServer

/** Health groups: a created group is listed for its owner; another user joins it by its invite code. */
@RunWith(AndroidJUnit4::class)
class GroupScreensTest {
    private lateinit var server: StandInServer

    @Before fun setUp() {
        server = StandInServer(0).start()
        agreeAndStartSdk(app)
        Screens.pointNetAt(server)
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
}
