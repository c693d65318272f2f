package com.syrozo.hrv.common

import android.content.Context
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.syrozo.hrv.bean.Response
import com.syrozo.hrv.bean.VersionInfo
import com.syrozo.hrv.bean.isSuccess
import com.syrozo.hrv.compose.view.DialogManager
import com.syrozo.hrv.network.toJson
import com.syrozo.hrv.utils.ext.Toast

/**
 * The callback gets true only when the returned channel maps to no store, so no dialog was shown;
 * a failed request gives false and null.
 */
fun Context.appVersionUpdate(
    isToast: Boolean = false,
    callback: (next: Boolean, VersionInfo?) -> Unit = { _, _ -> }
) {
    withActivity {
        val activity = this
        scopeNetLife {
            val versionUpdate = Post<Response<VersionInfo>>("/v1/version/update.do") {
                param("data", listOf("channel" to "yyb").toJson())
            }.await()
            if (versionUpdate.isSuccess) {
                // Map the release channel to the package of its app store
                val apkAddress = when(versionUpdate.data!!.channel){
                    "syrozo" -> ""
                    "huawei" -> "com.huawei.appmarket"
                    "oppo" -> "com.oppo.market"
                    "google" -> "com.android.vending"
                    "360" -> "com.qihoo.appstore"
                    "xiaomi" -> "com.xiaomi.market"
                    "yyb" -> "com.tencent.android.qqdownloader"
                    "vivo"-> "com.bbk.appstore"
                    else -> ""
                }
                // An empty package, from "syrozo" or an unknown channel, means there is no store to
                // open, so no dialog appears.
                if(apkAddress.isNotEmpty()) {
                    // The dialog bean is replaced by a copy and then confirm is raised; confirming
                    // opens this app's page in the mapped store.
                    DialogManager.confirmDialogBean = DialogManager.confirmDialogBean.copy(
                        text = "最新版本：${versionUpdate.data.version}\n更新内容：${versionUpdate.data.content}",
                        title = "版本更新",
                        confirmBtnText = "立即更新",
                        cancelBtnText = "稍后更新",
                        callback = {
                            if (it) SkiHiAppUtils.goToAppStore(activity, "com.syrozo.hrv", apkAddress)
                        }
                    )
                    DialogManager.confirm = true
                }
                callback(apkAddress.isEmpty(), versionUpdate.data)
            } else {
                // The error is shown only when isToast is set.
                if (isToast) Toast(activity, versionUpdate.message)
                callback(false, null)
            }
        }
    }
}
