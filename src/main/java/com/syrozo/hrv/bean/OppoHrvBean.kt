/*
 * Holds an Int value and its Long timestamp; both must be given, since there are no defaults.
 */
package com.syrozo.hrv.bean

data class OppoHrvBean(

    val timestamp: Long,
    val value: Int


)
