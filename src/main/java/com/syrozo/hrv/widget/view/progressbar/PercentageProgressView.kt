/*
 * Draws a horizontal bar filled to a fraction of its width, with that fraction shown as a bold
 * white whole number plus a smaller '%' and a rounded border on top. Styling comes from XML
 * attributes read once in init. setProgress clamps the value and invalidates the view. onDraw
 * paints in a fixed order, background drawable then fill then text then border, so each later
 * layer covers the earlier ones. The fill uses progressDrawable when one is given, otherwise a
 * built-in two-color gradient.
 */
package com.syrozo.hrv.widget.view.progressbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.syrozo.hrv.R
import kotlin.ranges.coerceIn

class PercentageProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    // 进度 (0.0 - 1.0)
    private var progress: Float = 0f

    // 绘制进度的 Paint
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 绘制百分比文字的 Paint
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 边框 Paint
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 默认属性
    private var numberTextSize = 80f
    /**
     * These fallbacks are used as raw pixels, since getDimension converts only values that
     * actually come from XML.
     */
    private var percentTextSize = 40f
    private var borderColor = Color.BLACK
    private var borderWidth = 4f
    private var cornerRadius = 20f

    // 背景和前景 Drawable
    private var backgroundDrawable: Drawable? = null
    private var progressDrawable: Drawable? = null

    /**
     * A missing attribute leaves its default in place, and a missing drawable stays null, which
     * changes how onDraw paints.
     */
    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.PercentageProgressView, 0, 0
        )
        try {
            // 读取属性
            numberTextSize = typedArray.getDimension(
                R.styleable.PercentageProgressView_progressNumberSize, 80f
            )
            percentTextSize = typedArray.getDimension(
                R.styleable.PercentageProgressView_progressPercentSize, 40f
            )
            backgroundDrawable = typedArray.getDrawable(
                R.styleable.PercentageProgressView_progressBackground
            )
            progressDrawable = typedArray.getDrawable(
                R.styleable.PercentageProgressView_progressDrawable
            )
            borderColor = typedArray.getColor(
                R.styleable.PercentageProgressView_borderColor, Color.BLACK
            )
            borderWidth = typedArray.getDimension(
                R.styleable.PercentageProgressView_borderWidth, 4f
            )
            cornerRadius = typedArray.getDimension(
                R.styleable.PercentageProgressView_cornerRadius, 20f
            )
        } finally {
            // Recycling in finally returns the TypedArray even if one of the reads throws.
            typedArray.recycle()
        }

        // 初始化边框 Paint
        borderPaint.color = borderColor
        // These settings are made once, so a later change to borderColor or borderWidth would not
        // reach the paint.
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = borderWidth
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 绘制背景
        backgroundDrawable?.apply {
            // The background drawable always covers the whole view, whatever the progress.
            setBounds(0, 0, width, height)
            draw(canvas)
        }

        // 绘制进度条（支持背景图片或默认渐变）
        progressDrawable?.apply {
            // Only the right edge of the bounds follows progress. For example, width 400 at 0.25
            // gives bounds from 0 to 100.
            setBounds(0, 0, (width * progress).toInt(), height)
            draw(canvas)
        } ?: run {
            // 默认渐变颜色
            paint.shader =
                LinearGradient(
                    0f, 0f, width.toFloat(), 0f,
                    Color.parseColor("#FFA500"), // 橙色
                    Color.parseColor("#00FFFF"), // 青色
                    Shader.TileMode.CLAMP
                )
            // The gradient spans the full width, not the filled width, so colors are tied to x
            // positions: at 0.25 only the first quarter of the blend shows. A new shader is
            // created on every draw.
            canvas.drawRoundRect(
                RectF(0f, 0f, width * progress, height.toFloat()),
                cornerRadius, cornerRadius, paint
            )
        }

        // 绘制数字百分比
        drawProgressText(canvas)

        // 绘制边框
        drawBorder(canvas)
    }

    // 绘制数字和百分比
    private fun drawProgressText(canvas: Canvas) {
        // The percentage is truncated, so 0.999 shows 99 and only exactly 1 shows 100.
        val text = "${(progress * 100).toInt()}"

        // 设置白色并加粗
        textPaint.color = Color.WHITE
        textPaint.textSize = numberTextSize
        textPaint.typeface = Typeface.DEFAULT_BOLD

        // 计算文字位置
        val textBounds = Rect()
        textPaint.getTextBounds(text, 0, text.length, textBounds)
        // Centring uses the measured glyph bounds. x starts half the text width left of centre,
        // and the baseline sits half the text height below centre, which centres digits
        // vertically.
        val x = width / 2f - textBounds.width() / 2f
        val y = height / 2f + textBounds.height() / 2f

        // 绘制数字
        canvas.drawText(text, x, y, textPaint)

        // 绘制百分比符号
        textPaint.textSize = percentTextSize
        val percentBounds = Rect()
        textPaint.getTextBounds("%", 0, 1, percentBounds)
        // The '%' shares the number's baseline at the smaller size and starts 10px right of the
        // number's measured width.
        canvas.drawText("%", x + textBounds.width() + 10f, y, textPaint)
    }

    // 绘制边框
    private fun drawBorder(canvas: Canvas) {
        // The rectangle is inset by half the stroke because a stroke is centred on its path. With
        // borderWidth 4 it runs from 2 to width-2, so the whole 4px line stays inside the view.
        val borderRect = RectF(
            borderWidth / 2,
            borderWidth / 2,
            width - borderWidth / 2,
            height - borderWidth / 2
        )
        canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint)
    }

    /**
     * 设置进度
     * @param newProgress 进度 (0.0 - 1.0)
     */
    fun setProgress(newProgress: Float) {
        // Clamping keeps the fill within the view: 1.5 becomes 1 and -0.2 becomes 0.
        this.progress = newProgress.coerceIn(0f, 1f)
        invalidate()
    }
}
