/*
 * A key function that returns null for every input.
 */
package com.syrozo.hrv.compose.screen

private object NoItemKey : (Any?) -> Nothing?{
    override operator fun invoke(it: Any?): Nothing? {
        return null
    }
}
