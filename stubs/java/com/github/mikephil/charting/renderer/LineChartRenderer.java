/**
 * Stand-in for MPAndroidChart's LineChartRenderer (not served here): draws each line data set as
 * a polyline (optionally stepped or smoothed, dashed and filled), its circles in drawExtras, its
 * value texts and the highlight cross. Subclasses override drawData/drawExtras.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChartRenderer extends DataRenderer {
    protected LineDataProvider mChart;
    protected Paint mCirclePaintInner;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mCirclePaintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaintInner.setStyle(Paint.Style.FILL);
    }

    @Override
    public void initBuffers() {
    }

    /** Number of entries the x animation phase lets through (all of them when not animating). */
    protected int visibleCount(ILineDataSet set) {
        int count = set.getEntryCount();
        return Math.max(0, Math.min(count, (int) Math.ceil(count * mAnimator.getPhaseX())));
    }

    /** Pixel positions (x0, y0, x1, y1, ...) of the first visibleCount entries of the set. */
    protected float[] pixels(ILineDataSet set) {
        // Entries are always taken from index 0 up to the animated count, with no cut to the
        // visible x range, unlike MPAndroidChart, which draws only the entries between its visible
        // x bounds.
        int count = visibleCount(set);
        float[] pts = new float[count * 2];
        float phaseY = mAnimator.getPhaseY();
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            pts[i * 2] = e.getX();
            pts[i * 2 + 1] = e.getY() * phaseY;
        }
        mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
        return pts;
    }

    @Override
    public void drawData(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) return;
        for (ILineDataSet set : lineData.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) drawDataSet(c, set);
        }
    }

    protected void drawDataSet(Canvas c, ILineDataSet dataSet) {
        float[] pts = pixels(dataSet);
        int count = pts.length / 2;
        if (count == 0) return;
        Path line = new Path();
        line.moveTo(pts[0], pts[1]);
        for (int i = 1; i < count; i++) {
            float px = pts[(i - 1) * 2], py = pts[(i - 1) * 2 + 1];
            float x = pts[i * 2], y = pts[i * 2 + 1];
            LineDataSet.Mode mode = dataSet.getMode();
            if (mode == LineDataSet.Mode.STEPPED) {
                line.lineTo(x, py);
                line.lineTo(x, y);
            } else if (mode == LineDataSet.Mode.CUBIC_BEZIER || mode == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                // Both bezier modes put the control points halfway in x, so the set's cubic
                // intensity is ignored here, unlike MPAndroidChart, which uses that intensity for
                // CUBIC_BEZIER.
                float mid = (px + x) / 2f;
                line.cubicTo(mid, py, mid, y, x, y);
            } else {
                line.lineTo(x, y);
            }
        }
        if (dataSet.isDrawFilledEnabled() && count > 1) {
            // Only the fill colour and alpha are used; a fill drawable set on the data set is
            // ignored here, unlike MPAndroidChart, which draws the drawable when one is set.
            drawFilledPath(c, dataSet, line, pts[0], pts[(count - 1) * 2]);
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(dataSet.getLineWidth());
        mRenderPaint.setPathEffect(dataSet.getDashPathEffect());
        if (dataSet.getColors().size() > 1 && dataSet.getMode() == LineDataSet.Mode.LINEAR) {
            for (int i = 1; i < count; i++) {
                mRenderPaint.setColor(dataSet.getColor(i - 1));
                c.drawLine(pts[(i - 1) * 2], pts[(i - 1) * 2 + 1], pts[i * 2], pts[i * 2 + 1], mRenderPaint);
            }
        } else {
            mRenderPaint.setColor(dataSet.getColor());
            c.drawPath(line, mRenderPaint);
        }
        mRenderPaint.setPathEffect(null);
    }

    /** Fills between the line and the fill formatter's y (by default the chart's bottom). */
    protected void drawFilledPath(Canvas c, ILineDataSet dataSet, Path line, float firstX, float lastX) {
        float fillMin;
        if (dataSet.getFillFormatter() != null) {
            fillMin = dataSet.getFillFormatter().getFillLinePosition(dataSet, mChart);
        } else if (dataSet.getYMin() >= 0) {
            fillMin = mChart.getYChartMin();
        } else if (dataSet.getYMax() <= 0) {
            fillMin = mChart.getYChartMax();
        } else {
            fillMin = 0f;
        }
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float[] bottom = {0f, fillMin};
        trans.pointValuesToPixel(bottom);
        Path fill = new Path(line);
        fill.lineTo(lastX, bottom[1]);
        fill.lineTo(firstX, bottom[1]);
        fill.close();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(dataSet.getFillColor());
        paint.setAlpha(dataSet.getFillAlpha());
        c.drawPath(fill, paint);
    }

    @Override
    public void drawValues(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) return;
        for (ILineDataSet set : lineData.getDataSets()) {
            // There is no check of the entry count against the chart's maximum visible count and
            // zoom, unlike MPAndroidChart, which skips all values when too many are in view.
            if (!set.isVisible() || !set.isDrawValuesEnabled() || set.getEntryCount() == 0 || set.getValueTextSize() <= 0f) continue;
            mValuePaint.setTextSize(set.getValueTextSize());
            float[] pts = pixels(set);
            // Values sit the circle radius plus 2 dp above the point, unlike MPAndroidChart, which
            // offsets by 1.75 times the circle radius and halves that when circles are off.
            float offset = (set.isDrawCirclesEnabled() ? set.getCircleRadius() : 0f) + Utils.convertDpToPixel(2f);
            for (int i = 0; i < pts.length / 2; i++) {
                float x = pts[i * 2], y = pts[i * 2 + 1];
                if (!mViewPortHandler.isInBoundsX(x) || !mViewPortHandler.isInBoundsY(y)) continue;
                String text = set.getValueFormatter().getPointLabel(set.getEntryForIndex(i));
                if (text == null || text.isEmpty()) continue;
                mValuePaint.setColor(set.getValueTextColor(i));
                c.drawText(text, x, y - offset, mValuePaint);
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        drawCircles(c);
    }

    protected void drawCircles(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) return;
        for (ILineDataSet set : lineData.getDataSets()) {
            if (!set.isVisible() || !set.isDrawCirclesEnabled() || set.getEntryCount() == 0) continue;
            float radius = set.getCircleRadius();
            float holeRadius = set.getCircleHoleRadius();
            float[] pts = pixels(set);
            for (int i = 0; i < pts.length / 2; i++) {
                float x = pts[i * 2], y = pts[i * 2 + 1];
                if (!mViewPortHandler.isInBoundsX(x) || !mViewPortHandler.isInBoundsY(y)) continue;
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(set.getCircleColor(i));
                c.drawCircle(x, y, radius, mRenderPaint);
                if (set.isDrawCircleHoleEnabled() && holeRadius < radius) {
                    mCirclePaintInner.setColor(set.getCircleHoleColor());
                    c.drawCircle(x, y, holeRadius, mCirclePaintInner);
                }
            }
        }
    }

    /** Draws the highlight cross at each highlighted entry and records where it was drawn. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData lineData = mChart.getLineData();
        if (lineData == null || indices == null) return;
        for (Highlight high : indices) {
            ILineDataSet set = lineData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled() || set.getEntryCount() == 0) continue;
            Entry e = set.getEntryForXValue(high.getX(), high.getY());
            if (e == null) continue;
            float[] pts = {e.getX(), e.getY() * mAnimator.getPhaseY()};
            mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
            high.setDraw(pts[0], pts[1]);
            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setStrokeWidth(set.getHighlightLineWidth());
            mHighlightPaint.setPathEffect(set.getDashPathEffectHighlight());
            if (set.isVerticalHighlightIndicatorEnabled()) {
                c.drawLine(pts[0], mViewPortHandler.contentTop(), pts[0], mViewPortHandler.contentBottom(), mHighlightPaint);
            }
            if (set.isHorizontalHighlightIndicatorEnabled()) {
                c.drawLine(mViewPortHandler.contentLeft(), pts[1], mViewPortHandler.contentRight(), pts[1], mHighlightPaint);
            }
        }
    }
}
