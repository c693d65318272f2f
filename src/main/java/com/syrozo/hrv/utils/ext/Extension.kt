/*
 * Extension helpers for Android views, toasts, HTML text, Glide-loaded backgrounds, number and
 * percentage formatting, Base64, byte-to-Long conversion and date/time parsing and display. The
 * functions are independent of one another; the only shared state is the file-private
 * lastClickTime, read and written only by isFastClick, so that throttle is process-wide. Date
 * helpers use SimpleDateFormat with the default locale and time zone, and most of them catch parse
 * errors and return a fallback (empty string, the input, today's date or a default value) instead
 * of throwing. Toast helpers all delegate to ToastHelper with centered placement.
 */
package com.syrozo.hrv.utils.ext

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.ComponentActivity
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.syrozo.hrv.R
import com.syrozo.hrv.utils.GlideUtils
import com.syrozo.hrv.utils.ImageGetter
import com.syrozo.hrv.utils.OSCode
import com.syrozo.hrv.utils.ToastHelper

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.math.absoluteValue

import org.json.JSONArray
import org.json.JSONObject

/**
 * Process-wide timestamp of the last click accepted by isFastClick; setClickWithDelay declares its
 * own local variable of the same name, so the two throttles never affect each other.
 */
private var lastClickTime = 0L
/**
 * Window in milliseconds during which isFastClick rejects a second click.
 */
private const val MIN_CLICK_INTERVAL = 2000L

/**
 * Returns the receiver so calls can be chained; setOnClickListener holds a single listener, so
 * this replaces any earlier one.
 */
fun View.onClick(listener: View.OnClickListener): View{
    this.setOnClickListener(listener)
    return this
}

/**
 * Lambda form; the clicked view is not passed to method.
 */
fun View.onClick(method: () -> Unit): View{
    this.setOnClickListener {
        method.invoke()
    }
    return this
}

/**
 * method is re-evaluated on every text change of et and its result becomes the button's enabled
 * state. Nothing runs at registration, so the button keeps its current state until the first edit,
 * and each call adds one more watcher to et.
 */
fun Button.enable(et: EditText, method: ()-> Boolean){
    et.addTextChangedListener(object : TextWatcher{
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            this@enable.isEnabled = method.invoke()
        }

        override fun afterTextChanged(p0: Editable?) {}
    })
}

/**
 * Only activity contexts are finished; any other Context, such as an application context, makes
 * this a no-op.
 */
fun Context.finish(){
    if (this is AppCompatActivity){
        this.finish()
    }else if (this is ComponentActivity){
        this.finish()
    }
}

/**
 * Opens url in the system browser; NEW_TASK lets a non-activity context start it.
 */
fun Context.openBrowser(url: String) {
    // If no installed app handles ACTION_VIEW for the parsed Uri, startActivity throws
    // ActivityNotFoundException.
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

fun ImageView.loadUrl(url: String) {
    GlideUtils.loadUrlImage(context, url, this)
}

/**
 * Expects one of View.VISIBLE, View.INVISIBLE or View.GONE.
 */
fun View.setVisible(visible: Int) {
    this.visibility = visible
}

/**
 * These overloads take no Context, so ToastHelper must resolve one itself; the Context overloads
 * below pass it explicitly.
 */
fun Toast(msg: String){
    ToastHelper.centerShort(msg)
}

fun Toast(@StringRes res: Int){
    ToastHelper.centerShort(res)
}

fun Toast(context: Context, msg: String){
    ToastHelper.show(context, msg, Gravity.CENTER, false)
}

fun Toast(context: Context, @StringRes res: Int){
    ToastHelper.centerShort(context, res)
}

/**
 * Runs during composition, so the toast is shown again on every recomposition that reaches this
 * call.
 */
@Composable
fun ToastCompose(msg: String){
    val context = LocalContext.current
    ToastHelper.show(context, msg, Gravity.CENTER, false)
}

@Composable
fun ToastCompose(@StringRes res: Int){
    val context = LocalContext.current
    ToastHelper.centerShort(context, res)
}


/**
 * 扩展 View ，用于绑定带有延迟的点击事件，防止快速多次点击（间隔 500ms）
 * @param clickAction 点击事件的具体实现
 */
fun View.setClickWithDelay(clickAction: (View) -> Unit) {
    // Captured by the listener below, so each call gets its own timer. Example: clicks at 0, 300
    // and 600 ms run at 0 and 600; 300 is dropped because only 300 ms passed since the last
    // accepted click.
    var lastClickTime = 0L  // 记录上次点击的时间
    this.setOnClickListener { view ->
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime >= 500L) {  // 当前点击与上次点击的时间间隔
            lastClickTime = currentTime
            clickAction(view)  // 执行点击逻辑
        }
    }
}

fun View.visible(visible: Boolean) {
    this.visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Returns true and shows a toast when called within 2000 ms of the last accepted click. Rejected
 * calls do not move the timestamp, so the window counts from the last accepted one: accepted at
 * 1000, a call at 2500 is rejected and a call at 3000 is accepted.
 */
fun isFastClick(): Boolean {
    val currentTime = System.currentTimeMillis()  // 获取当前时间
    if (currentTime - lastClickTime < MIN_CLICK_INTERVAL) {
        ToastHelper.centerShort(R.string.not_fast_click)
        return true  // 快速点击
    }
    lastClickTime = currentTime
    return false  // 正常点击
}

/**
 * 格式化 Double 不大于 9999999 保留 2 位小数，大于 9999999 的数字替换为 "+"
 *
 * @return 格式化后的字符串
 */
fun Double.toFormattedString(): String {
    // 首先判断是否大于 9999999
    return if (this > 9.999999E6) {
        "+"
    } else {
        // 其余数字保留 2 位小数
        String.format("%.2f", this)  // 保留2位小数
    }
}

// 使用扩展属性将 Double 转换为百分比 String
fun Double.toPercentageString(): String {
    // Multiplies by 100 before formatting, so 0.1234 gives "12.34%"; String.format uses the
    // default locale, so the decimal separator may be a comma.
    return String.format("%.2f%%", this * 100)  // 转换为百分比并保留两位小数
}

// 使用扩展属性将 Float 转换成百分比 String
fun Float.toPercentageString(): String {
    // Same as the Double version, with the multiplication done in Float precision.
    return String.format("%.2f%%", this * 100)  // 格式化为百分比
}

/**
 * Counts characters in isChinese blocks as 2 units and all others as 1; "ab" plus one CJK
 * ideograph is 4 units, valid for maxLength 4. The loop walks UTF-16 chars, so each half of a
 * surrogate pair counts as 1.
 */
fun String.isValidLength(maxLength: Int): Boolean {
    var length = 0
    for (i in this.indices) {
        val char = this[i]
        length += if (char.isChinese()) 2 else 1
    }
    return length <= maxLength
}

/**
 * Besides ideographs, this also matches general punctuation, CJK symbols and half/full-width
 * forms, so full-width Latin letters and dashes count as Chinese for isValidLength.
 */
fun Char.isChinese(): Boolean {
    val blockType = Character.UnicodeBlock.of(this)
    return blockType == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
            || blockType == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
            || blockType == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
            || blockType == Character.UnicodeBlock.GENERAL_PUNCTUATION
            || blockType == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
            || blockType == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
}

/**
 * "1234567890" becomes "**** 7890"; a 4-character string "1234" becomes "**** 1234"; shorter
 * strings are returned unchanged.
 */
fun String.maskCardNumber(): String {
    return if (length >= 4) {
        "**** ${takeLast(4)}"
    } else {
        this // 如果字符串长度小于 4，则不进行处理
    }
}

/**
 * A null txt renders as empty text. The flag-taking Html.fromHtml overload exists only from API
 * 24, and it is used only when OSCode.is24N7() returns true.
 */
fun TextView.setHtml(txt: String?) {
    val imageGetter: Html.ImageGetter = ImageGetter(this, enableHideImg = true, imageGetterLaunch = null)
    includeFontPadding = false
    text = if (OSCode.is24N7()) {
        Html.fromHtml(txt ?: "", Html.FROM_HTML_MODE_LEGACY, imageGetter, null)
    } else {
        Html.fromHtml(txt ?: "", imageGetter, null)
    }

}

/**
 * Unlike the String overload, a null resource id leaves the current text untouched rather than
 * clearing it.
 */
fun TextView.setHtml(txtRes: Int?) {
    txtRes?.let {
        val txt = context.getString(it)
        val imageGetter: Html.ImageGetter = ImageGetter(this, enableHideImg = true, imageGetterLaunch = null)
        includeFontPadding = false
        text = if (OSCode.is24N7()) {
            Html.fromHtml(txt, Html.FROM_HTML_MODE_LEGACY, imageGetter, null)
        } else {
            Html.fromHtml(txt, imageGetter, null)
        }
    }
}


/**
 * 使用Glide加载背景图，按View原始尺寸加载
 * @param url 图片URL（本地/网络均可）
 * @param placeholder 占位图资源ID（可选）
 * @param error 加载失败图资源ID（可选）
 */
fun View.setBackgroundImage(
    url: String,
    placeholder: Int? = null,
    error: Int? = null
) {
    // 使用Glide加载图片
    Glide.with(this.context)
        .load(url) // 支持本地/网络URL
        .placeholder(placeholder ?: 0) // 占位图（可选）
        .error(error ?: 0) // 加载失败图（可选）
        .into(object : CustomTarget<Drawable>() {
            // Replaces the view's whole background with the loaded drawable, so any previous
            // background drawable is lost.
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                // 将Drawable设置为背景
                this@setBackgroundImage.background = resource
            }

            // With no placeholder, the background is cleared.
            override fun onLoadCleared(placeholder: Drawable?) {
                // 清除时将占位图（可能为空）设置为背景
                this@setBackgroundImage.background = placeholder
            }

            // When Glide supplies no error drawable, the current background, possibly the
            // placeholder, is kept.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                // 加载失败时设置错误图
                if (errorDrawable != null) {
                    this@setBackgroundImage.background = errorDrawable
                }
            }
        })
}

/**
 * 将ByteArray编码为Base64字符串
 */
fun ByteArray.encodeToBase64(): String {
    // Base64.DEFAULT pads the output and wraps it with newlines every 76 characters, including a
    // trailing newline; callers that need a single line must strip these.
    return Base64.encodeToString(this, Base64.DEFAULT)
}

/**
 * 将Base64字符串解码为ByteArray
 */
fun String.decodeFromBase64(): ByteArray {
    // DEFAULT tolerates the line breaks produced by encodeToBase64; malformed input throws
    // IllegalArgumentException.
    return Base64.decode(this, Base64.DEFAULT)
}

/**
 * 对比长度,是否为秒或者毫秒
 */
fun Long.isMilliseconds(): Boolean {
    // Compares digit counts with the current millisecond timestamp: a 13-digit value gives a
    // difference of 0 and returns true, while a 10-digit seconds value gives 3 and returns false.
    // A minus sign counts as a digit.
    val milliseconds = System.currentTimeMillis().toString()
    val mLength = milliseconds.length - this.toString().length
    return mLength < 3
}

/**
 * 获取字符串中第一个 年月日 只留下 年-月-日 的内容
 */
fun String.convertDateString(): String {
    // 正则表达式匹配年月日
    val pattern = """(\d{4})年(\d{1,2})月(\d{1,2})日""".toRegex()
    // Only the first match is used. Month and day are zero-padded to two digits but not
    // range-checked, so a month of 13 passes through.
    val matchResult = pattern.find(this)
    return if (matchResult != null) {
        // The three capture groups come out in year, month, day order.
        val (year, month, day) = matchResult.destructured
        // 格式化为 yyyy-MM-dd
        "%04d-%02d-%02d".format(year.toInt(), month.toInt(), day.toInt())
    } else {
        "" // 找不到匹配时返回空字符串
    }
}

/**
 * 将 yyyy-MM-dd 格式的日期与代入的时分秒合并
 * yyyy-MM-dd HH:mm:ss，格式不符时返回空字符串
 */
fun String.generateDateTime(hour: Int, minute: Int, seconds: Int = 0): String {
    // matches requires the whole string to fit, so trailing time text makes the result empty.
    val pattern = """\d{4}-\d{2}-\d{2}""".toRegex()
    if (!pattern.matches(this)){
        return ""
    }
    // Hour, minute and second are padded to two digits but not range-checked; hour 9, minute 5
    // gives "<date> 09:05:00".
    val dateTime = String.format(
        "%s %02d:%02d:%02d",
        this,
        hour,
        minute,
        seconds
    )
    return dateTime
}

/**
 * SimpleDateFormat.parse(String) is lenient by default and reads only a leading date, so
 * "yyyy-MM-dd HH:mm" input also parses. Null, empty or unparseable input yields today's date in
 * the output format.
 */
fun String?.toChineseDate(): String {
    val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    val outputFormat = SimpleDateFormat("MM月dd日 EEEE", Locale("zh", "CN"))

    // 获取今天日期的格式化字符串
    val today = outputFormat.format(Date())

    // parse throws ParseException on bad input, which the catch turns into today's date.
    return try {
        // 解析输入的日期字符串为 Date 对象
        val date = inputFormat.parse(this ?: "")
        // 使用 outputFormat 格式化 Date 对象
        outputFormat.format(date ?: return today) // 如果 date 为 null，返回今天的日期
    } catch (e: Exception) {
        // 如果解析失败，返回今天的日期
         today
    }
}

/**
 * The receiver is in seconds. The separators are inserted into the pattern unquoted, so any
 * letters in them are read as pattern letters.
 */
fun Long.toTimeHoursMinutes(hoursSeparator: String = ":",minutesSeparator: String = ""): String {
    val dateFormat = SimpleDateFormat("HH$hoursSeparator"+"mm$minutesSeparator", Locale.getDefault())
    dateFormat.timeZone = TimeZone.getDefault()  // 使用默认时区
    return dateFormat.format(Date(this * 1000))  // 将秒转换为毫秒
}

/**
 * 格式化秒数为 HH:mm
 * @param hoursSeparator 小时和分钟之间的分隔符
 * @param minutesSeparator 分钟之后的分隔符
 * @param noZero 是否需要省略 0
 * @param def 如果时间为 null 或 0，返回默认值
 * @param noHours 省略小时部分
 * @return 格式化后的时间字符串
 */
fun Long?.toHoursMinutes(
    hoursSeparator: String = ":",
    minutesSeparator: String = "",
    noZero: Boolean = false,
    def: String = "--:--",
    noHours: Boolean = true
): String {
    // 检查是否为 null 或者 0
    if (this == null || this == 0L) {
        // Both null and exactly 0 give def; any other value, even 59 seconds, is formatted.
        return def
    }

    // 判断是否为负数
    val isNegative = this < 0
    // The sign is stripped so both parts format unsigned and is added back at the end: -3900 gives
    // "-01:05" with the default settings.
    val absValue = this.absoluteValue // 使用 absoluteValue 提取绝对值

    // 计算小时和分钟
    val hours = absValue / 3600L
    // Leftover seconds are dropped: 59 gives hours 0 and minutes 0, which prints "00". Hours are
    // not wrapped at 24, so 90000 gives "25:00".
    val minutes = (absValue % 3600L) / 60L

    // 格式化时间
    val formattedTime = when {
        // 当 hours 大于 0 时
        hours > 0 -> {
            // noZero removes padding from the hours only: 3900 gives "1:05".
            if (noZero) {
                String.format("%d$hoursSeparator%02d$minutesSeparator", hours, minutes)
            } else {
                String.format("%02d$hoursSeparator%02d$minutesSeparator", hours, minutes)
            }
        }
        // 当 hours 为 0 时
        else -> {
            // With hours at 0 and noHours true, only minutes are printed: 300 gives "5" with
            // noZero, "05" without. With noHours false, the same value gives "0:05" or "00:05".
            if (noZero) {
                if (noHours)
                String.format("%d$minutesSeparator", minutes)
                else String.format(
                    "%d$hoursSeparator%02d$minutesSeparator",
                    hours,
                    minutes
                )
            } else {
                if (noHours)
                    String.format("%02d$minutesSeparator", minutes)
                else
                String.format(
                    "%02d$hoursSeparator%02d$minutesSeparator",
                    hours,
                    minutes
                )
            }
        }
    }

    // 如果是负值，加上负号
    return if (isNegative) "-$formattedTime" else formattedTime
}

/**
 * Only non-blank Strings whose trimmed text starts and ends with matching braces or brackets are
 * parsed; constructing JSONObject or JSONArray does the validation. onValid runs synchronously
 * before returning, and an exception it throws is caught, so the result is then false.
 */
fun Any?.isJsonString(onValid: () -> Unit = {}): Boolean {
    if (this == null) return false
    if (this !is String) return false
    if (this.isBlank()) return false

    return try {
        val trimmed = this.trim()
        val isValid = when {
            trimmed.startsWith("{") && trimmed.endsWith("}") -> {
                JSONObject(trimmed)
                true
            }
            trimmed.startsWith("[") && trimmed.endsWith("]") -> {
                JSONArray(trimmed)
                true
            }
            else -> false
        }
        if (isValid) onValid()
        isValid
    } catch (e: Exception) {
        false
    }
}


/**
 * 判断日期是否为当天
 * 字符串格式为yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd
 * @return true表示是当天，false表示不是当天
 */
fun String?.isToday(): Boolean {
    // Both formats are tried on every call because mapNotNull is eager; the full date-time format
    // comes first. Date-only strings make that format throw, and the second one then succeeds. The
    // parsed date is compared with now by year, month and day in the default time zone.
    if (this == null) return false

    try {
        // 尝试解析不同格式的日期字符串
        val formats = listOf(
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()),
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        )

        val date = formats
            .mapNotNull { format ->
                try {
                    format.parse(this)
                } catch (e: Exception) {
                    null
                }
            }
            .firstOrNull() ?: return false

        val today = Calendar.getInstance()
        val inputDate = Calendar.getInstance().apply { time = date }

        return today.get(Calendar.YEAR) == inputDate.get(Calendar.YEAR) &&
                today.get(Calendar.MONTH) == inputDate.get(Calendar.MONTH) &&
                today.get(Calendar.DAY_OF_MONTH) == inputDate.get(Calendar.DAY_OF_MONTH)
    } catch (e: Exception) {
        return false
    }
}

/**
 * 判断日期是否为当天 秒
 */
fun Long?.isToday(): Boolean {
    // The receiver is in seconds; a millisecond value multiplied again lands in the far future and
    // so returns false.
    this?.let {timestamp ->
        val today = Calendar.getInstance()
        val targetCal = Calendar.getInstance().apply {
            timeInMillis = timestamp * 1000
        }

        return today.get(Calendar.YEAR) == targetCal.get(Calendar.YEAR) &&
                today.get(Calendar.MONTH) == targetCal.get(Calendar.MONTH) &&
                today.get(Calendar.DAY_OF_MONTH) == targetCal.get(Calendar.DAY_OF_MONTH)
    }
    return false
}

/**
 * A null receiver gives 0 without checking the offset. Little-endian bytes 01 00 00 00 00 00 00 00
 * give 1.
 */
fun ByteArray?.toLong(
    offset: Int = 0,
    order: ByteOrder = ByteOrder.LITTLE_ENDIAN
): Long {
    if (this == null) return 0L
    // Throws IllegalArgumentException when fewer than 8 bytes follow offset; a negative offset can
    // pass this check and then fails in ByteBuffer.wrap.
    require(this.size >= offset + 8) {
        "Byte array must have at least 8 bytes from the offset."
    }

    // 使用 ByteBuffer 处理大端序或小端序
    return ByteBuffer.wrap(this, offset, 8)
        .order(order)
        .long
}

/**
 * 使用位移操作将字节数组转换为 Long
 */
fun ByteArray.toLongLite(
    offset: Int = 0,
    order: ByteOrder = ByteOrder.LITTLE_ENDIAN
): Long {
    require(this.size >= offset + 8) {
        "Byte array must have at least 8 bytes from the offset."
    }

    var value: Long = 0L

    // 根据字节序处理字节
    for (i in 0 until 8) {
        // Masking with 0xFF stops sign extension: the byte 0xFF becomes 255, not -1.
        val byte = this[offset + i].toLong() and 0xFF

        // Big-endian shifts the accumulator, so bytes ending ...12 34 give 0x1234. Little-endian
        // shifts each byte by its index, so 34 12 00 ... gives 0x1234.
        if (order == ByteOrder.BIG_ENDIAN) {
            // 大端序：高位字节在前
            value = (value shl 8) or byte
        } else if (order == ByteOrder.LITTLE_ENDIAN) {
            // 小端序：低位字节在前
            value = value or (byte shl (i * 8))
        }
    }

    return value
}

/**
 * 将整个字节数组按小端序（低位字节在前）合并成一个 Long 值
 */
fun ByteArray.toTimestamp(): Long {
    // An empty array yields 0, since the loop body never runs.
    var timestamp: Long = 0

    // 从最后一个字节开始向前合并
    for (i in size - 1 downTo 0) {
        // Walking from the last byte down puts byte 0 in the lowest position: [0x78, 0x56, 0x34,
        // 0x12] gives 0x12345678. With more than 8 bytes, the bytes taken first are shifted out of
        // the top, so only the first 8 survive.
        timestamp = (timestamp shl 8)

        timestamp = timestamp or (this[i].toLong() and 0xFF)
    }

    return timestamp
}

/**
 * 根据字符串格式的出生年月日计算年龄
 * @param initNum 默认初始值
 * @return 如果是有效时间格式,则返回正常的年龄,否则返回初始值
 */
fun String?.calculateAge(initNum: Int = 30): Int {
    // Null or empty input returns initNum without parsing.
    if (this.isNullOrEmpty()) return initNum

    val dateFormats = listOf(
        "yyyy-MM-dd",
        "yyyy-MM-dd HH:mm:ss",
        "yyyy-MM-dd'T'HH:mm:ss'Z'",
        "yyyy-MM-dd'T'HH:mm:ssZ",
        "yyyy/MM/dd",
        "yyyy/MM/dd HH:mm:ss",
        "yyyy.MM.dd",
        "yyyy.MM.dd HH:mm:ss"
    )

    // Formats are tried in order and the first one that parses wins. parse(String) reads only a
    // leading match, so "yyyy-MM-dd" also accepts strings with a time part. Non-lenient parsing
    // rejects values such as month 13 and moves on to the next format.
    for (format in dateFormats) {
        try {
            val sdf = SimpleDateFormat(format, Locale.getDefault()).apply {
                isLenient = false
            }
            val date = sdf.parse(this) ?: continue

            val birthCalendar = Calendar.getInstance().apply { time = date }
            val today = Calendar.getInstance()

            var age = today.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR)

            // Subtracts one when this year's birthday has not yet come: the month is still
            // earlier, or it is the same month and the day is earlier.
            if (today.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH) ||
                (today.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH) &&
                        today.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
                age--
            }

            return age
        } catch (e: Exception) {
            continue
        }
    }

    return initNum
}


//通过时间戳获取时间  毫秒
fun Long.toSpecDateString(): String {
    // 单位 毫秒
    // 创建 Calendar 对象来获取当前日期
    try {
        // The receiver is in milliseconds. The checks run in order: within 5 minutes in the past,
        // then today, yesterday, this week, and otherwise the full date. A time that is both
        // yesterday and in this week is shown as yesterday.
        val calendar = Calendar.getInstance()
        val currentTime = System.currentTimeMillis()
        // Future timestamps give a negative difference, so they skip the 300000 ms (5 minute)
        // "just now" case.
        val timeDiff = currentTime - this
        // 5分钟内显示"刚刚"
        if (timeDiff in 0..300000) {
            return "刚刚"
        }
        val today = calendar.apply {
            timeInMillis = System.currentTimeMillis()
        }

        // 获取输入时间戳的年、月、日信息
        val targetCalendar = Calendar.getInstance().apply {
            timeInMillis = this@toSpecDateString
        }

        // 检查是否是同一年
        val isSameYear = today.get(Calendar.YEAR) == targetCalendar.get(Calendar.YEAR)

        // 确认是否是今天、昨天或本周
        val isToday =
            isSameYear && today.get(Calendar.DAY_OF_YEAR) == targetCalendar.get(Calendar.DAY_OF_YEAR)
        // Yesterday means the same calendar year with a day-of-year exactly one less.
        val isYesterday = isSameYear && today.get(Calendar.DAY_OF_YEAR)
            .minus(targetCalendar.get(Calendar.DAY_OF_YEAR)) == 1
        // WEEK_OF_YEAR follows the default locale's first day of the week, so "this week" shifts
        // with locale.
        val isThisWeek =
            isSameYear && today.get(Calendar.WEEK_OF_YEAR) == targetCalendar.get(Calendar.WEEK_OF_YEAR)

        val dateFormat = when {
            // 如果是今天
            isToday -> {
                SimpleDateFormat("HH:mm", Locale.getDefault()) // 显示时间
            }
            // 如果是昨天
            isYesterday -> {
                return "昨天 " + SimpleDateFormat(
                    "HH:mm",
                    Locale.getDefault()
                ).format(Date(this)) // 昨天 时间
            }
            // 如果是本周
            isThisWeek -> {
                val daysOfWeek = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
                // the Sunday-first array.
                val dayIndex = targetCalendar.get(Calendar.DAY_OF_WEEK) - 1 // 获取星期几
                return daysOfWeek[dayIndex] + " " + SimpleDateFormat(
                    "HH:mm",
                    Locale.getDefault()
                ).format(Date(this))
            }
            // 其他情况，格式为 yyyy-MM-dd HH:mm
            else -> {
                SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()) // 完整日期和时间
            }
        }

        // 格式化并返回日期
        return dateFormat.format(Date(this))
    } catch (e: Exception) {
        // On any exception, the current time is formatted in the full pattern instead.
        return SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(
            Date(System.currentTimeMillis())
        )
    }
}

//通过 yyyy-MM-dd HH:mm:ss 格式的日期字符串获取时间
fun String.toSpecDateString(): String {
    // Mirrors the Long version, with the same order of checks, after parsing the input as
    // "yyyy-MM-dd HH:mm:ss". An unparseable string throws ParseException, and the catch returns it
    // unchanged.
    try {
        // 将日期字符串解析为 Date 对象
        val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(this)
        val timestamp = date?.time ?: return this // 转换为时间戳，如果解析失败返回原字符串
        // A parsed time of exactly 0 ms also returns the input unchanged.
        if (timestamp == null||timestamp ==0L){
            return this
        }

        val calendar = Calendar.getInstance()
        val currentTime = System.currentTimeMillis()
        val timeDiff = currentTime - timestamp
        // 5分钟内显示"刚刚"
        if (timeDiff in 0..300000) {
            return "刚刚"
        }
        val today = calendar.apply {
            timeInMillis = System.currentTimeMillis()
        }

        // 获取输入时间戳的年、月、日信息
        val targetCalendar = Calendar.getInstance().apply {
            timeInMillis = timestamp
        }

        // 检查是否是同一年
        val isSameYear = today.get(Calendar.YEAR) == targetCalendar.get(Calendar.YEAR)

        // 确认是否是今天、昨天或本周
        val isToday =
            isSameYear && today.get(Calendar.DAY_OF_YEAR) == targetCalendar.get(Calendar.DAY_OF_YEAR)
        val isYesterday = isSameYear && today.get(Calendar.DAY_OF_YEAR)
            .minus(targetCalendar.get(Calendar.DAY_OF_YEAR)) == 1
        val isThisWeek =
            isSameYear && today.get(Calendar.WEEK_OF_YEAR) == targetCalendar.get(Calendar.WEEK_OF_YEAR)

        val dateFormat = when {
            // 如果是今天
            isToday -> {
                SimpleDateFormat("HH:mm", Locale.getDefault()) // 显示时间
            }
            // 如果是昨天
            isYesterday -> {
                return "昨天 " + SimpleDateFormat(
                    "HH:mm",
                    Locale.getDefault()
                ).format(Date(timestamp)) // 昨天 时间
            }
            // 如果是本周
            isThisWeek -> {
                val daysOfWeek = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
                val dayIndex = targetCalendar.get(Calendar.DAY_OF_WEEK) - 1 // 获取星期几
                return daysOfWeek[dayIndex] + " " + SimpleDateFormat(
                    "HH:mm",
                    Locale.getDefault()
                ).format(Date(timestamp))
            }
            // 其他情况，格式为 yyyy-MM-dd HH:mm
            else -> {
                SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()) // 完整日期和时间
            }
        }
        // 格式化并返回日期
        return dateFormat.format(Date(timestamp))
    } catch (e: Exception) {
        return this
    }
}


/**
 * Null or empty input returns an empty string.
 */
fun String?.toChineseWeekdayOrHoliday(): String {
    if (this.isNullOrEmpty()) return ""
    // 日期格式化器
    val dateTimeFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    val dateFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    // The full date-time format is tried first; if it throws, the date-only format is tried, and
    // if that also fails the result is empty.
    val date = try {
        // 尝试解析为 yyyy-MM-dd HH:mm:ss 格式
        dateTimeFormatter.parse(this) ?: return ""
    } catch (e: Exception) {
        try {
            // 尝试解析为 yyyy-MM-dd 格式
            dateFormatter.parse(this) ?: return ""
        } catch (e: Exception) {
            return "" // 返回空字符串
        }
    }

    // 获取 Calendar 实例
    val calendar = Calendar.getInstance().apply { time = date }

    // 假期日期集合（公历）
    val holidays = setOf(
        "01-01", // 元旦
        "02-14", // 情人节
        "03-08", // 妇女节
        "04-05", // 清明节
        "05-01", // 劳动节
        "06-01", // 儿童节
        "07-01", // 香港回归
        "08-01", // 建军节
        "09-10", // 教师节
        "10-01", // 国庆节
        "12-25", // 圣诞节
    )

    // 农历节日及其农历日期说明
    val chineseDatesMap = mapOf(
        "除夕" to "农历年末最后一天",
        "春节" to "农历正月初一",
        "元宵节" to "农历正月十五",
        "端午节" to "农历五月初五",
        "七夕节" to "农历七月初七",
        "中秋节" to "农历八月十五",
        "重阳节" to "农历九月初九"
    )

    // 检查是否是公历假期
    val dayMonth = SimpleDateFormat("MM-dd", Locale.getDefault()).format(date)
    // Matches month-day in any year against the fixed set above; a match returns the holiday label
    // before any weekday is computed.
    if (holidays.contains(dayMonth)) {
        return "假期"
    }

    // 返回中文星期几
    val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
    // DAY_OF_WEEK minus 1 indexes the Sunday-first list.
    return listOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")[dayOfWeek - 1]
}

/**
 * 将字符串转换为日期并格式化为指定格式
 * @param targetFormat 目标格式，如 "M月d日" 或 "M月d日 HH:mm"
 * @return 按指定格式格式化的日期字符串，如果解析失败返回空字符串
 */
fun String.toFormattedDate(targetFormat: String = "MM月dd日"): String {
    // 常见的日期格式列表，按可能性排序
    val patterns = listOf(
        // 常见的带时间格式
        "yyyy-MM-dd HH:mm:ss",
        "yyyy/MM/dd HH:mm:ss",
        "MM/dd/yyyy HH:mm:ss",
        "dd/MM/yyyy HH:mm:ss",
        "dd.MM.yyyy HH:mm:ss",
        "MM-dd-yyyy HH:mm:ss",

        // 常见的仅日期格式
        "yyyy-MM-dd",
        "yyyy/MM/dd",
        "MM/dd/yyyy",
        "dd/MM/yyyy",
        "dd.MM.yyyy",

        // 无分隔符格式
        "yyyyMMddHHmmss",
        "yyyyMMdd",

        // 带月份名称的格式
        "dd MMM yyyy",
        "MMM dd, yyyy",
        "EEE, dd MMM yyyy HH:mm:ss z",
        "EEEE, dd MMMM yyyy"
    )

    // 尝试各种日期格式
    var date: Date? = null
    
    // Patterns are non-lenient and tried in order; the first successful parse wins. Because
    // "MM/dd/yyyy" comes before "dd/MM/yyyy", ambiguous slashed dates are read month-first. Month
    // and weekday names are matched in the default locale.
    for (pattern in patterns) {
        try {
            val sdf = SimpleDateFormat(pattern, Locale.getDefault()).apply { isLenient = false }
            // Only ParseException is caught, so other exceptions stop the loop and propagate.
            date = sdf.parse(this)
            if (date != null) break
        } catch (e: ParseException) {
            // 继续尝试下一个格式
        }
    }

    return if (date != null) {
        // An invalid targetFormat throws IllegalArgumentException here; no catch covers it.
        val targetSdf = SimpleDateFormat(targetFormat, Locale.getDefault())
        targetSdf.format(date)
    } else {
        ""
    }
}
