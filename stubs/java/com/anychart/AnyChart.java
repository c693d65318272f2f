/** Stand-in for AnyChart's AnyChart factory (not served here). */
package com.anychart;

import com.anychart.charts.Cartesian;

public final class AnyChart {
    private AnyChart() {
    }

    public static Cartesian bar() {
        return new Cartesian();
    }
}
