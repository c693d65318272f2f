package com.syrozo.hrv.views

import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.blankj.utilcode.util.GsonUtils
import com.syrozo.hrv.agreeAndStartSdk
import com.syrozo.hrv.bean.UserCenterInfo
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.dao.BaseObjectBox
import com.syrozo.hrv.database.dao.HistoryDataDao
import com.syrozo.hrv.ui.service.SensorForegroundService
import com.syrozo.hrv.utils.startSensorService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import unnamed.findPeaks
import kotlin.math.PI
import kotlin.math.sin

/**
 * The motion-sensor service as the app starts it: motion windows from the sensors run through the
 * gait model, and a walk followed by stillness stores a walking-asymmetry value.
 */
@RunWith(AndroidJUnit4::class)
class SensorForegroundServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val sensors = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private lateinit var service: SensorForegroundService

    @Before fun setUp() {
        agreeAndStartSdk(app as com.syrozo.hrv.MyApplication)
        AppData.userCenterInfo = GsonUtils.fromJson("""{"memberInfo":{"uid":7}}""", UserCenterInfo::class.java)
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION))
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE))
    }

    @After fun tearDown() {
        if (::service.isInitialized) service.onDestroy()
        BaseObjectBox.boxStore.close()
    }

    /**
     * [windows] windows of 50 paired samples: a 1 Hz swing of [accel] m/s² and [gyro] rad/s on each
     * axis. The collector takes one window each 100 ms and keeps two at most, so the windows are
     * paced (the sensors give one a second).
     */
    private fun send(windows: Int, accel: Float, gyro: Float) {
        val acc = sensors.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION)
        val rot = sensors.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
        repeat(windows * 50) { i ->
            val s = sin(2 * PI * i / 50).toFloat()
            shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(acc).setTimestamp(i * 20_000_000L)
                    .setValues(floatArrayOf(accel * s, accel * s, accel * s)).build())
            shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(rot).setTimestamp(i * 20_000_000L)
                    .setValues(floatArrayOf(gyro * s, -gyro * s, gyro * s)).build())
            if (i % 50 == 49) Thread.sleep(150)
        }
    }

    @Test fun aWalkThenStillnessStoresTheWalkingAsymmetry() {
        app.startSensorService()
        val started = shadowOf(app).nextStartedService
        assertEquals(SensorForegroundService::class.java.name, started.component?.className)
        service = Robolectric.buildService(SensorForegroundService::class.java, started).create().get()
        assertNotNull(shadowOf(service).lastForegroundNotification)
        assertTrue(SensorForegroundService.isRunning)

        // Three 30-window batches of walking, then one still batch, which closes the episode.
        send(90, accel = 9.81f, gyro = 3f)
        send(30, accel = 0f, gyro = 0f)

        waitFor(40_000) { HistoryDataDao.queryHistoryData(0, Long.MAX_VALUE).any { (it.walkingAsymmetry ?: 0.0) > 0.0 } }
        val stored = HistoryDataDao.queryHistoryData(0, Long.MAX_VALUE).filter { (it.walkingAsymmetry ?: 0.0) > 0.0 }
        assertEquals(1, stored.size)
        assertEquals("7", stored[0].userId)
    }

    /** A step peak's prominence is its height over the higher of the lowest points on its two sides. */
    @Test fun aSmallBumpBesideADeepValleyIsNoStepPeak() {
        // 1.5 at index 5 stands 1.0 over the dip on its left, though 1.4 over the valley on its right.
        val data = doubleArrayOf(0.0, 1.0, 0.5, 2.0, 0.5, 1.5, 0.1, 3.0, 0.2, 2.5, 0.3, 1.0)
        assertEquals(listOf(3, 7, 9), findPeaks(data, prominence = 1.2))
    }
}
