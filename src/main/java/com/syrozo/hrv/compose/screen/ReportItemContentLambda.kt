package com.syrozo.hrv.compose.screen

/**
 * Content type lookup for itemsIndexed: touches the item at the index and always yields null.
 */
private class ReportItemContentLambda(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An out-of-range index still throws here before null is returned.
        items[index]
        return null
    }
}
