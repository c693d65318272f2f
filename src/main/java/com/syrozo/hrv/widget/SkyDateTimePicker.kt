package com.syrozo.hrv.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.syrozo.hrv.R
import com.syrozo.hrv.databinding.SkyTimePickerBinding
import java.util.Calendar

/**
 * Date picker dialog (sky_time_picker: year, month and day wheels) that opens at [initStr]
 * ("yyyy-MM-dd"; today when it cannot be read) and hands the picked date to [end] on confirm,
 * the month counting from 1.
 */
class SkyDateTimePicker(
    context: Context,
    initStr: String,
    private val end: (year: Int, month: Int, day: Int) -> Unit
) {
    private val binding = SkyTimePickerBinding.inflate(LayoutInflater.from(context))
    private val dialog = Dialog(context, R.style.BaseDialog)

    init {
        val today = Calendar.getInstance()
        val parts = initStr.trim().split("-").map { it.trim().toIntOrNull() }
        val initYear = parts.getOrNull(0) ?: today.get(Calendar.YEAR)
        val initMonth = parts.getOrNull(1) ?: (today.get(Calendar.MONTH) + 1)
        val initDay = parts.getOrNull(2) ?: today.get(Calendar.DAY_OF_MONTH)

        binding.year.minValue = 1900
        binding.year.maxValue = today.get(Calendar.YEAR)
        binding.year.value = initYear.coerceIn(1900, today.get(Calendar.YEAR))
        binding.month.minValue = 1
        binding.month.maxValue = 12
        binding.month.value = initMonth.coerceIn(1, 12)
        binding.day.minValue = 1
        updateDays()
        binding.day.value = initDay.coerceIn(1, binding.day.maxValue)

        // The last day follows the chosen year and month (28 to 31).
        binding.year.setOnValueChangedListener { _, _, _ -> updateDays() }
        binding.month.setOnValueChangedListener { _, _, _ -> updateDays() }

        binding.cancel.setOnClickListener { dialog.dismiss() }
        binding.confirm.setOnClickListener {
            end(binding.year.value, binding.month.value, binding.day.value)
            dialog.dismiss()
        }

        dialog.setContentView(binding.root)
        dialog.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    private fun updateDays() {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(binding.year.value, binding.month.value - 1, 1)
        val last = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        binding.day.maxValue = last
        if (binding.day.value > last) binding.day.value = last
    }

    fun show() {
        dialog.show()
    }
}
