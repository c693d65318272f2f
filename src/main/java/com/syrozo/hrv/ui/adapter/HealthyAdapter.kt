/*
 * Fills each health-panel row from a CustomPanelBean: convert chooses between the single-value
 * layout and the hours/minutes sleep layout by typeId, writes today's value with its unit, and
 * then labels the status badge from stateType. The comparison with yesterday is delegated to
 * showYesterdayState, which receives the arrow and text views already looked up by convert. For
 * type 3 it also receives the four sleep durations; every other type leaves them at their default
 * of 0. Rows are recycled by BaseQuickAdapter, so a view keeps whatever an earlier item set unless
 * the current branch writes it again.
 */
package com.syrozo.hrv.ui.adapter

import android.view.View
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
 * The single row layout recycler_health_list holds both the value block and the sleep block;
 * convert decides which one is visible.
 */
class HealthyAdapter : BaseQuickAdapter<CustomPanelBean, BaseViewHolder>(R.layout.recycler_health_list) {


    /**
     * All views are fetched up front, and every typeId branch then sets the visibility of both
     * llSleepTime and llClassValue, so a row last used for sleep and reused for heart data
     * switches layout correctly.
     */
    override fun convert(holder: BaseViewHolder, item: CustomPanelBean) {
        val tvSleep = holder.getView<AppCompatTextView>(R.id.tv_sleep)
        tvSleep.text = item.typeName
        val imgType = holder.getView<AppCompatImageView>(R.id.img_type_icon)
        imgType.setImageResource(item.iconType)
        val llSleepTime = holder.getView<LinearLayoutCompat>(R.id.ll_sleep_time)
        val tvSleepHour = holder.getView<AppCompatTextView>(R.id.tv_sleep_time_hour)
        val tvSleepHourTitle = holder.getView<AppCompatTextView>(R.id.tv_sleep_hour)
        val tvSleepMinute = holder.getView<AppCompatTextView>(R.id.tv_sleep_time_minute)
        val tvSleepMinuteTitle = holder.getView<AppCompatTextView>(R.id.tv_sleep_minute)
        val llClassValue = holder.getView<LinearLayoutCompat>(R.id.ll_class_value)
        val tvClassValue = holder.getView<AppCompatTextView>(R.id.tv_class_value)
        val tvValueType = holder.getView<AppCompatTextView>(R.id.tv_value_type)
        // Types 1, 2, 4 and 7 follow one pattern: value text, unit text, then the comparison. Type
        // 3 uses the hours/minutes views, and a typeId with no branch leaves the row as it was
        // last bound.
        when (item.typeId) {
            1 -> {
                llSleepTime.visibility = View.GONE
                llClassValue.visibility = View.VISIBLE
                // A dataValue of 0 counts as no reading: 0L shows "--" and 65L shows "65". The
                // unit is written separately into tvValueType.
                tvClassValue.text = if (item.dataValue == 0L) "--" else item.dataValue.toString()
                tvValueType.text = StringUtils.getString(R.string.txt_accord_per_cent)
                showYesterdayState(
                    item.yesterdayState,
                    item.yesterdayValue,
                    item.typeId,
                    holder.getView(R.id.iv_ris_fall),
                    holder.getView(R.id.tv_more_yesterday)
                )
            }

            2 -> {
                llSleepTime.visibility = View.GONE
                llClassValue.visibility = View.VISIBLE
                tvClassValue.text = if (item.dataValue == 0L) "--" else item.dataValue.toString()
                tvValueType.text = StringUtils.getString(R.string.txt_accord_per_minute)
                showYesterdayState(
                    item.yesterdayState,
                    item.yesterdayValue,
                    item.typeId,
                    holder.getView(R.id.iv_ris_fall),
                    holder.getView(R.id.tv_more_yesterday)
                )
            }

            3 -> {
                llSleepTime.visibility = View.VISIBLE
                llClassValue.visibility = View.GONE
                // Hours and minutes are checked independently: 0 h 45 min shows "-" with an empty
                // hour label, then "45" with the minute label.
                tvSleepHour.text = if (item.sleepHours > 0) item.sleepHours.toString() else "-"
                tvSleepHourTitle.text =
                    if (item.sleepHours > 0) StringUtils.getString(R.string.txt_sleep_hour) else ""
                tvSleepMinute.text =
                    if (item.sleepMinutes > 0) item.sleepMinutes.toString() else "-"
                tvSleepMinuteTitle.text =
                    if (item.sleepMinutes > 0) StringUtils.getString(R.string.txt_sleep_minute) else ""
                // Only this call passes today's and yesterday's sleep durations, which the sleep
                // branches of showYesterdayState need to compute a difference.
                showYesterdayState(
                    item.yesterdayState,
                    item.yesterdayValue,
                    item.typeId,
                    holder.getView(R.id.iv_ris_fall),
                    holder.getView(R.id.tv_more_yesterday),
                    item.sleepHours,
                    item.sleepMinutes,
                    item.yesterdaySleepHours,
                    item.yesterdaySleepMinutes

                )
            }

            4 -> {
                llSleepTime.visibility = View.GONE
                llClassValue.visibility = View.VISIBLE
                tvClassValue.text = if (item.dataValue == 0L) "--" else item.dataValue.toString()
                tvValueType.text = StringUtils.getString(R.string.txt_walk)
                showYesterdayState(
                    item.yesterdayState,
                    item.yesterdayValue,
                    item.typeId,
                    holder.getView(R.id.iv_ris_fall),
                    holder.getView(R.id.tv_more_yesterday)
                )
            }

            5 -> {
                llSleepTime.visibility = View.GONE
                llClassValue.visibility = View.VISIBLE
                tvClassValue.text = "10"
            }

            6 -> {
                llSleepTime.visibility = View.GONE
                llClassValue.visibility = View.VISIBLE
                tvClassValue.text = "10"
            }

            7 -> {
                llSleepTime.visibility = View.GONE
                llClassValue.visibility = View.VISIBLE
                // 数值以百分之一摄氏度存储
                val coldTemperature = item.dataValue.toDouble() / 100.0
                // With hundredths of a degree, 3650 becomes 36.5 and shows "36.5°C", while 3600
                // shows "36.0°C" because Double.toString keeps one decimal place. Only an exact 0
                // shows "--".
                tvClassValue.text = if (coldTemperature == 0.0) "--" else "${coldTemperature}°C"
                showYesterdayState(
                    item.yesterdayState,
                    item.yesterdayValue,
                    item.typeId,
                    holder.getView(R.id.iv_ris_fall),
                    holder.getView(R.id.tv_more_yesterday)
                )
            }
        }


        // The badge tv_type_value gets a gradient background and a label for stateType 0, 1 or 2;
        // any other value leaves the badge as the recycled row had it.
        when (item.stateType) {
            0 -> {
                holder.getView<AppCompatTextView>(R.id.tv_type_value)
                    .setBackground(
                        context.resources.getDrawable(
                            R.drawable.shape_stable_gradient_r3,
                            null
                        )
                    )
                holder.getView<AppCompatTextView>(R.id.tv_type_value)
                    .setText(StringUtils.getString(R.string.txt_stable))
            }

            1 -> {
                holder.getView<AppCompatTextView>(R.id.tv_type_value)
                    .setBackground(
                        context.resources.getDrawable(
                            R.drawable.shape_normal_gradient_r3,
                            null
                        )
                    )
                holder.getView<AppCompatTextView>(R.id.tv_type_value)
                    .setText(StringUtils.getString(R.string.txt_good))
            }

            2 -> {
                holder.getView<AppCompatTextView>(R.id.tv_type_value)
                    .setBackground(context.resources.getDrawable(R.drawable.shape_excellent_gradient_r3, null))
                holder.getView<AppCompatTextView>(R.id.tv_type_value)
                    .setText(StringUtils.getString(R.string.txt_excellent))
            }

        }
    }

    /**
     * The outer when picks flat, rise or fall from yesterdayState, and the inner when picks the
     * unit and format by typeId. yesterdayStateValue is the amount of change and is used as the
     * format argument of txt_yesterday_rise or txt_yesterday_fall. Any other state leaves both
     * views untouched.
     */
    private fun showYesterdayState(
        yesterdayState: Int,
        yesterdayStateValue: Long,
        typeId: Int,
        imageView: AppCompatImageView,
        txtView: AppCompatTextView,
        sleepHours: Int = 0,
        sleepMinutes: Int = 0,
        yesterdaySleepHours: Int = 0,
        yesterdaySleepMinutes: Int = 0
    ) {
        when (yesterdayState) {
            0 -> {//平稳
                // Every state branch shows the arrow itself; the sleep rise branch hides it again
                // when yesterday has no sleep.
                imageView.visibility=View.VISIBLE
                txtView.visibility=View.VISIBLE
                // The flat case uses the same icon and text for every typeId and ignores the
                // change value.
                imageView.background =
                    context.resources.getDrawable(R.drawable.icon_control, null)
                txtView.text = StringUtils.getString(R.string.txt_yesterday_flat)
            }

            1 -> {//上升
                imageView.visibility = View.VISIBLE
                when (typeId) {
                    1 -> {
                        imageView.background =
                            context.resources.getDrawable(R.drawable.icon_rise, null)
                        // A change of 0 shows the no-data text, while the rise icon is still set.
                        // For example, 12 formats txt_yesterday_rise with 12, and the percent unit
                        // string is appended.
                        txtView.text = if (yesterdayStateValue == 0L) {
                            StringUtils.getString(
                                R.string.no_yesterday_data,
                            )
                        } else {
                            StringUtils.getString(
                                R.string.txt_yesterday_rise,
                                yesterdayStateValue
                            ) + StringUtils.getString(R.string.txt_accord_per_cent)
                        }

                    }

                    2 -> {
                        imageView.background =
                            context.resources.getDrawable(R.drawable.icon_rise, null)
                        txtView.text = if (yesterdayStateValue == 0L) {
                            StringUtils.getString(
                                R.string.no_yesterday_data
                            )
                        } else {
                            StringUtils.getString(
                                R.string.txt_yesterday_rise,
                                yesterdayStateValue
                            ) + StringUtils.getString(R.string.txt_accord_per_minute)
                        }

                    }

                    3 -> {
                        // Yesterday's sleep counts as missing only when both its hours and its
                        // minutes are ≤ 0. In that case the arrow is hidden, and the else branch
                        // has to make it visible again for recycled rows.
                        if (yesterdaySleepHours <= 0 && yesterdaySleepMinutes <= 0) {
                            imageView.visibility = View.GONE
                            txtView.text = StringUtils.getString(
                                R.string.no_yesterday_data
                            )
                        } else {
                            imageView.visibility = View.VISIBLE
                            txtView.visibility = View.VISIBLE
                            // Both durations go through SyroZoSleepUtils and come back as an
                            // hours/minutes pair, which is the only input used for the text below.
                            val timeDifference = SyroZoSleepUtils.getTimeDifference(
                                sleepHours, sleepMinutes,
                                yesterdaySleepHours, yesterdaySleepMinutes
                            )
                            val (hours, minutes) = SyroZoSleepUtils.getTimeDifferenceToHoursAndMinutes(
                                timeDifference
                            )
                            var yesterdaySleep1 = if (hours > 0) "$hours" else "0"
                            val yesterdaySleep2 = if (minutes > 0) "$minutes" else "0"
                            // The hour part appears only when hours > 0, but minutes are always
                            // shown, with anything not positive printed as "0". For example, 1 h
                            // 20 min gives "1"+hourLabel+"20"+minuteLabel, and 0 h 0 min gives
                            // "0"+minuteLabel.
                            val stateValue = (if (hours > 0) {
                                yesterdaySleep1 + (StringUtils.getString(
                                    R.string.txt_sleep_hour
                                ))
                            } else {
                                ""
                            }) + yesterdaySleep2 + (StringUtils.getString(
                                R.string.txt_sleep_minute
                            ))
                            if (minutes > 0) {
                                yesterdaySleep1 += (StringUtils.getString(R.string.txt_sleep_hour))
                            }
                            imageView.background =
                                context.resources.getDrawable(R.drawable.icon_rise, null)
                            txtView.text =
                                StringUtils.getString(R.string.txt_yesterday_rise, stateValue)
                        }
                    }


                    4 -> {
                        imageView.background =
                            context.resources.getDrawable(R.drawable.icon_rise, null)
                        txtView.text = if (yesterdayStateValue == 0L) {
                            StringUtils.getString(
                                R.string.no_yesterday_data
                            )
                        } else {
                            StringUtils.getString(
                                R.string.txt_yesterday_rise,
                                yesterdayStateValue
                            ) + StringUtils.getString(R.string.txt_walk)
                        }
                    }

                    7 -> {
                        imageView.background =
                            context.resources.getDrawable(R.drawable.icon_rise, null)
                        txtView.text = if (yesterdayStateValue == 0L) {
                            StringUtils.getString(
                                R.string.no_yesterday_data
                            )
                        } else {
                            // The change is stored in hundredths of a degree, as dataValue is, so
                            // 50 is passed as 0.5 and "°C" is appended after the formatted string.
                            StringUtils.getString(
                                R.string.txt_yesterday_rise,
                                (yesterdayStateValue.toDouble() / 100.0)
                            ) + "°C"
                        }
                    }
                }


            }

            // In the fall branch, types 1, 2, 4 and 7 format yesterdayStateValue as given; only
            // sleep has a separate no-data case.
            2 -> {//下降
                imageView.visibility = View.VISIBLE
                when (typeId) {
                    1 -> {
                        imageView.background =
                            context.resources.getDrawable(R.drawable.icon_fall, null)
                        txtView.text =
                            StringUtils.getString(
                                R.string.txt_yesterday_fall,
                                yesterdayStateValue
                            ) + StringUtils.getString(R.string.txt_accord_per_cent)
                    }

                    2 -> {
                        imageView.background =
                            context.resources.getDrawable(R.drawable.icon_fall, null)
                        txtView.text = StringUtils.getString(
                            R.string.txt_yesterday_fall,
                            yesterdayStateValue
                        ) + StringUtils.getString(R.string.txt_accord_per_minute)
                    }

                    3 -> {
                        imageView.visibility = View.VISIBLE
                        txtView.visibility = View.VISIBLE
                        // With no sleep recorded yesterday, the text becomes "--" and the arrow
                        // keeps whatever drawable it already had.
                        if(yesterdaySleepHours<=0&&yesterdaySleepMinutes<=0){
                            txtView.text="--"
                        }else{
                            val timeDifference = SyroZoSleepUtils.getTimeDifference(sleepHours, sleepMinutes,yesterdaySleepHours, yesterdaySleepMinutes)
                            val (hours, minutes) = SyroZoSleepUtils.getTimeDifferenceToHoursAndMinutes(timeDifference)
                            val yesterdaySleep1 = if (hours > 0) "$hours" else "0"
                            val yesterdaySleep2 = if (minutes > 0) "$minutes" else "0"
                            val hourPart = if (hours > 0) {
                                yesterdaySleep1 + (StringUtils.getString(R.string.txt_sleep_hour))
                            } else {
                                ""
                            }
                            // The text is built the same way as in the rise case, then prefixed
                            // with "-" when formatted. For example, 0 h 30 min gives
                            // "-30"+minuteLabel.
                            val stateValue = "$hourPart$yesterdaySleep2" + (StringUtils.getString(R.string.txt_sleep_minute))
                            imageView.background = context.resources.getDrawable(R.drawable.icon_fall, null)
                            txtView.text = StringUtils.getString(R.string.txt_yesterday_fall,"-$stateValue")
                        }

                    }

                    4 -> {
                        imageView.background =
                            context.resources.getDrawable(R.drawable.icon_fall, null)
                        txtView.text = StringUtils.getString(
                            R.string.txt_yesterday_fall,
                            yesterdayStateValue
                        ) + StringUtils.getString(R.string.txt_walk)
                    }

                    7 -> {
                        txtView.text = (yesterdayStateValue.toDouble() / 100.0).toString() + "°C"
                        // The hundredths are converted to degrees, so 120 becomes 1.2 before
                        // formatting, and "°C" is appended.
                        txtView.text =
                            StringUtils.getString(R.string.txt_yesterday_fall, (yesterdayStateValue.toDouble() / 100.0)) + "°C"
                        imageView.background =
                            context.resources.getDrawable(R.drawable.icon_fall, null)
                    }
                }

            }

            else -> {}
        }

    }
}
