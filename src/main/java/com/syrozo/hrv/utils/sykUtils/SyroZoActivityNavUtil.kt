package com.syrozo.hrv.utils.sykUtils

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.GsonUtils
import com.syrozo.hrv.HomeComposeActivity
import com.syrozo.hrv.bean.CustomPanelBean
import com.syrozo.hrv.compose.sheet.showMeasureBottom
import com.syrozo.hrv.ui.activity.ChartAiActivity
import com.syrozo.hrv.ui.activity.HRVDetailsActivity
import com.syrozo.hrv.ui.activity.HRVDetailsCompleteActivity
import com.syrozo.hrv.ui.activity.WebViewActivity
import com.syrozo.hrv.utils.ext.toComposeScreenActivity

/**
 * Opens the app's screens with the intent extras each one reads back.
 */
object SyroZoActivityNavUtil {

    /** The home shell (the Compose home with its tabs), after the splash screen. */
    fun navMain(context: Context) {
        context.launch(Intent(context, HomeComposeActivity::class.java))
    }

    /**
     * HRV measurement: the home shell's measurement sheet, shown over the home screen (which
     * hosts it) brought to the front.
     */
    fun navHRVActivity(context: Context) {
        showMeasureBottom()
        context.launch(
            Intent(context, HomeComposeActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        )
    }

    /** The in-app browser on [url], titled [title] (an empty title takes the page's own). */
    fun navWebViewActivity(url: String?, title: String?, context: Context) {
        context.launch(
            Intent(context, WebViewActivity::class.java)
                .putExtra(WebViewActivity.HTML_URL, url)
                .putExtra(WebViewActivity.HTML_TITLE_NAME, title)
        )
    }

    /**
     * The HRV thought chain for [questionId]: the question shown first is [ask] when the user
     * asked one, else the chain's [title]. The answer is asked for as type "hrv" by the screen
     * itself, so [hrvState] and [type] only name what the caller was showing.
     */
    fun navChartAiActivity(
        context: Context,
        questionId: Int,
        title: String,
        hrvState: Int,
        type: String,
        ask: String = ""
    ) {
        context.launch(
            Intent(context, ChartAiActivity::class.java)
                .putExtra(ChartAiActivity.USER_QUESTION_ID, questionId)
                .putExtra(ChartAiActivity.USER_ASK_QUESTION, ask.ifEmpty { title })
        )
    }

    /**
     * The health-card picker (CustomPanelScreen) with today's and yesterday's value of each card
     * and the current selection [healthyList] as JSON.
     */
    fun navCustomPanel(
        context: Context,
        healthyList: List<CustomPanelBean>,
        heartRate: Int,
        bloodOxygen: Int,
        stepCount: Int,
        stressIndex: Int,
        temperature: Float,
        sleepTimestamp: Long,
        yesterdayHeartRate: Int,
        yesterdayBloodOxygen: Int,
        yesterdayStepCount: Int,
        yesterdayTemperature: Float,
        yesterdaySleepTimestamp: Long,
        calorie: Float,
        yesterdayCalorie: Float,
        walkingSymmetry: Float,
        yesterdayWalkingSymmetry: Float
    ) {
        context.toComposeScreenActivity(
            "CustomPanelScreen",
            "healthy_list" to GsonUtils.toJson(healthyList.toList()),
            "heart_rate" to heartRate,
            "blood_Oxygen" to bloodOxygen,
            "step_count" to stepCount,
            "stress_index" to stressIndex,
            "temperature" to temperature,
            "sleep_timestamp" to sleepTimestamp,
            "calorie" to calorie,
            "walking_Symmetry" to walkingSymmetry,
            "yesterday_heart_rate" to yesterdayHeartRate,
            "yesterday_blood_Oxygen" to yesterdayBloodOxygen,
            "yesterday_step_count" to yesterdayStepCount,
            "yesterday_temperature" to yesterdayTemperature,
            "yesterday_sleep_timestamp" to yesterdaySleepTimestamp,
            "yesterday_calorie" to yesterdayCalorie,
            "yesterday_walking_symmetry" to yesterdayWalkingSymmetry
        )
    }

    /**
     * The day's HRV detail: the latest value, its state band and time (epoch seconds), the limits
     * and the chart's interval values (as JSON).
     */
    fun navHrvDetailsActivity(
        context: Context,
        state: Int,
        value: Int,
        time: Long,
        upperLimit: Int,
        lowerLimit: Int,
        intervalValues: List<Int>,
        overLimit: Int
    ) {
        context.launch(
            Intent(context, HRVDetailsActivity::class.java)
                .putExtra(HRVDetailsActivity.HEART_RATE_VARIABILITY_STATE, state)
                .putExtra(HRVDetailsActivity.HEART_RATE_VARIABILITY_VALUE, value)
                .putExtra(HRVDetailsActivity.HEART_RATE_VARIABILITY_TIME, time)
                .putExtra(HRVDetailsActivity.UPPER_LIMIT_VALUE, upperLimit)
                .putExtra(HRVDetailsActivity.LOWER_LIMIT_VALUE, lowerLimit)
                .putExtra(HRVDetailsActivity.OVER_LIMIT_VALUE, overLimit)
                .putExtra(HRVDetailsActivity.HRV_INTERVAL_VALUE, GsonUtils.toJson(intervalValues.toList()))
        )
    }

    /** The full HRV record: the value against the limits, with the flower picture [flowerImg]. */
    fun navHrvDetailsCompleteActivity(
        context: Context,
        state: Int,
        value: Int,
        upperLimit: Int,
        lowerLimit: Int,
        flowerImg: String
    ) {
        context.launch(
            Intent(context, HRVDetailsCompleteActivity::class.java)
                .putExtra(HRVDetailsCompleteActivity.HEART_RATE_VARIABILITY_STATE, state)
                .putExtra(HRVDetailsCompleteActivity.HEART_RATE_VARIABILITY_VALUE, value)
                .putExtra(HRVDetailsCompleteActivity.UPPER_LIMIT_VALUE, upperLimit)
                .putExtra(HRVDetailsCompleteActivity.LOWER_LIMIT_VALUE, lowerLimit)
                .putExtra(HRVDetailsCompleteActivity.FLOWER_IMG, flowerImg)
        )
    }

    /** Starts [intent]; a context that is not an activity needs a new task to start one. */
    private fun Context.launch(intent: Intent) {
        if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }
}
