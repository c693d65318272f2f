/*
 * Foreground service that keeps sensor data collection going behind a persistent notification.
 * onCreate raises the shared isRunning flag, creates the channel, enters the foreground and only
 * then starts the collector. onTimeout and onDestroy stop the collector, and onDestroy clears the
 * flag. Binding is refused.
 */
package com.syrozo.hrv.ui.service

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.syrozo.hrv.R
import com.syrozo.hrv.utils.ext.createNotificationChannel
import com.syrozo.hrv.utils.sykUtils.SensorDataCollector

/**
 * 传感器数据采集前台服务
 */
class SensorForegroundService : Service() {

    /**
     * Built on first access, which is the startCollecting call in onCreate.
     */
    private val sensorDataCollector by lazy { SensorDataCollector(this) }


    override fun onCreate() {
        super.onCreate()

        isRunning = true

        // The same string serves as both channel id and user-visible channel name.
        val channelId = "健康守护"

        createNotificationChannel(
            channelId = channelId,
            channelName = channelId
        )

        val notification: Notification = NotificationCompat.Builder(
            this,
            channelId
        )
            .setSmallIcon(R.drawable.icon_clear_small)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.hua_hua_is_guarding_your_health))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC) // 锁屏可见
            .build()

        // 启动前台服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // From API 34 the health foreground service type is passed explicitly; older releases
            // use the two-argument form, and both use notification id 1.
            startForeground(
                1,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_HEALTH
            )
        } else {
            startForeground(
                1,
                notification
            )
        }

        sensorDataCollector.startCollecting()
    }

    override fun onTimeout(startId: Int, fgsType: Int) {
        stopSelf()
        sensorDataCollector.stopCollecting()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        isRunning = false
        sensorDataCollector.stopCollecting()
        super.onDestroy()
    }

    companion object {
        /**
         * Volatile so a write made in onCreate or onDestroy is seen by readers on other threads.
         */
        @Volatile
        var isRunning = false
    }
}
