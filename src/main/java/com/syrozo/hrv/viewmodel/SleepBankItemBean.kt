/*
 * Immutable value holding one sleep-bank item's strings and integers, each defaulting to empty or
 * zero.
 */
package com.syrozo.hrv.viewmodel

data class SleepBankItemBean(
    val title:String = "",
    val value:String = "",
    val date:String = "",
    val statusText:String = "",
    val valueColorRes:Int = 0,
    val icon:Int = 0,
    val statusIcon:Int = 0
)
