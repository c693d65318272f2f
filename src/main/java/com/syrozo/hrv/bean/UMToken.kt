/*
 * Plain holder for the fields of a token response, each defaulting to empty or zero.
 */
package com.syrozo.hrv.bean

data class UMToken(
    val carrierFailedResultData: String  = "",
    val code: String ="",
    val msg: String ="",
    val requestCode: Int  = 0,
    val requestId: String ="",
    val token: String = "",
    val vendorName: String = ""
)
