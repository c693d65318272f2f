/*
 * Checks PetsIndexViewModel's two requests, the pet index and the rights up to a level, for a new
 * account signed in by SignedInStandIn, and that each hides the loading dialog when done. The last
 * test stops the server to drive both requests into their failure path, where the callback must
 * still run with false and DialogManager.isLoading must end false.
 */
package com.syrozo.hrv.viewmodel

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.syrozo.hrv.bean.LevelRightBean
import com.syrozo.hrv.bean.PetsIndexBean
import com.syrozo.hrv.compose.view.DialogManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith

/** PetsIndexScreen: the pet's index and the rights of a level. */
@RunWith(AndroidJUnit4::class)
class PetsIndexViewModelTest : SignedInStandIn() {
    private val model by lazy { model<PetsIndexViewModel>() }

    @Test fun indexGivesTheNewPetsLevelAndTheLevelList() {
        var got: Pair<Boolean, PetsIndexBean?>? = null
        model.getPetsIndexInfo { ok, data -> got = ok to data }
        waitFor { got != null }
        assertEquals(true, got!!.first)
        assertEquals(1, got!!.second!!.petsInfoDto.currentLevel)
        // Seven levels, and only the first has status 1 for a new pet.
        assertEquals(listOf(1, 0, 0, 0, 0, 0, 0), got!!.second!!.petsLevelInfoList.map { it.status })
        assertFalse(DialogManager.isLoading)
    }

    @Test fun rightsListOneEntryPerLevelUpToTheOneAsked() {
        var got: List<LevelRightBean>? = null
        // Asking for level 3 returns three entries, one per level from 1, with only level 1 at
        // status 1.
        model.getPetsRights(3) { ok, rights -> if (ok) got = rights }
        waitFor { got != null }
        assertEquals(listOf("Lv.1 权益", "Lv.2 权益", "Lv.3 权益"), got!!.map { it.title })
        assertEquals(listOf(1, 0, 0), got!!.map { it.status })
    }

    @Test fun withTheServerDownBothRequestsReportFailureAndHideTheLoader() {
        // Stopped before the calls, so each request fails to connect.
        server.stop()
        var index: Boolean? = null
        model.getPetsIndexInfo { ok, _ -> index = ok }
        waitFor { index != null }
        assertEquals(false, index)
        assertFalse(DialogManager.isLoading)
        var rights: Boolean? = null
        model.getPetsRights(2) { ok, _ -> rights = ok }
        waitFor { rights != null }
        assertEquals(false, rights)
        assertFalse(DialogManager.isLoading)
    }
}
