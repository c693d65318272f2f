/** Stand-in for MPAndroidChart's BarChartRenderer (not served here): draws each bar (stacked bars in segments), value texts and the highlighted bar. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChartRenderer extends DataRenderer {
    protected BarDataProvider mChart;
    protected RectF mBarRect = new RectF();
    protected Paint mShadowPaint;
    protected Paint mBarBorderPaint;

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint.setStyle(Paint.Style.FILL);
        mHighlightPaint.setColor(Color.rgb(0, 0, 0));
        mHighlightPaint.setAlpha(120);
        mShadowPaint = new Paint();
        mShadowPaint.setStyle(Paint.Style.FILL);
        mBarBorderPaint = new Paint();
        mBarBorderPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * This body is empty in this stub, while the library's renderer allocates one bar buffer per
     * data set here; drawing in this stub works out each bar's rectangle directly instead.
     */
    @Override
    public void initBuffers() {
    }

    protected int visibleCount(IBarDataSet set) {
        int count = set.getEntryCount();
        return Math.max(0, Math.min(count, (int) Math.ceil(count * mAnimator.getPhaseX())));
    }

    @Override
    public void drawData(Canvas c) {
        BarData barData = mChart.getBarData();
        if (barData == null) return;
        for (int i = 0; i < barData.getDataSetCount(); i++) {
            IBarDataSet set = barData.getDataSetByIndex(i);
            if (set.isVisible() && set.getEntryCount() > 0) drawDataSet(c, set, i);
        }
    }

    /** The pixel rectangle of a bar reaching from y0 to y1 at x. */
    protected RectF barRect(Transformer trans, float x, float y0, float y1, float barWidth) {
        RectF r = new RectF(x - barWidth / 2f, Math.max(y0, y1), x + barWidth / 2f, Math.min(y0, y1));
        trans.rectValueToPixel(r);
        r.sort();
        return r;
    }

    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float barWidth = mChart.getBarData().getBarWidth();
        float phaseY = mAnimator.getPhaseY();
        mBarBorderPaint.setColor(dataSet.getBarBorderColor());
        mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (int j = 0; j < visibleCount(dataSet); j++) {
            BarEntry e = dataSet.getEntryForIndex(j);
            if (mChart.isDrawBarShadowEnabled()) {
                RectF shadow = barRect(trans, e.getX(), mChart.getYChartMin(), mChart.getYChartMax(), barWidth);
                mShadowPaint.setColor(dataSet.getBarShadowColor());
                c.drawRect(shadow.left, mViewPortHandler.contentTop(), shadow.right, mViewPortHandler.contentBottom(), mShadowPaint);
            }
            float[] vals = e.getYVals();
            if (vals == null) {
                mBarRect = barRect(trans, e.getX(), 0f, e.getY() * phaseY, barWidth);
                if (!mViewPortHandler.isInBoundsLeft(mBarRect.right) || !mViewPortHandler.isInBoundsRight(mBarRect.left)) continue;
                mRenderPaint.setColor(dataSet.getColor(j));
                c.drawRect(mBarRect, mRenderPaint);
                if (dataSet.getBarBorderWidth() > 0f) c.drawRect(mBarRect, mBarBorderPaint);
            } else {
                float pos = 0f, neg = 0f;
                for (int k = 0; k < vals.length; k++) {
                    float v = vals[k];
                    float from = v >= 0 ? pos : neg;
                    float to = from + v;
                    if (v >= 0) pos = to; else neg = to;
                    mBarRect = barRect(trans, e.getX(), from * phaseY, to * phaseY, barWidth);
                    if (!mViewPortHandler.isInBoundsLeft(mBarRect.right) || !mViewPortHandler.isInBoundsRight(mBarRect.left)) continue;
                    mRenderPaint.setColor(dataSet.getColor(k));
                    c.drawRect(mBarRect, mRenderPaint);
                    if (dataSet.getBarBorderWidth() > 0f) c.drawRect(mBarRect, mBarBorderPaint);
                }
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        BarData barData = mChart.getBarData();
        if (barData == null) return;
        float offset = Utils.convertDpToPixel(4.5f);
        boolean above = mChart.isDrawValueAboveBarEnabled();
        for (IBarDataSet set : barData.getDataSets()) {
            if (!set.isVisible() || !set.isDrawValuesEnabled() || set.getValueTextSize() <= 0f) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            mValuePaint.setTextSize(set.getValueTextSize());
            float textHeight = Utils.calcTextHeight(mValuePaint, "8");
            for (int j = 0; j < visibleCount(set); j++) {
                BarEntry e = set.getEntryForIndex(j);
                // A stacked bar gets one label for its total here, whereas the library labels each
                // stack segment. This stub also ignores an inverted axis and the chart's maximum
                // visible value count, both of which the library checks before it draws values.
                RectF r = barRect(trans, e.getX(), 0f, e.getY() * mAnimator.getPhaseY(), barData.getBarWidth());
                if (!mViewPortHandler.isInBoundsX(r.centerX())) continue;
                String text = set.getValueFormatter().getBarLabel(e);
                if (text == null || text.isEmpty()) continue;
                boolean negative = e.getY() < 0;
                float y;
                if (above) {
                    y = negative ? r.bottom + offset + textHeight : r.top - offset;
                } else {
                    y = negative ? r.bottom - offset : r.top + offset + textHeight;
                }
                mValuePaint.setColor(set.getValueTextColor(j));
                c.drawText(text, r.centerX(), y, mValuePaint);
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData barData = mChart.getBarData();
        if (barData == null || indices == null) return;
        for (Highlight high : indices) {
            IBarDataSet set = barData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled() || set.getEntryCount() == 0) continue;
            BarEntry e = set.getEntryForXValue(high.getX(), high.getY());
            if (e == null) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            // The highlight here always spans the whole bar from zero to its animated total, while
            // for a stacked highlight the library covers only the selected segment.
            RectF r = barRect(trans, e.getX(), 0f, e.getY() * mAnimator.getPhaseY(), barData.getBarWidth());
            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setAlpha(set.getHighLightAlpha());
            c.drawRect(r, mHighlightPaint);
            high.setDraw(r.centerX(), r.top);
        }
    }
}
