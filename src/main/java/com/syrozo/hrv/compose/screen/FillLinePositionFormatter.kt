/*
 * Supplies the y level that a line data set's area is filled down to: the LineDataSet labelled
 * "Min" (matched ignoring case) is looked up, and its y value at the x of the filled set's last
 * entry becomes the fill boundary.
 */
package com.syrozo.hrv.compose.screen

import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

/**
 * description: 填充线
 */
class FillLinePositionFormatter : IFillFormatter {
    override fun getFillLinePosition(
        dataSet: ILineDataSet,
        dataProvider: LineDataProvider
    ): Float {
        // 找到对应Min数据的y坐标作为填充线，也就是Min跟填充色背景上边的重合点
        val ds = dataProvider.lineData.getDataSetByLabel("Min", true)
        (ds as? LineDataSet)?.let {
            // Only the last entry's x is used, so the whole filled set shares one fill level.
            val entries = it.getEntriesForXValue(dataSet.getEntryForIndex(dataSet.entryCount - 1).x)
            val minEntry = entries.firstOrNull()
            minEntry?.let {
                return@getFillLinePosition it.y
            }
        }
        // Falls back to 0 when no LineDataSet labelled Min exists or it has no entry at that x.
        return 0f
    }
}
