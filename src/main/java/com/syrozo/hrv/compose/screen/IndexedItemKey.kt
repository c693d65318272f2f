/*
 * Adapts a key(index, item) function into an index-only key by looking up items[index].
 */
package com.syrozo.hrv.compose.screen

class IndexedItemKey(
    private val key: ((index: Int, item: Any) -> Any),
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
