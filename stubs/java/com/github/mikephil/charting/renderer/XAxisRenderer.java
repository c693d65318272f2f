/**
 * Stand-in for MPAndroidChart's XAxisRenderer (not served here): draws the x axis's labels
 * (through drawLabels/drawLabel, which subclasses override), grid lines, axis line and limit lines.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class XAxisRenderer extends AxisRenderer {
    protected XAxis mXAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans, xAxis);
        this.mXAxis = xAxis;
        mAxisLabelPaint.setColor(0xFF000000);
        mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
        mAxisLabelPaint.setTextSize(Utils.convertDpToPixel(10f));
    }

    /** Uses the visible part of min..max when the chart is zoomed or scrolled. */
    @Override
    public void computeAxis(float min, float max, boolean inverted) {
        if (mViewPortHandler.contentWidth() > 10 && !mViewPortHandler.isFullyZoomedOutX()) {
            MPPointD p1 = mTrans.getValuesByTouchPoint(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop());
            MPPointD p2 = mTrans.getValuesByTouchPoint(mViewPortHandler.contentRight(), mViewPortHandler.contentTop());
            // The inverted argument is ignored and the smaller x always becomes min, unlike
            // MPAndroidChart, which swaps the two corner values when the axis is inverted.
            min = (float) Math.min(p1.x, p2.x);
            max = (float) Math.max(p1.x, p2.x);
        }
        computeAxisValues(min, max);
        computeSize();
    }

    protected void computeSize() {
        setupLabelPaint();
        String longest = mXAxis.getLongestLabel();
        int width = Utils.calcTextWidth(mAxisLabelPaint, longest);
        int height = (int) Utils.getLineHeight(mAxisLabelPaint);
        mXAxis.mLabelWidth = width;
        mXAxis.mLabelHeight = height;
        // The rotated size equals the plain size whatever the label rotation angle, unlike
        // MPAndroidChart, which measures the rectangle turned by that angle.
        mXAxis.mLabelRotatedWidth = width;
        mXAxis.mLabelRotatedHeight = height;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) return;
        float yOffset = mXAxis.getYOffset();
        setupLabelPaint();
        mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
        MPPointF anchor = MPPointF.getInstance(0.5f, 0f);
        switch (mXAxis.getPosition()) {
            case TOP:
                anchor.y = 1f;
                drawLabels(c, mViewPortHandler.contentTop() - yOffset, anchor);
                break;
            case TOP_INSIDE:
                anchor.y = 1f;
                drawLabels(c, mViewPortHandler.contentTop() + yOffset + mXAxis.mLabelRotatedHeight, anchor);
                break;
            case BOTTOM:
                anchor.y = 0f;
                drawLabels(c, mViewPortHandler.contentBottom() + yOffset, anchor);
                break;
            case BOTTOM_INSIDE:
                anchor.y = 0f;
                drawLabels(c, mViewPortHandler.contentBottom() - yOffset - mXAxis.mLabelRotatedHeight, anchor);
                break;
            default:
                anchor.y = 1f;
                drawLabels(c, mViewPortHandler.contentTop() - yOffset, anchor);
                anchor.y = 0f;
                drawLabels(c, mViewPortHandler.contentBottom() + yOffset, anchor);
                break;
        }
    }

    /** Draws each label value's text at its pixel x, on the line pos. */
    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {
        float angle = mXAxis.getLabelRotationAngle();
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            // Entries are used as they are, with no centring, unlike MPAndroidChart, which uses
            // the centred entries when centring of axis labels is on.
            float[] pts = {mXAxis.mEntries[i], 0f};
            mTrans.pointValuesToPixel(pts);
            float x = pts[0];
            if (!mViewPortHandler.isInBoundsX(x)) continue;
            String label = mXAxis.getValueFormatter().getAxisLabel(mXAxis.mEntries[i], mXAxis);
            if (mXAxis.isAvoidFirstLastClippingEnabled() && label != null) {
                float width = Utils.calcTextWidth(mAxisLabelPaint, label);
                if (i == mXAxis.mEntryCount - 1 && mXAxis.mEntryCount > 1 && x + width / 2 > mViewPortHandler.contentRight()) {
                    x = mViewPortHandler.contentRight() - width / 2;
                } else if (i == 0 && x - width / 2 < mViewPortHandler.contentLeft()) {
                    x = mViewPortHandler.contentLeft() + width / 2;
                }
            }
            drawLabel(c, label, x, pos, anchor, angle);
        }
    }

    /** Draws one label so that anchor (fractions of its width and height) sits at (x, y). */
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        if (formattedLabel == null || formattedLabel.isEmpty()) return;
        Paint.FontMetrics metrics = mAxisLabelPaint.getFontMetrics();
        float width = mAxisLabelPaint.measureText(formattedLabel);
        float height = metrics.descent - metrics.ascent;
        float drawX = x - width * anchor.x;
        float drawY = y - height * anchor.y - metrics.ascent;
        if (angleDegrees != 0f) {
            int save = c.save();
            c.rotate(angleDegrees, x, y);
            c.drawText(formattedLabel, drawX, drawY, mAxisLabelPaint);
            c.restoreToCount(save);
        } else {
            c.drawText(formattedLabel, drawX, drawY, mAxisLabelPaint);
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mXAxis.isDrawGridLinesEnabled() || !mXAxis.isEnabled()) return;
        setupGridPaint();
        Path path = new Path();
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            float[] pts = {mXAxis.mEntries[i], 0f};
            mTrans.pointValuesToPixel(pts);
            if (!mViewPortHandler.isInBoundsX(pts[0])) continue;
            path.moveTo(pts[0], mViewPortHandler.contentBottom());
            path.lineTo(pts[0], mViewPortHandler.contentTop());
        }
        c.drawPath(path, mGridPaint);
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isDrawAxisLineEnabled() || !mXAxis.isEnabled()) return;
        setupAxisLinePaint();
        XAxis.XAxisPosition pos = mXAxis.getPosition();
        if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.TOP_INSIDE || pos == XAxis.XAxisPosition.BOTH_SIDED) {
            c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop(), mViewPortHandler.contentRight(),
                    mViewPortHandler.contentTop(), mAxisLinePaint);
        }
        if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTTOM_INSIDE || pos == XAxis.XAxisPosition.BOTH_SIDED) {
            c.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(), mViewPortHandler.contentRight(),
                    mViewPortHandler.contentBottom(), mAxisLinePaint);
        }
    }

    @Override
    public void renderLimitLines(Canvas c) {
        List<LimitLine> limitLines = mXAxis.getLimitLines();
        if (limitLines == null || limitLines.isEmpty()) return;
        for (LimitLine l : limitLines) {
            if (!l.isEnabled()) continue;
            float[] pts = {l.getLimit(), 0f};
            mTrans.pointValuesToPixel(pts);
            mLimitLinePaint.setStyle(Paint.Style.STROKE);
            mLimitLinePaint.setColor(l.getLineColor());
            mLimitLinePaint.setStrokeWidth(l.getLineWidth());
            mLimitLinePaint.setPathEffect(l.getDashPathEffect());
            c.drawLine(pts[0], mViewPortHandler.contentBottom(), pts[0], mViewPortHandler.contentTop(), mLimitLinePaint);
            String label = l.getLabel();
            if (label != null && !label.isEmpty()) {
                mLimitLinePaint.setStyle(l.getTextStyle());
                mLimitLinePaint.setPathEffect(null);
                mLimitLinePaint.setColor(l.getTextColor());
                mLimitLinePaint.setStrokeWidth(0.5f);
                mLimitLinePaint.setTextSize(l.getTextSize());
                // The limit line's label position is ignored and the text always starts right of
                // the line near the content top, unlike MPAndroidChart, which places it at the
                // corner the label position names.
                c.drawText(label, pts[0] + l.getXOffset(), mViewPortHandler.contentTop() + l.getTextSize() + l.getYOffset(), mLimitLinePaint);
            }
        }
    }
}
