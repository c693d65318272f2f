/*
 * Turns key-value pairs into a JSON object with Gson and builds the uppercase hex MD5 request
 * signature; with duplicate keys, toMap keeps the last value.
 */
package com.syrozo.hrv.network

import com.google.gson.Gson
import java.security.MessageDigest

/**
 * 键值对转为JSON对象字符串，如 [("type", "hrv")] -> {"type":"hrv"}
 */
fun List<Pair<String, Any?>>.toJson(): String = Gson().toJson(toMap())

@JvmName("toJsonOf")
fun toJson(pairs: List<Pair<String, Any?>>): String = pairs.toJson()

/**
 * 请求签名：对 "参数串&key=密钥" 取 MD5，转大写
 */
fun generateSign(sign: String, key: String): String =
    MessageDigest.getInstance("MD5").digest("$sign&key=$key".toByteArray())
        .joinToString("") { "%02x".format(it) }.uppercase()
