/*
 * Reports VIP status from cached member info; missing info means not VIP.
 */
package com.syrozo.hrv.common

fun isVip(): Boolean {
    return AppData.userCenterInfo.memberInfo?.valid == true
}
