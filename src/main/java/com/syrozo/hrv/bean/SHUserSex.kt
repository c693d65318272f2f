package com.syrozo.hrv.bean

/**
 * 性别
 */
enum class SHUserSex {
    /**
     * 未设置
     */
    NOT_SET,

    /**
     * 男性
     */
    MALE,

    /**
     * 女型
     */
    FEMALE
}
