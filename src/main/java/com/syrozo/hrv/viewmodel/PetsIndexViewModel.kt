/*
 * Fetches pet index data and pet level rights over HTTP, and maps a level number to a mipmap icon
 * id. Both request methods set the shared DialogManager loading text and flag, then launch a
 * network scope. They clear the flag on success or failure and report through an optional
 * callback. On cancellation they hide the loader but skip the callback. The icon lookup reads
 * R.mipmap by reflection and falls back to the level 1 icon.
 */
package com.syrozo.hrv.viewmodel

import androidx.lifecycle.scopeNetLife
import com.drake.net.Post
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.LevelRightBean
import com.syrozo.hrv.bean.PetsIndexBean
import com.syrozo.hrv.bean.Response
import com.syrozo.hrv.bean.isSuccess
import com.syrozo.hrv.compose.view.DialogManager
import com.syrozo.hrv.network.toJson
import com.blankj.utilcode.util.StringUtils
import kotlinx.coroutines.CancellationException

class PetsIndexViewModel : BaseViewModel() {
    fun getPetsIndexInfo(callback: ((Boolean, PetsIndexBean?) -> Unit)?) {
        DialogManager.loadingText = StringUtils.getString(R.string.requesting)
        DialogManager.isLoading = true
        scopeNetLife {
            val response = try {
                Post<Response<PetsIndexBean>>(
                    "/v1/pets/index.do"
                ).await()
            } catch (e: Exception) {
                DialogManager.isLoading = false
                // A non-cancellation failure reports (false, null); rethrowing hands the error on
                // to the scope.
                if (e !is CancellationException) callback?.invoke(false, null)
                throw e
            }
            val data = response.data
            // On success the callback runs before the loader is hidden, with the server's success
            // flag and possibly null data.
            callback?.invoke(response.isSuccess(), data)
            DialogManager.isLoading = false
        }
    }

    fun getPetsRights(level: Int = 1, callback: ((Boolean, MutableList<LevelRightBean>?) -> Unit)? = null) {
        DialogManager.loadingText = StringUtils.getString(R.string.requesting)
        DialogManager.isLoading = true
        scopeNetLife {
            // The level goes into a list of pairs that toJson serializes into a single "data" form
            // field.
            var params = mutableListOf<Pair<String,Any>>()
            params.add(Pair("level",level))
            val response = try {
                Post<Response<PetsIndexBean>>(
                    "/v1/pets/rights.do"
                ) {
                    param("data", toJson(params))
                }.await()
            } catch (e: Exception) {
                DialogManager.isLoading = false
                if (e !is CancellationException) callback?.invoke(false, null)
                throw e
            }
            val data = response.data
            // The rights response is parsed as PetsIndexBean, and only its levelRightList reaches
            // the callback.
            callback?.invoke(response.isSuccess(), data?.levelRightList)
            DialogManager.isLoading = false
        }
    }

    // Resolves the mipmap resource named "icon_pets_level<N>" with N clamped to 1..8
    fun getPetsLevelIconResId(currentLevel: Int):Int{
        var   mSelField = "icon_pets_level"
        // For example, level 12 becomes "icon_pets_level8" and level 0 becomes "icon_pets_level1".
        mSelField += currentLevel.coerceIn(1, 8)
        return try {
            val field = R.mipmap::class.java.getField(mSelField)
            field.getInt(null)
        } catch (e: Exception) {
            e.printStackTrace()
            R.mipmap.icon_pets_level1
        }
    }
}
