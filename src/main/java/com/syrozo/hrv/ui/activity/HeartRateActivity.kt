/*
 * Shows a heart-rate screen from its binding; its only behaviour is the nav-bar back button, wired
 * in initView, which finishes the activity.
 */
package com.syrozo.hrv.ui.activity

import com.syrozo.hrv.base.BaseActivity
import com.syrozo.hrv.databinding.ActivityHeartRateBinding

class HeartRateActivity : BaseActivity<ActivityHeartRateBinding>() {
    override fun createDataBinding(): ActivityHeartRateBinding {
        return ActivityHeartRateBinding.inflate(layoutInflater)
    }

    override fun initView() {
        getMBinding()?.navTool?.ivBack?.setOnClickListener { finish() }
    }

    override fun initListener() {


    }

}
