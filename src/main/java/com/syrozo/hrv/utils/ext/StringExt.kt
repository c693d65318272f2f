/*
 * Small helpers for strings, app package info, the clipboard, color parsing, gzip compression and
 * MD5 hashing. The Context? extensions return an empty string or -1, or do nothing, when the
 * receiver is null, and the package readers also stop early on a blank package name. ifNullOrEmpty
 * is the shared fallback that the package and clipboard readers use to turn a null or empty result
 * into a default.
 */
package com.syrozo.hrv.utils.ext

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.ui.graphics.Color
import com.syrozo.hrv.R
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.util.zip.GZIPOutputStream
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

/**
 * 当字符串为null或者为空时，返回默认值
 *
 * @param defaultValue 默认值
 * @return 当字符串为空时，返回默认值；否则返回原字符串
 */
inline fun <C : CharSequence?, reified R : CharSequence?> C?.ifNullOrEmpty(defaultValue: () -> R): R {
    // The default lambda runs only when the receiver is null or has length zero, so a
    // whitespace-only string is returned as is.
    return if (this.isNullOrEmpty()) {
        defaultValue()
    } else this as R
}

/**
 * 判断字符串是否不为空
 */
fun CharSequence?.notNullOrEmpty(): Boolean {
    return !isNullOrEmpty()
}

/**
 * 返回当前app的versionName
 */
fun Context?.getAppVersionName(): String {
    if (this == null) {
        return ""
    }
    if (this.packageName == null) {
        return ""
    }

    // isSpace treats null, empty and whitespace-only names alike, so no package lookup is made for
    // them.
    if (StringUtils.isSpace(packageName)) {
        return ""
    }

    return try {
        // Flag 0 asks for basic package info only; a name the package manager does not know throws
        // NameNotFoundException, which becomes an empty string.
        val pi = packageManager.getPackageInfo(packageName, 0)
        pi?.versionName.ifNullOrEmpty { "" }
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        ""
    }
}

/**
 * 返回当前app 显示的 versionCode
 */
fun Context?.getAppVersionCode(): Int {
    if (this == null) {
        return -1
    }
    if (this.packageName == null) {
        return -1
    }

    if (StringUtils.isSpace(packageName)) {
        return -1
    }

    return try {
        val pi = packageManager.getPackageInfo(packageName, 0)
        pi?.versionCode ?: -1
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        -1
    }
}

fun Context?.getAppName(): String {
    if (this == null) {
        return ""
    }
    if (this.packageName == null) {
        return ""
    }

    if (StringUtils.isSpace(packageName)) {
        return ""
    }

    return try {
        val pm = packageManager
        val packageInfo = pm.getPackageInfo(packageName, 0)
        // Any null link in the chain from package info to its label yields an empty string.
        packageInfo?.applicationInfo?.loadLabel(pm)?.toString() ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        ""
    }
}

fun Context?.copyToClipboard(text: String?, label: String = "", tips: String = "") {
    // A null context or null or empty text skips both the copy and the toast.
    if (this != null && !text.isNullOrEmpty()) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
        // With tips left empty, the toast falls back to the copy-success string resource.
        ToastUtils.showLong(tips.ifEmpty { getString(R.string.copy_succes) })
    }
}

fun Context?.getDataFormClipboard(): String {
    if (this == null) {
        return ""
    }
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // Only the first clip item is read; no primary clip or an item without text gives an empty
    // string.
    val item: ClipData.Item? = clipboard.primaryClip?.getItemAt(0)
    val r = item?.text?.toString()
    return r.ifNullOrEmpty { "" }
}

fun Context?.cleanClipboard() {
    if (this == null) {
        return
    }
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("", ""))
}

fun String.toComposeColor(isRRGGBBAA: Boolean = true): Color {
    // parseColor reads 8 hex digits as AARRGGBB, so the default mode moves the last byte to the
    // top: "#FF000080" parses to 0xFF000080, alpha 0x80 and rgb 0xFF0000 give 0x80FF0000, a
    // half-transparent red.
    val color = android.graphics.Color.parseColor(this)
    return if (isRRGGBBAA) {
        // RRGGBBAA -> AARRGGBB
        val alpha = color and 0xFF
        val rgb = (color ushr 8) and 0xFFFFFF
        Color(rgb or (alpha shl 24))
    } else {
        Color(color)
    }
}

/**
 * 获取缩略图
 */
fun String.getThumbnailUrl(width: Int) = this + if (this.contains("?")) "&x-oss-process=image/resize,w_$width" else "?x-oss-process=image/resize,w_$width"

fun String.compressString(): ByteArray {
    val byteArrayOutputStream = ByteArrayOutputStream()
    // Closing the writer through use also closes the GZIP stream, which flushes the data and
    // writes the gzip trailer before the buffer is read; text is written as UTF-8.
    GZIPOutputStream(byteArrayOutputStream).bufferedWriter().use { writer -> writer.write(this) }
    return byteArrayOutputStream.toByteArray()
}

@OptIn(ExperimentalEncodingApi::class)
fun String.compressToBase64(): String = Base64.encode(compressString())

fun String?.md5(): String {
    return if (this == null) {
        ""
    } else {
        // The string is hashed as UTF-8 bytes, and each of the 16 digest bytes becomes two
        // lowercase hex digits, giving 32 characters.
        val bytes = MessageDigest.getInstance("MD5").digest(this.toByteArray())
        bytes.joinToString("") { "%02x".format(it) }
    }
}
