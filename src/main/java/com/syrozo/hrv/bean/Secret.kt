/*
 * Mutable holder for a secret, an SMS secret and a type label.
 */
package com.syrozo.hrv.bean

data class Secret(
    var secret: String,
    var smsSecret: String,
    var type: String
)
