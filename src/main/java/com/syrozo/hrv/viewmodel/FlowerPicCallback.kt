/*
 * Adapts a ResponseCallback for pet-message responses into a RequestCallback by forwarding every
 * success and error, unchanged, to the wrapped callback.
 */
package com.syrozo.hrv.viewmodel

import com.syrozo.hrv.bean.PetsMessageInfoBean
import com.syrozo.hrv.network.common_bean.bean.BaseResponse
import com.syrozo.hrv.network.common_bean.callback.RequestCallback
import com.syrozo.hrv.network.common_bean.callback.ResponseCallback
import com.syrozo.hrv.network.common_bean.exception.NetException

class FlowerPicCallback(
    private val callback: RequestCallback<BaseResponse<PetsMessageInfoBean>>
) : ResponseCallback<BaseResponse<PetsMessageInfoBean>>() {

    /**
     * The whole BaseResponse is passed on, not just its payload, so any status checking is left to
     * the wrapped callback.
     */
    override fun onSuccess(response: BaseResponse<PetsMessageInfoBean>) {

        callback.onSuccess(response)
    }

    override fun onError(e: NetException) {

        callback.onError(e)
    }
}
