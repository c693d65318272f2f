/*
 * Draws sleep stages as a horizontal timeline with four fixed rows, one per stage type 1 to 4,
 * labelled on the left. Sizes and colours are read from XML attributes in init and multiplied by
 * scaleFactor. setSleepData stores a list and triggers onDraw, which lays the segments end to end
 * with widths proportional to their durations. onMeasure reports a height that fits the four rows
 * and three gaps.
 */
package com.syrozo.hrv.widget.chartview

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.syrozo.hrv.R
import com.syrozo.hrv.bean.SleepTypeBean

class SleepStageContinuousView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var sleepDataList: List<SleepTypeBean> = listOf()

    // 自定义属性
    private var rowHeight = 25f
    private var rowSpacing = 7f
    private var lineThickness = 1f
    private var stageColors: Map<Int, Int> = mapOf()
    private var scaleFactor = 1f  // 全局缩放比例

    // 固定睡眠状态上下顺序（4种类型）
    private val sleepTypeNames = mapOf(
        1 to "清醒",
        2 to "核心",
        3 to "深度",
        4 to "眼动"
    )

    init {
        // 从 XML 读取自定义属性
        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.SleepStageContinuousView)
        rowHeight = typedArray.getDimension(
            R.styleable.SleepStageContinuousView_rowHeight,
            rowHeight
        )
        rowSpacing = typedArray.getDimension(
            R.styleable.SleepStageContinuousView_rowSpacing,
            rowSpacing
        )
        lineThickness = typedArray.getDimension(
            R.styleable.SleepStageContinuousView_lineThickness,
            lineThickness
        )
        scaleFactor = typedArray.getFloat(
            R.styleable.SleepStageContinuousView_scaleFactor,
            scaleFactor
        )
        val colorsString =
            typedArray.getString(R.styleable.SleepStageContinuousView_stageColors)
        stageColors = parseStageColors(colorsString)
        typedArray.recycle()

        // 根据缩放比例调整大小
        rowHeight *= scaleFactor
        rowSpacing *= scaleFactor
        lineThickness *= scaleFactor
    }

    // 解析颜色字符串
    private fun parseStageColors(colorsString: String?): Map<Int, Int> {
        // The nth comma-separated colour maps to stage n, so "#FF0000, #00FF00" makes stage 1 red
        // and stage 2 green, and stages 3 and 4 then fall back to grey in onDraw. A null attribute
        // yields the four defaults, and Color.parseColor throws on any entry it cannot parse.
        return colorsString?.split(",")?.mapIndexed { index, it ->
            (index + 1) to Color.parseColor(it.trim())
        }?.toMap() ?: mapOf(
            1 to Color.parseColor("#FF674F"),
            2 to Color.parseColor("#0983FE"),
            3 to Color.parseColor("#4CAF50"),
            4 to Color.parseColor("#3634A2")
        )
    }

    // 外部调用，设置睡眠数据
    fun setSleepData(sleepDataList: List<SleepTypeBean>) {
        this.sleepDataList = sleepDataList
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (sleepDataList.isEmpty()) return

        val totalDuration = getTotalDuration()
        // 50 * scaleFactor px on the left is kept for the stage names, and the rest is spread over
        // the summed durations. A 1050 px wide view at scale 1 with 1000 time units in total gives
        // 1 px per unit.
        val scale = (width.toFloat() - 50f * scaleFactor) / totalDuration
        var currentTime = 0f

        paint.textSize = 20f * scaleFactor  // 根据缩放比例调整字体大小

        // 绘制睡眠类型名称
        for (i in 1..4) {
            // Row n starts at (n - 1) * (rowHeight + rowSpacing); with 25 and 7 the tops are 0,
            // 32, 64 and 96.
            val top = when (i) {
                1 -> 0 * rowHeight
                2 -> 1 * rowHeight + rowSpacing
                3 -> 2 * rowHeight + 2 * rowSpacing
                else -> 3 * rowHeight + 3 * rowSpacing
            }
            val typeName = sleepTypeNames[i] ?: "未知"
            paint.color = Color.BLACK
            canvas.drawText(typeName, 5f, top + rowHeight / 2 + 5 * scaleFactor, paint)
        }

        // 绘制睡眠数据
        sleepDataList.forEachIndexed { index, sleepType ->
            if (sleepType.sleepType != 0) {
                val color = stageColors[sleepType.sleepType] ?: Color.GRAY
                paint.color = color

                // x comes from the running sum of earlier widths, not from startTimestamp, so gaps
                // between timestamps are not drawn. Type 0 segments are skipped without moving x,
                // though they still count in totalDuration.
                val startX = currentTime
                val width = (sleepType.endTimestamp - sleepType.startTimestamp) * scale
                val top = when (sleepType.sleepType) {
                    1 -> 0 * rowHeight
                    2 -> 1 * rowHeight + rowSpacing
                    3 -> 2 * rowHeight + 2 * rowSpacing
                    4 -> 3 * rowHeight + 3 * rowSpacing
                    else -> 0f
                }

                // 为每个时间段添加50px的缩进
                val indent = 50f * scaleFactor  // 根据缩放比例调整缩进
                canvas.drawRect(startX + indent, top, startX + width + indent, top + rowHeight, paint)

                // 绘制竖线与 Y 轴类型一致（中间位置）
                if (index > 0) {
                    // The divider marks each segment's left edge within its own row. The fill
                    // colour is set again for the next segment, so this grey does not carry over
                    // to the rectangles.
                    paint.color = Color.LTGRAY
                    paint.strokeWidth = lineThickness
                    val lineX = startX + indent
                    canvas.drawLine(lineX, top, lineX, top + rowHeight, paint)
                }

                currentTime += width
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 计算合适的高度：睡眠类型 * 高度 + 间隙 * 间隙大小
        val desiredHeight = ((4 * rowHeight) + (3 * rowSpacing)).toInt()
        val parentHeight = MeasureSpec.getMode(heightMeasureSpec)
        // EXACTLY keeps the parent's size, AT_MOST caps the desired height at the limit, and
        // UNSPECIFIED uses the desired height as is; the width stays as measured by super.
        val height = when (parentHeight) {
            MeasureSpec.EXACTLY -> {
                MeasureSpec.getSize(heightMeasureSpec)
            }
            MeasureSpec.AT_MOST -> {
                val maxHeight = MeasureSpec.getSize(heightMeasureSpec)
                desiredHeight.coerceAtMost(maxHeight)
            }
            else -> {
                desiredHeight
            }
        }
        setMeasuredDimension(measuredWidth, height)
    }

    private fun getTotalDuration(): Long {
        return sleepDataList.sumOf { it.endTimestamp - it.startTimestamp }
    }
}
