package com.syrozo.hrv.bean

/**
 * Defaults give zero levels and growths, empty strings, and a non-empty default pet name.
 */
data class PetsInfoDtoBean(
    var currentLevel: Int = 0, //当前等级
    var petsAvatar: String = "",//宠物头像
    var todayGrowths: Int = 0,//今日成长值
    var noteText: String = "",//宠物简介
    var nextGrowths: Int = 0,  //升级需要的成长值
    var currentGrowths: Int = 0,  //当前成长值
    var avatar: String = "",  //用户头像
    var petsName: String = "花花", //宠物名字
)
