/*
 * Estimates an HRV value from an array of heart-rate samples using an ONNX model bundled in the
 * app assets. calculateStats reduces the array to labelled max, min, median and standard deviation
 * values. executeHrv can map each statistic from ring to aw scale through convertHeartRate, packs
 * the four values into a 1×4 float tensor ordered min, std, max, median, and runs the session that
 * init creates once. Every call shares that session and environment.
 */
package com.syrozo.hrv.bluetoothring.manager

import ai.onnxruntime.OnnxTensor
import ai.onnxruntime.OrtEnvironment
import ai.onnxruntime.OrtSession
import android.util.Log
import com.syrozo.hrv.common.ext.roundToFloat
import com.blankj.utilcode.util.Utils
import java.nio.FloatBuffer
import java.util.Collections
import kotlin.math.pow
import kotlin.math.sqrt

object NewHrvHelper {
    private lateinit var ortSession: OrtSession
    private lateinit var ortEnv: OrtEnvironment

    /**
     * Runs on first access to the object, so the first call pays for reading the whole model file
     * and building the session; if the asset can't be opened, that first access fails.
     */
    init {
        ortEnv = OrtEnvironment.getEnvironment()
        Utils.getApp().assets.open("RingHRVmodel_20250421.onnx").use { inputStream ->
            this.ortSession = ortEnv.createSession(inputStream.readBytes(), OrtSession.SessionOptions())
        }

    }

    // Feeds min/std/max/median to the model; returns the last output value, or 0 on failure.
    fun executeHrv(heartArray: IntArray, isConvert: Boolean = true): Int {
        val stats = calculateStats(heartArray) ?: return 0
        val inputData = FloatArray(4)
        if (isConvert) {
            // The first element of each stats pair is its label, which picks the matching
            // coefficients; for example a min of 60 becomes (60 - 40.967) / 0.534 ≈ 35.64.
            inputData[0] = convertHeartRate(stats.min.second.toFloat(), feature = stats.min.first)
            inputData[1] = convertHeartRate(stats.std.second.toFloat(), feature = stats.std.first)
            inputData[2] = convertHeartRate(stats.max.second.toFloat(), feature = stats.max.first)
            inputData[3] = convertHeartRate(stats.median.second.toFloat(), feature = stats.median.first)
        } else {
            inputData[0] = stats.min.second.toFloat()
            inputData[1] = stats.std.second.toFloat()
            inputData[2] = stats.max.second.toFloat()
            inputData[3] = stats.median.second.toFloat()
        }
        var perValue = 0
        try {
            val inputTensor = OnnxTensor.createTensor(ortEnv, FloatBuffer.wrap(inputData), longArrayOf(1, 4))
            val outputs = ortSession.run(Collections.singletonMap("float_input", inputTensor))
            val out = outputs[0].value as Array<FloatArray>
            // Each output element overwrites perValue, so only the last one is returned.
            out.forEachIndexed { i, value ->
                value.indices.forEach {
                    perValue = out[i][it].roundToFloat().toInt()
                    Log.e("perValue=>", "$perValue")
                }
            }
            inputTensor.close()
            outputs.close()
        } catch (e: Exception) {

        }
        return perValue
    }

    fun standardDeviation(array: IntArray): Double {
        val mean = array.average()
        // Uses the population form, dividing by n: for 1, 2, 3 the mean is 2, the squares sum to
        // 2, and sqrt(2/3) ≈ 0.816.
        return sqrt(array.map { (it - mean).pow(2) }.sum() / array.size)
    }

    fun median(array: IntArray): Double {
        val sortedArray = array.sorted()
        // Sorts a copy; for 4, 1, 3, 2 the sorted middle pair 2 and 3 gives 2.5.
        val middle = array.size / 2
        return if (array.size % 2 == 0) {
            (sortedArray[middle - 1] + sortedArray[middle]) / 2.0
        } else {
            sortedArray[middle].toDouble()
        }
    }

    fun calculateStats(array: IntArray): Stats? {
        if (array.isEmpty()) {
            return null
        }
        // These labels match the feature keys that convertHeartRate accepts.
        val sortedArray = array.sorted()
        return Stats(
            "max" to sortedArray.last().toFloat(),
            "min" to sortedArray.first().toFloat(),
            "median" to median(array).toFloat(),
            "std" to standardDeviation(array).toFloat()
        )
    }
    // Linear mapping per feature between devices: ring = a * aw + b.
    fun convertHeartRate(value: Float, feature: String = "mean", fromDevice: String = "ring", toDevice: String = "aw"): Float {
        val params: Map<String, Map<String, Float>> = mapOf(
            "mean" to mapOf("a" to 0.642f, "b" to 31.245f),
            "max" to mapOf("a" to 0.411f, "b" to 52.008f),
            "min" to mapOf("a" to 0.534f, "b" to 40.967f),
            "median" to mapOf("a" to 0.673f, "b" to 28.425f),
            "std" to mapOf("a" to 0.39f, "b" to 1.03f)
        )
        require(params.keys.contains(feature)) { "不支持的特征: $feature，可选项有 ${params.keys}" }
        require(fromDevice == "ring" || fromDevice == "aw") { "fromDevice 参数必须为 'ring' 或 'aw'" }
        require(toDevice == "ring" || toDevice == "aw") { "toDevice 参数必须为 'ring' 或 'aw'" }
        // The checks above run first, so an unknown feature throws even when no conversion
        // happens.
        if (fromDevice == toDevice) {
            return value
        }
        val a = params[feature]?.get("a")
        val b = params[feature]?.get("b")

        return when {
            fromDevice == "aw" && toDevice == "ring" -> {
                (a ?: 0f) * value + (b ?: 0f)
            }
            fromDevice == "ring" && toDevice == "aw" -> {
                (value - (b ?: 0f)) / (a ?: 1f)
            }
            else -> {
                throw IllegalArgumentException("设备转换方向无效: $fromDevice -> $toDevice")
            }
        }
    }

}
