package unnamed

import java.io.IOException
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * 计算数据的标准差，忽略 NaN 值。
 */
fun DoubleArray.calculateStdDev(): Double {
    // NaN samples are dropped first, so the mean and divisor count only valid points.
    val validValues = this.filter { !it.isNaN() }
    if (validValues.size < 2) {
        return Double.NaN // 样本标准差需要至少2个点
    }
    val mean = validValues.average()
    // This divides by n - 1 (sample variance). For [1, 2, 3]: mean 2, squared deviations sum to 2,
    // 2 / 2 = 1, std 1.
    val variance = validValues.sumOf { (it - mean).pow(2) } / (validValues.size - 1)
    return sqrt(variance)
}

// --- 峰谷查找 ---

/**
 * 计算峰值点的突出度（Prominence）。
 *
 * @param data 输入的数据序列。
 * @param peakIndex 峰值点的索引。
 * @return 峰值的突出度。
 */
fun calculateProminence(data: DoubleArray, peakIndex: Int): Double {
    // Short arrays and out-of-range indices yield 0.0 rather than throwing.
    if (data.size < 3 || peakIndex < 0 || peakIndex >= data.size) return 0.0

    val peakValue = data[peakIndex]
    var leftIndex = peakIndex - 1
    // 向左找到第一个比 peak 高或相等的点
    while (leftIndex >= 0 && data[leftIndex] < peakValue) {
        // This scan stops at the first value >= the peak, so an equal neighbour bounds the span.
        leftIndex--
    }
    // 找不到时以数组开头为边界
    val leftBoundaryIndex = max(0, leftIndex)

    var rightIndex = peakIndex + 1
    // 向右找到第一个比 peak 高或相等的点
    while (rightIndex < data.size && data[rightIndex] < peakValue) {
        rightIndex++
    }
    // 找不到时以数组末尾为边界
    val rightBoundaryIndex = min(data.size - 1, rightIndex)

    // 在区域 [leftBoundaryIndex, rightBoundaryIndex] 内找到最小值
    val regionMin = if (rightBoundaryIndex >= leftBoundaryIndex) {
        // Each side's minimum includes the peak, so it is never above the peak and the result is
        // never negative. The higher of the two sides' minimums is the base. At index 5 of the
        // test data, the left side 3..5 has 0.5 and the right side 5..7 has 0.1, so the base is
        // 0.5.
        max(
            data.sliceArray(leftBoundaryIndex..peakIndex).minOrNull() ?: peakValue,
            data.sliceArray(peakIndex..rightBoundaryIndex).minOrNull() ?: peakValue
        )
    } else {
        peakValue
    }

    return peakValue - regionMin
}

/**
 * 在数据中查找峰值点，并根据参数进行过滤。
 *
 * @param data 输入的数据序列。
 * @param distance 峰值之间的最小距离（样本数）。
 * @param height 峰值的最小高度（可选）。如果提供，则只保留高度 >= height 的峰。
 * @param prominence 峰值的最小突出度（可选）。如果提供，则只保留突出度 >= prominence 的峰。
 * @return 包含找到的峰值点索引的列表。
 */
fun findPeaks(data: DoubleArray, distance: Int = 1, height: Double? = null, prominence: Double? = null): List<Int> {
    // Fewer than 3 samples gives no peaks, so index 1 and index lastIndex - 2 always exist below.
    if (data.size < 3) return emptyList()

    val maxima = mutableListOf<Int>()
    // 首先，找到所有局部最大值点

    // 起点：严格大于右邻居，或与右邻居相等且右邻居大于其后一点
    if (data.size > 1) {
        val first = data[0]
        val second = data[1]
        // With at least 3 samples, index 0 counts when it exceeds index 1, or when it ties index 1
        // and both exceed index 2.
        if (first >= second &&
            (first > second || (data.size > 2 && first == second && second > data[2])) &&
            first >= second &&
            (data.size == 2 || first > second || (data.size > 2 && second == first && first > data[2]))
        ) {
            maxima.add(0)
        }
    }

    // 内部点：大于等于两边，且至少严格大于其中一边
    for (i in 1 until data.size - 1) {
        val current = data[i]
        val prev = data[i - 1]
        val next = data[i + 1]
        // Both edges of a flat top qualify. For plateau data 1, 2, 2, 2, 1 at indices 1..5,
        // indices 2 and 4 are kept but 3 is not.
        if (current >= prev && current >= next && (current > prev || current > next)) {
            maxima.add(i)
        }
    }

    // 终点：与起点对称判断，且避免重复添加
    if (data.size > 1) {
        val lastIndex = data.size - 1
        val last = data[lastIndex]
        val beforeLast = data[lastIndex - 1]
        if (last >= beforeLast &&
            (last > beforeLast || (data.size > 2 && last == beforeLast && beforeLast > data[lastIndex - 2])) &&
            last >= beforeLast &&
            (data.size == 2 || last > beforeLast || (data.size > 2 && beforeLast == last && last > data[lastIndex - 2])) &&
            (maxima.isEmpty() || maxima.last() != lastIndex)
        ) {
            maxima.add(lastIndex)
        }
    }

    // Apply height filter if provided
    if (height != null) {
        // The height filter runs before prominence, so removed peaks are neither ranked nor used
        // for suppression.
        maxima.retainAll { idx -> data[idx] >= height }
    }

    // Calculate prominence for remaining peaks if prominence filter is needed
    val filteredByProminence = if (prominence != null) {
        maxima.map { idx -> Triple(idx, data[idx], calculateProminence(data, idx)) }
            .filter { it.third >= prominence }
    } else {
        // If no prominence filter, prominence is recorded as 0.0
        maxima.map { idx -> Triple(idx, data[idx], 0.0) }
    }

    // Sort by prominence (if filtered) or height (otherwise) in descending order, then by index
    val sortedPeaks = if (prominence != null) {
        // Rank decides which peak survives suppression. Ties go to the higher peak, then the lower
        // index.
        filteredByProminence.sortedWith(
            compareByDescending<Triple<Int, Double, Double>> { it.third }
                .thenByDescending { it.second }
                .thenBy { it.first }
        )
    } else {
        // If no prominence, sort by height
        filteredByProminence.sortedWith(
            compareByDescending<Triple<Int, Double, Double>> { it.second }
                .thenBy { it.first }
        )
    }

    val finalPeaks = mutableListOf<Int>()
    val suppressed = mutableSetOf<Int>() // Keep track of suppressed indices

    // Greedy pass: a kept peak suppresses its close neighbours, but a suppressed peak suppresses
    // nothing. For test data with distance = 3, 7 removes 5 and 9, 3 removes 1, and 11 stays,
    // giving [3, 7, 11].
    for (peakTriple in sortedPeaks) {
        val peakIndex = peakTriple.first
        if (suppressed.contains(peakIndex)) {
            continue // Skip if already suppressed
        }

        finalPeaks.add(peakIndex)

        // Suppress neighbors within the distance
        for (otherPeakTriple in filteredByProminence) { // Check against all remaining candidate peaks
            val otherPeakIndex = otherPeakTriple.first
            // The test is strict, so peaks exactly distance apart both survive. With distance <=
            // 1, nothing is ever suppressed.
            if (otherPeakIndex != peakIndex && abs(otherPeakIndex - peakIndex) < distance) {
                suppressed.add(otherPeakIndex)
            }
        }
    }

    // Results come back in index order, not rank order.
    finalPeaks.sort() // Sort final peaks by index
    return finalPeaks
}


// --- 步态事件检测 ---

/**
 * 查找步态事件（峰值和谷值）。
 *
 * @param dataSeries 输入的数据序列 (例如 accel_vec)。
 * @param eventDetectionParams 事件检测参数。
 * @param samplingRate 采样率 (算法中未使用)。
 * @return Pair: 第一个元素是按索引排序的 Pair(事件索引, 事件类型 "peak"/"valley") 列表，
 *         第二个元素是空的参数映射。
 */
fun findGaitEvents(
    dataSeries: DoubleArray,
    eventDetectionParams: GaitEventDetectionParams,
    samplingRate: Int = 100
): Pair<List<Pair<Int, String>>, Map<String, Any>> {

    if (dataSeries.size < 2 || dataSeries.all { it.isNaN() }) {
        println("警告: findGaitEvents 的输入数据不足或全为 NaN。跳过事件检测。")
        return Pair(emptyList(), emptyMap())
    }

    val stdAccelVec = dataSeries.calculateStdDev()
    // Both thresholds scale with the standard deviation, so a flat or all-NaN-but-one signal would
    // give meaningless thresholds.
    if (stdAccelVec.isNaN() || stdAccelVec < 1e-6) { // Check if std dev is practically zero
        println("警告: 输入数据标准差接近零或为 NaN，无法计算基于标准差的阈值。跳过事件检测。")
        return Pair(emptyList(), emptyMap())
    }

    // Calculate thresholds from the multipliers
    val calculatedPeakHeightMult = eventDetectionParams.peakHeightMultiplier * stdAccelVec
    val calculatedPeakProminenceMult = eventDetectionParams.peakProminenceMultiplier * stdAccelVec
    // Valley thresholds are not used by the between-peaks valley search below
    val calculatedValleyHeightMult = eventDetectionParams.valleyHeightMultiplier * stdAccelVec
    val calculatedValleyProminenceMult = eventDetectionParams.valleyProminenceMultiplier * stdAccelVec

    val peakIndices = findPeaks(
        data = dataSeries,
        distance = eventDetectionParams.minEventDistanceSamples,
        height = calculatedPeakHeightMult, // Use calculated multiplier directly as threshold
        prominence = calculatedPeakProminenceMult
    )

    // Inverted signal (not used by the valley search below)
    val invertedSeries = dataSeries.map { -it }.toDoubleArray()

    // Valleys: the minimum point between each pair of consecutive peaks
    val valleyCandidates = mutableListOf<Int>()
    val sortedPeakIndices = peakIndices.sorted()
    // With fewer than two peaks the range is empty and no valleys are reported.
    for (i in 0 until sortedPeakIndices.size - 1) {
        val start = sortedPeakIndices[i]
        val end = sortedPeakIndices[i + 1]
        // Both bounding peaks lie inside the span. On ties, minByOrNull keeps the earliest
        // minimum.
        val minIndex = dataSeries.copyOfRange(start, end + 1)
            .withIndex()
            .minByOrNull { it.value }
            ?.index
            ?.plus(start)
        if (minIndex != null) {
            valleyCandidates.add(minIndex)
        }
    }
    // Adjacent spans share their boundary peak, so the same index could come from two spans.
    val valleyIndices = valleyCandidates.distinct().sorted()

    // Combine and sort results
    val allEvents = mutableListOf<Pair<Int, String>>()
    peakIndices.forEach { allEvents.add(Pair(it, GaitEventType.PEAK)) }
    valleyIndices.forEach { allEvents.add(Pair(it, GaitEventType.VALLEY)) }

    // Sort by index
    allEvents.sortBy { it.first }

    println("检测到 ${peakIndices.size} 个峰值和 ${valleyIndices.size} 个波谷，共 ${allEvents.size} 个事件。")
    return Pair(allEvents, emptyMap())
}


// --- 主函数 (用于测试) ---
@Throws(IOException::class)
fun main() {
    // 示例数据
    val exampleAccelVec = doubleArrayOf(
        0.5, 0.6, 0.8, 1.2, 2.5, 3.0, 2.8, 2.0, 1.0, 0.5,
        0.4, 0.3, 0.2, 0.5, 1.0, 1.5, 2.0, 1.8, 1.0, 0.6,
        0.5, 0.4, 0.3, 0.2, 0.1, 0.2, 0.5, 1.0, 1.8, 2.5,
        3.2, 3.0, 2.5, 1.5, 0.8, 0.5, 0.4, 0.3, 0.5, 0.7,
        1.0, 1.5, 1.8, 2.0, 1.9, 1.5, 1.0, 0.5, 0.3, 0.2
    )

    val params = GaitEventDetectionParams(
        minEventDistanceSamples = 10, // 最小事件间隔 10 个样本点
        peakHeightMultiplier = 0.8, // 峰值高度要求至少是标准差的 0.8 倍
        peakProminenceMultiplier = 0.5, // 峰值突出度要求至少是标准差的 0.5 倍
        valleyHeightMultiplier = 0.8,
        valleyProminenceMultiplier = 0.5
    )

    println("原始数据:")
    println(exampleAccelVec.joinToString(", "))
    println("数据长度: ${exampleAccelVec.size}")
    println("标准差: ${exampleAccelVec.calculateStdDev()}")


    val (events, usedParams) = findGaitEvents(exampleAccelVec, params)

    println("\n检测到的步态事件 (索引, 类型):")
    events.forEach { (index, type) ->
        println("  索引: $index, 类型: $type, 值: ${if (index >= 0 && index < exampleAccelVec.size) exampleAccelVec[index] else Double.NaN}")
    }

    // 测试 findPeaks 单独
    println("\n--- findPeaks 独立测试 ---")
    val testData = doubleArrayOf(0.0, 1.0, 0.5, 2.0, 0.5, 1.5, 0.1, 3.0, 0.2, 2.5, 0.3, 1.0)
    println("测试数据: ${testData.joinToString()}")
    println("数据长度: ${testData.size}")
    println("findPeaks(distance=1): ${findPeaks(testData, distance = 1)}")
    println("findPeaks(distance=3): ${findPeaks(testData, distance = 3)}")
    println("findPeaks(height=1.8): ${findPeaks(testData, height = 1.8)}")
    println("Prominence at index 1 (1.0): ${calculateProminence(testData, 1)}")
    println("Prominence at index 3 (2.0): ${calculateProminence(testData, 3)}")
    println("Prominence at index 5 (1.5): ${calculateProminence(testData, 5)}") // 1.5 - 0.5 = 1.0
    println("Prominence at index 7 (3.0): ${calculateProminence(testData, 7)}")
    println("Prominence at index 9 (2.5): ${calculateProminence(testData, 9)}")
    println("findPeaks(prominence=1.5): ${findPeaks(testData, prominence = 1.5)}") // Expected: [3, 7, 9]
    println("findPeaks(distance=3, height=1.5, prominence=1.8): ${findPeaks(testData, distance = 3, height = 1.5, prominence = 1.8)}")

    println("\n--- Plateau Test ---")
    val plateauData = doubleArrayOf(0.0, 1.0, 2.0, 2.0, 2.0, 1.0, 0.5, 1.5, 1.5, 1.0)
    println("Plateau Data: ${plateauData.joinToString()}")
    println("findPeaks(distance=1): ${findPeaks(plateauData, distance = 1)}")
    println("Prominence at index 2 (2.0): ${calculateProminence(plateauData, 2)}")
    println("Prominence at index 3 (2.0): ${calculateProminence(plateauData, 3)}")
    println("Prominence at index 4 (2.0): ${calculateProminence(plateauData, 4)}")
    println("Prominence at index 7 (1.5): ${calculateProminence(plateauData, 7)}")
    println("Prominence at index 8 (1.5): ${calculateProminence(plateauData, 8)}")
    println("findPeaks(prominence=1.8): ${findPeaks(plateauData, prominence = 1.8)}")
    println("findPeaks(distance=3, prominence=1.8): ${findPeaks(plateauData, distance = 3, prominence = 1.8)}")
}
