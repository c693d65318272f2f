package com.syrozo.hrv.database.bean

/**
 * 宠物等级详情
 */
data class PetsLevelBean(
    var id: Long = 0,
    var uid: String = "",
    var petsLevelName: String = "",
    var petsMediumUrl: String = "",
    var petsId: Long = 0,
    var uniqueKey: String = "$uid-$petsId",
    var text: String = "",
    var locked: Int = 0,
    var type: String = "",
    var isVip: Int = if (type.contains("platinum")) 1 else 0,
    var petsLevelImage: String = "",

    var status: Int = 0,

    // zip压缩包路径
    var localeZipPath: String = "",
    // 文件夹路径
    var localeFileDirPath: String = "",
) {
    // 生成唯一键
    fun generateUniqueKey() = "${uid}-${petsId}"
}
