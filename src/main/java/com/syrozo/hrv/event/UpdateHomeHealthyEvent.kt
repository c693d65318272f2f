/*
 * Event carrying the panel bean list shown as home indicators; the list is replaceable.
 */
package com.syrozo.hrv.event

import com.syrozo.hrv.bean.CustomPanelBean

/**
 * Description: 首页指标更新事件
 */
class UpdateHomeHealthyEvent(selectData: List<CustomPanelBean>) {
    var healthyData: List<CustomPanelBean> = selectData
}
