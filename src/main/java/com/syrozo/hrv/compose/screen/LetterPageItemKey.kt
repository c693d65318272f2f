/*
 * Looks up the item at an index and returns key applied to it.
 */
package com.syrozo.hrv.compose.screen

internal class LetterPageItemKey(private val key: (Any) -> Any, private val items: List<Any>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
