/*
 * Holds ranking fields as nullable strings, each defaulting to null, including nums.
 */
package com.syrozo.hrv.bean

data class RankGoldBean(
    val rankId:String?=null,
    val name:String?=null,
    val categoriesId:String?=null,
    val description:String?=null,
    val nums:String?=null)
