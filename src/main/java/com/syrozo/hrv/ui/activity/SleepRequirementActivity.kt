/*
 * Reads a JSON sleep-need record from the launch intent's SleepNeed extra, decodes it, and sets
 * formatted time strings on the activity-scoped SleepViewModel's observable fields. Title, debt,
 * main and base times are filled in init, which decodes a missing extra as an empty JSON object.
 */
package com.syrozo.hrv.ui.activity

import com.syrozo.hrv.R
import com.syrozo.hrv.base.MviBaseActivity
import com.syrozo.hrv.database.bean.SyroZoSleepNeedBean
import com.syrozo.hrv.databinding.ActivitySleepRequirementBinding
import com.syrozo.hrv.utils.ext.toHoursMinutes
import com.syrozo.hrv.viewmodel.SleepViewModel
import kotlinx.serialization.json.Json
import kotlin.math.abs

class SleepRequirementActivity :
    MviBaseActivity<ActivitySleepRequirementBinding, SleepViewModel>() {
    override fun createDataBinding(): ActivitySleepRequirementBinding {
        return ActivitySleepRequirementBinding.inflate(layoutInflater)
    }

    override fun layoutId(): Int {
        return R.layout.activity_sleep_requirement
    }

    override fun getViewModel(): SleepViewModel? {
        return getActivityScopeViewModel(SleepViewModel::class.java)
    }

    override fun init() {
        mViewModel.titleCenter.set(getString(R.string.sleep_requirements))
        val sleepNeedJson = intent.getStringExtra("SleepNeed")
        val sleepNeed = Json.decodeFromString(SyroZoSleepNeedBean.serializer(), sleepNeedJson ?: "{}")
        val sleepNeedTime = sleepNeed.sleepNeed.toLong().toHoursMinutes()
        // A negative sleep bank is shown as a positive debt
        val sleepDebt = if (sleepNeed.lastSleepBank < 0.0){
            // The bank is truncated to whole units before abs, so -90.7 becomes -90 and then 90.
            abs(sleepNeed.lastSleepBank.toLong()).toHoursMinutes()
        }else "0:00"
        // The plus sign is added even when there is no debt, giving "+0:00".
        mViewModel.sleepDebt.set("+${sleepDebt}")
        mViewModel.sleepNeedMainTime.set(sleepNeedTime)
        mViewModel.sleepBaseTime.set(sleepNeed.sleepNeedBase.toLong().toHoursMinutes())
        // Same value as the main time, with the colon replaced by the hours word and the minutes
        // word appended, so "7:30" becomes "7小时30分钟".
        mViewModel.sleepNeedTime.set(sleepNeedTime.replace(":","小时")+"分钟")
    }
}
