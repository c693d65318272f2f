/*
 * Binds each CustomPanelBean to one row of the health list layout, choosing by typeId between a
 * plain value-with-unit block and an hours-and-minutes sleep block, then adding a comparison with
 * yesterday and a level badge. convert is the library's per-row bind callback. It fills the name
 * and icon and shows the selection marker. It then runs the typeId branch, and for types 1 to 4
 * and 7 it hands the yesterday fields to showYesterdayState. That method picks the flat, rise or
 * fall icon and builds the comparison text: sleep differences are computed through
 * SyroZoSleepUtils from the two days' hour and minute pairs, while other types format
 * yesterdayValue directly.
 */
package com.syrozo.hrv.ui.adapter

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.CustomPanelBean
import com.blankj.utilcode.util.StringUtils
import com.syrozo.hrv.utils.sykUtils.SyroZoSleepUtils

/**
 * @desc : 自定义面板Adapter
 */
class CustomPanelAdapter : BaseQuickAdapter<CustomPanelBean, BaseViewHolder>(
    R.layout.recycler_health_list) {
    /**
     * Called by the library for every row it binds; because holders are reused across items, each
     * view this method sets is set again on every call rather than left to layout defaults.
     */
    override fun convert(holder: BaseViewHolder, item: CustomPanelBean) {
        holder.getView<AppCompatTextView>(R.id.tv_sleep).text = item.typeName
        holder.getView<AppCompatImageView>(R.id.img_type_icon).setImageResource(item.iconType)

        // The selection marker is made visible on every bind, and only its selected state varies,
        // following item.select.
        holder.getView<AppCompatImageView>(R.id.iv_select_state).visibility = View.VISIBLE
        holder.getView<AppCompatImageView>(R.id.iv_select_state).isSelected = item.select

        // Two value blocks share one row; each listed typeId branch shows exactly one of them and
        // hides the other, so a reused row that last held a sleep item does not keep the sleep
        // block visible.
        val sleepTimeLayout = holder.getView<LinearLayoutCompat>(R.id.ll_sleep_time)
        val tvSleepTimeHour = holder.getView<AppCompatTextView>(R.id.tv_sleep_time_hour)
        val tvSleepTimeHourUnit = holder.getView<AppCompatTextView>(R.id.tv_sleep_hour)
        val tvSleepTimeMinute = holder.getView<AppCompatTextView>(R.id.tv_sleep_time_minute)
        val tvSleepTimeMinuteUnit = holder.getView<AppCompatTextView>(R.id.tv_sleep_minute)

        val normalLayout = holder.getView<LinearLayoutCompat>(R.id.ll_class_value)
        val tvValue = holder.getView<AppCompatTextView>(R.id.tv_class_value)
        val tvValueTypeUnit = holder.getView<AppCompatTextView>(R.id.tv_value_type)

        // typeId picks the format: 1, 2 and 4 print dataValue with a unit string, 3 shows sleep
        // hours and minutes, and 7 shows a temperature; an unlisted id leaves the row's value
        // views as the reused holder last had them.
        when (item.typeId) {
            1 -> {
                sleepTimeLayout.visibility = View.GONE
                normalLayout.visibility = View.VISIBLE
                // dataValue is printed with its plain toString, so no rounding or digit grouping
                // is applied.
                tvValue.text = item.dataValue.toString()
                tvValueTypeUnit.text = StringUtils.getString(R.string.txt_accord_per_cent)

                // Non-sleep types pass zeros for the four sleep arguments, since
                // showYesterdayState reads them only when typeId is 3.
                showYesterdayState(item.yesterdayState,
                    item.yesterdayValue,
                    item.typeId,
                    0,
                    0,
                    0,
                    0,
                    holder.getView(R.id.iv_ris_fall),
                    holder.getView<AppCompatTextView>(R.id.tv_more_yesterday))
            }
            2 -> {
                sleepTimeLayout.visibility = View.GONE
                normalLayout.visibility = View.VISIBLE
                tvValue.text = item.dataValue.toString()
                tvValueTypeUnit.text = StringUtils.getString(R.string.txt_accord_per_minute)
                showYesterdayState(item.yesterdayState,
                    item.yesterdayValue,
                    item.typeId,
                    0,
                    0,
                    0,
                    0,
                    holder.getView(R.id.iv_ris_fall),
                    holder.getView<AppCompatTextView>(R.id.tv_more_yesterday))
            }
            3 -> {
                sleepTimeLayout.visibility = View.VISIBLE
                normalLayout.visibility = View.GONE

                // A zero or negative hour count renders as "0", so -1 and 0 both display 0; the
                // minutes below follow the same rule.
                tvSleepTimeHour.text = if (item.sleepHours > 0) item.sleepHours.toString() else "0"
                tvSleepTimeHourUnit.text =
                    StringUtils.getString(R.string.txt_sleep_hour)

                tvSleepTimeMinute.text =
                    if (item.sleepMinutes > 0) item.sleepMinutes.toString() else "0"
                tvSleepTimeMinuteUnit.text =
                    StringUtils.getString(R.string.txt_sleep_minute)

                // Sleep passes today's and yesterday's hour and minute pairs; yesterdayValue is
                // passed too, but the sleep branches of showYesterdayState do not read it.
                showYesterdayState(item.yesterdayState,
                    item.yesterdayValue,
                    item.typeId,
                    item.sleepHours,
                    item.sleepMinutes,
                    item.yesterdaySleepHours,
                    item.yesterdaySleepMinutes,
                    holder.getView(R.id.iv_ris_fall),
                    holder.getView<AppCompatTextView>(R.id.tv_more_yesterday))
            }
            4 -> {
                sleepTimeLayout.visibility = View.GONE
                normalLayout.visibility = View.VISIBLE
                tvValue.text = item.dataValue.toString()
                tvValueTypeUnit.text = StringUtils.getString(R.string.txt_walk)

                showYesterdayState(item.yesterdayState,
                    item.yesterdayValue,
                    item.typeId,
                    0,
                    0,
                    0,
                    0,
                    holder.getView(R.id.iv_ris_fall),
                    holder.getView<AppCompatTextView>(R.id.tv_more_yesterday))
            }
            5 -> {
                sleepTimeLayout.visibility = View.GONE
                normalLayout.visibility = View.VISIBLE
                tvValue.text = "10"
            }
            6 -> {
                sleepTimeLayout.visibility = View.GONE
                normalLayout.visibility = View.VISIBLE
                tvValue.text = "10"
            }
            7 -> {
                sleepTimeLayout.visibility = View.GONE
                normalLayout.visibility = View.VISIBLE
                // dataValue holds hundredths of a degree and is divided as a Double, so 3650 shows
                // as "36.5°C" and 3700 as "37.0°C".
                tvValue.text = "${(item.dataValue / 100.0)}°C"
                showYesterdayState(item.yesterdayState,
                    item.yesterdayValue,
                    item.typeId,
                    0,
                    0,
                    0,
                    0,
                    holder.getView(R.id.iv_ris_fall),
                    holder.getView<AppCompatTextView>(R.id.tv_more_yesterday))
            }
            else -> {
            }
        }

        // 设置kpi等级标记
        when (item.stateType) {
            // stateType 0, 1 and 2 each set both the badge background and its label; any other
            // value leaves the badge as the reused row last had it.
            0 -> {
                holder.getView<AppCompatTextView>(R.id.tv_type_value).background =
                    context.resources.getDrawable(R.drawable.shape_stable_gradient_r3, null)
                holder.getView<AppCompatTextView>(R.id.tv_type_value).text =
                    StringUtils.getString(R.string.txt_stable)
            }
            1 -> {
                holder.getView<AppCompatTextView>(R.id.tv_type_value).background =
                    context.resources.getDrawable(R.drawable.shape_normal_gradient_r3, null)
                holder.getView<AppCompatTextView>(R.id.tv_type_value).text =
                    StringUtils.getString(R.string.txt_good)
            }
            2 -> {
                holder.getView<AppCompatTextView>(R.id.tv_type_value).background =
                    context.resources.getDrawable(R.drawable.shape_excellent_gradient_r3, null)
                holder.getView<AppCompatTextView>(R.id.tv_type_value).text =
                    StringUtils.getString(R.string.txt_excellent)
            }
        }

        // Returning false leaves the long press unconsumed, so this listener does not mark it as
        // handled.
        holder.getView<RelativeLayout>(R.id.ll_list).setOnLongClickListener { false }
    }

    /**
     * yesterdayState 0 is flat, 1 is a rise and 2 is a fall against yesterday. An unlisted
     * yesterdayState or typeId shows the icon and text but leaves their content untouched.
     */
    private fun showYesterdayState(yesterdayState: Int,
                                    yesterdayStateValue: Long,
                                    typeId: Int,
                                    sleepHours: Int,
                                    sleepMinutes: Int,
                                    yesterdaySleepHours: Int,
                                    yesterdaySleepMinutes: Int,
                                    imageView: AppCompatImageView,
                                    txtView: AppCompatTextView) {
        // Both comparison views are shown up front, and only the sleep guard below hides them
        // again; an unlisted typeId under a listed state keeps them visible with whatever content
        // the reused row last had.
        imageView.visibility = View.VISIBLE
        txtView.visibility = View.VISIBLE
        // The state chooses the icon: icon_control for flat, icon_rise for rise and icon_fall for
        // fall. For rise and fall, the text is a string template filled with the difference, with
        // a unit appended for the numeric types.
        when (yesterdayState) {
            0 -> {
                when (typeId) {
                    1 -> {
                        imageView.background =
                            context.resources.getDrawable(R.drawable.icon_control, null)
                        txtView.text =
                            StringUtils.getString(R.string.txt_yesterday_flat)
                    }
                    2 -> {
                        imageView.background =
                            context.resources.getDrawable(R.drawable.icon_control, null)
                        txtView.text =
                            StringUtils.getString(R.string.txt_yesterday_flat)
                    }
                    // Flat sleep sets the icon and the flat text like the other types.
                    3 -> {
                        imageView.background =
                            context.resources.getDrawable(R.drawable.icon_control, null)
                        txtView.text =
                            StringUtils.getString(R.string.txt_yesterday_flat)
                    }
                    4 -> {
                        imageView.background =
                            context.resources.getDrawable(R.drawable.icon_control, null)
                        txtView.text =
                            StringUtils.getString(R.string.txt_yesterday_flat)
                    }
                    7 -> {
                        imageView.background =
                            context.resources.getDrawable(R.drawable.icon_control, null)
                        txtView.text =
                            StringUtils.getString(R.string.txt_yesterday_flat)
                    }
                }
            }
            1 -> {
                when (typeId) {
                    1 -> {
                        imageView.background =
                            context.resources.getDrawable(R.drawable.icon_rise, null)
                        // yesterdayStateValue fills the template's placeholder and the unit string
                        // is appended after it; for example, a value of 5 gives the rise text for
                        // 5 followed by the per-cent unit.
                        txtView.text = StringUtils.getString(R.string.txt_yesterday_rise,
                            yesterdayStateValue) + StringUtils.getString(R.string.txt_accord_per_cent)
                    }
                    2 -> {
                        imageView.background =
                            context.resources.getDrawable(R.drawable.icon_rise, null)
                        txtView.text = StringUtils.getString(R.string.txt_yesterday_rise,
                            yesterdayStateValue) + StringUtils.getString(R.string.txt_accord_per_minute)
                    }
                    3 -> {
                        imageView.background =
                            context.resources.getDrawable(R.drawable.icon_rise, null)
                        // Yesterday's sleep must have at least one whole hour and non-negative
                        // minutes. For example, 0 h 45 min fails the hour test, so both views are
                        // hidden and the method returns without showing a comparison for that row.
                        if (yesterdaySleepHours <= 0 || yesterdaySleepMinutes < 0) {
                            imageView.visibility = View.GONE
                            txtView.visibility = View.GONE
                            return
                        }
                        // The difference comes from the two hour and minute pairs, not from
                        // yesterdayStateValue. It is then split back into an hour part and a
                        // minute part for display.
                        val timeDifferenceToMinutes = SyroZoSleepUtils.getTimeDifference(sleepHours,
                            sleepMinutes,
                            yesterdaySleepHours,
                            yesterdaySleepMinutes)
                        val timeDifferenceToHoursAndMinutes =
                            SyroZoSleepUtils.getTimeDifferenceToHoursAndMinutes(timeDifferenceToMinutes)
                        val fistHourValue = timeDifferenceToHoursAndMinutes.first
                        val secondMinuteValue = timeDifferenceToHoursAndMinutes.second
                        // A part that is zero or negative is shown as "0", so the text always
                        // carries both an hour figure and a minute figure, each followed by its
                        // unit string.
                        val hourStr = if (fistHourValue > 0) fistHourValue.toString() else "0"
                        val minuteStr = if (secondMinuteValue > 0) secondMinuteValue.toString() else "0"
                        val showStr = hourStr + StringUtils.getString(R.string.txt_sleep_hour) +
                                minuteStr + StringUtils.getString(R.string.txt_sleep_minute)
                        imageView.background =
                            context.resources.getDrawable(R.drawable.icon_rise, null)
                        txtView.text = StringUtils.getString(R.string.txt_yesterday_rise,
                            showStr)
                        // Visibility is set once more here; this point is reached only after the
                        // guard above has passed.
                        imageView.visibility = View.VISIBLE
                        txtView.visibility = View.VISIBLE
                    }
                    4 -> {
                        imageView.background =
                            context.resources.getDrawable(R.drawable.icon_rise, null)
                        txtView.text = StringUtils.getString(R.string.txt_yesterday_rise,
                            yesterdayStateValue) + StringUtils.getString(R.string.txt_walk)
                    }
                    7 -> {
                        imageView.background =
                            context.resources.getDrawable(R.drawable.icon_rise, null)
                        // The stored value is in hundredths of a degree, so 120 becomes 1.2 before
                        // it fills the template, and the degree sign is appended after the filled
                        // text.
                        txtView.text = StringUtils.getString(R.string.txt_yesterday_rise,
                            (yesterdayStateValue / 100.0)) + "°C"
                    }
                }
            }
            2 -> {
                when (typeId) {
                    1 -> {
                        imageView.background =
                            context.resources.getDrawable(R.drawable.icon_fall, null)
                        txtView.text = StringUtils.getString(R.string.txt_yesterday_fall,
                            yesterdayStateValue) + StringUtils.getString(R.string.txt_accord_per_cent)
                    }
                    2 -> {
                        imageView.background =
                            context.resources.getDrawable(R.drawable.icon_fall, null)
                        txtView.text = StringUtils.getString(R.string.txt_yesterday_fall,
                            yesterdayStateValue) + StringUtils.getString(R.string.txt_accord_per_minute)
                    }
                    3 -> {
                        imageView.background =
                            context.resources.getDrawable(R.drawable.icon_fall, null)
                        // This is the same guard as in the rise branch: yesterday's sleep of under
                        // an hour, or with negative minutes, hides the comparison and ends the
                        // method.
                        if (yesterdaySleepHours <= 0 || yesterdaySleepMinutes < 0) {
                            imageView.visibility = View.GONE
                            txtView.visibility = View.GONE
                            return
                        }
                        // The difference is computed the same way as in the rise branch; only the
                        // icon and the fall template differ.
                        val timeDifferenceToMinutes = SyroZoSleepUtils.getTimeDifference(sleepHours,
                            sleepMinutes,
                            yesterdaySleepHours,
                            yesterdaySleepMinutes)
                        val timeDifferenceToHoursAndMinutes =
                            SyroZoSleepUtils.getTimeDifferenceToHoursAndMinutes(timeDifferenceToMinutes)
                        val fistHourValue = timeDifferenceToHoursAndMinutes.first
                        val secondMinuteValue = timeDifferenceToHoursAndMinutes.second
                        val hourStr = if (fistHourValue > 0) fistHourValue.toString() else "0"
                        val minuteStr = if (secondMinuteValue > 0) secondMinuteValue.toString() else "0"
                        val showStr = hourStr + StringUtils.getString(R.string.txt_sleep_hour) +
                                minuteStr + StringUtils.getString(R.string.txt_sleep_minute)
                        imageView.background =
                            context.resources.getDrawable(R.drawable.icon_fall, null)
                        txtView.text = StringUtils.getString(R.string.txt_yesterday_fall,
                            showStr)
                        imageView.visibility = View.VISIBLE
                        txtView.visibility = View.VISIBLE
                    }
                    4 -> {
                        imageView.background =
                            context.resources.getDrawable(R.drawable.icon_fall, null)
                        txtView.text = StringUtils.getString(R.string.txt_yesterday_fall,
                            yesterdayStateValue) + StringUtils.getString(R.string.txt_walk)
                    }
                    // A temperature fall uses the same hundredths scaling as a rise. The text left
                    // showing is the fall template filled with the scaled value, followed by the
                    // degree sign.
                    7 -> {
                        imageView.background =
                            context.resources.getDrawable(R.drawable.icon_fall, null)
                        txtView.text = (yesterdayStateValue / 100.0).toString() + "°C"
                        txtView.text =
                            StringUtils.getString(R.string.txt_yesterday_fall, (yesterdayStateValue / 100.0)) + "°C"
                    }
                }
            }
        }
    }
}
