/*
 * Finds the authority of a FileProvider declared by the calling app. It returns an empty string
 * when none is declared or the lookup throws.
 */
package com.oplus.ocs.wearengine.core

import android.content.Context
import android.content.pm.ProviderInfo
import android.os.Process

object FileProviderUtils {

    @JvmStatic
    fun getFileProviderAuthority(context: Context): String {
        // 查询本应用进程中声明的 ContentProvider
        var providerInfos: List<ProviderInfo>? = null
        try {
            // The query covers this package and this process uid, with no flags. A
            // RuntimeException is swallowed, so the method falls through to the empty result.
            providerInfos = context.packageManager.queryContentProviders(
                context.packageName, Process.myUid(), 0
            )
        } catch (e: RuntimeException) {
            // 忽略异常，返回空字符串
        }

        if (providerInfos != null) {
            // The first provider whose class name equals the AndroidX or the support-library
            // FileProvider name, ignoring case, wins. A subclass with another name does not match.
            for (info in providerInfos) {
                if ("androidx.core.content.FileProvider".equals(info.name, ignoreCase = true)) {
                    return info.authority
                }
                if ("android.support.v4.content.FileProvider".equals(info.name, ignoreCase = true)) {
                    return info.authority
                }
            }
        }
        return ""
    }

}
