/*
 * Helpers for Robolectric view tests. They advance the paused main looper in small steps, with
 * short real sleeps so background threads can finish. They also read what views and toasts show as
 * plain text. waitFor polls a condition while advancing, and settle advances a fixed span. texts
 * and allOf walk a view tree depth-first. The toast readers fall back to a toast's own view when
 * it carries no plain text.
 */
package com.syrozo.hrv.views

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Runs the main looper (and real time, for the network and IO threads) until [done] or [ms]. */
fun waitFor(ms: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + ms
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }
    // A timeout throws nothing, so callers assert afterwards; this last idle still runs whatever
    // became due.
    shadowOf(Looper.getMainLooper()).idle()
}

fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

inline fun <reified T : View> View.all(): List<T> = allOf(T::class.java)

fun <T : View> View.allOf(type: Class<T>): List<T> =
    listOfNotNull(if (type.isInstance(this)) type.cast(this) else null) +
        ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).allOf(type) } } ?: emptyList())

fun shownToasts(): List<String> =
    shadowOf(androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()).shownToasts.map { t -> t.view?.texts()?.joinToString("").orEmpty() }

fun latestToast(): String =
    ShadowToast.getTextOfLatestToast()?.takeIf { it.isNotEmpty() } ?: ShadowToast.getLatestToast()?.view?.texts()?.joinToString("").orEmpty()

/** Lets posted work and short delays on the main looper run. */
fun settle(ms: Long = 300) {
    // Integer division: 300 ms gives 15 steps of 20 ms, and anything under 20 ms runs no step.
    repeat((ms / 20).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS)
        Thread.sleep(2)
    }
}
