/*
 * Builds a Coil image request for any data source with the chosen hardware-bitmap setting, or
 * returns null for a null context.
 */
package com.syrozo.hrv.utils.ext

import android.content.Context
import coil.request.ImageRequest

fun Context?.getImageRequest(data: Any?, allowHardware: Boolean = true): ImageRequest? {
    if (this == null) {
        return null
    }
    val imageRequest = ImageRequest.Builder(this)
        .data(data)
        .allowHardware(allowHardware)
        .build()
    return imageRequest
}
