/*
 * Builds and shows a written assessment of one heart rate variability reading; its value, state
 * code, limits and image come in as intent extras. initView reads those extras and the stored user
 * profile, then calls showFlowerMessage. That method loads two date ranges of records from
 * HistoryDataDao, keeps only positive readings, drops repeated timestamps and picks a threshold by
 * sex and age. getFlowerRuleDescribe compares the last stored reading with that threshold, with
 * the reading before it, and with the second range's average for the same time slot. It then hands
 * the result to one show* method, which writes one assembled string into tvDetail.
 * showFlowerMessage fills beforeHistoryList before getFlowerRuleDescribe reads it, so that order
 * must hold.
 */
package com.syrozo.hrv.ui.activity

import com.bumptech.glide.Glide
import com.syrozo.hrv.R
import com.syrozo.hrv.base.BaseActivity
import com.syrozo.hrv.bean.HRVBean
import com.syrozo.hrv.common.AppData
import com.syrozo.hrv.database.dao.HistoryDataDao
import com.syrozo.hrv.databinding.ActivityHrvDetailsCompleteBinding
import com.blankj.utilcode.util.StringUtils
import com.syrozo.hrv.utils.ext.calculateAge
import com.syrozo.hrv.utils.ext.toTwoDecimal
import com.syrozo.hrv.utils.syrozo.TimeDateUtils
import com.syrozo.hrv.utils.sykUtils.FlowerMessageUtils
import com.syrozo.hrv.utils.sykUtils.SyroZoFlowerRuleUtils
import kotlin.math.abs
import kotlin.math.ceil

/**
 * Screen whose output is the text in tvDetail plus the image in rivImg; each var field is set once
 * in initView before any text is built.
 */
class HRVDetailsCompleteActivity : BaseActivity<ActivityHrvDetailsCompleteBinding>() {

    /**
     * Reading value from the intent, 0 when the extra is absent. The differences shown to the user
     * are computed from this value, while the better or worse checks use the last stored record.
     */
    private var mHeartRateVariability = 0
    /**
     * State code from the intent. Codes 1 to 5 pick ordinary message sets, and 6 and 7 pick
     * special sets with extra handling of missing comparisons. Below the threshold, any other code
     * matches no branch and leaves tvDetail unchanged.
     */
    private var mHeartRateVariabilityState = 0
    /**
     * Base for the day figure: with a positive limit the figure is the relative change (value -
     * limit) / limit, otherwise the plain difference.
     */
    private var mLowerLimitValue = 0
    private var mUpperLimitValue = 0
    /**
     * Age from the profile birthdate; a negative result falls in no threshold band, so no text is
     * written.
     */
    private var userAge = 0
    /**
     * Sex code, 1 when no profile is loaded. Codes 0 and 1 share one threshold table, 2 has its
     * own, and any other code matches neither.
     */
    private var userSex = 0

    /**
     * Image address from the intent, loaded into rivImg by Glide.
     */
    private var mFlowerImg = ""
    /**
     * Positive readings from the second date range with repeated times removed. showFlowerMessage
     * fills it, and getFlowerRuleDescribe groups it by time slot to get the same-slot average.
     */
    private val beforeHistoryList: MutableList<HRVBean> = mutableListOf()

    override fun createDataBinding(): ActivityHrvDetailsCompleteBinding {
        return ActivityHrvDetailsCompleteBinding.inflate(layoutInflater)
    }

    /**
     * Gathers every input before the text is built, because the show* methods read these fields
     * directly instead of taking them as arguments. The gender falls back to 1 when no profile is
     * loaded, and calculateAge receives 30 alongside the birthdate.
     */
    override fun initView() {
        userSex = AppData.userBaseInfo?.gender ?: 1
        userAge = AppData.userBaseInfo?.birthdate.calculateAge(30)
        mHeartRateVariabilityState =
            intent.getIntExtra(HEART_RATE_VARIABILITY_STATE, 0)
        mHeartRateVariability = intent.getIntExtra(HEART_RATE_VARIABILITY_VALUE, 0)
        mUpperLimitValue = intent.getIntExtra(UPPER_LIMIT_VALUE, 0)
        mLowerLimitValue = intent.getIntExtra(LOWER_LIMIT_VALUE, 0)
        mFlowerImg = intent.getStringExtra(FLOWER_IMG).toString()

        // Glide loads the image address into rivImg only when the binding and view exist.
        mBinding?.rivImg?.let { Glide.with(this).load(mFlowerImg).into(it) }
        // The first date string bounds the records whose last entry is judged; the second bounds
        // the records averaged per time slot.
        val yearMonthWorkData = TimeDateUtils.getYearOrMonthWorkData()
        val currentTimeBeforeDate = TimeDateUtils.getCurrentTimeBeforeDate()
        // 查询数据库底数比较数据
        showFlowerMessage(yearMonthWorkData, currentTimeBeforeDate)
    }

    override fun initListener() {
        mBinding?.navTool?.ivBack?.setOnClickListener { finish() }
    }

    // 花朵信息
    private fun showFlowerMessage(work: String, currentTimeBefore: String) {
        // The work date goes through the zero-point and late-night TimeDateUtils helpers and back
        // to date strings, giving the two bounds handed to queryHistoryData.
        val dateToTimestampZeroPoint = TimeDateUtils.getTimestampToDate(
            TimeDateUtils.getDateToTimestampZeroPoint(
                work
            )
        )
        val dateToTimestampLateNight = TimeDateUtils.getTimestampToDate(
            TimeDateUtils.getDateToTimestampLateNight(
                work
            )
        )
        // Same pair of bounds, built from the second date string.
        val beforeStartDate = TimeDateUtils.getTimestampToDate(
            TimeDateUtils.getDateToTimestampZeroPoint(currentTimeBefore)
        )
        val beforeEndDate = TimeDateUtils.getTimestampToDate(
            TimeDateUtils.getDateToTimestampLateNight(currentTimeBefore)
        )

        val historyData =
            HistoryDataDao.queryHistoryData(dateToTimestampZeroPoint, dateToTimestampLateNight)

        // Only readings above 0 are kept, so every later hrvValue is positive and 0 can stand for
        // "no reading" in the comparisons below.
        val historyList: MutableList<HRVBean> = mutableListOf()
        historyData.let {
            it.forEach { bean ->
                if (bean.heartRateVariability > 0) {
                    historyList.add(HRVBean(bean.time, bean.heartRateVariability))
                }
            }
        }

        // Second range: its positive readings go into the beforeHistoryList field rather than a
        // local list, so getFlowerRuleDescribe can reach them.
        val history = HistoryDataDao.queryHistoryData(beforeStartDate, beforeEndDate)

        history.let {
            it.forEach { bean ->
                if (bean.heartRateVariability > 0) {
                    beforeHistoryList.add(HRVBean(bean.time, bean.heartRateVariability))
                }
            }
        }

        // Removes each later entry whose time equals an earlier one, keeping the first of each
        // time. Walking i downward means a removal at i only shifts entries already checked.
        // Example: times a, b, a, c. At i=3, c finds no match. At i=2, a matches j=0 and is
        // removed, leaving a, b, c. Work grows with the square of the list size.
        if (historyList.isNotEmpty()) {
            // 数组去重
            for (i3 in historyList.size - 1 downTo 0) {
                for (j3 in 0 until i3) {
                    if (historyList[i3].time.equals(historyList[j3].time)) {
                        historyList.removeAt(i3) //从指定位置移除数据
                        break
                    }
                }
            }
        }

        // Same deduplication for beforeHistoryList; it has to run before the slot average is
        // taken, or a repeated reading would count twice.
        if (beforeHistoryList.isNotEmpty()) {
            // 数组去重
            for (i3 in beforeHistoryList.size - 1 downTo 0) {
                for (j3 in 0 until i3) {
                    if (beforeHistoryList[i3].time.equals(beforeHistoryList[j3].time)) {
                        beforeHistoryList.removeAt(i3) //从指定位置移除数据
                        break
                    }
                }
            }
        }

        // Sex 0 or 1 uses 179, 165, 142 and 137 for ages 0-29, 30-39, 40-49 and 50 up; sex 2 uses
        // 169, 150, 141 and 134. Example: sex 2, age 35 gives 150, so a last reading of 150 or
        // more gets the over-limit text. A sex or age matching no branch leaves tvDetail as it
        // was.
        if (historyList.isNotEmpty()) {
            when (userSex) {
                0, 1 -> when (userAge) {
                    in 0..29 -> getFlowerRuleDescribe(historyList, 179)
                    in 30..39 -> getFlowerRuleDescribe(historyList, 165)
                    in 40..49 -> getFlowerRuleDescribe(historyList, 142)
                    in 50..Int.MAX_VALUE -> getFlowerRuleDescribe(historyList, 137)
                }

                2 -> when (userAge) {
                    in 0..29 -> getFlowerRuleDescribe(historyList, 169)
                    in 30..39 -> getFlowerRuleDescribe(historyList, 150)
                    in 40..49 -> getFlowerRuleDescribe(historyList, 141)
                    in 50..Int.MAX_VALUE -> getFlowerRuleDescribe(historyList, 134)
                }
            }
        } else {
            // No positive reading in the first range, so a fixed no-data message replaces the
            // assessment.
            mBinding?.tvDetail?.text = StringUtils.getString(R.string.txt_complete_details_no_data)
        }
    }

    // 花朵的规则分析
    private fun getFlowerRuleDescribe(
        historyHRV: MutableList<HRVBean>,
        getFlowerRulePrimaryData: Int
    ) {

        // Takes the last entry as the current reading, so the order of the records returned by
        // queryHistoryData decides which one is judged. Both branches give size - 1, which is 0
        // for a single entry. The caller only calls this with a non-empty list.
        var onTimeDate = 0
        if (historyHRV.size == 1) {
            onTimeDate = 0
        } else {
            onTimeDate = historyHRV.size - 1
        }
        val hrvThisTime = historyHRV[onTimeDate].hrvValue  //最新一次的hrv
        val hrvTimeOnDate = historyHRV[onTimeDate].time

        // At or above the threshold only the over-limit text is shown, and none of the comparisons
        // below are computed.
        if (hrvThisTime >= getFlowerRulePrimaryData) {
            val stateType = StringUtils.getString(R.string.txt_exceeding_limit_prompt)
            showFlowerOverLimit(stateType)
        } else {
            // Groups the second range's readings by time, finds the slot for the current reading's
            // time and averages that slot. A result of 0 is treated below as "no average
            // available".
            val flowerHistoryData = SyroZoFlowerRuleUtils.categorizeDataByTime(beforeHistoryList)
            val onTimeInterval = SyroZoFlowerRuleUtils.getTimeInterval(hrvTimeOnDate)
            val thisTimeDataPhaseAverage = SyroZoFlowerRuleUtils.calculateAverageForInterval(
                flowerHistoryData, onTimeInterval
            )//历史同时段平均
            var numberDescribeOneDay = 0.0//与基准值相差点数比
            val reference: Double//基准值

            // Example: value 60 with lower limit 50 gives 0.2, and value 40 gives -0.2; with a
            // lower limit of 0 the figure is just the value, 60.
            reference = if (mLowerLimitValue > 0) {
                (mHeartRateVariability - mLowerLimitValue)
                    .toDouble() / mLowerLimitValue.toDouble()
            } else {
                (mHeartRateVariability - mLowerLimitValue).toDouble()
            }
            numberDescribeOneDay = reference.toTwoDecimal()

            // 上一条数据的hrv，没有时为0
            val hrvLastTime = historyHRV.getOrNull(onTimeDate - 1)?.hrvValue ?: 0

            // Year difference is the intent value minus the slot average, e.g. 62 - 55 = 7, or 0
            // when there is no average. Just above, getOrNull returns null for index -1 when the
            // list has one entry, so hrvLastTime becomes 0.
            val numberDescribeOneYear = if (thisTimeDataPhaseAverage == 0) 0
            else mHeartRateVariability - thisTimeDataPhaseAverage //与同时段平均的差值
            var numberDescribeLastMonth = 0 //与上一条数据的差值
            // With no previous reading there is nothing to compare, so the month difference is 0,
            // as the year difference is with no same-period average.
            if (hrvLastTime != 0) {
                // Example: value 62 with a previous reading of 70 gives -8.
                numberDescribeLastMonth = mHeartRateVariability - hrvLastTime
            }

            // 两者都有数据时才比较
            val showStates = (if (thisTimeDataPhaseAverage == 0 || hrvThisTime == 0) null
            else hrvThisTime >= thisTimeDataPhaseAverage) == true

            // Like showStates above, this is true only when both readings are nonzero and the
            // current one is at least the other. The null for a missing side turns into false
            // through == true. Example: no previous reading makes showStates1 false.
            val showStates1 = (if (hrvLastTime == 0 || hrvThisTime == 0) null
            else hrvThisTime >= hrvLastTime) == true

            // Stays empty unless the state is 6 or 7 and one comparison is missing; a non-empty
            // value sends control to the else branch at the end.
            var stateType = ""

            // For 6 and 7, exactly one label is set whenever hrvLastTime or the average is 0. With
            // no previous reading, the first or third test matches; with only the average missing,
            // the second or fourth. With both missing, showStates and showStates1 are false, so
            // the third gives txt_bad_none.
            if (mHeartRateVariabilityState == 6
                || mHeartRateVariabilityState == 7
            ) {
                if (showStates && hrvLastTime == 0) {
                    stateType = getString(R.string.txt_good_none)
                } else if (showStates1 && thisTimeDataPhaseAverage == 0) {
                    stateType = getString(R.string.txt_none_good)

                } else if (!showStates && hrvLastTime == 0) {
                    stateType = getString(R.string.txt_bad_none)

                } else if (!showStates1 && thisTimeDataPhaseAverage == 0) {
                    stateType = getString(R.string.txt_none_bad)
                }
            }
            // Ordinary path. For states 6 and 7 it is reached only when both the previous reading
            // and the slot average exist.
            if (stateType.isEmpty()) {
                // yearRight is false only when the current reading is below a nonzero average;
                // with no average it is true. monthRight is true when there is no previous
                // reading, since the current one is positive. Example: current 55, average 50,
                // previous 60 gives yearRight true and monthRight false.
                val yearRight = !(hrvThisTime < thisTimeDataPhaseAverage && hrvThisTime != 0)
                val monthRight = hrvThisTime >= hrvLastTime
                // Within each state the four if blocks cover every mix of the two flags, so
                // exactly one show method runs for codes 1 to 7.
                when (mHeartRateVariabilityState) {
                    // Code 1 uses the txt_yuanli_awakening name and its comment and praise arrays.
                    1 -> {
                        val stateName = StringUtils.getString(R.string.txt_yuanli_awakening)
                        if (yearRight && monthRight) {
                            // Only this variant receives the Double day figure and rounds it up
                            // for display. The other three get numberDescribeOneDay.toString(), so
                            // 0.2 appears as 0.2.
                            showFlowerDescribeAllRight(
                                stateName,
                                numberDescribeOneDay,
                                numberDescribeOneYear,
                                numberDescribeLastMonth,
                                FlowerMessageUtils.kindCommentsYuanLiAwakeningStr,
                                FlowerMessageUtils.praiseIntroductionYuanLiAwakeningStr
                            )
                        }
                        // Neither comparison is favourable, so the text carries no year or month
                        // line.
                        if (!yearRight && !monthRight) {
                            showFlowerDescribeAllWrong(
                                stateName,
                                numberDescribeOneDay.toString(),
                                FlowerMessageUtils.kindCommentsYuanLiAwakeningStr,
                                FlowerMessageUtils.praiseIntroductionYuanLiAwakeningStr
                            )
                        }
                        // Only the slot-average comparison is favourable, so only the year line is
                        // added.
                        if (yearRight && !monthRight) {
                            showFlowerDescribeYearRightMonthWrong(
                                stateName,
                                numberDescribeOneDay.toString(),
                                numberDescribeOneYear,
                                FlowerMessageUtils.kindCommentsYuanLiAwakeningStr,
                                FlowerMessageUtils.praiseIntroductionYuanLiAwakeningStr
                            )
                        }
                        // Only the previous-reading comparison is favourable, so only the month
                        // line is added.
                        if (!yearRight && monthRight) {
                            showFlowerDescribeYearWrongMonthRight(
                                stateName,
                                numberDescribeOneDay.toString(),
                                numberDescribeLastMonth,
                                FlowerMessageUtils.kindCommentsYuanLiAwakeningStr,
                                FlowerMessageUtils.praiseIntroductionYuanLiAwakeningStr
                            )
                        }
                    }

                    // Code 2 follows the same four cases with the txt_feel_fresh name and the
                    // FeelFresh arrays.
                    2 -> {
                        //清爽
                        val stateName = StringUtils.getString(R.string.txt_feel_fresh)
                        if (yearRight && monthRight) {
                            showFlowerDescribeAllRight(
                                stateName,
                                numberDescribeOneDay,
                                numberDescribeOneYear,
                                numberDescribeLastMonth,
                                FlowerMessageUtils.kindCommentsFeelFreshStr,
                                FlowerMessageUtils.praiseIntroductionFeelFreshStr
                            )
                        }
                        if (!yearRight && !monthRight) {
                            showFlowerDescribeAllWrong(
                                stateName,
                                numberDescribeOneDay.toString(),
                                FlowerMessageUtils.kindCommentsFeelFreshStr,
                                FlowerMessageUtils.praiseIntroductionFeelFreshStr
                            )
                        }
                        if (yearRight && !monthRight) {
                            showFlowerDescribeYearRightMonthWrong(
                                stateName,
                                numberDescribeOneDay.toString(),
                                numberDescribeOneYear,
                                FlowerMessageUtils.kindCommentsFeelFreshStr,
                                FlowerMessageUtils.praiseIntroductionFeelFreshStr
                            )
                        }
                        if (!yearRight && monthRight) {
                            showFlowerDescribeYearWrongMonthRight(
                                stateName,
                                numberDescribeOneDay.toString(),
                                numberDescribeLastMonth,
                                FlowerMessageUtils.kindCommentsFeelFreshStr,
                                FlowerMessageUtils.praiseIntroductionFeelFreshStr
                            )
                        }
                    }

                    // Code 3 follows the same four cases with the CarefreeContent name and arrays.
                    3 -> {
                        //轻松
                        val stateName = StringUtils.getString(R.string.txt_carefree_content)
                        if (yearRight && monthRight) {
                            showFlowerDescribeAllRight(
                                stateName,
                                numberDescribeOneDay,
                                numberDescribeOneYear,
                                numberDescribeLastMonth,
                                FlowerMessageUtils.kindCommentsCarefreeContentStr,
                                FlowerMessageUtils.praiseIntroductionCarefreeContentStr
                            )
                        }
                        if (!yearRight && !monthRight) {
                            showFlowerDescribeAllWrong(
                                stateName,
                                numberDescribeOneDay.toString(),
                                FlowerMessageUtils.kindCommentsCarefreeContentStr,
                                FlowerMessageUtils.praiseIntroductionCarefreeContentStr
                            )
                        }
                        if (yearRight && !monthRight) {
                            showFlowerDescribeYearRightMonthWrong(
                                stateName,
                                numberDescribeOneDay.toString(),
                                numberDescribeOneYear,
                                FlowerMessageUtils.kindCommentsCarefreeContentStr,
                                FlowerMessageUtils.praiseIntroductionCarefreeContentStr
                            )
                        }
                        if (!yearRight && monthRight) {
                            showFlowerDescribeYearWrongMonthRight(
                                stateName,
                                numberDescribeOneDay.toString(),
                                numberDescribeLastMonth,
                                FlowerMessageUtils.kindCommentsCarefreeContentStr,
                                FlowerMessageUtils.praiseIntroductionCarefreeContentStr
                            )
                        }
                    }

                    // Code 4 follows the same four cases with the WalkingLeisurely name and
                    // arrays.
                    4 -> {
                        //悠闲
                        val stateName = StringUtils.getString(R.string.txt_Walking_leisurely_courtyard)
                        if (yearRight && monthRight) {
                            showFlowerDescribeAllRight(
                                stateName,
                                numberDescribeOneDay,
                                numberDescribeOneYear,
                                numberDescribeLastMonth,
                                FlowerMessageUtils.kindCommentsWalkingLeisurelyStr,
                                FlowerMessageUtils.praiseIntroductionWalkingLeisurelyStr
                            )
                        }
                        if (!yearRight && !monthRight) {
                            showFlowerDescribeAllWrong(
                                stateName,
                                numberDescribeOneDay.toString(),
                                FlowerMessageUtils.kindCommentsWalkingLeisurelyStr,
                                FlowerMessageUtils.praiseIntroductionWalkingLeisurelyStr
                            )
                        }
                        if (yearRight && !monthRight) {
                            showFlowerDescribeYearRightMonthWrong(
                                stateName,
                                numberDescribeOneDay.toString(),
                                numberDescribeOneYear,
                                FlowerMessageUtils.kindCommentsWalkingLeisurelyStr,
                                FlowerMessageUtils.praiseIntroductionWalkingLeisurelyStr
                            )
                        }
                        if (!yearRight && monthRight) {
                            showFlowerDescribeYearWrongMonthRight(
                                stateName,
                                numberDescribeOneDay.toString(),
                                numberDescribeLastMonth,
                                FlowerMessageUtils.kindCommentsWalkingLeisurelyStr,
                                FlowerMessageUtils.praiseIntroductionWalkingLeisurelyStr
                            )
                        }
                    }

                    // Code 5 follows the same four cases with the txt_clear name and the Clear
                    // arrays.
                    5 -> {
                        //高清
                        val stateName = StringUtils.getString(R.string.txt_clear)
                        if (yearRight && monthRight) {
                            showFlowerDescribeAllRight(
                                stateName,
                                numberDescribeOneDay,
                                numberDescribeOneYear,
                                numberDescribeLastMonth,
                                FlowerMessageUtils.kindCommentsClearStr,
                                FlowerMessageUtils.praiseIntroductionClearStr
                            )
                        }
                        if (!yearRight && !monthRight) {
                            showFlowerDescribeAllWrong(
                                stateName,
                                numberDescribeOneDay.toString(),
                                FlowerMessageUtils.kindCommentsClearStr,
                                FlowerMessageUtils.praiseIntroductionClearStr
                            )
                        }
                        if (yearRight && !monthRight) {
                            showFlowerDescribeYearRightMonthWrong(
                                stateName,
                                numberDescribeOneDay.toString(),
                                numberDescribeOneYear,
                                FlowerMessageUtils.kindCommentsClearStr,
                                FlowerMessageUtils.praiseIntroductionClearStr
                            )
                        }
                        if (!yearRight && monthRight) {
                            showFlowerDescribeYearWrongMonthRight(
                                stateName,
                                numberDescribeOneDay.toString(),
                                numberDescribeLastMonth,
                                FlowerMessageUtils.kindCommentsClearStr,
                                FlowerMessageUtils.praiseIntroductionClearStr
                            )
                        }
                    }

                    // Code 6 uses showFlowerSpecial, which shows a fixed year-and-month sentence
                    // per case instead of the computed year and month differences.
                    6 -> {//疲倦
                        if (yearRight && monthRight) {
                            showFlowerSpecial(
                                StringUtils.getString(R.string.txt_slightly_struggling),
                                numberDescribeOneDay,
                                StringUtils.getString(R.string.txt_slightly_struggling_year_month),
                                FlowerMessageUtils.kindCommentsSlightlyStrugglingAllRightStr,
                                StringUtils.getString(R.string.txt_slightly_struggling_year_month_praise_introduction)
                            )
                        }
                        if (!yearRight && !monthRight) {
                            showFlowerSpecial(
                                StringUtils.getString(R.string.txt_slightly_struggling),
                                numberDescribeOneDay,
                                StringUtils.getString(R.string.txt_slightly_struggling_year_bad_month_bad),
                                FlowerMessageUtils.kindSlightlyStrugglingAllWrongStr,
                                StringUtils.getString(R.string.txt_slightly_struggling__year_right_month_bad_praise_introduction)
                            )
                        }
                        if (yearRight && !monthRight) {
                            showFlowerSpecial(
                                StringUtils.getString(R.string.txt_slightly_struggling),
                                numberDescribeOneDay,
                                StringUtils.getString(R.string.txt_slightly_struggling_year_right_month_bad),
                                FlowerMessageUtils.kindSlightlyStrugglingYearRightMonthBadStr,
                                StringUtils.getString(R.string.txt_slightly_struggling__year_right_month_bad_praise_introduction)
                            )
                        }
                        if (!yearRight && monthRight) {
                            showFlowerSpecial(
                                StringUtils.getString(R.string.txt_slightly_struggling),
                                numberDescribeOneDay,
                                StringUtils.getString(R.string.txt_slightly_struggling_year_bad_month_right),
                                FlowerMessageUtils.kindSlightlyStrugglingYearBadMonthRightStr,
                                StringUtils.getString(R.string.txt_slightly_struggling_year_bad_month_right_praise_introduction)
                            )
                        }
                    }

                    // Code 7 follows the same four cases as code 6 with the
                    // txt_exhausted_exhausted name and its own sentences and arrays.
                    7 -> {//疲惫
                        if (yearRight && monthRight) {

                            showFlowerSpecial(
                                StringUtils.getString(R.string.txt_exhausted_exhausted),
                                numberDescribeOneDay,
                                StringUtils.getString(R.string.txt_slightly_struggling_year_month),
                                FlowerMessageUtils.kindCommentWalkingExhaustedExhaustedAllRightStr,
                                StringUtils.getString(R.string.txt_walking_exhausted_exhaustedyear_month_praise_introduction)
                            )
                        }
                        if (!yearRight && !monthRight) {
                            showFlowerSpecial(
                                StringUtils.getString(R.string.txt_exhausted_exhausted),
                                numberDescribeOneDay,
                                StringUtils.getString(R.string.txt_walking_exhausted_exhausted_year_bad_month_bad),
                                FlowerMessageUtils.kindWalkingExhaustedExhaustedAllWrongStr,
                                StringUtils.getString(R.string.txt_walking_exhausted_exhausted_year_bad_month_bad_praise_introduction)
                            )
                        }
                        if (yearRight && !monthRight) {
                            showFlowerSpecial(
                                StringUtils.getString(R.string.txt_exhausted_exhausted),
                                numberDescribeOneDay,
                                StringUtils.getString(R.string.txt_walking_exhausted_exhausted_year_right_month_bad),
                                FlowerMessageUtils.kindWalkingExhaustedExhaustedYearRightMonthBadStr,
                                StringUtils.getString(R.string.txt_walking_exhausted_exhausted_year_right_month_bad_praise_introduction)
                            )
                        }
                        if (!yearRight && monthRight) {
                            showFlowerSpecial(
                                StringUtils.getString(R.string.txt_exhausted_exhausted),
                                numberDescribeOneDay,
                                StringUtils.getString(R.string.txt_walking_exhausted_exhausted_year_bad_month_right),
                                FlowerMessageUtils.kindWalkingExhaustedExhaustedYearBadMonthRightStr,
                                StringUtils.getString(R.string.txt_walking_exhausted_exhausted_year_bad_month_right_praise_introduction)
                            )
                        }
                    }
                }
            } else {
                // Only codes 6 and 7 reach this branch. The chosen label takes the place of the
                // year-and-month sentence, and the all-wrong comment array and praise string are
                // used whichever label was picked.
                when (mHeartRateVariabilityState) {
                    6 -> showFlowerSpecial(
                        StringUtils.getString(R.string.txt_slightly_struggling),
                        numberDescribeOneDay,
                        stateType,
                        FlowerMessageUtils.kindSlightlyStrugglingAllWrongStr,
                        StringUtils.getString(R.string.txt_slightly_struggling__year_right_month_bad_praise_introduction)
                    )

                    7 -> showFlowerSpecial(
                        StringUtils.getString(R.string.txt_exhausted_exhausted),
                        numberDescribeOneDay,
                        stateType,
                        FlowerMessageUtils.kindWalkingExhaustedExhaustedAllWrongStr,
                        StringUtils.getString(R.string.txt_walking_exhausted_exhausted_year_bad_month_bad_praise_introduction)
                    )
                }
            }
        }
    }

    /**
     * Output order: state line, value with day figure, year line, month line. One entry is then
     * taken from each array by SyroZoFlowerRuleUtils.getRandomReminder.
     */
    private fun showFlowerDescribeAllRight(
        stateType: String,
        numberDescribeSevenDay: Double,
        numberDescribeOneYear: Int,
        numberDescribeLastMonth: Int,
        kindCommentStr: Array<String>,
        praiseStr: Array<String>,
    ) {
        val yearText = getUpLowText(
            numberDescribeOneYear,
            getString(R.string.txt_yuanli_awakening_year)
        )
        val monthText = getUpLowText(
            numberDescribeLastMonth,
            getString(R.string.txt_yuanli_awakening_month)
        )
        // Positive figures round up: 0.2 shows as the height text plus 1. Negative ones round up
        // their absolute value: -0.2 shows as the low text plus 1. Exactly 0 shows no_change. With
        // a ratio base, any change between 0 and 1 shows as 1.
        val oneDayText = if (numberDescribeSevenDay > 0) {
            StringUtils.getString(R.string.height) + ceil(numberDescribeSevenDay).toInt()
        } else if (numberDescribeSevenDay < 0) {
            StringUtils.getString(R.string.low) + ceil(abs(numberDescribeSevenDay)).toInt()
        } else {
            StringUtils.getString(R.string.no_change)
        }

        mBinding?.tvDetail?.text =
            String.format(
                StringUtils.getString(R.string.txt_current_state),
                stateType
            ) + String.format(
                StringUtils.getString(R.string.txt_numerical_description_yuanli_awakening),
                mHeartRateVariability.toString(), oneDayText
            ) + yearText + monthText +
                    SyroZoFlowerRuleUtils.getRandomReminder(kindCommentStr) +
                    SyroZoFlowerRuleUtils.getRandomReminder(praiseStr)
    }

    /**
     * Same layout as the all-right text without the month line; the day figure is inserted as the
     * string it was given.
     */
    private fun showFlowerDescribeYearRightMonthWrong(
        stateType: String,
        numberDescribeSevenDay: String?,
        numberDescribeOneYear: Int,
        kindCommentStr: Array<String>,
        praiseStr: Array<String>,
    ) {

        val yearText = getUpLowText(
            numberDescribeOneYear,
            StringUtils.getString(R.string.txt_yuanli_awakening_year)
        )

        mBinding?.tvDetail?.text =
            String.format(
                StringUtils.getString(R.string.txt_current_state),
                stateType
            ) + String.format(
                StringUtils.getString(R.string.txt_numerical_description_yuanli_awakening),
                mHeartRateVariability.toString(), numberDescribeSevenDay
            ) + yearText +
                    SyroZoFlowerRuleUtils.getRandomReminder(kindCommentStr) +
                    SyroZoFlowerRuleUtils.getRandomReminder(praiseStr)
    }

    /**
     * Same layout as the all-right text without the year line; the day figure is inserted as the
     * given string.
     */
    private fun showFlowerDescribeYearWrongMonthRight(
        stateType: String,
        numberDescribeSevenDay: String?,
        numberDescribeLastMonth: Int,
        kindCommentStr: Array<String>,
        praiseStr: Array<String>,
    ) {

        val monthText = getUpLowText(
            numberDescribeLastMonth,
            getString(R.string.txt_yuanli_awakening_month)
        )

        mBinding?.tvDetail?.text =
            String.format(
                StringUtils.getString(R.string.txt_current_state),
                stateType
            ) + String.format(
                StringUtils.getString(R.string.txt_numerical_description_yuanli_awakening),
                mHeartRateVariability.toString(), numberDescribeSevenDay
            ) + monthText +
                    SyroZoFlowerRuleUtils.getRandomReminder(kindCommentStr) +
                    SyroZoFlowerRuleUtils.getRandomReminder(praiseStr)
    }

    /**
     * Only the state line, the value with its day figure, and the two picked entries.
     */
    private fun showFlowerDescribeAllWrong(
        stateType: String,
        numberDescribeSevenDay: String?,
        kindCommentStr: Array<String>,
        praiseStr: Array<String>,
    ) {

        mBinding?.tvDetail?.text =
            String.format(
                StringUtils.getString(R.string.txt_current_state),
                stateType
            ) + String.format(
                StringUtils.getString(R.string.txt_numerical_description_yuanli_awakening),
                mHeartRateVariability.toString(), numberDescribeSevenDay
            ) +
                    SyroZoFlowerRuleUtils.getRandomReminder(kindCommentStr) +
                    SyroZoFlowerRuleUtils.getRandomReminder(praiseStr)
    }

    /**
     * 疲倦、疲惫状态的花朵描述
     * */
    private fun showFlowerSpecial(
        stateType: String,
        numberDescribeSevenDay: Double,
        yearMonthStr: String,
        kindCommentStr: Array<String>,
        praiseStr: String,
    ) {
        // Same rounding rule as the all-right text: 0.2 shows as 1 after the height text, -0.2 as
        // 1 after the low text, 0 as no_change.
        val oneDayText = if (numberDescribeSevenDay > 0) {
            StringUtils.getString(R.string.height) + ceil(numberDescribeSevenDay).toInt()
        } else if (numberDescribeSevenDay < 0) {
            StringUtils.getString(R.string.low) + ceil(abs(numberDescribeSevenDay)).toInt()
        } else {
            StringUtils.getString(R.string.no_change)
        }

        // The fixed year-and-month sentence follows the value line. Only the comment array goes
        // through getRandomReminder, and praiseStr is appended as given.
        mBinding?.tvDetail?.text =
            String.format(
                StringUtils.getString(R.string.txt_current_state),
                stateType
            ) + String.format(
                StringUtils.getString(R.string.txt_numerical_description_yuanli_awakening),
                mHeartRateVariability.toString(), oneDayText
            ) +
                    yearMonthStr +
                    SyroZoFlowerRuleUtils.getRandomReminder(kindCommentStr) +
                    praiseStr

    }

    /**
     * Reached when the current reading is at or above the threshold; shows the value with fixed
     * reminder strings and no day figure.
     */
    private fun showFlowerOverLimit(stateType: String) {


        mBinding?.tvDetail?.text =
            String.format(
                StringUtils.getString(R.string.txt_current_state),
                stateType
            ) + String.format(
                StringUtils.getString(R.string.txt_numerical_description_over_limit_reminder),
                mHeartRateVariability.toString()
            ) +
                    StringUtils.getString(R.string.txt_over_limit_reminder_kind_comments) +
                    StringUtils.getString(R.string.txt_over_limit_reminder_praise_introduction)


    }

    /**
     * 获得上升下降文本
     *
     * @param value 数值
     * @param mainText 主要文本（含占位符）
     */
    private fun getUpLowText(
        value: Int,
        mainText: String = StringUtils.getString(R.string.txt_yuanli_awakening_year)
    ): String {
        // The placeholder text is a string resource; every occurrence of it in mainText is
        // replaced by the up, low or equals word. The result is then used as a format string.
        val strings = StringUtils.getString(R.string.txt_low_up_placeholder)
        // Example: value 7 gives the up word, and "7" goes into the remaining format specifier.
        return if (value > 0) {
            String.format(
                mainText.replace(
                    strings,
                    StringUtils.getString(R.string.txt_up)
                ), value.toString()
            )
        } else if (value < 0) {
            String.format(
                mainText.replace(
                    strings,
                    StringUtils.getString(R.string.txt_low)
                ), value.toString()
            )
        } else {
            // For 0 the equals word is used and no value argument is passed to String.format.
            String.format(
                mainText.replace(
                    strings,
                    StringUtils.getString(R.string.txt_equals)
                )
            )
        }
    }

    /**
     * Extra names read in initView; a caller opening this screen must put values under these keys,
     * and missing int extras read as 0.
     */
    companion object {
        //花朵类型数据
        const val HEART_RATE_VARIABILITY_STATE = "heart_rate_variability_state"

        //hrv数值
        const val HEART_RATE_VARIABILITY_VALUE = "heart_rate_variability_value"

        //上限类型
        const val UPPER_LIMIT_VALUE = "upper_limit_value"

        //下限类型
        const val LOWER_LIMIT_VALUE = "lower_limit_value"

        //花图标
        const val FLOWER_IMG = "flower_img"
    }

}
