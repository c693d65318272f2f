/*
 * Draws a ring-shaped progress indicator with a centred number label. handlerPercent turns a 0–100
 * percentage into a sweep angle, stores the label text and invalidates the view. onDraw then
 * paints a full background ring, rotates the canvas so the gradient progress arc starts near
 * twelve o'clock, rotates back and writes the label followed by '%'. Every size and position is
 * derived from the view's width alone, so the view is laid out as though it were square.
 * getCurrentColor blends two colors channel by channel and is used once to fix the label color.
 */
package com.syrozo.hrv.widget.view.progressbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import com.syrozo.hrv.R
import com.blankj.utilcode.util.ColorUtils

/**
 * Both the two-argument and the one-argument form exist through the default attributeSet, so the
 * view can be built in code or inflated from XML.
 */
class ArcProgressBar(context: Context, attributeSet: AttributeSet? = null) :
    View(context, attributeSet) {
    /**
     * 弧形进度条画笔
     */
    private val progressPaint: Paint = Paint()

    /**
     * 弧形进度条背景画笔
     */
    private val backgroundArcPaint: Paint = Paint()

    /**
     * 设置百分比画笔
     */
    private val textPan: Paint = Paint()

    /**
     * 进度条角度
     */
    private var progress: Float = 0f

    /**
     * 进度条百分文字
     */
    private var txtDescribe: String = ""

    /**
     * 文字颜色
     */
    private val color_2 =
        getCurrentColor(
            progress / 360f,
            ColorUtils.getColor(R.color.txt_color),
            ColorUtils.getColor(R.color.txt_color)
        )

    /**
     * 圆形图颜色渐变
     */
    private var sweepGradient: SweepGradient? = null

    /**
     * Round caps give both arcs rounded ends, and STROKE makes drawArc outline the oval instead of
     * filling a wedge.
     */
    init {
        textPan.isAntiAlias = true
        progressPaint.isAntiAlias = true
        backgroundArcPaint.isAntiAlias = true
        backgroundArcPaint.strokeCap = Paint.Cap.ROUND
        progressPaint.strokeCap = Paint.Cap.ROUND
        backgroundArcPaint.style = Paint.Style.STROKE
        progressPaint.style = Paint.Style.STROKE
        textPan.textAlign = Paint.Align.CENTER
    }

    /**
     * The label color is fixed at construction, when progress is still 0. Both blend ends are the
     * same txt_color resource, so the result equals that color whatever the fraction.
     */
    fun getColor() = color_2

    /**
     * Everything scales with width. At width 360 the stroke is 36px and the text is 60px. The
     * label baseline, width/18*10 = 200, sits just below the centre. The -90° turn before the
     * progress arc moves its 6° start to just past twelve o'clock. The +90° turn afterwards makes
     * the text draw upright.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //画笔粗细占总宽度的10分之一
        backgroundArcPaint.strokeWidth = width / 10f
        progressPaint.strokeWidth = width / 10f
        //绘制圆弧的背景
        backgroundArcPaint.color =
            ColorUtils.getColor(R.color.circular_bg_color)
        // The background ring sweeps a full 360° in the square from 20 to width-20. Width is used
        // for both axes, so the view's height is never consulted.
        canvas.drawArc(
            20f,
            20f,
            width.toFloat() - 20f,
            width.toFloat() - 20f,
            6f,
            360f,
            false,
            backgroundArcPaint
        )
        //设置进度百分比字体大小
        textPan.textSize = width / 6f

        //逆时针旋转90度
        canvas.rotate(-90F, width / 2f, width / 2f)

        //设置文字颜色
        textPan.color = color_2
        //颜色梯度
        val colorsRim = intArrayOf(
            ColorUtils.getColor(R.color.circular_start_color),
            ColorUtils.getColor(R.color.circular_center_color),
            ColorUtils.getColor(R.color.circular_end_color)
        )
        // The gradient is built only on the first draw, centred on the width at that moment.
        // Because the canvas is rotated, the gradient's first color lands at the top, where the
        // progress arc begins.
        if (sweepGradient == null) {
            sweepGradient = SweepGradient(width / 2f, width / 2f, colorsRim, null)
            progressPaint.shader = sweepGradient
        }

        //绘制内容
        canvas.drawArc(20f, 20f, width.toFloat() - 20f, width.toFloat() - 20f, 6f, progress, false, progressPaint)
        //顺时针旋转90度
        canvas.rotate(90F, width / 2f, width / 2f)
        //绘制文字
        canvas.drawText(
            "$txtDescribe%",
            width / 2f,
            width / 18f * 10,
            textPan
        )
    }

    /**
     * 进度绘制方法
     * @param percent Int 百分比，以百分制的方式传进来
     */
    fun handlerPercent(percent: Int, txtTime: Int) {
        //把当前百分比通过比例关系换算成角度
        progress = percent * 3.6f
        // The label is txtTime with '%' appended in onDraw, not percent itself. percent only sets
        // the sweep angle, unclamped: 50 gives 180° and 100 gives 360°.
        txtDescribe = txtTime.toString()
        //重新绘制view
        invalidate()
    }
    /**
     * 根据比例获取新颜色
     *
     * @param fraction   百分比 取值范围[0f,1f];
     * @param startColor 开始颜色
     * @param endColor   结束颜色
     * @return 返回最终的颜色值
     */
    fun getCurrentColor(
        fraction: Float,
        startColor: Int,
        endColor: Int
    ): Int {
        val redCurrent: Int
        val blueCurrent: Int
        val greenCurrent: Int
        val alphaCurrent: Int
        val redStart = Color.red(startColor)
        val blueStart = Color.blue(startColor)
        val greenStart = Color.green(startColor)
        val alphaStart = Color.alpha(startColor)
        val redEnd = Color.red(endColor)
        val blueEnd = Color.blue(endColor)
        val greenEnd = Color.green(endColor)
        val alphaEnd = Color.alpha(endColor)
        val redDifference = redEnd - redStart
        val blueDifference = blueEnd - blueStart
        val greenDifference = greenEnd - greenStart
        val alphaDifference = alphaEnd - alphaStart
        // Each channel moves linearly from start to end and is truncated toward zero. For example,
        // red going from 0 to 255 at fraction 0.5 gives 127.
        redCurrent = (redStart + fraction * redDifference).toInt()
        blueCurrent = (blueStart + fraction * blueDifference).toInt()
        greenCurrent = (greenStart + fraction * greenDifference).toInt()
        alphaCurrent = (alphaStart + fraction * alphaDifference).toInt()
        return Color.argb(alphaCurrent, redCurrent, greenCurrent, blueCurrent)
    }
}
