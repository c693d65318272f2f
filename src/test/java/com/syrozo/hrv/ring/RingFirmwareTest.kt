/*
 * Runs a firmware upgrade through RingManager.updateFirmware on a ring connected by RingTestBase,
 * once for each family. Success is judged only by the firmware version the ring reports
 * afterwards, which matches the image file's name. The oudmon path is given a binary image. The lm
 * path is given an Intel HEX image, and it also needs a connected GATT link and an RSSI reading
 * before its upload completes.
 */
package com.syrozo.hrv.ring

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A firmware upgrade driven to completion; the ring then runs the new version. */
@RunWith(AndroidJUnit4::class)
class RingFirmwareTest : RingTestBase() {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Test fun oudmonDfuUploadsTheImageThroughAllStages() {
        connect(1)
        // 1000 bytes of a repeating 0..255 pattern.
        val file = File(app.cacheDir, "Z3K_V2.0.0.bin").apply { writeBytes(ByteArray(1000) { it.toByte() }) }
        rm.updateFirmware(app, file.path)
        idle()
        assertEquals("Z3K_V2.0.0", ring.firmwareVersion)
    }

    /** lm: the RSSI is read over GATT (the phone's link, from Robolectric), then OtaApi uploads the HEX image. */
    @Test fun lmOtaUploadsTheHexImageToCompletion() {
        connect(0)
        // Eight Intel HEX data records of 16 bytes at addresses 0, 16, … 112, each ending in the
        // two's-complement checksum. For example, i = 0 sums to 16 + 120 = 0x88, so the checksum
        // is 0x78. The list ends with the end-of-file record.
        val lines = (0 until 8).map { i ->
            val bytes = listOf(0x10, 0, i * 16, 0) + (0 until 16).map { (i * 16 + it) and 0xFF }
            ":" + bytes.joinToString("") { "%02X".format(it) } + "%02X".format((0x100 - bytes.sum() and 0xFF) and 0xFF)
        } + ":00000001FF"
        val file = File(app.cacheDir, "Z3K_V3.0.0.hex").apply { writeText(lines.joinToString("\n")) }
        // The GATT calls need BLUETOOTH_CONNECT granted.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC)
        // Robolectric's BluetoothManager now lists the ring as connected over GATT.
        shadowOf(app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager)
            .addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, device)

        rm.updateFirmware(app, file.path)
        idle()
        // Each GATT opened by the upgrade gets an RSSI of −60, and the connection is then
        // reported, so the RSSI read can answer and the upload can go on.
        shadowOf(device).bluetoothGatts.forEach { shadowOf(it).setRssi(-60) }
        shadowOf(device).simulateGattConnectionChange(0, BluetoothProfile.STATE_CONNECTED)
        idle()

        assertEquals("Z3K_V3.0.0", ring.firmwareVersion)
    }
}
