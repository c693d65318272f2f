/*
 * Presenter for IHomeView whose getHomeData places the session id in a parameter map.
 */
package com.syrozo.hrv.ui.presenter

import com.syrozo.hrv.base.BasePresenter
import com.syrozo.hrv.ui.view.IHomeView

class HomePresenter : BasePresenter<IHomeView>() {

    /**
     * 获取首页数据
     */
    fun getHomeData(sessionId: String) {
        val params = HashMap<String, Any>()
        params["sessionId"] = sessionId
    }
}
