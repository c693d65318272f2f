/*
 * Shares one image to Xiaohongshu or WeChat and reports the result through an optional Boolean
 * callback. shareXiaoHongShu wraps a Uri in an XhsNote for the Xiaohongshu SDK. shareWX sends a
 * Bitmap to a WeChat chat through Umeng's ShareAction without a share panel. shareWX1 builds a
 * WeChat SDK request by hand. In the first two, a success result maps to true, while errors and
 * cancels map to false.
 */
package com.syrozo.hrv.utils

import com.blankj.utilcode.util.ImageUtils
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.xingin.xhssharesdk.callback.XhsShareCallback
import com.xingin.xhssharesdk.core.XhsShareSdk
import com.xingin.xhssharesdk.model.sharedata.XhsImageInfo
import com.xingin.xhssharesdk.model.sharedata.XhsImageResourceBean
import com.xingin.xhssharesdk.model.sharedata.XhsNote

object ShareUtils {

    fun shareXiaoHongShu(
        context: Context?,
        uri: Uri,
        callBack: ((Boolean) -> Unit)? = null,
    ) {
        val shareNote = XhsNote()

        //准备要分享的图片
        val listStu: MutableList<XhsImageResourceBean> = ArrayList()
        // The note carries a single image. More XhsImageResourceBean entries in this list would
        // add more images to the note.
        listStu.add(XhsImageResourceBean(uri))
        shareNote.setImageInfo(XhsImageInfo(listStu))

        XhsShareSdk.shareNote(context, shareNote)

        // The listener goes in through XhsShareSdk.setShareCallback after shareNote has been
        // called, not with the note, so results reach whichever listener is set at that moment.
        XhsShareSdk.setShareCallback(object : XhsShareCallback {

            override fun onSuccess(sessionId: String?) {
                Log.i("xhs", "onSuccess: 分享成功！！！")
                callBack?.invoke(true)
            }

            override fun onError(
                sessionId: String,
                errorCode: Int,
                errorMessage: String,
                throwable: Throwable?,
            ) {
                Log.i("xhs", "onError: 分享失败!! $sessionId $errorCode $errorMessage $throwable")
                callBack?.invoke(false)
            }

            // The second error form carries both new and old error codes. It also reports false,
            // so the caller sees the same outcome for either error callback.
            override fun onError2(
                sessionId: String,
                newErrorCode: Int,
                oldErrorCode: Int,
                errorMessage: String,
                throwable: Throwable?,
            ) {
                callBack?.invoke(false)
                Log.i(
                    "xhs",
                    "onError: 分享失败!! $sessionId $newErrorCode $oldErrorCode $errorMessage $throwable"
                )
            }
        })
    }

    fun shareWX(
        context: Activity?,
        bitmap: Bitmap,
        callBack: ((Boolean) -> Unit)? = null
    ) {
        val uMImage = UMImage(context, bitmap)
        // The same bitmap serves as both the shared image and its thumbnail.
        uMImage.thumb = UMImage(context, bitmap)
        //直接分享图片，无分享面板

        ShareAction(context)
            .setPlatform(SHARE_MEDIA.WEIXIN)
            .withText("hello")
            .withMedia(uMImage)
            .setCallback(object : UMShareListener {
                override fun onResult(share_media: SHARE_MEDIA?) {
                    callBack?.invoke(true)
                }

                override fun onError(share_media: SHARE_MEDIA?, throwable: Throwable?) {
                    callBack?.invoke(false)
                }

                override fun onCancel(p0: SHARE_MEDIA?) {
                    callBack?.invoke(false)
                }

                // onStart does nothing, so the callback runs only on result, error or cancel.
                override fun onStart(p0: SHARE_MEDIA?) {
                }

            })
            .share()
    }

    fun shareWX1(
        context: Activity?,
        bitmap: Bitmap,
        callBack: ((Boolean) -> Unit)? = null
    ) {
        // 通过appId得到IWXAPI这个对象
        val iwxapi: IWXAPI = WXAPIFactory.createWXAPI(
            context,
            "YOUR_WECHAT_APP_ID",
            false
        )
        val imgObj = WXImageObject(bitmap)
        val msg = WXMediaMessage()
        msg.mediaObject = imgObj
        // The 100×100 thumbnail is made before the source is recycled. After this call the
        // caller's bitmap can no longer be drawn or read.
        val thumb: Bitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true)
        bitmap.recycle()
        msg.thumbData = ImageUtils.bitmap2Bytes(thumb)
        val req: SendMessageToWX.Req = SendMessageToWX.Req()
        // The transaction id is the current time in milliseconds followed by "img", which tells
        // requests apart.
        req.transaction = System.currentTimeMillis().toString() + "img"
        req.message = msg
        // WXSceneSession sends the image to a chat rather than to moments or favourites.
        req.scene = SendMessageToWX.Req.WXSceneSession // 分享到聊天界面, 默认发送到对话
        iwxapi.sendReq(req)
    }
}
