/*
 * Wraps a single list of HealthyGroupBean entries.
 */
package com.syrozo.hrv.bean

data class GroupData(
    val commonGroupList: List<HealthyGroupBean>
)
