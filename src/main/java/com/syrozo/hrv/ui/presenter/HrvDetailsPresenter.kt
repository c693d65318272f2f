/*
 * Fetches the flower picture for a session through HomeViewModel and hands the result to the
 * attached IHrvDetailsView.
 */
package com.syrozo.hrv.ui.presenter

import com.syrozo.hrv.base.BasePresenter
import com.syrozo.hrv.bean.PetsMessageInfoBean
import com.syrozo.hrv.network.common_bean.bean.BaseResponse
import com.syrozo.hrv.network.common_bean.callback.RequestCallback
import com.syrozo.hrv.network.common_bean.exception.NetException
import com.syrozo.hrv.ui.view.IHrvDetailsView
import com.syrozo.hrv.viewmodel.HomeViewModel

class HrvDetailsPresenter : BasePresenter<IHrvDetailsView>() {

    /**
     * 获取花朵图片
     */
    fun getFlowerPic(sessionId: String, viewModel: HomeViewModel) {
        val params: MutableMap<String, Any> = HashMap()
        params["sessionId"] = sessionId
        // The request carries only the session id under the key sessionId; HomeViewModel performs
        // the call and answers through the callback below.
        viewModel.getFlowerPic(
            params,
            object : RequestCallback<BaseResponse<PetsMessageInfoBean>>() {
                override fun onSuccess(data: BaseResponse<PetsMessageInfoBean>?) {
                    // When view is null the response is dropped; the inner data may itself be null
                    // and is passed on unchanged.
                    if (view != null) {
                        view?.onFlowerPicSuccess(data?.data)
                    }
                }

                override fun onError(e: NetException?) {
                    if (view != null) {
                        view?.onFail(e?.message)
                    }
                }

            })
    }
}
