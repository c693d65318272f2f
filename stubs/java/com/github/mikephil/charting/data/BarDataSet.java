/** Stand-in for MPAndroidChart's BarDataSet (not served here): a bar chart's entries with their colours. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private int mStackSize = 1;
    private int mBarShadowColor = Color.rgb(215, 215, 215);
    private float mBarBorderWidth = 0f;
    private int mBarBorderColor = Color.BLACK;
    private int mHighLightAlpha = 120;
    private int mHighLightColor = Color.rgb(0, 0, 0);

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
        mHighLightColor = Color.rgb(0, 0, 0);
        calcStackSize();
    }

    private void calcStackSize() {
        mStackSize = 1;
        if (mEntries == null) return;
        for (BarEntry e : mEntries) {
            if (e != null && e.getYVals() != null && e.getYVals().length > mStackSize) mStackSize = e.getYVals().length;
        }
    }

    @Override
    public void calcMinMax() {
        // For a stacked entry [5, -3] this gives yMax 2 (the sum, from the base pass) and yMin -3;
        // the library's BarDataSet uses the positive sum, 5, as the maximum instead.
        super.calcMinMax();
        if (mEntries == null) return;
        for (BarEntry e : mEntries) {
            if (e == null || e.getYVals() == null) continue;
            float neg = 0f;
            for (float v : e.getYVals()) if (v < 0) neg += v;
            mYMin = Math.min(mYMin, neg);
        }
        calcStackSize();
    }

    @Override public boolean isStacked() { return mStackSize > 1; }
    @Override public int getStackSize() { return mStackSize; }
    @Override public int getBarShadowColor() { return mBarShadowColor; }
    @Override public float getBarBorderWidth() { return mBarBorderWidth; }
    @Override public int getBarBorderColor() { return mBarBorderColor; }
    @Override public int getHighLightAlpha() { return mHighLightAlpha; }
    public void setHighLightColor(int color) { mHighLightColor = color; }
    @Override public int getHighLightColor() { return mHighLightColor; }
}
