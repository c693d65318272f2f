/*
 * Builds the health dashboard's panel entries from today's and yesterday's readings, and supplies
 * lookups that turn their numeric codes into text, icons, colors, units and gradient brushes.
 * initCustomPanelData makes one CustomPanelBean per metric. It uses compareValue to encode each
 * day-over-day trend as 0 for equal, 1 for higher and 2 for lower, and getYesterdayStatusIcon and
 * both getYesterdayStatusText overloads read those same codes back. getYesterdayValueText formats
 * a bean's difference according to its metric code, and for sleep it chains getTimeDifference into
 * getTimeDifferenceToHoursAndMinutes. getDataValueColor and getHealthStateBrush are marked
 * @Composable, so they can only be called during composition.
 */
package com.syrozo.hrv.bluetoothring.manager

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.CustomPanelBean
import com.syrozo.hrv.compose.base.poorGradientBrush
import com.blankj.utilcode.util.StringUtils
import com.syrozo.hrv.utils.ext.StringResUtils
import com.syrozo.hrv.utils.ext.toTwoDecimalPlaces
import kotlin.math.roundToLong

/**
 * 初始化自定义面板数据
 */
 fun initCustomPanelData(
    mHeartRateValue: Int = 0,
    mBloodOxygenValue: Int = 0,
    mStepCount: Int = 0,
    mTemperature: Float = 0f,
    sleepTimes: Long = 0L,
    mYesterdayHeartRateValue: Int = 0,
    mYesterdayBloodOxygenValue: Int = 0,
    mYesterdayStepCount: Int = 0,
    mYesterdayTemperature: Float = 0f,
    yesterdaySleepTimes: Long = 0L,
    calorie: Float = 0f,
    mYesterdayCalorie: Float = 0f,
    walkingSymmetry: Float = 0f,
    mYesterdayWalkingSymmetry: Float = 0f
): List<CustomPanelBean> {

    // The leading number of each entry is the same code that getHealthyTitle, getHealthIcon and
    // getYesterdayValueText use for the same title and icon. Titles are resolved at call time, so
    // they follow the locale active when this runs. Temperature uses toLong, which truncates
    // toward zero: today 36.6 and yesterday 36.9 give a whole value of 36 and a whole difference
    // of 0, while the float difference stays about -0.3. Calorie and walking symmetry use
    // roundToLong instead, so 120.6 becomes 121, and roundToLong throws IllegalArgumentException
    // on NaN.
    return listOf(
        CustomPanelBean(
            1,
            StringUtils.getString(R.string.text_blood_oxygen),
            R.drawable.icon_health_blood_oxygen,
            2,
            mBloodOxygenValue.toLong(),
            0f,
            compareValue(mBloodOxygenValue, mYesterdayBloodOxygenValue),
            (mBloodOxygenValue - mYesterdayBloodOxygenValue).toLong(),
            0f,
            0,
            0,
            0,
            0,
            false,
            true
        ),
        CustomPanelBean(
            2,
            StringUtils.getString(R.string.txt_heart_rate),
            R.drawable.icon_health_heat_rate,
            0,
            mHeartRateValue.toLong(),
            0f,
            compareValue(mHeartRateValue, mYesterdayHeartRateValue),
            (mHeartRateValue - mYesterdayHeartRateValue).toLong(),
            0f,
            0,
            0,
            0,
            0,
            false,
            false
        ),
        CustomPanelBean(
            4,
            StringUtils.getString(R.string.txt_steps),
            R.mipmap.icon_health_steps,
            1,
            mStepCount.toLong(),
            0f,
            compareValue(mStepCount, mYesterdayStepCount),
            (mStepCount - mYesterdayStepCount).toLong(),
            0f,
            0,
            0,
            0,
            0,
            false,
            true
        ),
        CustomPanelBean(
            3,
            StringUtils.getString(R.string.txt_sleep),
            R.drawable.icon_health_sleep,
            1,
            sleepTimes,
            0f,
            0,
            yesterdaySleepTimes,
            0f,
            0,
            0,
            0,
            0,
            false,
            false
        ),
        CustomPanelBean(
            7,
            StringUtils.getString(R.string.txt_temperature),
            R.mipmap.icon_temperature,
            0,
            mTemperature.toLong(),                  //今日
            mTemperature,
            compareValue(mTemperature, mYesterdayTemperature),
            (mTemperature - mYesterdayTemperature).toLong(),
            mTemperature - mYesterdayTemperature,
            0,
            0,
            0,
            0,
            false,
            false
        ),
        CustomPanelBean(
            5,
            StringUtils.getString(R.string.txt_exercise),
            R.drawable.icon_exercise,
            0,
            calorie.roundToLong(),                  //今日
            calorie,
            compareValue(calorie, mYesterdayCalorie),
            (calorie - mYesterdayCalorie).roundToLong(),
            calorie - mYesterdayCalorie,
        ),
        CustomPanelBean(
            9,
            StringUtils.getString(R.string.txt_walking_symmetry),
            R.mipmap.icon_walking_symmetry,
            0,
            walkingSymmetry.roundToLong(),                  //今日
            walkingSymmetry,
            compareValue(walkingSymmetry, mYesterdayWalkingSymmetry),
            (walkingSymmetry - mYesterdayWalkingSymmetry).roundToLong(),
            walkingSymmetry - mYesterdayWalkingSymmetry,
        )
    )
}




/**
 * 比较值
 */
 fun compareValue(todayValue: Int, yesterdayValue: Int): Int {
    // Int overload; for example (98, 97) gives 1, (95, 97) gives 2 and equal values give 0.
    return if (todayValue > yesterdayValue) {
        1
    } else if (todayValue < yesterdayValue) {
        2
    } else {
        0
    }
}

/**
 * Float overload with the same codes; a NaN on either side fails both comparisons and yields 0,
 * exactly as if the values were equal.
 */
fun compareValue(todayValue: Float, yesterdayValue: Float): Int {
    return if (todayValue > yesterdayValue) {
        1
    } else if (todayValue < yesterdayValue) {
        2
    } else {
        0
    }
}

/**
 * 根据健康状态类型获取对应的状态文字
 */
fun getHealthStateText(context: Context, stateType: Int): String {
    // Any code outside -1..2 falls back to the same text as 0.
    return when (stateType) {
        -1 -> context.getString(R.string.txt_not_poor)  // 极差
        0 -> context.getString(R.string.txt_stable)     // 稳定
        1 -> context.getString(R.string.txt_good)       // 良好
        2 -> context.getString(R.string.txt_excellent)  // 优秀
        else -> context.getString(R.string.txt_stable)  // 默认稳定
    }
}

/**
 * 根据健康状态类型获取对应的渐变色画刷（Compose Brush）
 */
@Composable
fun getHealthStateBrush(stateType: Int): Brush {
    // Uses the same -1..2 codes as getHealthStateText, but an unknown code gets the same gradient
    // as 1, while getHealthStateText shows the text for 0 for that code.
    return when (stateType) {
        -1 -> poorGradientBrush
        1 -> Brush.verticalGradient(
            colors = listOf(
                Color(0xFF6DD400),
                Color(0xFF61B666)
            )
        )
        2 -> Brush.verticalGradient(
            colors = listOf(
                Color(0xFFB346FD),
                Color(0xFFFE814B)
            )
        )
        0 -> Brush.verticalGradient(
            colors = listOf(
                Color(0xFF6793B2),
                Color(0xFF5682B1)
            )
        )
        else -> Brush.verticalGradient(
            listOf(
                Color(0xFF6DD400),
                Color(0xFF61B666)
            )
        )  // 默认渐变
    }
}

/**
 * 获取健康状态的标题和渐变色
 */
fun getHealthState(stateType: Int): Pair<String, Brush> {
    // Uses its own numbering from 4 down to 1 with literal labels instead of string resources, so
    // these labels do not change with the app locale. Its gradients for 3, 2 and 1 match those
    // getHealthStateBrush returns for 0, 1 and 2. Unknown codes get an empty label with
    // poorGradientBrush. It is not composable, so it can be called outside composition.
    return when (stateType) {
        4 -> "欠佳" to poorGradientBrush
        3 -> "稳定" to Brush.verticalGradient(listOf(Color(0xFF6793B2), Color(0xFF5682B1)))
        2 -> "正常" to Brush.verticalGradient(listOf(Color(0xFF6DD400), Color(0xFF61B666)))
        1 -> "优秀" to Brush.verticalGradient(listOf(Color(0xFFB346FD), Color(0xFFFE814B)))
        else -> "" to poorGradientBrush
    }
}


/**
 * 获取健康数据的数值颜色
 */
@Composable
fun getDataValueColor(typeId: Int): Color {
    // colorResource reads from the current composition; codes 3, 5, 9 and unknown ones all fall
    // through to the same color as 1.
    return when (typeId) {
        4 -> colorResource(R.color.txt_01be43)
        2 -> colorResource(R.color.red_fe4b4b)
        1 -> colorResource(R.color.txt_exercise_color)
        7 -> colorResource(R.color.txt_ff922e)
        else -> colorResource(R.color.txt_exercise_color)
    }
}

/**
 * 获取健康数据的标题文本
 */
 fun getHealthyTitle(typeId: Int): String {
    // Covers every panel code except 3, which, like any unknown code, yields the literal fallback
    // label rather than a resource string.
    return when (typeId) {
        1 -> StringResUtils.getString(R.string.text_blood_oxygen)
        4 -> StringResUtils.getString(R.string.txt_steps)
        2 -> StringResUtils.getString(R.string.txt_heart_rate)
        5 -> StringResUtils.getString(R.string.txt_exercise)
        7 -> StringResUtils.getString(R.string.txt_temperature)
        9 -> StringResUtils.getString(R.string.txt_walking_symmetry)
        else -> "未知"
    }
}

/**
 * 获取健康数据的图标资源ID
 */
@DrawableRes
 fun getHealthIcon(typeId: Int): Int {
    // Every code produced by initCustomPanelData has an icon here; unknown codes reuse the icon
    // used for 5.
    return when (typeId) {
        1 -> R.drawable.icon_health_blood_oxygen
        4 -> R.mipmap.icon_health_steps
        2 -> R.drawable.icon_health_heat_rate
        5 -> R.drawable.icon_exercise
        7 -> R.mipmap.icon_temperature
        3 -> R.drawable.icon_health_sleep
        9 -> R.mipmap.icon_walking_symmetry
        else -> R.drawable.icon_exercise
    }
}

/**
 * 获取健康数据的数值单位文本
 */
 fun getDataValueUnit(typeId: Int): String {
    // Codes 1 and 9 share the percent unit, 7 is a literal degree sign, and 3 and unknown codes
    // get an empty unit.
    return when (typeId) {
        1 -> StringUtils.getString(R.string.txt_accord_per_cent)
        4 -> StringUtils.getString(R.string.txt_walk)
        2 -> StringUtils.getString(R.string.txt_accord_per_minute)
        5 -> StringResUtils.getString(R.string.kcalorie)
        7 -> "°C"
        9 -> StringUtils.getString(R.string.txt_accord_per_cent)
        else -> ""
    }
}

/**
 * 获取签到状态图标
 */
 fun getCheckInStatusIcon(checkStatus: Int = 0): Int {
    // Only the sign matters: positive gives success, negative gives fail, and zero (the default)
    // gives the waiting icon.
    return when {
        checkStatus > 0 -> R.mipmap.icon_check_in_success
        checkStatus < 0 -> R.mipmap.icon_check_in_fail
        else -> R.mipmap.icon_check_in_wait
    }
}

/**
 * 获取昨日状态图标和颜色
 */
 fun getYesterdayStatusIcon(yesterdayState: Int): Pair<Int, Color> {
    // Reads the compareValue trend codes: 1 and 2 each get their own icon and color, while 0 or
    // any other value gets the flat icon with Color.Unspecified.
    return when (yesterdayState) {
        1 -> R.drawable.icon_rise to Color(0XFF03B07C)  // 上升
        2 -> R.drawable.icon_fall to Color(0XFFFF5C00)  // 下降
        else -> R.drawable.icon_control to Color.Unspecified    // 持平
    }
}


/**
 * 获取昨日状态文本
 */
 fun getYesterdayStatusText(state: Int, compareText: String): String {
    // compareText is inserted into the rise and fall format strings; 0 gives the flat text without
    // it, and any other code, such as -1, gives the no-data text.
    return when (state) {
        1 -> StringResUtils.getString(R.string.txt_yesterday_rise, compareText)
        2 -> StringResUtils.getString(R.string.txt_yesterday_fall, compareText)
        0 -> StringResUtils.getString( R.string.txt_yesterday_flat)
        else -> StringUtils.getString(R.string.txt_not_data)
    }
}

/**
 * 获取昨日状态文本
 */
 fun getYesterdayStatusText(item: CustomPanelBean): String {
    // Same mapping as the String overload, but the inserted text is built from the bean through
    // getYesterdayValueText, which runs only on the rise and fall branches.
    return when (item.yesterdayState) {
        1 -> StringUtils.getString(R.string.txt_yesterday_rise,getYesterdayValueText(item))
        2 -> StringUtils.getString(R.string.txt_yesterday_fall,getYesterdayValueText(item))
        0 -> StringUtils.getString( R.string.txt_yesterday_flat)
        else -> StringUtils.getString(R.string.txt_not_data)
    }
}

/**
 * 获取比昨天差值文字
 */
fun getYesterdayValueText(item: CustomPanelBean): String {
    // Appends to the stored yesterday value the same unit that getDataValueUnit gives for each
    // code.
    if(item.typeId == 1 || item.typeId == 9 ){
        return item.yesterdayValue.toString() + StringUtils.getString(R.string.txt_accord_per_cent)
    }else if(item.typeId == 5){
        return item.yesterdayValue.toString() + StringResUtils.getString(R.string.kcalorie)
    }else if(item.typeId == 2){
        return item.yesterdayValue.toString() + StringUtils.getString(R.string.txt_accord_per_minute)
    }else if(item.typeId == 7){
        // Temperature is the only case that formats the float field, passing it through
        // toTwoDecimalPlaces.
        return item.yesterdayValueFloat.toTwoDecimalPlaces().toString() + "°C"
    }else if(item.typeId == 3){
        // Sleep ignores yesterdayValue and recomputes the change in minutes from the hour and
        // minute fields; for example, today 7h20 and yesterday 6h50 give 440 - 410 = 30 minutes,
        // which splits into (0, 30).
        val sleepHourText = getTimeDifferenceToHoursAndMinutes(
            getTimeDifference(
                item.sleepHours,
                item.sleepMinutes,
                item.yesterdaySleepHours,
                item.yesterdaySleepMinutes
            )
        )
        // A zero hour part is omitted, so (0, 30) prints only the minutes. A drop such as 6h10
        // against 7h30 gives -80 minutes, which prints as -1 hour and -20 minutes, with both parts
        // keeping the minus sign.
        return (if(sleepHourText.first == 0 ) "" else sleepHourText.first.toString()+ StringUtils.getString(R.string.txt_sleep_hour) )+ sleepHourText.second.toString() + StringUtils.getString(R.string.txt_sleep_minute)
    } else{
        // Steps sit in the final else branch; any other code reaches the empty-string return.
        if(item.typeId == 4){
            return  item.yesterdayValue.toString() + StringUtils.getString(R.string.txt_walk)
        }
    }
    return ""
}

/**
 * 计算两个时间（小时、分钟）之间相差的分钟数
 */
fun getTimeDifference(hours1: Int, minutes1: Int, hours2: Int, minutes2: Int): Int {
    // Each time is turned into total minutes before subtracting; there is no range check, so
    // minute values above 59 or negative inputs are simply added in.
    val totalMinutes1 = hours1 * 60 + minutes1
    val totalMinutes2 = hours2 * 60 + minutes2
    // The result is first minus second, so it is negative when the second time is the longer one.
    val differenceMinutes = totalMinutes1 - totalMinutes2
    return differenceMinutes
}

/**
 * 计算时间差中的小时数和分钟数
 * @param difference 时间差，单位为分钟
 * @return 返回一个 Pair<Int, Int>，其中包含小时数和分钟数
 */
fun getTimeDifferenceToHoursAndMinutes(difference: Int): Pair<Int, Int> {
    // Kotlin integer division and remainder truncate toward zero, so both parts take the sign of
    // the input: 150 gives (2, 30) and -80 gives (-1, -20).
    val hours = difference/ 60
    val minutes = difference % 60
    return Pair(hours, minutes)
}
