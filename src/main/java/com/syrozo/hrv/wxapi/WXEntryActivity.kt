package com.syrozo.hrv.wxapi

import android.os.Bundle
import com.syrozo.hrv.base.ComposeBaseActivity
import com.syrozo.hrv.compose.screen.shareCallBack
import com.syrozo.hrv.viewmodel.HomeViewModel
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity : ComposeBaseActivity(), IWXAPIEventHandler {
    // Not owned by this screen: it finishes at once, and a screen-owned model would cancel the
    // growth request when cleared.
    val viewModel = HomeViewModel()

    private lateinit var iwxapi: IWXAPI
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.iwxapi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER", false)
        // Delivers the incoming WeChat result to onReq or onResp on this handler.
        iwxapi.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq?) {}

    override fun onResp(resp: BaseResp) {
        // Non-OK codes skip both branches.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // type 1: auth login result, type 2: share message result
            if (resp.type == 1) {
                val code = (resp as SendAuth.Resp).code
            } else if (resp.type == 2) {
                // Growth is added only after a successful share.
                viewModel.addGrowths {}
                shareCallBack?.invoke(null)
            }
        }
        // Runs for every response, including failures and cancellations, so this entry screen
        // never stays open after the WeChat result is handled.
        finish()
    }
}
