/*
 * Turns live gyroscope and linear-acceleration readings into a walking-asymmetry percentage using
 * two ONNX models. Sensor callbacks fill two bounded queues. One IO loop pairs 50 readings of each
 * into normalized six-channel windows, and a second IO loop sends 30 windows at a time to a
 * walking classifier. Walking batches are accumulated until a non-walking batch follows at least
 * three of them; the stored windows are then re-standardized, cut into 512-sample windows and
 * scored by the asymmetry model. The score goes to shared app fields, the history table and a
 * cached log. Both loops start in startCollecting and run only while the shared isActive flag
 * stays true.
 */
package com.syrozo.hrv.utils.sykUtils

import ai.onnxruntime.OnnxTensor
import ai.onnxruntime.OrtEnvironment
import ai.onnxruntime.OrtSession

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope

import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.common.mWalkingAsymmetryTime
import com.syrozo.hrv.common.mWalkingAsymmetryValue
import com.syrozo.hrv.database.bean.SyroZoHistoryDataBean
import com.syrozo.hrv.database.dao.HistoryDataDao
import com.blankj.utilcode.util.LogUtils
import com.syrozo.hrv.utils.saveLogToCache
import com.syrozo.hrv.utils.ext.drainTo
import com.syrozo.hrv.utils.ext.median
import com.syrozo.hrv.utils.ext.smoothWithKalman
import com.syrozo.hrv.utils.ext.toTwoDecimal
import com.syrozo.hrv.utils.syrozo.TimeDateUtils

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Collections
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.LinkedBlockingQueue

import kotlin.math.exp
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sqrt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.GaitEventDetectionParams
import unnamed.calculateStdDev
import unnamed.findGaitEvents

/**
 * Acts as its own SensorEventListener; the queues, the in-progress window and the walking
 * accumulators are instance state shared between sensor callbacks and the two IO loops.
 */
class SensorDataCollector(private val context: Context) : SensorEventListener {

    /**
     * A failed lookup yields null, and every later sensor call goes through ?. so it is skipped
     * rather than throwing.
     */
    private val sensorManager by lazy {
        try {
            context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        } catch (e: Exception) {
            null
        }
    }
    /**
     * Reading this during construction forces the lazy sensorManager at once; it is null when the
     * manager is null or the device has no such sensor.
     */
    private val gyroscope = sensorManager?.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
    private val linearAccelSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION)

    /**
     * Samples per window: it fixes the first model's input shape (…, 6, 50), the loop in
     * processBatches and the queue capacity of 100.
     */
    private val size = 50
    /**
     * Windows per classifier run; runONNXRuntime reads exactly this many windows and uses it as
     * the tensor's leading dimension.
     */
    private val batchSize: Long = 30L

    // Bounded at two windows, so a sensor that runs ahead or alone is cleared when full.
    private val linearAccQueue by lazy { LinkedBlockingQueue<FloatArray>(size * 2) }
    private val gyroQueue by lazy { LinkedBlockingQueue<FloatArray>(size * 2) }
    /**
     * Completed 50×6 windows waiting for the classifier loop; no capacity bound is set.
     */
    private val bufferQueue by lazy { ConcurrentLinkedQueue<Array<FloatArray>>() }
    private val ortEnvironment by lazy { OrtEnvironment.getEnvironment() }
    /**
     * Read from assets on the first classifier run, so that first inference on the IO loop also
     * pays for loading the model and building the session.
     */
    private val ortSession: OrtSession by lazy {
        context.assets.open("walkingModel_20250508.onnx").use { inputStream ->
            val modelBytes = inputStream.readBytes()
            ortEnvironment.createSession(modelBytes, OrtSession.SessionOptions())
        }
    }
    /**
     * Built only when a walking stretch is first scored.
     */
    private val walkingAsymmetrySession: OrtSession by lazy {
        context.assets.open("walkingAsymmetry_model_20250513.onnx").use { inputStream ->
            val modelBytes = inputStream.readBytes()
            ortEnvironment.createSession(modelBytes, OrtSession.SessionOptions())
        }
    }

    /**
     * One six-slot array reused for every sample; checkAndAddToBuffer stores copies, so
     * overwriting it in place does not alter windows already built.
     */
    private var currentData: FloatArray? = null
    /**
     * Per-axis x, y, z means in g units, matching the division by 9.81 in processBatches; the
     * index order follows the sensor's values array.
     */
    val accelSensorTrainMean =
        listOf(-0.005165f, 0.045794f, 0.037883f)
    val gyroscopeTrainMean =
        listOf(0.004127f, 0.016184f, 0.013612f)
    val accelSensorTrainStd =
        listOf(0.329434f, 0.536825f, 0.381193f)
    val gyroscopeTrainStd =
        listOf(1.321412f, 1.246579f, 0.822903f)
    /**
     * Six-channel statistics for the asymmetry model, ordered accel x, y, z then gyro x, y, z, the
     * same order as each stored sample.
     */
    val walkingAsymmetryTrainMean =
        listOf(0.00598012f, -0.02256842f, -0.01220148f, -0.00947307f, -0.00015612f, 0.015454f)
    val walkingAsymmetryTrainStd =
        listOf(0.24234986f, 0.26554865f, 0.35492486f, 1.2274399f, 1.5275317f, 0.59446937f)

    /**
     * Both polling loops test this each pass, so after it turns false each loop exits within one
     * delay.
     */
    var isActive = false

    private var mLifecycleScope: CoroutineScope

    private val currentBatch by lazy { ArrayList<FloatArray>(size) }
    private val walkingStateList by lazy { mutableListOf<Float>() }
    private val walkingAllBatchArray by lazy { mutableListOf<Array<FloatArray>>() }
    private val walkingAllResultsArray by lazy { mutableListOf<FloatArray>() }

    /**
     * With an activity, the loops run in its lifecycleScope and end when it is destroyed, and the
     * observer also unregisters the sensors; otherwise a standalone scope is made, and only
     * stopCollecting ends its loops, through isActive.
     */
    init {
        if (context is AppCompatActivity) {
            mLifecycleScope = context.lifecycleScope
            context.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    stopCollecting()
                }
            })
        } else {
            mLifecycleScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        }
    }

    /**
     * Each call registers both sensors at SENSOR_DELAY_GAME and launches a new pair of polling
     * loops.
     */
    fun startCollecting() {
        sensorManager?.registerListener(this,gyroscope,SensorManager.SENSOR_DELAY_GAME)
        sensorManager?.registerListener(this,linearAccelSensor,SensorManager.SENSOR_DELAY_GAME)
        isActive = true
        startBatchProcessing()
    }

    private fun startBatchProcessing() {
        mLifecycleScope.launch(Dispatchers.IO) {
            while (isActive) {
                // Waits until both sensors have 50 readings so row i of each batch can be paired;
                // readings are matched by arrival order, not by timestamp.
                if (linearAccQueue.size >= size && gyroQueue.size >= size) {
                    val linearAccBatch = ArrayList<FloatArray>()
                    val gyroBatch = ArrayList<FloatArray>()
                    // LinkedBlockingQueue's own drainTo removes at most 50, leaving any surplus
                    // for the next pass.
                    linearAccQueue.drainTo(linearAccBatch, size)
                    gyroQueue.drainTo(gyroBatch, size)
                    processBatches(linearAccBatch, gyroBatch)
                }
                delay(100)
            }
        }
        mLifecycleScope.launch(Dispatchers.IO) {
            while (isActive) {
                // Once 30 windows are queued (1500 samples per sensor when no sample was skipped),
                // they go to the classifier as one batch.
                if (bufferQueue.size >= batchSize) {
                    val linearAccBatch = ArrayList<Array<FloatArray>>()
                    // ConcurrentLinkedQueue has no member drainTo, so this calls the imported
                    // extension, limited to 30.
                    bufferQueue.drainTo(linearAccBatch, batchSize.toInt())
                    runONNXRuntime(linearAccBatch)
                }
                delay(800)
            }
        }
    }

    fun stopCollecting() {
        sensorManager?.unregisterListener(this)
        // Only the loops end here; queued readings, the partial window and the walking
        // accumulators are kept.
        isActive = false
    }

    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor.type) {
            Sensor.TYPE_LINEAR_ACCELERATION -> {
                // Copied because the framework may reuse the event and its values array for later
                // callbacks.
                val values = event.values.copyOf()
                // offer fails only when 100 readings are pending; the whole queue is then dropped
                // instead of blocking the callback.
                if (!linearAccQueue.offer(values)) {
                    linearAccQueue.clear()
                    return
                }
            }

            Sensor.TYPE_GYROSCOPE -> {
                val values = event.values.copyOf()
                if (!gyroQueue.offer(values)) {
                    gyroQueue.clear()
                }
            }
        }
    }

    /**
     * Required by SensorEventListener; accuracy changes are ignored.
     */
    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {

    }

    private fun processBatches(
        linearAccBatch: List<FloatArray>,
        gyroBatch: List<FloatArray>
    ) {
        require(linearAccBatch.size == gyroBatch.size) { "队列长度不一致" }
        repeat(size) {
            // Acceleration is converted from m/s² to g, then z-scored per axis; e.g. x = 9.81
            // gives (1 + 0.005165) / 0.329434 ≈ 3.05.
            val normalizedAccel = linearAccBatch[it].mapIndexed { index, value ->
                ((value / 9.81f) - accelSensorTrainMean[index]) / accelSensorTrainStd[index]
            }.toFloatArray()
            val normalizedGyro = gyroBatch[it].mapIndexed { index, value ->
                (value - gyroscopeTrainMean[index]) / gyroscopeTrainStd[index]
            }.toFloatArray()
            val data = getOrCreateCurrentData()
            normalizedAccel.copyInto(data, 0, 0, 3)
            normalizedGyro.copyInto(data, 3, 0, 3)
            checkAndAddToBuffer(data)
        }
    }

    fun checkAndAddToBuffer(data: FloatArray) {
        // processBatches writes all six slots before calling, so the initial NaN fill never
        // reaches here; a sample is skipped only when a reading or its normalization is NaN.
        if (data.any { it.isNaN() }) {
            return
        }
        currentBatch.add(data.copyOf())
        // A window is emitted once 50 valid samples have built up, so skipped samples make a
        // window span more than 50 sensor readings; the list is copied to an array before clear().
        if (currentBatch.size == size) {
            if (!bufferQueue.offer(currentBatch.toTypedArray())) {
                bufferQueue.clear()
            }
            currentBatch.clear()
        }
    }

    fun getOrCreateCurrentData(): FloatArray {
        if (currentData == null) {
            currentData = FloatArray(6) { Float.NaN }
        }
        return currentData!!
    }

    /**
     * Reads batchArray indices 0 to 29 without a size check, so a shorter list throws
     * IndexOutOfBoundsException.
     */
    fun runONNXRuntime(batchArray: List<Array<FloatArray>>) {
        // 30 × 6 × 50 floats at 4 bytes each, 36,000 bytes, in native byte order as required for a
        // direct buffer handed to the tensor.
        val buffer = ByteBuffer.allocateDirect(batchSize.toInt() * 6 * size * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
        // Transposes each 50×6 window into channel-major order: sample k, channel j of window i
        // lands at offset i·300 + j·50 + k.
        for (index in 0L until batchSize) {
            for (j in 0 until 6) {
                for (k in 0 until size) {
                    buffer.put(batchArray[index.toInt()][k][j])
                }
            }
        }
        // Puts the position back to 0; after the puts it sits at the end and the tensor would see
        // no remaining data.
        buffer.rewind()
        val shape = longArrayOf(batchSize, 1L, 6, size.toLong())
        val resultsArray = OnnxTensor.createTensor(ortEnvironment, buffer, shape).use { inputTensor ->
            val inputs = Collections.singletonMap("input", inputTensor)

            // Output 0 is cast to one score row per window; any other output type fails this cast.
            ortSession.run(inputs).use { output ->
                // 确保模型输出类型为 Array<FloatArray>
                output[0].value as Array<FloatArray>
            }
        }
        handleONNXResultData(resultsArray, batchArray)
    }

    fun handleONNXResultData(
        resultsArray: Array<FloatArray>,
        batchArray: List<Array<FloatArray>>
    ) {
        val length = resultsArray.size
        if (length == 0) {
            return
        }
        // Per window, the first four softmax classes are summed into one walking probability.
        val probsList = resultsArray.map { row ->
            val probs = softmax(row)
            probs.take(4).sum() // 取前4个概率相加
        }
        LogUtils.w("sensor -> \n概率列表(已排序): \n${probsList.sorted().joinToString("\n")}\n阈值: ${probsList.sorted()[(probsList.size * 0.2).toInt()]}")

        // 20th-percentile probability: with 30 windows the index is 6, so the batch counts as
        // walking only when at least 24 of its 30 windows reach 0.4.
        val threshold = probsList.sorted()[(probsList.size * 0.2).toInt()]
        // Walking batches are stored and the method returns early, so the accumulators survive
        // until a non-walking batch arrives.
        if (threshold >= 0.4f) {
            walkingStateList.add(threshold)
            walkingAllBatchArray.addAll(batchArray)
            walkingAllResultsArray.addAll(resultsArray.toMutableList())
            return
        } else if (walkingStateList.size >= 3) {
            // Reached on a non-walking batch after three or more walking ones, which is 4500
            // samples when each batch holds 30 full windows.
            val cloneWalkingAllBatchArray = walkingAllBatchArray.toMutableList()
            walkingAllBatchArray.clear()
            // Undoes the z-score, giving acceleration in g rather than m/s², since the 9.81
            // division is not reversed.
            val accelRows = cloneWalkingAllBatchArray.flatMap { batch ->
                batch.map { row ->
                    row.take(3).mapIndexed { index, value ->
                        value * accelSensorTrainStd[index] + accelSensorTrainMean[index]
                    }.toFloatArray()
                }
            }.toTypedArray()
            val gyroRows = cloneWalkingAllBatchArray.flatMap { batch ->
                batch.map { row ->
                    row.takeLast(3).mapIndexed { index, value ->
                        value * gyroscopeTrainStd[index] + gyroscopeTrainMean[index]
                    }.toFloatArray()
                }
            }.toTypedArray()
            // Each channel is restored to sensor scale and then z-scored again with the asymmetry
            // model's own means and deviations.
            val asymmetryModelInput = cloneWalkingAllBatchArray.flatMap { batch ->
                batch.map { row ->
                    row.mapIndexed { index, value ->
                        val (std, mean) = if (index < 3) {
                            accelSensorTrainStd[index] to accelSensorTrainMean[index]
                        } else {
                            gyroscopeTrainStd[index - 3] to gyroscopeTrainMean[index - 3]
                        }
                        // 先还原到原始尺度，再用新的标准差和均值进行标准化
                        val originalValue = value * std + mean
                        (originalValue - walkingAsymmetryTrainMean[index]) /
                                walkingAsymmetryTrainStd[index]
                    }.toFloatArray()
                }
            }
            // Magnitude per sample in g; e.g. a row (0.3, 0.4, 0) gives 0.5.
            val accelMagnitudes = accelRows.map { row ->
                val (x,y,z) = row.take(3)
                sqrt((x.pow(2) + y.pow(2) + z.pow(2)))
            }
            // Scored before the deviation check, so the model runs even when the result is later
            // discarded.
            val (asymmetryValue, asymmetryResults) = calculateWalkingAsymmetry(asymmetryModelInput)
            LogUtils.w("sensor -> 不对称值: $asymmetryValue")
            val processedData = accelMagnitudes.smoothWithKalman()
            val xArray = processedData.map { it.toDouble() }.toDoubleArray()
            val axStd = xArray.calculateStdDev()
            // A NaN deviation skips publishing, storage and the log, but the accumulators are
            // still cleared below.
            if (!axStd.isNaN()) {
                val params = GaitEventDetectionParams(
                    minEventDistanceSamples = 10,        // 最小峰间距
                    peakHeightMultiplier = 0.8,     // 正峰阈值 (g)
                    valleyHeightMultiplier = 0.5,   // 负峰阈值 (g)
                    peakProminenceMultiplier = 0.8,    // 正峰显著性
                    valleyProminenceMultiplier = 0.5   // 负峰显著性
                )
                val (events, indices) = findGaitEvents(xArray, params)

                // 分别获取峰值和谷值的索引
                val peakIndices = events.filter { it.second == "peak" }.map { it.first }
                val valleyIndices = events.filter { it.second == "valley" }.map { it.first }

                // The shared fields are set even when the score is 0.0, which
                // calculateWalkingAsymmetry returns when the model output has an unexpected type.
                mWalkingAsymmetryValue = "$asymmetryValue%"
                mWalkingAsymmetryTime = TimeDateUtils.currentTime()
                if (asymmetryValue != 0.0) {
                    // Only nonzero scores are stored; the timestamp doubles as the row's ringId.
                    HistoryDataDao.update(
                        SyroZoHistoryDataBean(
                            ringId = mWalkingAsymmetryTime,
                            time = mWalkingAsymmetryTime,
                            userId = AppData.userId,
                            mac = AppData.deviceAddress,
                            walkingAsymmetry = asymmetryValue
                        )
                    )
                }
                // Report of the restored sensor rows, model inputs and both models' outputs for
                // this walking stretch.
                val intervals = "时间戳: ${mWalkingAsymmetryTime}\n\n" +
                        "步伐不对称率: ${asymmetryValue}%\n\n" +
                        "加速度传感器列表(已还原标准差和平均值): \n" +
                        accelRows.joinToString("\n") { row ->
                            row.joinToString(",")
                        } +
                        "\n\n陀螺仪列表(已还原标准差和平均值): \n" +
                        gyroRows.joinToString("\n") { row ->
                            row.joinToString(",")
                        } +
                        "\n\n模型输入列表(已还原标准差和平均值): \n" +
                        asymmetryModelInput.joinToString("\n") { row ->
                            row.joinToString(", ")
                        } +
                        "\n\n步态检测模型输出列表: \n" +
                        walkingAllResultsArray.joinToString("\n") { row ->
                            row.joinToString(",")
                        } +
                        "\n\n最终步伐模型输出列表: \n" +
                        asymmetryResults.joinToString("\n")
                // isCover = true is passed so the cache log holds this report in place of the
                // previous one.
                intervals.saveLogToCache(
                    context,
                    isCover = true
                )
            }
        }
        // Also reached on a non-walking batch with fewer than three walking ones before it, so a
        // short walking stretch is discarded.
        walkingStateList.clear()
        walkingAllBatchArray.clear()
        walkingAllResultsArray.clear()
    }

    /**
     * E.g. peaks [10, 40], valleys [5, 25, 55]: valley 5 is dropped, pairs (10, 25) and (40, 55)
     * are kept, and at 20 ms per sample the result is [(300, 300)], as the last pair has no next
     * peak.
     */
    fun calculateGaitIntervals(
        peakIndices: List<Int>,
        valleyIndices: List<Int>,
        sampleIntervalMs: Int = 20 // 每个采样点间隔20毫秒
    ): List<Pair<Long, Long>> {
        // 处理首个波谷在首个波峰之前的情况
        val adjustedValleyIndices = if (peakIndices.isNotEmpty() &&
            valleyIndices.isNotEmpty() && valleyIndices.first() < peakIndices.first()
        ) {
            valleyIndices.drop(1) // 跳过第一个波谷
        } else {
            valleyIndices
        }

        // 确保峰谷数量匹配
        val minSize = minOf(peakIndices.size, adjustedValleyIndices.size)
        val truncatedPeaks = peakIndices.take(minSize)
        val truncatedValleys = adjustedValleyIndices.take(minSize)

        // 过滤有效的峰谷对（波谷必须在波峰之后）
        val validPairs = truncatedPeaks.zip(truncatedValleys).filter { (peak, valley) ->
            valley > peak
        }

        // 计算每个峰谷对的间隔
        val intervals = validPairs.mapIndexed { index, (peak, valley) ->
            val peakToValley = (valley - peak) * sampleIntervalMs

            // 找到当前波谷后的第一个波峰（如果存在）
            val nextPeakAfterValley = peakIndices.getOrNull(index + 1)
            // A pair with no later peak gets 0 and is then removed by the filter on the second
            // value.
            val valleyToNextPeak = nextPeakAfterValley?.let {
                (it - valley) * sampleIntervalMs
            } ?: 0

            Pair(
                peakToValley.toLong(),
                valleyToNextPeak.toLong()
            )
        }.filter { it.second > 0 }

        return intervals
    }

    // 计算步态不对称性
    fun calculateWalkingAsymmetry(allArray: List<FloatArray>): Pair<Double, Array<FloatArray>> {
        // Samples per window for the asymmetry model; e.g. 4500 rows make 8 windows and the last
        // 404 rows are dropped.
        val windowSize = 512
        val lastDimension = 6
        val windowCount = floor(allArray.size.toDouble() / windowSize).toInt()

        // 分割数据为固定窗口
        val segmentedList = allArray.chunked(windowSize).filter { it.size == windowSize }

        // 准备输入张量
        val buffer = ByteBuffer.allocateDirect(windowCount * lastDimension * windowSize * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()

        // 填充数据：按照 windowCount × 6 × 512 的顺序
        for (w in 0 until windowCount) {
            // Channel-major layout: sample t, channel d of window w lands at offset w·3072 + d·512
            // + t.
            for (d in 0 until lastDimension) {
                for (t in 0 until windowSize) {
                    buffer.put(segmentedList[w][t][d])
                }
            }
        }
        // Back to position 0 so the tensor reads the whole buffer.
        buffer.rewind()

        // 创建 ONNX 输入
        val inputShape = longArrayOf(windowCount.toLong(), 1L, lastDimension.toLong(), windowSize.toLong())
        val resultValue = OnnxTensor.createTensor(ortEnvironment, buffer, inputShape).use { inputTensor ->
            val inputs = Collections.singletonMap("input", inputTensor)

            // 运行推理
            walkingAsymmetrySession.run(inputs).use { output ->
                // 处理结果为一维数组
                output[0].value
            }
        }
        // Checks the output type instead of casting blindly; any other type gives a score of 0.0
        // and an empty array.
        return if (resultValue is Array<*> && resultValue.isArrayOf<FloatArray>()) {
            @Suppress("UNCHECKED_CAST")
            val resultsArray = resultValue as Array<FloatArray>
            LogUtils.w("sensor -> 步态计算模型输出: ${resultsArray.joinToString("\n") { row ->
                row.joinToString(",")
            }}")
            val result = resultsArray.flatMap { it.toList() } // 二维转一维
            // The median of every output value passes through asymetrySigmoid and is rounded by
            // toTwoDecimal; e.g. a median of 60 gives 8.77.
            val median = asymetrySigmoid(result.median()).toTwoDecimal()
            Pair(median,resultsArray) // 取中位数
        } else {
            0.0 to emptyArray<FloatArray>()
        }
    }

    // 计算步态不对称性
    fun calculateWalkingAsymmetry(peak: Double, valley: Double): Double {
        // 确保避免除以零
        if (valley == 0.0) {
            // The score is (|ln(peak / valley)| − 0.1) floored at 0, times 100; e.g. peak 1.2,
            // valley 1.0 gives (0.182 − 0.1) × 100 ≈ 8.2.
            throw IllegalArgumentException("valley cannot be zero")
        }
        // 计算对数并应用非线性变换
        val asymmetry = ln(peak / valley)

        // 应用阈值并进行适当的缩放
        val thresholdedAsymmetry = (kotlin.math.abs(asymmetry) - 0.1).coerceAtLeast(0.0)

        // 返回最终的不对称性分数
        return thresholdedAsymmetry * 100 // 将结果转换为百分比
    }

    fun softmax(input: FloatArray): List<Float> {
        // Subtracting the maximum keeps exp from overflowing without changing the result; empty
        // input gives an empty list.
        val max = input.maxOrNull() ?: 0f
        val expScores = input.map { exp(it - max) }
        val sumExp = expScores.sum()
        return expScores.map { it / sumExp }
    }

    fun asymetrySigmoid(x: Double): Double {
        // Logistic curve centred at 50 with scale 10 and ceiling 12, so results stay between 0 and
        // 12; x = 50 gives 6.
        return 12 / (1 + exp(- ((x - 50) / 10)))
    }
}
