package com.syrozo.hrv.utils

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/**
 * Percent-encodes for a navigation argument, which Navigation decodes without turning "+" into a
 * space, so spaces become "%20": "a b&c" gives "a%20b%26c".
 */
fun String.toUrlEncode(): String {
    val utf8 = StandardCharsets.UTF_8.toString()
    val encodedText = URLEncoder.encode(this, utf8).replace("+", "%20")
    return encodedText
}


/**
 * Returns the span from the first '{' to the last '}', braces included, e.g. "data: {"a":1}" gives
 * {"a":1}. An empty prefix skips the prefix check. Returns "" when the prefix or the braces are
 * missing.
 */
fun String.extractJson(startWith: String = "data:") :String{
    val input = this

    if (input.startsWith(startWith) || startWith.isEmpty()) {
        // 查找第一个 { 和最后一个 }
        val firstBrace = input.indexOf('{')
        val lastBrace = input.lastIndexOf('}')

        // 仅当 firstBrace 和 lastBrace 都是有效索引时才提取子字符串
        if (firstBrace != -1 && lastBrace != -1 && firstBrace < lastBrace) {
            // 提取 JSON 字符串
            return input.substring(firstBrace, lastBrace + 1)
        }
    }
    // 如果没有找到有效的 JSON 字符串，返回空字符串
    return ""
}
