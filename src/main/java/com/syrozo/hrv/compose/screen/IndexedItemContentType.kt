/*
 * Returns null as the content type for every index, after reading items[index].
 */
package com.syrozo.hrv.compose.screen

class IndexedItemContentType(
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = items[index].let { null }
}
