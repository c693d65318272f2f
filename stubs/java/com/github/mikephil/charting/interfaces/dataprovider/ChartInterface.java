/** Stand-in for MPAndroidChart's ChartInterface (not served here): what renderers read from any chart. */
package com.github.mikephil.charting.interfaces.dataprovider;

import android.graphics.RectF;

public interface ChartInterface {
    float getXChartMin();
    float getXChartMax();
    float getXRange();
    float getYChartMin();
    float getYChartMax();
    int getWidth();
    int getHeight();
    RectF getContentRect();
}
