/*
 * Runs HomeViewModel against a server from startAppWithServer, signed in as 13800000011, covering
 * the home data, stroking the flower and growth points. Each test takes its model from
 * ownerActivity's ViewModelProvider, and after every test the server is stopped and the ObjectBox
 * store closed. homeData turns the callback-based getHomeData into a return value and is reused to
 * read the server's counts after the other calls.
 */
package com.syrozo.hrv.viewmodel

import com.syrozo.hrv.startAppWithServer
import com.syrozo.hrv.views.waitFor
import com.syrozo.hrv.views.latestToast
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.syrozo.hrv.bean.HomeTouchRankBean
import com.syrozo.hrv.database.dao.BaseObjectBox
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import standin.server.StandInServer

/** The home's server jobs: the home data (pet, strokes), stroking the flower, growth points for a measurement. */
@RunWith(AndroidJUnit4::class)
class HomeViewModelTest {
    private lateinit var server: StandInServer
    private lateinit var model: HomeViewModel

    @Before fun setUp() {
        server = startAppWithServer()
        // As HomeFragment's viewModels() and the home screens' viewModel() make it.
        model = ViewModelProvider(ownerActivity())[HomeViewModel::class.java]
        model.signIn("13800000011")
    }

    @After fun tearDown() {
        server.stop()
        BaseObjectBox.boxStore.close()
    }

    private fun homeData(): HomeTouchRankBean? {
        // A separate flag is needed because getHomeData may answer null, so home alone cannot show
        // whether an answer came.
        var answered = false
        var home: HomeTouchRankBean? = null
        model.getHomeData { home = it; answered = true }
        waitFor { answered }
        return home
    }

    @Test fun homeDataBringsThePetAndTheStrokes() {
        val home = homeData()
        assertEquals("花花", home?.petsInfoDto?.petsName)
        assertEquals(1, home?.petsInfoDto?.currentLevel)
        // A new account has no strokes yet.
        assertEquals(0, home?.strockInfo?.total)
    }

    @Test fun likingTheFlowerShowsTheServersMessageAndCountsTheStroke() {
        var liked: Boolean? = null
        model.likeFlower { liked = it }
        waitFor { liked != null }
        assertEquals(true, liked)
        assertEquals("花花今天被摸了 1 次", latestToast())
        // Reloading the home data shows the stroke counted on the server.
        assertEquals(1, homeData()?.strockInfo?.total)
    }

    @Test fun aMeasurementEarnsGrowthPointsOnceADay() {
        val answers = mutableListOf<Any?>()
        // The answers are collected in order, so the first and the second can be told apart by
        // type.
        model.addGrowths("hrv_measure") { answers += it }
        waitFor { answers.size == 1 }
        // The first award shows a toast ending with the growth_earned string.
        assertTrue(latestToast().endsWith(androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>().getString(com.syrozo.hrv.R.string.growth_earned)))
        model.addGrowths("hrv_measure") { answers += it }
        waitFor { answers.size == 2 }

        // The repeated request on the same day answers with a String, unlike the first, and
        // today's growths read 10 after both calls.
        assertTrue(answers[0] !is String)
        assertTrue(answers[1] is String)
        assertEquals("10", homeData()?.petsInfoDto?.todayGrowths)
    }
}
