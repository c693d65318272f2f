/** Stand-in for MPAndroidChart's CombinedChartRenderer (not served here): draws a combined chart's bars, then its lines. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class CombinedChartRenderer extends DataRenderer {
    protected CombinedChart mChart;
    protected BarChartRenderer mBarRenderer;
    protected LineChartRenderer mLineRenderer;

    public CombinedChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mBarRenderer = new BarChartRenderer(chart, animator, viewPortHandler);
        mLineRenderer = new LineChartRenderer(chart, animator, viewPortHandler);
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        mBarRenderer.drawData(c);
        mLineRenderer.drawData(c);
    }

    @Override
    public void drawValues(Canvas c) {
        mBarRenderer.drawValues(c);
        mLineRenderer.drawValues(c);
    }

    @Override
    public void drawExtras(Canvas c) {
        mBarRenderer.drawExtras(c);
        mLineRenderer.drawExtras(c);
    }

    /** Each highlight goes to the renderer of the part (line or bar data) it points into. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        CombinedData data = mChart.getData();
        if (data == null || indices == null) return;
        List<Highlight> bars = new ArrayList<>(), lines = new ArrayList<>();
        for (Highlight h : indices) {
            // Here a highlight whose data index is -1 goes to neither renderer. MPAndroidChart
            // hands such a highlight to every renderer.
            Object part = data.getDataByIndex(h.getDataIndex());
            if (part != null && part == data.getBarData()) bars.add(h);
            else if (part != null && part == data.getLineData()) lines.add(h);
        }
        mBarRenderer.drawHighlighted(c, bars.toArray(new Highlight[0]));
        mLineRenderer.drawHighlighted(c, lines.toArray(new Highlight[0]));
    }
}
