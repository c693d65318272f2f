/** Stand-in for AnyChart's Chart (not served here): the base of the charts an AnyChartView shows. */
package com.anychart.core;

public class Chart {
    private boolean mAnimation;

    public Chart animation(Boolean enabled) {
        mAnimation = enabled != null && enabled;
        return this;
    }

}
