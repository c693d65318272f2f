package com.syrozo.hrv.utils.syrozo

import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.Utils

/**
 * Wraps one SharedPreferences file. If no application is available at construction, sp stays null
 * for this instance's whole life. Every put, remove and clear then does nothing, every getter
 * returns its default, and contains returns false.
 */
class SPUtils private constructor(spName: String, mode: Int) {

    /**
     * 系统的SharedPreferences
     */
    private val sp: SharedPreferences?

    /**
     * 获取所有键值对
     *
     * @return 所有键值对，sp不可用时为空Map
     */
    val all: Map<String, *>
        get() = sp?.all ?: emptyMap<String, Any>()



    companion object {

        /**
         * key为sp文件名，value为对应的sp工具类
         */
        private val SP_UTILS_MAP: MutableMap<String, SPUtils> = HashMap()

        /**
         * 默认名称的SP工具类实例
         */
        @JvmStatic
        fun getInstance(): SPUtils {
            return getInstance("", Context.MODE_PRIVATE)
        }

        /**
         * 默认名称的SP工具类实例
         *
         * @param mode sp文件打开模式
         */
        @JvmStatic
        fun getInstance(mode: Int): SPUtils {
            return getInstance("", mode)
        }

        /**
         * 通过sp文件名称创建sp工具类实例，单例
         *
         * @param spName sp文件名称
         */
        @JvmStatic
        fun getInstance(spName: String): SPUtils {
            return getInstance(spName, Context.MODE_PRIVATE)
        }

        /**
         * 通过sp文件名称创建sp工具类实例，单例
         *
         * @param spName sp文件名称
         * @param mode   sp文件打开模式
         */
        @JvmStatic
        fun getInstance(spName: String, mode: Int): SPUtils {
            var spName = spName
            // Blank names, such as "" from the no-name overloads, all share the single "spUtils"
            // file and instance.
            if (spName.isBlank()) {
                spName = "spUtils"
            }
            // Instances are cached by name only, so the mode takes effect only on the first call
            // for a name. Later calls with another mode get the existing instance.
            var instance = SP_UTILS_MAP[spName]
            if (instance == null) {
                synchronized(SPUtils::class.java) {
                    // Looked up again inside the lock so that two threads passing the first check
                    // together create only one instance per name.
                    instance = SP_UTILS_MAP[spName]
                    if (instance == null) {
                        instance = SPUtils(spName, mode)
                        SP_UTILS_MAP[spName] = instance!!
                    }
                }
            }
            return instance!!
        }
    }

    init {
        //获取系统的SharedPreferences
        sp = Utils.getApp()?.getSharedPreferences(
            if (spName.isBlank()) "spUtils" else spName, mode
        )
    }

    /**
     * 存取字符串
     *
     * @param key      Key
     * @param value    存入值
     * @param isCommit 是否提交
     */
    fun put(key: String, value: String, isCommit: Boolean = false) {
        // Each put opens and finishes its own editor, so several puts are separate writes. With
        // isCommit the write runs synchronously on the calling thread and its success result is
        // discarded; otherwise apply writes to disk in the background.
        val editor = sp?.edit() ?: return
        editor.putString(key, value)
        if (isCommit) {
            editor.commit()
        } else {
            editor.apply()
        }
    }

    /**
     * 获取字符串
     *
     * @param key          Key
     * @param defaultValue 默认值
     * @return 若key不存在则给予默认值
     */
    fun getString(key: String, defaultValue: String = ""): String {
        return sp?.getString(key, defaultValue) ?: defaultValue
    }

    /**
     * 存取整型值
     *
     * @param key      Key
     * @param value    存入值
     * @param isCommit 是否提交
     */
    fun put(key: String, value: Int, isCommit: Boolean = false) {
        val editor = sp?.edit() ?: return
        editor.putInt(key, value)
        if (isCommit) {
            editor.commit()
        } else {
            editor.apply()
        }
    }

    /**
     * 获取整型值
     *
     * @param key          Key
     * @param defaultValue 默认值
     * @return 若key不存在则给予默认值
     */
    fun getInt(key: String, defaultValue: Int = -1): Int {
        // The default -1 is also a storable value, so use contains to tell a stored -1 from a
        // missing key. getLong and getFloat behave the same way.
        return sp?.getInt(key, defaultValue) ?: defaultValue
    }

    /**
     * 存取长整型值
     *
     * @param key      Key
     * @param value    存入值
     * @param isCommit 是否提交
     */
    fun put(key: String, value: Long, isCommit: Boolean = false) {
        val editor = sp?.edit() ?: return
        editor.putLong(key, value)
        if (isCommit) {
            editor.commit()
        } else {
            editor.apply()
        }
    }

    /**
     * 获取长整型值
     *
     * @param key          Key
     * @param defaultValue 默认值
     * @return 若key不存在则给予默认值
     */
    fun getLong(key: String, defaultValue: Long = -1L): Long {
        return sp?.getLong(key, defaultValue) ?: defaultValue
    }

    /**
     * 存取单精度浮点值
     *
     * @param key      Key
     * @param value    存入值
     * @param isCommit 是否提交
     */
    fun put(key: String, value: Float, isCommit: Boolean = false) {
        val editor = sp?.edit() ?: return
        editor.putFloat(key, value)
        if (isCommit) {
            editor.commit()
        } else {
            editor.apply()
        }
    }

    /**
     * 获取单精度浮点值
     *
     * @param key          Key
     * @param defaultValue 默认值
     * @return 若key不存在则给予默认值
     */
    fun getFloat(key: String, defaultValue: Float = -1f): Float {
        return sp?.getFloat(key, defaultValue) ?: defaultValue
    }

    /**
     * 存取布尔值
     *
     * @param key      Key
     * @param value    存入值
     * @param isCommit 是否提交
     */
    fun put(key: String, value: Boolean, isCommit: Boolean = false) {
        val editor = sp?.edit() ?: return
        editor.putBoolean(key, value)
        if (isCommit) {
            editor.commit()
        } else {
            editor.apply()
        }
    }

    /**
     * 获取布尔值
     *
     * @param key          Key
     * @param defaultValue 默认值
     * @return 若key不存在则给予默认值
     */
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return sp?.getBoolean(key, defaultValue) ?: defaultValue
    }

    /**
     * 存取Set<String>值
     *
     * @param key      Key
     * @param value    存入值
     * @param isCommit 是否提交
     */
    fun put(key: String, value: Set<String>, isCommit: Boolean = false) {
        val editor = sp?.edit() ?: return
        editor.putStringSet(key, value)
        if (isCommit) {
            editor.commit()
        } else {
            editor.apply()
        }
    }

    /**
     * 获取Set<String>值
     *
     * @param key          Key
     * @param defaultValue 默认值
     * @return 若key不存在则给予默认值
     */
    fun getStringSet(key: String, defaultValue: Set<String> = emptySet()): Set<String> {
        // The returned set may be the one SharedPreferences holds; copy it before changing it.
        return sp?.getStringSet(key, defaultValue) ?: defaultValue
    }

    /**
     * 判断是否包含某个Key
     *
     * @param key Key
     * @return `true`是,`false`否
     */
    operator fun contains(key: String): Boolean {
        return sp != null && sp.contains(key)
    }

    /**
     * 根据Key删除已存储的值
     *
     * @param key      Key
     * @param isCommit 是否提交
     */
    fun remove(key: String, isCommit: Boolean = false) {
        val editor = sp?.edit() ?: return
        editor.remove(key)
        if (isCommit) {
            editor.commit()
        } else {
            editor.apply()
        }
    }

    /**
     * 删除所有键值对
     *
     * @param isCommit 是否提交
     */
    fun clear(isCommit: Boolean = false) {
        val editor = sp?.edit() ?: return
        editor.clear()
        if (isCommit) {
            editor.commit()
        } else {
            editor.apply()
        }
    }
}
