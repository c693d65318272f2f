/*
 * Wrapper holding a single firmware upgrade description for the ring.
 */
package com.syrozo.hrv.bean

data class RingUpgrade(
    val ringUpgradeInfo:RingUpgradeInfo
)
