/*
 * Mutable holder for parsed advertisement fields: flags, manufacturer, local name, diyInfo text
 * and a UUID list.
 */
package com.syrozo.hrv.bluetoothring.bean

import java.util.UUID

class ParsedAd {
    @JvmField
    var flags: Byte = 0
    var manufacturer: Short = 0
    @JvmField
    var localName: String? = null
    @JvmField
    var diyInfo: String? = null
    @JvmField
    var uuids: MutableList<UUID> = mutableListOf()

}
