/** Stand-in for AnyChart's Cartesian chart (not served here): its axes and bar series. */
package com.anychart.charts;

import com.anychart.core.Chart;
import com.anychart.core.axes.Linear;
import com.anychart.core.cartesian.series.Bar;
import com.anychart.data.Mapping;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds axes and bar series as plain Java objects that can be read back; AnyChart's Android
 * Cartesian instead turns each call into JavaScript for its WebView.
 */
public class Cartesian extends Chart {
    private final List<Linear> mXAxes = new ArrayList<>();
    private final List<Linear> mYAxes = new ArrayList<>();
    private final List<Bar> mBars = new ArrayList<>();

    private static Linear axis(List<Linear> axes, Number index) {
        int i = index == null ? 0 : index.intValue();
        while (axes.size() <= i) axes.add(new Linear());
        return axes.get(i);
    }

    public Linear xAxis(Number index) {
        return axis(mXAxes, index);
    }

    public Linear yAxis(Number index) {
        return axis(mYAxes, index);
    }

    public Bar bar(Mapping data) {
        Bar bar = new Bar(data);
        mBars.add(bar);
        return bar;
    }

    public List<Bar> bars() {
        return mBars;
    }
}
