package unnamed

/**
 * 步态事件检测参数配置。
 * 用于调整 findGaitEvents 函数的行为。
 *
 * @property minEventDistanceSamples 最小事件间隔 (样本点数)，用于避免在同一区域检测到过多假事件。
 * @property peakHeightMultiplier 峰值高度阈值乘数 (基于信号标准差)。
 * @property peakProminenceMultiplier 峰值突出度阈值乘数 (基于信号标准差)。
 * @property valleyHeightMultiplier 波谷高度阈值乘数。
 * @property valleyProminenceMultiplier 波谷突出度阈值乘数。
 */
data class GaitEventDetectionParams(
    val minEventDistanceSamples: Int,
    val peakHeightMultiplier: Double,
    val peakProminenceMultiplier: Double,
    val valleyHeightMultiplier: Double,
    val valleyProminenceMultiplier: Double
)
