/*
 * Holds one dated interaction entry; defaults allow building an empty one.
 */
package com.syrozo.hrv.bean

data class Interaction(
    val currentDay:Boolean=false,
    val date: String="",
    val flag:Int=0,
    val type:Int=0
)
