/** Stand-in for MPAndroidChart's BarChart (not served here): keeps the bar data it is given and draws it as plain bars. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;

public class BarChart extends BarLineChartBase<BarData> implements BarDataProvider {
    private boolean mDrawValueAboveBar = true;
    private boolean mDrawBarShadow = false;
    private boolean mFitBars = false;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        // MPAndroidChart's BarChart init also installs a bar highlighter and half a unit of space
        // at both ends of the x axis; this stub does neither, so taps fall to the base class's
        // nearest-entry search.
        mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
    }

    /** With fit bars, the x range grows by half a bar on each side so the outer bars show whole. */
    @Override
    protected void calcMinMax() {
        if (mFitBars && mData != null) {
            float half = mData.getBarWidth() / 2f;
            mXAxis.calculate(mData.getXMin() - half, mData.getXMax() + half);
            mAxisLeft.calculate(mData.getYMin(com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT),
                    mData.getYMax(com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT));
            mAxisRight.calculate(mData.getYMin(com.github.mikephil.charting.components.YAxis.AxisDependency.RIGHT),
                    mData.getYMax(com.github.mikephil.charting.components.YAxis.AxisDependency.RIGHT));
        } else {
            super.calcMinMax();
        }
    }

    @Override
    public BarData getBarData() { return mData; }
    public void setFitBars(boolean enabled) { mFitBars = enabled; }
    public void setDrawValueAboveBar(boolean enabled) { mDrawValueAboveBar = enabled; }
    @Override public boolean isDrawValueAboveBarEnabled() { return mDrawValueAboveBar; }
    public void setDrawBarShadow(boolean enabled) { mDrawBarShadow = enabled; }
    @Override public boolean isDrawBarShadowEnabled() { return mDrawBarShadow; }
}
