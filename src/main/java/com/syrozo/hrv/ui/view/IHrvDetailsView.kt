/*
 * Receives the possibly null flower picture result, or a failure message, from
 * HrvDetailsPresenter.
 */
package com.syrozo.hrv.ui.view

import com.syrozo.hrv.base.BaseIView
import com.syrozo.hrv.bean.PetsMessageInfoBean

interface IHrvDetailsView : BaseIView {

    /**
     * 花朵图片接口回执
     */
    fun onFlowerPicSuccess(bean: PetsMessageInfoBean?)

    fun onFail(msg: String?)
}
