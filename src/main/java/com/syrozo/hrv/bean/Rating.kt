/*
 * Rating levels, each with a numeric state; LIABILITIES and BAD share state 0.
 */
package com.syrozo.hrv.bean

enum class Rating(val state: Int, val description: String) {
    LIABILITIES(0, "债务"),
    BAD(0, "不好"),
    POOR(1, "欠佳"),
    GOOD(2, "良好"),
    EXCELLENT(3, "优秀"),
    SURPLUS(4, "盈余")
}
