/*
 * Resolves string and string-array resources without a Context argument, using the application
 * context that init stores in a weak reference. init must run first; otherwise getString returns
 * an empty string and getStringArray returns an empty array.
 */
package com.syrozo.hrv.utils.ext

import android.content.Context
import android.content.res.Resources
import androidx.annotation.ArrayRes
import androidx.annotation.StringRes
import com.blankj.utilcode.util.StringUtils
import java.lang.ref.WeakReference

object StringResUtils {
    /**
     * Context的弱引用
     */
    private var contextRef: WeakReference<Context>? = null

    /**
     * 初始化上下文
     *
     * @param context 通常为Application
     */
    fun init(context: Context) {
        // Only the application context is stored, so this singleton keeps no Activity alive.
        contextRef = WeakReference(context.applicationContext)
    }

    /**
     * 获取字符串
     *
     * @param id
     */
    fun getString(@StringRes id: Int): String {
        // Passes an empty argument array, so the text still goes through StringUtils.format.
        return getString(id, *arrayOf<Any?>())
    }

    /**
     * 获取字符串并填充参数
     *
     * @param id
     * @param formatArgs 字符串的参数
     * 比如要返回 "This  book  cost  $5.99" ，定义的字符串是 "This  book  cost  $%3.2f" 。则传入 5.99d 这个参数。
     */
    fun getString(@StringRes id: Int, vararg formatArgs: Any?): String {
        return try {
            // Returns early when init was never called or the context has been collected.
            contextRef?.get() ?: return ""
            val res: String? = contextRef?.get()?.getString(id)
            StringUtils.format(res, *formatArgs)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
            toString()
        }
    }

    /**
     * 获取stringArray
     */
    fun getStringArray(@ArrayRes id: Int): Array<String> {
        return try {
            contextRef?.get()?.resources?.getStringArray(id) ?: arrayOf()
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
            arrayOf(toString())
        }
    }
}
