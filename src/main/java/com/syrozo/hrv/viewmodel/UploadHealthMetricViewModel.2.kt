package com.syrozo.hrv.viewmodel

import androidx.lifecycle.scopeNetLife
import com.drake.net.Post
import com.syrozo.hrv.bean.Response
import com.syrozo.hrv.bean.isSuccess
import com.syrozo.hrv.network.toJson
import com.syrozo.hrv.utils.syrozo.SPUtils
import com.syrozo.hrv.utils.syrozo.TimeDateUtils

open class UploadHealthMetricViewModel : MeViewModel() {

    fun uploadHealthMetric(callback: ((isOk: Boolean) -> Unit)? = null) {
        scopeNetLife(block = uploadHealthMetricRequest(callback))
    }

    fun interactionSync(groupId: String = "0", memberId: String = "0") {
        // Skips the request when this group/member pair is already marked for today; a failed
        // request leaves the flag unset, so a later call retries.
        if (isInteractionSync(groupId, memberId)) return
        scopeNetLife {
            val response = Post<Response<Any?>>("/v2/interaction/sync") {
                param("data", listOf("groupId" to groupId, "memberId" to memberId).toJson())
            }.await()
            response.message
            response.code
            // Mark today's sync for this group/member as uploaded
            if (response.isSuccess) setIsUploadInteraction(groupId, memberId)
        }
    }

    fun isInteractionSync(groupId: String = "0", memberId: String = "0"): Boolean {
        // The key combines today's date with both ids, so each new day starts unsynced; the
        // defaults share one "<today>-0-0" entry.
        return SPUtils.getInstance().getBoolean("${TimeDateUtils.getTodayDate()}-$groupId-$memberId", false)
    }

    fun setIsUploadInteraction(groupId: String = "0", memberId: String = "0", isUpload: Boolean = true) {
        SPUtils.getInstance().put("${TimeDateUtils.getTodayDate()}-$groupId-$memberId", isUpload);
    }

}
