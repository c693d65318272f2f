/*
 * A Gson-backed SyroZoJSONConvert that treats code 1 as success and parses the whole body into the
 * requested type.
 */
package com.syrozo.hrv.network.converter

import com.google.gson.GsonBuilder
import java.lang.reflect.Type

class GsonConverter : SyroZoJSONConvert(1, "code", "message") {
    companion object {
        private val gson = GsonBuilder().serializeNulls().create()
    }

    override fun <R> String.parseBody(succeed: Type): R? {
        return gson.fromJson<R>(this, succeed)
    }
}
