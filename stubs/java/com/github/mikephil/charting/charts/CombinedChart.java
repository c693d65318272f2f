/** Stand-in for MPAndroidChart's CombinedChart (not served here): keeps bar and line data together and draws the bars, then the lines. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;

/**
 * Only bar and line data are reachable here; the library's CombinedChart also takes scatter,
 * candle and bubble data and allows a custom draw order.
 */
public class CombinedChart extends BarLineChartBase<CombinedData> implements LineDataProvider, BarDataProvider {
    private boolean mDrawValueAboveBar = true;
    private boolean mDrawBarShadow = false;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mRenderer = new CombinedChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    public LineData getLineData() {
        return mData == null ? null : mData.getLineData();
    }

    @Override
    public BarData getBarData() {
        return mData == null ? null : mData.getBarData();
    }

    /** Highlights name the part (line or bar data) and the data set within it. */
    @Override
    protected Highlight highlightFor(int dataSetIndex, Entry e, float xPx, float yPx, YAxis.AxisDependency axis) {
        int index = dataSetIndex;
        for (int part = 0; part < mData.getAllData().size(); part++) {
            ChartData<?> data = mData.getAllData().get(part);
            if (index < data.getDataSetCount()) {
                Highlight h = new Highlight(e.getX(), e.getY(), xPx, yPx, index, axis);
                h.setDataIndex(part);
                return h;
            }
            index -= data.getDataSetCount();
        }
        return null;
    }

    public void setDrawValueAboveBar(boolean enabled) { mDrawValueAboveBar = enabled; }
    @Override public boolean isDrawValueAboveBarEnabled() { return mDrawValueAboveBar; }
    public void setDrawBarShadow(boolean enabled) { mDrawBarShadow = enabled; }
    @Override public boolean isDrawBarShadowEnabled() { return mDrawBarShadow; }
}
