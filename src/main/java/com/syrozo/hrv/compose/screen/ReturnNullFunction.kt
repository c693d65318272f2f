package com.syrozo.hrv.compose.screen

import kotlin.jvm.internal.Lambda

/**
 * A function that returns null for any input.
 */
object ReturnNullFunction : Lambda<Nothing?>(1), Function1<Any?, Nothing?> {
    /**
     * Ignores its argument, so every item maps to the same null.
     */
    override fun invoke(p1: Any?): Nothing? = null
}
