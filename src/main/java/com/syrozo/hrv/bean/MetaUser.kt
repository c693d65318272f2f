/*
 * Pairs a user name with an integer uid in an immutable value.
 */
package com.syrozo.hrv.bean

data class MetaUser(
    val name: String,
    val uid: Int)
