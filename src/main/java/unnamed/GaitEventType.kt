/*
 * Holds the string labels findGaitEvents pairs with each peak and valley index.
 */
package unnamed

/**
 * 步态事件类型。
 */
object GaitEventType {
    const val PEAK = "peak"
    const val VALLEY = "valley"
}
