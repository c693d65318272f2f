/*
 * Handles the two wear engine P2P permissions that the watch link uses. One method asks for them,
 * and one checks them and asks again for any that are not granted. A third opens a health app by
 * its package name. Both permission methods return a flag that their task listeners write.
 */
package com.syrozo.hrv.utils

import android.content.Context
import android.content.Intent
import android.util.Log
import com.oplus.ocs.base.task.OnSuccessListener
import com.oplus.ocs.wearengine.WearableUnit
import com.oplus.ocs.wearengine.permissionclient.PermissionResult
import java.util.concurrent.ExecutionException

object OppoPermissionUtils {

    //授权
    fun requestWear(context: Context):Boolean{
        var isOk :Boolean = false
        // These two names must match the list in checkWearEnginePermission, since the check
        // re-requests through this method.
        val permissions = arrayOf(
            "oplus.ocs.wearengine.permission.P2P_DATA_EXCHANGE",
            "oplus.ocs.wearengine.permission.P2P_DEVICE_INFO")

        try {
            WearableUnit.getPermissionClient()
                .requestPermission("天悦康康APP", permissions)
                .addOnSuccessListener{ permissionResult ->
                    isOk = true
                }
        } catch (e: Exception) {
            isOk = false
        }
        return isOk
    }

    /**
     * 打开欢太健康
     */
    fun openAppByPackageName(context: Context) {
        // The result is null when the package is not installed, and then nothing is launched.
        val intent = context.packageManager.getLaunchIntentForPackage("com.heytap.health")
        if (intent != null) {
            intent.apply {
                // Android requires this flag when an activity is started from a context that is
                // not an activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    //检查授权
    fun checkWearEnginePermission(context: Context):Boolean{
        var isOk :Boolean = false
        val permissions = arrayOf(
            "oplus.ocs.wearengine.permission.P2P_DATA_EXCHANGE",
            "oplus.ocs.wearengine.permission.P2P_DEVICE_INFO")
        var permissionClient = WearableUnit.getPermissionClient();
        val task = permissionClient.checkPermission(permissions)

        try {
            task.addOnSuccessListener (object : OnSuccessListener<PermissionResult> {
                override fun onSuccess(permissionResult : PermissionResult? ) {
                    Log.e("TAG", "permissionResult = $permissionResult");
                    // Status 2001 and any code other than 0 both give false; only 0 gives true.
                    if (permissionResult?.status?.statusCode == 2001){
                        isOk = false
                    }else if(permissionResult?.status?.statusCode == 0){
                        // Each unauthorised entry starts its own requestWear call, so two missing
                        // permissions send two requests, and the flag is set to true either way.
                        permissionResult?.permissionInfo?.forEach {
                            if(!it.isAuth){
                                requestWear(context)
                            }
                        }
                        isOk = true
                        return;
                    }else{
                        isOk = false
                    }

                }
            });
        }  catch (e : ExecutionException) {
            e.printStackTrace();
        } catch (e : InterruptedException) {
            e.printStackTrace();
        }

        return isOk
    }
}
