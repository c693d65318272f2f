/*
 * Parses response bodies with fastjson, taking the data field's text when the body is a JSON
 * object that has one, otherwise the whole body.
 */
package com.syrozo.hrv.network.converter

import com.alibaba.fastjson.JSON
import com.drake.net.convert.JSONConvert
import org.json.JSONObject
import java.lang.reflect.Type

class FastJsonConverter : JSONConvert("0", "code", "message") {

    override fun <R> String.parseBody(succeed: Type): R? {
        var json1 = this
        // A non-object body or a missing data field throws here, so the original body is parsed
        // unchanged.
        try { // 存在data节点时取出data部分数据再解析
            // 如果不是规范数据,这里抛出异常,会被捕获，直接解析原始json1
            json1 = JSONObject(json1).getString("data")
        } catch (e: Exception) {
            // 一般是非规范格式返回
        }

        return JSON.parseObject(json1, succeed) as R
    }
}
