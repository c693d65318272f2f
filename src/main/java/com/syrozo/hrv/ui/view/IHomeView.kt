/*
 * Callbacks through which the home screen receives its home data, its stage timeline data or a
 * failure message.
 */
package com.syrozo.hrv.ui.view

import com.syrozo.hrv.base.BaseIView
import com.syrozo.hrv.bean.HomeTouchRankBean
import com.syrozo.hrv.bean.ThoughtChainData

interface IHomeView : BaseIView {

    /**
     * 首页接口回执
     */
    fun onHomeDataSuccess(bean: HomeTouchRankBean)
    /**
     * 阶段时间轴数据回执
     */
    fun onThoughtChainSuccess(bean: ThoughtChainData)

    fun onFail(msg: String?)
}
