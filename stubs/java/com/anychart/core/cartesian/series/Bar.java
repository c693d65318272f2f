/** Stand-in for AnyChart's Bar series (not served here): the mapped rows and their fill. */
package com.anychart.core.cartesian.series;

import com.anychart.core.StateSettings;
import com.anychart.data.Mapping;

public class Bar {
    private final Mapping mMapping;
    private final StateSettings mNormal = new StateSettings();

    public Bar(Mapping mapping) {
        mMapping = mapping;
    }

    public Mapping mapping() {
        return mMapping;
    }

    public StateSettings normal() {
        return mNormal;
    }
}
