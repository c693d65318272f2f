package com.syrozo.hrv.bean

// 定义一个枚举类来管理 type 的取值
enum class ThoughtChainType(val type: String) {
    /**
     * Enum names are uppercase; the lowercase string is kept in type.
     */
    HRV("hrv"), // HRV 类型
    RECOVER("recover"), // 恢复类型
    SLEEP("sleep"), // 睡眠类型
}
