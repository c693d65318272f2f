/*
 * Wraps one CreateGroup value under the property named group.
 */
package com.syrozo.hrv.bean

data class JoinGroupData(
        val group: CreateGroup
)
