/*
 * Lists HRV readings as time-and-value rows in a plain Column, which composes every item at once
 * with no lazy recycling.
 */
package com.syrozo.hrv.ui.fragment

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrozo.hrv.bean.HRVBean
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The recovery page: one row per HRV reading, its time (ms) and its value.
 */
@Composable
fun HrvReadingList(dataList: ArrayList<HRVBean>) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        dataList.forEach { bean ->
            Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
                // Date reads bean.time as epoch milliseconds, shown in the default time zone; the
                // weight pushes the value to the row's end.
                Text(text = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(bean.time)), modifier = Modifier.weight(1f))
                Text(text = "${bean.hrvValue} ms")
            }
        }
    }
}
