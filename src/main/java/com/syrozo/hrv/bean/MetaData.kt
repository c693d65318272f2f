/*
 * Wraps a single uuid string in an immutable data class.
 */
package com.syrozo.hrv.bean

data class MetaData(val uuid:String)
