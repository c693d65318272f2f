/*
 * One named setting; isOpen holds only when open equals 1.
 */
package com.syrozo.hrv.bean

data class MemberSetting(
    val icon: String = "",
    val name: String = "",
    val open: Int = 0,
    val type: String = ""
) {
    /**
     * 是否打开
     */
    val isOpen: Boolean
        get() = open == 1
}
