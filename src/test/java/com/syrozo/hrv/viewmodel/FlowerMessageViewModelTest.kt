/*
 * Each test uploads one heart-rate reading of 64 at 08:00 today through uploadHeartRate, then asks
 * ReportViewModel about letters. messages fetches page 1 and waits for its callback. Letter ids
 * take the form msg-<date> and archive ids the yyyy-MM month, so every expectation is built from
 * today's date.
 */
package com.syrozo.hrv.viewmodel

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.syrozo.hrv.bean.FlowerMessageBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The flower letters (FlowerMessageScreen, which holds a ReportViewModel): the list, one month's
 * archive and marking a letter read, from one day of heart rate the server summarises.
 */
@RunWith(AndroidJUnit4::class)
class FlowerMessageViewModelTest : SignedInStandIn() {
    private val model by lazy { model<ReportViewModel>() }
    /**
     * Locale.CHINA fixes the date format whatever the device locale is. take(7) of this string
     * gives the yyyy-MM month used as the archive id.
     */
    private val today = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())

    private fun messages(): FlowerMessageBean {
        var got: FlowerMessageBean? = null
        model.requestFlowerMessages(1) { got = it }
        waitFor { got != null }
        return got!!
    }

    @Test fun listHoldsTheDaysLetterAndItsMonth() {
        uploadHeartRate("$today 08:00:00", 64)
        val letters = messages()
        assertEquals(listOf("msg-$today"), letters.messageInfoList.map { it.messageId })
        assertEquals("平均心率 64 次/分", letters.messageInfoList.single().content1)
        assertEquals(listOf(today.take(7)), letters.messageInfoForDateList.map { it.archiveId })
    }

    @Test fun periodGivesTheArchivesLetters() {
        uploadHeartRate("$today 08:00:00", 64)
        var got: FlowerMessageBean? = null
        model.requestFlowerMessagePeroid(today.take(7)) { got = it }
        waitFor { got != null }
        assertEquals(listOf("msg-$today"), got!!.messageInfoList.map { it.messageId })
    }

    @Test fun readMarksTheLetterRead() {
        uploadHeartRate("$today 08:00:00", 64)
        var read: Boolean? = null
        model.requestFlowerMessageRead("msg-$today") { read = it }
        waitFor { read != null }
        assertEquals(true, read)
        // The read flag is checked by fetching the list again after marking, so it is the server's
        // stored state that is tested.
        assertTrue(messages().messageInfoList.single().readOrNot)
    }
}
