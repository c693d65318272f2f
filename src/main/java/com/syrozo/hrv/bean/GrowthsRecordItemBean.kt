package com.syrozo.hrv.bean

//经验值列表
data class GrowthsRecordItemBean(
    var growths: Int = 0,
    var growthsName: String = "",
    var bgColor: String = "",
    var growthsCode: String = "",
)
