/*
 * Registers a high-importance notification channel that shows on the lock screen, shows a badge,
 * lights red and vibrates, with CHANNEL_ID_HEALTH_GUARDING as one id for it. Below Android 8.0
 * nothing is registered.
 */
package com.syrozo.hrv.utils.ext

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build

const val CHANNEL_ID_HEALTH_GUARDING = "健康守护"

fun Context.createNotificationChannel(channelId: String, channelName: String) {
    val notificationManager =
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    // 在 Android 8.0 (Oreo) 及以上版本才需要通知通道
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val importance = NotificationManager.IMPORTANCE_HIGH
        // When the same id is registered again, Android keeps the existing channel's importance,
        // light and vibration settings and updates only its name and description.
        val channel = NotificationChannel(
            channelId, channelName, importance
        ).apply {
            description = "花花正在守护您的健康..."
            lightColor = Color.RED // 设置指示灯颜色
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            setShowBadge(true) // 显示角标
            enableLights(true) // 开启指示灯
            enableVibration(true) // 开启震动

        }
        // 注册通知通道
        notificationManager.createNotificationChannel(channel)
    }
}
