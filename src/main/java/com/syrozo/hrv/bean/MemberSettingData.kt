/*
 * Wraps a list of member settings in a single object.
 */
package com.syrozo.hrv.bean

data class MemberSettingData (val memberSettingList:List<MemberSetting>)
