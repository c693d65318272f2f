package com.syrozo.hrv.bean

/**
 * 健康数据状态
 */
object HealthyState {
    /**
     * 健康数据不理想
     */
    const val HEALTH_NOT_POOR = -1

    /**
     * 健康数据表现稳定
     */
    const val HEALTH_STABLE = 0

    /**
     * 健康数据很好
     */
    const val HEALTH_GOOD = 1

    /**
     * 健康数据非常好
     */
    const val HEALTH_VERY_GOOD = 2
}
