/*
 * Pairs a from_user and a to_user, both MetaUser values.
 */
package com.syrozo.hrv.bean

data class MetaCoze(
    val from_user: MetaUser,
    val to_user: MetaUser)
