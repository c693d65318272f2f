/*
 * Shows a circular wave view with a white border of width 1 and a wave shaded between two colours,
 * animated by a WaveHelper that wraps that view. The helper is built in initView, started in
 * onResume and cancelled in onPause, so the wave moves only while the screen is in the foreground.
 * The nav bar's back button finishes the activity.
 */
package com.syrozo.hrv.ui.activity

import com.syrozo.hrv.R
import com.syrozo.hrv.base.BaseActivity
import com.syrozo.hrv.databinding.ActivityDrinkWaterBinding
import com.blankj.utilcode.util.ColorUtils
import com.syrozo.hrv.widget.helper.WaveHelper
import com.syrozo.hrv.widget.view.progressbar.WaveView

class DrinkWaterActivity : BaseActivity<ActivityDrinkWaterBinding>() {
    override fun createDataBinding(): ActivityDrinkWaterBinding {
        return ActivityDrinkWaterBinding.inflate(layoutInflater)
    }

    /**
     * Nullable because it is only assigned in initView; the safe calls in onPause and onResume
     * skip it until then.
     */
    private var mWaveHelper: WaveHelper? = null
    override fun initView() {
        // 设置水波效果
        mWaveHelper = WaveHelper(getMBinding()?.waveView)
        getMBinding()?.waveView?.setShapeType(WaveView.ShapeType.CIRCLE)
        getMBinding()?.waveView?.setBorder(1, ColorUtils.getColor(R.color.white))
        getMBinding()?.waveView?.setWaveColor(
            ColorUtils.getColor(R.color.wave_color_start),
            ColorUtils.getColor(R.color.wave_color_end)
        )

    }

    override fun initListener() {
        getMBinding()?.navTool?.ivBack?.setOnClickListener { finish() }
    }

    override fun onPause() {
        super.onPause()
        mWaveHelper?.cancel()
    }

    override fun onResume() {
        super.onResume()
        mWaveHelper?.start()
    }
}
