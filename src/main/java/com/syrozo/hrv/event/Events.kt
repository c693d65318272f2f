/*
 * Keeps two process-wide shared flows, one for home indicator updates and one for home data
 * refreshes, each written privately and exposed read-only. Events are emitted either by a
 * coroutine launched in the lifecycleScope reached through withActivity on a Context, or, for home
 * data, directly from a suspending caller.
 */
package com.syrozo.hrv.event

import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.syrozo.hrv.common.withActivity
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Description: 广播通知事件列表
 */

private val _syncHealthyEvent = MutableSharedFlow<UpdateHomeHealthyEvent>()

/* 更新首页指标项事件 */
val syncHealthyEvent: SharedFlow<UpdateHomeHealthyEvent> = _syncHealthyEvent.asSharedFlow()

fun Context.syncHealthy(event: UpdateHomeHealthyEvent) {
    withActivity {
        // With no replay or buffer, an emit made while nothing collects drops the event.
        lifecycleScope.launch { _syncHealthyEvent.emit(event) }
    }
}

private val _syncHomeDataEvent = MutableSharedFlow<HeartRotaMeasureEvent>()

/* 首页数据更新事件 */
val syncHomeDataEvent: SharedFlow<HeartRotaMeasureEvent> = _syncHomeDataEvent.asSharedFlow()

/**
 * Suspends until every current collector has received the event.
 */
suspend fun syncHomeDataEvent(event: HeartRotaMeasureEvent) = _syncHomeDataEvent.emit(event)

fun Context.syncHomeDataEvent(event: HeartRotaMeasureEvent) {
    withActivity {
        lifecycleScope.launch { _syncHomeDataEvent.emit(event) }
    }
}
