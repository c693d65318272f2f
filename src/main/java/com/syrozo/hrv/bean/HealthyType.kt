/*
 * Defines Int codes 1 to 10 for kinds of health data. They live in the companion object of an
 * interface with no members, so callers pass and compare plain Int values.
 */
package com.syrozo.hrv.bean

/**
 * 健康数据的类型
 */
interface HealthyType {

    /**
     * Nothing here checks that an incoming Int is one of these codes.
     */
    companion object {
        /**
         * 血氧
         */
        const val HEALTH_BLOOD_OXYGEN = 1

        /**
         * 心率
         */
        const val HEALTH_HEART_RATE = 2

        /**
         * 睡眠
         */
        const val HEALTH_SLEEP = 3

        /**
         * 步数
         */
        const val HEALTH_STEPS = 4

        /**
         * 运动
         */
        const val HEALTH_EXERCISE = 5

        /**
         * 呼吸率
         */
        const val HEALTH_BREATH = 6

        /**
         * 体温
         */
        const val HEALTH_TEMPERATURE = 7

        /**
         * 睡眠银行
         */
        const val HEALTH_SLEEP_BANK = 8

        /**
         * 行走对称性
         */
        const val HEALTH_WALKING_SYMMETRY = 9
        /**
         * 饮水提醒
         */
        const val HEALTH_DRINK_WATER = 10
    }
}
