/*
 * Adapts a per-item content-type lambda to an index lookup via items[index]; an out-of-range index
 * throws.
 */
package com.syrozo.hrv.compose.screen

import kotlin.jvm.internal.Lambda

public class ItemContentTypeFunction(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        return contentType(
            items[p1]
        )
    }
}
