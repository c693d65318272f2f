package com.syrozo.hrv.compose.screen

/**
 * Key lookup for itemsIndexed: passes the index and its item to the key function.
 */
private class ReportItemKeyLambda(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    /**
     * The key receives both the index and its item, and an out-of-range index throws here.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
