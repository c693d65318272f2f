package com.syrozo.hrv

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.ble.HexFile
import app.ble.HexRecord
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith

/** The firmware image of an upgrade: an Intel HEX file read into address segments and chunks. */
@RunWith(AndroidJUnit4::class)
class HexFileTest {
    @get:Rule val tmp = TemporaryFolder()

    @Test fun readsSegmentsAddressesAndDataBytes() {
        val file = tmp.newFile("fw.hex")
        file.writeText(
            listOf(
                ":020000040800F2",
                ":10000000000102030405060708090A0B0C0D0E0F78",
                ":04001000101112139E",
                ":020000040801F1",
                ":08200000A0A1A2A3A4A5A6A7FC",
                ":00000001FF",
            ).joinToString("\r\n")
        )
        val hex = HexFile(file.path, 20)

        assertEquals(200, hex.parseStatus)
        val records = hex.records.map { it as HexRecord }
        assertEquals(listOf("08000000", "08012000"), records.map { it.name })
        assertEquals("000102030405060708090A0B0C0D0E0F10111213", records[0].data)
        assertEquals(20L + 8L, hex.totalLength)
        // chunkSize 20 keeps 17 bytes a chunk: 20 bytes split into 17 and 3
        assertEquals(listOf(listOf("000102030405060708090A0B0C0D0E0F10", "111213")), records[0].chunks)
        assertEquals(listOf(listOf("A0A1A2A3A4A5A6A7")), records[1].chunks)
    }
}
