/*
 * Shows a date or date range in tvData and lets the left and right buttons step it backwards or
 * forwards, in one of three modes chosen by setDateRange: 0 for a single day, 1 for a week and 2
 * for a month. initTimeDate builds the starting value for a mode. The two step methods read and
 * rewrite the same shared fields, mDateRangeStr plus the start/last pairs, then refresh the label
 * and report the new value to the listener. All date arithmetic and formatting goes through
 * TimeDateUtils; this class only keeps the state and chooses which helper to call.
 */
package com.syrozo.hrv.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.syrozo.hrv.R
import com.syrozo.hrv.databinding.LayoutCommonDataSelectBinding
import com.syrozo.hrv.utils.ext.convertDateString
import com.syrozo.hrv.utils.ext.isToday
import com.syrozo.hrv.utils.syrozo.TimeDateUtils
import com.syrozo.hrv.widget.listener.IClickListener
import com.syrozo.hrv.widget.listener.IDateSelectListener
import java.text.ParseException

/**
 * @des: 日期选择
 *
 */
class DateFrameSelectView : RelativeLayout {
    /**
     * Built on first use. inflate adds the layout under this view and returns it, so bind finds
     * the child views from there. The first access happens in init, through initTimeDate.
     */
    private val mBinding: LayoutCommonDataSelectBinding by lazy {
        val view = inflate(context, R.layout.layout_common_data_select, this)
        LayoutCommonDataSelectBinding.bind(view)
    }
    /**
     * Current mode: 0 is day, 1 is week and 2 is month. Any other value makes both step methods do
     * nothing.
     */
    private var mDateTypeStr: Int = 0
    var currentDate: String = ""
    /**
     * In day mode this holds the shown day. In week and month mode it holds the range value that
     * the start and last parts are pulled out of.
     */
    private var mDateRangeStr: String = ""
    /**
     * Start and last of the range, as shown in the label and as sent to the listener.
     */
    private var startRangeDate: String = ""
    private var lastRangeDate: String = ""
    /**
     * Anchors for the next step. Stepping back starts from startSevenRangeDate and stepping
     * forward starts from lastSevenRangeDate, so both are refreshed after every move.
     */
    private var startSevenRangeDate: String = ""
    private var lastSevenRangeDate: String = ""
    private var mListener: IDateSelectListener? = null


    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrsSet: AttributeSet?) : super(context, attrsSet)

    /**
     * Runs after the field initializers above because it comes after them in the class. If it were
     * placed above them, the empty-string initializers would overwrite what initTimeDate sets. It
     * starts in day mode, which matches the default of 0 in mDateTypeStr.
     */
    init {
        initTimeDate(0)
        initListener()
    }

    /**
     * Resets the view to the default value for a mode without notifying the listener. The week and
     * month branches differ only in the offset they pass, 6 or 29. Both copy the new start and
     * last into the step anchors, so the first arrow press moves from here. An unknown mode leaves
     * the label and fields as they were.
     */
    private fun initTimeDate(typeStr: Int) {
        when (typeStr) {
            //day
            0 -> {
                mDateRangeStr = TimeDateUtils.getYearOrMonthWorkData()
                mBinding.tvData.text = TimeDateUtils.getOutMontyOrDayDate(mDateRangeStr)
            }
            //week
            1 -> {
                mDateRangeStr = TimeDateUtils.getYearOrMonthDate()
                //周
                mDateRangeStr = TimeDateUtils.getSevenDayRangeBeforeDate(mDateRangeStr, 6)
                startRangeDate = TimeDateUtils.getStartRangeDate(mDateRangeStr)
                lastRangeDate = TimeDateUtils.getLastRangeDate(mDateRangeStr)
                startSevenRangeDate = startRangeDate
                lastSevenRangeDate = lastRangeDate
                mBinding.tvData.text =
                    "${TimeDateUtils.getOutRangeMontyOrDayDate(startRangeDate)}-${
                        TimeDateUtils.getOutRangeMontyOrDayDate(
                            lastRangeDate
                        )
                    }"


            }
            //month
            2 -> {
                mDateRangeStr = TimeDateUtils.getYearOrMonthDate()
                mDateRangeStr = TimeDateUtils.getSevenDayRangeBeforeDate(mDateRangeStr, 29)
                startRangeDate = TimeDateUtils.getStartRangeDate(mDateRangeStr)
                lastRangeDate = TimeDateUtils.getLastRangeDate(mDateRangeStr)
                startSevenRangeDate = startRangeDate
                lastSevenRangeDate = lastRangeDate
                mBinding.tvData.text =
                    "${TimeDateUtils.getOutRangeMontyOrDayDate(startRangeDate)}-${
                        TimeDateUtils.getOutRangeMontyOrDayDate(
                            lastRangeDate
                        )
                    }"
            }

            else -> {}
        }

    }

    //点击事件
    private fun initListener() {
        //减少
        mBinding.ibLeft.setOnClickListener(object : IClickListener() {
            override fun onIClick(v: View) {
                setRangeBeforeDate()
            }
        })

        //添加
        mBinding.ibRight.setOnClickListener(object : IClickListener() {
            override fun onIClick(v: View) {
                setRangeAfterDate()
            }
        })
    }

    //跳转到前一个日期范围
    private fun setRangeBeforeDate() {
        // Steps one unit back. Day mode moves from mDateRangeStr itself. Week and month build the
        // earlier range from startSevenRangeDate with the same offset as initTimeDate, so repeated
        // presses keep walking back from the current start. Nothing stops this at a lower bound.
        when (mDateTypeStr) {
            //day
            0 -> {
                mDateRangeStr = TimeDateUtils.getBeforeDayDate(mDateRangeStr)
                mBinding.tvData.text = TimeDateUtils.getOutMontyOrDayDate(mDateRangeStr)
                if (mListener != null) {
                    // Day mode reports only one date; the second argument stays empty.
                    mListener?.selectDateType(mDateRangeStr, "")
                }

            }
            //week
            1 -> {
                mDateRangeStr = TimeDateUtils.getSevenDayRangeBeforeDate(startSevenRangeDate, 6)
                startRangeDate = TimeDateUtils.getStartRangeDate(mDateRangeStr)
                lastRangeDate = TimeDateUtils.getLastRangeDate(mDateRangeStr)
                startSevenRangeDate = TimeDateUtils.getStartRangeDate(mDateRangeStr)
                lastSevenRangeDate = TimeDateUtils.getLastRangeDate(mDateRangeStr)
                mBinding.tvData.text =
                    "${TimeDateUtils.getOutRangeMontyOrDayDate(startRangeDate)}-${
                        TimeDateUtils.getOutRangeMontyOrDayDate(lastRangeDate)
                    }"
                if (mListener != null) {
                    mListener?.selectDateType(
                        startRangeDate, lastRangeDate
                    )
                }


            }
            //month
            2 -> {
                mDateRangeStr = TimeDateUtils.getSevenDayRangeBeforeDate(startSevenRangeDate, 29)
                startRangeDate = TimeDateUtils.getStartRangeDate(mDateRangeStr)
                lastRangeDate = TimeDateUtils.getLastRangeDate(mDateRangeStr)
                startSevenRangeDate = TimeDateUtils.getStartRangeDate(mDateRangeStr)
                lastSevenRangeDate = TimeDateUtils.getLastRangeDate(mDateRangeStr)
                mBinding.tvData.text =
                    "${TimeDateUtils.getOutRangeMontyOrDayDate(startRangeDate)}-${TimeDateUtils.getOutRangeMontyOrDayDate(lastRangeDate)}"
                if (mListener != null) {
                    mListener?.selectDateType(
                        startRangeDate, lastRangeDate
                    )
                }
            }

        }


    }

    //跳转到后一个日期范围
    private fun setRangeAfterDate() {
        // Steps one unit forward. Only day mode has a stop, at today. Week and month step from
        // lastSevenRangeDate with no such check.
        when (mDateTypeStr) {
            //day
            0 -> {
                // The date is read before stepping. If it was today, nothing advances and
                // no listener call is made.
                val currentData = mDateRangeStr.convertDateString()
                if (!currentData.isToday()) {
                    mDateRangeStr = TimeDateUtils.getAfterDayDate(mDateRangeStr)
                    mBinding.tvData.text = TimeDateUtils.getOutMontyOrDayDate(mDateRangeStr)
                    if (mListener != null) {
                        mListener?.selectDateType(mDateRangeStr, "")
                    }
                }

            }
            //week
            1 -> {
                mDateRangeStr = TimeDateUtils.getSevenDayRangeAfterDate(lastSevenRangeDate, 6)
                // Here the start and last fields are filled crosswise from mDateRangeStr, so the
                // label and the listener receive lastRangeDate first. The two anchors below take
                // the parts uncrossed.
                startRangeDate = TimeDateUtils.getLastRangeDate(mDateRangeStr)
                lastRangeDate = TimeDateUtils.getStartRangeDate(mDateRangeStr)
                startSevenRangeDate = TimeDateUtils.getStartRangeDate(mDateRangeStr)
                lastSevenRangeDate = TimeDateUtils.getLastRangeDate(mDateRangeStr)
                mBinding.tvData.text =
                    "${TimeDateUtils.getOutRangeMontyOrDayDate(lastRangeDate)}-${
                        TimeDateUtils.getOutRangeMontyOrDayDate(startRangeDate)
                    }"
                if (mListener != null) {
                    mListener?.selectDateType(
                        lastRangeDate, startRangeDate
                    )
                }


            }
            //month
            2 -> {
                // Same steps as the week branch, with offset 29.
                mDateRangeStr = TimeDateUtils.getSevenDayRangeAfterDate(lastSevenRangeDate, 29)
                startRangeDate = TimeDateUtils.getLastRangeDate(mDateRangeStr)
                lastRangeDate = TimeDateUtils.getStartRangeDate(mDateRangeStr)
                startSevenRangeDate = TimeDateUtils.getStartRangeDate(mDateRangeStr)
                lastSevenRangeDate = TimeDateUtils.getLastRangeDate(mDateRangeStr)
                mBinding.tvData.text =
                    "${TimeDateUtils.getOutRangeMontyOrDayDate(lastRangeDate)}-${TimeDateUtils.getOutRangeMontyOrDayDate(startRangeDate)}"
                if (mListener != null) {
                    mListener?.selectDateType(
                        lastRangeDate, startRangeDate
                    )
                }
            }

        }

    }

    //选择日期类型
    fun setDateRange(dateRange: Int) {
        // Stored so that later arrow presses use the mode that initTimeDate has just set up.
        // Switching mode always resets the view to that mode's default value.
        mDateTypeStr = dateRange
        initTimeDate(dateRange)
        invalidate()
    }


    @Throws(ParseException::class)
    fun setDate(date: String) {
        mDateRangeStr = date
        mBinding.tvData.text = TimeDateUtils.dateToMMddEEEE(date)

    }


    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setDateSelectListener(listener: IDateSelectListener) {
        mListener = listener
    }

}
