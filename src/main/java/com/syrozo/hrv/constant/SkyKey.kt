/*
 * String keys naming user logout and a successful battery query.
 */
package com.syrozo.hrv.constant

object SkyKey {
    const val USER_LOGOUT = "user_logout"
    const val QUERY_BATTERY_SUCCESS = "query_battery_success"
}
