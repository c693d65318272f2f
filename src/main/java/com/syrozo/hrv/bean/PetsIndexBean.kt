/*
 * Groups growth records, level entries, pet details and level rights into one mutable holder, with
 * every field defaulting to empty or a fresh object.
 */
package com.syrozo.hrv.bean

import com.syrozo.hrv.database.bean.PetsLevelBean

data class PetsIndexBean(
    var growthsRecordList: MutableList<GrowthsRecordItemBean> = mutableListOf(),  //成长记录
    var petsLevelInfoList: MutableList<PetsLevelBean> = mutableListOf(),  //等级升级列表
    var petsInfoDto: PetsInfoDtoBean = PetsInfoDtoBean(),  //宠物信息
    var levelRightList: MutableList<LevelRightBean> = mutableListOf(),
)
