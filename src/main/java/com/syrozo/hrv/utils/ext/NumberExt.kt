/*
 * Rounds to two decimals, converts pixels to dp by screen density, and finds the median of a
 * number list.
 */
package com.syrozo.hrv.utils.ext

import android.content.Context
import kotlin.comparisons.compareValues
import kotlin.math.roundToInt

// Float 扩展函数：保留两位小数（四舍五入）
fun Float.toTwoDecimalPlaces(): Float {
    // Ties round toward positive infinity; e.g. 3.14159 → 314.159 → 314 → 3.14. NaN throws, and
    // values beyond the Int range clamp.
    return (this * 100).roundToInt() / 100.0f
}

// Double 扩展函数：保留两位小数（四舍五入）
fun Double.toTwoDecimalPlaces(): Float {
    return (this * 100).roundToInt() / 100.0f
}

// Double 扩展函数：保留两位小数（四舍五入）
fun Double.toTwoDecimal(): Double {
    return (this * 100).roundToInt() / 100.0
}

fun pxToDp(context: Context, px: Float): Float {
    // density is pixels per dp, so 90 px at density 3.0 gives 30 dp.
    val scale: Float = context.resources.displayMetrics.density
    return px / scale
}

/**
 * 计算 Number 类型集合的中位数
 *
 */
fun <T : Number> List<T>.median(): Double {
    if (this.isEmpty()) return 0.0

    // 1. 将集合转换为从小到大排序的新列表
    //    (对原始 List<T> 使用 .sortedWith() 不会修改原始列表)
    //    (需要明确告诉编译器如何比较 T，例如 compareValues(a.toDouble(), b.toDouble()))
    val sortedList = this.sortedWith(Comparator { a, b ->
        compareValues(a.toDouble(), b.toDouble())
    })

    val count = sortedList.size

    // An odd size takes the middle value, so [5,1,3] → 3.0; an even size averages the middle two,
    // so [4,1,3,2] → (2+3)/2 = 2.5; an empty list gives 0.0.
    return if (count % 2 == 1) {
        // --- 奇数：返回中间的元素 ---
        val middleIndex = count / 2
        sortedList[middleIndex].toDouble()
    } else {
        // --- 偶数：返回中间两个元素的平均值 ---
        val middleIndex1 = (count / 2) - 1
        val middleIndex2 = middleIndex1 + 1

        val value1 = sortedList[middleIndex1].toDouble()
        val value2 = sortedList[middleIndex2].toDouble()

        (value1 + value2) / 2.0
    }
}
