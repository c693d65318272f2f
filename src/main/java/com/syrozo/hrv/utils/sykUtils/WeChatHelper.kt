/*
 * Opens a WeChat customer service chat for a link, sending a WXOpenCustomerServiceChat request
 * when the installed app reports a high enough API level and otherwise opening the link in a
 * browser.
 */
package com.syrozo.hrv.utils.sykUtils

import android.content.Context
import com.syrozo.hrv.utils.ext.openBrowser
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WeChatHelper {
    private const val APP_ID = "YOUR_WECHAT_APP_ID"
    private const val CORP_ID = "YOUR_WECHAT_CORP_ID"
    private const val DEFAULT_URL = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"
    
    fun openWXCustomerServiceChat(context: Context, kfUrl: String = DEFAULT_URL) {
        val api = WXAPIFactory.createWXAPI(context, APP_ID)

        // wxAppSupportAPI reports the API level of the installed WeChat app.
        val wxSdkVersion: Int = api.wxAppSupportAPI
        // 微信版本支持打开客服会话时直接跳转 否则使用浏览器打开
        if (wxSdkVersion >= 671090490) {
            val req = WXOpenCustomerServiceChat.Req()
            req.corpId = CORP_ID
            req.url = kfUrl  // 微信客服链接
            api.sendReq(req)
        }else {
            context.openBrowser(kfUrl)
        }
    }
}
