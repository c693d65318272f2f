/*
 * Turns a per-item key lambda into an index-based key lookup over items.
 */
package com.syrozo.hrv.compose.screen

import kotlin.jvm.internal.Lambda

public class ItemKeyFunction(private val key: (Any?) -> Any, private val items: List<*>) : Lambda<Any>(1), (Int) -> Any {
    override fun invoke(p1: Int): Any = key(items[p1])
}
