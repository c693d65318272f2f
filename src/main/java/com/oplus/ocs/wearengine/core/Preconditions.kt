/*
 * Throws IllegalStateException when a condition is false, with the message if one is given.
 */
package com.oplus.ocs.wearengine.core

object Preconditions {

    @JvmStatic
    fun check(msg: String?, condition: Boolean) {
        if (!condition) {
            if (msg == null) {
                throw IllegalStateException()
            } else {
                throw IllegalStateException(msg)
            }
        }
    }

}
