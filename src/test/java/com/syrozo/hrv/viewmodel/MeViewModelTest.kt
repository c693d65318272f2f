/*
 * Checks MeViewModel's profile read, a height edit and account deletion against the server that
 * SignedInStandIn signs in to. profile turns queryUserInfo's callback into a return value, keeping
 * a separate done flag because a null answer can come back, and the deletion test expects one.
 */
package com.syrozo.hrv.viewmodel

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.syrozo.hrv.bean.UserInfoDto
import com.syrozo.hrv.bean.UserProfile
import com.syrozo.hrv.common.AppData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** ProfileScreen and DeleteAccountScreen: reading and editing the profile, and deleting the account. */
@RunWith(AndroidJUnit4::class)
class MeViewModelTest : SignedInStandIn() {
    private val model by lazy { model<MeViewModel>() }

    private fun profile(): UserInfoDto? {
        var done = false
        var dto: UserInfoDto? = null
        model.queryUserInfo { dto = it; done = true }
        waitFor { done }
        return dto
    }

    @Test fun profileIsReadAndKeptInAppData() {
        assertEquals("用户0001", profile()?.nickName)
        // queryUserInfo also copies the profile into AppData.userBaseInfo.
        assertEquals("用户0001", AppData.userBaseInfo.nickName)
    }

    @Test fun anEditedHeightIsStoredOnTheServer() {
        profile()
        var result: Pair<Boolean, UserInfoDto?>? = null
        // The updated profile comes back in the callback, and a fresh read below shows the same
        // height, so the change reached the server.
        model.updateUserInfo(UserProfile.HEIGHT, 172.0) { ok, dto -> result = ok to dto }
        waitFor { result != null }
        assertEquals(true, result!!.first)
        assertEquals(172.0, result!!.second!!.height, 0.0)
        assertEquals(172.0, profile()!!.height, 0.0)
    }

    @Test fun deletedAccountEndsTheSession() {
        var result: Pair<Boolean, String?>? = null
        model.deleteAccount { ok, reason -> result = ok to reason }
        waitFor { result != null }
        assertEquals(true, result!!.first)
        assertTrue(result!!.second!!.endsWith("已注销"))
        // After deletion the session no longer yields a profile, so queryUserInfo answers null.
        assertEquals(null, profile())
    }
}
