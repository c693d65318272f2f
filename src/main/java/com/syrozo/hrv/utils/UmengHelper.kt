/*
 * Sends an analytics event for a possibly null Context, making sure the event always carries at
 * least one attribute.
 */
package com.syrozo.hrv.utils

import android.content.Context
import com.syrozo.hrv.common.AppData
import com.umeng.analytics.MobclickAgent

/**
 * A null receiver returns silently. If a key is repeated in values, toMap keeps the last value.
 * With no pairs, the map gets one entry keyed by eventId, holding the user id and the current
 * milliseconds joined by a dash.
 */
fun Context?.onUMEvent(eventId:String, vararg values: Pair<String, String>){
    if (this == null) return
    val placeholderMap = values.toMap().toMutableMap()
    if(placeholderMap.isEmpty()){
        placeholderMap[eventId] = "${AppData.userId}-${System.currentTimeMillis()}"
    }

    MobclickAgent.onEventObject(this,eventId, placeholderMap.toMap())
}
