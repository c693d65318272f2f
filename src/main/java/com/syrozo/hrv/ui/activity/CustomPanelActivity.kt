/*
 * Lets the user choose health panels and reports the choice back. initView reads today's and
 * yesterday's readings from int extras and builds five fixed CustomPanelBean entries from them. It
 * then marks entries whose typeId is selected in the JSON list under HEALTHY_DATA_LIST, and only
 * after that sets up the two-column grid, which seeds mSelectData from those marks. Taps toggle an
 * entry and update mSelectData; leaving by the toolbar back view or the back key posts
 * UpdateHomeHealthyEvent with that list, then finishes.
 */
package com.syrozo.hrv.ui.activity

import android.graphics.Typeface
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.reflect.TypeToken
import com.syrozo.hrv.R
import com.syrozo.hrv.base.BaseActivity
import com.syrozo.hrv.bean.CustomPanelBean
import com.syrozo.hrv.common.SkiHiAppUtils
import com.syrozo.hrv.databinding.ActivityCustomPanelBinding
import com.syrozo.hrv.event.UpdateHomeHealthyEvent
import com.blankj.utilcode.util.GsonUtils
import com.syrozo.hrv.ui.adapter.CustomPanelAdapter
import com.blankj.utilcode.util.StringUtils
import com.syrozo.hrv.utils.ToastHelper
import com.syrozo.hrv.widget.listener.RecyclerItemTouchHelper

class CustomPanelActivity :BaseActivity<ActivityCustomPanelBinding>() {
    /**
     * Today's readings, read once in initView; a missing extra leaves 0.
     */
    private var mHeartRateValue = 0
    private var mBloodOxygenValue = 0
    private var mStepCount = 0
    private var mStressIndex = 0
    private var mTemperature = 0
    private var mSleepHours = 0
    private var mSleepMinutes = 0

    /**
     * Yesterday's readings, used only for each panel's trend flag and difference in
     * initCustomPanelData.
     */
    private var mYesterdayHeartRateValue = 0
    private var mYesterdayBloodOxygenValue = 0
    private var mYesterdayStepCount = 0
    private var mYesterdayTemperature = 0
    private var mYesterdaySleepHours = 0
    private var mYesterdaySleepMinutes = 0
    companion object{
         /**
          * Intent extra keys a caller must use when starting this screen; the list key carries
          * JSON, the rest carry ints.
          */
         val HEALTHY_DATA_LIST = "healthy_list"
         val HEALTHY_HEART_RATE_VALUE = "heart_rate"
         val HEALTHY_BLOOD_OXYGEN_VALUE = "blood_Oxygen"
         val HEALTHY_STEP_COUNT_VALUE = "step_count"
         val HEALTHY_STRESS_INDEX_VALUE = "stress_index"
         val HEALTHY_TEMPERATURE_VALUE = "temperature"
         val HEALTHY_SLEEP_HOURS = "sleep_hours"
         val HEALTHY_SLEEP_MINUTES = "sleep_minutes"
         val HEALTHY_YESTERDAY_HEART_RATE_VALUE = "yesterday_heart_rate"
         val HEALTHY_YESTERDAY_BLOOD_OXYGEN_VALUE = "yesterday_blood_Oxygen"
         val HEALTHY_YESTERDAY_STEP_COUNT_VALUE = "yesterday_step_count"
         val HEALTHY_YESTERDAY_TEMPERATURE_VALUE = "yesterday_temperature"
         val HEALTHY_YESTERDAY_SLEEP_HOURS = "yesterday_sleep_hours"
         val HEALTHY_YESTERDAY_SLEEP_MINUTES = "yesterday_sleep_minutes"

    }
    private var mCustomPanelAdapter : CustomPanelAdapter?= null
    /**
     * panelData holds every panel in grid order; mSelectData holds selected ones in the order
     * added: initially marked ones in panel order, then each newly tapped one at the end.
     */
    private var panelData : MutableList<CustomPanelBean>  = mutableListOf()
    private var mSelectData :  MutableList<CustomPanelBean>  = mutableListOf()
    override fun createDataBinding(): ActivityCustomPanelBinding {
        return ActivityCustomPanelBinding.inflate(layoutInflater)
    }

    override fun initView() {
        getMBinding()?.commonTool?.tvLeftTitle?.visibility = View.VISIBLE
        getMBinding()?.commonTool?.tvLeftTitle?.text = resources.getString(R.string.txt_back)
        getMBinding()?.commonTool?.tvTitle?.text = resources.getString(R.string.txt_custom_panel)
        getMBinding()?.commonTool?.tvTitle?.typeface = Typeface.DEFAULT_BOLD

        // Read before initCustomPanelData, because the beans copy these numbers when built;
        // reading later would leave every panel at 0.
        mHeartRateValue = intent.getIntExtra(HEALTHY_HEART_RATE_VALUE,0)
        mBloodOxygenValue = intent.getIntExtra(HEALTHY_BLOOD_OXYGEN_VALUE,0)
        mStepCount = intent.getIntExtra(HEALTHY_STEP_COUNT_VALUE,0)
        mStressIndex = intent.getIntExtra(HEALTHY_STRESS_INDEX_VALUE,0)
        mTemperature  = intent.getIntExtra(HEALTHY_TEMPERATURE_VALUE,0)
        mSleepHours = intent.getIntExtra(HEALTHY_SLEEP_HOURS,0)
        mSleepMinutes = intent.getIntExtra(HEALTHY_SLEEP_MINUTES,0)

        mYesterdayHeartRateValue = intent.getIntExtra(HEALTHY_YESTERDAY_HEART_RATE_VALUE,0)
        mYesterdayBloodOxygenValue = intent.getIntExtra(HEALTHY_YESTERDAY_BLOOD_OXYGEN_VALUE,0)
        mYesterdayStepCount = intent.getIntExtra(HEALTHY_YESTERDAY_STEP_COUNT_VALUE,0)
        mYesterdayTemperature  = intent.getIntExtra(HEALTHY_YESTERDAY_TEMPERATURE_VALUE,0)
        mYesterdaySleepHours = intent.getIntExtra(HEALTHY_YESTERDAY_SLEEP_HOURS,0)
        mYesterdaySleepMinutes = intent.getIntExtra(HEALTHY_YESTERDAY_SLEEP_MINUTES,0)

        initCustomPanelData()

        val stringExtra = intent.getStringExtra(HEALTHY_DATA_LIST)
        val gsonList = if (stringExtra.isNullOrEmpty()) ArrayList<CustomPanelBean>() else GsonUtils.fromJson<List<CustomPanelBean>>(
            stringExtra,
            object : TypeToken<List<CustomPanelBean>>() {}.getType()
        )
        // Marking only turns flags on: a listed bean with select false, or a typeId with no panel,
        // changes nothing, and a missing or empty extra leaves every panel unselected.
        for (item in panelData){
            for (bean in gsonList!!){
                if(item.typeId == bean.typeId && bean.select){
                    item.select = true
                }
            }
        }
        // Must come after marking, since initRecyclerView fills mSelectData from the select flags.
        initRecyclerView()
    }

    private fun initRecyclerView() {
        getMBinding()?.rvPanelList?.layoutManager = GridLayoutManager(this,2)
        mCustomPanelAdapter = CustomPanelAdapter()

        getMBinding()?.rvPanelList?.adapter = mCustomPanelAdapter
        mCustomPanelAdapter?.addChildClickViewIds(R.id.ll_list)
        mCustomPanelAdapter?.setNewData(panelData)
        // Seeds mSelectData with panels already marked, so unchanged selections are reported even
        // if the user taps nothing.
        for (item in panelData){
            if(item.select){
                mSelectData.add(item)
            }
        }
        mCustomPanelAdapter?.notifyDataSetChanged()
        // 添加已经选择的
        if (panelData.isEmpty()){
            for (item in panelData){
                if(item.select){
                    mSelectData.add(item)
                }
            }
        }

        // Attaches the touch callback that RecyclerItemTouchHelper builds from this adapter to the
        // grid.
        val itemTouchHelper = ItemTouchHelper(RecyclerItemTouchHelper.createItemGridTouchHelperCallback(mCustomPanelAdapter as BaseQuickAdapter<*,*>))
        itemTouchHelper.attachToRecyclerView(getMBinding()?.rvPanelList)

        mCustomPanelAdapter?.setOnItemChildClickListener{ baseQuickAdapter,view,i ->
            if (view.id == R.id.ll_list) {
                // The tapped bean is looked up by adapter position; its flag is flipped and it is
                // added to or removed from mSelectData to match, and notifyItemChanged redraws
                // only that cell.
                val item = mCustomPanelAdapter?.data?.get(i)
                if (item != null) {
                    item.select = !item.select
                    ToastHelper.centerShort(item.typeName)
                    if (item.select){
                        mSelectData.add(item)
                    }else{
                        mSelectData.remove(item)
                    }
                    mCustomPanelAdapter?.notifyItemChanged(i)
                }

            }
        }
    }

    override fun initListener() {
        // Posts the selection before finish, so the event is sent on this exit as well as on the
        // back key.
        getMBinding()?.commonTool?.ivBack?.setOnClickListener {
            getSelectData()
            finish()
        }
    }

    /**
     * Each bean gets a trend flag of 1 when today is above yesterday, 2 when below and 0 when
     * equal, plus today minus yesterday as a Long: heart rate 72 against 68 gives flag 1 and
     * difference 4, and blood oxygen 96 against 98 gives 2 and -2. Entries are added with typeIds
     * 1, 2, 4, 3, 7, which is their grid order.
     */
    private fun initCustomPanelData(){
        panelData.add(CustomPanelBean(1,StringUtils.getString(R.string.text_blood_oxygen),R.drawable.icon_health_blood_oxygen,2,mBloodOxygenValue.toLong(),0f,
            when{
                mBloodOxygenValue>mYesterdayBloodOxygenValue ->  1
                mBloodOxygenValue<mYesterdayBloodOxygenValue ->  2
                else -> 0
            }
            ,(mBloodOxygenValue - mYesterdayBloodOxygenValue).toLong(),0f,
            0,0,0,0,false,true))
        panelData.add(CustomPanelBean(2,StringUtils.getString(R.string.txt_heart_rate),R.drawable.icon_health_heat_rate,0,mHeartRateValue.toLong(),0f,
            when{
                mHeartRateValue>mYesterdayHeartRateValue ->  1
                mHeartRateValue<mYesterdayHeartRateValue ->  2
                else -> 0
            }
            ,((mHeartRateValue - mYesterdayHeartRateValue).toLong()),0f,
            0,0,0,0,false,false))
        panelData.add(CustomPanelBean(4,StringUtils.getString(R.string.txt_steps),R.mipmap.icon_health_steps,1,mStepCount.toLong(),0f,when{ mStepCount>mYesterdayStepCount -> 1; mStepCount<mYesterdayStepCount -> 2; else -> 0 },(mStepCount - mYesterdayStepCount).toLong() ,0f,
            0,0,0,0,false,true))
        // Sleep gets no comparison: it passes fixed 10L values and flag 0, and carries today's and
        // yesterday's hours and minutes in the later arguments instead.
        panelData.add(CustomPanelBean(3,StringUtils.getString(R.string.txt_sleep),R.drawable.icon_health_sleep,1,10L,0f,0,10L ,0f,
            mSleepHours,mSleepMinutes,mYesterdaySleepHours,mYesterdaySleepMinutes,false,false))
        // A missing yesterday extra reads as 0, so a temperature of 36 today gives flag 1 and
        // difference 36.
        panelData.add(CustomPanelBean(7,StringUtils.getString(R.string.txt_temperature),R.drawable.icon_exercise,0,mTemperature.toLong(),0f,
            when{
                mTemperature>mYesterdayTemperature ->  1
                mTemperature<mYesterdayTemperature ->  2
                else -> 0
            }
            ,(mTemperature.minus(mYesterdayTemperature)).toLong(),0f,
            0,0,0,0,false,false))
    }

    private fun getSelectData(){

        // Sends the list object this activity holds, wrapped in UpdateHomeHealthyEvent, through
        // SkiHiAppUtils.send.
        SkiHiAppUtils.send(UpdateHomeHealthyEvent(mSelectData))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Handles the back key itself and returns true, so the default back handling does not also
        // run; other keys go to the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            getSelectData()
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }




}
